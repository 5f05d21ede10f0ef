/*
 * Connects EndService1Activity's annotated fields and click methods to the views in its layout.
 * The constructor looks up each required view by id and assigns it to the activity's field. It
 * also attaches debouncing click listeners that call city_select, back and end_service. The three
 * clicked views are kept here so unbind can detach their listeners. unbind then clears every
 * field, and it can run only once.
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

public class EndService1Activity_ViewBinding implements Unbinder {
  private EndService1Activity target;

  private View viewBack;

  private View viewCitySelect;

  private View viewEndService;

  @UiThread
  public EndService1Activity_ViewBinding(final EndService1Activity target, View source) {
    this.target = target;

    View view;
    target.tv_fill_in_the_courier = Utils.findRequiredViewAsType(source, R.id.tv_fill_in_the_courier, "field 'tv_fill_in_the_courier'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_site = Utils.findRequiredViewAsType(source, R.id.et_site, "field 'et_site'", EditText.class);
    // view_city_select is both a bound field and a click target, so the same view is stored in the
    // activity and in viewCitySelect.
    view = Utils.findRequiredView(source, R.id.view_city_select, "field 'view_city_select' and method 'city_select'");
    target.view_city_select = view;
    viewCitySelect = view;
    // DebouncingOnClickListener drops clicks that arrive while a previous click is still being
    // dispatched, which keeps quick double taps from opening the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.city_select();
      }
    });
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_service, "method 'end_service'");
    viewEndService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.end_service();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EndService1Activity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fill_in_the_courier = null;
    target.tv_title = null;
    target.et_name = null;
    target.et_phone = null;
    target.et_site = null;
    target.view_city_select = null;
    target.tv_city = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewCitySelect.setOnClickListener(null);
    viewCitySelect = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewEndService.setOnClickListener(null);
    viewEndService = null;
  }
}
