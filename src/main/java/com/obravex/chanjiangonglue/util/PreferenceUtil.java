/*
 * Reads and writes booleans in a named private preferences file.
 */
package com.obravex.chanjiangonglue.util;

import android.content.Context;

public class PreferenceUtil {
    public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        // apply writes in the background, so the call returns before the value is on disk.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
