package com.teldaren.com.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.teldaren.com.AppRun;
import com.teldaren.com.R;
import com.teldaren.com.ui.ActivityHome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1, the start: splash to sign-in when no one is signed in, to home when a login is stored. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private AppRun run;

    @Before
    public void startBackend() throws Exception {
        run = new AppRun();
    }

    @Test
    public void notSignedInReachesTheSignInScreen() throws Exception {
        Activity screen = run.launch();

        assertEquals(LoginActivity.class, screen.getClass());
        for (int button : new int[]{R.id.login_tv_phone, R.id.login_tv_facebook, R.id.login_tv_google}) {
            assertTrue(screen.findViewById(button).isShown());
        }
    }

    @Test
    public void storedLoginReachesHomeWithFiveTabs() throws Exception {
        run.signIn(run.backend.register("8613800000000", "Ann"));

        Activity screen = run.launch();

        assertEquals(ActivityHome.class, screen.getClass());
        assertEquals(5, shownTabs(screen.findViewById(R.id.home_bottom_bar)));
    }

    /** BottomNavigationBar's tab views (its BottomNavigationTab class is package-private). */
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
