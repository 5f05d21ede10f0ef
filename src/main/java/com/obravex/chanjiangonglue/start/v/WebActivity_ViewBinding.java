/*
 * Binds WebActivity's back ImageView from a root view and routes its clicks, with debouncing, to
 * onBack(). unbind() clears the field and the listener, and it throws if called twice.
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

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View backView;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    View view;
    // The same view fills the back field and receives the listener, and it is kept so unbind() can
    // detach it.
    view = Utils.findRequiredView(source, R.id.web_activity_back, "field 'back' and method 'onBack'");
    target.back = Utils.castView(view, R.id.web_activity_back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // target is null only after a previous unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
