/*
 * Connects LoginActivity's annotated fields and click methods to views found under a given source
 * view, and undoes the connection in unbind. The constructor looks up each id, casts the view to
 * the field's type and assigns it. It keeps the four clickable views so their listeners can be
 * removed later. unbind clears the fields and listeners once, and throws if it is called again.
 */
package com.obravex.chanjiangonglue.start.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.weiget.AutoConstraintLayout;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * These clickable views are held only so unbind can detach their listeners.
     */
    private View viewBack;

    private View viewGetCode;

    private View viewSignIn;

    private View viewAgreement;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails when the id is absent or has the wrong type, and the description
        // string names the field and method in that error.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title 	, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_left_back 	, "field 'iv_left_back' and method 'back'");
        target.iv_left_back = Utils.castView(view, R.id.iv_left_back 	, "field 'iv_left_back'", ImageView.class);
        viewBack = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so one tap on back cannot call
        // back() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_getCode 	, "field 'tv_getCode' and method 'getCode'");
        target.tv_getCode = Utils.castView(view, R.id.tv_getCode 	, "field 'tv_getCode'", TextView.class);
        viewGetCode = view;
        // Tapping the code button calls getCode, which validates the phone before disabling the
        // button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode();
            }
        });
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone 	, "field 'et_phone'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code 	, "field 'et_code'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_login_sign_in 	, "field 'tv_login_sign_in' and method 'login_sign_in'");
        target.tv_login_sign_in = Utils.castView(view, R.id.tv_login_sign_in 	, "field 'tv_login_sign_in'", TextView.class);
        viewSignIn = view;
        // The sign-in button forwards to login_sign_in, which checks both fields before
        // submitting.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login_sign_in();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_activity_login_agreement 	, "field 'tvLoginAgreement' and method 'onClickAgreement'");
        target.tvLoginAgreement = Utils.castView(view, R.id.tv_activity_login_agreement 	, "field 'tvLoginAgreement'", TextView.class);
        viewAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAgreement();
            }
        });
        // The root layout is bound without a click handler; it only serves as the popup's anchor.
        target.layout = Utils.findRequiredViewAsType(source, R.id.cl_activity_login 	, "field 'layout'", AutoConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // target is cleared right after this check, so a second call always reaches the exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.iv_left_back = null;
        target.tv_getCode = null;
        target.et_phone = null;
        target.et_code = null;
        target.tv_login_sign_in = null;
        target.tvLoginAgreement = null;
        target.layout = null;

        // Removing each listener drops the view's reference to the target through the anonymous
        // listener, and the view field is then nulled.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewGetCode.setOnClickListener(null);
        viewGetCode = null;
        viewSignIn.setOnClickListener(null);
        viewSignIn = null;
        viewAgreement.setOnClickListener(null);
        viewAgreement = null;
    }
}
