/*
 * WebView that shares vertical drags with a ScrollView held in the public scrollView field; with
 * that field null it behaves as a plain WebView. On a down event it stops the ScrollView from
 * intercepting. During moves it hands the drag back once the page is at its top and pulled down,
 * or at its limit and pushed up. lastTouchY carries the finger position between the intercept and
 * touch handlers.
 */
package com.obravex.chanjiangonglue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

public class MerchantWebView extends WebView {

    int touchSlop = 10;
    int lastTouchY;
    public ScrollView scrollView;
    private int scrollOffset = 0;

    public MerchantWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            scrollRange = Math.max(0, child.getHeight() - (getHeight()));
        }
        return scrollRange;
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {//该方法用于控制down的时候是否拦截，控制后面的down,move,up的事件走向
        if (scrollView == null) {
            return super.onInterceptTouchEvent(ev);
        } else {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {//按下
                // Start point for the direction test in onTouchEvent.
                lastTouchY = (int) ev.getY();
                setParentScrollAble(false);//不让他的父类拦截down事件
                return super.onInterceptTouchEvent(ev);
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {//抬起
                setParentScrollAble(true);
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            }
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {//控制是否将触摸事件消费掉，false为不自己消费，true自己消费，会走move,down ,up事件，不然move,up事件没有了
        View view = getChildAt(0);

        if (null != scrollView) {

            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                int scrollY = view == null ? 0 : view.getMeasuredHeight() - getMeasuredHeight();//能不能滑动是根据webview看有没有到底部，如果到底部了把事件给父类，让他去滑动。不然还让父类都可以滑动，就不能同时加载更多了。
                int st = getScrollY();
                int y = (int) ev.getY();
                // The finger moving down the screen, e.g. from y 400 to 420, pulls content down;
                // at scroll position 0 the drag is handed to the ScrollView.
                if (lastTouchY < y) {
                    if (st <= 0) {
                        setParentScrollAble(true);
                        return false;
                        //父控件不拦截事件就不会掉用onTouchEvent。如果父控件拦截了你的事件，你就会收到一个ACTION_CANCEL，然后就不会再收到任何move和up事件，
                        // 再随后就是父控件的onTouchEvent了。而父View的onInterceptTouch是根据传入的参数来判断是否要进行拦截。
                    }
                    setParentScrollAble(false);
                } else if (lastTouchY > y) {
                    // With no child view the limit is 0, so every upward drag is handed over.
                    if (st >= scrollY) {
                        setParentScrollAble(true);
                        return false;
                    }
                    setParentScrollAble(false);
                }

                // Reached only when the WebView keeps the move, so after a hand-off lastTouchY
                // holds the earlier position.
                lastTouchY = y;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setParentScrollAble(boolean flag) {
        // flag true lets the ScrollView intercept again.
        scrollView.requestDisallowInterceptTouchEvent(!flag);
    }


}
