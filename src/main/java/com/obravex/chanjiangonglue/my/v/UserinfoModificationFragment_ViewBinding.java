/*
 * Connects UserinfoModificationFragment's annotated fields and click handlers to views in its
 * inflated layout, and undoes that on unbind. The constructor looks up each required view by id,
 * checks it against the field's type, and attaches click listeners that call
 * tv_head_right_button() and back(). unbind() nulls the fields and detaches both listeners, and it
 * may run only once per binding.
 */
package com.obravex.chanjiangonglue.my.v;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class UserinfoModificationFragment_ViewBinding implements Unbinder {
    private UserinfoModificationFragment target;

    /**
     * Kept so unbind can detach the listener after the fragment's own field has been nulled.
     */
    private View headRightButton;
    /**
     * The back arrow has no field in the fragment, so this reference is the only way unbind can
     * reach it.
     */
    private View backButton;

    @UiThread
    public UserinfoModificationFragment_ViewBinding(final UserinfoModificationFragment target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // Looked up once as a plain View because it serves both as a field and as a click source;
        // the cast below then checks that it is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_head_right_button, "field 'tv_head_right_button' and method 'tv_head_right_button'");
        target.tv_head_right_button = Utils.castView(view, R.id.tv_head_right_button, "field 'tv_head_right_button'", TextView.class);
        headRightButton = view;
        // The debouncing listener ignores taps that follow in quick succession, so one burst of
        // taps sets the result and pops only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_head_right_button();
            }
        });
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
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
        UserinfoModificationFragment target = this.target;
        // A second call fails here instead of reaching the already-nulled listener views below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_title = null;
        target.tv_head_right_button = null;
        target.et_content = null;

        headRightButton.setOnClickListener(null);
        headRightButton = null;
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
