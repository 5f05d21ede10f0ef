/*
 * RecyclerView adapter for a purchase list, where each row shows a title and a local image chosen
 * by position. The row count comes from items.size(), but the text and image for each row come
 * from the parallel titles and images lists, which createHolder fills. A click on a row's image is
 * reported through OnItemClickListener along with that row's position.
 */
package com.obravex.chanjiangonglue.my.p;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.weiget.NiceImageView;

import java.util.ArrayList;
import java.util.List;

public class BuyAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Only items.size() is used; the content of the elements is never read.
     */
    private List<Object> items;
    private OnItemClickListener onItemClickListener;
    /**
     * titles and images are parallel lists read by adapter position, so index i in one belongs
     * with index i in the other.
     */
    private List<String> titles = new ArrayList<>();
    private List<Integer> images = new ArrayList<>();

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public BuyAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((BuyViewHolder) holder,position);
    }

    @NonNull
    public BuyViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_buy,parent,false);
        titles.add("胎儿监护仪（1个）");
        titles.add("耦合剂（1瓶）");
        images.add(R.mipmap.txy);
        images.add(R.mipmap.ohj);
        return new BuyViewHolder(view);
    }

    /**
     * Sets the title, then lets Glide load the drawable resource into the NiceImageView. The click
     * listener is only attached when a listener was set before this bind, and the click handler
     * reports the position captured at bind time.
     */
    public void bindHolder(@NonNull final BuyViewHolder holder, final int position) {
        holder.nameView.setText(titles.get(position));
        Glide.with(context).load(images.get(position)).into(holder.imageView);
        if (onItemClickListener!=null){
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.imageView,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener{
        void onItemClick(View imageView, int position);
    }

    /**
     * Looks up the image and name views once per inflated row so that binding does not repeat
     * findViewById.
     */
    public class BuyViewHolder extends RecyclerView.ViewHolder{
        NiceImageView imageView;
        TextView nameView;
        public BuyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_buy);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
