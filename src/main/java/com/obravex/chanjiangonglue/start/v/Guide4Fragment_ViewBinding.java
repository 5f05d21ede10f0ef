/*
 * Binds Guide4Fragment's next button and date picker by ID and wires two click targets: the next
 * button to Next and the confirm view to confirm. The fragment has no field for the confirm view,
 * so the binding keeps that view only to detach its listener later. unbind, which may run only
 * once, clears both fields and both listeners.
 */
package com.obravex.chanjiangonglue.start.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.weiget.CustomDatePicker;

public class Guide4Fragment_ViewBinding implements Unbinder {
  private Guide4Fragment target;

  private View nextView;

  private View confirmView;

  @UiThread
  public Guide4Fragment_ViewBinding(final Guide4Fragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'iv_next' and method 'Next'");
    target.iv_next = Utils.castView(view, R.id.iv_next, "field 'iv_next'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Next();
      }
    });
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", CustomDatePicker.class);
    // The error text names only the method because tv_confirm is looked up for its click and is
    // not stored in the fragment.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Guide4Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_next = null;
    target.datePicker = null;

    nextView.setOnClickListener(null);
    nextView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
