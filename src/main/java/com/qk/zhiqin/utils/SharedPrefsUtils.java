/*
 * Static wrappers that write and read ints, strings and booleans in one SharedPreferences file
 * named by prefsName, opened in private mode (0). Each write opens an editor and commits. Each
 * read returns a fixed default when the key is absent: false, 0 or an empty string.
 */
package com.qk.zhiqin.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtils {
    /**
     * Public and mutable: changing it points every later call at a different preferences file, and
     * values already stored stay in the old one.
     */
    public static String prefsName = "userinfo";

    public SharedPrefsUtils() {
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor sp = context.getSharedPreferences(prefsName, 0).edit();
        sp.putInt(key, value);
        // commit writes before returning, so it blocks the calling thread.
        sp.commit();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor sp = context.getSharedPreferences(prefsName, 0).edit();
        sp.putString(key, value);
        sp.commit();
    }


    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor sp = context.getSharedPreferences(prefsName, 0).edit();
        sp.putBoolean(key, value);
        sp.commit();
    }

    public static boolean getBoolean2(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, 0);
        return sp.getBoolean(key, false);
    }

    public static int getInt2(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, 0);
        return sp.getInt(key, 0);
    }

    public static String getString2(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, 0);
        return sp.getString(key, "");
    }


}
