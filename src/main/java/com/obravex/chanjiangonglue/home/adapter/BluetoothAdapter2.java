/*
 * Feeds a ListView of device-name strings, one row per list entry, and marks at most one row as
 * selected with a distinct icon. The caller sets the selection through setSelectedPosition, which
 * stores the index and redraws the list; getView then compares each row's position with that
 * index. Rows reuse inflated views through a holder kept in the view's tag.
 */
package com.obravex.chanjiangonglue.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravex.chanjiangonglue.R;

import java.util.List;

public class BluetoothAdapter2 extends BaseAdapter {
    private List<String> items = null;
    private Context context;
    private LayoutInflater inflater;
    /**
     * -1 matches no row index, so every row shows the unchecked icon until a position is set.
     */
    private int selectedPosition = -1;// 选中的位置


    public BluetoothAdapter2(Context context, List<String> items) {
        // The list is kept by reference and must be non-null, because getCount calls size() on it.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        //相当于把viewHolder存储到view对象当中
        BluetoothViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new BluetoothViewHolder();
            convertView = inflater.inflate(R.layout.item_bluetooth_lv_item, parent, false); //返回一个View的对象convertView
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.text_bluetooth_name);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_bluetooth);
            // The tag lets a recycled view skip the findViewById lookups the next time it is
            // bound.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BluetoothViewHolder) convertView.getTag();

        }
        viewHolder.nameView.setText(items.get(position));
        // Both branches set the icon, so a recycled row never keeps the previous row's selection
        // state.
        if (selectedPosition == position) {
            viewHolder.iconView.setImageResource(R.mipmap.bluetooth_icon_select);
        } else {
            viewHolder.iconView.setImageResource(R.mipmap.bluetooth_icon_uncheck);
        }
        return convertView;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
    public int getSelectedPosition(){
        return selectedPosition;
    }

    private class BluetoothViewHolder {
        TextView nameView;
        ImageView iconView;
    }
}
