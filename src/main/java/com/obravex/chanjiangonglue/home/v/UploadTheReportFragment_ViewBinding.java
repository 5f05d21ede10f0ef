/*
 * Connects UploadTheReportFragment to its layout. The constructor assigns the title, empty-state
 * icon, root ConstraintLayout and photo list fields from the source view. It routes taps on the
 * back, upload and submit images to back, report_upload and report through debounced listeners.
 * unbind reverses this once, clearing the fragment's fields and each listener, and throws if
 * called again.
 */
package com.obravex.chanjiangonglue.home.v;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.view.MyListView;

public class UploadTheReportFragment_ViewBinding implements Unbinder {
    private UploadTheReportFragment target;
    private View viewIvBack;
    private View viewIvReportUpload;
    private View viewIvReportButton;

    @UiThread
    public UploadTheReportFragment_ViewBinding(UploadTheReportFragment target, View source) {
        this.target = target;

        // Each lookup throws, quoting the description, if the id is missing or the view has
        // another type, so a layout lacking one of these views fails at bind time.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ll_report_norecord_icon = Utils.findRequiredViewAsType(source, R.id.ll_report_norecord_icon, "field 'll_report_norecord_icon'", LinearLayout.class);
        target.acl_information = Utils.findRequiredViewAsType(source, R.id.acl_information, "field 'acl_information'", ConstraintLayout.class);
        target.lv_report = Utils.findRequiredViewAsType(source, R.id.lv_report, "field 'lv_report'", MyListView.class);
        // These three views are bound only for clicks; they are stored in this object rather than
        // in the fragment so that unbind can later detach their listeners.
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        this.viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.iv_report_upload, "method 'report_upload'");
        this.viewIvReportUpload = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.report_upload();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.iv_report_button, "method 'report'");
        this.viewIvReportButton = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.report();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadTheReportFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the rest means a repeated unbind hits the check above and throws.
        this.target = null;

        target.tv_title = null;
        target.ll_report_norecord_icon = null;
        target.acl_information = null;
        target.lv_report = null;

        this.viewIvBack.setOnClickListener(null);
        this.viewIvBack = null;
        this.viewIvReportUpload.setOnClickListener(null);
        this.viewIvReportUpload = null;
        this.viewIvReportButton.setOnClickListener(null);
        this.viewIvReportButton = null;
    }
}
