/*
 * Binds ImageFragment's single ImageView both as a field and as the click target for onClickImage,
 * and clears both on unbind.
 */
package com.obravex.chanjiangonglue.my.v;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class ImageFragment_ViewBinding implements Unbinder {
  private ImageFragment target;

  private View imageClickView;

  public ImageFragment_ViewBinding(final ImageFragment target, View source) {
    this.target = target;

    View view;
    // A single lookup serves the field and the click handler, and castView checks that the view is
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_activity_image_image, "field 'image' and method 'onClickImage'");
    target.image = Utils.castView(view, R.id.iv_activity_image_image, "field 'image'", ImageView.class);
    imageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickImage();
      }
    });
  }

  @Override
  public void unbind() {
    ImageFragment target = this.target;
    // The target is cleared before the view is, so any later unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;

    imageClickView.setOnClickListener(null);
    imageClickView = null;
  }
}
