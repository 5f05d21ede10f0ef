/*
 * Binds a QuickeningCardiacActivity to its layout. Each required view is located under the source
 * root and stored in the activity's fields, and four views forward debounced clicks to look_amend,
 * details, back and submit. view_details and tv_submit are click-only, so they are held solely in
 * this class's private fields, which unbind uses to remove every listener. The constructor runs
 * once on the UI thread; unbind nulls the activity's view fields and can be called only once.
 */
package com.obravex.chanjiangonglue.home.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.view.MyListView;
import com.obravex.chanjiangonglue.weiget.AutoConstraintLayout;

public class QuickeningCardiacActivity_ViewBinding implements Unbinder {
  private QuickeningCardiacActivity target;

  private View viewLookAmend;

  /**
   * Holds the view_details view, which has no matching field on the activity, so this is the only
   * reference used to detach its listener.
   */
  private View viewDetails;

  private View viewBack;

  private View viewSubmit;

  @UiThread
  public QuickeningCardiacActivity_ViewBinding(final QuickeningCardiacActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Looked up once as View and then cast, because tv_look_amend both fills a field and receives
    // the look_amend click.
    view = Utils.findRequiredView(source, R.id.tv_look_amend, "field 'tv_look_amend' and method 'look_amend'");
    target.tv_look_amend = Utils.castView(view, R.id.tv_look_amend, "field 'tv_look_amend'", TextView.class);
    viewLookAmend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.look_amend();
      }
    });
    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.acl_single_selection = Utils.findRequiredViewAsType(source, R.id.acl_single_selection, "field 'acl_single_selection'", AutoConstraintLayout.class);
    target.lv_history = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'lv_history'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.view_details, "method 'details'");
    viewDetails = view;
    // The debounced listener helps stop a fast double tap from starting the next screen twice
    // through details.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.details();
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
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    viewSubmit = view;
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
    QuickeningCardiacActivity target = this.target;
    // Throws on a repeated unbind, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_look_amend = null;
    target.wv_content = null;
    target.tv_name = null;
    target.acl_single_selection = null;
    target.lv_history = null;

    viewLookAmend.setOnClickListener(null);
    viewLookAmend = null;
    viewDetails.setOnClickListener(null);
    viewDetails = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
