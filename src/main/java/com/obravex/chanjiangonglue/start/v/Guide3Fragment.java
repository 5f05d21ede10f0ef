/*
 * Plays a repeating tap hint: a hand image moves in and out while a WaveView behind it spreads
 * circles from a radius matched to the hand. The return move starts the wave and posts a delayed
 * message. The handler then starts the forward move, which stops the wave and, when it ends,
 * restarts the return move. One cycle takes about 800 + 3000 + 800 = 4600 ms. onDestroy clears
 * pending messages, and the next button opens MainActivity.
 */
package com.obravex.chanjiangonglue.start.v;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.base.BaseFragment;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.weiget.WaveView;

public class Guide3Fragment extends BaseFragment {
    /**
     * These are fields, not locals, because the handler outside initView must start the forward
     * animation.
     */
    TranslateAnimation reverseAnimation; //逆动画
    TranslateAnimation forwardAnimation; //正动画


    @BindView(R.id.iv_next)
    ImageView iv_next;
    @BindView(R.id.wv_guide)
    WaveView wv_guide;
    @BindView(R.id.iv_guide2_hand)
    ImageView iv_guide2_hand;

    @Override
    protected int getLayoutId() {
        return R.layout.item_guide3;
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            iv_guide2_hand.startAnimation(forwardAnimation);
        }
    };

    @Override
    protected void initView() {
        //手掌按下
        reverseAnimation = new TranslateAnimation(30, 0, 30, 0);//逆动画
        reverseAnimation.setFillAfter(true);
        reverseAnimation.setDuration(800);
        //手掌上移
        forwardAnimation = new TranslateAnimation(0, 30, 0, 30);//正动画
        forwardAnimation.setFillAfter(true);
        forwardAnimation.setDuration(800);
        wv_guide.setDuration(6000);
        wv_guide.setSpeed(1000);
        // Measuring with spec 0 (unspecified, no size limit) gives the hand's natural size before
        // layout has run; for example, a 120 px wide hand gives an initial wave radius of 60.
        iv_guide2_hand.measure(0, 0);
        int measuredWidth = iv_guide2_hand.getMeasuredWidth();
        int measuredHeight = iv_guide2_hand.getMeasuredHeight();
        Log.e("aaaaaaaaaaaaaa", "onCreate: measuredWidth =" + measuredWidth + "    measuredHeight = " + measuredHeight);
        wv_guide.setInitialRadius(measuredWidth / 2);
        wv_guide.setStyle(Paint.Style.FILL);
        wv_guide.setColor(Color.WHITE);
        //设置减速插值器
        wv_guide.setInterpolator(new LinearOutSlowInInterpolator());
        //逆动画监听
        reverseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                wv_guide.start();
                //延迟3秒开始下一次
                handler.sendEmptyMessageDelayed(0, 3000);//发送一个延迟3秒的空消息
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        forwardAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The wave stops as soon as the hand moves forward and starts again only when the
                // return move ends.
                wv_guide.stop();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_guide2_hand.startAnimation(reverseAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        iv_guide2_hand.startAnimation(reverseAnimation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued messages stops the handler from animating a destroyed fragment's view up
        // to three seconds later.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.iv_next)
    protected void Next() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
        activity.animateSlideLeftIn();
    }

}
