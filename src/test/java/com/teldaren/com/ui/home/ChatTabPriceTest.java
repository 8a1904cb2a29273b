/*
 * Loads the Chat tab as a signed-in user and checks three things. Each other user's row shows
 * their call price and whether they are free. A call costing more than the balance is refused with
 * a recharge toast. A user's page shows the gifts that user received. Two ImPeer users start
 * ringing before the app launches, so both appear busy. row() finds a list row by nickname by
 * scrolling through the list, and text() reads a TextView inside it.
 */
package com.teldaren.com.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teldaren.com.AppRun;
import com.teldaren.com.R;
import com.teldaren.com.ui.mine.activity.UserCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pbroom.Room;
import server.Backend;
import server.Calls;
import server.Home;
import server.ImPeer;
import server.Mine;

/** The Chat tab shows each user's call price and who is free; a call dearer than the balance asks for a recharge. */
@RunWith(RobolectricTestRunner.class)
public class ChatTabPriceTest {

    @Test
    public void chatTabShowsPricesAndBusyUsersAndRefusesADearCall() throws Exception {
        AppRun run = new AppRun();
        Backend.Account zed = run.backend.register("8613800000301", "Zed");
        Backend.Account yan = run.backend.register("8613800000302", "Yan");
        Backend.Account xia = run.backend.register("8613800000303", "Xia");
        Backend.Account ann = run.backend.register("8613800000304", "Ann");
        // Call prices are set on the backend profiles; one user gets none and shows no price line
        // in this test.
        Mine.of(run.backend).profile(zed.id).callPrice = 50;
        Mine.of(run.backend).profile(yan.id).callPrice = 20;
        // The signed-in user has 30 diamonds: less than the 50 per minute of the first user, more
        // than the 20 of the second.
        ann.diamonds = 30;
        // A gift from the signed-in user to the first user; the user page below is expected to
        // show "x3" for it.
        Home.of(run.backend).gifts.add(new Home.Gift(ann, zed, 30, System.currentTimeMillis(), 2, 3));
        try (ImPeer z = new ImPeer(zed); ImPeer y = new ImPeer(yan); ImPeer x = new ImPeer(xia)) {
            // Yan rings Xia: both are busy while the call rings
            y.send(Calls.IM_AGORA, Room.Agora.newBuilder().setCalleeUserId(xia.id).build().toByteArray());
            // Waiting until the callee receives the ring puts both ends of the call in place on
            // the server before the app loads the list.
            x.await(Calls.IM_AGORA, 5000);
            run.signIn(ann);
            Activity home = run.launch();
            RecyclerView list = home.findViewById(R.id.rv_video_chat);
            // Three rows: the three users other than the signed-in one.
            AppRun.waitFor(() -> list.getAdapter().getItemCount() == 3);
            assertEquals("50stars/min", text(row(list, "Zed"), R.id.tv_chat_price));
            assertEquals("Online", text(row(list, "Zed"), R.id.tv_chat_status));
            assertEquals("20stars/min", text(row(list, "Yan"), R.id.tv_chat_price));
            assertEquals("Busy", text(row(list, "Yan"), R.id.tv_chat_status));
            assertEquals("Busy", text(row(list, "Xia"), R.id.tv_chat_status));

            // 50 a minute is more than Ann's 30 diamonds: the app asks for a recharge and opens no call
            AppRun.waitFor(() -> row(list, "Zed").findViewById(R.id.ll_video_call_invite).isShown());
            AppRun.tap(row(list, "Zed").findViewById(R.id.ll_video_call_invite));
            // The recharge tip is read from tv_msg in the app's own toast view, not from a plain
            // toast text.
            assertEquals(home.getString(R.string.diamond_recharge_tips), text(ShadowToast.getLatestToast().getView(), R.id.tv_msg));
            // No started activity proves the call screen was never opened.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

            // Zed's page: the gift wall counts the gifts Zed received
            AppRun.tap(row(list, "Zed").findViewById(R.id.iv_chat_main));
            // Tapping the avatar opens UserCenterActivity, whose gift wall is then searched for
            // "x3".
            Activity page = AppRun.open(AppRun.nextStarted());
            assertEquals(UserCenterActivity.class, page.getClass());
            AppRun.waitFor(() -> AppRun.shownWithText(page.getWindow().getDecorView(), "x3") != null);
        }
    }

    /** The list's row of the user, scrolled into sight. */
    private static View row(RecyclerView list, String nick) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppRun.shownWithText(list.getChildAt(i), nick) != null) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
