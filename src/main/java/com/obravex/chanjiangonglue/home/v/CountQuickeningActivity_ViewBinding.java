/*
 * Wires CountQuickeningActivity's annotated fields and click handlers to views under a given root:
 * each required view is looked up and cast, and a missing one fails with the quoted field
 * description. iv_confirm and iv_left_back get debounced listeners that call iv_confirm() and
 * back(). unbind undoes this exactly once by nulling the fields and detaching the listeners.
 */
package com.obravex.chanjiangonglue.home.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.weiget.AutoConstraintLayout;
import com.obravex.chanjiangonglue.weiget.RoundProgressBar;

public class CountQuickeningActivity_ViewBinding implements Unbinder {
    private CountQuickeningActivity target;

    /**
     * These two views are kept only so that unbind can detach their listeners.
     */
    private View backView;
    private View confirmView;

    @UiThread
    public CountQuickeningActivity_ViewBinding(final CountQuickeningActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.roundProgress = Utils.findRequiredViewAsType(source, R.id.roundProgress, "field 'roundProgress'", RoundProgressBar.class);
        // iv_confirm is looked up once and serves both as the bound field and as the click source.
        view = Utils.findRequiredView(source, R.id.iv_confirm, "field 'iv_confirm' and method 'iv_confirm'");
        target.iv_confirm = Utils.castView(view, R.id.iv_confirm, "field 'iv_confirm'", ImageView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.iv_confirm();
            }
        });
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
        target.autocl_bg = Utils.findRequiredViewAsType(source, R.id.autocl_bg, "field 'autocl_bg'", AutoConstraintLayout.class);
        target.tv_valid_num = Utils.findRequiredViewAsType(source, R.id.tv_valid_num, "field 'tv_valid_num'", TextView.class);
        target.tv_click_num = Utils.findRequiredViewAsType(source, R.id.tv_click_num, "field 'tv_click_num'", TextView.class);
        target.iv_guide_add = Utils.findRequiredViewAsType(source, R.id.iv_guide_add, "field 'iv_guide_add'", ImageView.class);
        // iv_left_back has no field in the activity; only its click is bound.
        view = Utils.findRequiredView(source, R.id.iv_left_back, "method 'back'");
        backView = view;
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
        CountQuickeningActivity target = this.target;
        // target is cleared at the start of the first unbind, so any later call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.roundProgress = null;
        target.iv_confirm = null;
        target.tv_time = null;
        target.tv_confirm = null;
        target.autocl_bg = null;
        target.tv_valid_num = null;
        target.tv_click_num = null;
        target.iv_guide_add = null;

        // Detaching the listeners stops the views from keeping the activity reachable through the
        // anonymous listeners that capture target.
        confirmView.setOnClickListener(null);
        confirmView = null;
        backView.setOnClickListener(null);
        backView = null;

    }
}
