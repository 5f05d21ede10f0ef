/*
 * Keeps one progress value, which setProgress sets at once and animateProgress tweens over 800 ms.
 * onDraw paints a grey track and a blue fill whose width is that percentage of the view.
 */
package com.obravex.chanjiangonglue.weiget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded horizontal bar filled to a percentage (0..100).
 */
public class HorizontalProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private ValueAnimator animator;

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float percent) {
        // Cancelling first stops a running tween from overwriting the new value on its next frame.
        if (animator != null) animator.cancel();
        progress = percent;
        invalidate();
    }

    public void animateProgress(float from, float to) {
        // setProgress also cancels any earlier tween, so a new tween never runs alongside an old
        // one.
        setProgress(from);
        animator = ValueAnimator.ofFloat(from, to).setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), r = h / 2;
        paint.setColor(0xFFE4E5E6);
        canvas.drawRoundRect(0, 0, getWidth(), h, r, r, paint);
        paint.setColor(0xFF8EA9ED);
        // Clamped to 0..100: 50 on a 400 px bar fills 200 px, and 150 fills all of it.
        float w = getWidth() * Math.max(0, Math.min(100, progress)) / 100;
        // The fill is at least as wide as the bar is tall, so tiny values still show full round
        // caps; 0 draws no fill.
        if (w > 0) canvas.drawRoundRect(0, 0, Math.max(w, h), h, r, r, paint);
    }
}
