/*
 * Binds MyCreditAccountFragment's views into its fields and routes taps on the back icon to its
 * back method. unbind undoes every assignment so that the fragment holds no views after its view
 * is gone.
 */
package com.obravex.chanjiangonglue.my.v;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class MyCreditAccountFragment_ViewBinding implements Unbinder {
  private MyCreditAccountFragment target;

  private View backView;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type, so a layout that lacks
   * one of these views fails here rather than later.
   */
  public MyCreditAccountFragment_ViewBinding(final MyCreditAccountFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_activity_my_credit_account_title, "field 'title'", TextView.class);
    target.accountNum = Utils.findRequiredViewAsType(source, R.id.tv_activity_my_credit_account_num, "field 'accountNum'", TextView.class);
    target.dayRent = Utils.findRequiredViewAsType(source, R.id.tv_day_rent, "field 'dayRent'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_activity_my_credit_account_time, "field 'time'", TextView.class);
    target.useDay = Utils.findRequiredViewAsType(source, R.id.tv_day_used, "field 'useDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_activity_my_credit_account_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    MyCreditAccountFragment target = this.target;
    // A second unbind call fails at once instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.accountNum = null;
    target.dayRent = null;
    target.time = null;
    target.useDay = null;

    // Removing the listener drops the reference that the anonymous listener holds to the fragment.
    backView.setOnClickListener(null);
    backView = null;
  }
}
