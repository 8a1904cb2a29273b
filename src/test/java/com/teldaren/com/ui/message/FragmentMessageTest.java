/*
 * Drives two messaging scenarios under Robolectric against the in-process backend that AppRun
 * starts. In the first, an official notice posted before sign-in must show as a "1" on the home
 * bottom bar, clear once the messages tab opens, appear on the system page and disappear after the
 * delete confirmation. In the second, a tip reached from the mine tab's notice icon must clear the
 * badge only after that screen is left. The helpers walk view trees to collect shown texts, find
 * tab views and tap text matches. waitFor pumps the main looper until a condition holds.
 */
package com.teldaren.com.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldaren.com.AppRun;
import com.teldaren.com.R;
import com.teldaren.com.ui.ActivityHome;
import com.teldaren.com.ui.mine.activity.MessageActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pbim.Im;
import server.Backend;
import server.Messages;

/** Messages: a system notice raises the Messages badge, shows on the system page, is read there and deleted. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMessageTest {

    @Test
    public void systemNoticeRaisesTheBadgeShowsAndIsReadAndDeleted() throws Exception {
        AppRun run = new AppRun();
        Backend.Account me = run.backend.register("8613800000190", "Cai");
        Messages messages = Messages.of(run.backend);
        // Posting before signIn and launch means home's first load already sees one unread notice,
        // so "1" is the badge text the bar is expected to show.
        messages.postOfficial(me.id, 1, Im.MsgBodyNotice.newBuilder().setTitle("Welcome")
                .setContent("Your first notice").build().toByteArray());
        run.signIn(me);

        Activity home = run.launch();
        assertEquals(ActivityHome.class, home.getClass());
        View bar = home.findViewById(R.id.home_bottom_bar);
        // texts collects only shown TextViews, so the "1" counts only once the badge is actually
        // visible, not merely set on a hidden view.
        waitFor(() -> texts(bar).contains("1"));

        // tabs returns the bar's tab views in layout order, so the index constant picks the
        // messages tab; opening it is what should mark the notice read and drop the badge.
        AppRun.tap(tabs(bar).get(ActivityHome.TAB_MESSAGE));
        waitFor(() -> !texts(bar).contains("1"));
        // The messages tab fragment is found by its tag, which only works after the tap above has
        // added it; before that the lookup would give null.
        Fragment messagesTab = ((ActivityHome) home).getSupportFragmentManager().findFragmentByTag("home_tab_3");
        // tapText taps every TextView at any depth whose text equals the page title, which selects
        // the system page in the indicator.
        tapText(messagesTab.getView().findViewById(R.id.magic_indicator), home.getString(R.string.message));
        waitFor(() -> AppRun.shownTexts(home).contains("Your first notice"));
        assertTrue(AppRun.shownTexts(home).contains("Welcome"));
        // Climbing parents from the shown notice text reaches the page that owns both the list and
        // its empty-state view, so the checks below use this page's own empty view rather than
        // another page's view with the same id.
        View page = AppRun.shownWithText(messagesTab.getView(), "Your first notice");
        while (page.findViewById(R.id.cl_null_list_notice) == null) {
            page = (View) page.getParent();
        }
        View notice = page.findViewById(R.id.cl_null_list_notice);
        // While the notice is listed, the empty-state view must stay hidden.
        assertFalse(notice.isShown());

        AppRun.tap(messagesTab.getView().findViewById(R.id.fl_delete));
        FragmentManager pages = messagesTab.getChildFragmentManager();
        // The confirmation is added asynchronously to a page's own child fragment manager inside
        // the tab's child manager, so dialog(pages) searches both levels and the test polls until
        // it appears.
        waitFor(() -> dialog(pages) != null);
        AppRun.tap(dialog(pages).getDialog().findViewById(R.id.tv_ensure));
        waitFor(() -> !AppRun.shownTexts(home).contains("Your first notice"));
        // Checking the backend count proves the delete reached the server, not just that the row
        // left the screen.
        assertEquals(0, messages.count(me.id, Messages.OFFICIAL));
        // the empty page tells so
        assertTrue(notice.isShown() && page.findViewById(R.id.tv_no_msg_tip).isShown());
        assertFalse(texts(bar).contains("1"));
    }

    @Test
    public void messageCentreFromMineShowsTheTipAndMarksItReadOnLeaving() throws Exception {
        AppRun run = new AppRun();
        Backend.Account me = run.backend.register("8613800000191", "Dan");
        Messages.of(run.backend).postOfficial(me.id, 2, Im.MsgBodyTip.newBuilder()
                .setContent("Your rider expires tomorrow").setProdId(7).setProdTypeId(1).build().toByteArray());
        run.signIn(me);
        Activity home = run.launch();
        View bar = home.findViewById(R.id.home_bottom_bar);
        // The tip also counts as a single unread message on the bar.
        waitFor(() -> texts(bar).contains("1"));

        AppRun.tap(tabs(bar).get(ActivityHome.TAB_MINE));
        // Running the looper's pending tasks lets the mine tab fragment attach its view before it
        // is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.tap(((ActivityHome) home).getSupportFragmentManager().findFragmentByTag("home_tab_4").getView()
                .findViewById(R.id.iv_my_notice));
        // Robolectric records the started intent without launching it, so the test builds the
        // centre itself from that same intent.
        Intent opened = AppRun.nextStarted();
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<MessageActivity> centre = Robolectric.buildActivity(MessageActivity.class, opened).setup();
        waitFor(() -> AppRun.shownTexts(centre.get()).contains("Your rider expires tomorrow"));
        assertFalse(centre.get().findViewById(R.id.cl_null_list_notice).isShown());

        // The back button only finishes the centre; the lifecycle is then driven by hand, and the
        // badge is expected to clear only after destroy, so reading is marked on leaving.
        AppRun.tap(centre.get().findViewById(R.id.fl_title_left));
        assertTrue(centre.get().isFinishing());
        centre.pause().stop().destroy();
        waitFor(() -> !texts(bar).contains("1"));

        // turned with the device, a centre opened again is made anew in place: no home is started over it
        ActivityController<MessageActivity> turned = Robolectric.buildActivity(MessageActivity.class, opened).setup();
        // Clearing the recorded starts first means anything found after recreate can only have
        // come from the recreation itself.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        turned.recreate();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Runs the main looper and its clock until the condition holds; fails after ten seconds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds, each advancing the looper clock by 100 ms and sleeping 100 ms of
        // real time so backend threads can answer: 100 × 100 ms gives the ten seconds. A condition
        // that is already true skips the loop.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // The final check turns a timeout into a test failure.
        assertTrue(condition.getAsBoolean());
    }

    /** The delete confirmation the shown page opens. */
    private static DialogFragment dialog(FragmentManager pages) {
        // Each page in the tab's child manager hosts its own dialog; the first one found is
        // returned, and null means none is committed yet.
        for (Fragment page : pages.getFragments()) {
            Fragment dialog = page.getChildFragmentManager().findFragmentByTag("CustomDialogDelMsg");
            if (dialog != null) {
                return (DialogFragment) dialog;
            }
        }
        return null;
    }

    /** BottomNavigationBar's tab views in order (their class is package-private). */
    private static List<View> tabs(View view) {
        List<View> tabs = new ArrayList<>();
        // The tab class cannot be referenced, so it is matched by package prefix and name suffix;
        // a matching view is not searched further.
        if (view.getClass().getName().startsWith("com.ashokvarma.bottomnavigation.") && view.getClass().getName().endsWith("Tab")) {
            tabs.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tabs.addAll(tabs(((ViewGroup) view).getChildAt(i)));
            }
        }
        return tabs;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown is false when the view or any ancestor is hidden, so a hidden group prunes its
        // whole subtree from the result.
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void tapText(View view, String text) {
        // contentEquals compares against the CharSequence directly, so styled text still matches;
        // the search does not stop at the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            AppRun.tap(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
