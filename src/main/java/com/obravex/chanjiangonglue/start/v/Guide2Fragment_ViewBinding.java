/*
 * Connects Guide2Fragment to its layout with ButterKnife. The constructor looks up the five image
 * views by ID, stores them in the fragment's fields and wires the next button to Next. unbind
 * reverses that, clearing the fields and the click listener so the views no longer reach the
 * fragment.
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

public class Guide2Fragment_ViewBinding implements Unbinder {
  private Guide2Fragment target;

  private View nextView;

  @UiThread
  public Guide2Fragment_ViewBinding(final Guide2Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that names this field and method if the ID is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'iv_next' and method 'Next'");
    target.iv_next = Utils.castView(view, R.id.iv_next, "field 'iv_next'", ImageView.class);
    nextView = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so
    // Next does not start MainActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Next();
      }
    });
    target.iv_guide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'iv_guide'", ImageView.class);
    target.iv_guide2_button_click_change = Utils.findRequiredViewAsType(source, R.id.iv_guide2_button_click_change, "field 'iv_guide2_button_click_change'", ImageView.class);
    target.iv_guide2_hand = Utils.findRequiredViewAsType(source, R.id.iv_guide2_hand, "field 'iv_guide2_hand'", ImageView.class);
    target.iv_guide_add = Utils.findRequiredViewAsType(source, R.id.iv_guide_add, "field 'iv_guide_add'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Guide2Fragment target = this.target;
    // A second unbind call throws here instead of failing later on the fields that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_next = null;
    target.iv_guide = null;
    target.iv_guide2_button_click_change = null;
    target.iv_guide2_hand = null;
    target.iv_guide_add = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
