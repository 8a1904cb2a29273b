/*
 * Returns a device identifier. It uses the Android ID when that is non-empty, otherwise a value
 * stored under "udid" in the udid_sp preferences, otherwise a newly generated one that is then
 * stored for later calls. Every result is logged.
 */
package com.teldaren.com.tools.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.tools.tool.ToolSp;

import java.util.UUID;

/**
 * @ClassName: UDIDUtil
 * @Description:优先使用ANDROID_ID，否则通过UUID 生成UDID 并保存在SharedPreferences中
 */
public final class UDIDUtil {

    private static final String UDID_SP = "udid_sp";

    private static void savePersistUdid(Context context, String udid) {
        // Uses the application context for the preferences whatever context is passed; the passed
        // context only goes to saveUdidToSD.
        ToolSp sp = new ToolSp(ApplicationBase.getContext(), UDID_SP, Context.MODE_PRIVATE);
        sp.setString("udid", udid);
        sp.commit();
        saveUdidToSD(context, udid);
    }

    private static String loadPersistUdid(Context context) {
        ToolSp sp = new ToolSp(ApplicationBase.getContext(), UDID_SP, Context.MODE_PRIVATE);
        String udid = sp.getString("udid", "default");
        // "default" marks a missing entry, so a stored value equal to that word is treated as
        // absent.
        if (!"default".equals(udid)) {
            return udid;
        }

        udid = loadUdidFromSD(context);
        if (null == udid) {
            return null;
        }

        return udid;
    }

    public static String getUDID(Context context) {
        String udid = getAndroidId(context);
        if (TextUtils.isEmpty(udid)) {
            udid = loadPersistUdid(context);
        }
        if (null == udid) {
            udid = generateUDID();
            savePersistUdid(context, udid);
        }
        LogUtils.loge("udid = " + udid);
        return udid;
    }

    private static String generateUDID() {
        // A random UUID is 36 characters with four hyphens, which leaves 32 hex digits.
        final String udid = UUID.randomUUID().toString().replaceAll("-", "").trim();
        return udid;
    }

    public static String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static void saveUdidToSD(Context context, String udid) {
    }

    private static String loadUdidFromSD(Context context) {
        return null;
    }
}
