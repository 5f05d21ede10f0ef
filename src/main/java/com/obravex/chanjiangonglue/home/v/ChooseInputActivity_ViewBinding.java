/*
 * Connects ChooseInputActivity's layout to its fields and click methods. The constructor looks up
 * each view by id and assigns the matching field. It routes taps on the look-amend text, the
 * single details row, back and submit through debouncing listeners to look_amend, ll_one_details,
 * back and submit. unbind clears every field and listener and may run only once per binding.
 */
package com.obravex.chanjiangonglue.home.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.view.MyListView;

public class ChooseInputActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings are already released.
   */
  private ChooseInputActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View lookAmendView;
  private View llOneDetailsView;
  private View backView;
  private View submitView;

  @UiThread
  public ChooseInputActivity_ViewBinding(ChooseInputActivity target, View source) {
    this.target = target;

    // A missing view or a view of another type throws, with a message naming the field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    // The view is both a field and a click target, so it is found as a plain View for the listener
    // and cast separately for the field.
    view = Utils.findRequiredView(source, R.id.tv_look_amend, "field 'tv_look_amend' and method 'look_amend'");
    target.tv_look_amend = Utils.castView(view, R.id.tv_look_amend, "field 'tv_look_amend'", TextView.class);
    lookAmendView = view;
    // Debouncing listeners drop rapid repeat taps, so one tap cannot start look_amend twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.look_amend();
      }
    });
    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
    target.tv_one_details = Utils.findRequiredViewAsType(source, R.id.tv_one_details, "field 'tv_one_details'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_one_details, "field 'll_one_details' and method 'll_one_details'");
    target.ll_one_details = Utils.castView(view, R.id.ll_one_details, "field 'll_one_details'", LinearLayout.class);
    llOneDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_one_details();
      }
    });
    target.acl_single_selection = Utils.findRequiredViewAsType(source, R.id.acl_single_selection, "field 'acl_single_selection'", ConstraintLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.lv_details = Utils.findRequiredViewAsType(source, R.id.lv_details, "field 'lv_details'", MyListView.class);
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", ScrollView.class);
    // Back and submit are bound only for clicks and get no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseInputActivity target = this.target;
    // A second unbind throws IllegalStateException, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_look_amend = null;
    target.wv_content = null;
    target.tv_one_details = null;
    target.ll_one_details = null;
    target.acl_single_selection = null;
    target.tv_name = null;
    target.lv_details = null;
    target.sv_content = null;

    // Removing the listeners drops the views' references to the activity through these anonymous
    // listener classes.
    lookAmendView.setOnClickListener(null);
    lookAmendView = null;
    llOneDetailsView.setOnClickListener(null);
    llOneDetailsView = null;
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
