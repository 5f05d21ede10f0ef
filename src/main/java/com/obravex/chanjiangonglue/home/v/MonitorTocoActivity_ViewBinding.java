/*
 * Binds a MonitorTocoActivity to its layout by finding each required view in the source root and
 * assigning it to the activity's fields, including the monitor view, the time and rate text views
 * and two plain View fields. Only tv_confirm and iv_back get click listeners, which forward
 * debounced taps to confirm and back. Those two views are kept here so that unbind can remove the
 * listeners. Binding happens once, in the constructor on the UI thread; unbind clears everything
 * and may be called only once.
 */
package com.obravex.chanjiangonglue.home.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.view.MonitorTocoEcgView;
import com.obravex.chanjiangonglue.weiget.AutoConstraintLayout;

public class MonitorTocoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards means the binding is gone.
   */
  private MonitorTocoActivity target;

  private View viewConfirm;

  private View viewBack;

  @UiThread
  public MonitorTocoActivity_ViewBinding(final MonitorTocoActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_heart_rate = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate, "field 'tv_heart_rate'", TextView.class);
    target.tv_toco = Utils.findRequiredViewAsType(source, R.id.tv_toco, "field 'tv_toco'", TextView.class);
    target.mtev_monitor = Utils.findRequiredViewAsType(source, R.id.mtev_monitor, "field 'mtev_monitor'", MonitorTocoEcgView.class);
    // view_xian and view_xianend are bound as plain View with no cast, so any view type in the
    // layout satisfies them.
    target.view_xian = Utils.findRequiredView(source, R.id.view_xian, "field 'view_xian'");
    target.view_xianend = Utils.findRequiredView(source, R.id.view_xianend, "field 'view_xianend'");
    target.acl_activity = Utils.findRequiredViewAsType(source, R.id.acl_activity, "field 'acl_activity'", AutoConstraintLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // The description string names both the field and the method, so a missing view reports both
    // uses; the view is then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'confirm'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    target.iv_electric_monitor = Utils.findRequiredViewAsType(source, R.id.iv_electric_monitor, "field 'iv_electric_monitor'", ImageView.class);
    target.ll_xian = Utils.findRequiredViewAsType(source, R.id.ll_xian, "field 'll_xian'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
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
    MonitorTocoActivity target = this.target;
    // A second unbind call throws here instead of failing on the already-nulled viewConfirm below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_heart_rate = null;
    target.tv_toco = null;
    target.mtev_monitor = null;
    target.view_xian = null;
    target.view_xianend = null;
    target.acl_activity = null;
    target.tv_time = null;
    target.tv_confirm = null;
    target.iv_electric_monitor = null;
    target.ll_xian = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
