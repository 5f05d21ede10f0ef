/*
 * addData keeps one slice per colour and requests a redraw. onDraw sums the values and draws each
 * slice as an arc stroke on a centred square, in list order. A replaced colour moves to the end of
 * that order.
 */
package com.obravex.chanjiangonglue.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Ring chart: each slice takes its share of the sum of all values, clockwise from the top. A slice
 * added in a colour already shown replaces that colour's slice, so a reload redraws the same ring.
 */
public class PieChartView extends View {
    public static class PieData {
        final int value, color;

        public PieData(int value, int color) {
            this.value = value;
            this.color = color;
        }
    }

    private final List<PieData> slices = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void addData(PieData data) {
        for (int i = 0; i < slices.size(); i++) {
            // i-- re-checks the same index after a removal, so consecutive matches are all
            // removed.
            if (slices.get(i).color == data.color) slices.remove(i--);
        }
        slices.add(data);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Ring thickness is a sixth of the shorter side; start at -90 degrees is twelve o'clock.
        float sum = 0, start = -90, ring = Math.min(getWidth(), getHeight()) / 6f;
        for (PieData d : slices) sum += d.value;
        // No slices or a zero total draws nothing, which also avoids dividing by zero.
        if (sum <= 0) return;
        paint.setStrokeWidth(ring);
        // Insets by half the stroke so the stroke stays inside the view, then trims the longer
        // side to make a circle. At 600x300 the ring is 50 px and the oval is 550x250, squared to
        // a centred 250x250.
        oval.set(ring / 2, ring / 2, getWidth() - ring / 2, getHeight() - ring / 2);
        float side = Math.min(oval.width(), oval.height());
        oval.inset((oval.width() - side) / 2, (oval.height() - side) / 2);
        for (PieData d : slices) {
            // Each slice sweeps value/sum of 360 degrees; values 30 and 10 sweep 270 and 90.
            float sweep = 360 * d.value / sum;
            paint.setColor(d.color);
            canvas.drawArc(oval, start, sweep, false, paint);
            start += sweep;
        }
    }
}
