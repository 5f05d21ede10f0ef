/*
 * Binds Guide3Fragment's next button, wave view and hand image by ID, and routes next-button
 * clicks through a debouncing listener to Next. unbind, which may run only once, nulls those
 * fields and detaches the click listener.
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
import com.obravex.chanjiangonglue.weiget.WaveView;

public class Guide3Fragment_ViewBinding implements Unbinder {
  private Guide3Fragment target;

  private View nextView;

  @UiThread
  public Guide3Fragment_ViewBinding(final Guide3Fragment target, View source) {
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
    // The cast to WaveView fails with an error naming wv_guide if the layout holds a different
    // view type at that ID.
    target.wv_guide = Utils.findRequiredViewAsType(source, R.id.wv_guide, "field 'wv_guide'", WaveView.class);
    target.iv_guide2_hand = Utils.findRequiredViewAsType(source, R.id.iv_guide2_hand, "field 'iv_guide2_hand'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Guide3Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_next = null;
    target.wv_guide = null;
    target.iv_guide2_hand = null;

    // nextView holds the clicked view itself, so the listener can still be removed after the
    // iv_next field has been nulled.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
