/*
 * Builds and removes the app's notifications. sendResidentNoticeType0 posts a custom RemoteViews
 * notification showing a title, text and a loaded bitmap, and for types 2 and 4 wires its click to
 * NotificationClickReceiver with the notification's own id. clearNotification later cancels by
 * that id, and sendDefaultNotice posts a fixed ongoing notification.
 */
package com.teldaren.com.common.receiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.DrawableRes;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.teldaren.com.R;
import com.teldaren.com.common.config.UserConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ResidentNotificationHelper {
    /**
     * The same resource id that sendDefaultNotice uses as its notification id, so passing it to
     * clearNotification removes that notice.
     */
    public static final int NOTICE_ID_TYPE_0 = R.string.app_name;
    /**
     * Extra key that the click and close receivers both read to find the id to cancel.
     */
    public static final String NOTICE_ID_KEY = "NOTICE_ID";
    public static final String ACTION_CLOSE_NOTICE = "com.teldaren.com.closenotice";

    public static void sendDefaultNotice(Context context, String title, String content, @DrawableRes int largeIconResourceId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Ongoing keeps the notice from being swiped away, and priority 2 is PRIORITY_MAX; posting
        // under the fixed id R.string.app_name replaces any earlier default notice instead of
        // stacking.
        builder.setOngoing(true);
        builder.setPriority(2);
        Notification notification = builder
                .setContentTitle("Campus")
                .setContentText("It's a default notification")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSmallIcon(R.mipmap.ic_launcher)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(R.string.app_name, notification);
    }

    public static int getIconColor() {
        return Color.parseColor("#999999");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void sendResidentNoticeType0(Context context, String title, String content, Bitmap iconBitmap, int type,
                                               String uid, String rid, final String deepLink) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.view_notification_type_0);
        contentView.setTextViewText(R.id.tv_noc_title, title);
        contentView.setTextViewText(R.id.tv_noc_content, content);
        contentView.setImageViewResource(R.id.iv_big_icon, R.mipmap.ic_launcher);
        // The big icon slot shows the launcher icon and the small slot shows the caller's bitmap.
        contentView.setImageViewBitmap(R.id.iv_small_icon, iconBitmap);

        // 定义一个点击事件
        int noticeId = (int) SystemClock.uptimeMillis();
        // Only types 2 and 4 attach a click handler; any other type posts a notification with no
        // click action on the layout.
        if (type == 4) {
            Intent intent = new Intent(context, NotificationClickReceiver.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(NOTICE_ID_KEY, noticeId);
            intent.putExtra("notification_type", type);
            intent.putExtra("deepLink", deepLink);
            PendingIntent detailPendingIntent = PendingIntent.getBroadcast(context, noticeId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            contentView.setOnClickPendingIntent(R.id.notice_view_type_0, detailPendingIntent);
        } else if (type == 2) {
            Intent intent = new Intent(context, NotificationClickReceiver.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(NOTICE_ID_KEY, noticeId);
            intent.putExtra("notification_type", type);
            intent.putExtra("deepLink", deepLink);
            PendingIntent detailPendingIntent = PendingIntent.getBroadcast(context, noticeId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            contentView.setOnClickPendingIntent(R.id.notice_view_type_0, detailPendingIntent);
        }
        // A small icon is required for the system to show the notification.
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setChannelId(UserConfig.getInstance().getChannelId());
        Notification notification = builder.build();
        // From API 16 the same custom view also serves as the expanded layout; contentView is set
        // on every version after the build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build(); // for API v16and above
            notification.bigContentView = contentView;
        }
        notification.contentView = contentView;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26 and above the channel must exist before notify; IMPORTANCE_LOW makes it
        // silent.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    UserConfig.getInstance().getChannelId(), "hala", NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(notificationChannel);
        }
        manager.notify(noticeId, notification);
    }

    private static String getTime() {
        // Current time as 24-hour hours and minutes, for example 14:05.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);
        return simpleDateFormat.format(new Date());
    }

    public static void clearNotification(Context context, int id) {
        // Cancelling an id that isn't showing does nothing.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(id);
    }
}
