/*
 * Thin static wrappers over android.util.Log. The info, warn and error methods pass the message
 * through String.valueOf, while debug first runs it through format. The log method writes at info
 * level under the fixed TAG instead of a caller's tag.
 */
package com.sensetime.sensearsourcemanager.util;

import android.util.Log;

/**
 * The library's log: android Log under the caller's tag; debug messages take format arguments.
 */
public final class Logger2 {
    private static final String TAG = "SenseArMaterial";

    private Logger2() {
    }

    public static void debug(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void info(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so the call always gets a
        // non-null string.
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * Without arguments the message is kept as it is, so a '%' in it is not read as a format.
     */
    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            // Placeholders that don't fit the arguments, e.g. "%d" given a String, make
            // String.format throw; the catch then logs the raw pattern instead of failing the
            // caller.
            return String.format(msg, args);
        } catch (Exception e) {
            return msg;
        }
    }
}
