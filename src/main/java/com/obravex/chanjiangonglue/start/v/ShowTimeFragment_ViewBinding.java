/*
 * Binds ShowTimeFragment's two time labels and its confirm button, and routes debounced clicks on
 * the button to onKnow(). unbind() clears the three fields and the button listener, and it may run
 * only once.
 */
package com.obravex.chanjiangonglue.start.v;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class ShowTimeFragment_ViewBinding implements Unbinder {
  private ShowTimeFragment target;

  private View determineView;

  public ShowTimeFragment_ViewBinding(final ShowTimeFragment target, View source) {
    this.target = target;

    View view;
    target.pregnantTime = Utils.findRequiredViewAsType(source, R.id.text_activity_show_time_pregnant_time, "field 'pregnantTime'", TextView.class);
    target.timeChildBirth = Utils.findRequiredViewAsType(source, R.id.text_activity_show_time_pregnant_time_childbirth, "field 'timeChildBirth'", TextView.class);
    // One lookup serves both the deterMine field and the onKnow listener, so the raw view is also
    // kept in determineView.
    view = Utils.findRequiredView(source, R.id.text_activity_show_time_determine, "field 'deterMine' and method 'onKnow'");
    target.deterMine = Utils.castView(view, R.id.text_activity_show_time_determine, "field 'deterMine'", TextView.class);
    determineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKnow();
      }
    });
  }

  @Override
  public void unbind() {
    ShowTimeFragment target = this.target;
    // A null target means bindings were already cleared; a second unbind() throws rather than
    // failing on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.pregnantTime = null;
    target.timeChildBirth = null;
    target.deterMine = null;
    determineView.setOnClickListener(null);
    determineView = null;
  }
}
