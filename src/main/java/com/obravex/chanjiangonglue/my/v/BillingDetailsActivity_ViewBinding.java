/*
 * Connects a BillingDetailsActivity to its inflated layout. The constructor looks up each required
 * view by id and stores it in the activity's fields. It also attaches debounced click listeners
 * that forward taps on the personal-invoice, company-invoice, back and confirm views to the
 * matching activity methods. Those four clicked views are kept in this object's own fields so
 * unbind can later detach their listeners. unbind works once: it clears the activity's view fields
 * and the listeners, and a second call throws.
 */
package com.obravex.chanjiangonglue.my.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class BillingDetailsActivity_ViewBinding implements Unbinder {
	/**
	 * Activity receiving the views; set to null by unbind, which is how a repeated unbind is
	 * detected.
	 */
	private BillingDetailsActivity target;

	/**
	 * Held only so unbind can remove the click listener; the activity's field for the same view is
	 * cleared separately.
	 */
	private View personageInvoiceView;
	private View companyInvoiceView;
	private View backView;
	private View confirmView;

	@UiThread
	public BillingDetailsActivity_ViewBinding(final BillingDetailsActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws if the id is absent or the view has another type, and the
		// description string names the field in that error.
		target.tv_pledge = Utils.findRequiredViewAsType(source, R.id.tv_pledge, "field 'tv_pledge'", TextView.class);
		target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
		target.et_head = Utils.findRequiredViewAsType(source, R.id.et_head, "field 'et_head'", EditText.class);
		target.et_TFN = Utils.findRequiredViewAsType(source, R.id.et_TFN, "field 'et_TFN'", EditText.class);
		target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
		target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
		target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
		// This view both fills a field and gets a click handler, so it is looked up once, then
		// cast for the field and reused for the listener.
		view = Utils.findRequiredView(source, R.id.tv_personage_invoice, "field 'tv_personage_invoice' and method 'personage_invoice'");
		target.tv_personage_invoice = Utils.castView(view, R.id.tv_personage_invoice, "field 'tv_personage_invoice'", TextView.class);
		personageInvoiceView = view;
		// DebouncingOnClickListener filters rapid repeated taps, so the handler does not run twice
		// for a double tap.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.personage_invoice();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_company_invoice, "field 'tv_company_invoice' and method 'company_invoice'");
		target.tv_company_invoice = Utils.castView(view, R.id.tv_company_invoice, "field 'tv_company_invoice'", TextView.class);
		companyInvoiceView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.company_invoice();
			}
		});
		target.ll_TFN = Utils.findRequiredViewAsType(source, R.id.ll_TFN, "field 'll_TFN'", LinearLayout.class);
		// The back and confirm views have no activity field; only their listeners are bound, and
		// this object keeps the only references to them.
		view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.back();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
		confirmView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.confirm();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		BillingDetailsActivity target = this.target;
		// Because target is cleared first, any call after the first fails here instead of touching
		// views that are already nulled.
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

		// Listeners are removed before the references are dropped, so a view that outlives the
		// activity can no longer call back into it.
		personageInvoiceView.setOnClickListener(null);
		personageInvoiceView = null;
		companyInvoiceView.setOnClickListener(null);
		companyInvoiceView = null;
		backView.setOnClickListener(null);
		backView = null;
		confirmView.setOnClickListener(null);
		confirmView = null;
	}
}
