/*
 * Drives the ranking screen under Robolectric against an in-process backend. Each test registers
 * accounts and seeds either gifts or a lucky-gift draw, then signs in a fresh viewer through
 * openRanking. openRanking launches the app, opens tab 1, waits for that tab's view to show and
 * taps its ranking entry. The first test scrolls the charm list to Hal's row and checks that
 * tapping it opens the user centre for Hal. The second sends a gift over IM with a seeded draw,
 * then reads the win off the lucky board's pager page.
 */
package com.teldaren.com.ui.livingroom.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teldaren.com.AppRun;
import com.teldaren.com.R;
import com.teldaren.com.ui.mine.activity.UserCenterActivity;

import java.util.Random;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pbroom.Room;
import server.Backend;
import server.Home;
import server.ImPeer;
import server.Rooms;

/**
 * A tap on a rank row below the rank-one header acts on that row: the row adapter's click position
 * is the whole list's, and FragmentRankList takes the header's offset off it. The lucky board lists
 * what the stand-in's lucky draws won.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentRankListTest {

    @Test
    public void tapOnSecondRankOpensThatUser() throws Exception {
        AppRun run = new AppRun();
        Home home = Home.of(run.backend);
        Backend.Account hal = run.backend.register("8613800000201", "Hal");
        Backend.Account ida = run.backend.register("8613800000202", "Ida");
        long now = System.currentTimeMillis();
        // The two amounts are unequal, so the order is strict: one user takes the header and the
        // other takes the first row below it.
        home.gifts.add(new Home.Gift(hal, ida, 70, now));
        home.gifts.add(new Home.Gift(ida, hal, 50, now));
        // A third account does the viewing, so neither ranked user is the one signed in.
        Activity ranking = openRanking(run, run.backend.register("8613800000203", "Jo"));

        // Ida, rank one, is in the header; Hal is the first row below it
        RecyclerView charmToday = ranking.findViewById(R.id.rv_ranklist);
        // Each try scrolls down by one full list height, then checks whether Hal's text is shown,
        // so a row laid out below the fold is still reached.
        AppRun.waitFor(() -> {
            charmToday.scrollBy(0, charmToday.getHeight());
            return AppRun.shownWithText(charmToday, "Hal") != null;
        });
        View row = AppRun.shownWithText(charmToday, "Hal");
        // The match is the name's text view, so the walk climbs to the nearest ancestor that holds
        // cl_parent, which is the view the tap must land on.
        while (row.findViewById(R.id.cl_parent) == null) {
            row = (View) row.getParent();
        }
        AppRun.tap(row.findViewById(R.id.cl_parent));

        Intent user = AppRun.nextStarted();
        assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
        // With the header's offset taken off the position, the id is Hal's; without it, the tap
        // would act on a different entry.
        assertEquals(hal.id, user.getLongExtra("userId", 0));
    }

    @Test
    public void luckyBoardShowsWhatALuckyGiftWon() throws Exception {
        AppRun run = new AppRun();
        Backend.Account lu = run.backend.register("8613800000204", "Lu");
        lu.diamonds = 100;
        // the first draw of this seed wins twice the price of the Clover (10)
        Rooms.of(run.backend).luck = new Random(2);
        // Try-with-resources closes both IM peers before the ranking screen opens.
        try (ImPeer anchor = new ImPeer(run.backend.register("8613800000205", "Max")); ImPeer winner = new ImPeer(lu)) {
            anchor.send(1001, Room.Live.newBuilder().setTitle("Max live").build().toByteArray());
            long roomId = Room.LiveAck.parseFrom(anchor.await(1001, 5000).data).getRoomId();
            // The winner must be in the anchor's room before the gift is sent; waiting on the 1014
            // reply keeps that order.
            winner.send(1014, Room.EnterRoom.newBuilder().setRoomId(roomId).build().toByteArray());
            winner.await(1014, 5000);
            winner.send(1004, Room.SendGift.newBuilder().setGiftId(4).setGiftCount(1).setDUserID(anchor.account.id).build().toByteArray());
            // With the Clover priced at 10, twice the price gives a total of 20, which the board
            // must show later.
            assertEquals(20, Room.Rewards.parseFrom(winner.await(1021, 5000).data).getTotalRewards());
        }
        Activity ranking = openRanking(run, run.backend.register("8613800000206", "Ned"));

        AppRun.tap(AppRun.shownWithText(ranking.getWindow().getDecorView(), ranking.getString(R.string.lucky_board)));
        // the board's page (the rich board beside it lists Lu too, for the gift's price)
        Supplier<View> top = () -> {
            // The tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<position>"
            // naming, so position 2 of vp_border picks the lucky board's page and not the rich
            // board beside it.
            Fragment lucky = ((FragmentActivity) ranking).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_border + ":2");
            return lucky == null || lucky.getView() == null ? null : AppRun.shownWithText(lucky.getView(), "Lu");
        };
        // Each try draws a frame so the pager lays out the newly selected page before it is
        // searched.
        AppRun.waitFor(() -> AppRun.drawFrame(ranking) && top.get() != null);
        // The total sits in the same row as Lu's name, so it is looked up from the name's parent.
        assertEquals("20", ((TextView) ((View) top.get().getParent()).findViewById(R.id.tv_rank_total_1)).getText().toString());
    }

    /** The Live tab's page once it is shown (the Chat tab has a rank button of its own). */
    /** Signs the user in and opens the ranking screen from the Live tab. */
    private static Activity openRanking(AppRun run, Backend.Account me) throws Exception {
        run.signIn(me);
        Activity screen = run.launch();
        // The ranking entry is on tab 1's fragment, which is only usable once its view is attached
        // and shown.
        AppRun.tapTab(screen, 1);
        AppRun.waitFor(() -> liveTab(screen) != null);
        AppRun.tap(liveTab(screen).findViewById(R.id.view_ranking));
        // The ranking screen is the next activity started; open brings it up and returns it.
        return AppRun.open(AppRun.nextStarted());
    }

    private static View liveTab(Activity screen) {
        Fragment tab = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("home_tab_1");
        // A fragment can exist with a view that is not on screen; returning null in that case
        // keeps waitFor polling.
        return tab == null || tab.getView() == null || !tab.getView().isShown() ? null : tab.getView();
    }
}
