/*
 * Binds MyAccountFragment to its layout. The constructor assigns the seven text views to the
 * fragment's fields and sends debounced clicks on the left-back view to back, and unbind undoes
 * this once. A layout lacking any of these ids makes the constructor throw, naming the missing
 * field or method.
 */
package com.obravex.chanjiangonglue.my.v;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class MyAccountFragment_ViewBinding implements Unbinder {
  private MyAccountFragment target;

  /**
   * Kept only so unbind can remove the listener, which holds the fragment.
   */
  private View backView;

  public MyAccountFragment_ViewBinding(final MyAccountFragment fragment, View source) {
    this.target = fragment;

    View view;
    fragment.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    fragment.tv_account_num = Utils.findRequiredViewAsType(source, R.id.tv_account_num, "field 'tv_account_num'", TextView.class);
    fragment.tv_surplus_time = Utils.findRequiredViewAsType(source, R.id.tv_surplus_time, "field 'tv_surplus_time'", TextView.class);
    fragment.tv_beyond_time = Utils.findRequiredViewAsType(source, R.id.tv_beyond_time, "field 'tv_beyond_time'", TextView.class);
    fragment.tv_rent = Utils.findRequiredViewAsType(source, R.id.tv_rent, "field 'tv_rent'", TextView.class);
    fragment.tv_cash_pledge = Utils.findRequiredViewAsType(source, R.id.tv_cash_pledge, "field 'tv_cash_pledge'", TextView.class);
    // This view's layout id differs from its field name; the quoted field name is what appears in
    // the error if the id is missing.
    fragment.tvTime = Utils.findRequiredViewAsType(source, R.id.text_activity_my_account_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left_back, "method 'back'");
    this.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.back();
      }
    });
  }

  @Override
  public void unbind() {
    MyAccountFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before clearing anything makes a second unbind throw rather than run again.
    this.target = null;

    target.tv_title = null;
    target.tv_account_num = null;
    target.tv_surplus_time = null;
    target.tv_beyond_time = null;
    target.tv_rent = null;
    target.tv_cash_pledge = null;
    target.tvTime = null;

    this.backView.setOnClickListener(null);
    this.backView = null;
  }
}
