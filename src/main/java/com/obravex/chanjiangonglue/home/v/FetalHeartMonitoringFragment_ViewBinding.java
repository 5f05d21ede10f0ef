/*
 * Binds the fragment's views by ID and assigns them to its fields. The submit and back views call
 * submit() and back() through debouncing click listeners. unbind() releases the fields and
 * listeners and may run only once per binding.
 */
package com.obravex.chanjiangonglue.home.v;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class FetalHeartMonitoringFragment_ViewBinding implements Unbinder {
  private FetalHeartMonitoringFragment target;

  private View submitView;

  private View backView;

  /**
   * Each findRequired lookup throws if its ID is missing from source, so the layout must contain
   * all six views and the back button.
   */
  public FetalHeartMonitoringFragment_ViewBinding(final FetalHeartMonitoringFragment target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_fetal_heart_monitoring_point_group, "field 'llGroup'", LinearLayout.class);
    // One view serves both as the tvSubmit field and as the submit click target, so it is looked
    // up once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_fetal_heart_monitoring_submit, "field 'tvSubmit' and method 'submit'");
    target.tvSubmit = Utils.castView(view, R.id.tv_fetal_heart_monitoring_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.tvYcq = Utils.findRequiredViewAsType(source, R.id.tv_fetal_heart_monitoring_ycq, "field 'tvYcq'", TextView.class);
    target.cLayout = Utils.findRequiredViewAsType(source, R.id.cl_fetal_heart_monitoring_layout, "field 'cLayout'", ConstraintLayout.class);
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
    FetalHeartMonitoringFragment target = this.target;
    // The target is nulled first, so a second unbind() hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.vp_content = null;
    target.llGroup = null;
    target.tvSubmit = null;
    target.tvYcq = null;
    target.cLayout = null;

    // Removes the click listeners so they no longer hold the fragment through the captured target.
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
