/*
 * Looks up the personal-information screen's views in a root view and stores them in the
 * activity's fields. Clicks on the portrait, the predicted-date field, the save button and the
 * back arrow go to the activity's portrait(), et_predict_date(), save() and back(). Each lookup
 * goes through ButterKnife's Utils, which throws when a required id is missing or has the wrong
 * type, so the layout must contain all of them. The four clickable views are kept so unbind() can
 * remove their listeners. unbind() works once; a second call throws because target is then null.
 */
package com.obravex.chanjiangonglue.start.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.view.CircleImageView;
import com.obravex.chanjiangonglue.weiget.AutoConstraintLayout;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is null after unbind(), which is how a repeated unbind() is detected.
   */
  private PersonalInformationActivity target;

  private View portraitView;

  private View predictDateView;

  private View saveView;

  private View backView;

  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    // One lookup serves both the iv_portrait field and the click handler, so the cast and the
    // listener use the same view.
    view = Utils.findRequiredView(source, R.id.iv_portrait, "field 'iv_portrait' and method 'portrait'");
    target.iv_portrait = Utils.castView(view, R.id.iv_portrait, "field 'iv_portrait'", CircleImageView.class);
    portraitView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before it calls through to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.portrait();
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_age = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'et_age'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_predict_date, "field 'et_predict_date' and method 'et_predict_date'");
    target.et_predict_date = Utils.castView(view, R.id.et_predict_date, "field 'et_predict_date'", EditText.class);
    predictDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.et_predict_date();
      }
    });
    target.acl_personal_information = Utils.findRequiredViewAsType(source, R.id.acl_personal_information, "field 'acl_personal_information'", AutoConstraintLayout.class);
    // Save and back have handlers but no fields, so only the listener holder keeps a reference to
    // these views.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_portrait = null;
    target.et_name = null;
    target.et_age = null;
    target.et_predict_date = null;
    target.acl_personal_information = null;

    // Listeners are cleared before the references are dropped, so the views no longer reach the
    // activity through the anonymous listeners.
    portraitView.setOnClickListener(null);
    portraitView = null;
    predictDateView.setOnClickListener(null);
    predictDateView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
