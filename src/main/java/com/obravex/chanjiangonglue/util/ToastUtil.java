/*
 * Shows a toast with the caller's message and duration, using Toast.makeText.
 */
package com.obravex.chanjiangonglue.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
