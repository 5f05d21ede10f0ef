/*
 * Tracks a pull that happens while the view is scrolled to the top: the first child's translation
 * follows the pull, and up or cancel animate it back. release() snaps it into place at once.
 */
package com.obravex.chanjiangonglue.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView whose content stretches down (at half the finger's pull) when dragged past its top,
 * and springs back on release.
 */
public class NongJiYuanScrollView extends ScrollView {
    /**
     * -1 means no pull is in progress; it is set to the first move's y while at the top.
     */
    private float startY = -1;

    public NongJiYuanScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        if (content != null) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE && getScrollY() == 0) {
                if (startY < 0) startY = ev.getY();
                // Moves half the finger's travel: a 200 px pull shifts the content 100 px, and an
                // upward move gives 0.
                float pull = Math.max(0, (ev.getY() - startY) / 2);
                content.setTranslationY(pull);
                // While the content is pulled, consumes the event so the ScrollView does not
                // scroll as well.
                if (pull > 0) return true;
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                startY = -1;
                content.animate().translationY(0).setDuration(300).start();
            }
        }
        return super.onTouchEvent(ev);
    }

    /** Stops the spring-back and puts the content in place. */
    public void release() {
        View content = getChildAt(0);
        if (content != null) {
            content.animate().cancel();
            content.setTranslationY(0);
        }
    }
}
