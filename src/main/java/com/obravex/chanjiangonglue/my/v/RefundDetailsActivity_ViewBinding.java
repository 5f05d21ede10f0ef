/*
 * Binds RefundDetailsActivity's eleven text fields and its two click handlers to the inflated
 * layout. tv_confirm is both a field and a click target, so its view is found once, cast into the
 * field and given the listener. The iv_back view calls back(). The clickable views are kept in
 * fields so unbind can detach their listeners. unbind then nulls all eleven fields. It can run
 * only once, because the first call clears target.
 */
package com.obravex.chanjiangonglue.my.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class RefundDetailsActivity_ViewBinding implements Unbinder {
  private RefundDetailsActivity target;

  private View confirmView;

  private View backView;

  @UiThread
  public RefundDetailsActivity_ViewBinding(final RefundDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_express_time = Utils.findRequiredViewAsType(source, R.id.tv_express_time, "field 'tv_express_time'", TextView.class);
    target.tv_beyond_time = Utils.findRequiredViewAsType(source, R.id.tv_beyond_time, "field 'tv_beyond_time'", TextView.class);
    target.tv_reality_time = Utils.findRequiredViewAsType(source, R.id.tv_reality_time, "field 'tv_reality_time'", TextView.class);
    // The field tv_rent_sum is bound to the view whose id is tv_credit_rent_sum. The field name
    // and the id differ, so search for the id when editing the layout.
    target.tv_rent_sum = Utils.findRequiredViewAsType(source, R.id.tv_credit_rent_sum, "field 'tv_rent_sum'", TextView.class);
    target.tv_cash_pledge_sum = Utils.findRequiredViewAsType(source, R.id.tv_cash_pledge_sum, "field 'tv_cash_pledge_sum'", TextView.class);
    target.tv_damage_cost_sum = Utils.findRequiredViewAsType(source, R.id.tv_damage_cost_sum, "field 'tv_damage_cost_sum'", TextView.class);
    target.tv_closing_cost_sum = Utils.findRequiredViewAsType(source, R.id.tv_closing_cost_sum, "field 'tv_closing_cost_sum'", TextView.class);
    target.tv_refund_total_sum = Utils.findRequiredViewAsType(source, R.id.tv_refund_total_sum, "field 'tv_refund_total_sum'", TextView.class);
    target.tv_details = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tv_details'", TextView.class);
    // This view is both a field and a click target, so its description names both. One lookup
    // serves the cast below and the listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'tv_confirm'");
    // castView throws with the field description if the view with this id is not a TextView.
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Each tap reaches submitRefund through tv_confirm(). The debouncing listener drops rapid
        // repeats, though a later tap can still send another request.
        target.tv_confirm();
      }
    });
    // The local view is now reused for the back view. confirmView already holds the confirm view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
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
    RefundDetailsActivity target = this.target;
    // The first unbind clears target, so any later call fails here before it touches fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_express_time = null;
    target.tv_beyond_time = null;
    target.tv_reality_time = null;
    target.tv_rent_sum = null;
    target.tv_cash_pledge_sum = null;
    target.tv_damage_cost_sum = null;
    target.tv_closing_cost_sum = null;
    target.tv_refund_total_sum = null;
    target.tv_details = null;
    target.tv_confirm = null;

    // Both listeners are detached so the anonymous classes no longer hold the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
