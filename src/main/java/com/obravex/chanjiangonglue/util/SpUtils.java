/*
 * Stores and reads app-wide settings in one private preferences file reached through the
 * application instance. The value's runtime type chooses the typed getter or putter.
 */
package com.obravex.chanjiangonglue.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obravex.chanjiangonglue.application.MyApplication;

/** The app's one SharedPreferences file; a value comes back as the boxed type of its default. */
public class SpUtils {
    private static SharedPreferences sp() {
        return MyApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return sp().contains(key);
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        // The default's type picks the getter, so reading with a default of another type than the
        // stored one throws ClassCastException. For example, put("n", 5) followed by get("n", 5L)
        // fails.
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        // Any other default, a String included, reads a string; a null default reads a string with
        // null as the fallback.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor e = sp().edit();
        // Types other than the four boxed primitives are stored as their toString() text, so a
        // JSONObject becomes its JSON string. A null value stores null, which SharedPreferences
        // treats as removing the key.
        if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Float) e.putFloat(key, (Float) value);
        else e.putString(key, value == null ? null : value.toString());
        // apply updates memory at once and writes to disk in the background.
        e.apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public static void clear() {
        sp().edit().clear().apply();
    }
}
