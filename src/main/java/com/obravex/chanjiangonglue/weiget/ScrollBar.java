/*
 * Holds labels and values set by the caller, plus a horizontal scroll offset changed by touch.
 * onDraw fits seven slots per width after a left axis margin, draws the scale, then draws each
 * slot's label and its value through drawValue, which subclasses replace. Setting values restarts
 * a 1.5 s grow animation that scales every height.
 */
package com.obravex.chanjiangonglue.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar chart of one series, seven slots to a screen, dragged sideways. The scale on the left runs
 * from 0 to the largest value rounded up; labels are split at "," into lines under each slot.
 */
public class ScrollBar extends View {
    /**
     * Pixels kept free for the left scale and the bottom label rows.
     */
    protected static final float LEFT = 80, BOTTOM = 100;
    protected List<String> labels = new ArrayList<>();
    protected List<Float> values = new ArrayList<>();
    /**
     * slot is recomputed in every onDraw; max is the top of the scale and is never below 4.
     */
    protected float slot, max = 4;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final ProgressAnimator animator = new ProgressAnimator(a -> invalidate());
    private float scroll, lastX;

    public ScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        text.setTextSize(27);
        text.setTextAlign(Paint.Align.CENTER);
        text.setColor(0xFFBEBEBE);
    }

    public void setHorizontalList(List<String> labels) {
        this.labels = labels;
    }

    public void setVerticalList(List<Float> values) {
        this.values = values;
        float m = 0;
        for (Float v : values) m = Math.max(m, v);
        // Rounds the largest value up to a multiple of 4 so the quarter labels are whole numbers:
        // 13 gives 16, labelled 0, 4, 8, 12, 16. An empty list keeps 4.
        max = Math.max(4, (float) Math.ceil(m / 4) * 4);
        animator.start(1500);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            // Dragging left raises scroll and reveals later slots; onDraw clamps the value.
            scroll += lastX - event.getX();
            invalidate();
        }
        lastX = event.getX();
        return true;
    }

    /** y of a value, growing with the animator. */
    protected float y(float v) {
        // A value of 0, or the animator at 0, gives the baseline; max at full animation reaches 20
        // px from the top.
        return getHeight() - BOTTOM - v / max * (getHeight() - BOTTOM - 20) * animator.getValue();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        slot = (getWidth() - LEFT) / 7;
        // Clamps so the last slot ends at the right edge, and allows no scrolling with seven or
        // fewer values: 10 values on a 780 px view have 100 px slots and allow 0..300.
        scroll = Math.max(0, Math.min(scroll, values.size() * slot - getWidth() + LEFT));
        float bottom = getHeight() - BOTTOM;
        for (int k = 0; k <= 4; k++) {
            // Scale labels sit at quarters of max, moved down 10 px so the text centres on each
            // level.
            canvas.drawText(String.valueOf((int) (max * k / 4)), LEFT / 2, bottom - k * (bottom - 20) / 4 + 10, text);
        }
        canvas.save();
        // The clip keeps scrolled slots from drawing over the scale.
        canvas.clipRect(LEFT, 0, getWidth(), getHeight());
        for (int i = 0; i < values.size(); i++) {
            // Slot centre in screen x, shifted left by scroll.
            float cx = LEFT + i * slot + slot / 2 - scroll;
            if (i < labels.size()) {
                String[] lines = labels.get(i).split(",");
                for (int l = 0; l < lines.length; l++) canvas.drawText(lines[l], cx, bottom + 40 + l * 35, text);
            }
            drawValue(canvas, i, cx, bottom);
        }
        canvas.restore();
    }

    protected void drawValue(Canvas canvas, int i, float cx, float bottom) {
        float r = slot / 5;
        paint.setColor(0xFFE4E5E6);
        canvas.drawRoundRect(new RectF(cx - r, 20, cx + r, bottom), r, r, paint);
        paint.setColor(0xFF8EA9ED);
        // The fill is at least 2r tall so its rounded ends don't overlap; zero or negative values
        // draw only the grey track.
        if (values.get(i) > 0) canvas.drawRoundRect(new RectF(cx - r, Math.min(y(values.get(i)), bottom - 2 * r), cx + r, bottom), r, r, paint);
    }
}
