/*
 * Pay choice popup over pop_pay; the caller's confirm listener reads getPayType and must dismiss
 * the popup itself.
 */
package com.obravex.chanjiangonglue.view;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;

import com.obravex.chanjiangonglue.R;

/**
 * Pay-method chooser: getPayType() is 1 for Alipay, 2 for WeChat, 0 while none is picked.
 */
public class PayPopup extends MessagePopup {
    private final RadioGroup payTypes;

    public PayPopup(Activity context, View.OnClickListener confirmListener) {
        super(context, R.layout.pop_pay, confirmListener);
        payTypes = popupView.findViewById(R.id.rg_pay_type);
    }

    public int getPayType() {
        int id = payTypes.getCheckedRadioButtonId();
        // Maps the checked radio id to a code; -1, which means nothing is checked, falls through
        // to 0.
        return id == R.id.rb_alipay ? 1 : id == R.id.rb_wechat ? 2 : 0;
    }
}
