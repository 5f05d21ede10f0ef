/*
 * Binds Guide1Fragment's scroll view and images from its layout and sends clicks on the next image
 * to Next through a debouncing listener. unbind clears those fields, removes the listener and
 * throws if called a second time, since the stored target is null after the first call.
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
import com.obravex.chanjiangonglue.weiget.NongJiYuanScrollView;

public class Guide1Fragment_ViewBinding implements Unbinder {
  private Guide1Fragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View nextView;

  @UiThread
  public Guide1Fragment_ViewBinding(Guide1Fragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view is not of the given type.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NongJiYuanScrollView.class);
    target.iv_jl_fx = Utils.findRequiredViewAsType(source, R.id.iv_jl_fx, "field 'iv_jl_fx'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'iv_next' and method 'Next'");
    target.iv_next = Utils.castView(view, R.id.iv_next, "field 'iv_next'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        // Next is protected, which this class can call because it shares the fragment's package.
        target.Next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Guide1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.iv_jl_fx = null;
    target.iv_next = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
