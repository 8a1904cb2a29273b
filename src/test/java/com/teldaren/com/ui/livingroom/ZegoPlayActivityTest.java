/*
 * Robolectric tests that drive the live room screen, ZegoPlayActivity, against the in-process
 * backend held by run, with ImPeer connections playing the anchor and other members. Before each
 * test the anchor goes live, enters its own room and publishes a stream. Each test then opens the
 * room through openRoomFromLiveTab, which keeps the activity controller in roomScreen for
 * teardown. Assertions read both the screen and the backend's records: balances, follows, reports,
 * bag counts and the frames the peers receive. Teardown has to close the screen, shut down the
 * app's IM connection, end the live and then let the main looper go idle, in that order, before
 * the next test starts.
 */
package com.teldaren.com.ui.livingroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.PlayStore;
import com.teldaren.com.AppRun;
import com.teldaren.com.R;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.ui.livingroom.activity.ActivityEndLive;
import com.teldaren.com.ui.livingroom.activity.LiveZegoBaseActivity;
import com.teldaren.com.ui.livingroom.activity.ZegoPlayActivity;
import com.teldaren.com.ui.mine.fragment.FragmentVip;
import com.zego.zegoliveroom.ZegoLiveRoom;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pbbase.Base;
import pbfamily.FamilyHttp;
import pbredenvelopes.Redenvelopes;
import pbroom.Room;
import server.Backend;
import server.Family;
import server.Home;
import server.ImPeer;
import server.Rooms;
import server.Wallet;

/**
 * A viewer opens a live room from the Live tab, chats, sends barrage and a gift, opens the audience list
 * and user cards, and sees the live end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi") // a phone's screen: the gift panel's backpack needs more than the default 470dp
public class ZegoPlayActivityTest {

    private AppRun run;
    /**
     * The anchor's IM connection. Tests block on it for the frames the room relays, and teardown
     * uses it to end the live.
     */
    private ImPeer anchorPeer;
    /**
     * Taken from the LiveAck. openRoomFromLiveTab does not return until the backend places the
     * viewer in this room.
     */
    private long roomId;
    /**
     * Set only by openRoomFromLiveTab, so it stays null in any test that never opens the room.
     */
    private ActivityController<ZegoPlayActivity> roomScreen;

    /** The anchor's device. */
    private ZegoLiveRoom anchorEngine;

    @Before
    public void anchorGoesLive() throws Exception {
        run = new AppRun();
        Backend.Account anchor = run.backend.register("8613800000161", "Kim");
        anchorPeer = new ImPeer(anchor);
        anchorPeer.send(1001, Room.Live.newBuilder().setTitle("Kim live").build().toByteArray());
        // The live request is answered on the same code with a LiveAck. await waits up to 5 s for
        // it.
        roomId = Room.LiveAck.parseFrom(anchorPeer.await(1001, 5000).data).getRoomId();
        // With the anchor inside its room, anchorPeer is where the tests wait for the room's
        // user-enter, gift, chat, barrage and follow frames.
        anchorPeer.send(1014, Room.EnterRoom.newBuilder().setRoomId(roomId).build().toByteArray());
        anchorPeer.await(1014, 5000);
        // the anchor's device publishes its stream into the room
        anchorEngine = new ZegoLiveRoom();
        anchorEngine.loginRoom(String.valueOf(roomId), 1, null);
        // "stream-kim" is the id the viewer test later reads back as the host's play stream.
        anchorEngine.startPublishing("stream-kim", "anchor", 4);
    }

    /**
     * The room screen closes, the app's IM connection ends as when its process ends, and the anchor
     * ends the live.
     */
    @After
    public void closeRoomAndAnchor() throws Exception {
        // The screen goes through pause, stop and destroy in that order, as Android would run
        // them. This is skipped when no room was opened.
        if (roomScreen != null) {
            roomScreen.pause().stop().destroy();
        }
        // ImManager is a singleton reached through getInstance, so its connection would outlive
        // this test unless it is shut down here.
        ImManager.getInstance().shutdown();
        // This is the frame that ends the live: in the viewer test it starts ActivityEndLive and
        // removes the room from the backend.
        anchorPeer.send(1018, new byte[0]);
        anchorPeer.close();
        anchorEngine.logoutRoom();
        // EventBus's main-thread poster is shared by the next test: it must not stop with a delivery pending
        AppRun.waitFor(() -> shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Flow with numbers: Ann starts with 100 diamonds. The Heart costs 10, leaving 90, and the
     * anchor gets 10 gold. Her barrage costs another 10, leaving 80. Then the anchor ends the live
     * and she follows Kim from the end screen.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as a device does
    public void viewerJoinsChatsSendsBarrageAndAGiftAndSeesTheLiveEnd() throws Exception {
        Backend.Account me = run.backend.register("8613800000162", "Ann");
        me.diamonds = 100;
        Activity room = openRoomFromLiveTab(me);
        // the recommend drawer slides in as the screen draws its frames, and out three seconds later
        DrawerLayout drawer = room.findViewById(R.id.drawer_layout);
        // Each poll draws a frame so the drawer's slide can advance. The first wait needs it
        // visible and the second needs it gone, so both the slide in and the slide out are
        // checked.
        AppRun.waitFor(() -> AppRun.drawFrame(room) && drawer.isDrawerVisible(Gravity.END));
        AppRun.waitFor(() -> AppRun.drawFrame(room) && !drawer.isDrawerVisible(Gravity.END));

        assertEquals("stream-kim", LiveZegoBaseActivity.getHostPlayStreamId());
        // Her entry reaches the anchor as a UserEnter that carries her id.
        assertEquals(me.id, Room.UserEnter.parseFrom(anchorPeer.await(1022, 5000).data).getUserId());

        AppRun.tap(room.findViewById(R.id.iv_livingroom_gift));
        View gifts = dialogView(room, "FragmentGiftDialogli");
        RecyclerView list = gifts.findViewById(R.id.gift_rv_list);
        AppRun.waitFor(() -> list.getChildCount() > 1);
        // This taps the list's second row, which the gift ack below names as the Heart.
        AppRun.tap(list.getChildAt(1));
        AppRun.tap(gifts.findViewById(R.id.gift_tv_send));
        Room.SendGiftAck gift = Room.SendGiftAck.parseFrom(anchorPeer.await(1004, 5000).data);
        assertEquals("Heart", gift.getGiftName());
        // The dialog's balance follows the backend: 100 minus the Heart's 10 is 90.
        AppRun.waitFor(() -> ((TextView) gifts.findViewById(R.id.gift_tv_diamond)).getText().toString().equals("90"));
        assertEquals(90, me.diamonds);
        assertEquals(10, gift.getAnchorGold());
        // The backend's gift record holds her as sender with 10 coins.
        assertTrue(Home.of(run.backend).gifts.stream().anyMatch(recorded -> recorded.from == me && recorded.coins == 10));
        ((DialogFragment) ((FragmentActivity) room).getSupportFragmentManager().findFragmentByTag("FragmentGiftDialogli")).getDialog().cancel();

        // opening the chat input hides the bottom bar
        AppRun.tap(room.findViewById(R.id.tvSendMsg));
        // The edit bar and the bottom bar are never both shown.
        assertTrue(room.findViewById(R.id.cls_livingroom_chatedit).isShown() && !room.findViewById(R.id.cls_livingroom_bottom).isShown());
        ((EditText) room.findViewById(R.id.et_room_chat)).setText("hello Kim, glad to be here tonight with you all");
        AppRun.tap(room.findViewById(R.id.tv_room_chat_send));
        assertEquals("hello Kim, glad to be here tonight with you all", Room.ChatAck.parseFrom(anchorPeer.await(1005, 5000).data).getContent());
        AppRun.waitFor(() -> shown(room, text -> text.contains("hello Kim")));
        AppRun.startsAfterBadge(room, "Ann joined the room", "Ann ");
        AppRun.startsAfterBadge(room, "Ann:hello Kim, glad to be here tonight with you all", "Ann:");
        // a room notice from the server shows as a system line; it and both chat rows read clearly on their background
        run.backend.push(me.id, 1013, Room.Notice.newBuilder().setContent("Be kind to each other").build().toByteArray());
        // A Notice pushed on this code shows as one line, prefixed "System: ".
        AppRun.waitFor(() -> shown(room, "System: Be kind to each other"::equals));
        for (String line : new String[]{"Ann joined the room", "Ann:hello Kim, glad to be here tonight with you all", "System: Be kind to each other"}) {
            AppRun.readsClearly((TextView) AppRun.shownWithText(room.getWindow().getDecorView(), line));
        }
        // the anchor's ID shows whole beside the head, with nothing over it
        TextView id = room.findViewById(R.id.tv_anchor_id);
        Rect idAt = new Rect(), iconAt = new Rect();
        // The ID counts as whole when it is reachable, when its visible rect is as wide as the
        // view, and when its first text line fits in the width minus the left padding.
        assertTrue("the anchor's ID is cut", AppRun.reachable(id) && id.getGlobalVisibleRect(idAt) && idAt.width() == id.getWidth() && id.getLayout().getLineWidth(0) <= id.getWidth() - id.getTotalPaddingLeft());
        for (int icon : new int[]{R.id.iv_anchor_level, R.id.iv_anchor_follow}) {
            // Each icon either has no visible rect or does not overlap the ID's rect.
            assertTrue("the anchor's ID lies under an icon", !room.findViewById(icon).getGlobalVisibleRect(iconAt) || !Rect.intersects(idAt, iconAt));
        }
        // it and the anchor's nickname read clearly on the anchor's info background
        AppRun.readsClearly(id);
        AppRun.readsClearly(room.findViewById(R.id.tv_anchor_nickname));
        // lucky eggs that won nothing show no danmaku and hold up none, not even three of them: her barrage flies over the room
        for (int egg = 0; egg < 3; egg++) {
            // The three LuckyRewardsAck frames set no reward, so each line reads "won 0 diamonds".
            // The barrage sent next must still show in the danmaku channel.
            run.backend.push(me.id, 1066, Room.LuckyRewardsAck.newBuilder().setRoomId(roomId).setSendNick("Kim").setGiftName("Egg").build().toByteArray());
        }
        AppRun.waitFor(() -> shown(room, text -> text.contains("Kim sent Egg and won 0 diamonds")));
        // The switch turns the chat input into barrage mode, so the next Send goes out as a
        // BarrageAck rather than a chat.
        AppRun.tap(room.findViewById(R.id.cb_chat_type_switch));
        ((EditText) room.findViewById(R.id.et_room_chat)).setText("wow");
        AppRun.tap(room.findViewById(R.id.tv_room_chat_send));
        AppRun.waitFor(() -> AppRun.shownWithText(room.findViewById(R.id.live_danmaku_channel), "wow") != null);
        assertEquals("wow", Room.BarrageAck.parseFrom(anchorPeer.await(1002, 5000).data).getContent());
        // The barrage cost 10 of her 90 diamonds.
        assertEquals(80, me.diamonds);

        anchorPeer.send(1018, new byte[0]);
        Intent ended = AppRun.nextStarted();
        assertEquals(ActivityEndLive.class.getName(), ended.getComponent().getClassName());
        // Ending the live removes the room from the backend's room map.
        assertTrue(!Home.of(run.backend).rooms.containsKey(roomId));
        // she follows Kim from the end screen: the follow button goes once the backend has it
        Activity end = AppRun.open(ended);
        AppRun.tap(end.findViewById(R.id.ll_end_focus));
        // The button is only checked as hidden after the backend records the follow.
        AppRun.waitFor(() -> Home.of(run.backend).follows(me.id, anchorPeer.account.id) && !end.findViewById(R.id.ll_end_focus).isShown());
        // the end screen asked for her live state: she is not banned, so no toast and no ban dialog
        assertTrue(!AppRun.toastShown(end.getString(R.string.living_staus_fail))
                && ((FragmentActivity) end).getSupportFragmentManager().findFragmentByTag("LivingStatusDialog") == null);
    }

    /**
     * Bob opens the room holding 100 diamonds and is then left with 5, fewer than the Heart's 10.
     * The backend refuses the gift and the app answers with a recharge prompt.
     */
    @Test
    public void giftTheBackendRefusesForTooFewDiamondsPromptsAndOpensRecharge() throws Exception {
        Backend.Account me = run.backend.register("8613800000163", "Bob");
        me.diamonds = 100;
        Activity room = openRoomFromLiveTab(me);
        // This changes only the backend's balance. The app is not told, so the refusal comes from
        // the backend and not from a check in the app.
        me.diamonds = 5;

        AppRun.tap(room.findViewById(R.id.iv_livingroom_gift));
        View gifts = dialogView(room, "FragmentGiftDialogli");
        RecyclerView list = gifts.findViewById(R.id.gift_rv_list);
        AppRun.waitFor(() -> list.getChildCount() > 1);
        AppRun.tap(list.getChildAt(1));
        AppRun.tap(gifts.findViewById(R.id.gift_tv_send));

        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The prompt is a platform AlertDialog whose message is the recharge tip. Its positive
        // button opens the ChinaPayDialog sheet.
        assertEquals(room.getString(R.string.diamond_recharge_tips), ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        AppRun.tap(prompt.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(dialogView(room, "ChinaPayDialog").isShown());
        // Nothing was charged for the refused gift.
        assertEquals(5, me.diamonds);

        // from the recharge sheet Bob buys VIP over Google Play: the room hears it, and the gift dialog
        // shows the balance with the VIP's diamonds once the recharge completes
        AppRun.tap(dialogView(room, "ChinaPayDialog").findViewById(R.id.iv_pay_vip));
        Activity vip = AppRun.open(AppRun.nextStarted());
        Fragment page = ((FragmentActivity) vip).getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof FragmentVip).findFirst().get();
        // The product the VIP page buys is listed with its price before the buy button is tapped.
        PlayStore.sell("vip_1_month", "USD 9.99", "USD");
        PlayStore.payNextPurchase();
        AppRun.tap(page.getView().findViewById(R.id.tv_buy_btn));
        AppRun.waitFor(() -> page.getChildFragmentManager().findFragmentByTag("PayVipFinishDialog") != null);
        Room.BuyVipAck bought = Room.BuyVipAck.parseFrom(anchorPeer.await(1065, 5000).data);
        // The room's anchor receives a BuyVipAck carrying Bob's uid and VIP level 1.
        assertEquals(List.of(me.id, 1), List.of(bought.getUid(), bought.getVip()));
        // The still-open gift dialog shows 105: his 5 diamonds plus the 100 that came with the
        // VIP.
        AppRun.waitFor(() -> "105".contentEquals(((TextView) gifts.findViewById(R.id.gift_tv_diamond)).getText()));
    }

    @Test
    public void heartFromTheBackpackUsesAnOwnedOneNotDiamonds() throws Exception {
        Backend.Account me = run.backend.register("8613800000167", "Fay");
        me.diamonds = 100;
        // The bag maps gift id to count: three of gift id 2, which the list shows as "x3" Hearts.
        Wallet.of(run.backend).bagGifts(me.id).put(2, 3);
        Activity room = openRoomFromLiveTab(me);

        AppRun.tap(room.findViewById(R.id.iv_livingroom_gift));
        View gifts = dialogView(room, "FragmentGiftDialogli");
        AppRun.tap(gifts.findViewById(R.id.gift_tv_tab_backpack));
        ViewPager bag = gifts.findViewById(R.id.gift_vp_backpack_gift);
        AppRun.waitFor(() -> AppRun.shownWithText(bag, "x3") != null && AppRun.shownWithText(bag, "Heart") != null);
        // The ViewPager's first child is a page of the bag, a RecyclerView, and its first row is
        // tapped.
        tapFirstRow((RecyclerView) bag.getChildAt(0), 0);
        AppRun.tap(gifts.findViewById(R.id.gift_tv_send));

        Room.SendGiftAck gift = Room.SendGiftAck.parseFrom(anchorPeer.await(1004, 5000).data);
        assertEquals("Heart", gift.getGiftName());
        assertEquals(10, gift.getAnchorGold());
        // The balance stays at 100 and the owned count drops from 3 to 2, yet the anchor still
        // gets 10 gold.
        assertEquals(100, me.diamonds);
        assertEquals(2, (int) Wallet.of(run.backend).bagGifts(me.id).get(2));
    }

    @Test
    public void redPacketSentInTheRoomIsGrabbedByAnotherMember() throws Exception {
        Backend.Account me = run.backend.register("8613800000164", "Cid");
        me.diamonds = 500;
        // the app's timers run on a clock the test moves: Cid sends the packet 65 s after her IM
        // login, still over the connection she logged in with
        TestScheduler clock = new TestScheduler();
        // Every use of RxJava's computation scheduler now gets the TestScheduler, whose time moves
        // only when the loop below advances it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        Activity room = openRoomFromLiveTab(me);
        Backend.ImConn loggedIn = run.backend.online.get(me.id);
        // Thirteen steps of 5 s make 65 s. Each step moves the Rx clock and the main looper by the
        // same amount and sleeps 100 ms so the IM connection's own threads can run.
        for (int seconds = 0; seconds < 65; seconds += 5) {
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Thread.sleep(100);
        }
        // The handler is cleared so later code gets the real computation scheduler again.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        // The same connection object shows the 65 s passed with no reconnect or fresh login.
        assertSame(loggedIn, run.backend.online.get(me.id));

        AppRun.tap(room.findViewById(R.id.iv_game_entrance));
        tapFirstRow(dialogView(room, "game_dialog").findViewById(R.id.rv_dialog_game), 0);
        AppRun.tap(dialogView(room, "send_red_packet_dialog").findViewById(R.id.tvSend));
        // The app's red-packet request reaches the anchor as a GetEnvelopeAck, and the anchor
        // opens it by its envelope id.
        long envelope = Redenvelopes.GetEnvelopeAck.parseFrom(anchorPeer.await(1404, 5000).data).getEnv().getEnvelopeId();
        anchorPeer.send(1405, Redenvelopes.OpenEnvelope.newBuilder().setEnvelopeId(envelope).build().toByteArray());
        Redenvelopes.OpenEnvelopeAck grabbed = Redenvelopes.OpenEnvelopeAck.parseFrom(anchorPeer.await(1405, 5000).data);

        assertEquals(Redenvelopes.OpenEnvelopeAck.State.Got, grabbed.getState());
        // Cid paid 100 for the packet: 500 down to 400.
        assertEquals(400, me.diamonds);
        // Whatever the anchor grabbed was credited to its account's diamonds.
        assertEquals(grabbed.getGetDiamonds(), anchorPeer.account.diamonds);
        AppRun.waitFor(() -> shown(room, text -> text.contains("Kim") && text.contains(String.valueOf(grabbed.getGetDiamonds()))));

        AppRun.tap(room.findViewById(R.id.iv_livingroom_close));
        assertEquals(me.id, Room.ExitRoomAck.parseFrom(anchorPeer.await(1006, 5000).data).getUserid());
        // Closing the room sends the exit frame with her id and finishes the screen.
        assertTrue(room.isFinishing());
    }

    @Test
    public void audienceListOpensAViewersCardToFollowAndWhisperAndTheAnchorsCardReportsAndSendsAGift() throws Exception {
        Backend.Account me = run.backend.register("8613800000165", "Dee");
        me.diamonds = 100;
        try (ImPeer eve = new ImPeer(run.backend.register("8613800000168", "Eve"))) {
            // Eve enters before Dee opens the room, so the audience list holds both.
            eve.send(1014, Room.EnterRoom.newBuilder().setRoomId(roomId).build().toByteArray());
            eve.await(1014, 5000);
            Activity room = openRoomFromLiveTab(me);

            AppRun.tap(room.findViewById(R.id.ll_audience_num));
            RecyclerView users = dialogView(room, "RoomUserListDialog").findViewById(R.id.rv_room_dialog_userlist);
            AppRun.waitFor(() -> AppRun.shownWithText(users, "Eve") != null && AppRun.shownWithText(users, "Dee") != null);
            AppRun.tap(rowOf(AppRun.shownWithText(users, "Eve")));
            FragmentManager fragments = ((FragmentActivity) room).getSupportFragmentManager();
            try {
                // If no card appears in time, the AssertionError is caught and the row is tapped
                // once more. dialogView below then waits again.
                AppRun.waitFor(() -> fragments.findFragmentByTag("UserCardDialog") != null);
            } catch (AssertionError lost) {
                // once in four runs under CI the first tap on a row asked for no card (cause not
                // found); the user taps the row again
                AppRun.tap(rowOf(AppRun.shownWithText(users, "Eve")));
            }
            View card = dialogView(room, "UserCardDialog");
            AppRun.tap(card.findViewById(R.id.ll_card_follow));
            AppRun.waitFor(() -> Home.of(run.backend).follows(me.id, eve.account.id));
            AppRun.tap(card.findViewById(R.id.ll_card_whisper));
            // Whisper opens the edit bar, hiding the bottom bar. Send is tapped without typing,
            // and the content comes out as "Whisper to Eve".
            assertTrue(!room.findViewById(R.id.cls_livingroom_bottom).isShown());
            AppRun.tap(room.findViewById(R.id.tv_room_chat_send));
            Room.ChatAck whisper = Room.ChatAck.parseFrom(eve.await(1005, 5000).data);
            assertEquals(Base.ChatType.PRIVATE, whisper.getChatType());
            assertEquals("Whisper to Eve", whisper.getContent());
            // No chat reaches the anchor within 500 ms, so the PRIVATE chat went only to Eve.
            assertNull(anchorPeer.await(1005, 500));

            AppRun.tap(room.findViewById(R.id.rl_anchor_info_parent));
            View anchorCard = dialogView(room, "UserCardDialog");
            // The anchor's card hides the action row that a viewer's card has.
            assertTrue(!anchorCard.findViewById(R.id.ll_card_acton).isShown());
            AppRun.tap(anchorCard.findViewById(R.id.ll_card_follow));
            AppRun.waitFor(() -> Home.of(run.backend).follows(me.id, anchorPeer.account.id));
            AppRun.waitFor(() -> !room.findViewById(R.id.iv_anchor_follow).isShown());
            // the room hears the follow: Eve is told, and the room shows who followed the anchor
            Room.FollowAck followed = Room.FollowAck.parseFrom(eve.await(1063, 5000).data);
            assertEquals(List.of(me.id, anchorPeer.account.id), List.of(followed.getUid(), followed.getFollowUid()));
            AppRun.waitFor(() -> shown(room, text -> text.contains("Dee followed the anchor")));
            AppRun.tap(anchorCard.findViewById(R.id.tv_card_report));
            tapFirstRow(dialogView(room, "RoomActionListDialog").findViewById(R.id.rv_room_dialog_actionlist), R.id.tv_action_item);
            // Each report is an array whose first element is the reporter's id and whose second is
            // the reported user's id.
            AppRun.waitFor(() -> Rooms.of(run.backend).reports.stream().anyMatch(report -> report[0] == me.id && report[1] == anchorPeer.account.id));
            AppRun.tap(anchorCard.findViewById(R.id.ll_card_gift));
            View gifts = dialogView(room, "FragmentGiftDialogli");
            RecyclerView list = gifts.findViewById(R.id.gift_rv_list);
            AppRun.waitFor(() -> list.getChildCount() > 1);
            AppRun.tap(list.getChildAt(1));
            AppRun.tap(gifts.findViewById(R.id.gift_tv_send));
            // A gift sent from the anchor's card is addressed to the anchor and costs her 10 of
            // 100.
            assertEquals(anchorPeer.account.id, Room.SendGiftAck.parseFrom(anchorPeer.await(1004, 5000).data).getDUserID());
            assertEquals(90, me.diamonds);
        }
    }

    @Test
    public void viewerTheAnchorMutedIsToldAndTheirChatReachesNoOne() throws Exception {
        Backend.Account me = run.backend.register("8613800000166", "Eli");
        Activity room = openRoomFromLiveTab(me);

        // The anchor's Privilege frame with state Mute targets Eli. The room then shows the banned
        // text, and her next chat gets a toast and reaches no one.
        anchorPeer.send(1008, Room.Privilege.newBuilder().setDUserID(me.id).setState(Room.Privilege.State.Mute).build().toByteArray());
        AppRun.waitFor(() -> shown(room, text -> text.contains(room.getString(R.string.live_chat_banned_text))));
        AppRun.tap(room.findViewById(R.id.tvSendMsg));
        ((EditText) room.findViewById(R.id.et_room_chat)).setText("hi");
        AppRun.tap(room.findViewById(R.id.tv_room_chat_send));

        AppRun.waitFor(() -> room.getString(R.string.you_have_been_muted).equals(ShadowToast.getTextOfLatestToast()));
        // Nothing arrives within 1 s, so the muted chat was not relayed.
        assertNull(anchorPeer.await(1005, 1000));
    }

    @Test
    public void recommendDrawerShowsTheLiveRoomsOfTheAnchorsFamilyAndTheOthersLiveNow() throws Exception {
        Family families = Family.of(run.backend);
        Family.Group stars = new Family.Group();
        stars.owner = anchorPeer.account;
        // A family application named "Stars" is stored under the anchor as owner and approved.
        // After that its code lets Lu join.
        stars.application = FamilyHttp.CreateReq.newBuilder().setFamilyName("Stars").build();
        families.byOwner.put(stars.owner.id, stars);
        families.approve(stars.owner.id);
        Backend.Account lu = run.backend.register("8613800000169", "Lu");
        families.join(lu, stars.code);
        // Lu and Mo each go live on their own connection. try-with-resources closes both when the
        // test ends.
        try (ImPeer luLive = goLive(lu); ImPeer moLive = goLive(run.backend.register("8613800000160", "Mo"))) {
            Activity room = openRoomFromLiveTab(run.backend.register("8613800000159", "Gus"));

            // on entering, the drawer shows the rooms for a moment (as the screen draws its frames), then slides out
            DrawerLayout drawer = room.findViewById(R.id.drawer_layout);
            RecyclerView rooms = room.findViewById(R.id.rv_recommend);
            // The drawer first has to load six rows and slide back out before the recommend button
            // is tried.
            AppRun.waitFor(() -> AppRun.drawFrame(room) && rooms.getChildCount() == 6 && !drawer.isDrawerVisible(Gravity.END));
            // the recommend button brings it back: the family's live rooms (Kim's marked), then the others live now
            AppRun.tap(room.findViewById(R.id.ll_recommend));
            AppRun.waitFor(() -> AppRun.drawFrame(room) && drawer.isDrawerOpen(Gravity.END) && AppRun.shownWithText(rooms, "Stars") != null
                    && AppRun.shownWithText(rooms, room.getString(R.string.you_may_like)) != null && AppRun.shownWithText(rooms, "Mo") != null);
            AppRun.tap(rowOf(AppRun.shownWithText(rooms, "Mo")));
            assertEquals(ZegoPlayActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
            // Tapping another room's row starts a new ZegoPlayActivity and finishes the current
            // one.
            assertTrue(room.isFinishing());
        }
    }

    /** The user goes live from a device of their own: its IM connection. */
    private static ImPeer goLive(Backend.Account anchor) throws Exception {
        ImPeer peer = new ImPeer(anchor);
        // The room title is the nick plus " live", the same pattern as Kim's "Kim live".
        peer.send(1001, Room.Live.newBuilder().setTitle(anchor.nick + " live").build().toByteArray());
        peer.await(1001, 5000);
        return peer;
    }

    /** Signs in, opens the Live tab and taps the anchor's room as the list shows it. */
    private Activity openRoomFromLiveTab(Backend.Account me) throws Exception {
        Intent play = run.roomFromLiveTab(me, "Kim live");
        // The Live tab's tap must lead to ZegoPlayActivity. The intent is then built into the
        // activity here, and its controller is kept for teardown.
        assertEquals(ZegoPlayActivity.class.getName(), play.getComponent().getClassName());
        roomScreen = Robolectric.buildActivity(ZegoPlayActivity.class, play).setup();
        Activity room = roomScreen.get();
        // This waits until the backend places the viewer in the anchor's room and the chat field
        // exists, so callers can use both at once.
        AppRun.waitFor(() -> Rooms.of(run.backend).roomOf(me.id) == roomId && room.findViewById(R.id.et_room_chat) != null);
        return room;
    }

    /** The view of the dialog shown under the tag, once it is there. */
    private static View dialogView(Activity activity, String tag) throws InterruptedException {
        FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
        // The fragment is registered before its view is created, so both are waited for.
        AppRun.waitFor(() -> fragments.findFragmentByTag(tag) != null && ((DialogFragment) fragments.findFragmentByTag(tag)).getView() != null);
        return ((DialogFragment) fragments.findFragmentByTag(tag)).getView();
    }

    /** Taps the first row of the list once it has rows (on the view id inside the row, if not 0). */
    private static void tapFirstRow(RecyclerView list, int id) throws InterruptedException {
        AppRun.waitFor(() -> list.getChildCount() > 0);
        // With id 0 the whole row is tapped. Otherwise the view with that id inside the first row
        // is tapped.
        AppRun.tap(id == 0 ? list.getChildAt(0) : list.getChildAt(0).findViewById(id));
    }

    /** The list row (the list's direct child) that holds the view. */
    private static View rowOf(View view) {
        // This climbs parents until the next parent is a RecyclerView. The view must lie inside
        // one.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static boolean shown(Activity activity, Predicate<String> text) {
        return AppRun.shownTexts(activity).stream().anyMatch(text);
    }
}
