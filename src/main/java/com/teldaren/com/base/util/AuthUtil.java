/*
 * Reads an app's manifest meta-data values as strings, falling back to a default, and checks
 * whether a path names an existing regular file.
 */
package com.teldaren.com.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;

public class AuthUtil {

    public static String getMetaDataValue(Context context, String key, String defaultValue) {

        // 取出meta-data
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        Object value = null;
        // Any failure in the package lookup is swallowed, so the caller gets defaultValue instead
        // of an exception.
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                value = applicationInfo.metaData.get(key);
            }
        } catch (Exception e) {

        }
        if (value != null) {
            // Non-string meta-data is turned into its text form, so an integer 5 becomes "5".
            return String.valueOf(value);
        }

        return defaultValue;
    }

    public static boolean isFileExisted(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return false;

        File file = new File(filePath);
        // A path to a directory returns false because isFile fails.
        return (file.isFile() && file.exists());
    }
}
