/*
 * Wraps one ValueAnimator that runs from 0 to 1. Each start replays it over the given duration,
 * and getValue reads the current fraction for listeners and drawing code.
 */
package com.obravex.chanjiangonglue.weiget;

import android.animation.ValueAnimator;

/**
 * A fraction that runs from 0 to 1 over the given time, each step reported to the listener.
 */
public class ProgressAnimator {
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public ProgressAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        animator.addUpdateListener(listener);
    }

    public float getValue() {
        return (float) animator.getAnimatedValue();
    }

    public void start(int duration) {
        animator.setDuration(duration);
        animator.start();
    }
}
