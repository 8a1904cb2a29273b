/*
 * Tests the home screen's Chat and Live tabs, the rank list and user search with follow, against a
 * fresh AppRun backend per test. Users start rooms through ImPeer or get gifts written straight
 * into Home. The app is then launched and driven by tapping views it finds. viewWithText and
 * collect walk the shown view tree by id and text. scrollTo pages a RecyclerView row by row until
 * the text is bound. await idles the main looper in a loop until a supplier returns non-null, and
 * it is how every step waits for the backend's answers.
 */
package com.teldaren.com.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.teldaren.com.AppRun;
import com.teldaren.com.R;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.livingroom.activity.RankingActivity;
import com.teldaren.com.ui.livingroom.activity.ZegoPlayActivity;
import com.teldaren.com.ui.search.ActivitySearchNew;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pbroom.Room;
import server.Backend;
import server.Home;
import server.ImPeer;

/** The Chat and Live tabs' lists, the rank list and user search with follow, from home. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * A new AppRun and its Home are made before each test, so gifts and follows never cross tests.
     */
    private AppRun run;
    private Home home;

    @Before
    public void startBackend() throws Exception {
        run = new AppRun();
        home = Home.of(run.backend);
    }

    @Test
    public void roomAnotherUserStartedShowsInChatAndHotListsAndOpens() throws Exception {
        Backend.Account anchor = run.backend.register("8613800000101", "Zed");
        // Country 7 is expected to be shown as "Russia" in the chat row's location.
        anchor.country = 7;
        long roomId;
        // The peer closes once the room is started; the room is still expected in both lists
        // afterwards.
        try (ImPeer peer = new ImPeer(anchor)) {
            peer.send(1001, Room.Live.newBuilder().setTitle("Zed sings").build().toByteArray());
            roomId = Room.LiveAck.parseFrom(peer.await(1001, 5000).data).getRoomId();
        }
        run.signIn(run.backend.register("8613800000102", "Ann"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity screen = run.launch();
        // The nickname's parent is the row, which also holds tv_location.
        View chatRow = (View) await(() -> scrollTo(screen, R.id.rv_video_chat, R.id.tv_nickname, "Zed")).getParent();
        assertEquals("Russia", ((TextView) chatRow.findViewById(R.id.tv_location)).getText().toString());
        AppRun.tap(liveTab(screen));

        View cover = await(() -> scrollTo(screen, R.id.rv_hotlist, R.id.tv_nick, "Zed sings"));
        AppRun.tap(((View) cover.getParent()).findViewById(R.id.iv_bg_main));

        Intent play = AppRun.nextStarted();
        assertEquals(ZegoPlayActivity.class.getName(), play.getComponent().getClassName());
        // ZegoPlayActivity receives the whole room list plus a position, and the room at that
        // position must be the one the anchor started.
        ArrayList<ChatListBean> rooms = play.getParcelableArrayListExtra("key_room_viewer_model_list");
        // A missing position extra gives -1, which makes get throw and fails the test.
        ChatListBean room = rooms.get(play.getIntExtra("key_room_viewer_model_position", -1));
        assertEquals(roomId, room.getRoomid());
        assertEquals(anchor.id, room.getUid());
    }

    @Test
    public void searchFindsUserByNickAndIdAndFollowShowsInFollowPage() throws Exception {
        Backend.Account bea = run.backend.register("8613800000103", "Beatrix");
        try (ImPeer peer = new ImPeer(bea)) {
            peer.send(1001, Room.Live.newBuilder().setTitle("Bea talks").build().toByteArray());
            peer.await(1001, 5000);
        }
        Backend.Account me = run.backend.register("8613800000104", "Cleo");
        run.signIn(me);
        Activity screen = run.launch();
        AppRun.tap(liveTab(screen));
        AppRun.tap(await(() -> onLiveTab(screen, R.id.view_search)));
        Activity search = open(AppRun.nextStarted());

        // The search must match both a lower-case fragment of the nickname and the numeric user
        // id.
        for (String query : new String[]{"beatr", String.valueOf(bea.id)}) {
            ((EditText) search.findViewById(R.id.et_search)).setText(query);
            // tv_search_cancel is tapped after the text is set, and is expected to run the search.
            AppRun.tap(search.findViewById(R.id.tv_search_cancel));
            View nick = await(() -> viewWithText(search, R.id.tv_item_usernick, "Beatrix"));
            assertTrue(nick.isShown());
        }
        View row = viewWithText(search, R.id.tv_item_usernick, "Beatrix");
        // Walks up from the nickname view to the first ancestor that contains the follow button.
        while (row.findViewById(R.id.iv_follow) == null) {
            row = (View) row.getParent();
        }
        AppRun.tap(row.findViewById(R.id.iv_follow));
        // await needs a non-null value, so the boolean is mapped to TRUE or null.
        await(() -> home.follows(me.id, bea.id) ? Boolean.TRUE : null);

        // A fresh launch loads the follow list again, so the new follow must come from the
        // backend.
        Activity again = run.launch();
        AppRun.tap(liveTab(again));
        assertTrue(await(() -> scrollTo(again, R.id.rv_follow_list, R.id.tv_nick, "Beatrix")).isShown());
    }

    @Test
    public void rankListOrdersUsersByTheGiftsRecorded() throws Exception {
        Backend.Account dan = run.backend.register("8613800000105", "Dan");
        Backend.Account eve = run.backend.register("8613800000106", "Eve");
        Backend.Account fay = run.backend.register("8613800000107", "Fay");
        // far above what other tests' gifts in the same backend come to
        long now = System.currentTimeMillis();
        // Received totals: the second user gets 30M + 40M = 70M and leads, and the first gets 50M
        // and comes second. On the sent board the third user's 80M leads. The values are far above
        // anything else in the backend.
        home.gifts.add(new Home.Gift(fay, dan, 50_000_000, now));
        home.gifts.add(new Home.Gift(fay, eve, 30_000_000, now));
        home.gifts.add(new Home.Gift(dan, eve, 40_000_000, now));
        run.signIn(run.backend.register("8613800000108", "Gus"));
        Activity screen = run.launch();
        AppRun.tap(liveTab(screen));
        AppRun.tap(await(() -> onLiveTab(screen, R.id.view_ranking)));
        Intent rank = AppRun.nextStarted();
        assertEquals(RankingActivity.class.getName(), rank.getComponent().getClassName());
        Activity ranking = open(rank);

        TextView first = (TextView) await(() -> viewWithText(ranking, R.id.tv_rank_nick1, "Eve"));
        // The expected value goes through ToolText.format so it matches the app's number
        // formatting.
        assertEquals(ToolText.format(70_000_000), ((TextView) ((View) first.getParent()).findViewById(R.id.tv_rank_total_1)).getText().toString());
        View second = scrollTo(ranking, R.id.rv_ranklist, R.id.tv_name, "Dan");
        assertEquals(ToolText.format(50_000_000), ((TextView) ((View) second.getParent()).findViewById(R.id.tv_send_num)).getText().toString());
        // the next board, of the gifts sent, is laid out beside it
        assertTrue(viewWithText(ranking, R.id.tv_rank_nick1, "Fay") != null);
    }

    /**
     * Turns a started intent into a running activity of the class it names, driven through the
     * setup lifecycle with the intent attached.
     */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view with this id on the Live tab's page once it is shown (the Chat tab has search and rank buttons too). */
    private static View onLiveTab(Activity screen, int id) {
        Fragment tab = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("home_tab_1");
        return tab == null || tab.getView() == null || !tab.getView().isShown() ? null : tab.getView().findViewById(id);
    }

    /** The bottom bar's second tab, Live. */
    private static View liveTab(Activity screen) {
        // Finds the tab's label, then climbs parents until it reaches a view whose superclass is
        // named BottomNavigationTab, the part that takes the tap.
        View view = viewWithText(screen, 0, screen.getString(R.string.home_tab_live));
        while (!view.getClass().getSuperclass().getSimpleName().equals("BottomNavigationTab")) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The shown TextView with this id (any id for 0) and text, or null. */
    private static View viewWithText(Activity screen, int id, String text) {
        List<View> found = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), id, text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View view, int id, String text, List<View> found) {
        // A hidden view skips its whole subtree, so views on hidden pages never match.
        if (!view.isShown()) {
            return;
        }
        // An id of 0 matches any id, and a null text matches any view, which is how scrollTo
        // collects lists by id alone.
        if ((id == 0 || view.getId() == id) && (text == null || view instanceof TextView && text.contentEquals(((TextView) view).getText()))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, text, found);
            }
        }
    }

    /** Scrolls each list with this id through its rows until the text shows in a view with that id. */
    private static View scrollTo(Activity screen, int listId, int id, String text) {
        // Several lists can share an id, so each one is paged through. After each scroll the
        // looper is idled to bind the row, then the whole screen is searched.
        List<View> lists = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), listId, null, lists);
        for (View list : lists) {
            for (int row = 0; row < ((RecyclerView) list).getAdapter().getItemCount(); row++) {
                ((RecyclerView) list).scrollToPosition(row);
                shadowOf(Looper.getMainLooper()).idle();
                View found = viewWithText(screen, id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper while the backend answers, until the supplier gives something. */
    private static <T> T await(Supplier<T> what) throws InterruptedException {
        // Fifty rounds with 100 ms sleeps give about five seconds. The sleep lets the backend's
        // threads answer between idles.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("not shown in time");
    }
}
