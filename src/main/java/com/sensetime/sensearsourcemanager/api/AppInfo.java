/*
 * Reports the host app's version name from the package manager, using the application context
 * stored by init, and returns an empty string before init or after a failed lookup.
 */
package com.sensetime.sensearsourcemanager.api;

import android.content.Context;
import android.content.pm.PackageInfo;

public class AppInfo {
    private static Context appContext = null;
    private static String versionName = "";

    public static String getVersionName() {
        if (appContext == null) {
            return "";
        }
        // A non-empty result is kept, so after one successful lookup the package manager is not
        // queried again.
        if (!versionName.equals("")) {
            return versionName;
        }
        try {
            PackageInfo pi = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 16384);
            if (pi != null) {
                // Appending "" turns a null versionName into the text "null", which is then kept.
                versionName = pi.versionName + "";
                return versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
