/*
 * Shows history entries for one task as rows that all carry the same prefix title, each with that
 * entry's input content. The prefix comes from the constructor. The content is read from each
 * row's model, and an upload flag can replace it.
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
import com.obravex.chanjiangonglue.model.HistTaskDetailModel;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    private List<HistTaskDetailModel> items = null;
    private Context context;
    private String prefix;
    private LayoutInflater inflater;


    public HistoryAdapter(Context context, List<HistTaskDetailModel> items, String prefix) {
        this.items = items;
        this.context = context;
        this.prefix = prefix;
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
        HistoryViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new HistoryViewHolder();
            convertView = inflater.inflate(R.layout.item_single_selection_history, parent, false); //返回一个View的对象convertView

            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_context);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HistoryViewHolder) convertView.getTag();

        }
        HistTaskDetailModel mode = items.get(position);
        // Concatenating with an empty string turns a null prefix into the text "null" rather than
        // throwing.
        viewHolder.titleView.setText(""+prefix);
        // Null content is written as an empty string so that a recycled row does not keep the
        // previous entry's text.
        if(mode.getInputContent()!=null) {
            viewHolder.contentView.setText("" + mode.getInputContent());
        }else{
            viewHolder.contentView.setText("" );
        }
        // This check runs after the content is set, so a flag of 1 replaces any content with the
        // not-uploaded label.
        if (mode.getIsUpload()==1){
            viewHolder.contentView.setText("未上传");
        }

        return convertView;
    }

    /**
     * Holder stored in the row view's tag so both TextView lookups are reused.
     */
    private class HistoryViewHolder {


        TextView titleView;
        TextView contentView;
    }
}
