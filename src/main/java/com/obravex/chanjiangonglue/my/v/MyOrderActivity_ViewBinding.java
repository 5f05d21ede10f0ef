/*
 * Connects MyOrderActivity to its layout. The constructor finds each required view in sourceView,
 * casts it into the activity's fields and attaches debounced click listeners that call the
 * activity's handlers; unbind() reverses all of it. It keeps its own references to the five
 * clickable views, because back, cancel and other-pay have no activity field and unbind needs
 * every one of them to clear its listener. The constructor must come first, and unbind may be
 * called only once.
 */
package com.obravex.chanjiangonglue.my.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.weiget.AutoConstraintLayout;

public class MyOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which also marks the bindings as already cleared.
   */
  private MyOrderActivity target;
  private View viewInvoice;
  private View viewConfirm;
  private View viewBack;
  private View viewCancel;
  private View viewOtherPay;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target, View sourceView) {
    this.target = target;

    // Scratch variable reused for each view that needs a click listener.
    View view;
    // A missing id or a view of the wrong class throws, with this description string naming the
    // field in the error message.
    target.acl_bg = Utils.findRequiredViewAsType(sourceView, R.id.acl_bg, "field 'acl_bg'", AutoConstraintLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(sourceView, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(sourceView, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(sourceView, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(sourceView, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(sourceView, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_order_num = Utils.findRequiredViewAsType(sourceView, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(sourceView, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tvOrderPledge = Utils.findRequiredViewAsType(sourceView, R.id.tv_order_pledge, "field 'tvOrderPledge'", TextView.class);
    target.orderTenancy = Utils.findRequiredViewAsType(sourceView, R.id.tv_order_tenancy, "field 'orderTenancy'", TextView.class);
    target.orderPrices = Utils.findRequiredViewAsType(sourceView, R.id.tv_order_prices, "field 'orderPrices'", TextView.class);
    target.tv_user_order_tenancy = Utils.findRequiredViewAsType(sourceView, R.id.tv_user_order_tenancy, "field 'tv_user_order_tenancy'", TextView.class);
    target.userOrderPrices = Utils.findRequiredViewAsType(sourceView, R.id.tv_user_order_prices, "field 'userOrderPrices'", TextView.class);
    // ll_invoice is both a field and a click target, so it is looked up once, cast, stored in
    // viewInvoice for unbind, and then given its listener.
    view = Utils.findRequiredView(sourceView, R.id.ll_invoice, "field 'll_invoice' and method 'invoice'");
    target.ll_invoice = Utils.castView(view, R.id.ll_invoice, "field 'll_invoice'", LinearLayout.class);
    viewInvoice = view;
    // The debouncing listener ignores further clicks until the main thread has run again, so a
    // double tap calls invoice() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invoice();
      }
    });
    target.ll_order = Utils.findRequiredViewAsType(sourceView, R.id.ll_order, "field 'll_order'", LinearLayout.class);
    view = Utils.findRequiredView(sourceView, R.id.tv_confirm_order, "field 'confirmOrder' and method 'confirm'");
    target.confirmOrder = Utils.castView(view, R.id.tv_confirm_order, "field 'confirmOrder'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.iv_state = Utils.findRequiredViewAsType(sourceView, R.id.iv_state, "field 'iv_state'", ImageView.class);
    // view_state is a plain View, so no cast is needed.
    target.view_state = Utils.findRequiredView(sourceView, R.id.view_state, "field 'view_state'");
    target.ll_no = Utils.findRequiredViewAsType(sourceView, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.ivWeChat = Utils.findRequiredViewAsType(sourceView, R.id.iv_wechat, "field 'ivWeChat'", ImageView.class);
    target.scroll = Utils.findRequiredViewAsType(sourceView, R.id.scroll_activity_my_order, "field 'scroll'", ScrollView.class);
    // iv_back has no field in the activity; viewBack is its only reference, kept so unbind can
    // clear its listener.
    view = Utils.findRequiredView(sourceView, R.id.iv_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(sourceView, R.id.tv_cancel_order, "method 'cancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(sourceView, R.id.view_other_pay, "method 'onClickOtherPay'");
    viewOtherPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOtherPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acl_bg = null;
    target.tv_title = null;
    target.tv_state = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.tv_order_num = null;
    target.tv_order_time = null;
    target.tvOrderPledge = null;
    target.orderTenancy = null;
    target.orderPrices = null;
    target.tv_user_order_tenancy = null;
    target.userOrderPrices = null;
    target.ll_invoice = null;
    target.ll_order = null;
    target.confirmOrder = null;
    target.iv_state = null;
    target.view_state = null;
    target.ll_no = null;
    target.ivWeChat = null;
    target.scroll = null;

    // Each listener captures the activity, so clearing them stops the views from keeping the
    // activity reachable after unbind.
    viewInvoice.setOnClickListener(null);
    viewInvoice = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewOtherPay.setOnClickListener(null);
    viewOtherPay = null;
  }
}
