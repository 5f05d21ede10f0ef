/*
 * Lists task attributes as title rows that show either an entered value or an input prompt, and
 * colours blood-pressure values outside set limits red. Each bind first resets the value colour to
 * orange, so a recycled row loses any red from an earlier item, and then checks the current model.
 * The row divider is hidden only on the last row.
 */
package com.obravex.chanjiangonglue.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.model.TaskAttributesModel;

import java.util.List;

public class TaskAttributesAdapter extends BaseAdapter {
    private List<TaskAttributesModel> items = null;
    private Context context;
    private LayoutInflater inflater;


    public TaskAttributesAdapter(Context context, List<TaskAttributesModel> items) {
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

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        //相当于把viewHolder存储到view对象当中
        TaskAttributesViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new TaskAttributesViewHolder();
            convertView = inflater.inflate(R.layout.choose_input_item, parent, false); //返回一个View的对象convertView

            viewHolder.detailsView = (TextView) convertView.findViewById(R.id.tv_details);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.divider =  convertView.findViewById(R.id.view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TaskAttributesViewHolder) convertView.getTag();

        }
        TaskAttributesModel mode = items.get(position);
        viewHolder.nameView.setText(mode.getTitle());


        viewHolder.detailsView.setTextColor(0xFFF9A41E);
        // A null or empty number shows the prompt instead. Otherwise the number is joined directly
        // to the getContent text.
        if (mode.getContentNum()!=null&&!"".equals(mode.getContentNum())) {
            viewHolder.detailsView.setText(mode.getContentNum() + mode.getContent() );
            // 血压超出正常范围时标红
            if ( mode.getTitle().contains("舒张压")&&( Float.parseFloat(mode.getContentNum())<60 ||  Float.parseFloat(mode.getContentNum())>90  ) ) {
                viewHolder.detailsView.setTextColor(0xFFEB3C4B);
            }
            // Systolic titles use 90 and 140 as exclusive limits, so 145 turns red. A title
            // containing both labels is checked against both ranges.
            if ( mode.getTitle().contains("收缩压")&&( Float.parseFloat(mode.getContentNum())<90 ||  Float.parseFloat(mode.getContentNum())>140  ) ) {
                viewHolder.detailsView.setTextColor(0xFFEB3C4B);
            }

        }else{
            viewHolder.detailsView.setText( "请输入") ;
        }
         // Visibility is set in both branches because a recycled last-row view may be reused at
         // another position.
         if(position==items.size()-1) {
             viewHolder.divider.setVisibility(View.GONE);
         }
         else {
             viewHolder.divider.setVisibility(View.VISIBLE);
         }

        return convertView;
    }

    private class TaskAttributesViewHolder {


        TextView detailsView;
        TextView nameView;

        View divider;
    }
}
