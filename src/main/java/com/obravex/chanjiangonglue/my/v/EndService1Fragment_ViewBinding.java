/*
 * Connects EndService1Fragment's annotated fields and click handlers to views in its layout, and
 * clears them again on unbind. The constructor resolves seven field views by id, failing at bind
 * time if any is missing, and attaches debounced listeners for city selection, back and end
 * service. The three listener views are kept here because unbind nulls the target's fields before
 * it detaches listeners, and two of them have no target field at all.
 */
package com.obravex.chanjiangonglue.my.v;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class EndService1Fragment_ViewBinding implements Unbinder {
    private EndService1Fragment target;

    /**
     * Same view as target.view_city_select, kept here so its listener can still be removed after
     * that field is nulled.
     */
    private View viewViewCitySelect;

    private View viewIvBack;

    private View viewTvEndService;

    @UiThread
    public EndService1Fragment_ViewBinding(final EndService1Fragment target, View source) {
        this.target = target;

        View view;
        target.tv_fill_in_the_courier = Utils.findRequiredViewAsType(source, R.id.tv_fill_in_the_courier, "field 'tv_fill_in_the_courier'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_site = Utils.findRequiredViewAsType(source, R.id.et_site, "field 'et_site'", EditText.class);
        // A single lookup supplies both the view_city_select field and the click target for
        // city_select.
        view = Utils.findRequiredView(source, R.id.view_city_select, "field 'view_city_select' and method 'city_select'");
        target.view_city_select = view;
        viewViewCitySelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.city_select();
            }
        });
        target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_service, "method 'end_service'");
        viewTvEndService = view;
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
        EndService1Fragment target = this.target;
        // A second call lands here, because the target reference is nulled just below on the first
        // call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_fill_in_the_courier = null;
        target.tv_title = null;
        target.et_name = null;
        target.et_phone = null;
        target.et_site = null;
        target.view_city_select = null;
        target.tv_city = null;

        // Detaching the listeners drops the anonymous classes that capture the fragment, so the
        // released views no longer refer to it.
        viewViewCitySelect.setOnClickListener(null);
        viewViewCitySelect = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvEndService.setOnClickListener(null);
        viewTvEndService = null;
    }
}
