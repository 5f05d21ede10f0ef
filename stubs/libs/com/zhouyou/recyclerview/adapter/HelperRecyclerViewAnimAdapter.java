// Stands in for EasyXRecyclerView's HelperRecyclerViewAnimAdapter: the list adapter whose rows slide in as they are bound.
package com.zhouyou.recyclerview.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

// raw base, as in the library: subclasses bind rows through HelperBindData(holder, position, Object)
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class HelperRecyclerViewAnimAdapter<T> extends BaseRecyclerViewAdapter {
    private AnimationType animationType;
    private boolean showEveryTime = true;
    private int duration = 300, lastAnimated = -1;

    public HelperRecyclerViewAnimAdapter(Context context, int... layoutIds) {
        super(context, layoutIds);
    }

    public void setShowItemAnimationEveryTime(boolean everyTime) {
        showEveryTime = everyTime;
    }

    public void setItemAnimation(AnimationType type) {
        animationType = type;
    }

    public void setItemAnimationDuration(int millis) {
        duration = millis;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (animationType == AnimationType.SLIDE_FROM_LEFT && (showEveryTime || position > lastAnimated)) {
            lastAnimated = Math.max(lastAnimated, position);
            ObjectAnimator.ofFloat(holder.itemView, "translationX",
                    -mContext.getResources().getDisplayMetrics().widthPixels, 0).setDuration(duration).start();
        }
    }
}
