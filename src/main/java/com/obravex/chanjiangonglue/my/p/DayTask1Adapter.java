/*
 * RecyclerView adapter for a single task section, where the constructor's type selects the count
 * to show: 1 uses the day count, 2 the week count and 3 the stage count. Each row shows a title, a
 * section icon, a finished/required label, an integer progress percentage and a finished or
 * unfinished icon. Rows are read straight from the models list by position.
 */
package com.obravex.chanjiangonglue.my.p;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.weiget.HorizontalProgressBar;

import java.util.List;

public class DayTask1Adapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Held by reference, so getItemCount reflects any later change to the caller's list; the
     * caller must still notify the adapter of such changes.
     */
    List<DayAndWeekAndClasslistModel> models;
    /**
     * Fixed at construction. A value other than 1, 2 or 3 leaves everything except the title as
     * set by the layout or by the holder's previous bind.
     */
    private int type;

    public DayTask1Adapter(List<DayAndWeekAndClasslistModel> models, Context context, int type) {
        this.models = models;
        this.context = context;
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((DayTaskHolder) holder,position);
    }

    @NonNull
    public DayTaskHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_day_week_class1,parent,false);
        return new DayTaskHolder(view);
    }

    /**
     * Sets the title first, then fills the icon, progress and count from the section chosen by
     * type.
     */
    public void bindHolder(@NonNull DayTaskHolder holder, int position) {
        DayAndWeekAndClasslistModel currentItem = models.get(position);
        holder.titleView.setText(currentItem.getTitle());
        if (type == 1) {
            holder.dotImage.setImageResource(R.mipmap.home_list_icon1);
            // The double percentage is truncated by the int cast; for example, 2 of 3 gives 66.66,
            // which shows as 66.
            holder.progressBar.setProgress((int) (currentItem.getDayfinish() * 1.0 / currentItem.getTimes() * 100));

            holder.numView.setText(currentItem.getDayfinish() + "/" + currentItem.getTimes());
            // Uses >=, so a count above the required times still shows the finished icon.
            if (currentItem.getDayfinish() >= currentItem.getTimes()) {
                holder.finishImage.setImageResource(R.mipmap.home_list_finish);
            } else {
                holder.finishImage.setImageResource(R.mipmap.home_list_unfinish);
            }

        } else if (type == 2) {
            holder.dotImage.setImageResource(R.mipmap.home_list_icon2);
            holder.progressBar.setProgress((int) (currentItem.getWeekfinish() * 1.0 / currentItem.getTimes() * 100));
            holder.numView.setText(currentItem.getWeekfinish() + "/" + currentItem.getTimes());
            if (currentItem.getWeekfinish() >= currentItem.getTimes()) {
                holder.finishImage.setImageResource(R.mipmap.home_list_finish);
            } else {
                holder.finishImage.setImageResource(R.mipmap.home_list_unfinish);
            }

        } else if (type == 3) {
            holder.dotImage.setImageResource(R.mipmap.home_list_icon3);
            holder.progressBar.setProgress((int) (currentItem.getClassfinish() * 1.0 / currentItem.getTimes() * 100));
            holder.numView.setText(currentItem.getClassfinish() + "/" + currentItem.getTimes());
            if (currentItem.getClassfinish() >= currentItem.getTimes()) {
                holder.finishImage.setImageResource(R.mipmap.home_list_finish);
            } else {
                holder.finishImage.setImageResource(R.mipmap.home_list_unfinish);
            }

        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Caches the five row views once per inflated item so that binding does not look them up
     * again.
     */
    public class DayTaskHolder extends RecyclerView.ViewHolder{
        ImageView dotImage;
        TextView titleView;
        TextView numView;
        ImageView finishImage;
        HorizontalProgressBar progressBar;
        public DayTaskHolder(View itemView) {
            super(itemView);
            dotImage = itemView.findViewById(R.id.iv_dian);
            titleView = itemView.findViewById(R.id.tv_title);
            numView = itemView.findViewById(R.id.tv_num);
            progressBar = itemView.findViewById(R.id.pb_bar);
            finishImage = itemView.findViewById(R.id.iv_finish);
        }
    }
}
