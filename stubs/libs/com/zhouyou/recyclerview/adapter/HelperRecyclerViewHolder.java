// Stands in for EasyXRecyclerView's HelperRecyclerViewHolder: a row holder with cached view look-ups and setters.
package com.zhouyou.recyclerview.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class HelperRecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public HelperRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View v = views.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            views.put(viewId, v);
        }
        return (V) v;
    }

    public void setText(int viewId, CharSequence text) {
        this.<TextView>getView(viewId).setText(text);
    }

    public void setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setImageResource(int viewId, int resId) {
        this.<ImageView>getView(viewId).setImageResource(resId);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
