/*
 * Connects ImportFragment's fields and click handlers to the views of its layout. The constructor
 * finds each required view in the source view and assigns it to the fragment. It wires debouncing
 * click listeners so the report, submit and back views call look_amend, submit and back. unbind
 * reverses all of this and may run only once.
 */
package com.obravex.chanjiangonglue.home.v;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class ImportFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private ImportFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View lookAmendView;

  private View submitView;

  private View backView;

  public ImportFragment_ViewBinding(final ImportFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    // The report view is both a field and a click target, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.tv_import_look_amend, "field 'tvLookAmend' and method 'look_amend'");
    target.tvLookAmend = Utils.castView(view, R.id.tv_import_look_amend, "field 'tvLookAmend'", TextView.class);
    lookAmendView = view;
    // DebouncingOnClickListener ignores repeat clicks arriving in quick succession, so one tap
    // causes one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.look_amend();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_import_content, "field 'webView'", WebView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_import_content, "field 'svContent'", ScrollView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_import_content, "field 'etContent'", EditText.class);
    target.cLayout = Utils.findRequiredViewAsType(source, R.id.cl_import_selection, "field 'cLayout'", ConstraintLayout.class);
    // The submit and back views have no field on the fragment and are bound only for their click
    // handlers.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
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
    ImportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view is destroyed.
    target.tv_title = null;
    target.tvLookAmend = null;
    target.webView = null;
    target.svContent = null;
    target.etContent = null;
    target.cLayout = null;

    // Removing the listeners stops the views from calling back into the fragment.
    lookAmendView.setOnClickListener(null);
    lookAmendView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
