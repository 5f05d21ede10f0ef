/*
 * Adds no behaviour of its own: measuring, layout and constraints all come from ConstraintLayout,
 * and only the inflation constructor exists.
 */
package com.obravex.chanjiangonglue.weiget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The screens' root ConstraintLayout, under the name the Activity bindings cast to.
 */
public class AutoConstraintLayout extends ConstraintLayout {
    public AutoConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
