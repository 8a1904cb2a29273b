/*
 * Checks the H5 record pages that the app opens in WebViews: payment history, family income, call
 * records and the owner's member list. The @Before fills the backend with one family (Ann owns it,
 * Bob is a member) and with orders, gifts and a call involving Cy. Each test signs in, taps
 * through to a page, and fetches the HTML at the URL the WebView was given. page, webView and get
 * do that fetching, and the owner test additionally invokes the JavaScript bridge object the
 * activity registered, as a link's onclick would.
 */
package com.teldaren.com.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.teldaren.com.AppRun;
import com.teldaren.com.R;
import com.teldaren.com.ui.mine.activity.WebBrowserActivity;
import com.teldaren.com.ui.mine.family.ActivityFamilyManager;
import com.teldaren.com.ui.mine.family.ActivityFamilyMy;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pbfamily.FamilyHttp;
import server.Backend;
import server.Calls;
import server.Family;
import server.Home;
import server.Wallet;

/** The H5 pages of the payment history, the family's members, the live income and call records. */
@RunWith(RobolectricTestRunner.class)
public class RecordPagesTest {

    private AppRun run;
    private Backend.Account ann;
    private Backend.Account bob;
    private Backend.Account cy;

    /** Ann's family has Bob as a member; Cy paid an order, sent Bob a gift of 40 and Ann one of 7, and called Bob for 15. */
    @Before
    public void records() throws Exception {
        run = new AppRun();
        ann = run.backend.register("8613900000301", "Ann");
        bob = run.backend.register("8613900000302", "Bob");
        cy = run.backend.register("8613900000303", "Cy");
        Family.Group group = new Family.Group();
        group.owner = ann;
        group.application = FamilyHttp.CreateReq.newBuilder().setFamilyName("Stars").build();
        Family.of(run.backend).byOwner.put(ann.id, group);
        // Approving Ann's application yields a code that Bob joins with; 0 is the result that
        // counts as success here.
        assertEquals(0, Family.of(run.backend).join(bob, Family.of(run.backend).approve(ann.id).code));
        Wallet wallet = Wallet.of(run.backend);
        // Two paid orders from the same package: 7001 for Bob and 7002 for Cy, so Bob's history
        // must show only the first.
        for (Backend.Account buyer : new Backend.Account[]{bob, cy}) {
            Wallet.Order order = new Wallet.Order();
            order.id = buyer == bob ? 7001 : 7002;
            order.buyer = buyer;
            order.pack = wallet.packages.getJSONObject(1);
            order.paid = true;
            order.paidAt = System.currentTimeMillis();
            wallet.orders.put(order.id, order);
        }
        // A single timestamp for gifts and the call, so the call length works out exactly.
        long now = System.currentTimeMillis();
        Home.of(run.backend).gifts.add(new Home.Gift(cy, bob, 40, now));
        Home.of(run.backend).gifts.add(new Home.Gift(cy, ann, 7, now));
        Calls.Call call = new Calls.Call();
        call.id = 1;
        call.caller = cy;
        call.callee = bob;
        call.status = -4;
        call.answered = now - 90_000;
        // Answered 90 000 ms before it ended: 90 000 / 1000 = 90 seconds, the duration the call
        // page must show.
        call.ended = now;
        call.paid = 15;
        Calls.of(run.backend).calls.put(call.id, call);
    }

    @Test
    public void memberSeesOwnPaymentsIncomeAndCalls() throws Exception {
        run.signIn(bob);
        Activity home = run.launch();
        AppRun.tapTab(home, 4);
        AppRun.tap(home.findViewById(R.id.iv_diamond_bg));
        Activity pay = AppRun.open(AppRun.nextStarted());
        AppRun.tap(pay.findViewById(R.id.fl_title_right));
        String payments = page(AppRun.open(AppRun.nextStarted()));
        // Bob's one order row; the package values come from the backend's package list at index 1.
        assertTrue(payments, payments.contains("<td>7001</td><td>diamonds_300</td><td>USD 4.99</td><td>330</td>"));
        assertFalse(payments, payments.contains("7002"));

        AppRun.tap(home.findViewById(R.id.rl_agency));
        Activity family = AppRun.open(AppRun.nextStarted());
        // For a member, the agency entry opens ActivityFamilyMy; for the owner,
        // ActivityFamilyManager.
        assertEquals(ActivityFamilyMy.class, family.getClass());
        AppRun.tap(family.findViewById(R.id.consRecode));
        String income = page(AppRun.open(AppRun.nextStarted()));
        // Only Cy's gift of 40 to Bob counts toward his income; the gift of 7 went to Ann.
        assertTrue(income, income.contains("Bob: 40 gold") && income.contains("<td>Cy</td><td>40</td>"));
        AppRun.tap(family.findViewById(R.id.video_call_record));
        String calls = page(AppRun.open(AppRun.nextStarted()));
        // Caller Cy, 90 seconds, 15 paid, per the call set up above.
        assertTrue(calls, calls.contains("<td>Cy</td><td>90</td><td>15</td><td>0</td>"));
    }

    @Test
    public void ownerOpensAMembersRecordsThroughThePagesBridge() throws Exception {
        run.signIn(ann);
        Activity home = run.launch();
        AppRun.tapTab(home, 4);
        AppRun.tap(home.findViewById(R.id.rl_agency));
        Activity manager = AppRun.open(AppRun.nextStarted());
        assertEquals(ActivityFamilyManager.class, manager.getClass());
        String members = page(manager);
        // Two members: Ann as owner and Bob.
        assertTrue(members, members.contains("Stars: 2 members"));

        // the page's link to Bob calls the bridge the activity registered, as its onclick would
        Matcher link = Pattern.compile("jsCallClient\\.openNewWindow\\('([^&]*)&amp;uid=" + bob.id + "'\\)").matcher(members);
        assertTrue(members, link.find());
        Object bridge = shadowOf(webView(manager.getWindow().getDecorView())).getJavascriptInterface("jsCallClient");
        // The bridge's class is not visible to the test, so openNewWindow is invoked by
        // reflection.
        bridge.getClass().getMethod("openNewWindow", String.class).invoke(bridge, link.group(1) + "&uid=" + bob.id);
        Intent opened = AppRun.nextStarted();
        assertEquals(WebBrowserActivity.class.getName(), opened.getComponent().getClassName());
        String income = page(AppRun.open(opened));
        assertTrue(income, income.contains("Bob: 40 gold"));

        // the records of someone outside the family stay closed to her
        assertTrue(get(link.group(1) + "&uid=" + cy.id).contains("not allowed"));
    }

    /** The HTML of the page the screen's WebView loaded, fetched as the WebView fetches it. */
    private static String page(Activity screen) throws Exception {
        // The WebView here only records the URL it was given, so the test fetches the page over
        // HTTP itself.
        return get(shadowOf(webView(screen.getWindow().getDecorView())).getLastLoadedUrl());
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // Depth first; a view that is not a ViewGroup ends the loop at once, and the result is
        // null when the tree holds no WebView.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String get(String url) throws Exception {
        // Reads the whole response as UTF-8; the stream is closed even when reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
