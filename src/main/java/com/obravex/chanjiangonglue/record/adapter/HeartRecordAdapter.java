/*
 * Feeds a ListView-style list of KindModel records, showing each record's creation time formatted
 * as date and time. getView reuses recycled rows through a holder stored in the view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.obravex.chanjiangonglue.record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.DateUtils2;
import com.obravex.chanjiangonglue.model.KindModel;

import java.util.List;

public class HeartRecordAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, not copied, so changes to the caller's list show after
     * notifyDataSetChanged().
     */
    private List<KindModel> items = null;// 数据集合
    private LayoutInflater inflater;

    public HeartRecordAdapter(Context context, List<KindModel> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int id) {
        // Uses the position itself as the id, so ids do not stay with a record when the data
        // changes.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HeartRecordHolder viewHolder;
        if (convertView == null) {
            viewHolder = new HeartRecordHolder();
            convertView = inflater.inflate(R.layout.item_heart_record, parent, false);
            viewHolder.timeView = convertView.findViewById(R.id.tv_time);
            viewHolder.titleView = convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HeartRecordHolder) convertView.getTag();
        }
        KindModel item = items.get(position);
        // The time is rewritten on every bind, so a recycled row never shows the previous record's
        // time.
        viewHolder.timeView.setText(DateUtils2.formatDate(item.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
        return convertView;
    }

    private class HeartRecordHolder {
        TextView timeView;
        TextView titleView;
    }
}
