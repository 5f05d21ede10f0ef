/*
 * Runs a looping tutorial animation on one guide page: a hand image slides back and forth, a
 * button image swaps between pressed and idle pictures, and a plus sign pops out. Two hand
 * translations start each other from their listeners, so the loop keeps going once initView starts
 * the first one. The plus-sign set starts in the forward move's start callback and lasts the same
 * 800 ms, so both finish together. Tapping the next button opens MainActivity.
 */
package com.obravex.chanjiangonglue.start.v;

import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.base.BaseFragment;
import com.obravex.chanjiangonglue.main.MainActivity;

public class Guide2Fragment extends BaseFragment {


    @BindView(R.id.iv_next)
    ImageView iv_next;
    @BindView(R.id.iv_guide)
    ImageView iv_guide;
    @BindView(R.id.iv_guide2_button_click_change)
    ImageView iv_guide2_button_click_change;
    @BindView(R.id.iv_guide2_hand)
    ImageView iv_guide2_hand;
    @BindView(R.id.iv_guide_add)
    ImageView iv_guide_add;
    @Override
    protected int getLayoutId() {
        return R.layout.item_guide2;
    }

    @Override
    protected void initView() {
        //手掌按下
        TranslateAnimation handReturnAnimation = new TranslateAnimation(30, 0, 30, 0);//逆动画
        // Fill-after keeps the hand at its end offset between the two moves, so it does not jump
        // back to its layout position in between.
        handReturnAnimation.setFillAfter(true);
        handReturnAnimation.setDuration(800);
        //手掌上移
        TranslateAnimation handMoveAnimation = new TranslateAnimation(0, 30, 0, 30);//正动画
        handMoveAnimation.setFillAfter(true);
        handMoveAnimation.setDuration(800);
        //加号动画
        AnimationSet animationSet = new AnimationSet(true);
        //透明度
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(800);
        //缩放大小
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1.5f, 0, 1.5f,Animation.RESTART, 2.0f, Animation.RESTART, 2.0f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(800);
        // Moves the plus sign 120 px right and 120 px up while it fades in and grows to 1.5 times
        // its size.
        TranslateAnimation animation1 = new TranslateAnimation(0, 120, 0, -120);
        animation1.setFillAfter(true);
        animation1.setDuration(800);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(animation1);
        animationSet.addAnimation(scaleAnimation);
        //逆动画设置动画监听事件
        handReturnAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                //手掌上抬
                iv_guide2_hand.startAnimation(handMoveAnimation);
                // Swaps in the pressed pictures for the whole 800 ms forward move; the forward
                // move's end listener restores the idle ones.
                iv_guide.setImageResource(R.mipmap.guide2_button);
                iv_guide2_button_click_change.setImageResource(R.mipmap.guide2_button_click_change);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        handMoveAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The plus sign is visible only while the forward move runs and is hidden again in
                // its end callback.
                iv_guide_add.setVisibility(View.VISIBLE);
                //启动加号动画
                iv_guide_add.startAnimation(animationSet);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_guide_add.setVisibility(View.GONE);
                //手掌下移
                iv_guide2_hand.startAnimation(handReturnAnimation);
                iv_guide.setImageResource(R.mipmap.guide2_button_bg);
                iv_guide2_button_click_change.setImageResource(R.mipmap.guide2_button_click_unchange);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Starts the loop with the return move, so the hand first slides from offset 30,30 back to
        // its layout spot.
        iv_guide2_hand.startAnimation(handReturnAnimation);
    }


    @OnClick(R.id.iv_next)
    protected void Next() {
        // Starts MainActivity before finishing the host activity, so the guide leaves the back
        // stack, then runs the activity's slide-left transition.
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
        activity.animateSlideLeftIn();
    }

    @Override
    protected void initData() {

    }


}
