/*
 * Connects MyFragment's annotated fields and click handlers to its inflated layout. The
 * constructor looks up each required view by id, assigns the display views to the fragment's
 * fields with a type check, and attaches a DebouncingOnClickListener that calls the matching
 * fragment method. Every clicked view is kept in a field here so that unbind can later detach its
 * listener. Unbind clears the fragment's view fields and may run only once.
 */
package com.obravex.chanjiangonglue.my.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.view.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment; null after unbind, which is how a repeated unbind is detected.
   */
  private MyFragment target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View photoView;
  private View exitView;
  private View endServiceView;
  private View informationView;
  private View accountView;
  private View usView;
  private View logisticsView;
  private View reportView;
  private View buyView;
  private View orderView;
  private View notLoginPhotoView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_fragment_my_name, "field 'name'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.tv_fragment_my_age, "field 'age'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_fragment_my_time, "field 'time'", TextView.class);
    target.expirationDate = Utils.findRequiredViewAsType(source, R.id.tv_expiration_date, "field 'expirationDate'", TextView.class);
    // The photo view is both a field and a click target, so it is found once, then cast separately
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_fragment_my_photo, "field 'photo' and method 'photo'");
    target.photo = Utils.castView(view, R.id.iv_fragment_my_photo, "field 'photo'", CircleImageView.class);
    photoView = view;
    // The debouncing listener ignores a click that arrives right after another, so a double tap
    // does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.photo();
      }
    });
    target.loginBg = Utils.findRequiredViewAsType(source, R.id.cl_fragment_my_login_bg, "field 'loginBg'", ConstraintLayout.class);
    target.noLoginBg = Utils.findRequiredViewAsType(source, R.id.cl_no_login_bg, "field 'noLoginBg'", ConstraintLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.sv_fragment_my_root, "field 'rootLayout'", ScrollView.class);
    // The menu views from here on only carry click handlers and are never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'exit'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_service, "method 'endService'");
    endServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.endService();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_information, "method 'information'");
    informationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.information();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_account, "method 'account'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.account();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_us, "method 'us'");
    usView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.us();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_logistics, "method 'logistics'");
    logisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logistics();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_report, "method 'report'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.report();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_buy, "method 'buy'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buy();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_order, "method 'order'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.order();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notlogin_photo, "method 'iv_notlogin_photo'");
    notLoginPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_notlogin_photo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second call fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above catches any later call.
    this.target = null;

    target.name = null;
    target.age = null;
    target.time = null;
    target.expirationDate = null;
    target.photo = null;
    target.loginBg = null;
    target.noLoginBg = null;
    target.rootLayout = null;

    // Removing the listeners stops the views from keeping the fragment reachable after unbind.
    photoView.setOnClickListener(null);
    photoView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    endServiceView.setOnClickListener(null);
    endServiceView = null;
    informationView.setOnClickListener(null);
    informationView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    usView.setOnClickListener(null);
    usView = null;
    logisticsView.setOnClickListener(null);
    logisticsView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    notLoginPhotoView.setOnClickListener(null);
    notLoginPhotoView = null;
  }
}
