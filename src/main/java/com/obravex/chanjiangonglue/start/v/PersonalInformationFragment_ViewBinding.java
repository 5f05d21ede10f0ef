/*
 * Connects a PersonalInformationFragment to its inflated layout as a ButterKnife Unbinder. The
 * constructor looks up each required view by id and stores it in the fragment's fields. It also
 * attaches debouncing click listeners that forward to portrait(), et_predict_date(), save() and
 * back(). The four clicked views are kept here only so unbind() can detach their listeners later.
 * unbind() clears the fragment's fields and those listeners; it works once, and a second call
 * throws because target is already null.
 */
package com.obravex.chanjiangonglue.start.v;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.view.CircleImageView;

public class PersonalInformationFragment_ViewBinding implements Unbinder {
  private PersonalInformationFragment target;

  /**
   * Same view as target.iv_portrait, held so unbind() can remove its listener even after the
   * fragment field is nulled.
   */
  private View portraitView;

  private View predictDateView;

  private View saveView;

  private View backView;

  public PersonalInformationFragment_ViewBinding(final PersonalInformationFragment target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The untyped lookup is used because this one view serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_portrait, "field 'iv_portrait' and method 'portrait'");
    target.iv_portrait = Utils.castView(view, R.id.iv_portrait, "field 'iv_portrait'", CircleImageView.class);
    portraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
      public void doClick(View p0) {
        target.et_predict_date();
      }
    });
    target.acl_personal_information = Utils.findRequiredViewAsType(source, R.id.acl_personal_information, "field 'acl_personal_information'", ConstraintLayout.class);
    // Save and back have no fragment field, so saveView and backView are the only references
    // through which their listeners can be cleared.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInformationFragment target = this.target;
    // target doubles as the bound flag: null means unbind() already ran, so repeating it fails
    // instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tv_title = null;
    target.iv_portrait = null;
    target.et_name = null;
    target.et_age = null;
    target.et_predict_date = null;
    target.acl_personal_information = null;
    // Listeners are removed before the references are dropped so the detached views no longer call
    // into the fragment.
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
