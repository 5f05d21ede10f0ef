/*
 * Connects MainFragment's fields to views in its inflated layout and routes clicks on ll_ts to
 * target.ts(). The constructor looks up each required id and throws if a view is missing or of the
 * wrong type; unbind reverses every assignment.
 */
package com.obravex.chanjiangonglue.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.view.BottomBar;

public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment target;
    private View tipView;
    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;

        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.main_fragment_container, "field 'frameLayout'", FrameLayout.class);
        View view = Utils.findRequiredView(source, R.id.ll_ts, "field 'tip' and method 'ts'");
        target.tip = Utils.castView(view, R.id.ll_ts,"field 'tip'", LinearLayout.class);
        // Kept so unbind can detach the click listener after the field itself is cleared.
        tipView = view;
        // The debouncing listener drops taps that arrive in quick succession, so ts() runs once
        // per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.ts();
            }
        });

        target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", BottomBar.class);
    }

    @Override
    public void unbind() {
        MainFragment target = this.target;
        // Unbinding is one-shot; target is nulled below, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayout = null;
        target.tip = null;
        target.mBottomBar = null;

        tipView.setOnClickListener(null);
        tipView = null;
    }
}
