/*
 * Connects an ExamineFragment's six view fields and three click handlers to an inflated layout.
 * The constructor resolves each required view under source, and the down and select icons each
 * serve as both a field and a debounced click target. iv_back is bound only for its back()
 * handler. unbind() nulls the fields, detaches every listener and drops the target, and it throws
 * if the bindings are already cleared.
 */
package com.obravex.chanjiangonglue.home.v;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class ExamineFragment_ViewBinding implements Unbinder {
  private ExamineFragment target;

  /**
   * These three view references exist so unbind() can remove the listeners it attached.
   */
  private View ivProjectDownView;

  private View ivProjectSelectView;

  private View ivBackView;

  public ExamineFragment_ViewBinding(final ExamineFragment target, View source) {
    this.target = target;

    View view;
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_examine_confirm, "field 'tvConfirm'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_examine_details, "field 'tvDetails'", TextView.class);
    // A single lookup feeds both ivDown and the downAndUp() listener; castView then checks that
    // the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_project_down, "field 'ivDown' and method 'downAndUp'");
    target.ivDown = Utils.castView(view, R.id.iv_project_down, "field 'ivDown'", ImageView.class);
    ivProjectDownView = view;
    // The debouncing listener drops repeat taps that arrive before it resets, so one quick double
    // tap toggles the details once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downAndUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_project_select, "field 'ivSelect' and method 'select'");
    target.ivSelect = Utils.castView(view, R.id.iv_project_select, "field 'ivSelect'", ImageView.class);
    ivProjectSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select();
      }
    });
    target.tv_significance = Utils.findRequiredViewAsType(source, R.id.tv_significance, "field 'tv_significance'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Only the back() method is bound, so this view gets no field on the target.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ExamineFragment target = this.target;
    // The target reference doubles as the bound flag, so a second unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirm = null;
    target.tvDetails = null;
    target.ivDown = null;
    target.ivSelect = null;
    target.tv_significance = null;
    target.tv_title = null;

    // Removing the listeners breaks the views' references to anonymous listeners that capture the
    // fragment.
    ivProjectDownView.setOnClickListener(null);
    ivProjectDownView = null;
    ivProjectSelectView.setOnClickListener(null);
    ivProjectSelectView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
