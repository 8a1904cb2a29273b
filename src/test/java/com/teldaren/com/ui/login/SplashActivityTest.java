/*
 * Checks where the app's start leads: with no stored login the launch ends on the sign-in screen,
 * and with one it ends on the home screen. When the backend enables the splash advert, the launch
 * shows that advert with a skip button. Each test gets a fresh AppRun, stores any login through it
 * before launching, and then reads the resulting screen. shownTabs counts the bottom bar's visible
 * tab views by walking the view tree, because their class can only be named by reflection.
 */
package com.teldaren.com.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldaren.com.AppRun;
import com.teldaren.com.JobWakeUpService;
import com.teldaren.com.R;
import com.teldaren.com.ui.ActivityHome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

/** The start: splash to sign-in when no one is signed in, to home when a login is stored. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private AppRun run;

    @Before
    public void startBackend() throws Exception {
        // A new AppRun before every test, so accounts, stored logins and advert settings from one
        // test don't carry into the next through this field.
        run = new AppRun();
    }

    @Test
    public void notSignedInReachesTheSignInScreen() throws Exception {
        // launch returns the screen the start finally settles on, not the splash itself.
        Activity screen = run.launch();

        assertEquals(LoginActivity.class, screen.getClass());
        // All three sign-in choices (phone, Facebook, Google) must be visible, not merely present
        // in the layout.
        for (int button : new int[]{R.id.login_tv_phone, R.id.login_tv_facebook, R.id.login_tv_google}) {
            assertTrue(screen.findViewById(button).isShown());
        }
    }

    @Test
    public void storedLoginReachesHomeWithFiveTabs() throws Exception {
        Backend.Account ann = run.backend.register("8613800000000", "Ann");
        // Signing in must come before launch, because the splash decides between sign-in and home
        // by reading the stored login.
        run.signIn(ann);

        Activity screen = run.launch();

        assertEquals(ActivityHome.class, screen.getClass());
        assertEquals(5, shownTabs(screen.findViewById(R.id.home_bottom_bar)));
        // the app's start: the wake-up job is scheduled and the global config asked for with the user's id
        JobScheduler jobs = (JobScheduler) AppRun.context().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertTrue(jobs.getAllPendingJobs().stream()
                .anyMatch(job -> JobWakeUpService.class.getName().equals(job.getService().getClassName())));
        // The backend records the user's id when the app asks for its config, so this waits until
        // that request has arrived.
        AppRun.waitFor(() -> run.backend.activeApps.contains(ann.id));
    }

    /** BottomNavigationBar's tab views (its BottomNavigationTab class is package-private). */
    @Test
    public void advertShowsWithItsSkipCountdownAndSkipGoesHome() throws Exception {
        run.signIn(run.backend.register("8613800000001", "Bob"));
        run.backend.splashAd.put("show_adver", 1);
        run.backend.splashAd.put("duration", 3000);
        run.backend.splashAd.put("pic_url", run.backend.httpUrl() + "/ad.png");
        // The finally turns the advert off again even when an assertion fails.
        try {
            // openLauncher stops at the splash itself rather than following it to the next screen,
            // so the advert can be inspected.
            Activity splash = run.openLauncher();
            View skip = splash.findViewById(R.id.tv_skip);
            // Polls up to 100 rounds of 50 ms, about five seconds, running the main looper each
            // time so the advert image fetched from the backend can arrive and show the skip
            // button.
            for (int i = 0; i < 100 && !skip.isShown(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }

            assertTrue(splash.findViewById(R.id.iv_ad).isShown());
            // The 3000 ms duration set above shows as whole seconds: 3000 / 1000 = 3, so "Skip 3".
            assertEquals("Skip 3", ((TextView) skip).getText().toString());
            AppRun.tap(skip);
            assertEquals(ActivityHome.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        } finally {
            run.backend.splashAd.put("show_adver", 0);
        }
    }

    /**
     * Walks the view tree depth first and does not descend into a tab once one is found. A bar
     * whose five tab views are all shown gives 5, and a hidden tab adds 0.
     */
    private static int shownTabs(View view) throws ClassNotFoundException {
        if (Class.forName("com.ashokvarma.bottomnavigation.BottomNavigationTab").isInstance(view)) {
            return view.isShown() ? 1 : 0;
        }
        int tabs = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tabs += shownTabs(((ViewGroup) view).getChildAt(i));
            }
        }
        return tabs;
    }
}
