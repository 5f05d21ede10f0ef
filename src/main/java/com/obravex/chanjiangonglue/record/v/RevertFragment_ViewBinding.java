/*
 * Connects a RevertFragment to its layout. The constructor finds each required view under source,
 * assigns it to the fragment's fields, and gives the back view a click listener that calls
 * target.back(). unbind, meant to run once, nulls those fields, removes the listener and drops the
 * kept back view; a second call throws IllegalStateException.
 */
package com.obravex.chanjiangonglue.record.v;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class RevertFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind checks it to reject a repeated call.
     */
    private RevertFragment target;
    private View viewBack;

    /**
     * A missing id or a view of the wrong class makes the lookup fail at once, and the failure
     * names the field from the description string.
     */
    public RevertFragment_ViewBinding(final RevertFragment target, View source) {
        this.target = target;

        View view;
        target.record_title_tv = Utils.findRequiredViewAsType(source, R.id.record_title_tv, "field 'record_title_tv'", TextView.class);
        target.tv_bfhr = Utils.findRequiredViewAsType(source, R.id.tv_bfhr, "field 'tv_bfhr'", TextView.class);
        target.iv_bfhr = Utils.findRequiredViewAsType(source, R.id.iv_bfhr, "field 'iv_bfhr'", ImageView.class);
        target.tv_var = Utils.findRequiredViewAsType(source, R.id.tv_var, "field 'tv_var'", TextView.class);
        target.iv_var = Utils.findRequiredViewAsType(source, R.id.iv_var, "field 'iv_var'", ImageView.class);
        target.tv_acct = Utils.findRequiredViewAsType(source, R.id.tv_acct, "field 'tv_acct'", TextView.class);
        target.iv_acct = Utils.findRequiredViewAsType(source, R.id.iv_acct, "field 'iv_acct'", ImageView.class);
        target.tv_isDec = Utils.findRequiredViewAsType(source, R.id.tv_isDec, "field 'tv_isDec'", TextView.class);
        target.iv_isDec = Utils.findRequiredViewAsType(source, R.id.iv_isDec, "field 'iv_isDec'", ImageView.class);
        target.tv_isSine = Utils.findRequiredViewAsType(source, R.id.tv_isSine, "field 'tv_isSine'", TextView.class);
        target.iv_isSine = Utils.findRequiredViewAsType(source, R.id.iv_isSine, "field 'iv_isSine'", ImageView.class);
        target.tv_monitoring_results = Utils.findRequiredViewAsType(source, R.id.tv_monitoring_results, "field 'tv_monitoring_results'", TextView.class);
        target.textView32 = Utils.findRequiredViewAsType(source, R.id.textView32, "field 'textView32'", TextView.class);
        // back has no field in the fragment, so the View is kept only here for unbind to clear its
        // listener.
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        viewBack = view;
        // The debouncing listener drops clicks that follow another too quickly, so a quick double
        // tap calls back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        RevertFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later unbind call hits the check above even
        // if a step below fails.
        this.target = null;

        target.record_title_tv = null;
        target.tv_bfhr = null;
        target.iv_bfhr = null;
        target.tv_var = null;
        target.iv_var = null;
        target.tv_acct = null;
        target.iv_acct = null;
        target.tv_isDec = null;
        target.iv_isDec = null;
        target.tv_isSine = null;
        target.iv_isSine = null;
        target.tv_monitoring_results = null;
        target.textView32 = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
