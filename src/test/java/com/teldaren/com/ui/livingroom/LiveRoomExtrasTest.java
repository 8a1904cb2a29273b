/*
 * Drives the live room screen under Robolectric as a viewer, while IM peers act as anchors and
 * other users against the test's backend. Setup puts one anchor on air through an IM peer and a
 * publishing engine. openRoom then signs a viewer in, opens that anchor's room from the Live tab,
 * and waits out the recommend drawer before any tap. Each test acts through taps or peer messages,
 * then checks both the backend's state and what the screen shows. Teardown has a fixed order: the
 * screen closes, then the client's IM connection, then every peer that went live, then the engine,
 * and it ends only once the main looper is idle.
 */
package com.teldaren.com.ui.livingroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.teldaren.com.AppRun;
import com.teldaren.com.R;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.ui.livingroom.activity.ActivityEndLive;
import com.teldaren.com.ui.livingroom.activity.LiveZegoBaseActivity;
import com.teldaren.com.ui.livingroom.activity.ZegoPlayActivity;
import com.teldaren.com.ui.mine.activity.UserCenterActivity;
import com.zego.zegoliveroom.ZegoLiveRoom;

import java.io.IOException;
import java.time.LocalTime;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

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

import pbpk.Pk;
import pbroom.Room;
import server.Backend;
import server.ImPeer;
import server.Mine;
import server.Publish;
import server.Rooms;

/** A viewer's likes, a lucky gift's reward, a PK seen from a viewer's seat, a room game's state and staff moderation. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomExtrasTest {

    /**
     * A fresh harness is built in setup for every test, so accounts, balances and rooms never
     * carry over between tests.
     */
    private AppRun run;
    /**
     * The anchor's own connection; the tests read the room's acks from it (gifts, likes, game
     * invites), and teardown ends the live through it.
     */
    private ImPeer anchorPeer;
    /**
     * Set only by the tests that need a second anchor; otherwise it stays null, and teardown skips
     * it.
     */
    private ImPeer rivalPeer;
    /**
     * Despite the name, it is used in some tests as a viewer of Ned's room and in others as a
     * gifting viewer in either room; like rivalPeer, it stays null unless a test sets it.
     */
    private ImPeer rivalViewer;
    /**
     * openRoom keeps the controller here so that teardown can pause, stop and destroy the room
     * screen.
     */
    private ActivityController<ZegoPlayActivity> roomScreen;
    /** The anchor's device. */
    private ZegoLiveRoom anchorEngine;

    @Before
    public void anchorGoesLive() throws Exception {
        run = new AppRun();
        // goLive returns only after the anchor has entered its own room, so the anchor's peer
        // already hears the room's traffic when the tests begin.
        anchorPeer = goLive(run.backend.register("8613800000181", "Kim"), "Kim live");
        anchorEngine = new ZegoLiveRoom();
        // The room id comes from the backend's record of this anchor's room, so this line must
        // follow goLive; the engine then publishes the stream that viewers later find as the host
        // stream.
        anchorEngine.loginRoom(String.valueOf(roomOf(anchorPeer)), 1, null);
        anchorEngine.startPublishing("stream-kim", "anchor", 4);
    }

    @After
    public void closeRoomAndAnchors() throws Exception {
        // A test that failed before openRoom leaves this null; nothing is torn down on the screen
        // in that case.
        if (roomScreen != null) {
            roomScreen.pause().stop().destroy();
        }
        ImManager.getInstance().shutdown();
        // the anchors end their lives (a viewer's 1018 ends nothing)
        for (ImPeer peer : new ImPeer[]{anchorPeer, rivalPeer, rivalViewer}) {
            if (peer != null) {
                // The message carries an empty payload; only the anchors' peers end a live with
                // it, so sending it from the viewer peer is harmless.
                peer.send(1018, new byte[0]);
                peer.close();
            }
        }
        anchorEngine.logoutRoom();
        // Waiting for the main looper to drain means no main-thread delivery is left pending when
        // the next test starts.
        AppRun.waitFor(() -> shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void viewersHeartReachesTheAnchorAndItsRewardIsCreditedAndShown() throws Exception {
        Backend.Account me = run.backend.register("8613800000182", "Ann");
        Activity room = openRoom(me);

        // A single tap on the heart is enough: the anchor's peer hears it as a like carrying the
        // viewer's uid and a reward of 1 diamond.
        AppRun.tap(room.findViewById(R.id.click_heart));
        Room.LikeAck like = Room.LikeAck.parseFrom(anchorPeer.await(1061, 5000).data);
        assertEquals(me.id, like.getUid());
        assertEquals(1, like.getRewardDiamonds());
        // Both chat lines must appear: the first-like line naming the viewer and the reward line
        // for 1 diamond. waitLong gives the chat list time to lay them out.
        waitLong(() -> AppRun.shownTexts(room).contains(room.getString(R.string.screens_first_like_msg, "Ann"))
                && AppRun.shownTexts(room).contains(room.getString(R.string.screens_like_reward_msg, 1)));
        // The whole balance afterwards is the 1 reward diamond, so the credit reached the backend
        // account.
        assertEquals(1, me.diamonds);
    }

    @Test
    public void luckyGiftWinsARewardThatIsCreditedAndShown() throws Exception {
        Backend.Account me = run.backend.register("8613800000183", "Bea");
        // Worked figures: the account starts at 100, the Clover costs 10 and the draw pays 20. So
        // 100 − 10 + 20 = 110, which is checked below on both the backend and the client.
        me.diamonds = 100;
        // the first draw of this seed wins twice the price
        Rooms.of(run.backend).luck = new Random(2);
        Activity room = openRoom(me);

        AppRun.tap(room.findViewById(R.id.iv_livingroom_gift));
        View gifts = dialogView(room, "FragmentGiftDialogli");
        RecyclerView list = gifts.findViewById(R.id.gift_rv_list);
        // Row 3 is tapped next, so at least four rows must be laid out first.
        AppRun.waitFor(() -> list.getChildCount() > 3);
        AppRun.tap(list.getChildAt(3));
        AppRun.tap(gifts.findViewById(R.id.gift_tv_send));

        // The anchor's peer gets the gift ack and, separately, the lucky reward summary; both must
        // report the same 20.
        Room.SendGiftAck gift = Room.SendGiftAck.parseFrom(anchorPeer.await(1004, 5000).data);
        assertEquals("Clover", gift.getGiftName());
        assertEquals(20, gift.getGiftRewards().getTotalRewards());
        assertEquals(20, Room.LuckyRewardsAck.parseFrom(anchorPeer.await(1066, 5000).data).getAwardSumDiamond());
        assertEquals(110, me.diamonds);
        // The client's stored balance has to catch up with the backend's 110. The chat also shows
        // the lucky line, plus a multiplier line that contains both "2x 1 times" and "20
        // diamonds".
        waitLong(() -> UserConfig.getInstance().getUserDiamond() == 110
                && AppRun.shownTexts(room).contains(room.getString(R.string.screens_lucky_eggs_msg, "Bea", "Clover", 20))
                && AppRun.shownTexts(room).stream().anyMatch(text -> text.contains("2x 1 times") && text.contains("20 diamonds")));
    }

    @Test
    public void viewerEnteringDuringAPkSeesBothSidesAndTheGuestsStream() throws Exception {
        // The second viewer enters Ned's room before the PK starts, so it is in that room when the
        // start is announced.
        rivalPeer = goLive(run.backend.register("8613800000184", "Ned"), "Ned live");
        rivalViewer = new ImPeer(run.backend.register("8613800000185", "Pim"));
        rivalViewer.send(1014, Room.EnterRoom.newBuilder().setRoomId(roomOf(rivalPeer)).build().toByteArray());
        rivalViewer.await(1014, 5000);
        kimInvitesNedToAPkAndHeAccepts();
        // a viewer of Ned's room sees the PK start with Kim as the guest
        Pk.PkInviteAck start = Pk.PkInviteAck.parseFrom(rivalViewer.await(1302, 5000).data);
        // Seen from Ned's room, the guest is Kim: the uid and the stream in the start notice are
        // both hers.
        assertEquals(anchorPeer.account.id, start.getUid());
        assertEquals("stream-kim", start.getStreamId());

        // This viewer opens Kim's room only after the PK has started, so it missed the start
        // announcement; the guest stream and the PK view must still reach it.
        Activity room = openRoom(run.backend.register("8613800000186", "Cy"));
        // The guest stream id is read from a static on LiveZegoBaseActivity, so it reflects the
        // room that is currently open.
        AppRun.waitFor(() -> "stream-ned".equals(LiveZegoBaseActivity.getGuestPlayStreamId()));
        AppRun.waitFor(() -> room.findViewById(R.id.room_join_live_view).isShown() && AppRun.shownTexts(room).contains("Ned"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi") // a phone's window, where the PK view shows whole
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as a device draws it: its texts read against what is drawn behind them
    public void viewerInTheRoomWhenAPkStartsSeesBothSidesAndTheGuestsStream() throws Exception {
        rivalPeer = goLive(run.backend.register("8613800000188", "Ned"), "Ned live");
        Activity room = openRoom(run.backend.register("8613800000189", "Vera"));
        View pk = room.findViewById(R.id.room_pk_detail_view);
        // Before the PK starts, neither the PK detail view nor the guest's view may be visible.
        assertTrue(!pk.isShown() && !room.findViewById(R.id.room_join_live_view).isShown());

        // Kim and Ned each won two PKs against the other before (records this PK's end adds to)
        Publish.PkRecord kimWon = new Publish.PkRecord(rivalPeer.account, 0, anchorPeer.account.id), nedWon = new Publish.PkRecord(anchorPeer.account, 0, rivalPeer.account.id);
        // The lists are wrapped in ArrayList because List.of is immutable, and the end of this PK
        // appends to them; two prior wins per side make the screen read "2 wins".
        Publish.of(run.backend).pkRecords.put(anchorPeer.account.id, new java.util.ArrayList<>(java.util.List.of(kimWon, kimWon)));
        Publish.of(run.backend).pkRecords.put(rivalPeer.account.id, new java.util.ArrayList<>(java.util.List.of(nedWon, nedWon)));
        // the PK starts while Vera watches Kim: the room hears it (1302) with Ned as the guest
        kimInvitesNedToAPkAndHeAccepts();
        // The guest stream switches to Ned's before the PK view is checked.
        AppRun.waitFor(() -> "stream-ned".equals(LiveZegoBaseActivity.getGuestPlayStreamId()));
        // the PK's figures show once its start animation, which loads both heads first, has played
        waitLong(() -> pk.isShown() && room.findViewById(R.id.room_join_live_view).isShown()
                && AppRun.shownTexts(room).containsAll(java.util.List.of("Kim", "Ned", "2 wins")));
        // Besides the countdown and both scores, the two win counters must also lie whole and
        // readable inside the window.
        pkViewShowsWhole(room, R.id.tv_host_win_counts, R.id.tv_guest_win_counts);

        // Pim gives Kim a Heart, then Ned's time runs out: the punishment panel names Pim the top contributor, readable
        rivalViewer = new ImPeer(run.backend.register("8613800000190", "Pim"));
        // With exactly 10 diamonds, the Heart (gift 2, count 1) spends them all, so Pim's
        // contribution shows as 10.
        rivalViewer.account.diamonds = 10;
        rivalViewer.send(1014, Room.EnterRoom.newBuilder().setRoomId(roomOf(anchorPeer)).build().toByteArray());
        rivalViewer.await(1014, 5000);
        rivalViewer.send(1004, Room.SendGift.newBuilder().setGiftId(2).setGiftCount(1).setDUserID(anchorPeer.account.id).build().toByteArray());
        rivalViewer.await(1004, 5000);
        // its banner shows and goes before the PK ends
        AppRun.waitFor(() -> AppRun.shownWithText(room.getWindow().getDecorView(), "sent Heart to Kim") != null);
        // Waiting for the gift banner to vanish first means it is no longer on screen when the
        // punishment panel's texts are read.
        AppRun.waitFor(() -> AppRun.shownWithText(room.getWindow().getDecorView(), "sent Heart to Kim") == null);
        // The PK id comes from the backend's record of Ned's current PK; Ned ends it under his own
        // uid.
        rivalPeer.send(1312, Pk.ClientPkEnd.newBuilder().setPkid(Publish.of(run.backend).pkOf(rivalPeer.account.id).id).setUid(rivalPeer.account.id).build().toByteArray());
        View panel = room.findViewById(R.id.room_pk_rank_first_view);
        // The panel has to show both the contributor's name and the amount of 10 before its texts
        // are judged.
        AppRun.waitFor(() -> AppRun.shownWithText(panel, "Pim") != null && AppRun.shownWithText(panel, "10") != null);
        // The heading, the name and the amount must each read clearly against what is drawn behind
        // them.
        for (String text : new String[]{room.getString(R.string.live_pk_top_contributor), "Pim", "10"}) {
            AppRun.readsClearly((TextView) AppRun.shownWithText(panel, text));
        }
    }

    /**
     * The PK view in a phone's window: the countdown and both scores lie inside it, with nothing over
     * them, in light text on the dark room, and a finger on the first host contributor reaches it. So do the
     * other texts named.
     */
    static void pkViewShowsWhole(Activity screen, int... texts) {
        // The decor view's size serves as the window's bounds for the containment check.
        View window = screen.getWindow().getDecorView();
        // The three fixed texts (countdown, host income, guest income) are always checked, plus
        // any ids the caller passes.
        for (int id : IntStream.concat(IntStream.of(R.id.tv_pk_time, R.id.tv_income_host, R.id.tv_income_guest), IntStream.of(texts)).toArray()) {
            TextView text = screen.findViewById(id);
            int[] at = new int[2];
            text.getLocationInWindow(at);
            // Each edge must lie within the window. For example, a text at x 300 that is 80 pixels
            // wide ends at 380 and fails in a 360-pixel-wide window.
            assertTrue(text + " lies outside the window", at[0] >= 0 && at[1] >= 0 && at[0] + text.getWidth() <= window.getWidth() && at[1] + text.getHeight() <= window.getHeight());
            assertTrue(text + " is covered", AppRun.reachable(text));
            // Luminance above 0.5 means light text: white (1.0) passes, while black (0.0) fails.
            assertTrue(text + " is dark", android.graphics.Color.luminance(text.getCurrentTextColor()) > 0.5f);
        }
        // The first row of the host's rank list must be reachable by a tap.
        assertTrue(AppRun.reachable(((RecyclerView) screen.findViewById(R.id.rv_rank_host)).getChildAt(0)));
    }

    @Test
    public void roomGameStateShowsItsTurntableAndAViewerInvitesTheRoom() throws Exception {
        // the game server opens Super winner in Kim's room before the viewer comes in
        Rooms.of(run.backend).gameState(anchorPeer.account.id, 3);
        Activity room = openRoom(run.backend.register("8613800000187", "Dov"));
        View turntable = room.findViewById(R.id.iv_room_turntable);
        // The turntable appears only once the client has the game state.
        AppRun.waitFor(turntable::isShown);
        AppRun.tap(turntable);
        // Tapping the turntable opens the web game dialog; dialogView waits until that dialog has
        // a view.
        dialogView(room, "web_game_dialog");

        // the game ends: the room hears it, the turntable and the game page close
        Rooms.of(run.backend).gameState(anchorPeer.account.id, 0);
        FragmentManager fragments = ((FragmentActivity) room).getSupportFragmentManager();
        // Once the state returns to 0, both the turntable and the web game dialog must go.
        AppRun.waitFor(() -> !turntable.isShown() && fragments.findFragmentByTag("web_game_dialog") == null);

        AppRun.tap(room.findViewById(R.id.iv_game_entrance));
        RecyclerView games = dialogView(room, "game_dialog").findViewById(R.id.rv_dialog_game);
        // The game list holds three entries; the third (index 2) is the one invited to.
        AppRun.waitFor(() -> games.getChildCount() == 3);
        AppRun.tap(games.getChildAt(2));
        // Picking a game first asks for confirmation in a common alert; its right button confirms.
        Dialog ask = ShadowDialog.getLatestDialog();
        AppRun.tap(ask.findViewById(R.id.dialog_common_alert_tv_btn_right));
        // The anchor's peer hears the invite carrying game 3, which matches the "Super winner"
        // name in the chat line below.
        assertEquals(3, Room.GameInviteAck.parseFrom(anchorPeer.await(1701, 5000).data).getGameId());
        String invite = room.getString(R.string.game_invite_chat, "Super winner");
        waitLong(() -> AppRun.shownTexts(room).stream().anyMatch(text -> text.contains(invite)));
    }

    @Test
    public void staffFreezesAMemberFromTheirCardAndEndsTheAnchorsLiveFromTheAnchorsCard() throws Exception {
        Backend.Account sam = run.backend.register("8613800000190", "Sam");
        // The role is set on the profile before Sam signs in, so the client gets it when the room
        // is opened.
        Mine.of(run.backend).profile(sam.id).anchorType = 64; // Admin
        // try-with-resources closes Eve's connection even when an assertion fails.
        try (ImPeer eve = new ImPeer(run.backend.register("8613800000191", "Eve"))) {
            eve.send(1014, Room.EnterRoom.newBuilder().setRoomId(roomOf(anchorPeer)).build().toByteArray());
            eve.await(1014, 5000);
            Activity room = openRoom(sam);
            // The card's staff actions are used only after the client holds the admin type.
            AppRun.waitFor(() -> UserConfig.getInstance().getAnchortype() == 64);

            AppRun.tap(room.findViewById(R.id.ll_audience_num));
            RecyclerView users = dialogView(room, "RoomUserListDialog").findViewById(R.id.rv_room_dialog_userlist);
            AppRun.waitFor(() -> AppRun.shownWithText(users, "Eve") != null);
            View eveRow = AppRun.shownWithText(users, "Eve");
            // Climb from the matched text up to the list's direct child, so the tap lands on the
            // whole row.
            while (!(eveRow.getParent() instanceof RecyclerView)) {
                eveRow = (View) eveRow.getParent();
            }
            AppRun.tap(eveRow);
            FragmentManager fragments = ((FragmentActivity) room).getSupportFragmentManager();
            try {
                // Wait for the card; if none appears, the row is tapped once more, as a user
                // would.
                AppRun.waitFor(() -> fragments.findFragmentByTag("UserCardDialog") != null);
            } catch (AssertionError lost) {
                // as in ZegoPlayActivityTest: at times the first tap on a row asks for no card; the user taps again
                AppRun.tap(eveRow);
            }
            // Manage then Freeze on Eve's card opens a confirm dialog.
            cardAction(room, R.string.frozen);
            // the confirm asks about Eve's account, not Sam's own
            assertEquals("Freeze this user's account?", ((TextView) dialogView(room, "CustomDialog").findViewById(R.id.tv_content)).getText().toString());
            AppRun.tap(dialogView(room, "CustomDialog").findViewById(R.id.tv_ensure));
            // Success means two things: the backend marks Eve frozen, and the client shows the
            // ban-success toast.
            AppRun.waitFor(() -> eve.account.frozen && room.getString(R.string.ban_success).equals(ShadowToast.getTextOfLatestToast()));
            // Eve's requests and her next sign-in are refused as frozen
            eve.send(1005, Room.Chat.newBuilder().setContent("hi").build().toByteArray());
            // Once frozen, Eve's already-open connection gets ERR_FROZEN on its next request.
            assertEquals(Backend.ERR_FROZEN, eve.await(1005, 5000).ret);
            // A new connection for the frozen account fails to open with IOException.
            assertThrows(IOException.class, () -> new ImPeer(eve.account));

            // Tapping the anchor's info area opens the anchor's card, which offers End live to
            // staff.
            AppRun.tap(room.findViewById(R.id.rl_anchor_info_parent));
            cardAction(room, R.string.end_live);
            // The anchor's peer gets the end ack carrying the anchor's own uid, even though staff
            // triggered it.
            assertEquals(anchorPeer.account.id, Room.LiveEndAck.parseFrom(anchorPeer.await(1018, 5000).data).getUid());
            // The viewer's screen moves on to the end-of-live activity.
            assertEquals(ActivityEndLive.class.getName(), AppRun.nextStarted().getComponent().getClassName());
            // After the end, the backend has no room left for the anchor.
            assertTrue(server.Home.of(run.backend).roomOf(anchorPeer.account.id) == null);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as a device does, which leaves the rows below the top three their room
    public void popularityListRanksTheAnchorsByTheGiftsTheyReceivedInThePeriodOfNow() throws Exception {
        // Ned, live too, gets a Rose, and Kim a Heart, from a viewer in each room
        rivalPeer = goLive(run.backend.register("8613800000188", "Ned"), "Ned live");
        rivalViewer = new ImPeer(run.backend.register("8613800000189", "Eve"));
        // Worked figures: 13 diamonds = 1 for Ned's Rose + 10 for Kim's Heart + 1 each for Ann's
        // and Bob's Roses, which leaves exactly enough.
        rivalViewer.account.diamonds = 13;
        for (ImPeer anchor : new ImPeer[]{rivalPeer, anchorPeer}) {
            // The viewer enters each anchor's room before gifting into it.
            rivalViewer.send(1014, Room.EnterRoom.newBuilder().setRoomId(roomOf(anchor)).build().toByteArray());
            rivalViewer.await(1014, 5000);
            // Gift 2 (Heart, 10) goes to Kim and gift 1 (Rose, 1) to Ned, which makes Kim first
            // with 10 and Ned second with 1.
            rivalViewer.send(1004, Room.SendGift.newBuilder().setGiftId(anchor == anchorPeer ? 2 : 1).setGiftCount(1)
                    .setDUserID(anchor.account.id).build().toByteArray());
            rivalViewer.await(1004, 5000);
        }
        // and a Rose each to Ann and Bob, not live, who come third and fourth
        Backend.Account bob = run.backend.register("8613800000193", "Bob");
        for (Backend.Account fan : new Backend.Account[]{run.backend.register("8613800000192", "Ann"), bob}) {
            // These Roses go by account id to users who are not live, sent while the viewer is
            // still in Kim's room.
            rivalViewer.send(1004, Room.SendGift.newBuilder().setGiftId(1).setGiftCount(1).setDUserID(fan.id).build().toByteArray());
            rivalViewer.await(1004, 5000);
        }
        // Gus, a separate viewer, opens the list, so none of the gifts above are his.
        Activity room = openRoom(run.backend.register("8613800000190", "Gus"));

        // today's list, at the period of now: Kim first with 10, Ned second with 1, both live
        AppRun.tap(room.findViewById(R.id.ll_popularity_group));
        View list = dialogView(room, "PopularityListNativeDialog");
        RadioGroup periods = list.findViewById(R.id.radioGroup);
        AppRun.waitFor(() -> periods.getChildCount() == 3);
        assertEquals("08:00--16:00", ((RadioButton) periods.getChildAt(1)).getText().toString());
        // The tab index is the current hour divided by 8. For example, 14:00 gives 14 / 8 = 1, the
        // 08:00--16:00 tab, and 23:00 gives 2.
        AppRun.tap(periods.getChildAt(LocalTime.now().getHour() / 8));
        ViewPager pages = list.findViewById(R.id.vpInner);
        AppRun.waitFor(() -> {
            // The page's view comes from the adapter's item at the current position, which is the
            // period just chosen.
            View page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView();
            TextView first = page.findViewById(R.id.tvFirstName);
            TextView second = page.findViewById(R.id.tvSecondName);
            return first.isShown() && "Kim".contentEquals(first.getText()) && second.isShown() && "Ned".contentEquals(second.getText())
                    && ((TextView) page.findViewById(R.id.tvFirstDiamon)).getText().toString().startsWith("10")
                    && page.findViewById(R.id.tv_living_state_second).isShown();
        });
        // the list below the top three: Bob's row opens his user centre
        RecyclerView rows = ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView().findViewById(R.id.recycleRank);
        // the pager slides to the period's page as its frames are drawn
        AppRun.waitFor(() -> { pages.computeScroll(); return pages.getScrollX() == pages.getCurrentItem() * pages.getWidth(); });
        // Only Bob's row lies below the top three: Kim, Ned and then Ann, who sorts ahead of Bob
        // on equal amounts.
        AppRun.waitFor(() -> rows.getChildCount() == 1 && AppRun.shownWithText(rows, "Bob") != null);
        // the periods, chosen or not, the top three's names, amounts and live marks, and Publish read clearly
        for (int i = 0; i < periods.getChildCount(); i++) {
            // Both the chosen and the unchosen period buttons must read clearly.
            AppRun.readsClearly((TextView) periods.getChildAt(i));
        }
        View top = ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView();
        for (int id : new int[]{R.id.tvFirstName, R.id.tvFirstDiamon, R.id.tv_living_state_first, R.id.tvSecondName, R.id.tvSecondDiamon,
                R.id.tv_living_state_second, R.id.tvThirdName, R.id.tvThirdDiamon}) {
            AppRun.readsClearly(top.findViewById(id));
        }
        AppRun.readsClearly(list.findViewById(R.id.tvPublish));
        AppRun.tap(rows.getChildAt(0));
        // scrolled into sight as the finger reached it, Bob's row, the last, lies whole above Publish
        int[] row = new int[2];
        int[] publish = new int[2];
        rows.getChildAt(0).getLocationInWindow(row);
        list.findViewById(R.id.tvPublish).getLocationInWindow(publish);
        // The tapped row must be reachable, and its bottom edge must lie at or above Publish's top
        // edge.
        assertTrue(AppRun.reachable(rows.getChildAt(0)) && row[1] + rows.getChildAt(0).getHeight() <= publish[1]);
        Intent user = AppRun.nextStarted();
        assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
        // The user centre is opened for Bob's id; 0 would mean the extra was missing.
        assertEquals(bob.id, user.getLongExtra("userId", 0));
        // Publish shows the list's page, which the stand-in serves at the H5 URL
        AppRun.tap(list.findViewById(R.id.tvPublish));
        assertTrue(list.findViewById(R.id.webviewContent).isShown());
        // The web view shows the list's page, which is checked by its title.
        assertTrue(AppRun.loadedPage(list.findViewById(R.id.webView)).contains("<title>charmListCopy</title>"));
    }

    private ImPeer goLive(Backend.Account anchor, String title) throws Exception {
        // The new peer is the anchor's own device connection; the caller owns it and closes it in
        // teardown.
        ImPeer peer = new ImPeer(anchor);
        peer.send(1001, Room.Live.newBuilder().setTitle(title).build().toByteArray());
        // The room id is taken from the live ack, since no room exists before this call.
        long roomId = Room.LiveAck.parseFrom(peer.await(1001, 5000).data).getRoomId();
        // The anchor enters its own room so that its peer hears the viewers' likes, gifts and game
        // invites.
        peer.send(1014, Room.EnterRoom.newBuilder().setRoomId(roomId).build().toByteArray());
        peer.await(1014, 5000);
        return peer;
    }

    /** Kim (streaming stream-kim) invites Ned to a PK and Ned accepts with stream-ned. */
    private void kimInvitesNedToAPkAndHeAccepts() throws Exception {
        // Kim invites Ned with her stream id; Ned's peer learns the PK id from the invite notice
        // that follows.
        anchorPeer.send(1301, Pk.PkInvite.newBuilder().setDuid(rivalPeer.account.id).setInviterStreamId("stream-kim").build().toByteArray());
        long pkId = Pk.SomeoneInviteAck.parseFrom(rivalPeer.await(1304, 5000).data).getPkid();
        // No reply is awaited here; each caller waits for the effect it needs.
        rivalPeer.send(1303, Pk.AcceptInvite.newBuilder().setAccept(true).setInviteeStreamId("stream-ned").setPkid(pkId).build().toByteArray());
    }

    private long roomOf(ImPeer anchor) {
        // The anchor must be live, since the room is looked up by the anchor's id.
        return server.Home.of(run.backend).roomOf(anchor.account.id).id;
    }

    /** Signs in, opens the Live tab and taps Kim's room as the list shows it. */
    private Activity openRoom(Backend.Account me) throws Exception {
        // The harness signs the viewer in and taps the room titled "Kim live"; the Intent it
        // returns must target the play screen.
        Intent play = run.roomFromLiveTab(me, "Kim live");
        assertEquals(ZegoPlayActivity.class.getName(), play.getComponent().getClassName());
        // setup() runs the screen through create, start and resume.
        roomScreen = Robolectric.buildActivity(ZegoPlayActivity.class, play).setup();
        Activity room = roomScreen.get();
        // Done only when the backend places the viewer in the anchor's room and the chat input
        // exists.
        AppRun.waitFor(() -> Rooms.of(run.backend).roomOf(me.id) == roomOf(anchorPeer) && room.findViewById(R.id.et_room_chat) != null);
        // on entering, the "You may like" drawer slides over the room and out again after 3 s (as the screen draws its
        // frames): the viewer waits for it to go before touching the room
        DrawerLayout drawer = room.findViewById(R.id.drawer_layout);
        // drawFrame runs on every poll, so frames advance while waiting; the drawer must first
        // open and then close fully.
        AppRun.waitFor(() -> AppRun.drawFrame(room) && drawer.isDrawerOpen(Gravity.END));
        AppRun.waitFor(() -> AppRun.drawFrame(room) && !drawer.isDrawerVisible(Gravity.END));
        return room;
    }

    /** Taps Manage on the user card shown, then the action of that name in the list it opens. */
    private static void cardAction(Activity room, int action) throws InterruptedException {
        // Manage on the card opens the action list; the action is matched by its string, not by
        // position.
        AppRun.tap(dialogView(room, "UserCardDialog").findViewById(R.id.ll_card_acton));
        RecyclerView actions = dialogView(room, "RoomActionListDialog").findViewById(R.id.rv_room_dialog_actionlist);
        AppRun.waitFor(() -> AppRun.shownWithText(actions, room.getString(action)) != null);
        AppRun.tap(AppRun.shownWithText(actions, room.getString(action)));
    }

    /** Waits up to fifteen seconds: the room's chat list can take a few to lay out a new line. */
    private static void waitLong(BooleanSupplier shown) throws InterruptedException {
        // Up to two extra waits run before the last one, and their failures are swallowed. The
        // final waitFor alone decides, and it stops as soon as the condition holds.
        for (int i = 0; i < 2 && !shown.getAsBoolean(); i++) {
            try {
                AppRun.waitFor(shown);
            } catch (AssertionError notYet) {
                // once more
            }
        }
        AppRun.waitFor(shown);
    }

    /** The view of the dialog shown under the tag, once it is there. */
    private static View dialogView(Activity activity, String tag) throws InterruptedException {
        FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
        // The dialog counts as shown only once its fragment is added and has a view; before that,
        // getView() is null.
        AppRun.waitFor(() -> fragments.findFragmentByTag(tag) != null && ((DialogFragment) fragments.findFragmentByTag(tag)).getView() != null);
        return ((DialogFragment) fragments.findFragmentByTag(tag)).getView();
    }
}
