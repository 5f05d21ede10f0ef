/*
 * Declares a RecyclerView adapter on a helper base class that takes a context and layout IDs. Both
 * binding hooks are left empty, so no row data is written to views.
 */
package com.obravex.chanjiangonglue.home.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAnimAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class QuickeningRecordAdapter extends HelperRecyclerViewAnimAdapter<Object> {


    public QuickeningRecordAdapter(Context mContext, int... layoutIds) {
        super(mContext, layoutIds);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int itemViewType, Object data) {
    }

    /**
     * This empty override replaces the parent's binding for every position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }
}
