/*
 * A RecyclerView adapter over ReportModel rows, built on the HelperRecyclerView base classes. Each
 * row binds only one image, which Glide loads from the report's first URL.
 */
package com.obravex.chanjiangonglue.my.p;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.model.ReportModel;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAnimAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

/**
 * My reports: one row per report, showing its first picture.
 */
@SuppressWarnings("unchecked")
public class MyReportAdapter extends HelperRecyclerViewAnimAdapter<ReportModel> {

    /** A row-click listener whose callback may be left out. */
    public interface OnItemClickListener extends BaseRecyclerViewAdapter.OnItemClickListener<ReportModel> {
        /**
         * Gives onItemClick an empty body, so an implementation need not override it.
         */
        @Override
        default void onItemClick(View view, ReportModel item, int position) {
        }
    }

    public MyReportAdapter(Context context, int... layoutIds) {
        super(context, layoutIds);
    }

    /** Shows the given list itself, so the caller's later changes appear on notifyDataSetChanged(). */
    public MyReportAdapter(Context context, List<ReportModel> list) {
        this(context, R.layout.item_my_report);
        // Assigned after the delegated constructor so the caller's list replaces the one the base
        // set up.
        mList = list;
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, Object item) {
        String path = ((ReportModel) item).getReportPath();
        // Only the text before the first comma is loaded; for example, "a.jpg,b.jpg" gives
        // "a.jpg", and a null path passes null to Glide.
        Glide.with(mContext).load(path == null ? null : path.split(",")[0])
                .into(holder.<ImageView>getView(R.id.iv_report));
    }
}
