/*
 * Connects HeartRateListActivity's view fields to views found by id in a root view, and routes
 * debounced back clicks to its back method; unbind reverses this. Every lookup is required, so a
 * missing id or a view of the wrong type fails during construction rather than later. unbind may
 * be called only once: a second call finds the target already cleared and throws.
 */
package com.obravex.chanjiangonglue.home.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.view.MyListView;
import com.obravex.chanjiangonglue.view.MyScrollView;

public class HeartRateListActivity_ViewBinding implements Unbinder {
  private HeartRateListActivity target;

  /**
   * Kept so unbind can detach the back-click listener; the back view has no field of its own on
   * the activity.
   */
  private View backView;

  @UiThread
  public HeartRateListActivity_ViewBinding(final HeartRateListActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.head_bg = Utils.findRequiredViewAsType(source, R.id.head_bg, "field 'head_bg'", ImageView.class);
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", MyScrollView.class);
    target.mlv_heart_rate = Utils.findRequiredViewAsType(source, R.id.mlv_heart_rate, "field 'mlv_heart_rate'", MyListView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_head_bgimg = Utils.findRequiredViewAsType(source, R.id.iv_head_bgimg, "field 'iv_head_bgimg'", ImageView.class);
    // Looked up as a plain View, so any view type in the layout is accepted here. The activity
    // resizes this view as the spacer below the list.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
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
    HeartRateListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.head_bg = null;
    target.sv_content = null;
    target.mlv_heart_rate = null;
    target.iv_bg = null;
    target.iv_head_bgimg = null;
    target.view = null;
    target.rl_bg = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
