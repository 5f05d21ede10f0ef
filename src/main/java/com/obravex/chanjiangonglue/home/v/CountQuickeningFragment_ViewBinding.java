/*
 * Connects a CountQuickeningFragment's fields and click handlers to the views of an already
 * inflated layout. The constructor looks up each required view under source, assigns it to the
 * target's field, and attaches debounced listeners that call target.iv_confirm() and
 * target.back(). unbind() undoes this by nulling the fields, detaching both listeners and dropping
 * the target. Each instance is bound once and unbound at most once, because a second unbind()
 * throws.
 */
package com.obravex.chanjiangonglue.home.v;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.weiget.RoundProgressBar;

public class CountQuickeningFragment_ViewBinding implements Unbinder {
  private CountQuickeningFragment target;

  /**
   * Kept only so unbind() can detach the confirm listener; the field copy on the target is cleared
   * separately.
   */
  private View ivConfirmView;

  /**
   * The back button has no field on the target, so this reference is the only handle unbind() has
   * for removing its listener.
   */
  private View ivLeftBackView;

  public CountQuickeningFragment_ViewBinding(final CountQuickeningFragment target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.roundProgress = Utils.findRequiredViewAsType(source, R.id.roundProgress, "field 'roundProgress'", RoundProgressBar.class);
    // One lookup serves both the iv_confirm field and the iv_confirm() handler; castView then
    // checks that the found view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_confirm, "field 'iv_confirm' and method 'iv_confirm'");
    target.iv_confirm = Utils.castView(view, R.id.iv_confirm, "field 'iv_confirm'", ImageView.class);
    ivConfirmView = view;
    // DebouncingOnClickListener ignores extra taps that arrive before its reset, so a quick double
    // tap triggers iv_confirm() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_confirm();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_fragment_count_quickening_time, "field 'tvTime'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_fragment_count_quickening_confirm, "field 'tvConfirm'", TextView.class);
    target.cLayout = Utils.findRequiredViewAsType(source, R.id.autocl_bg, "field 'cLayout'", ConstraintLayout.class);
    target.tv_valid_num = Utils.findRequiredViewAsType(source, R.id.tv_valid_num, "field 'tv_valid_num'", TextView.class);
    target.tv_click_num = Utils.findRequiredViewAsType(source, R.id.tv_click_num, "field 'tv_click_num'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_fragment_count_quickening_guide_add, "field 'ivAdd'", ImageView.class);
    // Only a method is bound here, so the view is never cast or stored on the target.
    view = Utils.findRequiredView(source, R.id.iv_left_back, "method 'back'");
    ivLeftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    CountQuickeningFragment target = this.target;
    // The target reference doubles as the bound flag, so calling unbind() twice fails here instead
    // of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.roundProgress = null;
    target.iv_confirm = null;
    target.tvTime = null;
    target.tvConfirm = null;
    target.cLayout = null;
    target.tv_valid_num = null;
    target.tv_click_num = null;
    target.ivAdd = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which capture
    // the fragment.
    ivConfirmView.setOnClickListener(null);
    ivConfirmView = null;
    ivLeftBackView.setOnClickListener(null);
    ivLeftBackView = null;
  }
}
