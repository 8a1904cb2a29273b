/*
 * Thin wrappers over android.util.Log: the one-argument methods log under the fixed TAG, and the
 * two-argument ones under the caller's tag.
 */
package com.teldaren.com.tools.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "teldaren";

    public static void loge(String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logw(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void logi(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logd(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
