/*
 * Binds HeartRecordFragment's title, list and header TextView fields to views in its layout and
 * routes taps on the back arrow to back() through a listener that ignores rapid repeat taps.
 * unbind() nulls those fields and detaches the listener. It throws if called a second time,
 * because the first call has already nulled target.
 */
package com.obravex.chanjiangonglue.record.v;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class HeartRecordFragment_ViewBinding implements Unbinder {
    private HeartRecordFragment target;

    /**
     * The back arrow has no field in the fragment, so its view is held here for unbind to detach
     * the listener.
     */
    private View backButton;

    @UiThread
    public HeartRecordFragment_ViewBinding(final HeartRecordFragment target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.lv_heart = Utils.findRequiredViewAsType(source, R.id.lv_heart, "field 'lv_heart'", ListView.class);
        // The header text view is assigned to the field named view, the one the fragment pads for
        // the status bar.
        target.view = Utils.findRequiredViewAsType(source, R.id.tv_activity_heart_record_title, "field 'view'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        HeartRecordFragment target = this.target;
        // Guards against a second unbind reaching the already-nulled backButton below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_title = null;
        target.lv_heart = null;
        target.view = null;

        backButton.setOnClickListener(null);
        backButton = null;
    }
}
