/*
 * Runs sign-in end to end under Robolectric with native graphics against an in-process backend. It
 * covers phone plus SMS code, Facebook and Google, each passing through the first-profile screen
 * to ActivityHome, plus binding and unbinding a phone, a restart and logging out. UserConfig's
 * login data and the ImManager singleton outlive a single test, so every test starts by shutting
 * IM down and clearing the stored login before a new AppRun is made. The helpers chain screens in
 * order: phoneScreen, then codeSent, then completeProfile. Each next screen is taken from the next
 * started intent and opened.
 */
package com.teldaren.com.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.teldaren.com.AppRun;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.tools.tool.ToolSp;
import com.teldaren.com.ui.ActivityHome;
import com.teldaren.com.ui.mine.activity.SettingActivity;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.Login;
import server.Mine;

/** Sign-in: phone and SMS code with the first profile, a refused code, Facebook with a phone bound and unbound, Google, restart, log out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInTest {

    /**
     * Made anew for each test in startBackend; assertions read the backend's accounts and online
     * map through it.
     */
    private AppRun run;

    /** A fresh install: no login or IM connection is left from another test. */
    @Before
    public void startBackend() throws Exception {
        // IM is shut down before the login is cleared and the new backend is made, so no
        // connection from an earlier test is still open.
        endProcess();
        UserConfig.getInstance().clearLoginUserData();
        run = new AppRun();
    }

    /** The app's process ends with the test: its IM connection closes. */
    @After
    public void endProcess() {
        ImManager.getInstance().shutdown();
    }

    @Test
    public void newPhoneNumberRegistersLandsHomeOnImAndARestartSignsInAgain() throws Exception {
        // The 50 set here is checked later, both as the award the app reports and as Kim's diamond
        // balance.
        Login.of(run.backend).newbieAward = 50;
        Activity phone = phoneScreen("13812340001");
        // with a number typed, Continue reads clearly on its active colour
        AppRun.readsClearly(phone.findViewById(R.id.tv_go_on));
        // The backend hands back the code it issued for the number, so the test types exactly what
        // the user would have received.
        Login.Sms sms = Login.of(run.backend).sms("13812340001");
        ((EditText) phone.findViewById(R.id.et_smscode)).setText(sms.code);
        AppRun.tap(phone.findViewById(R.id.tv_go_on));

        // A number with no account yet goes to the first-profile screen rather than straight home.
        Activity profile = AppRun.open(AppRun.nextStarted());
        assertEquals(PreInfActivity.class, profile.getClass());
        Activity home = completeProfile(profile, "Kim");
        Backend.Account kim = run.backend.byToken(UserConfig.getInstance().getUserToken());
        assertEquals("13812340001", kim.phone);
        assertEquals("Kim", kim.nick);
        // Gender 2 is what the female choice in completeProfile stores.
        assertEquals(2, Mine.of(run.backend).profile(kim.id).gender);
        // the newbie award is on: the new user's home screen shows its diamonds, which are Kim's now
        AppRun.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.findViewById(R.id.ll_lucky_num_parent) != null));
        // its amount's row of 80 px digits shows whole
        ViewGroup amount = ShadowDialog.getShownDialogs().stream().map(dialog -> (ViewGroup) dialog.findViewById(R.id.ll_lucky_num_parent)).filter(row -> row != null).findFirst().get();
        // Child 1 is one of the amount's digits; a height of at least 80 px means it is not
        // clipped.
        assertTrue(amount.getChildAt(1).getHeight() >= 80);
        assertEquals(50, ApplicationBase.getmAwardDiamonds());
        assertEquals(50, kim.diamonds);
        // IM connects only once the network is reported available; the account then appears in the
        // backend's online map.
        AppRun.networkAvailable();
        AppRun.waitFor(() -> run.backend.online.containsKey(kim.id));

        // a restart: the stored login goes home and signs in to IM with the stored token
        endProcess();
        AppRun.waitFor(() -> !run.backend.online.containsKey(kim.id));
        home.finish();
        // With the login still stored, launching goes to ActivityHome and skips LoginActivity.
        assertEquals(ActivityHome.class, run.launch().getClass());
        AppRun.networkAvailable();
        AppRun.waitFor(() -> run.backend.online.containsKey(kim.id));
    }

    @Test
    public void anEmptyOrWrongCodeIsRefused() throws Exception {
        Activity phone = phoneScreen("13812340002");
        // The number is filled but the code is empty, so Continue must refuse with the empty-field
        // toast.
        AppRun.tap(phone.findViewById(R.id.tv_go_on));
        String empty = phone.getString(R.string.smscode_and_phone_are_not_empty);
        AppRun.waitFor(() -> empty.equals(ShadowToast.getTextOfLatestToast()));

        String code = Login.of(run.backend).sms("13812340002").code;
        ((EditText) phone.findViewById(R.id.et_smscode)).setText(code.equals("0000") ? "1111" : "0000");
        AppRun.tap(phone.findViewById(R.id.tv_go_on));
        // On the sign-in screen the backend's message is prefixed with errormsg_420's text.
        String refused = phone.getString(R.string.errormsg_420) + "wrong verification code";
        AppRun.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(phone.isFinishing());
        // A refused code must not create an account for the number.
        assertTrue(run.backend.accounts.values().stream().noneMatch(account -> "13812340002".equals(account.phone)));
    }

    @Test
    public void facebookSignInLandsHomeBindsAndUnbindsAPhoneAndLogOutReturnsToSignIn() throws Exception {
        Activity login = run.launch();
        AppRun.tap(login.findViewById(R.id.login_tv_facebook));
        // what Facebook's login screen and its Graph profile answer, handed to the SDK
        Intent facebook = AppRun.nextStarted();
        // The SDK's result has to be built from the request it sent, which is taken from the login
        // intent's bundle.
        Parcelable request = facebook.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("fb-token-1", FacebookSdk.getApplicationId(), "fb-1001",
                Collections.singleton("public_profile"), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3600_000), new Date(), null);
        // createTokenResult is not public, so it is looked up by reflection and made accessible,
        // then invoked as a static method with a null receiver.
        Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        Parcelable answer = (Parcelable) result.invoke(null, request, token);
        // The result is delivered to the login activity as if Facebook's screen had returned
        // RESULT_OK.
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", answer));
        // The current profile is what the first-profile screen reads to prefill the nickname,
        // checked below as "Lee Chan".
        Profile.setCurrentProfile(new Profile("fb-1001", "Lee", null, "Chan", "Lee Chan", null));

        Activity profile = AppRun.open(AppRun.nextStarted());
        assertEquals("Lee Chan", ((EditText) profile.findViewById(R.id.et_input_nickname)).getText().toString());
        Activity home = completeProfile(profile, "Lee");
        Backend.Account lee = run.backend.byToken(UserConfig.getInstance().getUserToken());
        assertEquals("Lee", lee.nick);
        AppRun.networkAvailable();
        AppRun.waitFor(() -> run.backend.online.containsKey(lee.id));

        // log out from the settings of the Mine tab: Facebook and IM signed out, the sign-in screen shown
        AppRun.tapTab(home, 4);
        AppRun.tap(home.findViewById(R.id.rl_setting));
        Activity settings = AppRun.open(AppRun.nextStarted());
        assertEquals(SettingActivity.class, settings.getClass());

        // no phone yet: "Bind phone" asks for a code to the number; a wrong code is refused, the right one binds it
        AppRun.tap(settings.findViewById(R.id.rl_phonenumber));
        // The bind screen is a PhoneAndRegActivity, so codeSent fills the number and asks for a
        // code just as on sign-in.
        Activity bind = codeSent(AppRun.open(AppRun.nextStarted()), "13812340003");
        String code = Login.of(run.backend).sms("13812340003").code;
        ((EditText) bind.findViewById(R.id.et_smscode)).setText(code.equals("0000") ? "1111" : "0000");
        AppRun.tap(bind.findViewById(R.id.tv_go_on));
        // Here the toast is the backend's message alone, with no errormsg_420 prefix as on the
        // sign-in screen.
        AppRun.waitFor(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(lee.phone);
        // a number typed with dashes is not sent: the screen stays and no phone is bound
        ((EditText) bind.findViewById(R.id.et_phonenum)).setText("138-1234-0003");
        ((EditText) bind.findViewById(R.id.et_smscode)).setText(code);
        // The right code is typed, so staying on the screen shows the dashed number alone is what
        // stops the request.
        AppRun.tap(bind.findViewById(R.id.tv_go_on));
        assertFalse(bind.isFinishing());
        assertNull(lee.phone);
        ((EditText) bind.findViewById(R.id.et_phonenum)).setText("13812340003");
        AppRun.tap(bind.findViewById(R.id.tv_go_on));
        AppRun.waitFor(bind::isFinishing);
        assertEquals("13812340003", lee.phone);

        // bound: the row opens the bound number, whose "Unbind" asks for a code to it and unbinds it
        AppRun.tap(settings.findViewById(R.id.rl_phonenumber));
        Activity bound = AppRun.open(AppRun.nextStarted());
        assertTrue(AppRun.shownTexts(bound).contains("13812340003"));
        // tv_cancel_bind opens a code screen with the bound number already filled in, which is
        // checked next.
        AppRun.tap(bound.findViewById(R.id.tv_cancel_bind));
        Activity unbind = AppRun.open(AppRun.nextStarted());
        assertEquals("13812340003", ((EditText) unbind.findViewById(R.id.et_phonenum)).getText().toString());
        codeSent(unbind, "13812340003");
        ((EditText) unbind.findViewById(R.id.et_smscode)).setText(Login.of(run.backend).sms("13812340003").code);
        AppRun.tap(unbind.findViewById(R.id.tv_go_on));
        AppRun.waitFor(unbind::isFinishing);
        assertNull(lee.phone);

        AppRun.tap(settings.findViewById(R.id.btlogout));
        // Lets the main looper run the posted work that attaches the confirm dialog fragment
        // tagged "cache".
        idle();
        AppRun.tap(((FragmentActivity) settings).getSupportFragmentManager().findFragmentByTag("cache").getView()
                .findViewById(R.id.tv_ensure));
        // Confirming starts LoginActivity, finishes home, clears the Facebook token and turns
        // auto-login off in "splogin" preferences; the IM session then ends.
        assertEquals(LoginActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertNull(AccessToken.getCurrentAccessToken());
        assertFalse(new ToolSp(AppRun.context(), "splogin", Context.MODE_PRIVATE).getBoolean("key_auto_login", true));
        AppRun.waitFor(() -> !run.backend.online.containsKey(lee.id));
    }

    @Test
    public void googleSignInLandsHome() throws Exception {
        Activity login = run.launch();
        AppRun.tap(login.findViewById(R.id.login_tv_google));
        // what Google's sign-in screen returns: the account and its status
        Intent google = AppRun.nextStarted();
        // The sign-in intent must target Play services' sign-in hub, whose result is then supplied
        // by hand.
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", google.getComponent().getClassName());
        // The account is built from JSON with an expiration time in seconds, one hour ahead of
        // now.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-2001\",\"tokenId\":\"g-token-1\","
                + "\"displayName\":\"Gil Park\",\"expirationTime\":\"" + (System.currentTimeMillis() / 1000 + 3600) + "\","
                + "\"grantedScopes\":[\"profile\",\"email\"],\"obfuscatedIdentifier\":\"g-obf-2001\"}");
        // These extra keys are where Google's sign-in client reads the account and status of the
        // returned result.
        shadowOf(login).receiveResult(google, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));

        Activity profile = AppRun.open(AppRun.nextStarted());
        // The display name from the Google account prefills the nickname field.
        assertEquals("Gil Park", ((EditText) profile.findViewById(R.id.et_input_nickname)).getText().toString());
        completeProfile(profile, "Gil");
        Backend.Account gil = run.backend.byToken(UserConfig.getInstance().getUserToken());
        assertEquals("Gil", gil.nick);
        // The account records the Google sign-in as type 2.
        assertEquals(2, gil.accountType);
    }

    /** From the start to the phone screen, with a code asked for the number. */
    private Activity phoneScreen(String number) throws Exception {
        Activity login = run.launch();
        assertEquals(LoginActivity.class, login.getClass());
        AppRun.tap(login.findViewById(R.id.login_tv_phone));
        // The phone screen is the next activity started after tapping login_tv_phone.
        return codeSent(AppRun.open(AppRun.nextStarted()), number);
    }

    /** The phone screen with the number in its field and a code asked for it. */
    private static Activity codeSent(Activity phone, String number) throws InterruptedException {
        assertEquals(PhoneAndRegActivity.class, phone.getClass());
        ((EditText) phone.findViewById(R.id.et_phonenum)).setText(number);
        AppRun.tap(phone.findViewById(R.id.tv_get_sms_code));
        // Waiting for the send_success toast ensures the backend has issued a code before the
        // caller asks it for one.
        AppRun.waitFor(() -> phone.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()));
        return phone;
    }

    /** The first profile: the nick typed, female chosen, sent once the avatar is uploaded; home opens. */
    private static Activity completeProfile(Activity profile, String nick) throws Exception {
        ((EditText) profile.findViewById(R.id.et_input_nickname)).setText(nick);
        AppRun.tap(profile.findViewById(R.id.iv_choose_female));
        // Lets the female choice and the avatar upload it starts move on before the OK button is
        // checked.
        idle();
        View ok = profile.findViewById(R.id.tv_ok);
        // OK enables only once the avatar upload is done; tapping it earlier would not send the
        // profile.
        AppRun.waitFor(ok::isEnabled);
        AppRun.tap(ok);
        Activity home = AppRun.open(AppRun.nextStarted());
        assertEquals(ActivityHome.class, home.getClass());
        return home;
    }

    private static void idle() {
        // Runs the main looper's tasks that fall due within the next 100 ms, moving Robolectric's
        // clock forward by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
