/*
 * Feeds a list of check-task rows, each showing a title and either a progress count or a finished
 * mark. getView reuses recycled rows through a holder kept in the view's tag. It rewrites every
 * view on each bind, visibility included, so a recycled row carries nothing over from its last
 * use.
 */
package com.obravex.chanjiangonglue.record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.model.TimesDetailsModel;

import java.util.List;

public class TaskTimesAdapter extends BaseAdapter {
    private Context context;
    private List<TimesDetailsModel> items = null;// 数据集合
    public LayoutInflater inflater = null;
    /**
     * Holds only the row last bound by getView and is overwritten on every call.
     */
    private TimesDetailsModel item;
    private int selectedPosition = -1;

    public TaskTimesAdapter(Context context, List<TimesDetailsModel> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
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
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TaskViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new TaskViewHolder();
            convertView = inflater.inflate(R.layout.item_task_times, parent, false);
            viewHolder.finishView = convertView.findViewById(R.id.iv_finish);
            viewHolder.titleView = convertView.findViewById(R.id.tv_title);
            viewHolder.stateView = convertView.findViewById(R.id.tv_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TaskViewHolder) convertView.getTag();
        }
        item = items.get(position);
        viewHolder.titleView.setText(item.getTitle());
        // Zero finished shows 未完成 in place of a count; otherwise the count shows as
        // finished/needed, so 2 done of 5 gives 2/5.
        if (item.getFinishedTimes() == 0) {
            viewHolder.stateView.setText("未完成");
        } else {
            viewHolder.stateView.setText(item.getFinishedTimes() + "/" + item.getNeedTimes());
        }

        // Once finished reaches needed, as with 5/5 or 6/5, the check mark replaces the text; if
        // needed is 0, even 0 finished counts as done and the mark shows.
        if (item.getFinishedTimes() >= item.getNeedTimes()) {
            viewHolder.finishView.setVisibility(View.VISIBLE);
            viewHolder.stateView.setVisibility(View.GONE);
        } else {
            viewHolder.finishView.setVisibility(View.GONE);
            viewHolder.stateView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    public class TaskViewHolder {
        TextView titleView;
        TextView stateView;
        ImageView finishView;
    }
}
