/*
 * Sets NiceImageView's radius negative, which switches its clip from rounded corners to a centred
 * circle.
 */
package com.obravex.chanjiangonglue.view;

import android.content.Context;
import android.util.AttributeSet;

import com.obravex.chanjiangonglue.weiget.NiceImageView;

/**
 * Round avatar: an image clipped to the largest centred circle.
 */
public class CircleImageView extends NiceImageView {
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = -1;
    }
}
