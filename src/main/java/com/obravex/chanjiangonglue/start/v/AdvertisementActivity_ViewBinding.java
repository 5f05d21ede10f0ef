/*
 * Connects AdvertisementActivity's fields to the views in its layout and routes clicks to it. The
 * constructor looks up each view by id, casts it to the field's type, stores it in the activity,
 * and sets click listeners that call clickTarget for the video, image and lower image and
 * clickSkip for the time label. unbind reverses this by clearing the fields and listeners, and may
 * be called only once.
 */
package com.obravex.chanjiangonglue.start.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class AdvertisementActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private AdvertisementActivity target;

  /**
   * The views that carry listeners are kept here so unbind can remove them.
   */
  private View playerView;

  private View imageView;

  private View imageDownView;

  private View timeView;

  @UiThread
  public AdvertisementActivity_ViewBinding(final AdvertisementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id; the text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.video_activity_advertisement, "field 'player' and method 'clickTarget'");
    target.player = Utils.castView(view, R.id.video_activity_advertisement, "field 'player'", VideoView.class);
    playerView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so one tap
    // does not run clickTarget twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.clickTarget();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_activity_advertisement, "field 'image' and method 'clickTarget'");
    target.image = Utils.castView(view, R.id.image_activity_advertisement, "field 'image'", ImageView.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.clickTarget();
      }
    });
    // The upper split image only gets a field and no click listener, so tapping it does not open
    // the target.
    target.imageUp = Utils.findRequiredViewAsType(source, R.id.image_activity_advertisement_up, "field 'imageUp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_activity_advertisement_down, "field 'imageDown' and method 'clickTarget'");
    target.imageDown = Utils.castView(view, R.id.image_activity_advertisement_down, "field 'imageDown'", ImageView.class);
    imageDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.clickTarget();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_activity_advertisement_time, "field 'time' and method 'clickSkip'");
    target.time = Utils.castView(view, R.id.text_activity_advertisement_time, "field 'time'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.clickSkip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertisementActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player = null;
    target.image = null;
    target.imageUp = null;
    target.imageDown = null;
    target.time = null;

    // Removing the listeners drops their references to the activity.
    playerView.setOnClickListener(null);
    playerView = null;
    imageView.setOnClickListener(null);
    imageView = null;
    imageDownView.setOnClickListener(null);
    imageDownView = null;
    timeView.setOnClickListener(null);
    timeView = null;
  }
}
