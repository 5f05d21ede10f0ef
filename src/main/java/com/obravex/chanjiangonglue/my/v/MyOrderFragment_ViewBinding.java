/*
 * Connects MyOrderFragment's fields and click methods to views in the inflated layout, and undoes
 * that on unbind. The constructor looks up each view by id in source, casts it to the field's type
 * and stores it on the target; for clickable views it installs a DebouncingOnClickListener that
 * calls the matching fragment method. The clickable views are also kept in this object's own
 * fields so unbind can detach their listeners after nulling every target field. unbind may run
 * only once, and a second call throws.
 */
package com.obravex.chanjiangonglue.my.v;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class MyOrderFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the binding has already been released.
   */
  private MyOrderFragment target;

  /**
   * The five view fields below exist only so unbind can remove the click listeners set on them.
   */
  private View viewOtherPay;

  private View viewCancelOrder;

  private View viewBack;

  private View viewInvoice;

  private View viewConfirmOrder;

  public MyOrderFragment_ViewBinding(final MyOrderFragment target, View source) {
    this.target = target;

    // Fails with the quoted field description if the id is missing from source or the view is not
    // of the requested type.
    target.acl_bg = Utils.findRequiredViewAsType(source, R.id.acl_bg, "field 'acl_bg'", ConstraintLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tvOrderPledge = Utils.findRequiredViewAsType(source, R.id.tv_order_pledge, "field 'tvOrderPledge'", TextView.class);
    target.orderTenancy = Utils.findRequiredViewAsType(source, R.id.tv_order_tenancy, "field 'orderTenancy'", TextView.class);
    target.orderPrices = Utils.findRequiredViewAsType(source, R.id.tv_order_prices, "field 'orderPrices'", TextView.class);
    target.tv_user_order_tenancy = Utils.findRequiredViewAsType(source, R.id.tv_user_order_tenancy, "field 'tv_user_order_tenancy'", TextView.class);
    target.userOrderPrices = Utils.findRequiredViewAsType(source, R.id.tv_user_order_prices, "field 'userOrderPrices'", TextView.class);
    View view;
    // Views that are both a field and a click target are fetched once, cast for the field, saved
    // for unbind and then given the listener.
    view = Utils.findRequiredView(source, R.id.ll_invoice, "field 'll_invoice' and method 'invoice'");
    target.ll_invoice = Utils.castView(view, R.id.ll_invoice, "field 'll_invoice'", LinearLayout.class);
    viewInvoice = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so one
    // quick double tap calls invoice only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.invoice();
      }
    });
    target.ll_order = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'll_order'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_order, "field 'confirmOrder' and method 'confirm'");
    target.confirmOrder = Utils.castView(view, R.id.tv_confirm_order, "field 'confirmOrder'", TextView.class);
    viewConfirmOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.confirm();
      }
    });
    target.iv_state = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'iv_state'", ImageView.class);
    target.view_state = Utils.findRequiredView(source, R.id.view_state, "field 'view_state'");
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.ivWeChat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWeChat'", ImageView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll_activity_my_order, "field 'scroll'", ScrollView.class);
    // iv_back, tv_cancel_order and view_other_pay have no field in the fragment; they are looked
    // up only to attach click methods.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "method 'cancel'");
    viewCancelOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_other_pay, "method 'onClickOtherPay'");
    viewOtherPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onClickOtherPay();
      }
    });
  }

  @Override
  public void unbind() {
    MyOrderFragment target = this.target;
    // target is cleared before any other work, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is nulled so the fragment keeps no references to the destroyed view tree.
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

    // Each listener holds the fragment, so it is detached before the saved view reference is
    // dropped.
    viewInvoice.setOnClickListener(null);
    viewInvoice = null;
    viewConfirmOrder.setOnClickListener(null);
    viewConfirmOrder = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCancelOrder.setOnClickListener(null);
    viewCancelOrder = null;
    viewOtherPay.setOnClickListener(null);
    viewOtherPay = null;
  }
}
