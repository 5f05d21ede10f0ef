/*
 * Binds HeartRecordActivity's title and list views and sends clicks on the back icon to back(),
 * and unbind() undoes all of it. The constructor must run before those fields are used, and
 * unbind() may run only once.
 */
package com.obravex.chanjiangonglue.record.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class HeartRecordActivity_ViewBinding implements Unbinder {
  private HeartRecordActivity target;

  /**
   * Kept so unbind() can detach the click listener set on it.
   */
  private View viewBack;

  @UiThread
  public HeartRecordActivity_ViewBinding(final HeartRecordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout, putting the quoted description in the message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.lv_heart = Utils.findRequiredViewAsType(source, R.id.lv_heart, "field 'lv_heart'", ListView.class);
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
    HeartRecordActivity target = this.target;
    // A second unbind() fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.lv_heart = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
