/*
 * Shows a plain message dialog with one confirm button through a shared, stateless instance.
 */
package com.obravex.chanjiangonglue.util;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtils {
    private static final DialogUtils instance = new DialogUtils();

    public static DialogUtils getInstance() {
        return instance;
    }

    public void show(Context context, String message) {
        // A null listener on the button just dismisses the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
    }
}
