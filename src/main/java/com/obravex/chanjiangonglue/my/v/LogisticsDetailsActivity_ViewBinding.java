/*
 * ButterKnife binder for LogisticsDetailsActivity. Six required views are assigned to the
 * activity's fields, and the back arrow is wired to back() through a debouncing listener. That
 * view is kept so unbind() can remove the listener.
 */
package com.obravex.chanjiangonglue.my.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class LogisticsDetailsActivity_ViewBinding implements Unbinder {
  private LogisticsDetailsActivity target;

  private View viewBack;

  @UiThread
  public LogisticsDetailsActivity_ViewBinding(final LogisticsDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout or the view is of another type, so a
    // layout change that drops one of these ids fails at bind time.
    target.lv_details = Utils.findRequiredViewAsType(source, R.id.lv_details, "field 'lv_details'", ListView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_details = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tv_details'", TextView.class);
    target.tv_detailss = Utils.findRequiredViewAsType(source, R.id.tv_detailss, "field 'tv_detailss'", TextView.class);
    target.tv_details_num = Utils.findRequiredViewAsType(source, R.id.tv_details_num, "field 'tv_details_num'", TextView.class);
    target.iv_no_bg = Utils.findRequiredViewAsType(source, R.id.iv_no_bg, "field 'iv_no_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsDetailsActivity target = this.target;
    // unbind may run only once; the second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_details = null;
    target.tv_title = null;
    target.tv_details = null;
    target.tv_detailss = null;
    target.tv_details_num = null;
    target.iv_no_bg = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
