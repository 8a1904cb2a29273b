/*
 * Writes info logs tagged with the calling class's simple name.
 */
package com.teldaren.com.ui.livingroom.zego;

import android.util.Log;

import java.util.Locale;

/**
 * Log of the live screens: formatted messages under the calling class's name.
 */
public class AppLogger {
    private static final AppLogger INSTANCE = new AppLogger();

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public void i(Class<?> cls, String format, Object... args) {
        String msg;
        try {
            // Locale.US keeps digits and decimal points the same whatever the device language. A
            // format that does not match its arguments logs the raw format instead of throwing.
            msg = String.format(Locale.US, format, args);
        } catch (RuntimeException e) {
            msg = format;
        }
        Log.i(cls.getSimpleName(), msg);
    }
}
