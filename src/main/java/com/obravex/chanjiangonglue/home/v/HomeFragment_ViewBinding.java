/*
 * Connects HomeFragment's annotated fields and its failure() click handler to views in the
 * inflated layout, and clears those links in unbind.
 */
package com.obravex.chanjiangonglue.home.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.obravex.chanjiangonglue.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View failureView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment homeFragment, View source) {
    target = homeFragment;

    // findRequiredViewAsType throws if the id is absent or of another type, so the layout must
    // contain all four views.
    homeFragment.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    homeFragment.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    homeFragment.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    homeFragment.llFailure = Utils.findRequiredViewAsType(source, R.id.ll_failure, "field 'llFailure'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.tv_failure, "method 'failure'");
    failureView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one burst of taps starts at most one
    // retry load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        homeFragment.failure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment homeFragment = target;
    // A second unbind finds target already null and throws, so each binding may be cleared only
    // once.
    if (homeFragment == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    homeFragment.tvTitle = null;
    homeFragment.slidingTabLayout = null;
    homeFragment.viewPager = null;
    homeFragment.llFailure = null;

    // Removing the listener drops the anonymous listener's reference to the fragment along with
    // the field.
    failureView.setOnClickListener(null);
    failureView = null;
  }
}
