/*
 * Connects MyReportActivity's view fields and its back handler to the inflated layout, and undoes
 * both in unbind. The constructor looks up each view by id. Utils throws with the quoted
 * description if a view is absent or has the wrong type. Tapping the back view calls
 * target.back(). unbind clears target before anything else, so a second call throws instead of
 * nulling the fields twice.
 */
package com.obravex.chanjiangonglue.my.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;
import com.zhouyou.recyclerview.XRecyclerView;

public class MyReportActivity_ViewBinding implements Unbinder {
  private MyReportActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View backView;

  @UiThread
  public MyReportActivity_ViewBinding(final MyReportActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.xrv_report = Utils.findRequiredViewAsType(source, R.id.xrv_report, "field 'xrv_report'", XRecyclerView.class);
    target.ll_report_norecord_icon = Utils.findRequiredViewAsType(source, R.id.ll_report_norecord_icon, "field 'll_report_norecord_icon'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    // The debouncing listener drops rapid repeat taps, so back runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.xrv_report = null;
    target.ll_report_norecord_icon = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
