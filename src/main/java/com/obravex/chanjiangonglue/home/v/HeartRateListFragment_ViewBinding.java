/*
 * Connects HeartRateListFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it, and stores it in the fragment's fields. It also routes clicks on the back
 * button to back() through a debouncing listener. unbind reverses this by clearing the fields and
 * detaching the listener, and it may run only once.
 */
package com.obravex.chanjiangonglue.home.v;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.view.MyListView;
import com.obravex.chanjiangonglue.view.MyScrollView;

public class HeartRateListFragment_ViewBinding implements Unbinder {
  private HeartRateListFragment target;

  /**
   * Held only so unbind can detach the back button's click listener.
   */
  private View view;

  public HeartRateListFragment_ViewBinding(final HeartRateListFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.headBg = Utils.findRequiredViewAsType(source, R.id.head_heart_rate_list_bg, "field 'headBg'", ImageView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_heart_rate_list_content, "field 'svContent'", MyScrollView.class);
    target.myList = Utils.findRequiredViewAsType(source, R.id.mlv_heart_rate, "field 'myList'", MyListView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_heart_rate_list_bg, "field 'ivBg'", ImageView.class);
    target.ivHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_head_bgimg, "field 'ivHeadBg'", ImageView.class);
    target.view = Utils.findRequiredView(source, R.id.view_heart_rate_list, "field 'view'");
    target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
    // The back button has no field in the fragment; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    HeartRateListFragment target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.headBg = null;
    target.svContent = null;
    target.myList = null;
    target.ivBg = null;
    target.ivHeadBg = null;
    target.view = null;
    target.rl_bg = null;

    // Detaching the listener drops the anonymous listener's reference to the fragment.
    this.view.setOnClickListener(null);
    this.view = null;
  }
}
