/*
 * Reads Android connectivity and telephony state. Every connection check goes through
 * getActiveNetWorkInfo, which returns null when the ConnectivityManager is missing, no network is
 * active or the lookup throws; each check treats null as not connected. Reading network state
 * needs the ACCESS_NETWORK_STATE permission, whose lint check is suppressed here.
 */
package com.teldaren.com.tools.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;

public interface ToolNet
{

    /****************** 判断是否联网 Start *************************************************************/
    /**
     * 检查网络，可用状态
     */
    public static boolean isAvailable(@NonNull Context context)
    {
        // Available only means connectivity is possible; use isConnected when data must actually
        // be able to pass.
        NetworkInfo activeNetworkInfo = getActiveNetWorkInfo(context);
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }

    /**
     * 检查网络是否连接
     */
    public static boolean isConnected(@NonNull Context context)
    {
        NetworkInfo activeNetworkInfo = getActiveNetWorkInfo(context);
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * 判断是否处于 Wifi 网络状态
     */
    public static boolean isWifiConnected(@NonNull Context context)
    {
        NetworkInfo activeNetworkInfo = getActiveNetWorkInfo(context);
        // The type check looks only at the active network, so at most one of isWifiConnected and
        // isMobileConnected is true at a time.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 判断是否处于 移动运营商网络状态
     */
    public static boolean isMobileConnected(@NonNull Context context)
    {
        NetworkInfo activeNetworkInfo = getActiveNetWorkInfo(context);
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    @Nullable
    public static String getNetWorkOperatorName(@NonNull Context context)
    {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns an empty string, not null, when the telephony service is unavailable; otherwise
        // returns the registered operator's name, which may itself be empty.
        if (telephonyManager == null)
        {
            return "";
        }

        return telephonyManager.getNetworkOperatorName();
    }

    public static void openWirelessSettings(@NonNull Context context)
    {
        try
        {
            // Failures are caught and only printed, so the call may do nothing. Examples are no
            // activity handling the settings action, or a start from a non-Activity context
            // without FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @SuppressLint("MissingPermission")
    @Nullable
    public static NetworkInfo getActiveNetWorkInfo(@NonNull Context context)
    {
        NetworkInfo networkInfo = null;
        try
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null)
            {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return networkInfo;
    }

    /****************** 判断是否联网 End *************************************************************/

}
