/*
 * Holds an array of samples and a position pos counted in samples. Touches shift pos, moveTo
 * clamps it and reports it as pos × 500 ms, and onDraw places grid tiles, minute labels, the
 * cursor and the curves relative to pos. Horizontal and vertical scales are recomputed in
 * onSizeChanged from the view's size. setDatas resets the position to 0 and reports that to the
 * listener.
 */
package com.obravex.chanjiangonglue.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.bluetoothbean.FhrSampleUtil.FhrSample;

/**
 * Replay of a recorded heart-rate / toco curve, scrolled by hand. One view width is 3 minutes
 * (360 samples of 500 ms, one grid tile); time 0 sits one minute in from the left, where the cursor
 * line marks the current time. Scales follow MonitorTocoEcgView: heart rate 50..210, toco 0..100.
 */
public class RecordTocoEcgView extends View {
    public interface OnScrollListener {
        void onScroll(int currentTimeMillis);
    }

    /** px per sample, px per grid tile, px per minute label, y of the label row's base. */
    public float scale = 1;
    public int gridWidth = 1;
    public float pixelsPerUnit = 1;
    public float baseY;

    private FhrSample[] datas;
    private OnScrollListener listener;
    /**
     * pos is the cursor time in samples and lastX the previous touch x; the rest are vertical
     * layout values set in onSizeChanged.
     */
    private float pos, lastX, plotTop, ecgScale, tocoTop, tocoScale;
    private final Paint curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Bitmap grid;

    public RecordTocoEcgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        curvePaint.setColor(getResources().getColor(R.color.color_monitor));
        curvePaint.setStrokeWidth(getResources().getDimension(R.dimen.line_width));
        textPaint.setTextSize(22);
        textPaint.setTextAlign(Paint.Align.CENTER);
        grid = BitmapFactory.decodeResource(getResources(), R.mipmap.curve_cardiogram);
    }

    public void setDatas(FhrSample[] datas) {
        this.datas = datas;
        moveTo(0);
    }

    public void setNotifycrolledListener(OnScrollListener listener) {
        this.listener = listener;
    }

    /** Shows the given time at the cursor, without telling the listener. */
    public void setTime(int millis) {
        // Clamps to 0..length samples: 200000 ms is 400 samples, cut to 360 for a 360-sample
        // recording.
        pos = Math.max(0, Math.min(length(), millis / 500f));
        invalidate();
    }

    private int length() {
        return datas == null ? 0 : datas.length;
    }

    private void moveTo(float x) {
        // Turns a pixel offset into milliseconds: at 2 px per sample, 100 px is 50 samples, or
        // 25000 ms.
        setTime((int) (x / scale * 500));
        if (listener != null) listener.onScroll((int) (pos * 500));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dragging left, with x decreasing, advances time. ACTION_DOWN only records x, so the
        // first move has a reference point.
        if (event.getAction() != MotionEvent.ACTION_DOWN) moveTo(pos * scale + lastX - event.getX());
        lastX = event.getX();
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        gridWidth = Math.max(1, w);
        // 360 samples fill one width: at 720 px, scale is 2 px per sample and each minute of 120
        // samples is 240 px.
        scale = gridWidth / 360f;
        pixelsPerUnit = gridWidth / 3f;
        // Vertical bands are fractions of a 1341-unit design height: the heart plot runs from 17
        // to 834 over a 160 bpm span, and toco runs from 926 to 1317 over 100 units.
        plotTop = h * 17 / 1341f;
        ecgScale = (h * 834 / 1341f - plotTop) / 160;
        // The label row shares its y with the top of the toco band.
        baseY = tocoTop = h * 926 / 1341f;
        tocoScale = (h * 1317 / 1341f - tocoTop) / 100;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        float offset = pos * scale;
        // Content x of sample i is (i + 120) * scale; the screen shows content from offset on.
        for (int x = -(int) offset % gridWidth; x < getWidth(); x += gridWidth) {
            canvas.drawBitmap(grid, null, new Rect(x, 0, x + gridWidth, h), null);
        }
        // Screen x of time 0 is one minute from the left minus the scroll offset, so at pos 0,
        // time 0 sits under the cursor line.
        float origin = pixelsPerUnit - offset;
        textPaint.setColor(0xff888888);
        // Starts at the first minute at or left of the screen edge and runs one minute past the
        // right edge, so labels cut in half still show.
        for (int m = Math.max(0, (int) (-origin / pixelsPerUnit)); origin + m * pixelsPerUnit < getWidth() + pixelsPerUnit; m++) {
            canvas.drawText(m + "min", origin + m * pixelsPerUnit, baseY - 30, textPaint);
        }
        textPaint.setColor(0xff4c80ea);
        // The cursor line stays fixed one minute from the left and marks the time at pos.
        canvas.drawLine(pixelsPerUnit, 0, pixelsPerUnit, h, textPaint);
        if (datas == null) return;
        // The curve runs on past the right edge: the screens' snapshot draws this view on a canvas
        // as wide as the whole recording.
        for (int i = Math.max(1, (int) (-origin / scale)); i < datas.length; i++) {
            FhrSample a = datas[i - 1], b = datas[i];
            float x0 = origin + (i - 1) * scale, x1 = origin + i * scale;
            // Heart rates outside 50..210 leave a gap; a jump of more than 30 bpm draws only the
            // new point, not a steep line.
            if (a.rate >= 50 && a.rate <= 210 && b.rate >= 50 && b.rate <= 210) {
                if (Math.abs(a.rate - b.rate) <= 30) canvas.drawLine(x0, ecgY(a.rate), x1, ecgY(b.rate), curvePaint);
                else canvas.drawPoint(x1, ecgY(b.rate), curvePaint);
            }
            // Toco 100 maps to tocoTop and toco 0 to the band's bottom.
            canvas.drawLine(x0, tocoTop + tocoScale * (100 - a.toco), x1, tocoTop + tocoScale * (100 - b.toco), curvePaint);
            // A movement mark, when fm or afm is 1, is a block one sample wide between the 195 and
            // 205 bpm levels.
            if (b.fm == 1 || b.afm == 1) canvas.drawRect(x1 - scale / 2, ecgY(205), x1 + scale / 2, ecgY(195), curvePaint);
        }
    }

    private float ecgY(int rate) {
        // 210 bpm maps to plotTop and 50 bpm to the heart band's bottom.
        return plotTop + ecgScale * (210 - rate);
    }
}
