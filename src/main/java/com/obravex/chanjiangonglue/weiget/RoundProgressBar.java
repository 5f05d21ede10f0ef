/*
 * On each onDraw, draws a grey full ring, a blue arc for the progress and a bitmap inside the
 * ring. The setters only store a value and request a redraw; a default bitmap is decoded in the
 * constructor.
 */
package com.obravex.chanjiangonglue.weiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obravex.chanjiangonglue.R;

/**
 * A ring filled clockwise from the top to a percentage (0..100) around a centre picture; the
 * picture is drawn smaller by an inset in px (the pressed look).
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private Bitmap bitmap;
    private float progress;
    /**
     * Extra px the picture is shrunk on each side, set by setBgBitmap2Num.
     */
    private int inset;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        setBgBitmapInt(R.mipmap.quickening_middle_change);
    }

    public void setProgress(float percent) {
        progress = percent;
        invalidate();
    }

    public void setBgBitmap2Num(int inset) {
        this.inset = inset;
        invalidate();
    }

    public void setBgBitmapInt(int res) {
        bitmap = BitmapFactory.decodeResource(getResources(), res);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twentieth of the shorter side, and the oval shrinks by one stroke so the
        // stroke stays inside: 200 px gives a 10 px ring on a 190 px circle.
        float ring = Math.min(getWidth(), getHeight()) / 20f, size = Math.min(getWidth(), getHeight()) - ring;
        rect.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setStrokeWidth(ring);
        paint.setColor(0xFFE4E5E6);
        canvas.drawOval(rect, paint);
        paint.setColor(0xFF8EA9ED);
        // Starts at twelve o'clock, with progress clamped to 0..100; 25 sweeps 90 degrees.
        canvas.drawArc(rect, -90, 360 * Math.max(0, Math.min(100, progress)) / 100, false, paint);
        if (bitmap != null) {
            // The picture sits inside the ring, inset by one stroke plus the extra inset; a larger
            // inset draws it smaller.
            rect.inset(ring + inset, ring + inset);
            canvas.drawBitmap(bitmap, null, rect, null);
        }
    }
}
