/*
 * Reuses ScrollBar's layout, dragging and grow animation, but draws each value as a dot joined by
 * a segment to the next positive value, which gives a line chart that skips empty weeks.
 */
package com.obravex.chanjiangonglue.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.obravex.chanjiangonglue.weiget.ScrollBar;

/**
 * Weight chart: ScrollBar's axis, labels and dragging, with the values drawn as a line through the
 * weeks that have one (0 means no entry).
 */
public class CharView extends ScrollBar {
    public CharView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFAA86FA);
        paint.setStrokeWidth(4);
    }

    @Override
    protected void drawValue(Canvas canvas, int i, float cx, float bottom) {
        if (values.get(i) <= 0) return;
        canvas.drawCircle(cx, y(values.get(i)), 8, paint);
        // Scans ahead to the next positive value; for values 60, 0, 62, index 0 joins index 2
        // directly, two slots to the right. The last positive value draws only its dot.
        for (int j = i + 1; j < values.size(); j++) {
            if (values.get(j) > 0) {
                canvas.drawLine(cx, y(values.get(i)), cx + (j - i) * slot, y(values.get(j)), paint);
                return;
            }
        }
    }
}
