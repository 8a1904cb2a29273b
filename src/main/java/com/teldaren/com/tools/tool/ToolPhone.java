/*
 * Phone-number and app-memory helpers. The memory getters read Java heap figures from Runtime and
 * convert bytes to megabytes by dividing by 1024 * 1024, so 268435456 bytes reports 256.0. A null
 * context or a missing ActivityManager gives 0.
 */
package com.teldaren.com.tools.tool;

import android.app.ActivityManager;
import android.content.Context;

public interface ToolPhone
{

    public static boolean isValidPhone(String phone)
    {
        // Only the length is checked, so any 11-character string passes; a null argument throws
        // NullPointerException.
        return phone.length() == 11;
    }

    /**
     * 获取 应用运行时最大内存，单位 M（除以 1024*1024）
     */
    public static float getPhoneMaxMemory(Context context)
    {
        if (context == null)
        {
            return 0;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null)
        {
            return 0;
        }

        return (float) (Runtime.getRuntime().maxMemory() * 1.0 / (1024 * 1024));
    }

    /**
     * 获取 应用运行时总内存，单位 M（除以 1024*1024）
     */
    public static float getPhoneTotalMemory(Context context)
    {
        if (context == null)
        {
            return 0;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null)
        {
            return 0;
        }

        return (float) (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024));
    }

    /**
     * 获取 应用运行时空闲内存，单位 M（除以 1024*1024）
     */
    public static float getPhoneFreeMemory(Context context)
    {
        if (context == null)
        {
            return 0;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null)
        {
            return 0;
        }

        return (float) (Runtime.getRuntime().freeMemory() * 1.0 / (1024 * 1024));
    }

    /**
     * 判断空闲内存是否太少（小于1024M）
     */
    public static boolean isPhoneMemoryNotEnough(Context context)
    {
        // Compares the free part of the currently allocated heap, in megabytes, against 1024. A
        // null context makes the free value 0, so the result is true.
        return getPhoneFreeMemory(context) < 1024;
    }
}
