/*
 * Connects a BuyActivity to its inflated layout. Each required view is looked up by id and stored
 * in the activity's @BindView fields. The address area, the confirm-pay button and the back arrow
 * get debounced listeners that call viewAddress, confirmPay and back. Those three views are also
 * held here so unbind can detach their listeners. unbind works once: it nulls the activity's view
 * fields and listeners, and throws if called again.
 */
package com.obravex.chanjiangonglue.my.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class BuyActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind; the check at the top of unbind relies on this.
	 */
	private BuyActivity target;

	/**
	 * References kept only so unbind can remove the listeners.
	 */
	private View addressView;
	private View confirmPayView;
	private View backView;

	@UiThread
	public BuyActivity_ViewBinding(final BuyActivity target, View source) {
		this.target = target;

		View view;
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		// view_address is both a field and a click target, so the same view fills the field and is
		// wired to viewAddress; as a plain View it needs no cast.
		view = Utils.findRequiredView(source, R.id.view_address, "field 'view_address' and method 'viewAddress'");
		target.view_address = view;
		addressView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.viewAddress();
			}
		});
		target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
		target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
		target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
		target.tv_hint_location = Utils.findRequiredViewAsType(source, R.id.tv_hint_location, "field 'tv_hint_location'", TextView.class);
		target.tv_add_location = Utils.findRequiredViewAsType(source, R.id.tv_add_location, "field 'tv_add_location'", TextView.class);
		// findRequiredViewAsType throws an exception naming the field when the id is missing or
		// has another type, so a layout change shows up at bind time.
		target.iv_buy_back = Utils.findRequiredViewAsType(source, R.id.iv_buy_back, "field 'iv_buy_back'", ImageView.class);
		target.iv_buy_icon_bg = Utils.findRequiredViewAsType(source, R.id.iv_buy_icon_bg, "field 'iv_buy_icon_bg'", ImageView.class);
		target.tvDepositPrice = Utils.findRequiredViewAsType(source, R.id.tv_deposit_price, "field 'tvDepositPrice'", TextView.class);
		target.tvRentalPrice = Utils.findRequiredViewAsType(source, R.id.tv_rental_price, "field 'tvRentalPrice'", TextView.class);
		target.tvRental = Utils.findRequiredViewAsType(source, R.id.tv_rental, "field 'tvRental'", TextView.class);
		target.tvTotalPrices = Utils.findRequiredViewAsType(source, R.id.tv_total_prices, "field 'tvTotalPrices'", TextView.class);
		target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
		target.llBuy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'llBuy'", LinearLayout.class);
		target.lvCommodity = Utils.findRequiredViewAsType(source, R.id.lv_commodity, "field 'lvCommodity'", RecyclerView.class);
		target.llCredit = Utils.findRequiredViewAsType(source, R.id.ll_credit, "field 'llCredit'", ConstraintLayout.class);
		target.ivCredit = Utils.findRequiredViewAsType(source, R.id.iv_credit, "field 'ivCredit'", ImageView.class);
		// tv_confirm_pay is found once, cast to TextView for the field, and reused for the
		// listener.
		view = Utils.findRequiredView(source, R.id.tv_confirm_pay, "field 'tvConfirmPay' and method 'confirmPay'");
		target.tvConfirmPay = Utils.castView(view, R.id.tv_confirm_pay, "field 'tvConfirmPay'", TextView.class);
		confirmPayView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.confirmPay();
			}
		});
		// The back arrow iv_left_back has no activity field; only its handler is bound.
		view = Utils.findRequiredView(source, R.id.iv_left_back, "method 'back'");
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
		BuyActivity target = this.target;
		// A second call fails here because the first call set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the fields releases the views along with the activity; the activity must not
		// use them after this point.
		target.tv_title = null;
		target.view_address = null;
		target.tv_name = null;
		target.tv_phone = null;
		target.tv_location = null;
		target.tv_hint_location = null;
		target.tv_add_location = null;
		target.iv_buy_back = null;
		target.iv_buy_icon_bg = null;
		target.tvDepositPrice = null;
		target.tvRentalPrice = null;
		target.tvRental = null;
		target.tvTotalPrices = null;
		target.tvDescribe = null;
		target.llBuy = null;
		target.lvCommodity = null;
		target.llCredit = null;
		target.ivCredit = null;
		target.tvConfirmPay = null;

		// Listeners are removed from the views before the references are dropped, so taps can no
		// longer reach the activity.
		addressView.setOnClickListener(null);
		addressView = null;
		confirmPayView.setOnClickListener(null);
		confirmPayView = null;
		backView.setOnClickListener(null);
		backView = null;
	}
}
