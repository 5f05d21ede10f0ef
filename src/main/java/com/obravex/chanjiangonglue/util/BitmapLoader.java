/*
 * Decodes a drawable resource into a full-size Bitmap; BitmapFactory returns null when it cannot
 * decode the resource.
 */
package com.obravex.chanjiangonglue.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {
    public static Bitmap loadBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
