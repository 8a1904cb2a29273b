/*
 * Drives the app under Robolectric from sign-in through live streaming and PK battles, checking
 * each step against the backend held by `run.backend` and against extra IM clients (`ImPeer`) that
 * play a viewer, gift givers and a rival anchor. Each test builds a fresh `AppRun`, signs an
 * account in at home and opens the publish screen through the `publishScreen` controller field. It
 * then alternates taps on the app's views with frames sent or awaited on the peers. Every wait
 * goes through `waitFor`, which advances the main looper in 100 ms steps so the app's queued work
 * runs between checks. `close` tears everything down in a fixed order: the activity, the anchor's
 * live and IM link, the peers, and last the looper's pending work.
 */
package com.teldaren.com.ui.livingroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teldaren.com.AppRun;
import com.teldaren.com.R;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.ui.certification.certificate.ActivityLiveCertification;
import com.teldaren.com.ui.certification.toknow.ActivityLiveCertificationToKnow;
import com.teldaren.com.ui.effects.view.IndicatorSeekBar;
import com.teldaren.com.ui.livingroom.activity.ActivityEndLive;
import com.teldaren.com.ui.livingroom.activity.LiveZegoBaseActivity;
import com.teldaren.com.ui.livingroom.activity.ZegoPublishActivity;
import com.teldaren.com.ui.livingroom.zego.SenseFairManager;
import com.teldaren.com.ui.livingroom.zego.ZGFilterHelper;
import com.teldaren.com.ui.livingroom.zego.faceunity.YzVideoFilterFactory;
import com.teldaren.com.ui.mine.activity.UserCenterActivity;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pbpk.Pk;
import pbroom.Room;
import server.Backend;
import server.Home;
import server.ImPeer;
import server.Mine;
import server.Publish;

/**
 * A new user is led to certification, goes live from home, is watched and chats, and ends the
 * live; a live anchor wins a PK against another by the gifts each side receives.
 */
@RunWith(RobolectricTestRunner.class)
public class ZegoPublishActivityTest {

    /**
     * Second IM client, set only by the tests that use one; `close` closes it when it is not null.
     */
    private ImPeer viewer;
    /**
     * The other anchor's IM client, set by `liveBesideNed`; `close` sends it a last frame and
     * closes it only when a test created it.
     */
    private ImPeer rival;
    /**
     * Controller of the publish screen that is open now; `openPublishScreen` overwrites it, so a
     * test that reopens the screen must destroy the old one first.
     */
    private ActivityController<ZegoPublishActivity> publishScreen;

    /**
     * Runs after every test, including failed ones, so the IM singleton and the peers never carry
     * over into the next test.
     */
    @After
    public void close() throws Exception {
        if (publishScreen != null) {
            // Drives the activity through its end callbacks before the IM link is shut down, so
            // the screen's teardown still finds the link open.
            publishScreen.pause().stop().destroy();
        }
        // the anchor's live ends with the test, as when its app ends it
        ImManager.getInstance().liveEnd();
        // Gives the live-end message a moment to go out before `shutdown` closes the link it
        // travels on.
        Thread.sleep(200);
        ImManager.getInstance().shutdown();
        if (rival != null) {
            // The rival sends an empty frame under 1018, the same type the live-end ack arrives
            // under elsewhere, before its connection is closed.
            rival.send(1018, new byte[0]);
            rival.close();
        }
        if (viewer != null) {
            viewer.close();
        }
        // Runs the main looper until nothing is queued, so callbacks posted during teardown finish
        // inside this test.
        waitFor(() -> shadowOf(Looper.getMainLooper()).isIdle() ? true : null);
    }

    /**
     * The decor is real rendering; `isPhoto` needs real pixels from the decoded JPEG to find the
     * picked colour.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the picked ID photo as a device does
    public void newAnchorCertifiesGoesLiveChatsWithAViewerAndEndsTheLive() throws Exception {
        // Each test starts from a new `AppRun`, so accounts and rooms begin empty.
        AppRun run = new AppRun();
        Backend.Account me = run.backend.register("8613800000171", "Lia");
        Activity home = signInAtHome(run, me);
        // The account is new and not certified, so the publish screen opens with the certification
        // dialog.
        ZegoPublishActivity first = openPublishScreen(home);

        // not certified: the screen asks, and the user goes through the notice to the form
        AppRun.tap(waitFor(() -> dialogView(first, "certification")).findViewById(R.id.tv_ensure));
        // `expect` checks which activity the tap started and hands its intent to `AppRun.open`,
        // which brings up the activity.
        Activity toKnow = AppRun.open(expect(ActivityLiveCertificationToKnow.class));
        AppRun.tap(toKnow.findViewById(R.id.tv_confirm));
        Activity form = AppRun.open(expect(ActivityLiveCertification.class));
        ((EditText) form.findViewById(R.id.edt_real_name)).setText("Lia Stone");
        ((EditText) form.findViewById(R.id.edt_id_number)).setText("110101199001011234");
        // the front of the ID card, picked as the device's picker gives it: uploaded, stored by the stand-in and shown
        AppRun.tap(form.findViewById(R.id.iv_id_pic_front));
        AppRun.pickPhoto(form, Color.rgb(30, 160, 90));
        // Waits until the backend holds a photo for this user under key "1"; the value is the
        // photo's address as the backend returned it.
        String front = waitFor(() -> Mine.of(run.backend).idPhotos.getOrDefault(me.id, Map.of()).get("1"));
        // Cutting off the backend's base address leaves the key the upload was stored under, which
        // ties the photo record to a real upload.
        assertTrue(Mine.of(run.backend).uploads.containsKey(front.substring(run.backend.httpUrl().length())));
        ImageView frontView = form.findViewById(R.id.iv_id_pic_front);
        // The image view first shows something else; the loop ends only once it holds a bitmap
        // whose centre is the picked green.
        waitFor(() -> frontView.getDrawable() instanceof BitmapDrawable && isPhoto(((BitmapDrawable) frontView.getDrawable()).getBitmap()) ? true : null);
        // The package is installed in the shadow package manager before the confirm tap; the
        // started intent is then required to carry the alipays scheme.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        AppRun.tap(form.findViewById(R.id.tv_confirm));
        Intent certify = AppRun.nextStarted();
        assertEquals("alipays", certify.getData().getScheme());
        // Confirming has already filed the request: the backend reports it in audit with the typed
        // ID number, and the form closes itself.
        assertEquals(Publish.IN_AUDIT, Publish.of(run.backend).stateOf(me.id));
        assertEquals("110101199001011234", Publish.of(run.backend).certifications.get(me.id).idNumber);
        assertTrue(form.isFinishing());

        // back on the publish screen the user slides the thin face to 40 (param 4, scaled by 0.8); closing the dialog saves it
        AppRun.tap(first.findViewById(R.id.v_beauty_button));
        // Returns the fragment only once its view exists, so `slide` never reaches a dialog that
        // has not been laid out yet.
        DialogFragment beauty = waitFor(() -> dialogView(first, "BeautlySettingDialog") != null ? dialog(first, "BeautlySettingDialog") : null);
        slide(beauty.getView().findViewById(R.id.isb_shoulian), 40);
        // Worked example: 40 on the slider is 0.4 of full, times 0.8 gives 0.32, held in slot 4 of
        // the manager's array; the tolerance only absorbs float rounding.
        assertEquals(0.32f, beautyParam(4), 1e-6f);
        tapOutside(beauty);

        // the user leaves, comes back from home and is told the request is in audit; the video filter factory is
        // made anew there, as at the app's next start (Robolectric keeps the app's statics)
        AppRun.tap(first.findViewById(R.id.v_close_parent));
        // Destroyed by hand because `openPublishScreen` replaces the controller, and `close` could
        // then no longer reach this one.
        publishScreen.pause().stop().destroy();
        // Reflection clears the static singleton, so every later `beautyParam` reads a manager
        // built after this point.
        Field factory = YzVideoFilterFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        ZegoPublishActivity screen = openPublishScreen(home);
        // The app shows its toasts with a custom view, so the text is read from that view's
        // `tv_msg` instead of the toast's own text.
        waitFor(() -> ShadowToast.getLatestToast() != null && screen.getString(R.string.certification_state_ing_toast)
                .contentEquals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg)).getText()) ? true : null);

        // go live: the room is created, the engine publishes into it and reports its address
        Home.LiveRoom room = goLive(run, screen, me);
        assertEquals(UserConfig.getInstance().getChatRoomId(), room.id);
        // The loop returns the address once the backend has recorded one for the room; only its
        // presence matters.
        waitFor(() -> Publish.of(run.backend).pushUrls.get(room.id));
        // the live starts with the saved beauty: thin face in param 4, small face (never set) in param 5
        assertEquals(List.of(0.32f, 0f), List.of(beautyParam(4), beautyParam(5)));
        // A separate engine logs into the room by its id as a string; its callback stores the
        // streams it finds there.
        AtomicReference<ZegoStreamInfo[]> streams = new AtomicReference<>();
        new ZegoLiveRoom().loginRoom(String.valueOf(room.id), 2, (error, infos) -> streams.set(infos));
        // Exactly one stream, the anchor's, must be in the room.
        assertEquals(1, waitFor(streams::get).length);

        // the anchor's actions reach the engine: mic off, back camera, camera off, mirrored
        AppRun.tap(screen.findViewById(R.id.iv_livingroom_operation));
        View actions = waitFor(() -> dialogView(screen, "AnchorActionDialog"));
        // The four taps go in this order, each toggling one engine setting once.
        for (int action : new int[]{R.id.v_muted, R.id.v_turn, R.id.v_close, R.id.v_mirror}) {
            AppRun.tap(actions.findViewById(action));
        }
        ZegoLiveRoom engine = ZGFilterHelper.sharedInstance().getZegoLiveRoom();
        // Comparing one string checks the three flags and the mirror mode in a single assertion;
        // the expected mode value is the one the engine reports after the mirror tap.
        assertEquals("[false, false, false, 1]", List.of(engine.isMicEnabled(), engine.isFrontCam(), engine.isCameraEnabled(), engine.getMirrorMode()).toString());
        // a tap beside the actions closes them; from them the beauty dialog opens with the saved thin face in param 4
        AppRun.tap(actions.findViewById(R.id.cl_action_parent));
        // The dialog counts as closed once its fragment is no longer found by tag.
        waitFor(() -> dialog(screen, "AnchorActionDialog") == null ? true : null);
        AppRun.tap(screen.findViewById(R.id.iv_livingroom_operation));
        AppRun.tap(waitFor(() -> dialogView(screen, "AnchorActionDialog")).findViewById(R.id.v_beauty));
        // The beauty dialog opened during the live must show the value saved before the app's
        // restart, not a new default.
        DialogFragment liveBeauty = waitFor(() -> dialogView(screen, "BeautlySettingDialog") != null ? dialog(screen, "BeautlySettingDialog") : null);
        assertEquals(List.of(0.32f, 0f), List.of(beautyParam(4), beautyParam(5)));
        tapOutside(liveBeauty);

        // a viewer joins and hears the anchor's chat
        viewer = new ImPeer(run.backend.register("8613800000172", "Max"));
        // The viewer enters the room by its id; a `ret` of 0 in the ack awaited under the same
        // type means the entry was accepted.
        viewer.send(1014, Room.EnterRoom.newBuilder().setRoomId(room.id).build().toByteArray());
        assertEquals(0, viewer.await(1014, 5000).ret);
        // The send button appears only after the live starts, so it is waited for instead of read
        // at once.
        AppRun.tap(waitFor(() -> screen.findViewById(R.id.tvSendMsg)));
        EditText chat = screen.findViewById(R.id.et_room_chat);
        chat.setText("welcome Max");
        AppRun.tap(screen.findViewById(R.id.tv_room_chat_send));
        // The viewer receives the typed text under frame type 1005, which shows the chat went
        // through the server to the room.
        assertEquals("welcome Max", Room.ChatAck.parseFrom(viewer.await(1005, 5000).data).getContent());

        // the viewer's gift counts into the live's income
        viewer.account.diamonds = 10;
        viewer.send(1004, Room.SendGift.newBuilder().setGiftId(2).setGiftCount(1).setDUserID(me.id).build().toByteArray());
        assertEquals(10, Room.SendGiftAck.parseFrom(viewer.await(1004, 5000).data).getGetGold());

        // the site's moderators ban her from going live again
        Publish.of(run.backend).banned.add(me.id);

        // end the live: the viewer is told, the room leaves the list and the end screen shows its figures and the ban
        AppRun.tap(screen.findViewById(R.id.iv_livingroom_close));
        AppRun.tap(waitFor(() -> dialogView(screen, "CloseLiveDialog")).findViewById(R.id.tv_exit));
        // The viewer is told the live ended and which anchor ended it.
        assertEquals(me.id, Room.LiveEndAck.parseFrom(viewer.await(1018, 5000).data).getUid());
        // Ending the live removes the room from the backend's home list.
        assertTrue(!Home.of(run.backend).rooms.containsKey(room.id));
        Activity end = AppRun.open(expect(ActivityEndLive.class));
        List<String> figures = AppRun.shownTexts(end);
        // The list of all shown texts is the failure message, so a missing figure shows what
        // appeared instead.
        assertTrue(figures.toString(), figures.contains("Lia") && figures.contains("1") && figures.contains("10"));
        View ban = waitFor(() -> dialogView(end, "LivingStatusDialog"));
        assertEquals(end.getString(R.string.screens_living_status_ban), ((TextView) ban.findViewById(R.id.screens_dialog_content)).getText().toString());
    }

    /**
     * Fixes the window size, so the layout checks in `pkPageFits` measure a phone-sized screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi") // a phone's window, where the PK view shows whole
    public void pkWithAnotherLiveAnchorIsWonByTheSideWithMoreGiftsAndShowsInTheRecords() throws Exception {
        AppRun run = new AppRun();
        Backend.Account me = run.backend.register("8613800000174", "Ola");
        // The rival is live first, so he is the only anchor the PK dialog can recommend.
        ZegoPublishActivity screen = liveBesideNed(run, me);
        Backend.Account other = rival.account;
        viewer = new ImPeer(run.backend.register("8613800000175", "Pim"));
        // This viewer sits in the anchor's room but is not live, which makes him the busy case
        // when searched for by id.
        viewer.send(1014, Room.EnterRoom.newBuilder().setRoomId(Home.of(run.backend).roomOf(me.id).id).build().toByteArray());
        viewer.await(1014, 5000);

        // the anchor searches by id: Pim, not live, is refused as busy; Ned, live, is found and invited; Ned accepts
        View pk = waitFor(() -> shown(screen.findViewById(R.id.iv_livingroom_pk)));
        RecyclerView anchors = chooseOpponent(screen, pk);
        // `chooseOpponent` has already waited for this dialog, so the view is read directly.
        View choose = dialogView(screen, "PkInitiateDialog");
        EditText search = choose.findViewById(R.id.etSearch);
        // a name is not an id: the anchor is told to type one and the dialog stays
        search.setText("Ned");
        AppRun.tap(choose.findViewById(R.id.btnSearch));
        waitFor(() -> AppRun.toastShown(screen.getString(R.string.room_pk_search_user_id_hint)) ? true : null);
        assertTrue(choose.isShown());
        search.setText(String.valueOf(viewer.account.id));
        AppRun.tap(choose.findViewById(R.id.btnSearch));
        waitFor(() -> AppRun.toastShown(screen.getString(R.string.room_pk_busy_tips)) ? true : null);
        // After the busy refusal, no result list may be shown.
        assertTrue(!anchors.isShown());
        search.setText(String.valueOf(other.id));
        AppRun.tap(choose.findViewById(R.id.btnSearch));
        // A found anchor fills a one-row list under a "Search results" header, with the rival's
        // name on the row.
        waitFor(() -> anchors.isShown() && anchors.getChildCount() == 1 && AppRun.shownWithText(choose, "Search results") != null
                && AppRun.shownWithText(anchors, "Ned") != null ? true : null);
        AppRun.tap(anchors.getChildAt(0));
        // Tapping the row asks for confirmation in an `AlertDialog`; its positive button sends the
        // invite.
        AppRun.tap(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null)
                .getButton(AlertDialog.BUTTON_POSITIVE));
        // The rival receives the invite with the inviter's id and the PK id, which every later PK
        // frame refers to.
        Pk.SomeoneInviteAck invite = Pk.SomeoneInviteAck.parseFrom(heard(rival, 1304));
        assertEquals(me.id, invite.getUid());
        // The rival accepts with his own stream id; the app then plays that stream as the guest
        // stream.
        rival.send(1303, Pk.AcceptInvite.newBuilder().setAccept(true).setInviteeStreamId("stream-ned").setPkid(invite.getPkid()).build().toByteArray());
        assertEquals(Pk.PkInviteAck.State.Accepted, Pk.PkInviteAck.parseFrom(heard(rival, 1302)).getState());
        waitFor(() -> "stream-ned".equals(LiveZegoBaseActivity.getGuestPlayStreamId()) ? true : null);

        // a viewer's gift to Ola scores for her side in both rooms
        viewer.account.diamonds = 10;
        viewer.send(1004, Room.SendGift.newBuilder().setGiftId(2).setGiftCount(1).setDUserID(me.id).build().toByteArray());
        Pk.PkGiftStateAck scores = Pk.PkGiftStateAck.parseFrom(heard(rival, 1309));
        // The gift scores for the inviter's side: her id as source, 10 gold for her, none for the
        // rival.
        assertEquals(List.of(me.id, 10L, 0L), List.of(scores.getSuid(), scores.getSGold(), scores.getDGold()));
        TextView score = screen.findViewById(R.id.tv_income_host);
        // Her side's score on the screen shows the same 10.
        waitFor(() -> "10".contentEquals(score.getText()) ? true : null);
        // Rex, Sal and Tom give her 3, 2 and 1 Roses from the room
        int roses = 3;
        // After the loop this holds the last giver, the one later expected below the top three.
        Backend.Account fan = null;
        for (String[] who : new String[][]{{"8613800000177", "Rex"}, {"8613800000178", "Sal"}, {"8613800000179", "Tom"}}) {
            fan = run.backend.register(who[0], who[1]);
            fan.diamonds = roses;
            // Each giver joins the room, gives, and is closed by try-with-resources before the
            // next registers.
            try (ImPeer giver = new ImPeer(fan)) {
                giver.send(1014, Room.EnterRoom.newBuilder().setRoomId(Home.of(run.backend).roomOf(me.id).id).build().toByteArray());
                giver.await(1014, 5000);
                giver.send(1004, Room.SendGift.newBuilder().setGiftId(1).setGiftCount(roses--).setDUserID(me.id).build().toByteArray());
                giver.await(1004, 5000);
            }
        }
        // The PK view's whole-view check is shared with another test class.
        LiveRoomExtrasTest.pkViewShowsWhole(screen);
        pkPageFits(screen);
        // her side's contributors: Pim gave the 10; Tom, fourth, is the first row below the top three and opens his user centre
        RecyclerView contributors = screen.findViewById(R.id.rv_rank_host);
        AppRun.tap(contributors.getChildAt(0));
        View board = waitFor(() -> dialogView(screen, "PkContributeDialog"));
        // The board lists the first viewer with his 10 at the top.
        waitFor(() -> AppRun.shownWithText(board, "Pim") != null && AppRun.shownWithText(board, "10") != null ? true : null);
        // the top three are viewers: none is labelled live
        assertNull(AppRun.shownWithText(board.findViewById(R.id.RankTopView), screen.getString(R.string.live)));
        RecyclerView below = board.findViewById(R.id.recycleRank);
        // Four contributors leave exactly one row below the top three.
        waitFor(() -> below.getChildCount() == 1 && AppRun.shownWithText(below, "Tom") != null ? true : null);
        AppRun.tap(below.getChildAt(0));
        Intent user = AppRun.nextStarted();
        assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
        // The user centre must open for the last giver; the 0 default makes a missing extra fail.
        assertEquals(fan.id, user.getLongExtra("userId", 0));
        tapOutside(dialog(screen, "PkContributeDialog"));

        // Ned's time runs out: Ola, with more gifts, wins; her top contributor shows, and her page still fits;
        // with no exit tap, the PK view goes when the punishment time is over
        Publish.of(run.backend).punishSeconds = 2;
        // The rival ends the PK on his side; the backend decides the winner by gold and names the
        // anchor.
        rival.send(1312, Pk.ClientPkEnd.newBuilder().setPkid(invite.getPkid()).setUid(other.id).build().toByteArray());
        assertEquals(me.id, Pk.StartPunishAck.parseFrom(heard(rival, 1305)).getWinnerUid());
        // `tv_rank_gold` appears with the result, and the page is measured again in that state.
        waitFor(() -> shown(screen.findViewById(R.id.tv_rank_gold)));
        pkPageFits(screen);
        View pkView = screen.findViewById(R.id.room_pk_detail_view);
        // Once the punishment is over, the PK view is hidden and the PK button is shown again.
        waitFor(() -> pk.isShown() && !pkView.isShown() ? true : null);
        // The rival must receive a frame of type 1306 after the punishment; reading it also clears
        // it before the next invite.
        heard(rival, 1306);
        viewer.send(1310, Pk.PkEnterRoom.newBuilder().setRoomid(Home.of(run.backend).roomOf(me.id).id).build().toByteArray());
        // A viewer asking about the room's PK is told 0, so no PK is recorded for the room any
        // more.
        assertEquals(0, Pk.PkEnterRoomAck.parseFrom(viewer.await(1310, 5000).data).getPkid());

        // Ned invites her again: she is free and accepts; this PK, a draw, ends with her exit tap; her records show both
        rival.send(1301, Pk.PkInvite.newBuilder().setDuid(me.id).setInviterStreamId("stream-ned").build().toByteArray());
        // The second invite's PK id is kept for ending this PK later.
        long again = Pk.SomeoneInviteAck.parseFrom(heard(rival, 1304)).getPkid();
        // The incoming invite shows as a dialog tagged "received_pk"; its confirm accepts.
        AppRun.tap(waitFor(() -> dialogView(screen, "received_pk")).findViewById(R.id.tv_confirm));
        assertEquals(Pk.PkInviteAck.State.Accepted, Pk.PkInviteAck.parseFrom(heard(rival, 1302)).getState());
        waitFor(() -> pkView.isShown() ? true : null);
        // Sixty seconds outlasts every wait, so the PK view can close here only through the exit
        // tap.
        Publish.of(run.backend).punishSeconds = 60;
        rival.send(1312, Pk.ClientPkEnd.newBuilder().setPkid(again).setUid(other.id).build().toByteArray());
        heard(rival, 1305);
        View exitPk = waitFor(() -> screen.findViewById(R.id.tv_exit_pk).isShown() ? screen.findViewById(R.id.tv_exit_pk) : null);
        AppRun.tap(exitPk);
        waitFor(() -> pk.isShown() ? true : null);
        AppRun.tap(pk);
        AppRun.tap(waitFor(() -> dialogView(screen, "PkInitiateDialog")).findViewById(R.id.tvRecode));
        TextView rate = waitFor(() -> dialogView(screen, "PkInitiateDialog").findViewById(R.id.tvRate));
        // The records show two PKs of which one was won, so the rate is 1 of 2, which is 50%.
        waitFor(() -> "50%".contentEquals(rate.getText()) ? true : null);
        assertEquals("2", ((TextView) dialogView(screen, "PkInitiateDialog").findViewById(R.id.tvTimes)).getText().toString());
    }

    @Test
    public void invitesAreRefusedWhileTheBoxIsOnAndAnInviteCancelledWhileWaitingIsGone() throws Exception {
        // A new backend and a new account, so the refusal state starts off for this anchor.
        AppRun run = new AppRun();
        Backend.Account me = run.backend.register("8613800000176", "Quin");
        ZegoPublishActivity screen = liveBesideNed(run, me);
        View pk = waitFor(() -> shown(screen.findViewById(R.id.iv_livingroom_pk)));

        // Quin ticks "refuse all invites": the state comes back and the box shows it when the dialog opens again
        AppRun.tap(pk);
        AppRun.tap(waitFor(() -> dialogView(screen, "PkInitiateDialog")).findViewById(R.id.cbBox));
        // Ticking the box is shown to reach the backend, which lists the anchor as refusing all
        // invites.
        waitFor(() -> Publish.of(run.backend).refusingAll.contains(me.id) ? true : null);
        tapOutside(dialog(screen, "PkInitiateDialog"));
        AppRun.tap(pk);
        CheckBox box = waitFor(() -> dialogView(screen, "PkInitiateDialog")).findViewById(R.id.cbBox);
        assertTrue(box.isChecked());

        // Ned's invite is refused at once, and no PK starts
        Pk.PkInvite invite = Pk.PkInvite.newBuilder().setDuid(me.id).setInviterStreamId("stream-ned").build();
        // With the box on, the same invite is built once and sent again later, after the box is
        // turned off.
        rival.send(1301, invite.toByteArray());
        Pk.PkInviteAck refused = Pk.PkInviteAck.parseFrom(heard(rival, 1302));
        assertEquals(List.of(Pk.PkInviteAck.State.Refused, me.id), List.of(refused.getState(), refused.getUid()));
        // The backend answered the refusal itself and recorded no PK for the anchor.
        assertNull(Publish.of(run.backend).pkOf(me.id));

        // the box off, Ned's next invite shows on Quin's screen until Ned withdraws it
        AppRun.tap(box);
        // The inverted ternary ends the wait when the anchor is no longer in the refusing list.
        waitFor(() -> Publish.of(run.backend).refusingAll.contains(me.id) ? null : true);
        tapOutside(dialog(screen, "PkInitiateDialog"));
        rival.send(1301, invite.toByteArray());
        // This time the rival is told the invite was made, with the PK id he later cancels.
        long asked = Pk.SomeoneInviteAck.parseFrom(heard(rival, 1304)).getPkid();
        waitFor(() -> dialogView(screen, "received_pk"));
        rival.send(1308, Pk.PkInviteCancel.newBuilder().setPkid(asked).build().toByteArray());
        // The rival's cancel closes the dialog on the anchor's screen and drops the PK from the
        // backend.
        waitFor(() -> dialog(screen, "received_pk") == null ? true : null);
        assertNull(Publish.of(run.backend).pks.get(asked));

        // Quin invites Ned and cancels while waiting: Ned hears it, the PK is gone, the PK button works again
        AppRun.tap(chooseOpponent(screen, pk).getChildAt(0));
        AppRun.tap(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null)
                .getButton(AlertDialog.BUTTON_POSITIVE));
        long waiting = Pk.SomeoneInviteAck.parseFrom(heard(rival, 1304)).getPkid();
        View cancel = screen.findViewById(R.id.tv_cancel_waiting);
        // While an invite waits, the cancel button shows and the PK button is disabled; the cancel
        // is tapped only in that state.
        AppRun.tap(waitFor(() -> cancel.isShown() && !pk.isEnabled() ? cancel : null));
        // The rival hears the cancel under the same type he used for his own cancel.
        heard(rival, 1308);
        assertNull(Publish.of(run.backend).pks.get(waiting));
        // Afterwards the screen returns to its idle state: the PK button works and the cancel is
        // gone.
        waitFor(() -> pk.isEnabled() && !cancel.isShown() ? true : null);
    }

    /** The view once it is there and shown, else null. */
    private static View shown(View view) {
        // Returning null makes this usable in `waitFor`, which keeps polling until a view is there
        // and shown.
        return view != null && view.isShown() ? view : null;
    }

    /**
     * The anchor's page in a PK lies inside the window: the chat field and the buttons below the room are in reach,
     * her video lies on its place in the PK view, and no chat row lies under the PK view.
     */
    private static void pkPageFits(Activity screen) {
        // Every shown control in the bottom bar must lie inside the window's decor view and pass
        // `AppRun.reachable`; hidden controls are skipped.
        ViewGroup bar = screen.findViewById(R.id.cls_livingroom_bottom);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View control = bar.getChildAt(i);
            assertTrue(control + " is out of reach", !control.isShown()
                    || bounds(screen.getWindow().getDecorView()).contains(bounds(control)) && AppRun.reachable(control));
        }
        // The anchor's video must sit exactly where the PK view keeps a place for it.
        assertEquals(bounds(screen.findViewById(R.id.room_join_live_texture_host_view)), bounds(screen.findViewById(R.id.preview)));
        Rect pk = bounds(screen.findViewById(R.id.room_pk_detail_view));
        RecyclerView chat = screen.findViewById(R.id.lv_video_chat);
        for (int i = 0; i < chat.getChildCount(); i++) {
            Rect row = bounds(chat.getChildAt(i));
            // `intersect` cuts `row` down to its part inside the chat list, and only that visible
            // part must stay clear of the PK view; rows scrolled fully out of the list pass
            // unchanged.
            assertTrue("a chat row lies under the PK view", !row.intersect(bounds(chat)) || !Rect.intersects(row, pk));
        }
    }

    /**
     * Bounds in window coordinates, e.g. a 360×80 view at (0, 560) gives Rect(0, 560, 360, 640),
     * so views from different parents can be compared.
     */
    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Ned goes live in a room of his own (the rival), then me from the publish screen. */
    private ZegoPublishActivity liveBesideNed(AppRun run, Backend.Account me) throws Exception {
        // The rival goes live by sending `Live` and reads his room id from the ack, then enters
        // that room before the anchor signs in.
        rival = new ImPeer(run.backend.register("8613800000173", "Ned"));
        rival.send(1001, Room.Live.newBuilder().setTitle("Ned live").build().toByteArray());
        long rivalRoom = Room.LiveAck.parseFrom(heard(rival, 1001)).getRoomId();
        rival.send(1014, Room.EnterRoom.newBuilder().setRoomId(rivalRoom).build().toByteArray());
        rival.await(1014, 5000);
        // Opens the screen through home and starts the live, leaving `publishScreen` set for
        // `close`.
        ZegoPublishActivity screen = openPublishScreen(signInAtHome(run, me));
        goLive(run, screen, me);
        return screen;
    }

    /** Opens the PK dialog and its opponent choice: the recommended anchors once Ned is listed. */
    private static RecyclerView chooseOpponent(Activity screen, View pk) throws InterruptedException {
        // Taps the PK button, then the opponent choice in the dialog that opens.
        AppRun.tap(pk);
        AppRun.tap(waitFor(() -> dialogView(screen, "PkInitiateDialog")).findViewById(R.id.rlChoosePk));
        return waitFor(() -> {
            RecyclerView list = dialogView(screen, "PkInitiateDialog").findViewById(R.id.recycleRecommed);
            // Returns the list only once it holds a single row showing the rival, so callers may
            // tap child 0.
            return list != null && list.getChildCount() == 1 && AppRun.shownWithText(list, "Ned") != null ? list : null;
        });
    }

    private static Activity signInAtHome(AppRun run, Backend.Account me) throws Exception {
        // Permissions are granted before the launch, so the app finds camera, audio and storage
        // already allowed from its first screen.
        run.signIn(me);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = run.launch();
        AppRun.networkAvailable();
        // Signing in is done only once the backend sees the user online and the app has stored a
        // chat room id.
        waitFor(() -> run.backend.online.containsKey(me.id) && UserConfig.getInstance().getChatRoomId() != 0 ? true : null);
        return home;
    }

    /** Taps the home screen's centre button, which opens the publish screen. */
    private ZegoPublishActivity openPublishScreen(Activity home) throws Exception {
        // The tab tap starts the publish screen's intent; `expect` checks it, and the controller
        // builds the activity from it and runs it to resumed.
        AppRun.tapTab(home, 2);
        publishScreen = Robolectric.buildActivity(ZegoPublishActivity.class, expect(ZegoPublishActivity.class)).setup();
        return publishScreen.get();
    }

    private static Home.LiveRoom goLive(AppRun run, ZegoPublishActivity screen, Backend.Account me) throws InterruptedException {
        // Returns the anchor's room once the backend has one, which happens only after the start
        // tap went through.
        AppRun.tap(screen.findViewById(R.id.tv_start_push));
        return waitFor(() -> Home.of(run.backend).roomOf(me.id));
    }

    /** The next frame of the type the peer receives, while the app's main looper runs (ten seconds at most). */
    private static byte[] heard(ImPeer peer, int type) throws InterruptedException {
        // Each poll waits 100 ms on the peer, and between polls `waitFor` runs the main looper, so
        // app replies keep flowing while the peer waits.
        return waitFor(() -> {
            try {
                ImPeer.Frame frame = peer.await(type, 100);
                return frame == null ? null : frame.data;
            } catch (InterruptedException e) {
                // `Supplier` cannot throw checked exceptions, so the interruption is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * Fails when the next started activity is another one, and returns the intent so the caller
     * can open that screen.
     */
    private static Intent expect(Class<? extends Activity> screen) throws InterruptedException {
        Intent next = AppRun.nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static View dialogView(Activity activity, String tag) {
        // Null when no fragment has the tag yet, or when its view is not created yet; both make
        // `waitFor` retry.
        DialogFragment dialog = dialog(activity, tag);
        return dialog == null ? null : dialog.getView();
    }

    private static DialogFragment dialog(Activity activity, String tag) {
        // The cast assumes a support-library activity; tags are the ones the app uses when it
        // shows its dialogs.
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A tap outside the dialog's window, which Android hands the dialog as an outside touch. */
    private static void tapOutside(DialogFragment dialog) throws InterruptedException {
        // The dialog is cancelled from this event; the wait then ends once the fragment has been
        // removed.
        dialog.getDialog().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        waitFor(() -> dialog.isAdded() ? null : true);
    }

    /** Slides the seek bar to the value as a finger does: down and up at the value's place on its track. */
    private static void slide(IndicatorSeekBar slider, int value) {
        // Child 1 is the `SeekBar` the indicator wraps; the touches go to it directly.
        SeekBar bar = (SeekBar) slider.getChildAt(1);
        // Worked example: width 200 with 10 px padding on each side leaves a 180 px track, so 40
        // lands at 10 + 72 = 82 px; this treats the value as a percentage of the track.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * value / 100f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0));
        }
        // The bar must report exactly the slid value, which shows the touch landed where the value
        // lies.
        assertEquals(value, bar.getProgress());
    }

    /** The beauty strength the video filter's manager holds for the type (the SenseAR stand-in keeps them). */
    private static float beautyParam(int type) throws Exception {
        // Reads the private array of strengths by reflection from the manager the current factory
        // instance owns, indexed by type.
        Field params = SenseFairManager.class.getDeclaredField("mBeautyParams");
        params.setAccessible(true);
        return ((float[]) params.get(YzVideoFilterFactory.getInstance(AppRun.context()).getSenseFairManager()))[type];
    }

    /** Whether the picture is that photo (its green, give or take the JPEG it went through). */
    private static boolean isPhoto(Bitmap picture) {
        // Only the centre pixel is sampled; each channel may be off by under 20, e.g. (45, 150,
        // 80) passes while a red of 55 fails.
        int pixel = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        return Math.abs(Color.red(pixel) - 30) < 20 && Math.abs(Color.green(pixel) - 160) < 20 && Math.abs(Color.blue(pixel) - 90) < 20;
    }

    /** Runs the main looper and the backend's replies until the value is there (ten seconds at most). */
    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        // 100 tries of 100 ms looper time each make the ten seconds; the 50 ms sleep gives other
        // threads real time between tries.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T found = value.get();
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        // Asserting a null not null always fails with this message; the return after it only
        // satisfies the compiler.
        assertNotNull("waited in vain", null);
        return null;
    }
}
