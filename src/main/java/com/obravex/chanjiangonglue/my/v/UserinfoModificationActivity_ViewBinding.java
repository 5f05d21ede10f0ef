/*
 * Connects the user-info editing screen's views to fields of UserinfoModificationActivity, and
 * routes clicks on the header's right button to its tv_head_right_button() method and clicks on
 * the back icon to back(). The constructor looks up each view under the given root and fails if
 * one is missing. It keeps the two clickable views so unbind() can detach their listeners.
 * unbind() may run only once: it clears the activity reference first, then nulls the activity's
 * fields and the listeners.
 */
package com.obravex.chanjiangonglue.my.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class UserinfoModificationActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind(), which is how a second unbind() call is detected and rejected.
     */
    private UserinfoModificationActivity activity;

    private View headRightButtonView;
    private View backView;

    @UiThread
    public UserinfoModificationActivity_ViewBinding(final UserinfoModificationActivity activity, View view) {
        this.activity = activity;

        activity.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title,
                "field 'tv_title'", TextView.class);
        View headRightButtonView = Utils.findRequiredView(view, R.id.tv_head_right_button,
                "field 'tv_head_right_button' and method 'tv_head_right_button'");
        activity.tv_head_right_button = Utils.castView(headRightButtonView,
                R.id.tv_head_right_button, "field 'tv_head_right_button'", TextView.class);
        this.headRightButtonView = headRightButtonView;
        // ButterKnife's debouncing listener ignores repeat clicks that land before it re-enables
        // itself, so a fast double tap runs the handler once.
        headRightButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.tv_head_right_button();
            }
        });
        activity.et_content = Utils.findRequiredViewAsType(view, R.id.et_content,
                "field 'et_content'", EditText.class);

        View backView = Utils.findRequiredView(view, R.id.iv_back, "method 'back'");
        this.backView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserinfoModificationActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.tv_title = null;
        activity.tv_head_right_button = null;
        activity.et_content = null;

        headRightButtonView.setOnClickListener(null);
        this.headRightButtonView = null;
        backView.setOnClickListener(null);
        this.backView = null;
    }
}
