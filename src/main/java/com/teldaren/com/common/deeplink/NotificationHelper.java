/*
 * Builds and reads the Bundle shape shared with ActivityVisitorCenter: a type byte and a payload
 * Parcelable under two fixed keys. createReceivedDataBundle writes it. doNotification reads it and
 * forwards a push payload's deep link to DeepLinkManager.processDeepLink4Notification. hasPushMsg
 * tests the type byte, and clearNotificationIntentData removes both keys.
 */
package com.teldaren.com.common.deeplink;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.notification.PushMessageExtrasBean;
import com.teldaren.com.tools.tool.ToolText;

public class NotificationHelper {

    /**
     * 创建通知bundle
     */
    public static Bundle createReceivedDataBundle(byte type, Parcelable extra) {
        // A null payload gives a null Bundle, which ActivityVisitorCenter.pushData ignores.
        if (extra == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putByte("key_received_data_from_visitor_bundle_data_type", type);
        bundle.putParcelable("key_received_data_from_visitor_bundle_data", extra);
        return bundle;
    }

    public static void doNotification(ActivityBaseBusiness activityBaseBusiness, Bundle bundle) {
        if (bundle == null) {
            return;
        }

        // Only a PushMessageExtrasBean is handled; a Uri payload from an outside link is ignored
        // here.
        Parcelable parcelable = bundle.getParcelable("key_received_data_from_visitor_bundle_data");
        if (parcelable instanceof PushMessageExtrasBean) {
            doNotificationReceivedData(activityBaseBusiness, (PushMessageExtrasBean) parcelable);
        }
    }

    public static void clearNotificationIntentData(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        bundle.remove("key_received_data_from_visitor_bundle_data_type");
        bundle.remove("key_received_data_from_visitor_bundle_data");
    }

    /**
     * 判断是否有通知
     */
    public static boolean hasPushMsg(Context context, ActivityBaseBusiness activityBaseBusiness, Bundle bundle) {
        if (context == null || activityBaseBusiness == null || bundle == null) {
            return false;
        }
        // getByte returns 0 when the key is absent, so a bundle without the type key, including
        // one cleared by clearNotificationIntentData, also counts as a push; type 2 returns false.
        if (bundle.getByte("key_received_data_from_visitor_bundle_data_type") == 1
                || bundle.getByte("key_received_data_from_visitor_bundle_data_type") == 0) {
            return true;
        }

        return false;
    }

    private static void doNotificationReceivedData(ActivityBaseBusiness activityBaseBusiness, PushMessageExtrasBean pushMessageExtrasBean) {
        if (activityBaseBusiness == null || pushMessageExtrasBean == null) {
            return;
        }

        // An empty deep link is skipped.
        if (ToolText.isNotEmpty(pushMessageExtrasBean.getDeepLink())) {
            DeepLinkManager.getInstance().processDeepLink4Notification(activityBaseBusiness, pushMessageExtrasBean.getDeepLink());
        }
    }

}
