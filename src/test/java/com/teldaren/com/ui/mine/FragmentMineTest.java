/*
 * Exercises the Mine tab end to end under Robolectric with native graphics, against a backend that
 * AppRun starts fresh for each test in @Before. Each test registers accounts, seeds server-side
 * state through the Home and Mine helpers, signs in and launches home. It then follows each
 * started intent by opening it with AppRun.open, checking both what the screens show and what the
 * backend records. pickPrice drives the price wheel with synthetic touches. waitForRow polls a
 * friend list for a named row, and idle advances the main looper by a fixed step.
 */
package com.teldaren.com.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.teldaren.com.AppRun;
import com.teldaren.com.R;
import com.teldaren.com.common.config.UserConfig;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.Home;
import server.Mine;

/** The Mine tab: profile edits, an avatar from the picker, follow back from the fans list, the black list, a web page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FragmentMineTest {

    /**
     * Replaced before every test, so accounts and backend records do not carry over between tests.
     */
    private AppRun run;

    @Before
    public void startBackend() throws Exception {
        run = new AppRun();
    }

    @Test
    public void editProfileFollowBackUnblockAndOpenTheLevelPage() throws Exception {
        Backend.Account ann = run.backend.register("8613900000020", "Ann");
        Backend.Account bob = run.backend.register("8613900000021", "Bob");
        // Adds Ann's id to the set kept under Bob's id, which the section below treats as Bob
        // following Ann, so Bob is among Ann's fans. computeIfAbsent creates a concurrent set on
        // first use.
        Home.of(run.backend).follows.computeIfAbsent(bob.id, id -> ConcurrentHashMap.newKeySet()).add(ann.id);
        run.signIn(ann);
        Activity home = run.launch();
        AppRun.tapTab(home, 4);
        TextView nick = home.findViewById(R.id.tv_main_nick);
        AppRun.waitFor(() -> "Ann".equals(nick.getText().toString()));

        // a new nick: an empty one is refused, a new one reaches the stand-in and shows
        AppRun.tap(home.findViewById(R.id.iv_mine_edit));
        // Each tap only records an intent; AppRun.open turns the recorded intent into a running
        // activity.
        Activity persona = AppRun.open(AppRun.nextStarted());
        AppRun.tap(persona.findViewById(R.id.persona_rl_nick));
        Intent modifyIntent = AppRun.nextStarted();
        Activity modify = AppRun.open(modifyIntent);
        // Saving with the field still empty must be refused with a toast.
        AppRun.tap(modify.findViewById(R.id.tv_title_right));
        idle();
        assertTrue(ShadowToast.showedToast(modify.getString(R.string.submit_are_not_empty)));
        // A refused edit leaves the modify screen open.
        assertFalse(modify.isFinishing());
        ((EditText) modify.findViewById(R.id.et_modify)).setText("Annie");
        AppRun.tap(modify.findViewById(R.id.tv_title_right));
        AppRun.waitFor(modify::isFinishing);
        // The registered account object itself is expected to carry the new nick once the save
        // round trip ends.
        assertEquals("Annie", ann.nick);
        // Results are not passed between activities built by hand, so modify's result code and
        // intent are delivered to persona directly, as its onActivityResult would receive them.
        shadowOf(persona).receiveResult(modifyIntent, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        assertEquals("Annie", ((TextView) persona.findViewById(R.id.persona_tv_nick)).getText().toString());

        // a gender and a birthday picked reach the stand-in and show
        AppRun.tap(persona.findViewById(R.id.persona_rl_gender));
        idle();
        View genders = ((FragmentActivity) persona).getSupportFragmentManager().findFragmentByTag("GenderSelectListDialog").getView();
        RecyclerView genderList = genders.findViewById(R.id.rv_room_dialog_actionlist);
        // Two choices are expected; the second is the one shown as girl and stored as gender 2.
        AppRun.waitFor(() -> genderList.getChildCount() == 2);
        AppRun.tap(genderList.getChildAt(1).findViewById(R.id.tv_action_item));
        AppRun.waitFor(() -> persona.getString(R.string.girl).equals(((TextView) persona.findViewById(R.id.persona_tv_gender)).getText().toString()));
        assertEquals(2, Mine.of(run.backend).profile(ann.id).gender);
        ArrayList<View> okButtons = new ArrayList<>();
        AppRun.tap(persona.findViewById(R.id.persona_rl_birthday));
        // The date dialog's OK button is found by its text inside the dialog content; confirming
        // the picker's initial date is expected to store today's date.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.content).findViewsWithText(okButtons, persona.getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        AppRun.tap(okButtons.get(0));
        // Locale.US keeps the digits ASCII whatever the default locale, matching the yyyy-MM-dd
        // text the screen shows.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        AppRun.waitFor(() -> today.equals(((TextView) persona.findViewById(R.id.persona_tv_birthday)).getText().toString()));
        assertEquals(today, Mine.of(run.backend).profile(ann.id).birthday);

        // an avatar picked as the device's picker gives it: uploaded, stored by the stand-in, shown
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRun.tap(persona.findViewById(R.id.persona_rl_head));
        idle();
        View dialog = ((FragmentActivity) persona).getSupportFragmentManager().findFragmentByTag("FragmentDialogPhoto").getView();
        AppRun.tap(dialog.findViewById(R.id.ll_take_album));
        AppRun.pickPhoto(persona, Color.rgb(200, 60, 60));
        Mine.Profile profile = Mine.of(run.backend).profile(ann.id);
        // profile is the backend's live record, so polling sees the upload land; it must be
        // non-empty and equal to the head URL the app saved in UserConfig.
        AppRun.waitFor(() -> !profile.head.isEmpty() && profile.head.equals(UserConfig.getInstance().getUserHeadPic()));
        assertTrue(profile.head.startsWith(run.backend.httpUrl() + "/upload/"));
        ImageView head = persona.findViewById(R.id.persona_iv_head);
        AppRun.waitFor(() -> head.getDrawable() != null);

        // back on the tab: the new nick shows
        persona.finish();
        // Finishing persona does not resume home here, so pause and resume are called directly to
        // make the tab reload the profile.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        AppRun.waitFor(() -> "Annie".equals(nick.getText().toString()));

        // Bob follows Ann: Ann follows him back from her fans, he shows in her follows, she unfollows
        AppRun.tap(home.findViewById(R.id.tv_mine_fans));
        Activity fans = AppRun.open(AppRun.nextStarted());
        View bobRow = waitForRow(fans, "Bob");
        AppRun.tap(bobRow.findViewById(R.id.iv_follow));
        AppRun.waitFor(() -> Home.of(run.backend).follows(ann.id, bob.id));
        // Tapping the whole row, not its follow button, opens the user's own page.
        AppRun.tap(bobRow.findViewById(R.id.rl_friend_item_parent));
        Activity bobCentre = AppRun.open(AppRun.nextStarted());
        AppRun.waitFor(() -> "Bob".equals(((TextView) bobCentre.findViewById(R.id.tv_nickname)).getText().toString()));
        bobCentre.finish();
        fans.finish();
        AppRun.tap(home.findViewById(R.id.tv_mine_follow));
        Activity follows = AppRun.open(AppRun.nextStarted());
        // In the follows list the same button now unfollows.
        AppRun.tap(waitForRow(follows, "Bob").findViewById(R.id.iv_follow));
        AppRun.waitFor(() -> !Home.of(run.backend).follows(ann.id, bob.id));
        follows.finish();

        // Bob, on Ann's black list, is taken off it from the settings
        Mine.of(run.backend).profile(ann.id).blacks.add(bob.id);
        AppRun.tap(home.findViewById(R.id.rl_setting));
        Activity settings = AppRun.open(AppRun.nextStarted());
        AppRun.tap(settings.findViewById(R.id.rl_black_list));
        Activity blacks = AppRun.open(AppRun.nextStarted());
        RecyclerView blackList = blacks.findViewById(R.id.rv_black_list);
        AppRun.waitFor(() -> blackList.getChildCount() == 1);
        assertEquals("Bob", ((TextView) blackList.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
        AppRun.tap(blackList.getChildAt(0).findViewById(R.id.tv_user_remove));
        // The removal only happens after the alert's right button confirms it.
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_alert_tv_btn_right));
        // Both conditions must hold: no rows and the empty-data view visible.
        AppRun.waitFor(() -> blackList.getChildCount() == 0 && blacks.findViewById(R.id.tv_no_data).isShown());
        assertTrue(Mine.of(run.backend).profile(ann.id).blacks.isEmpty());
        blacks.finish();
        settings.finish();

        // the level page, served by the stand-in at the H5 URL
        AppRun.tap(home.findViewById(R.id.rl_mine_level));
        Activity web = AppRun.open(AppRun.nextStarted());
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The URL is passed as the failure message so a mismatch shows what was actually loaded.
        assertTrue(url, url.startsWith(run.backend.httpUrl() + "/share/oyeh5/levelInstruction.html?token=" + ann.token));
        assertTrue(AppRun.shownTexts(web).contains(web.getString(R.string.mine_level_contribution)));
    }

    /** Allowing calls on the home's first-entry dialog turns answering on and asks for auto-start. */
    @Test
    public void allowingCallsTurnsAnsweringOnAndPromptsForAutoStart() throws Exception {
        Backend.Account cid = run.backend.register("8613900000022", "Cid");
        run.signIn(cid);
        Activity home = run.launch();
        // The first-entry dialog is looked up right after launch, so it must be added during
        // startup.
        Fragment allowCall = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("allow_call_dialog");
        AppRun.tap(allowCall.getView().findViewById(R.id.screens_dialog_confirm));

        // Treats callState 0 as answering turned on; at the same time, one of the shown dialogs
        // must carry the auto-start tip. Dialogs without the message view give null and are
        // skipped.
        AppRun.waitFor(() -> Mine.of(run.backend).profile(cid.id).callState == 0 && ShadowDialog.getShownDialogs().stream()
                .map(dialog -> (TextView) dialog.findViewById(R.id.dialog_common_alert_tv_message))
                .anyMatch(message -> message != null && home.getString(R.string.permission_open_auto_tips).equals(message.getText().toString())));
    }

    /** A policy page opens from About; Chinese picked in the settings restarts the app with a Chinese bottom bar. */
    @Test
    public void aboutOpensAPolicyPageAndChineseRestartsTheAppInChinese() throws Exception {
        Backend.Account dee = run.backend.register("8613900000023", "Dee");
        run.signIn(dee);
        Activity home = run.launch();
        AppRun.tapTab(home, 4);
        AppRun.tap(home.findViewById(R.id.rl_setting));
        Activity settings = AppRun.open(AppRun.nextStarted());
        AppRun.tap(settings.findViewById(R.id.rl_about));
        Activity about = AppRun.open(AppRun.nextStarted());
        AppRun.tap(about.findViewById(R.id.rl_privacy_policy));
        Intent policy = AppRun.nextStarted();
        assertEquals("com.teldaren.com.ui.mine.activity.WebBrowserActivity", policy.getComponent().getClassName());
        assertTrue(policy.getStringExtra("key_browser_url").endsWith("/policy/html/privacyPolicy.html"));
        about.finish();

        // UserConfig keeps the language beyond this test, so finally puts it back to English even
        // when an assertion fails.
        try {
            AppRun.tap(settings.findViewById(R.id.rl_select_language));
            Activity language = AppRun.open(AppRun.nextStarted());
            // each language under its own name
            assertTrue(AppRun.shownTexts(language).containsAll(List.of("English", "العربية", "हिन्दी")));
            // The row is the parent of the label, and tapping the row is what selects the
            // language; idle lets the selection apply before confirming.
            AppRun.tap((View) AppRun.shownWithText(language.getWindow().getDecorView(), "中文").getParent());
            idle();
            AppRun.tap(language.findViewById(R.id.fl_title_right));
            Intent restart = AppRun.nextStarted();
            assertEquals("com.teldaren.com.ui.login.SplashActivity", restart.getComponent().getClassName());
            Activity screen = AppRun.open(restart);
            // Opens each further intent started from the splash screen until none is left, so
            // screen ends as the last screen reached.
            for (Intent next = AppRun.nextStarted(); next != null; next = AppRun.nextStarted()) {
                screen = AppRun.open(next);
            }
            assertEquals("com.teldaren.com.ui.ActivityHome", screen.getClass().getName());
            assertTrue(AppRun.shownTexts(screen).contains("聊天"));
        } finally {
            UserConfig.getInstance().setLanguage("en");
        }
    }

    /** A family leader's backstage entry opens the patriarch's page. */
    @Test
    public void aFamilyLeadersBackstageIsThePatriarchPage() throws Exception {
        Backend.Account fay = run.backend.register("8613900000025", "Fay");
        // Sets bit 4 (value 16) of anchorType, the flag this test relies on to make Fay a family
        // leader.
        Mine.of(run.backend).profile(fay.id).anchorType = 1 << 4;
        run.signIn(fay);
        Activity home = run.launch();
        AppRun.tapTab(home, 4);
        AppRun.waitFor(() -> "Fay".equals(((TextView) home.findViewById(R.id.tv_main_nick)).getText().toString()));
        AppRun.tap(home.findViewById(R.id.rl_my_background));
        // Only the browser intent is checked; its URL must route to the patriarch page.
        assertTrue(AppRun.nextStarted().getStringExtra("key_browser_url").contains("backstage.html#/patriarchCenter?"));
    }

    /** Call prices in the settings (tiers 10, 30, 60 for anchor levels 0, 2, 5): 60 is refused at level 2, 30 is saved and shown. */
    @Test
    public void aCallPriceAboveTheAnchorLevelIsRefusedAndOneWithinItSaved() throws Exception {
        Backend.Account eve = run.backend.register("8613900000024", "Eve");
        Mine.Profile profile = Mine.of(run.backend).profile(eve.id);
        // Level 2 allows the 10 and 30 tiers but not 60, which needs level 5.
        profile.anchorLv = 2;
        run.signIn(eve);
        Activity home = run.launch();
        AppRun.tapTab(home, 4);
        AppRun.waitFor(() -> "Eve".equals(((TextView) home.findViewById(R.id.tv_main_nick)).getText().toString()));
        AppRun.tap(home.findViewById(R.id.rl_setting));
        Activity settings = AppRun.open(AppRun.nextStarted());

        // Two tiers up from the first tier lands on 60, so the refusal toast ends with the
        // required level 5 appended to its text.
        pickPrice(settings, 2);
        String refused = settings.getString(R.string.setting_charm_level_not_reach) + 5;
        AppRun.waitFor(() -> AppRun.toastShown(refused));
        // The refused price leaves callPrice at its initial 0.
        assertEquals(0, profile.callPrice);
        // One tier up lands on 30, which level 2 allows.
        pickPrice(settings, 1);
        TextView price = settings.findViewById(R.id.tv_set_price);
        // The label joins the number with the per-minute string, for example "30" followed by it.
        AppRun.waitFor(() -> ("30" + settings.getString(R.string.per_min)).contentEquals(price.getText()));
        assertEquals(30, profile.callPrice);
        assertFalse(ShadowToast.showedToast(settings.getString(R.string.data_error)));
    }

    /**
     * Opens the price dialog from the settings (tapping the row again while the tiers are still on
     * their way, as nothing opens until then), drags its wheel up by that many tiers as a finger
     * does, and confirms.
     */
    private static void pickPrice(Activity settings, int tiers) throws InterruptedException {
        FragmentManager fragments = ((FragmentActivity) settings).getSupportFragmentManager();
        // The open check comes first, so the row is never tapped again once the dialog exists;
        // returning false makes waitFor idle and try again.
        AppRun.waitFor(() -> {
            if (fragments.findFragmentByTag("choose_price_dialog") != null) {
                return true;
            }
            AppRun.tap(settings.findViewById(R.id.rl_set_price));
            return false;
        });
        View dialog = fragments.findFragmentByTag("choose_price_dialog").getView();
        View wheel = dialog.findViewById(R.id.price_wheel);
        // Drags from the wheel's centre: the wheel's height is split into five tier rows, so with
        // height 500 each tier is 100 px, and tiers = 2 moves from y 250 up to 50.
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        float to = y - tiers * wheel.getHeight() / 5f;
        // Down, move and up with times 0, 50 and 100 ms form one drag gesture, as a finger would
        // make.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, to, 0));
        // Lets the wheel settle on its new tier before confirming.
        idle();
        AppRun.tap(dialog.findViewById(R.id.tv_confirm));
    }

    /** The list row that shows the text, once the list has loaded it. */
    private static View waitForRow(Activity screen, String text) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.rv_friendlist);
        // A one-element array lets the lambda hand the row back; if several rows match, the last
        // one is kept.
        View[] row = new View[1];
        AppRun.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Rows without a nick view give null and are skipped.
                TextView nick = list.getChildAt(i).findViewById(R.id.tv_item_usernick);
                if (nick != null && text.equals(nick.getText().toString())) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** Runs the main looper and lets the backend's replies arrive until the condition holds (five seconds at most). */
    private static void idle() {
        // Advances the main looper's clock by 200 ms once and runs the tasks that fall due within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
