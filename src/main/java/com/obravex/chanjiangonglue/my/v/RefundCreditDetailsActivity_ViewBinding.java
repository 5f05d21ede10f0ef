/*
 * Binds RefundCreditDetailsActivity's eight text fields and two click handlers to the inflated
 * layout. The tv_credit_pay view calls creditPay and the iv_back view calls back. Both clickable
 * views are kept in fields so unbind can detach their listeners. unbind also nulls every bound
 * field on the activity. A second unbind throws, because target is cleared on the first call.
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

public class RefundCreditDetailsActivity_ViewBinding implements Unbinder {
  private RefundCreditDetailsActivity target;

  private View creditPayView;

  private View backView;

  @UiThread
  public RefundCreditDetailsActivity_ViewBinding(final RefundCreditDetailsActivity target,
      View source) {
    this.target = target;

    // This single local is reused for both clickable views. Each one is copied to its own field
    // before the next lookup.
    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.expressTime = Utils.findRequiredViewAsType(source, R.id.tv_express_time, "field 'expressTime'", TextView.class);
    target.beyondTime = Utils.findRequiredViewAsType(source, R.id.tv_beyond_time, "field 'beyondTime'", TextView.class);
    target.realityTime = Utils.findRequiredViewAsType(source, R.id.tv_reality_time, "field 'realityTime'", TextView.class);
    target.rentSum = Utils.findRequiredViewAsType(source, R.id.tv_credit_rent_sum, "field 'rentSum'", TextView.class);
    target.damageCostSum = Utils.findRequiredViewAsType(source, R.id.tv_credit_damage_cost_sum, "field 'damageCostSum'", TextView.class);
    target.closingCostSum = Utils.findRequiredViewAsType(source, R.id.tv_closing_cost_sum, "field 'closingCostSum'", TextView.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'details'", TextView.class);
    // The quoted text appears only in the exception Utils throws when the pay view is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.tv_credit_pay, "method 'creditPay'");
    creditPayView = view;
    // The debouncing listener filters rapid repeat taps, which keeps a double tap from starting
    // two pay requests at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.creditPay();
      }
    });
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
    RefundCreditDetailsActivity target = this.target;
    // Checking the stored target rather than the fields makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.expressTime = null;
    target.beyondTime = null;
    target.realityTime = null;
    target.rentSum = null;
    target.damageCostSum = null;
    target.closingCostSum = null;
    target.details = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    creditPayView.setOnClickListener(null);
    creditPayView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
