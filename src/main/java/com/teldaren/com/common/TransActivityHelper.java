/*
 * Finds, on API 26 only, activities whose theme is translucent or floating, and sets their
 * recorded screen orientation to unspecified by reflection on Activity's private mActivityInfo
 * field. isNeedInterceptRequestedOrientation is public, so an activity can run the same check
 * itself.
 */
package com.teldaren.com.common;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import java.lang.reflect.Field;

/**
 * Android 8.0 (API 26) throws "Only fullscreen opaque activities can request orientation" for a
 * translucent or floating activity with a fixed orientation; this clears the orientation of such
 * activities and tells them to ignore setRequestedOrientation.
 */
public class TransActivityHelper {

    /**
     * Call before super.onCreate.
     */
    public static void checkIfNeedFixOrientation(Activity activity) {
        // Other API levels and opaque activities are left untouched.
        if (isNeedInterceptRequestedOrientation(activity)) {
            try {
                // This is a private framework field; a failure to find or read it is caught below
                // and leaves the orientation as it was.
                Field field = Activity.class.getDeclaredField("mActivityInfo");
                field.setAccessible(true);
                ActivityInfo info = (ActivityInfo) field.get(activity);
                info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            } catch (Exception e) {
                // A failure is only logged, so the activity still starts but keeps its fixed
                // orientation.
                e.printStackTrace();
            }
        }
    }

    public static boolean isNeedInterceptRequestedOrientation(Activity activity) {
        // Matches exactly O, not O and later: SDK 27, for example, returns false here.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating(activity);
    }

    private static boolean isTranslucentOrFloating(Activity activity) {
        // Attribute ids in ascending order, as obtainStyledAttributes expects.
        TypedArray ta = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        try {
            // Index 0 is windowIsFloating and index 1 is windowIsTranslucent, following the array
            // order; an attribute the theme lacks counts as false.
            return ta.getBoolean(0, false) || ta.getBoolean(1, false);
        } finally {
            // Recycled in finally, so the TypedArray is released even if getBoolean throws.
            ta.recycle();
        }
    }
}
