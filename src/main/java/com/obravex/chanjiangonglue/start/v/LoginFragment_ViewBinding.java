/*
 * Binds LoginFragment's views and clicks in Butter Knife's style. The constructor finds each
 * required view, casts it into the fragment's field and attaches debouncing listeners: the back
 * icon to back, the code button to getCode, the sign-in text to login_sign_in and the agreement
 * text to onClickAgreement. The four clickable views are kept so unbind can remove their listeners
 * after nulling all eight fields, and a second unbind throws.
 */
package com.obravex.chanjiangonglue.start.v;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;
    /**
     * Kept only so unbind can detach the back icon's listener.
     */
    private View titleBackClickView;
    
    private View getCodeClickView;
    
    private View signInClickView;
    
    private View agreementClickView;

    public LoginFragment_ViewBinding(LoginFragment fragment, View source) {
        this.target = fragment;

        fragment.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // Fails with an error naming the field and method if the id is missing from the layout.
        View view = Utils.findRequiredView(source, R.id.iv_left_back, "field 'iv_left_back' and method 'back'");
        fragment.iv_left_back = Utils.castView(view, R.id.iv_left_back, "field 'iv_left_back'", ImageView.class);
        titleBackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tv_getCode' and method 'getCode'");
        fragment.tv_getCode = Utils.castView(view, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
        getCodeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.getCode();
            }
        });
        // The text inputs get no listeners; the fragment only reads them.
        fragment.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        fragment.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_login_sign_in, "field 'tv_login_sign_in' and method 'login_sign_in'");
        fragment.tv_login_sign_in = Utils.castView(view, R.id.tv_login_sign_in, "field 'tv_login_sign_in'", TextView.class);
        signInClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.login_sign_in();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_activity_login_agreement, "field 'tvLoginAgreement' and method 'onClickAgreement'");
        fragment.tvLoginAgreement = Utils.castView(view, R.id.tv_activity_login_agreement, "field 'tvLoginAgreement'", TextView.class);
        agreementClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClickAgreement();
            }
        });
        // The layout is bound only as the anchor for the agreement popup.
        fragment.layout = Utils.findRequiredViewAsType(source, R.id.cl_activity_login, "field 'layout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        LoginFragment fragment = this.target;
        // Bindings can be cleared only once; a null target means unbind already ran.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        fragment.tv_title = null;
        fragment.iv_left_back = null;
        fragment.tv_getCode = null;
        fragment.et_phone = null;
        fragment.et_code = null;
        fragment.tv_login_sign_in = null;
        fragment.tvLoginAgreement = null;
        fragment.layout = null;

        // Removing listeners keeps clicks from reaching the fragment after its fields are null.
        titleBackClickView.setOnClickListener(null);
        titleBackClickView = null;
        
        getCodeClickView.setOnClickListener(null);
        getCodeClickView = null;
        
        signInClickView.setOnClickListener(null);
        signInClickView = null;
        
        agreementClickView.setOnClickListener(null);
        agreementClickView = null;
        

    }
}
