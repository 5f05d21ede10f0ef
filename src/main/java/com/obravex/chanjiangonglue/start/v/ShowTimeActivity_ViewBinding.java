/*
 * Binds ShowTimeActivity's two time text views and its confirm text from a root view, and sends a
 * click on the confirm text to onKnow() through a debouncing listener. unbind() clears the fields
 * and the listener, and it throws IllegalStateException if called a second time.
 */
package com.obravex.chanjiangonglue.start.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class ShowTimeActivity_ViewBinding implements Unbinder {
  private ShowTimeActivity target;

  private View deterMineView;

  @UiThread
  public ShowTimeActivity_ViewBinding(ShowTimeActivity target, View source) {
    this.target = target;

    target.pregnantTime = Utils.findRequiredViewAsType(source, R.id.text_activity_show_time_pregnant_time, "field 'pregnantTime'", TextView.class);
    target.timeChildBirth = Utils.findRequiredViewAsType(source, R.id.text_activity_show_time_pregnant_time_childbirth, "field 'timeChildBirth'", TextView.class);
    View view;
    // A single lookup supplies both the deterMine field and the view that gets the click listener;
    // that view is kept for unbind().
    view = Utils.findRequiredView(source, R.id.text_activity_show_time_determine, "field 'deterMine' and method 'onKnow'");
    target.deterMine = Utils.castView(view, R.id.text_activity_show_time_determine, "field 'deterMine'", TextView.class);
    deterMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onKnow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pregnantTime = null;
    target.timeChildBirth = null;
    target.deterMine = null;

    // Removing the listener drops the view's path to the activity through the anonymous listener.
    deterMineView.setOnClickListener(null);
    deterMineView = null;
  }
}
