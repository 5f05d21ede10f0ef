/*
 * Binds HeartRateResultsFragment's fields to views in its layout and wires two click handlers,
 * both through debouncing listeners. The first report image calls report() and the back button
 * calls iv_back(). Every view is required, so a missing id fails at bind time rather than later.
 * unbind clears every field and detaches both listeners, and calling it a second time throws.
 */
package com.obravex.chanjiangonglue.home.v;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.obravex.chanjiangonglue.R;

public class HeartRateResultsFragment_ViewBinding implements Unbinder {
  private HeartRateResultsFragment target;

  /**
   * Kept so unbind can remove the report image's click handler.
   */
  private View report1View;

  private View view;

  public HeartRateResultsFragment_ViewBinding(final HeartRateResultsFragment target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_results_context, "field 'tvContext'", TextView.class);
    // One view serves both as the field ivReport1 and as the click target, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.iv_results_report_1, "field 'ivReport1' and method 'report'");
    target.ivReport1 = Utils.castView(view, R.id.iv_results_report_1, "field 'ivReport1'", ImageView.class);
    report1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.report();
      }
    });
    target.ivReport2 = Utils.findRequiredViewAsType(source, R.id.iv_results_report_2, "field 'ivReport2'", ImageView.class);
    target.ivReport3 = Utils.findRequiredViewAsType(source, R.id.iv_results_report_3, "field 'ivReport3'", ImageView.class);
    target.ivBgLeft = Utils.findRequiredViewAsType(source, R.id.iv_bg_left, "field 'ivBgLeft'", ImageView.class);
    target.ivBgRight = Utils.findRequiredViewAsType(source, R.id.iv_bg_right, "field 'ivBgRight'", ImageView.class);
    target.tvBg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tvBg'", TextView.class);
    // The back button has no field; only its listener is attached, and the button is kept in view
    // so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'iv_back'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_back();
      }
    });
  }

  @Override
  public void unbind() {
    HeartRateResultsFragment target = this.target;
    // Throws on a second call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tvContext = null;
    target.ivReport1 = null;
    target.ivReport2 = null;
    target.ivReport3 = null;
    target.ivBgLeft = null;
    target.ivBgRight = null;
    target.tvBg = null;

    // Both listeners captured the fragment, so clearing them drops those references.
    report1View.setOnClickListener(null);
    report1View = null;
    view.setOnClickListener(null);
    view = null;
  }
}
