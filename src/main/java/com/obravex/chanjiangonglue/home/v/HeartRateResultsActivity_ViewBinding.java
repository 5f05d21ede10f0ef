/*
 * Binds HeartRateResultsActivity's text and image fields to views found by id in a root view.
 * Debounced clicks on the first report image go to report, and clicks on the back view go to
 * iv_back. The two clicked views are kept in fields so unbind can remove their listeners after
 * clearing the target's fields. Calling unbind a second time throws, because the cleared target
 * reference marks the binding as finished.
 */
package com.obravex.chanjiangonglue.home.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class HeartRateResultsActivity_ViewBinding implements Unbinder {
  private HeartRateResultsActivity target;

  private View reportView;

  private View backView;

  @UiThread
  public HeartRateResultsActivity_ViewBinding(final HeartRateResultsActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_context = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tv_context'", TextView.class);
    // iv_report_1 is fetched once and then cast, so it serves both as the field and as the view
    // whose clicks open the report preview. Only this thumbnail gets a listener.
    view = Utils.findRequiredView(source, R.id.iv_report_1, "field 'iv_report_1' and method 'report'");
    target.iv_report_1 = Utils.castView(view, R.id.iv_report_1, "field 'iv_report_1'", ImageView.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.report();
      }
    });
    target.iv_report_2 = Utils.findRequiredViewAsType(source, R.id.iv_report_2, "field 'iv_report_2'", ImageView.class);
    target.iv_report_3 = Utils.findRequiredViewAsType(source, R.id.iv_report_3, "field 'iv_report_3'", ImageView.class);
    target.iv_bg_right = Utils.findRequiredViewAsType(source, R.id.iv_bg_right, "field 'iv_bg_right'", ImageView.class);
    target.iv_bg_left = Utils.findRequiredViewAsType(source, R.id.iv_bg_left, "field 'iv_bg_left'", ImageView.class);
    target.tv_bg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tv_bg'", TextView.class);
    // The back view is not stored on the activity; only this binding holds it, for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'iv_back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartRateResultsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_context = null;
    target.iv_report_1 = null;
    target.iv_report_2 = null;
    target.iv_report_3 = null;
    target.iv_bg_right = null;
    target.iv_bg_left = null;
    target.tv_bg = null;

    // Listeners are removed so these views no longer call into the released activity.
    reportView.setOnClickListener(null);
    reportView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
