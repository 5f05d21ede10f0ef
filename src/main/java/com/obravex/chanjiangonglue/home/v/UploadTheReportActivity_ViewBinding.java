/*
 * Binds UploadTheReportActivity's title, placeholder, anchor layout and image list fields, and
 * wires the back, add-image and submit views to back, report_upload and report through debounced
 * listeners. Every lookup is required, so a missing id fails in the constructor. unbind nulls
 * those fields, detaches the three listeners and throws if called a second time.
 */
package com.obravex.chanjiangonglue.home.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.view.MyListView;
import com.obravex.chanjiangonglue.weiget.AutoConstraintLayout;

public class UploadTheReportActivity_ViewBinding implements Unbinder {
  private UploadTheReportActivity target;

  private View viewBack;

  private View viewReportUpload;

  private View viewReport;

  @UiThread
  public UploadTheReportActivity_ViewBinding(final UploadTheReportActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_report_norecord_icon = Utils.findRequiredViewAsType(source, R.id.ll_report_norecord_icon, "field 'll_report_norecord_icon'", LinearLayout.class);
    target.acl_information = Utils.findRequiredViewAsType(source, R.id.acl_information, "field 'acl_information'", AutoConstraintLayout.class);
    target.lv_report = Utils.findRequiredViewAsType(source, R.id.lv_report, "field 'lv_report'", MyListView.class);
    // The three click views are not activity fields; they are kept in this binding only so unbind
    // can reach their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_report_upload, "method 'report_upload'");
    viewReportUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.report_upload();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_report_button, "method 'report'");
    viewReport = view;
    // The debounce keeps a quick double tap on the submit view from calling report twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.report();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadTheReportActivity target = this.target;
    // A cleared target means unbind already ran; failing here avoids calling setOnClickListener on
    // the nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ll_report_norecord_icon = null;
    target.acl_information = null;
    target.lv_report = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewReportUpload.setOnClickListener(null);
    viewReportUpload = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
  }
}
