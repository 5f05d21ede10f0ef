/*
 * Connects QuickeningRecordActivity to its inflated views. The constructor looks up each required
 * view in source by id and stores it in the activity's field. It also gives the back icon a
 * debounced click listener that calls back(). unbind() undoes this once: it clears the fields and
 * the listener and drops the activity reference.
 */
package com.obravex.chanjiangonglue.home.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;
import com.zhouyou.recyclerview.XRecyclerView;

public class QuickeningRecordActivity_ViewBinding implements Unbinder {
  private QuickeningRecordActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View backView;

  @UiThread
  public QuickeningRecordActivity_ViewBinding(final QuickeningRecordActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.xrv_quickening_record = Utils.findRequiredViewAsType(source, R.id.xrv_quickening_record, "field 'xrv_quickening_record'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_left_back, "method 'back'");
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
    QuickeningRecordActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing
    // fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_title = null;
    target.xrv_quickening_record = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
