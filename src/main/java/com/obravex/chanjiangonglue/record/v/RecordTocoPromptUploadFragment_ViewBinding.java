/*
 * Connects a RecordTocoPromptUploadFragment to its inflated layout. The constructor finds each
 * required view under source and stores it in the fragment's fields. It also attaches click
 * listeners that call the fragment's tv_save, details, back and delete methods. The clicked views
 * are kept here so unbind can later detach their listeners. unbind is meant to run once after the
 * constructor: it clears the fields and listeners, and a second call throws.
 */
package com.obravex.chanjiangonglue.record.v;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.view.RecordTocoEcgView;

public class RecordTocoPromptUploadFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; unbind treats a null here as a repeated call.
     */
    private RecordTocoPromptUploadFragment target;
    private View viewTvSave;
    private View viewTvDetails;
    private View viewIvBack;
    private View viewTvDelete;

    /**
     * Every lookup is required, so a layout missing any of these ids makes the constructor fail
     * instead of leaving a field null; the string argument only labels the view in that failure
     * message.
     */
    public RecordTocoPromptUploadFragment_ViewBinding(final RecordTocoPromptUploadFragment target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rtev_monitor = Utils.findRequiredViewAsType(source, R.id.rtev_monitor, "field 'rtev_monitor'", RecordTocoEcgView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_heart_rate = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate, "field 'tv_heart_rate'", TextView.class);
        target.tv_toco = Utils.findRequiredViewAsType(source, R.id.tv_toco, "field 'tv_toco'", TextView.class);
        // tv_save is looked up once as a plain View, so the same object both fills the field after
        // the cast and receives the click listener.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'tv_save'");
        target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
        viewTvSave = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
        // target.tv_save once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_save();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_details, "field 'tv_details' and method 'details'");
        target.tv_details = Utils.castView(view, R.id.tv_details, "field 'tv_details'", TextView.class);
        viewTvDetails = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.details();
            }
        });
        target.acl_activity = Utils.findRequiredViewAsType(source, R.id.acl_activity, "field 'acl_activity'", ConstraintLayout.class);
        // iv_back and tv_delete only get click handlers; the fragment has no field for them, so
        // only the View is kept here for unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'delete'");
        viewTvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.delete();
            }
        });
    }

    @Override
    public void unbind() {
        RecordTocoPromptUploadFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_title = null;
        target.rtev_monitor = null;
        target.tv_time = null;
        target.tv_heart_rate = null;
        target.tv_toco = null;
        target.tv_save = null;
        target.tv_details = null;
        target.acl_activity = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // hold anonymous listeners that reference the fragment.
        viewTvSave.setOnClickListener(null);
        viewTvSave = null;
        viewTvDetails.setOnClickListener(null);
        viewTvDetails = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvDelete.setOnClickListener(null);
        viewTvDelete = null;
    }
}
