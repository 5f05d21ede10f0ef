/*
 * Connects AboutUsFragment to its views. The constructor looks up three TextViews into the
 * fragment's fields and sends taps on the back arrow and agreement text to back() and
 * onClickAgreement(). unbind undoes all of this and may run only once.
 */
package com.obravex.chanjiangonglue.my.v;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class AboutUsFragment_ViewBinding implements Unbinder {
  private AboutUsFragment target;

  private View backView;

  private View agreementView;

  @UiThread
  public AboutUsFragment_ViewBinding(final AboutUsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    target.tv_app_name = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tv_app_name'", TextView.class);
    target.tv_app_versions = Utils.findRequiredViewAsType(source, R.id.tv_app_versions, "field 'tv_app_versions'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive while an earlier one is still
    // pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_login_agreement, "method 'onClickAgreement'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAgreement();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_app_name = null;
    target.tv_app_versions = null;
    target.tv_title = null;

    // The listeners are removed so these views no longer reach the fragment.
    backView.setOnClickListener(null);
    backView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
