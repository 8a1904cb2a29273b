/*
 * Cancels the notification whose id arrives in the NOTICE_ID extra; -1 marks a missing id, and
 * then nothing is cancelled.
 */
package com.teldaren.com.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CloseNoticeBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int noticeId = intent.getIntExtra(ResidentNotificationHelper.NOTICE_ID_KEY, -1);
        if (noticeId != -1) {
            ResidentNotificationHelper.clearNotification(context, noticeId);
        }
    }
}
