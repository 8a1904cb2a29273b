/*
 * A static holder for one Context, set by init and read anywhere through getContext.
 */
package com.sensetime.sensearsourcemanager.util;

import android.content.Context;

/**
 * Keeps the application context for the parts of the library that have no context of their own.
 */
public final class ContextHolder {
    private static Context context;

    private ContextHolder() {
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            // The application context is preferred, so no Activity is kept alive. A null argument
            // leaves the earlier context in place.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /**
     * Null until init has been called.
     */
    public static Context getContext() {
        return context;
    }
}
