/*
 * Binds the views of a purchase screen layout onto the fields of a BuyFragment, wires three click
 * handlers to its methods, and undoes all of it on unbind. The constructor looks up each required
 * view in the source tree by resource id and assigns it to the matching target field. For each
 * clickable view it also keeps its own reference, so the listener can still be removed once the
 * target field is gone. unbind must follow the constructor and may run only once: it nulls the
 * target's fields, detaches every listener this class installed, and throws on a second call.
 */
package com.obravex.chanjiangonglue.my.v;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class BuyFragment_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the fragment's fields; it becomes null after unbind, which marks
     * the binding as cleared.
     */
    private BuyFragment target;

    /**
     * Same view as target.view_address, kept here because unbind nulls that field before it
     * detaches listeners and still needs this view for the detach.
     */
    private View viewViewAddress;

    private View viewTvConfirmPay;

    /**
     * The back arrow has no field on the target, so this reference is the only handle unbind has
     * for removing its listener.
     */
    private View viewIvLeftBack;

    @UiThread
    public BuyFragment_ViewBinding(final BuyFragment target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // findRequiredView throws rather than returning null when the id is absent from the
        // layout, so a layout without view_address fails at bind time; the description string goes
        // into that error message.
        view = Utils.findRequiredView(source, R.id.view_address, "field 'view_address' and method 'viewAddress'");
        target.view_address = view;
        viewViewAddress = view;
        // The debouncing listener suppresses repeated clicks in quick succession, so a rapid
        // double tap reaches viewAddress once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewAddress();
            }
        });
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
        target.tv_hint_location = Utils.findRequiredViewAsType(source, R.id.tv_hint_location, "field 'tv_hint_location'", TextView.class);
        target.tv_add_location = Utils.findRequiredViewAsType(source, R.id.tv_add_location, "field 'tv_add_location'", TextView.class);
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
        view = Utils.findRequiredView(source, R.id.tv_confirm_pay, "field 'tvConfirmPay' and method 'confirmPay'");
        // castView checks the view already found against TextView, so one lookup serves both the
        // tvConfirmPay field and the confirmPay click target.
        target.tvConfirmPay = Utils.castView(view, R.id.tv_confirm_pay, "field 'tvConfirmPay'", TextView.class);
        viewTvConfirmPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirmPay();
            }
        });
        // Only a click handler is bound here; the description names a method and no field is
        // assigned.
        view = Utils.findRequiredView(source, R.id.iv_left_back, "method 'back'");
        viewIvLeftBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else so that a repeated unbind reaches the check above and
        // throws.
        this.target = null;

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

        // Listeners are removed through the saved view references, because the matching target
        // fields were already nulled above.
        viewViewAddress.setOnClickListener(null);
        viewViewAddress = null;
        viewTvConfirmPay.setOnClickListener(null);
        viewTvConfirmPay = null;
        viewIvLeftBack.setOnClickListener(null);
        viewIvLeftBack = null;
    }
}
