/*
 * Handles a click on a pushed notification: it collapses the status bar, opens the deep-link
 * activity when a link is present, and cancels the clicked notification by the id in its extras.
 */
package com.teldaren.com.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.teldaren.com.common.deeplink.ActivityVisitorCenter;
import com.teldaren.com.common.notification.PushMessageExtrasBean;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.utils.LogUtils;

import java.lang.reflect.Method;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final int type = intent.getIntExtra("notification_type", 0);
        LogUtils.loge("NotificationClickReceiver onReceive data = " + intent.getExtras().toString());
        final String deepLink = intent.getStringExtra("deepLink");
        collapseStatusBar(context);
        // An empty or missing link skips navigation, but the notification is still cancelled
        // below.
        if (ToolText.isNotEmpty(deepLink)) {
            PushMessageExtrasBean messageBean = new PushMessageExtrasBean();
            messageBean.setDeepLink(deepLink);
            Intent deepLinkIntent = new Intent(context, ActivityVisitorCenter.class);
            deepLinkIntent.putExtra("key_received_data_from_notification", messageBean);
            // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP drops
            // activities above an existing instance of the target.
            deepLinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(deepLinkIntent);
        }
        final int noticeId = intent.getIntExtra(ResidentNotificationHelper.NOTICE_ID_KEY, -1);
        if (noticeId != -1) {
            ResidentNotificationHelper.clearNotification(context, noticeId);
        }
    }

    public void collapseStatusBar(Context context) {
        try {
            // hidden status bar service, reached by reflection
            Object statusBarService = context.getSystemService("statusbar");
            Method collapse;
            // API 16 and below expose collapse, later versions collapsePanels; any failure, such
            // as a missing method or a null service, is caught and only printed.
            if (Build.VERSION.SDK_INT <= 16) {
                collapse = statusBarService.getClass().getMethod("collapse");
            } else {
                collapse = statusBarService.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
