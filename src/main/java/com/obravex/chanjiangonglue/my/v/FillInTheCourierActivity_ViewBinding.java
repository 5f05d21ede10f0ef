/*
 * ButterKnife binder for FillInTheCourierActivity. Its constructor looks up the five annotated
 * views in the inflated source and assigns them to the activity's fields, then wires the save and
 * back controls to tv_saves() and back() through debouncing listeners. It keeps the two clicked
 * views so unbind() can detach their listeners, and unbind() may run only once per binder.
 */
package com.obravex.chanjiangonglue.my.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class FillInTheCourierActivity_ViewBinding implements Unbinder {
  private FillInTheCourierActivity target;

  private View viewSaves;

  private View viewBack;

  @UiThread
  public FillInTheCourierActivity_ViewBinding(final FillInTheCourierActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ed_order_num = Utils.findRequiredViewAsType(source, R.id.ed_order_num, "field 'ed_order_num'", EditText.class);
    target.tv_people = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tv_people'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_consignee_address = Utils.findRequiredViewAsType(source, R.id.tv_consignee_address, "field 'tv_consignee_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_saves, "method 'tv_saves'");
    viewSaves = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap does not post the tracking number twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_saves();
      }
    });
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
    FillInTheCourierActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ed_order_num = null;
    target.tv_people = null;
    target.tv_phone = null;
    target.tv_consignee_address = null;

    // Listeners are cleared so the views no longer reach the activity through the anonymous
    // listener classes.
    viewSaves.setOnClickListener(null);
    viewSaves = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
