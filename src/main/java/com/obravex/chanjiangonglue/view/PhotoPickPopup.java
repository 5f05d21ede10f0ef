/*
 * Uses the pop_photo_pick layout. The album and camera rows run the caller's listeners, which do
 * not close the popup, while cancel and outside taps still dismiss it.
 */
package com.obravex.chanjiangonglue.view;

import android.app.Activity;
import android.view.View;

import com.obravex.chanjiangonglue.R;

/**
 * Bottom sheet: pick a photo from the album or take one with the camera.
 */
public class PhotoPickPopup extends MessagePopup {
    public PhotoPickPopup(Activity context, View.OnClickListener albumListener, View.OnClickListener cameraListener) {
        super(context, R.layout.pop_photo_pick, null);
        popupView.findViewById(R.id.tv_album).setOnClickListener(albumListener);
        popupView.findViewById(R.id.tv_camera).setOnClickListener(cameraListener);
    }
}
