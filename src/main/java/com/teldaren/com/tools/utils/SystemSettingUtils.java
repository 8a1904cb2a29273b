/*
 * Opens a manufacturer's auto-start settings screen chosen by Build.MANUFACTURER, and opens the
 * app details page when no row matches or the chosen screen cannot start.
 */
package com.teldaren.com.tools.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 打开手机厂商的"自启动管理"页, 找不到时打开应用详情页
 */
public class SystemSettingUtils {

    /**
     * Each row holds a substring matched against the lowercased manufacturer, then the package and
     * activity class of that screen; rows are checked in order.
     */
    private static final String[][] AUTO_START_PAGES = {
            {"xiaomi", "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
            {"huawei", "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
            {"honor", "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
            {"oppo", "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
            {"vivo", "com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"},
            {"meizu", "com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"},
            {"samsung", "com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity"},
    };

    public static void startToAutoStartSetting(Context context) {
        // A null manufacturer becomes "", which contains no row key, so it goes straight to the
        // details page.
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        for (String[] page : AUTO_START_PAGES) {
            if (brand.contains(page[0])) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(page[1], page[2]));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException | SecurityException e) {
                    // Only the first matching row is tried; on failure the loop ends and falls
                    // through to the details page.
                    break;
                }
            }
        }
        PermissionUtils.gotoAppDetailSetting(context);
    }
}
