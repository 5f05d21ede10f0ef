/*
 * Binds RecordFragment's title, tab strip, pager, failure panel and empty panel, and sends clicks
 * on the failure text to failure(). unbind() clears those fields and the listener, after which the
 * fragment must not touch those views; calling it a second time throws.
 */
package com.obravex.chanjiangonglue.record.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.obravex.chanjiangonglue.R;

public class RecordFragment_ViewBinding implements Unbinder {
  private RecordFragment target;

  /**
   * Held only so unbind() can remove its click listener.
   */
  private View viewFailure;

  @UiThread
  public RecordFragment_ViewBinding(final RecordFragment target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ll_failure = Utils.findRequiredViewAsType(source, R.id.ll_failure, "field 'll_failure'", LinearLayout.class);
    target.ll_null = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'll_null'", LinearLayout.class);
    // The retry target is tv_failure, a view separate from the ll_failure panel that failure()
    // hides.
    view = Utils.findRequiredView(source, R.id.tv_failure, "method 'failure'");
    viewFailure = view;
    // DebouncingOnClickListener ignores clicks that follow too closely after one it has just
    // handled, so a fast double tap does not start overlapping reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.failure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind() trips the check above.
    this.target = null;

    target.tv_title = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.ll_failure = null;
    target.ll_null = null;

    // Removing the listener stops the view from calling into a fragment whose fields are now null.
    viewFailure.setOnClickListener(null);
    viewFailure = null;
  }
}
