package com.teldaren.com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.teldaren.com.AppRun;
import com.teldaren.com.R;
import com.teldaren.com.common.deeplink.ActivityVisitorCenter;
import com.teldaren.com.common.receiver.FirebaseMessagingService;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.livingroom.activity.ZegoPlayActivity;
import com.zego.zegoliveroom.ZegoLiveRoom;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pbroom.Room;
import server.Backend;
import server.ImPeer;
import server.Push;

/**
 * The device's FCM token reaches the backend; a pushed room link becomes a notification
 * that opens the room when tapped; sharing that room hands the backend's link to Facebook and Twitter.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndShareTest {

    /** The token FCM issued to this device (the SDK keeps its store for the whole run). */
    private static final String FCM_TOKEN = "fcm-token-of-this-device";

    private AppRun run;
    private ImPeer anchorPeer;
    private long roomId;

    @Before
    public void anchorGoesLive() throws Exception {
        run = new AppRun();
        anchorPeer = new ImPeer(run.backend.register("8613800000231", "Kim"));
        anchorPeer.send(1001, Room.Live.newBuilder().setTitle("Kim live").build().toByteArray());
        roomId = Room.LiveAck.parseFrom(anchorPeer.await(1001, 5000).data).getRoomId();
        new ZegoLiveRoom().loginRoom(String.valueOf(roomId), 1, null);
    }

    @After
    public void endLive() throws Exception {
        ImManager.getInstance().shutdown();
        anchorPeer.send(1018, new byte[0]);
        anchorPeer.close();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void pushedRoomLinkOpensTheRoomWhenTapped() throws Exception {
        Backend.Account me = run.backend.register("8613800000232", "Ann");
        Intent play = roomFromPush(me);
        assertEquals(FCM_TOKEN, Push.of(run.backend).fcmTokens.get(me.id));
        ChatListBean room = play.<ChatListBean>getParcelableArrayListExtra("key_room_viewer_model_list").get(0);
        assertEquals(roomId, room.getRoomid());
        assertEquals(anchorPeer.account.id, room.getUid());
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void manufacturerPushWithTheLinkAsItsDataOpensTheRoom() throws Exception {
        run.signIn(run.backend.register("8613800000234", "Cai"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        run.launch();
        String link = "teldaren://live?rid=" + roomId + "&uid=" + anchorPeer.account.id;
        AppRun.open(new Intent(Intent.ACTION_VIEW, Uri.parse(link), AppRun.context(), ActivityVisitorCenter.class).putExtra("deepLink", link));
        ChatListBean room = toRoom(AppRun.nextStarted()).<ChatListBean>getParcelableArrayListExtra("key_room_viewer_model_list").get(0);
        assertEquals(roomId, room.getRoomid());
    }

    @Test
    public void sharingTheRoomHandsTheBackendsLinkToFacebookAndTwitter() throws Exception {
        Backend.Account me = run.backend.register("8613800000233", "Bea");
        // the app's process starts the Facebook SDK through the provider its manifest declares
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.teldaren.com.FacebookInitProvider");
        FragmentActivity room = (FragmentActivity) AppRun.open(roomFromPush(me));
        AppRun.waitFor(() -> room.findViewById(R.id.iv_livingroom_share) != null && room.findViewById(R.id.iv_livingroom_share).isShown());

        AppRun.tap(shareDialogRow(room, R.id.ll_facebook));
        Intent facebook = AppRun.nextStarted();
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        String link = Push.of(run.backend).shareLinks.keySet().iterator().next();
        assertTrue(holds(facebook.getExtras(), link));

        AppRun.tap(shareDialogRow(room, R.id.ll_twitter));
        Intent twitter = AppRun.nextStarted();
        assertEquals(link, Uri.parse(twitter.getDataString()).getQueryParameter("url"));
        assertEquals(roomId, Push.of(run.backend).shareLinks.get(link)[0]);
    }

    /**
     * Signs in with the token FCM issued, starts the app, hands the messaging service the push of the
     * anchor's room as FCM delivers it, taps the notification and follows the screens to the room's.
     */
    private Intent roomFromPush(Backend.Account me) throws Exception {
        run.signIn(me);
        fcmIssuesToken();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        run.launch();
        AppRun.waitFor(() -> FCM_TOKEN.equals(Push.of(run.backend).fcmTokens.get(me.id)));

        RemoteMessage message = new RemoteMessage.Builder("000000000000@fcm.googleapis.com")
                .addData("type", "1").addData("title", "Kim is live").addData("body", "Come and watch")
                .addData("deepLink", "teldaren://live?rid=" + roomId + "&uid=" + anchorPeer.account.id).build();
        Robolectric.buildService(FirebaseMessagingService.class).create().get().onMessageReceived(message);
        Notification shown = shadowOf(notifications()).getAllNotifications().stream()
                .filter(notification -> "Kim is live".equals(shadowOf(notification).getContentTitle().toString()))
                .findFirst().orElse(null);
        assertNotNull(shown);

        // the tap sends the notification's broadcast to NotificationClickReceiver, which hands the link on
        shown.contentIntent.send();
        return toRoom(AppRun.nextStarted());
    }

    /** Follows the screens from the one started to the room's. */
    private static Intent toRoom(Intent next) throws Exception {
        for (int hops = 0; hops < 5 && !ZegoPlayActivity.class.getName().equals(next.getComponent().getClassName()); hops++) {
            AppRun.open(next);
            next = AppRun.nextStarted();
        }
        assertEquals(ZegoPlayActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static NotificationManager notifications() {
        return (NotificationManager) AppRun.context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * What FCM returns to the device's registration: a token, kept where the SDK keeps it (its store
     * for the default app and sender, with the app's version and the time it came).
     */
    private static void fcmIssuesToken() {
        FirebaseInstanceId.getInstance();
        AppRun.context().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|000000000000|*", "{\"token\":\"" + FCM_TOKEN + "\",\"appVersion\":\"1\",\"timestamp\":" + System.currentTimeMillis() + "}")
                .commit();
    }

    /** Taps the room's share button and returns the row of the share dialog it shows. */
    private static View shareDialogRow(FragmentActivity room, int row) throws InterruptedException {
        AppRun.tap(room.findViewById(R.id.iv_livingroom_share));
        AppRun.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("FragmentDialogShare") != null
                && ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("FragmentDialogShare")).getView() != null);
        return ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("FragmentDialogShare")).getView().findViewById(row);
    }

    /** Whether the bundle, or one inside it, holds the value. */
    private static boolean holds(Bundle bundle, String value) {
        for (String key : bundle.keySet()) {
            Object item = bundle.get(key);
            if (value.equals(String.valueOf(item)) || item instanceof Bundle && holds((Bundle) item, value)) {
                return true;
            }
        }
        return false;
    }
}
