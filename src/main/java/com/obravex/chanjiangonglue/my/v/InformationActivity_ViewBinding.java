/*
 * ButterKnife binder for InformationActivity. The constructor fills eight view fields from the
 * inflated source and attaches debouncing click listeners to eight views, each forwarding to a
 * no-argument method on the activity: the portrait image, back, five row views and the save
 * button. Each clicked view is kept in its own field so unbind() can detach every listener and
 * clear the activity's fields, and it may do so only once.
 */
package com.obravex.chanjiangonglue.my.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.view.CircleImageView;
import com.obravex.chanjiangonglue.weiget.AutoConstraintLayout;

public class InformationActivity_ViewBinding implements Unbinder {
  private InformationActivity target;

  private View viewPortrait;

  private View viewName;

  private View viewAge;

  private View viewPredictDate;

  private View viewMamPhone;

  private View viewUrgencyPhone;

  private View viewSave;

  private View viewBack;

  @UiThread
  public InformationActivity_ViewBinding(final InformationActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // niv_portrait is both a bound field and a click target, so it is found once and then cast to
    // CircleImageView; a view of another type makes castView throw.
    view = Utils.findRequiredView(source, R.id.niv_portrait, "field 'niv_portrait' and method 'portrait'");
    target.niv_portrait = Utils.castView(view, R.id.niv_portrait, "field 'niv_portrait'", CircleImageView.class);
    viewPortrait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.portrait();
      }
    });
    // These text views only display values; the taps are bound to the separate view_name,
    // view_age, view_predict_date, view_mam_phone and view_urgency_phone ids further down.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_predict_date = Utils.findRequiredViewAsType(source, R.id.tv_predict_date, "field 'tv_predict_date'", TextView.class);
    target.tv_mam_phone = Utils.findRequiredViewAsType(source, R.id.tv_mam_phone, "field 'tv_mam_phone'", TextView.class);
    target.tv_urgency_phone = Utils.findRequiredViewAsType(source, R.id.tv_urgency_phone, "field 'tv_urgency_phone'", TextView.class);
    // acl_information is bound only as a field, with no click listener.
    target.acl_information = Utils.findRequiredViewAsType(source, R.id.acl_information, "field 'acl_information'", AutoConstraintLayout.class);
    // iv_back has no field on the activity, so only viewBack keeps it, for unbind to detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_name, "method 'name'");
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.name();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_age, "method 'age'");
    viewAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.age();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_predict_date, "method 'predict_date'");
    viewPredictDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.predict_date();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_mam_phone, "method 'mam_phone'");
    viewMamPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mam_phone();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_urgency_phone, "method 'urgency_phone'");
    viewUrgencyPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.urgency_phone();
      }
    });
    // The save button tv_save is bound only as a click target, not as a field.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'save'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationActivity target = this.target;
    // Calling unbind twice throws, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.niv_portrait = null;
    target.tv_name = null;
    target.tv_age = null;
    target.tv_predict_date = null;
    target.tv_mam_phone = null;
    target.tv_urgency_phone = null;
    target.acl_information = null;

    // Listeners are removed in a different order than they were added; each removal is
    // independent, so the order has no effect.
    viewPortrait.setOnClickListener(null);
    viewPortrait = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewAge.setOnClickListener(null);
    viewAge = null;
    viewPredictDate.setOnClickListener(null);
    viewPredictDate = null;
    viewMamPhone.setOnClickListener(null);
    viewMamPhone = null;
    viewUrgencyPhone.setOnClickListener(null);
    viewUrgencyPhone = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
