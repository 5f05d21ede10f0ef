/*
 * ListView whose measured height covers all its rows instead of being limited by its parent.
 */
package com.obravex.chanjiangonglue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView{


    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    public MyListView(Context context) {
        super(context);

    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The size fits in the 30 bits left beside the two mode bits, and AT_MOST lets the rows
        // set the height.
        int mExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,

                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, mExpandSpec);

    }
}
