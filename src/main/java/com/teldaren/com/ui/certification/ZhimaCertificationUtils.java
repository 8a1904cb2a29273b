/*
 * Opens a certification URL from the server in the app identified by ALIPAY_PACKAGE, after
 * checking that it is installed; the result says whether that app was started.
 */
package com.teldaren.com.ui.certification;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.tools.tool.ToolToast;

/**
 * 芝麻认证：用支付宝打开服务器给的认证地址
 */
public class ZhimaCertificationUtils {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * @return 是否已打开支付宝进行认证
     */
    public static boolean zhimaCertificate(ActivityRx activity, String certifyUrl) {
        if (activity == null || TextUtils.isEmpty(certifyUrl)) {
            return false;
        }
        if (!hasAlipay(activity)) {
            ToolToast.showToast(R.string.screens_alipay_not_installed);
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The URL is encoded so its own query characters stay inside the url parameter instead of
        // splitting the outer link.
        intent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + Uri.encode(certifyUrl)));
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Any failure to start counts as not opened, and no message is shown.
            return false;
        }
    }

    private static boolean hasAlipay(ActivityRx activity) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // is read as absent.
            activity.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
