/*
 * Wires an ImportActivity to its inflated layout. The constructor looks up each required view
 * under the given source root, stores it in the activity's fields, and attaches debounced click
 * listeners that forward to look_amend, submit and back. The private view fields keep the three
 * clickable views so that unbind can detach their listeners later. unbind works only once: it
 * nulls the activity's view fields and listeners, and a second call throws because target is
 * already null.
 */
package com.obravex.chanjiangonglue.home.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.weiget.AutoConstraintLayout;

public class ImportActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private ImportActivity target;

  private View viewLookAmend;

  private View viewSubmit;

  private View viewBack;

  @UiThread
  public ImportActivity_ViewBinding(final ImportActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_look_amend is both a field and a click target, so it is found once as a plain View and
    // then cast, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_look_amend, "field 'tv_look_amend' and method 'look_amend'");
    target.tv_look_amend = Utils.castView(view, R.id.tv_look_amend, "field 'tv_look_amend'", TextView.class);
    viewLookAmend = view;
    // A debouncing listener guards against rapid repeated taps firing look_amend more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.look_amend();
      }
    });
    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", ScrollView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.acl_single_selection = Utils.findRequiredViewAsType(source, R.id.acl_single_selection, "field 'acl_single_selection'", AutoConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportActivity target = this.target;
    // Calling unbind a second time fails here rather than dereferencing the listener views that
    // the first call already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_look_amend = null;
    target.wv_content = null;
    target.sv_content = null;
    target.et_content = null;
    target.acl_single_selection = null;

    viewLookAmend.setOnClickListener(null);
    viewLookAmend = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
