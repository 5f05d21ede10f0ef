/*
 * A ListView adapter over a TracesModel list that reuses row views.
 */
package com.obravex.chanjiangonglue.my.p;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.model.TracesModel;

import java.util.List;

/**
 * Logistics traces: one row per trace with its time and station.
 */
public class TracesAdapter extends BaseAdapter {
    private final List<TracesModel> items;
    private final LayoutInflater inflater;

    public TracesAdapter(Context context, List<TracesModel> items) {
        // Stored as given, so changes to the list need notifyDataSetChanged.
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
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when there is no recycled row; reused rows get both texts overwritten
            // below, so no stale text remains.
            convertView = inflater.inflate(R.layout.item_traces, parent, false);
        }
        TracesModel trace = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(trace.getAcceptTime());
        ((TextView) convertView.findViewById(R.id.tv_station)).setText(trace.getAcceptStation());
        return convertView;
    }
}
