// Stand-in for AndroidUtilCode's ActivityUtils: starts an activity from the application.
package com.blankj.utilcode.util;

import android.content.Intent;

public final class ActivityUtils {
    public static void startActivity(Intent intent) {
        // Always started from the application with NEW_TASK; the library starts from the top
        // activity when there is one.
        Utils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
