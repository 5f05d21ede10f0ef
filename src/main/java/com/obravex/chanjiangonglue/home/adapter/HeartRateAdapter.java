/*
 * Lists finished task records with a shared title and a time label whose format depends on a mode
 * set by the caller. setModeAndTitle stores both values and redraws the list. getView reads them
 * for every row and formats each record's getWithTime value as week and day, as week, or as stage.
 */
package com.obravex.chanjiangonglue.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.model.OneTaskFinishedModel;

import java.util.List;

public class HeartRateAdapter extends BaseAdapter {
    private List<OneTaskFinishedModel.FinishedListBean> items = null;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-private and 0 until setModeAndTitle is called; getView handles only 1, 2 and 3.
     */
    int mode;

    public HeartRateAdapter(Context context, List<OneTaskFinishedModel.FinishedListBean> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    //重写几个方法
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Title shown on every row until setModeAndTitle replaces it.
     */
    String title = "胎心率监测";
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        //相当于把viewHolder存储到view对象当中
        HeartRateViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new HeartRateViewHolder();
            convertView = inflater.inflate(R.layout.item_heart_rate_list, parent, false); //返回一个View的对象convertView

            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HeartRateViewHolder) convertView.getTag();

        }
        viewHolder.titleView.setText(title);
        // This local shadows the int field, so the switch below uses this.mode to read the display
        // mode.
        OneTaskFinishedModel.FinishedListBean mode = items.get(position);


        // For any other mode the time text is not set, so a recycled row keeps what it showed
        // before.
        switch (this.mode){
            // Splits a day count into week and day, with day 7 ending a week instead of day 0. For
            // example, 14 gives week 2 day 7, and 15 gives week 3 day 1.
            case 1:
                viewHolder.timeView.setText("第"+(mode.getWithTime()%7==0?(mode.getWithTime()/7):(mode.getWithTime()/7+1))+"周"+(mode.getWithTime()%7==0?7:(mode.getWithTime()%7))+"日") ;
                break;
            case 2:
                viewHolder.timeView.setText("第"+mode.getWithTime()+"周") ;
                break;
            case 3:
                viewHolder.timeView.setText("第"+mode.getWithTime()+"阶段") ;
                break;
        }


        return convertView;
    }

    public void setModeAndTitle(int mode,String title){
        this.mode = mode;
        this.title = title;
        notifyDataSetChanged();
    }

    private class HeartRateViewHolder {


        TextView titleView;
        TextView timeView;
    }
}
