/*
 * ButterKnife binder for ImageActivity. The single image view is both an injected field and the
 * click target for onClickImage(), and unbind() reverses both exactly once.
 */
package com.obravex.chanjiangonglue.my.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class ImageActivity_ViewBinding implements Unbinder {
  private ImageActivity target;

  private View viewImage;

  @UiThread
  public ImageActivity_ViewBinding(final ImageActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast, because the same view serves as the field and as
    // the listener owner; castView throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_activity_image_image, "field 'image' and method 'onClickImage'");
    target.image = Utils.castView(view, R.id.iv_activity_image_image, "field 'image'", ImageView.class);
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;

    viewImage.setOnClickListener(null);
    viewImage = null;
  }
}
