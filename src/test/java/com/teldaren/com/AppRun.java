/*
 * Test helpers that drive the whole app under Robolectric. The constructor starts a fresh Backend
 * and points UserConfig's HTTP, TCP and H5 addresses at it. The rest open screens from intents,
 * advance the main looper while replies arrive on other threads, and check what a user would see
 * and reach: texts shown, taps on visible views, toasts, hits under a finger, and text contrast
 * measured from drawn pixels. Helpers that wait give up after about five seconds of real time.
 */
package com.teldaren.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.tools.tool.ToolSp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Backend;

/**
 * Runs the app as its user would: the backend stand-in on loopback, the app pointed at it through its
 * own URL settings, then the manifest's launcher activity and each screen it opens in turn.
 */
public class AppRun {

    /** A backend with no state for each run, on the same addresses: RetrofitManager reads the URL once, when it loads. */
    public final Backend backend;

    public AppRun() throws IOException {
        // Robolectric keeps the app's singletons from one test to the next where a device would
        // start a new process: the IM connection of an earlier test ends here.
        ImManager.getInstance().shutdown();
        // Started before the URLs are set, since the addresses come from the running server.
        backend = Backend.start();
        UserConfig.getInstance().setHttpUrl(backend.httpUrl());
        UserConfig.getInstance().setTcpUrl(backend.tcpHost());
        // Web pages are served from the same HTTP address as the API.
        UserConfig.getInstance().setH5Url(backend.httpUrl());
    }

    /** Stores a login as the sign-in screens do after the backend accepts it. */
    public void signIn(Backend.Account account) {
        ToolSp spLogin = new ToolSp(context(), "splogin", Context.MODE_PRIVATE);
        spLogin.setString("key_user_token", account.token);
        // The cast keeps only the low 32 bits of the id.
        spLogin.setInt("key_user_id", (int) account.id);
        spLogin.setBoolean("key_auto_login", true);
        // apply writes to disk in the background, but reads from these preferences in this process
        // already see the new values.
        spLogin.apply();
        // UserConfig holds the same login in memory, for code that reads it there instead of from
        // the preferences.
        UserConfig.getInstance().setUserId(String.valueOf(account.id));
        UserConfig.getInstance().setUserName(account.nick);
        UserConfig.getInstance().setUserToken(account.token);
    }

    /**
     * The device reports its network as available: every registered network callback hears it,
     * as Android tells the app's callbacks (the IM login waits for this).
     */
    public static void networkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager.getActiveNetwork();
        // Only callbacks registered so far hear it, so call this after the screens that register
        // them have started.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(network);
        }
    }

    /** Starts the launcher activity and follows the screens it opens until one stays. */
    public Activity launch() throws Exception {
        Activity screen = openLauncher();
        // At most five further screens are followed, so screens that keep starting one another
        // can't hold the test forever; each hop waits up to five seconds in nextStarted.
        for (int hops = 0; hops < 5; hops++) {
            Intent next = nextStarted();
            if (next == null) {
                break;
            }
            screen = open(next);
        }
        return screen;
    }

    public Activity openLauncher() throws ClassNotFoundException {
        return open(context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
    }

    /**
     * Runs the main looper, its clock and the backend's replies (which come on other threads) until
     * a screen starts another; null if none does within five seconds.
     */
    public static Intent nextStarted() throws InterruptedException {
        // Each of the 50 rounds moves the looper's clock 500 ms and sleeps 100 ms of real time: up
        // to 25 s of app time and 5 s of waiting for other threads.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Android's permission dialog over the screen, which the user dismisses
            if (next != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * The screen has asked the device's picker for a photo: the picker gives back a picture of one
     * colour (Color.rgb), as the gallery holds it.
     */
    public static void pickPhoto(Activity screen, int color) throws InterruptedException {
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 300 × 200 PNG of the one colour: the bytes the screen reads back through its content
        // resolver.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The URI ends in the colour in hex, so Color.rgb(255, 0, 0) gives .../media/ffff0000 and
        // different colours get different URIs.
        Uri picked = Uri.parse("content://media/external/images/media/" + Integer.toHexString(color));
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Delivers RESULT_OK with the URI as data to the screen, as the result of the pick intent
        // it started.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** The page the web view last loaded, as its server gives it. */
    public static String loadedPage(WebView web) throws IOException {
        // Fetches the URL again over HTTP rather than reading the web view, and decodes the body
        // as UTF-8.
        try (InputStream html = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            return new String(html.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Whether the app's own toast (ToolToast's view) has shown the text. */
    public static boolean toastShown(String text) {
        // Toasts without a custom view, or whose view has no tv_msg, never match; the comparison
        // is on characters, so spans don't matter.
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().map(toast -> toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_msg))
                .anyMatch(message -> message instanceof TextView && text.contentEquals(((TextView) message).getText()));
    }

    /** Opens the screen the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name its component; the activity is then taken through setup: created,
        // started, resumed and made visible.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper and lets the backend's replies arrive until the condition holds (five seconds at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 50 rounds of 200 ms looper time and 100 ms sleep; the final assert fails the test
        // if the condition still doesn't hold.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        org.junit.Assert.assertTrue(condition.getAsBoolean());
    }

    /**
     * Taps the view as a finger would: scrolled into sight as a user scrolls, it must then be shown,
     * have a width and a height, and have its centre inside its window; then it is clicked.
     */
    public static void tap(View view) {
        // The immediate flag scrolls the parents without animating, and the idle lets the new
        // layout settle before the position is read.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        View window = view.getRootView();
        org.junit.Assert.assertTrue(view + " is not shown", view.isShown());
        org.junit.Assert.assertTrue(view + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        org.junit.Assert.assertTrue(view + " lies outside its window",
                x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight());
        // performClick calls the click listener directly, so the touch path, and any parent
        // intercepting touches, is not exercised.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the screen once, as the device draws each frame (a pager's slide moves on only as it is drawn); true. */
    public static boolean drawFrame(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // The bitmap is thrown away; only the drawing matters. Returning true lets it sit inside a
        // waitFor condition, such as waitFor(() -> drawFrame(screen) && ...), so a frame is drawn
        // on every round.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }

    /** Signs in, opens the Live tab and taps the room of that title as the list shows it: the screen it starts. */
    public Intent roomFromLiveTab(Backend.Account me, String title) throws Exception {
        signIn(me);
        // Granted before launch, so the screens don't stop to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity home = launch();
        // Called after launch, once the screens have registered their network callbacks; the next
        // line waits until the backend lists this account as online.
        networkAvailable();
        waitFor(() -> backend.online.containsKey(me.id));
        tapTab(home, 1);
        int[] at = new int[2];
        View[] shown = new View[1];
        // the title in the page shown, as found then: the next page, beside the window, may list the room before it does
        waitFor(() -> {
            shown[0] = shownWithText(home.getWindow().getDecorView(), title);
            if (shown[0] != null) {
                shown[0].getLocationInWindow(at);
            }
            // Accepted only when the title's left edge lies inside the window width, that is, on
            // the page now shown.
            return shown[0] != null && at[0] >= 0 && at[0] < shown[0].getRootView().getWidth();
        });
        // The background image in the same row as the title is what gets tapped.
        tap(((View) shown[0].getParent()).findViewById(R.id.iv_bg_main));
        return nextStarted();
    }

    /** Taps the home screen's bottom bar tab at index (4: Mine). */
    public static void tapTab(Activity home, int index) throws ClassNotFoundException {
        List<View> tabs = new ArrayList<>();
        // BottomNavigationTab is looked up by name, and the tabs are collected in depth-first
        // order.
        collectTabs(home.findViewById(R.id.home_bottom_bar), tabs);
        tap(tabs.get(index));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void collectTabs(View view, List<View> tabs) throws ClassNotFoundException {
        if (Class.forName("com.ashokvarma.bottomnavigation.BottomNavigationTab").isInstance(view)) {
            tabs.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTabs(((ViewGroup) view).getChildAt(i), tabs);
            }
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The view a finger lands on at the window point (x, y): the deepest shown view under root that holds
     * it, taking at each level the top-most child (higher Z, then later in drawing order); null if root
     * doesn't hold the point.
     */
    private static View viewAt(View root, int x, int y) {
        int[] at = new int[2];
        root.getLocationInWindow(at);
        if (!root.isShown() || x < at[0] || y < at[1] || x >= at[0] + root.getWidth() || y >= at[1] + root.getHeight()) {
            return null;
        }
        View hit = root;
        // Starts below any real Z, so the first child that holds the point is taken.
        float z = -Float.MAX_VALUE;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View child = ((ViewGroup) root).getChildAt(i);
            View found = viewAt(child, x, y);
            // With >=, a later child of equal Z wins, since it is drawn over earlier ones; a later
            // child with lower Z than one already found is skipped.
            if (found != null && child.getZ() >= z) {
                hit = found;
                z = child.getZ();
            }
        }
        // If no child holds the point, root itself is the hit.
        return hit;
    }

    /** Whether a finger at the view's centre lands on it or on a view inside it: nothing is drawn over it there. */
    public static boolean reachable(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View hit = viewAt(view.getRootView(), at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
        // Climbs from the hit view through its parents: reaching the view means the hit was the
        // view or inside it, and reaching the top means something else covers the centre.
        while (hit != null && hit != view) {
            hit = hit.getParent() instanceof View ? (View) hit.getParent() : null;
        }
        return hit == view;
    }

    /**
     * The chat line shows whole: its first line holds its start and is drawn right of its row's level badge, the
     * badge ends above its second line, and the level number lies whole on one solid colour and reads clearly on it.
     */
    public static void startsAfterBadge(Activity screen, String line, String start) {
        TextView text = (TextView) shownWithText(screen.getWindow().getDecorView(), line);
        View badge = ((View) text.getParent()).findViewById(R.id.level_chat);
        int[] textAt = new int[2];
        int[] badgeAt = new int[2];
        text.getLocationInWindow(textAt);
        badge.getLocationInWindow(badgeAt);
        // The first line's end index from the layout cuts the text, so the check fails if the
        // first line is shorter than start.
        org.junit.Assert.assertTrue(line + " loses its start", line.substring(0, text.getLayout().getLineEnd(0)).startsWith(start));
        // Left edge of the first glyph in window pixels: the text's window x plus its left padding
        // plus the glyph's offset in the layout, compared with the badge's right edge.
        org.junit.Assert.assertTrue(line + " starts under its badge", textAt[0] + text.getTotalPaddingLeft() + text.getLayout().getPrimaryHorizontal(0) >= badgeAt[0] + badge.getWidth());
        // The badge's bottom must not pass the bottom of the text's first line.
        org.junit.Assert.assertTrue(line + " runs under its badge", badgeAt[1] + badge.getHeight() <= textAt[1] + text.getTotalPaddingTop() + text.getLayout().getLineBottom(0));
        View label = badge.findViewById(R.id.rl_star_level_parent);
        TextView level = label.findViewById(R.id.tv_rich);
        // Only the label's background is drawn here, without the number, so the samples show what
        // the number sits on.
        Bitmap drawn = Bitmap.createBitmap(label.getWidth(), label.getHeight(), Bitmap.Config.ARGB_8888);
        label.getBackground().setBounds(0, 0, label.getWidth(), label.getHeight());
        label.getBackground().draw(new Canvas(drawn));
        // level's left, right and top are relative to its parent and are used as label
        // coordinates, so tv_rich must sit directly in rl_star_level_parent; y is the number's
        // vertical middle.
        int left = level.getLeft() + level.getTotalPaddingLeft(), right = level.getRight() - level.getTotalPaddingRight(), y = level.getTop() + level.getHeight() / 2;
        org.junit.Assert.assertTrue(line + "'s level number is cut", level.getLayout().getLineWidth(0) <= right - left && level.getLayout().getHeight() <= level.getHeight());
        for (int x = left; x < right; x++) {
            // Every pixel across the text area on that middle row must match the one at its left
            // end.
            assertEquals(line + "'s level number is not on one colour", drawn.getPixel(left, y), drawn.getPixel(x, y));
        }
        org.junit.Assert.assertEquals(line + "'s level number is not on a solid colour", 255, Color.alpha(drawn.getPixel(left, y)));
        readsClearly(level);
    }

    /**
     * The shown text reads clearly: its colour and its spans' colours have a contrast of at least 4.5:1 (WCAG) to what
     * its window draws behind each of its glyphs (the pixels that change when the text is drawn without them).
     */
    public static void readsClearly(TextView text) {
        View root = text.getRootView();
        Bitmap drawn = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        int[] shown = new int[root.getWidth() * root.getHeight()], behind = new int[shown.length];
        root.draw(new Canvas(drawn)); // a frame first, as the device draws them: what slides or fades moves on
        drawn.eraseColor(Color.TRANSPARENT);
        root.draw(new Canvas(drawn));
        drawn.getPixels(shown, 0, root.getWidth(), 0, 0, root.getWidth(), root.getHeight());
        drawn.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(drawn);
        float alpha = text.getAlpha();
        // Alpha 0 hides the text's glyphs and its own background together, so the background is
        // drawn back below at the text's window position.
        text.setAlpha(0);
        root.draw(canvas);
        text.setAlpha(alpha);
        int[] at = new int[2];
        text.getLocationInWindow(at);
        if (text.getBackground() != null) {
            canvas.translate(at[0], at[1]);
            text.getBackground().setBounds(0, 0, text.getWidth(), text.getHeight());
            text.getBackground().draw(canvas);
        }
        drawn.getPixels(behind, 0, root.getWidth(), 0, 0, root.getWidth(), root.getHeight());
        // Each of these colours is checked against every glyph pixel: the current text colour and
        // every ForegroundColorSpan's colour.
        List<Integer> colors = new ArrayList<>(List.of(text.getCurrentTextColor()));
        for (ForegroundColorSpan span : text.getText() instanceof Spanned ? ((Spanned) text.getText()).getSpans(0, text.length(), ForegroundColorSpan.class) : new ForegroundColorSpan[0]) {
            colors.add(span.getForegroundColor());
        }
        double worst = Double.MAX_VALUE;
        for (int i = 0; i < shown.length; i++) {
            // a glyph's pixel stands apart from what is behind it (a background drawn again may differ by a rounding)
            for (int color : Color.alpha(behind[i]) == 255 && ColorUtils.calculateContrast(shown[i], behind[i]) > 1.1 ? colors : List.<Integer>of()) {
                // For example, #777777 on white gives about 4.48:1 and fails, while black on white
                // gives 21:1.
                worst = Math.min(worst, ColorUtils.calculateContrast(color, behind[i]));
            }
        }
        // If no pixel changed with the text, worst stays at Double.MAX_VALUE and the check fails,
        // so text that draws nothing visible fails too.
        org.junit.Assert.assertTrue("\"" + text.getText() + "\" is hard to read: contrast " + worst, worst >= 4.5 && worst < Double.MAX_VALUE);
    }

    /** The first shown TextView under view whose text is text, depth first; null if none. */
    public static View shownWithText(View view, String text) {
        // A hidden view hides its whole subtree, so the search stops there.
        if (!view.isShown()) {
            return null;
        }
        // contentEquals compares characters only, so a styled text matches its plain string; the
        // search is pre-order, parent before children.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the shown TextViews (buttons included), in layout order. */
    public static List<String> shownTexts(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out; a parent's text comes before its children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen (Robolectric's native graphics) into a PNG. */
    public static void screenshot(Activity screen, File png) throws IOException {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // png must have a parent directory in its path, which is created if missing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
