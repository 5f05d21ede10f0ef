/*
 * Connects MyReportFragment to its inflated layout. The constructor looks up each required view by
 * id, stores it in the fragment's package-visible fields, and puts a debounced click listener on
 * the back icon that calls back(). unbind reverses all of this and may run only once.
 */
package com.obravex.chanjiangonglue.my.v;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obravex.chanjiangonglue.R;

public class MyReportFragment_ViewBinding implements Unbinder {
    /**
     * A non-null target means the binding is live; unbind sets it to null.
     */
    private MyReportFragment target;

    private View backView;

    public MyReportFragment_ViewBinding(final MyReportFragment target, View source) {
        this.target = target;

        View view;
        // A lookup that finds no view with that id, or one of the wrong type, throws, and the
        // message names the field.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.xrv_report = Utils.findRequiredViewAsType(source, R.id.xrv_report, "field 'xrv_report'", XRecyclerView.class);
        target.ll_report_norecord_icon = Utils.findRequiredViewAsType(source, R.id.ll_report_norecord_icon, "field 'll_report_norecord_icon'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        MyReportFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a second unbind call hits the exception above.
        this.target = null;

        target.tv_title = null;
        target.xrv_report = null;
        target.ll_report_norecord_icon = null;

        // Removing the listener stops the view from holding a reference that leads back to the
        // fragment.
        backView.setOnClickListener(null);
        backView = null;
    }
}
