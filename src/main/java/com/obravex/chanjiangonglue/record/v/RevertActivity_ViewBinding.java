/*
 * Binds the automatic-reading activity to its layout. The constructor assigns thirteen required
 * views to the activity's fields and attaches a debounced click listener to the back control,
 * which calls back(). unbind reverses this once, setting those fields to null and detaching the
 * listener.
 */
package com.obravex.chanjiangonglue.record.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class RevertActivity_ViewBinding implements Unbinder {
  private RevertActivity target;

  /**
   * The back control is only a click target, so this reference is the only handle unbind has for
   * removing its listener.
   */
  private View backView;

  @UiThread
  public RevertActivity_ViewBinding(final RevertActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a layout lacking
    // any of these views fails here rather than later, in the response callback.
    target.record_title_tv = Utils.findRequiredViewAsType(source, R.id.record_title_tv, "field 'record_title_tv'", TextView.class);
    target.tv_bfhr = Utils.findRequiredViewAsType(source, R.id.tv_bfhr, "field 'tv_bfhr'", TextView.class);
    target.iv_bfhr = Utils.findRequiredViewAsType(source, R.id.iv_bfhr, "field 'iv_bfhr'", ImageView.class);
    target.tv_var = Utils.findRequiredViewAsType(source, R.id.tv_var, "field 'tv_var'", TextView.class);
    target.iv_var = Utils.findRequiredViewAsType(source, R.id.iv_var, "field 'iv_var'", ImageView.class);
    target.tv_acct = Utils.findRequiredViewAsType(source, R.id.tv_acct, "field 'tv_acct'", TextView.class);
    target.iv_acct = Utils.findRequiredViewAsType(source, R.id.iv_acct, "field 'iv_acct'", ImageView.class);
    target.tv_isDec = Utils.findRequiredViewAsType(source, R.id.tv_isDec, "field 'tv_isDec'", TextView.class);
    target.iv_isDec = Utils.findRequiredViewAsType(source, R.id.iv_isDec, "field 'iv_isDec'", ImageView.class);
    target.tv_isSine = Utils.findRequiredViewAsType(source, R.id.tv_isSine, "field 'tv_isSine'", TextView.class);
    target.iv_isSine = Utils.findRequiredViewAsType(source, R.id.iv_isSine, "field 'iv_isSine'", ImageView.class);
    target.tv_monitoring_results = Utils.findRequiredViewAsType(source, R.id.tv_monitoring_results, "field 'tv_monitoring_results'", TextView.class);
    target.textView32 = Utils.findRequiredViewAsType(source, R.id.textView32, "field 'textView32'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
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
    RevertActivity target = this.target;
    // A second unbind throws here, before it can dereference backView, which has already been set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.record_title_tv = null;
    target.tv_bfhr = null;
    target.iv_bfhr = null;
    target.tv_var = null;
    target.iv_var = null;
    target.tv_acct = null;
    target.iv_acct = null;
    target.tv_isDec = null;
    target.iv_isDec = null;
    target.tv_isSine = null;
    target.iv_isSine = null;
    target.tv_monitoring_results = null;
    target.textView32 = null;

    // Detached because the listener captures the activity; a view living past unbind would
    // otherwise keep the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
  }
}
