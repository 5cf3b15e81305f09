/*
 * All the alias methods funnel into two writers: log writes at debug level under the given tag or
 * the shared tag, and e writes at error level under the shared tag.
 */
package com.qk.zhiqin.utils;

import android.util.Log;

/** The app's switchable log: every method writes to android.util.Log while showLog is on. */
public class LogUtils {
    private static final String TAG = "zhiqin";
    public static boolean showLog = true;
    public static boolean showCrashLog = false;

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (showLog) {
            // String.valueOf turns a null message into the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String msg) { log(msg); }

    public static void d(String msg) { log(msg); }

    public static void print(String msg) { log(msg); }

    public static void b(String msg) { log(msg); }

    public static void info(String msg) { log(msg); }

    public static void logMessage(String msg) { log(msg); }

    public static void logWithTag(String tag, String msg) { log(tag, msg); }

    public static void logTag(String tag, String msg) { log(tag, msg); }

    public static void i(String tag, String msg) { log(tag, msg); }

    /**
     * Error level, always under the shared tag; there is no error variant that takes a tag.
     */
    public static void e(String msg) {
        if (showLog) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
