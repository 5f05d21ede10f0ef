/*
 * Wires an InformationFragment to its inflated layout. The constructor looks up each required view
 * in the source hierarchy and assigns the title, portrait, detail text views and container to the
 * fragment's fields. It also attaches debounced click listeners that send taps on eight views to
 * the fragment's handler methods. Those clicked views are kept in fields so that unbind can detach
 * their listeners later. The constructor needs the layout to exist already, and unbind may run
 * only once; after it the fragment's view fields are null and no listener references the fragment.
 */
package com.obravex.chanjiangonglue.my.v;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.view.CircleImageView;

public class InformationFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is set to null by unbind, and that null value is what marks the
   * bindings as already released.
   */
  private InformationFragment target;

  /**
   * Clickable views whose anonymous listeners capture the fragment. They are kept only so unbind
   * can remove those listeners and drop the references.
   */
  private View portraitView;

  private View backView;

  private View nameView;

  private View ageView;

  private View predictDateView;

  private View mamPhoneView;

  private View urgencyPhoneView;

  private View saveView;

  /**
   * Each lookup throws if its id is absent from source, and the quoted field or method name goes
   * into the error message. A layout missing any of these views therefore fails here rather than
   * at first use.
   */
  public InformationFragment_ViewBinding(final InformationFragment fragment, View source) {
    this.target = fragment;

    View view;
    fragment.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The portrait view is looked up once and used twice: cast to CircleImageView for the field,
    // and kept untyped to receive the click listener. castView throws if the view is of another
    // type.
    view = Utils.findRequiredView(source, R.id.niv_portrait, "field 'niv_portrait' and method 'portrait'");
    fragment.niv_portrait = Utils.castView(view, R.id.niv_portrait, "field 'niv_portrait'", CircleImageView.class);
    this.portraitView = view;
    // Debounced so that rapid repeated taps do not call portrait several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.portrait();
      }
    });
    fragment.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_fragment_information_name, "field 'tv_name'", TextView.class);
    fragment.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    fragment.tv_predict_date = Utils.findRequiredViewAsType(source, R.id.tv_predict_date, "field 'tv_predict_date'", TextView.class);
    fragment.tv_mam_phone = Utils.findRequiredViewAsType(source, R.id.tv_mam_phone, "field 'tv_mam_phone'", TextView.class);
    fragment.tv_urgency_phone = Utils.findRequiredViewAsType(source, R.id.tv_urgency_phone, "field 'tv_urgency_phone'", TextView.class);
    fragment.acl_information = Utils.findRequiredViewAsType(source, R.id.acl_information, "field 'acl_information'", ConstraintLayout.class);
    // The back, name, age, date, phone and save views have no fields on the fragment. They are
    // looked up only to route clicks to the matching handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    this.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_name, "method 'name'");
    this.nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.name();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_age, "method 'age'");
    this.ageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.age();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_predict_date, "method 'predict_date'");
    this.predictDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.predict_date();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_mam_phone, "method 'mam_phone'");
    this.mamPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.mam_phone();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_urgency_phone, "method 'urgency_phone'");
    this.urgencyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.urgency_phone();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'save'");
    this.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.save();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local and the field is nulled before anything else is cleared,
    // so a second call fails fast with IllegalStateException instead of clearing twice.
    InformationFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fragment's fields lets the destroyed view hierarchy be collected while the
    // fragment instance itself lives on.
    target.tv_title = null;
    target.niv_portrait = null;
    target.tv_name = null;
    target.tv_age = null;
    target.tv_predict_date = null;
    target.tv_mam_phone = null;
    target.tv_urgency_phone = null;
    target.acl_information = null;

    // Each listener is removed before its handle is dropped because the anonymous listener holds
    // the fragment; left attached, it would keep the fragment reachable from the views.
    this.portraitView.setOnClickListener(null);
    this.portraitView = null;
    this.backView.setOnClickListener(null);
    this.backView = null;
    this.nameView.setOnClickListener(null);
    this.nameView = null;
    this.ageView.setOnClickListener(null);
    this.ageView = null;
    this.predictDateView.setOnClickListener(null);
    this.predictDateView = null;
    this.mamPhoneView.setOnClickListener(null);
    this.mamPhoneView = null;
    this.urgencyPhoneView.setOnClickListener(null);
    this.urgencyPhoneView = null;
    this.saveView.setOnClickListener(null);
    this.saveView = null;
  }
}
