/*
 * Binds the fragment's two view fields to views in its layout by id, and clears them again on
 * unbind.
 */
package com.obravex.chanjiangonglue.home.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.weiget.AutoConstraintLayout;
import com.zhouyou.recyclerview.XRecyclerView;

public class BornToCheckFragment_ViewBinding implements Unbinder {
  private BornToCheckFragment target;

  @UiThread
  public BornToCheckFragment_ViewBinding(BornToCheckFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.acl_information = Utils.findRequiredViewAsType(source, R.id.acl_information, "field 'acl_information'", AutoConstraintLayout.class);
    target.xrv_task = Utils.findRequiredViewAsType(source, R.id.xrv_task, "field 'xrv_task'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BornToCheckFragment target = this.target;
    // A second unbind fails at once; the target reference is dropped before its fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acl_information = null;
    target.xrv_task = null;
  }
}
