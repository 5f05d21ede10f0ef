// Stands in for com.jcodecraeer.xrecyclerview.XRecyclerView; the same view as EasyXRecyclerView's, so one layout serves both.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

public class XRecyclerView extends com.zhouyou.recyclerview.XRecyclerView {
    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
