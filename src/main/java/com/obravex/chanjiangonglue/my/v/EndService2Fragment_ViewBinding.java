/*
 * Binds EndService2Fragment's title and status views and sends clicks on both the back arrow and
 * the end-service button to its single back method, undoing both on unbind.
 */
package com.obravex.chanjiangonglue.my.v;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class EndService2Fragment_ViewBinding implements Unbinder {
    private EndService2Fragment target;

    /**
     * Neither clickable view has a target field, so these two references are the only way unbind
     * can detach their listeners.
     */
    private View viewIvBack;

    private View viewTvEndService;

    @UiThread
    public EndService2Fragment_ViewBinding(final EndService2Fragment target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_dh = Utils.findRequiredViewAsType(source, R.id.tv_dh, "field 'tv_dh'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        // A second listener calls the same back method, so either view sets result 300 and pops
        // the screen.
        view = Utils.findRequiredView(source, R.id.tv_end_service, "method 'back'");
        viewTvEndService = view;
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
        EndService2Fragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first so that a repeated unbind throws at the check above.
        this.target = null;

        target.tv_title = null;
        target.tv_dh = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvEndService.setOnClickListener(null);
        viewTvEndService = null;
    }
}
