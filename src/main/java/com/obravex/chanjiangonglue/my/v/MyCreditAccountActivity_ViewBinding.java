/*
 * Binds MyCreditAccountActivity's five TextView fields and its back-arrow click to views under a
 * root view, and releases them in unbind.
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

public class MyCreditAccountActivity_ViewBinding implements Unbinder {
  private MyCreditAccountActivity target;

  private View backView;

  @UiThread
  public MyCreditAccountActivity_ViewBinding(MyCreditAccountActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_activity_my_credit_account_title, "field 'title'", TextView.class);
    target.accountNum = Utils.findRequiredViewAsType(source, R.id.tv_activity_my_credit_account_num, "field 'accountNum'", TextView.class);
    target.dayRent = Utils.findRequiredViewAsType(source, R.id.tv_day_rent, "field 'dayRent'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_activity_my_credit_account_time, "field 'time'", TextView.class);
    target.useDay = Utils.findRequiredViewAsType(source, R.id.tv_day_used, "field 'useDay'", TextView.class);
    View view;
    // This id is what connects the activity's @OnClick back(), which names no id of its own, to a
    // view. The stored reference lets unbind detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_activity_my_credit_account_back, "method 'back'");
    backView = view;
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
    MyCreditAccountActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;


    target.title = null;
    target.accountNum = null;
    target.dayRent = null;
    target.time = null;
    target.useDay = null;

    // Detaching the listener drops its reference to the activity, so the view no longer calls
    // back() on a cleared target.
    backView.setOnClickListener(null);
    backView = null;

  }
}
