/*
 * Presents task attribute options as a single-choice list in which one stored index decides which
 * row shows the selected icon. The index is set either directly by position or by searching the
 * models for a matching id, and both ways redraw the list. While binding, getView also writes
 * isChosen into each model it shows: 1 for the selected row and 0 for the rest.
 */
package com.obravex.chanjiangonglue.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.model.TaskAttributesModel;

import java.util.List;

public class SingleSelectionAdapter extends BaseAdapter {
    private List<TaskAttributesModel> items = null;
    private Context context;
    public LayoutInflater inflater=null;
    private TaskAttributesModel currentItem;
    /**
     * -1 means nothing is selected, since no row position equals it.
     */
    private int selectedPosition = -1;// 选中的位置

    public SingleSelectionAdapter(Context context, List<TaskAttributesModel> items) {
        this.context = context;
        this.items = items;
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SingleSelectionViewHolder holder;
        if (convertView == null) {
            holder = new SingleSelectionViewHolder();
                convertView = inflater.inflate(R.layout.item_single_selection, parent, false);
                holder.iconView = (ImageView) convertView.findViewById(R.id.iv_project_icon_select);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(holder);
        }else{
            holder = (SingleSelectionViewHolder)convertView.getTag();
        }
        // A field rather than a local, so it holds whichever item was bound last.
        currentItem = items.get(position);
        holder.nameView.setText(currentItem.getTitle());
        if (selectedPosition == position ) {
            // Only rows that get bound have their flag updated, so models that are never drawn
            // keep their previous isChosen value.
            items.get(position).setIsChosen( 1);
            holder.iconView.setImageResource(R.mipmap.project_icon_select1);
        } else {
            items.get(position).setIsChosen(0);
            holder.iconView.setImageResource(R.mipmap.project_icon_uncheck);
        }
        return convertView;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void selectById(String id){
        // Linear scan in which the first matching id wins because of the break. If nothing
        // matches, the previous selection stays, but the list is still redrawn. id must be
        // non-null, since equals is called on it.
        for(int i=0;i<items.size();i++){
            Log.e("getOneHistTaskDetailUrl",id+"=============="+items.get(i).getId());
            if(id.equals(items.get(i).getId())){
                selectedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }
    public int getSelectedPosition(){
        return selectedPosition;
    }
    public  class SingleSelectionViewHolder {
        TextView  nameView;
        ImageView iconView;
    }

}
