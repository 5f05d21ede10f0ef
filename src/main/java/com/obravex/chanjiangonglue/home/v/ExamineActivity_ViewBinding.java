/*
 * Connects ExamineActivity's annotated fields and click handlers to views found under the given
 * source view, and undoes that in unbind. Each clickable view is kept in a private field so unbind
 * can later remove its listener. The listeners are DebouncingOnClickListener instances that
 * forward to downAndUp, select and back on the target. tv_confirm is bound to a field but gets no
 * listener.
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

public class ExamineActivity_ViewBinding implements Unbinder {
    private ExamineActivity target;

    /**
     * Kept only so unbind can clear these views' click listeners.
     */
    private View viewBack;
    private View viewProjectDown;
    private View viewProjectSelect;

    @UiThread
    public ExamineActivity_ViewBinding(final ExamineActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type fails here; the description string names the
        // field in that error.
        target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
        target.tv_details = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tv_details'", TextView.class);
        // One lookup serves both the field cast and the listener, so the field and the clickable
        // view are the same object.
        view = Utils.findRequiredView(source, R.id.iv_project_down, "field 'iv_project_down' and method 'downAndUp'");
        target.iv_project_down = Utils.castView(view, R.id.iv_project_down, "field 'iv_project_down'", ImageView.class);
        viewProjectDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.downAndUp();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_project_select, "field 'iv_project_select' and method 'select'");
        target.iv_project_select = Utils.castView(view, R.id.iv_project_select, "field 'iv_project_select'", ImageView.class);
        viewProjectSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.select();
            }
        });
        target.tv_significance = Utils.findRequiredViewAsType(source, R.id.tv_significance, "field 'tv_significance'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // iv_back is looked up only for its click handler and is not stored in any field of the
        // activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamineActivity target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_confirm = null;
        target.tv_details = null;
        target.iv_project_down = null;
        target.iv_project_select = null;
        target.tv_significance = null;
        target.tv_title = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer hold the activity.
        viewProjectDown.setOnClickListener(null);
        viewProjectDown = null;
        viewProjectSelect.setOnClickListener(null);
        viewProjectSelect = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
