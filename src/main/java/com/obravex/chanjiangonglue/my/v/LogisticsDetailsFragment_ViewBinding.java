/*
 * Binds LogisticsDetailsFragment to its layout. The constructor assigns the list, text and image
 * views to the fragment's fields and sends debounced clicks on the back view to back, and unbind
 * reverses this once. Any required id missing from the source hierarchy makes the constructor
 * throw.
 */
package com.obravex.chanjiangonglue.my.v;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class LogisticsDetailsFragment_ViewBinding implements Unbinder {
  private LogisticsDetailsFragment target;

  /**
   * The back view is held only so unbind can detach its listener, which captures the fragment.
   */
  private View backView;

  public LogisticsDetailsFragment_ViewBinding(final LogisticsDetailsFragment fragment, View source) {
    this.target = fragment;

    View view;
    fragment.lv_details = Utils.findRequiredViewAsType(source, R.id.lv_details, "field 'lv_details'", ListView.class);
    fragment.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    fragment.tv_details = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tv_details'", TextView.class);
    fragment.tv_detailss = Utils.findRequiredViewAsType(source, R.id.tv_detailss, "field 'tv_detailss'", TextView.class);
    fragment.tv_details_num = Utils.findRequiredViewAsType(source, R.id.tv_details_num, "field 'tv_details_num'", TextView.class);
    fragment.iv_no_bg = Utils.findRequiredViewAsType(source, R.id.iv_no_bg, "field 'iv_no_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    this.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.back();
      }
    });
  }

  @Override
  public void unbind() {
    LogisticsDetailsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields makes any second unbind throw instead of repeating the
    // work. The fragment's response handler checks tv_detailss to detect this released state.
    this.target = null;

    target.lv_details = null;
    target.tv_title = null;
    target.tv_details = null;
    target.tv_detailss = null;
    target.tv_details_num = null;
    target.iv_no_bg = null;

    this.backView.setOnClickListener(null);
    this.backView = null;
  }
}
