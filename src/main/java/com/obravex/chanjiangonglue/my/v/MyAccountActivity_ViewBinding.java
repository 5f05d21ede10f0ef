/*
 * Connects MyAccountActivity's seven TextView fields and its back-arrow click to views found under
 * a given root view. The constructor fills the fields and keeps the clicked view so that unbind
 * can later clear the fields and detach the listener. unbind is meant to run once, after
 * construction.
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

public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  private View backView;

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field from the quoted description if the id is
    // missing or the view is not a TextView, so a layout lacking any of these ids cannot be bound.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_account_num = Utils.findRequiredViewAsType(source, R.id.tv_account_num, "field 'tv_account_num'", TextView.class);
    target.tv_surplus_time = Utils.findRequiredViewAsType(source, R.id.tv_surplus_time, "field 'tv_surplus_time'", TextView.class);
    target.tv_beyond_time = Utils.findRequiredViewAsType(source, R.id.tv_beyond_time, "field 'tv_beyond_time'", TextView.class);
    target.tv_rent = Utils.findRequiredViewAsType(source, R.id.tv_rent, "field 'tv_rent'", TextView.class);
    target.tv_cash_pledge = Utils.findRequiredViewAsType(source, R.id.tv_cash_pledge, "field 'tv_cash_pledge'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.text_activity_my_account_time,"field 'tvTime'",TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_left_back, "method 'back'");
    // Kept so unbind can remove the listener from exactly this view.
    backView = view;
    // Debounced listener: a rapid second tap is ignored, so back() is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v ) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;


    target.tv_title = null;
    target.tv_account_num = null;
    target.tv_surplus_time = null;
    target.tv_beyond_time = null;
    target.tv_rent = null;
    target.tv_cash_pledge = null;
    target.tvTime = null;

    backView.setOnClickListener(null);
    backView = null;

  }
}
