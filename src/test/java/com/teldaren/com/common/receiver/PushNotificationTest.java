package com.teldaren.com.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.teldaren.com.AppRun;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.livingroom.activity.ZegoPlayActivity;
import com.zego.zegoliveroom.ZegoLiveRoom;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pbroom.Room;
import server.Backend;
import server.ImPeer;
import server.Push;

/** Job 15: the device's FCM token reaches the backend; a pushed room link becomes a notification that opens the room when tapped. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private ImPeer anchorPeer;

    @After
    public void endLive() throws Exception {
        ImManager.getInstance().shutdown();
        if (anchorPeer != null) {
            anchorPeer.send(1018, new byte[0]);
            anchorPeer.close();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void pushedRoomLinkOpensTheRoomWhenTapped() throws Exception {
        AppRun run = new AppRun();
        anchorPeer = new ImPeer(run.backend.register("8613800000231", "Kim"));
        anchorPeer.send(1001, Room.Live.newBuilder().setTitle("Kim live").build().toByteArray());
        long roomId = Room.LiveAck.parseFrom(anchorPeer.await(1001, 5000).data).getRoomId();
        new ZegoLiveRoom().loginRoom(String.valueOf(roomId), 1, null);
        Backend.Account me = run.backend.register("8613800000232", "Ann");
        run.signIn(me);
        fcmIssuesToken("fcm-token-ann");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        run.launch();
        AppRun.waitFor(() -> "fcm-token-ann".equals(Push.of(run.backend).fcmTokens.get(me.id)));

        // FCM delivers the backend's push to the app's messaging service
        RemoteMessage message = new RemoteMessage.Builder("000000000000@fcm.googleapis.com")
                .addData("type", "1").addData("title", "Kim is live").addData("body", "Come and watch")
                .addData("deepLink", "teldaren://live?rid=" + roomId + "&uid=" + anchorPeer.account.id).build();
        Robolectric.buildService(FirebaseMessagingService.class).create().get().onMessageReceived(message);
        NotificationManager notifications = (NotificationManager) AppRun.context().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().stream()
                .filter(notification -> "Kim is live".equals(shadowOf(notification).getContentTitle().toString()))
                .findFirst().orElse(null);
        assertNotNull(shown);

        // the user taps it: its broadcast reaches NotificationClickReceiver, which hands the link on
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = AppRun.nextStarted();
        for (int hops = 0; hops < 5 && !ZegoPlayActivity.class.getName().equals(next.getComponent().getClassName()); hops++) {
            AppRun.open(next);
            next = AppRun.nextStarted();
        }
        assertEquals(ZegoPlayActivity.class.getName(), next.getComponent().getClassName());
        ChatListBean room = next.<ChatListBean>getParcelableArrayListExtra("key_room_viewer_model_list").get(0);
        assertEquals(roomId, room.getRoomid());
        assertEquals(anchorPeer.account.id, room.getUid());
        assertEquals(0, shadowOf(notifications).size());
        Activity play = AppRun.open(next);
        assertNotNull(play);
    }

    /**
     * What FCM returns to the device's registration: a token, kept where the SDK keeps it (its store
     * for the default app and sender, with the app's version and the time it came).
     */
    private static void fcmIssuesToken(String token) {
        FirebaseInstanceId.getInstance();
        AppRun.context().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|000000000000|*", "{\"token\":\"" + token + "\",\"appVersion\":\"1\",\"timestamp\":" + System.currentTimeMillis() + "}")
                .commit();
    }
}
