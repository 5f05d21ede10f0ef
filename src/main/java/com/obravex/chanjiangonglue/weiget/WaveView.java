/*
 * A posted runnable records a start time for a ripple every speed ms while running. onDraw turns
 * each ripple's age into a fraction of duration, drops finished ripples and draws the rest, then
 * schedules another frame about 16 ms later while any remain.
 */
package com.obravex.chanjiangonglue.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripples: while running, a circle starts every speed ms at the initial radius and grows to the
 * view's edge over duration ms, fading as it goes.
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Ripple start times in ms, oldest first.
     */
    private final List<Long> circles = new ArrayList<>();
    private Interpolator interpolator = new LinearInterpolator();
    private long duration = 2000;
    private int speed = 500;
    private float initialRadius;
    private boolean running;
    private final Runnable spawn = new Runnable() {
        @Override
        public void run() {
            // stop clears running, so a run already queued ends here without posting again.
            if (!running) return;
            circles.add(System.currentTimeMillis());
            invalidate();
            postDelayed(this, speed);
        }
    };

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setInitialRadius(float radius) {
        initialRadius = radius;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        if (!running) {
            running = true;
            // The first ripple starts at once; later ones follow through postDelayed.
            spawn.run();
        }
    }

    /** No new circles; those already out finish growing. */
    public void stop() {
        running = false;
        removeCallbacks(spawn);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = System.currentTimeMillis();
        float max = Math.min(getWidth(), getHeight()) / 2f;
        int alpha = paint.getAlpha();
        for (Iterator<Long> it = circles.iterator(); it.hasNext(); ) {
            // Age as a fraction: with duration 2000, a ripple 500 ms old is at 0.25, and at 1 or
            // more it is removed.
            float t = (now - it.next()) / (float) duration;
            if (t >= 1) {
                it.remove();
                continue;
            }
            float f = interpolator.getInterpolation(t);
            // Fades from the paint's own alpha to 0 as f goes to 1; the alpha is restored after
            // the loop so the set colour keeps it.
            paint.setAlpha((int) (alpha * (1 - f)));
            // The radius grows from initialRadius to half the shorter side.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, initialRadius + (max - initialRadius) * f, paint);
        }
        paint.setAlpha(alpha);
        // Keeps redrawing while ripples remain, even after stop, so those already out finish
        // growing.
        if (!circles.isEmpty()) postInvalidateDelayed(16);
    }
}
