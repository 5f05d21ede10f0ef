/*
 * Connects SingleSelectionFragment to its inflated layout. The constructor looks up each required
 * view by id and stores it in the fragment's field. It also attaches debounced click listeners
 * that forward taps to the fragment's look_amend, content, back and submit methods. The four
 * clicked views are also kept here so that unbind can detach their listeners. unbind is meant to
 * run once, after the views are no longer needed; it clears the fragment's view fields and this
 * object's references, and a second call throws.
 */
package com.obravex.chanjiangonglue.home.v;

import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.view.MyListView;

public class SingleSelectionFragment_ViewBinding implements Unbinder {
    private SingleSelectionFragment target;
    /**
     * Kept only so unbind can remove the click listener from this view; the same holds for the
     * other three view fields.
     */
    private View viewTvLookAmend;
    private View viewEtContent;
    private View viewIvBack;
    private View viewTvSubmit;

    @UiThread
    public SingleSelectionFragment_ViewBinding(SingleSelectionFragment target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // Fetched as a plain View first because it is both a field and a click source.
        // findRequiredView throws, quoting the description, if the id is missing from the layout,
        // and castView then checks the type.
        View view = Utils.findRequiredView(source, R.id.tv_look_amend, "field 'tv_look_amend' and method 'look_amend'");
        target.tv_look_amend = Utils.castView(view, R.id.tv_look_amend, "field 'tv_look_amend'", TextView.class);
        this.viewTvLookAmend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.look_amend();
            }
        });
        target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
        target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", ScrollView.class);
        target.acl_single_selection = Utils.findRequiredViewAsType(source, R.id.acl_single_selection, "field 'acl_single_selection'", ConstraintLayout.class);
        target.lv_details = Utils.findRequiredViewAsType(source, R.id.lv_details, "field 'lv_details'", MyListView.class);
        View view1 = Utils.findRequiredView(source, R.id.et_content, "field 'et_content' and method 'content'");
        target.et_content = Utils.castView(view1, R.id.et_content, "field 'et_content'", TextView.class);
        this.viewEtContent = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.content();
            }
        });
        target.lv_history = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'lv_history'", MyListView.class);
        // Back and submit are bound only as click targets, so no fragment field receives these
        // views.
        View view2 = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        this.viewIvBack = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
        this.viewTvSubmit = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleSelectionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind fail on the null check above instead of
        // touching the fragment twice.
        this.target = null;

        target.tv_title = null;
        target.tv_look_amend = null;
        target.wv_content = null;
        target.sv_content = null;
        target.acl_single_selection = null;
        target.lv_details = null;
        target.et_content = null;
        target.lv_history = null;

        // Listeners are removed before the references are dropped, so the anonymous listeners,
        // which hold the fragment, are no longer reachable from the views.
        this.viewTvLookAmend.setOnClickListener(null);
        this.viewTvLookAmend = null;
        this.viewEtContent.setOnClickListener(null);
        this.viewEtContent = null;
        this.viewIvBack.setOnClickListener(null);
        this.viewIvBack = null;
        this.viewTvSubmit.setOnClickListener(null);
        this.viewTvSubmit = null;
    }
}
