/*
 * Supplies the pages of an onboarding guide to a RecyclerView: positions 0 and 1 each get their
 * own layout and every later position reuses a third one. getItemViewType maps the position to a
 * type, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder wires the
 * page, with the second page running an endless hand-and-button animation. Every page has a next
 * image whose click opens LoginActivity and closes the host, which therefore must be a
 * GuideActivity that is also a BaseActivity.
 */
package com.obravex.chanjiangonglue.start.p;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.start.v.GuideActivity;
import com.obravex.chanjiangonglue.start.v.LoginActivity;
import com.obravex.chanjiangonglue.weiget.NongJiYuanScrollView;

public class GuideAdapter extends RecyclerView.Adapter {

    /**
     * Taken from the parent in onCreateViewHolder and used later by the click listener to start
     * activities; it is overwritten with each new holder.
     */
    private Context context;
    private int itemCount;

    /**
     * itemCount fixes how many pages are shown; with 3 pages the positions map to types 0, 1 and
     * 2, while with 5 pages positions 2 to 4 all get the third layout.
     */
    public GuideAdapter(int itemCount) {
        this.itemCount = itemCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        if (i == 0) {
            View view1 = View.inflate(viewGroup.getContext(), R.layout.item_guide1, null);
            PullImageHolder holder1 = new PullImageHolder(view1);
            return holder1;
        } else if (i == 1) {
            View view2 = View.inflate(viewGroup.getContext(), R.layout.item_guide2, null);
            Guide2Holder holder2 = new Guide2Holder(view2);
            return holder2;
        } else {
            View view3 = View.inflate(viewGroup.getContext(), R.layout.item_guide3, null);
            NextButtonHolder holder3 = new NextButtonHolder(view3);
            return holder3;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        ImageView iv_next = null;
        if (i == 0) {
            PullImageHolder holder1 = (PullImageHolder) holder;
            NongJiYuanScrollView scrollView = holder1.scrollView;
            ImageView iv_jl_fx = holder1.iv_jl_fx;
            iv_next = holder1.iv_next;

        } else if (i == 1) {
            Guide2Holder holder2 = (Guide2Holder) holder;
            iv_next = holder2.ivNext;
            ImageView iv_guide = holder2.ivGuide;
            ImageView iv_guide2_button_click_change = holder2.ivGuideButtonClickChange;
            ImageView iv_guide2_hand = holder2.ivGuideHand;
            ImageView iv_guide_add = holder2.ivGuideAdd;

            // TranslateAnimation with float arguments works in pixels: the hand slides from 30 px
            // right and down back to its resting place over 800 ms, and fill-after keeps it where
            // it ends.
            TranslateAnimation animation = new TranslateAnimation(30, 0, 30, 0);
            animation.setFillAfter(true);
            animation.setDuration(800);

            // The reverse move, from rest to 30 px right and down, played after the first one
            // ends.
            TranslateAnimation animation_hand = new TranslateAnimation(0, 30, 0, 30);
            animation_hand.setFillAfter(true);
            animation_hand.setDuration(800);

            // Passing true makes the three animations share one interpolator; together they fade
            // the plus icon in, move it 120 px right and 120 px up, and grow it from nothing to
            // 1.5 times its size.
            AnimationSet set = new AnimationSet(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setDuration(800);

            // The pivot is given relative to the view itself as 2, that is at twice its width and
            // height, so the growth is anchored below and to the right of the icon.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.5f, 0f, 1.5f, Animation.RELATIVE_TO_SELF, 2, Animation.RELATIVE_TO_SELF, 2);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setDuration(800);
            TranslateAnimation animation_add = new TranslateAnimation(0, 120, 0, -120);
            animation_add.setFillAfter(true);
            animation_add.setDuration(800);
            set.addAnimation(alphaAnimation);
            set.addAnimation(animation_add);
            set.addAnimation(scaleAnimation);


            // The hand moves back and forth, swapping the button images on each turn
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The two listeners start each other's animation, so the cycle has no end
                    // while the views keep animating; this half shows the pressed button images.
                    iv_guide2_hand.startAnimation(animation_hand);
                    iv_guide.setImageResource(R.mipmap.guide2_button);
                    iv_guide2_button_click_change.setImageResource(R.mipmap.guide2_button_click_change);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation_hand.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation1) {
                    // The plus icon is shown only for the length of the outward hand move; the end
                    // callback below hides it again.
                    iv_guide_add.setVisibility(View.VISIBLE);
                    iv_guide_add.startAnimation(set);
                }

                @Override
                public void onAnimationEnd(Animation animation1) {
                    iv_guide_add.setVisibility(View.GONE);
                    // Restarting the first animation closes the loop and puts back the unpressed
                    // images.
                    iv_guide2_hand.startAnimation(animation);
                    iv_guide.setImageResource(R.mipmap.guide2_button_bg);
                    iv_guide2_button_click_change.setImageResource(R.mipmap.guide2_button_click_unchange);
                }

                @Override
                public void onAnimationRepeat(Animation animation1) {

                }
            });
            // Each bind of this position sets fresh listeners and starts the loop anew.
            iv_guide2_hand.startAnimation(animation);
        } else {
            NextButtonHolder holder3 = (NextButtonHolder) holder;
            iv_next = holder3.ivNext;
        }
        // iv_next is assigned in every branch, so it is non-null here as long as each layout
        // contains a view with id iv_next.
        iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish follows startActivity so the guide leaves the back stack; the casts throw
                // ClassCastException if the context is not a GuideActivity and a BaseActivity.
                context.startActivity(new Intent(context, LoginActivity.class));
                ((GuideActivity) context).finish();
                ((BaseActivity) context).animateSlideLeftIn();
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 have their own types; every position from 2 on shares type 2.
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Holds the first page's scroll view, image and next button, looked up once when the holder is
     * created.
     */
    public class PullImageHolder extends RecyclerView.ViewHolder {
        NongJiYuanScrollView scrollView;
        ImageView iv_jl_fx;
        ImageView iv_next;

        public PullImageHolder(@NonNull View itemView) {
            super(itemView);
            scrollView = itemView.findViewById(R.id.scrollView);
            iv_jl_fx = itemView.findViewById(R.id.iv_jl_fx);
            iv_next = itemView.findViewById(R.id.iv_next);
        }
    }

    /**
     * Holds the second page's button images, hand, plus icon and next button, which
     * onBindViewHolder animates.
     */
    private class Guide2Holder extends RecyclerView.ViewHolder {
        ImageView ivGuide;
        ImageView ivGuideButtonClickChange;
        ImageView ivGuideHand;
        ImageView ivNext;
        ImageView ivGuideAdd;

        public Guide2Holder(@NonNull View itemView) {
            super(itemView);
            ivGuide = itemView.findViewById(R.id.iv_guide);
            ivGuideButtonClickChange = itemView.findViewById(R.id.iv_guide2_button_click_change);
            ivGuideHand = itemView.findViewById(R.id.iv_guide2_hand);
            ivNext = itemView.findViewById(R.id.iv_next);
            ivGuideAdd = itemView.findViewById(R.id.iv_guide_add);
        }
    }

    /**
     * The holder for every page from position 2 on, which carries only the next button.
     */
    private class NextButtonHolder extends RecyclerView.ViewHolder {
        ImageView ivNext;

        public NextButtonHolder(@NonNull View itemView) {
            super(itemView);
            ivNext = itemView.findViewById(R.id.iv_next);
        }
    }

}
