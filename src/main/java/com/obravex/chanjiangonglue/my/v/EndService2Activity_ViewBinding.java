/*
 * Binds EndService2Activity's tv_dh field and sends both the back icon and the end-service button
 * to the same back method. Each button keeps its own reference and debouncing listener so unbind
 * can detach both. unbind clears the text field and the listeners, and a second call throws.
 */
package com.obravex.chanjiangonglue.my.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class EndService2Activity_ViewBinding implements Unbinder {
  private EndService2Activity target;

  private View viewBack;

  private View viewEndService;

  @UiThread
  public EndService2Activity_ViewBinding(final EndService2Activity target, View source) {
    this.target = target;

    View view;
    target.tv_dh = Utils.findRequiredViewAsType(source, R.id.tv_dh, "field 'tv_dh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // The end-service button is wired to back, not to a separate handler, so both buttons set
    // result 300 and close the screen.
    view = Utils.findRequiredView(source, R.id.tv_end_service, "method 'back'");
    viewEndService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EndService2Activity target = this.target;
    // Guards against a second unbind after the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_dh = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewEndService.setOnClickListener(null);
    viewEndService = null;
  }
}
