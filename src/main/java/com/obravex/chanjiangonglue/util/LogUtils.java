/*
 * Writes debug log lines under one tag, with full stack traces for throwables.
 */
package com.obravex.chanjiangonglue.util;

import android.util.Log;

public class LogUtils {
    public static void log(Object message) {
        // A null message logs the text null through String.valueOf.
        Log.d("LogUtils", message instanceof Throwable ? Log.getStackTraceString((Throwable) message) : String.valueOf(message));
    }
}
