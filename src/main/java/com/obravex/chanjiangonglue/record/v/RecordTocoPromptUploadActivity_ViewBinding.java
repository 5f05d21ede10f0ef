/*
 * Wires the upload-prompt activity to its layout. The constructor looks up each required view by
 * id, stores it in the activity's fields, and gives four views debounced click listeners that call
 * the activity's save, details, back and delete methods. The clickable views are also kept here,
 * so that unbind can later clear the activity's fields and detach those listeners. unbind may run
 * only once.
 */
package com.obravex.chanjiangonglue.record.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.view.RecordTocoEcgView;
import com.obravex.chanjiangonglue.weiget.AutoConstraintLayout;

public class RecordTocoPromptUploadActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then treats that null as the sign that the bindings were already
   * cleared.
   */
  private RecordTocoPromptUploadActivity target;

  /**
   * These four references exist so unbind can detach the listeners. tv_save and tv_details are
   * also stored in the activity, but iv_back and tv_delete are not, so this class holds the only
   * handles to them.
   */
  private View saveView;

  private View detailsView;

  private View backView;

  private View deleteView;

  @UiThread
  public RecordTocoPromptUploadActivity_ViewBinding(final RecordTocoPromptUploadActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rtev_monitor = Utils.findRequiredViewAsType(source, R.id.rtev_monitor, "field 'rtev_monitor'", RecordTocoEcgView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_heart_rate = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate, "field 'tv_heart_rate'", TextView.class);
    target.tv_toco = Utils.findRequiredViewAsType(source, R.id.tv_toco, "field 'tv_toco'", TextView.class);
    // Looked up as a plain View first, so the same instance serves both as the cast field and as
    // the click target. A missing id fails here, with a description naming both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'tv_save'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_save();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_details, "field 'tv_details' and method 'details'");
    target.tv_details = Utils.castView(view, R.id.tv_details, "field 'tv_details'", TextView.class);
    detailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.details();
      }
    });
    target.acl_activity = Utils.findRequiredViewAsType(source, R.id.acl_activity, "field 'acl_activity'", AutoConstraintLayout.class);
    // This view is only a click target, so no activity field is assigned for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'delete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordTocoPromptUploadActivity target = this.target;
    // A second call fails fast instead of dereferencing the listener views that were already set
    // to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rtev_monitor = null;
    target.tv_time = null;
    target.tv_heart_rate = null;
    target.tv_toco = null;
    target.tv_save = null;
    target.tv_details = null;
    target.acl_activity = null;

    // Each anonymous listener captures the final target, so a view that outlives this binding
    // would keep the activity reachable unless its listener is removed.
    saveView.setOnClickListener(null);
    saveView = null;
    detailsView.setOnClickListener(null);
    detailsView = null;
    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
