/*
 * Clips every draw to a path rebuilt in each onDraw from the current size, then lets the image
 * draw inside it. radius chooses the shape, and subclasses may change it after construction.
 */
package com.obravex.chanjiangonglue.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView clipped to rounded corners (10 dp); a negative radius clips to a circle.
 */
public class NiceImageView extends AppCompatImageView {
    protected float radius;
    private final Path clip = new Path();

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        clip.reset();
        // The circle uses the shorter side, so a 200x100 view shows a centred circle 100 px
        // across.
        if (radius < 0) clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        else clip.addRoundRect(0, 0, w, h, radius, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
