/*
 * Connects BillingDetailsFragment's annotated fields and click handlers to views in the inflated
 * layout, and disconnects them again; ButterKnife.bind in the fragment creates it. The constructor
 * looks up each id in source and casts the view to the field's type. For clickable views it also
 * keeps the view, so that unbind can remove the listener later. unbind nulls the fragment's fields
 * and listeners and may run only once per binding.
 */
package com.obravex.chanjiangonglue.my.v;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class BillingDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private BillingDetailsFragment target;

  /**
   * This field and the three below are kept only so unbind can detach their listeners.
   */
  private View viewCompanyInvoice;

  private View viewPersonageInvoice;

  private View viewConfirm;

  private View viewBack;

  public BillingDetailsFragment_ViewBinding(final BillingDetailsFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view has another type,
    // and the message names the field.
    target.tv_pledge = Utils.findRequiredViewAsType(source, R.id.tv_pledge, "field 'tv_pledge'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.et_head = Utils.findRequiredViewAsType(source, R.id.et_head, "field 'et_head'", EditText.class);
    target.et_TFN = Utils.findRequiredViewAsType(source, R.id.et_TFN, "field 'et_TFN'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    // The personal tab is both a field and a click target, so the view found here is cast for the
    // field and also given a listener.
    view = Utils.findRequiredView(source, R.id.tv_personage_invoice, "field 'tv_personage_invoice' and method 'personage_invoice'");
    target.tv_personage_invoice = Utils.castView(view, R.id.tv_personage_invoice, "field 'tv_personage_invoice'", TextView.class);
    viewPersonageInvoice = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a fast
    // double tap calls personage_invoice once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personage_invoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company_invoice, "field 'tv_company_invoice' and method 'company_invoice'");
    target.tv_company_invoice = Utils.castView(view, R.id.tv_company_invoice, "field 'tv_company_invoice'", TextView.class);
    viewCompanyInvoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.company_invoice();
      }
    });
    target.ll_TFN = Utils.findRequiredViewAsType(source, R.id.ll_TFN, "field 'll_TFN'", LinearLayout.class);
    // The back arrow and the confirm button have no field, only a listener that calls back or
    // confirm.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    BillingDetailsFragment target = this.target;
    // A second unbind throws instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pledge = null;
    target.tv_time = null;
    target.et_head = null;
    target.et_TFN = null;
    target.et_name = null;
    target.et_phone = null;
    target.et_address = null;
    target.tv_personage_invoice = null;
    target.tv_company_invoice = null;
    target.ll_TFN = null;

    // Clearing the listeners drops the anonymous classes' references to the fragment.
    viewPersonageInvoice.setOnClickListener(null);
    viewPersonageInvoice = null;
    viewCompanyInvoice.setOnClickListener(null);
    viewCompanyInvoice = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
