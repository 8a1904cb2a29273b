/*
 * Drives teenager mode end to end through AppRun. The user signs in, launches home, confirms the
 * teenager dialog, sets a password, and lands on a WebBrowserActivity page that a back press
 * cannot leave. The page is then closed, first with a wrong password and then with the right one.
 * Each screen comes from AppRun.nextStarted and is opened in turn, so the steps must follow the
 * order in which the app starts activities. Push.of(run.backend).teenagerOn is checked next to the
 * UI at each stage.
 */
package com.teldaren.com.ui.common.teenager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.teldaren.com.AppRun;
import com.teldaren.com.R;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.ui.ActivityHome;
import com.teldaren.com.ui.mine.activity.WebBrowserActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import server.Push;

/** Teenager mode: on with a password set on the way, holds the user on its page, off only with that password. */
@RunWith(RobolectricTestRunner.class)
public class TeenagerModeTest {

    @After
    public void closeIm() {
        // Shuts the IM connection the signed-in app opened, so it does not carry over into the
        // next test.
        ImManager.getInstance().shutdown();
    }

    @Test
    public void turnsOnWithAPasswordHoldsTheUserOnItsPageAndTurnsOffOnlyWithThatPassword() throws Exception {
        AppRun run = new AppRun();
        Backend.Account me = run.backend.register("8613800000241", "Teo");
        run.signIn(me);
        FragmentActivity home = (FragmentActivity) run.launch();
        // Waits until the dialog fragment is added and its view is inflated; calling findViewById
        // on a not-yet-created view would throw.
        AppRun.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("teenager_dialog") != null
                && ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("teenager_dialog")).getView() != null);
        AppRun.tap(((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("teenager_dialog")).getView()
                .findViewById(R.id.screens_dialog_confirm));
        // Each nextStarted call takes the next started intent in order, so the first call yields
        // the screen the dialog's confirm opened.
        Activity first = AppRun.open(AppRun.nextStarted());
        AppRun.tap(first.findViewById(R.id.teenager_tv_open));
        Activity setPassword = AppRun.open(AppRun.nextStarted());
        enter(setPassword, "1234");

        // Confirming the password should start the web page; its class is checked before the page
        // is opened.
        Intent page = AppRun.nextStarted();
        assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(Push.of(run.backend).teenagerOn.contains(me.id));
        Activity teenagerPage = AppRun.open(page);
        // the page the stand-in serves at the H5 URL
        assertTrue(AppRun.loadedPage(teenagerPage.findViewById(R.id.webview)).contains("<title>teenagerMode</title>"));
        // The page must swallow the back press and stay unfinished, which is how it holds the
        // user.
        teenagerPage.onBackPressed();
        assertFalse(teenagerPage.isFinishing());
        // the next start of the app comes back to the teenager page
        assertTrue(run.launch() instanceof WebBrowserActivity);

        // The title bar's right button starts the screen that asks for the password to turn the
        // mode off.
        AppRun.tap(teenagerPage.findViewById(R.id.fl_title_right));
        Activity closePassword = AppRun.open(AppRun.nextStarted());
        // A wrong password must only show a toast: the screen stays open and the backend still
        // lists the user as on.
        enter(closePassword, "9999");
        AppRun.waitFor(() -> AppRun.toastShown("wrong password"));
        assertFalse(closePassword.isFinishing());
        assertTrue(Push.of(run.backend).teenagerOn.contains(me.id));

        // The same screen takes the right password, which leads back to ActivityHome and clears
        // the backend flag.
        enter(closePassword, "1234");
        assertEquals(ActivityHome.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        assertFalse(Push.of(run.backend).teenagerOn.contains(me.id));
    }

    /**
     * Types into the password field and taps confirm; the caller checks what follows.
     */
    private static void enter(Activity passwordScreen, String password) {
        ((EditText) passwordScreen.findViewById(R.id.teenager_et_password)).setText(password);
        AppRun.tap(passwordScreen.findViewById(R.id.teenager_tv_confirm));
    }
}
