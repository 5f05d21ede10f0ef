/*
 * Wires FetalHeartMonitoringActivity's view fields and its two click handlers to views found by id
 * in a given root view, and undoes that wiring on unbind. The constructor fills the target's
 * fields and installs debouncing listeners on the submit and back views. It keeps those two views
 * so unbind can detach the listeners later. unbind must be called at most once; a second call
 * throws because the target reference has already been cleared.
 */
package com.obravex.chanjiangonglue.home.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.weiget.AutoConstraintLayout;

public class FetalHeartMonitoringActivity_ViewBinding implements Unbinder {
  private FetalHeartMonitoringActivity target;

  /**
   * Held only so unbind can remove the click listener from the submit view.
   */
  private View submitView;

  private View backView;

  @UiThread
  public FetalHeartMonitoringActivity_ViewBinding(final FetalHeartMonitoringActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.ll_point_group = Utils.findRequiredViewAsType(source, R.id.ll_point_group, "field 'll_point_group'", LinearLayout.class);
    // The submit view is looked up once and then used both as the tv_submit field and as the click
    // target. The description names both uses, so an error for a missing id mentions each of them.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'submit'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    target.tv_ycq = Utils.findRequiredViewAsType(source, R.id.tv_ycq, "field 'tv_ycq'", TextView.class);
    target.acl_activity = Utils.findRequiredViewAsType(source, R.id.acl_activity, "field 'acl_activity'", AutoConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FetalHeartMonitoringActivity target = this.target;
    // The target reference doubles as the unbound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.vp_content = null;
    target.ll_point_group = null;
    target.tv_submit = null;
    target.tv_ycq = null;
    target.acl_activity = null;

    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
