// Stands in for EasyXRecyclerView's BaseRecyclerViewAdapter: a list adapter inflating layoutIds[viewType], with row clicks.
package com.zhouyou.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }

    protected final Context mContext;
    private final int[] layoutIds;
    protected List<T> mList = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public BaseRecyclerViewAdapter(Context context, int... layoutIds) {
        mContext = context;
        this.layoutIds = layoutIds;
    }

    protected abstract void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, T item);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    public void setListAll(List<T> list) {
        mList = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void alterObj(T oldItem, T newItem) {
        int i = mList.indexOf(oldItem);
        if (i >= 0) {
            mList.set(i, newItem);
            notifyItemChanged(i);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType is RecyclerView's default of 0 for every row, so only layoutIds[0] is
        // inflated; the library lets a subclass choose the layout per row.
        final HelperRecyclerViewHolder holder = new HelperRecyclerViewHolder(
                LayoutInflater.from(mContext).inflate(layoutIds[viewType], parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getBindingAdapterPosition();
                if (onItemClickListener != null && position >= 0) {
                    onItemClickListener.onItemClick(v, mList.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HelperBindData((HelperRecyclerViewHolder) holder, position, mList.get(position));
    }
}
