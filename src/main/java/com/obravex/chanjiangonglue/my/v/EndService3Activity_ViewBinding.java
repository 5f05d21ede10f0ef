/*
 * Binds EndService3Activity's title and notice TextViews and routes the back icon to back through
 * a debouncing listener. Only the back icon is kept in a field, since it is the only view with a
 * listener to remove. unbind nulls both text fields and detaches that listener. The null check on
 * target makes a second unbind throw instead of running twice.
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

public class EndService3Activity_ViewBinding implements Unbinder {
  private EndService3Activity target;

  private View viewBack;

  @UiThread
  public EndService3Activity_ViewBinding(final EndService3Activity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_gzh = Utils.findRequiredViewAsType(source, R.id.tv_gzh, "field 'tv_gzh'", TextView.class);
    // The back icon is a required view even though no field holds it, so a layout without iv_back
    // fails here.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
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
    EndService3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_gzh = null;

    // Detaching the listener stops a later tap from calling back on an activity whose fields are
    // already null.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
