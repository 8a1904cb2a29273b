/*
 * Turns incoming FCM data messages into system notifications. onMessageReceived reads fields from
 * the data map and chooses by the numeric type: 2 and 4 go to showCusTomNotfication, which loads
 * the image with Glide on the main thread and posts a custom-layout notification through
 * ResidentNotificationHelper. Every other value goes to showNotification for a plain notification.
 * Each click is a broadcast to NotificationClickReceiver carrying the type, the deep link and the
 * notification id, so the receiver can open the link and cancel that notification. Exceptions
 * thrown while reading and dispatching are printed and the message is dropped.
 */
package com.teldaren.com.common.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.messaging.RemoteMessage;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.JobWakeUpService;
import com.teldaren.com.R;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.tool.ToolMath;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.mine.bean.UserInfoBean;
import com.teldaren.com.ui.mine.helper.GetUserInfoHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            LogUtils.loge("FirebaseMessagingService get fcm message");
            // Check if message contains a data payload.
            Map<String, String> data = remoteMessage.getData();
            // Any key absent from the payload leaves its variable null, and each value is passed
            // on as it is.
            String uid, rid, json, image, type, body, title, deepLink;
            uid = data.get("uid");
            rid = data.get("rid");
            json = data.get("json");
            image = data.get("image");
            type = data.get("type");
            body = data.get("body");
            title = data.get("title");
            deepLink = data.get("deepLink");
            // The body of the notification part is only logged; the text shown comes from the data
            // map.
            String notification_bodyStr = remoteMessage.getNotification() != null
                    ? remoteMessage.getNotification().getBody() : null;
            LogUtils.loge("onMessageReceived data deepLink = " + deepLink);
            LogUtils.loge("onMessageReceived notification = " + notification_bodyStr);
            // Types 0, 1, 3, 5 and 6 take the same path as the default, so only 2 and 4 change the
            // behaviour.
            int notificationType = ToolNumber.toInt(type);
            switch (notificationType) {
                case 0:
                    showNotification(title, body, uid, rid, notificationType, deepLink);
                    break;
                case 1:
                    showNotification(title, body, uid, rid, notificationType, deepLink);
                    break;
                case 2:
                    showCusTomNotfication(title, body, image, notificationType, uid, rid, deepLink);
                    break;
                case 3:
                    showNotification(title, body, uid, rid, notificationType, deepLink);
                    break;
                case 4:
                    showCusTomNotfication(title, body, image, notificationType, uid, rid, deepLink);
                    break;
                case 5:
                    showNotification(title, body, uid, rid, notificationType, deepLink);
                    break;
                case 6:
                    showNotification(title, body, uid, rid, notificationType, deepLink);
                    break;
                default:
                    showNotification(title, body, uid, rid, notificationType, deepLink);
                    break;
            }
            // 启动push唤醒保活
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                JobWakeUpService.schedule(getApplicationContext(), 5000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCusTomNotfication(final String title, final String body, final String image,
                                       final int type, String uid, String rid, final String deepLink) {

        // Glide's into(target) must be called on the main thread, so the whole choice runs there
        // and this method returns before the image arrives.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            // Type 4 uses a fixed title instead of the payload's title; only onResourceReady is
            // overridden, so a failed image load posts nothing.
            if (type == 4) {
                final ResidentNotificationHelper notificationHelper = new ResidentNotificationHelper();
                Glide.with(ApplicationBase.getContext()).asBitmap().load(image).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        notificationHelper.sendResidentNoticeType0(FirebaseMessagingService.this, "Teldaren - Live Voice Chat", body, resource, type, uid, rid, deepLink);
                    }
                });
            } else if (type == 2) {
                // Type 2 loads the image only after the user-info request for uid returns. An
                // empty or missing data list shows no notification.
                GetUserInfoHelper helper = new GetUserInfoHelper(ApplicationBase.getContext(), bean -> {
                    if (bean.getData() == null || bean.getData().isEmpty()) {
                        return;
                    }
                    UserInfoBean.DataBean dataBean = bean.getData().get(0);
                    final ResidentNotificationHelper notificationHelper = new ResidentNotificationHelper();
                    Glide.with(ApplicationBase.getContext()).asBitmap().load(image).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            notificationHelper.sendResidentNoticeType0(FirebaseMessagingService.this, title, body, resource, type, uid, rid, deepLink);
                        }
                    });
                });
                // uid is converted to a long for the lookup, which is sent with the current user's
                // token.
                helper.reqUserInfo(ToolNumber.toLong(uid), UserConfig.getInstance().getUserToken());
            }
        });

    }

    private void showNotification(String title, String body, String uid, String rid, int notification_type,
                                  final String deepLink) {
        LogUtils.loge("fcm:" + body);
        // The low 32 bits of uptime serve as the notification id; it travels in the click intent
        // so the receiver can cancel this exact notification.
        int noticeId = (int) SystemClock.uptimeMillis();
        Intent intent = new Intent(this, NotificationClickReceiver.class);
        intent.putExtra("notification_type", notification_type);
        intent.putExtra("deepLink", deepLink);
        intent.putExtra(ResidentNotificationHelper.NOTICE_ID_KEY, noticeId);
        // PendingIntents with the same request code and target count as one, and
        // FLAG_UPDATE_CURRENT would rewrite that one's extras; a varying request code keeps each
        // notification's type, link and id separate.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, ToolMath.getRandomIntVal(100000),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // On API 26 and above a channel must exist before notify; creating the same id again is
        // harmless, and IMPORTANCE_LOW posts without sound.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel notificationChannel = new NotificationChannel(
                    UserConfig.getInstance().getChannelId(), "hala", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);

            Notification notification = new NotificationCompat.Builder(this)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent).setChannelId(UserConfig.getInstance().getChannelId()).build();

            notificationManager.notify(noticeId, notification);

        } else {
            // Below API 26 the channel id set on the builder has no effect.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent).setChannelId(UserConfig.getInstance().getChannelId());
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(noticeId, builder.build());
        }

    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
