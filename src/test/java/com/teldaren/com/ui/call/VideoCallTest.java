package com.teldaren.com.ui.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.teldaren.com.AppRun;
import com.teldaren.com.R;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.ui.ActivityHome;
import com.teldaren.com.ui.call.callend.ActivityCallEnd;
import com.teldaren.com.ui.call.called.ActivityCalled;
import com.teldaren.com.ui.call.caller.ActivityCaller;
import com.teldaren.com.ui.call.calling.ActivityCalling;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import pbroom.Room;
import server.Backend;
import server.Calls;
import server.Home;
import server.ImPeer;
import server.Mine;

/**
 * 1-to-1 video calls with a stand-in user over IM: an incoming call is shown and accepted,
 * then the app calls back from its records, is charged per minute, hangs up and deletes the records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class VideoCallTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text and views measured as a device does
    public void incomingCallIsAcceptedThenTheAppCallsBackPaysHangsUpAndDeletesTheRecords() throws Exception {
        AppRun run = new AppRun();
        Backend.Account me = run.backend.register("8613800000180", "Ann");
        Backend.Account bob = run.backend.register("8613800000181", "Bob");
        me.diamonds = 100;
        bob.diamonds = 100;
        Mine.of(run.backend).profile(me.id).callPrice = 5;
        Mine.of(run.backend).profile(bob.id).callPrice = 10;
        // the phone's clock reads 14:xx: the calls she places go out in the afternoon
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(14 - LocalTime.now(ZoneOffset.UTC).getHour())));
        List<JSONObject> placed = requests(run, "/call/call_deliver_msg");
        List<JSONObject> recommended = requests(run, "/call/recommend");
        List<JSONObject> appeared = requests(run, "/call/appeared");
        run.signIn(me);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity home = run.launch();
        AppRun.networkAvailable();
        waitFor(() -> run.backend.online.containsKey(me.id));

        try (ImPeer peer = new ImPeer(bob)) {
            // Bob calls; the incoming screen shows him and Ann accepts
            peer.send(Calls.IM_AGORA, Room.Agora.newBuilder().setCalleeUserId(me.id).build().toByteArray());
            long incoming = next(peer).getCallId();
            Activity called = open(ActivityCalled.class);
            waitFor(() -> AppRun.shownTexts(called).contains("Bob") && called.findViewById(R.id.iv_call_receive).isShown());
            AppRun.tap(called.findViewById(R.id.iv_call_receive));
            assertEquals(5, next(peer).getCallStatus());
            Peer bobMedia = new Peer(bob, me.id);
            Activity calling = open(ActivityCalling.class);
            waitFor(() -> bobMedia.joined.contains(me.id) && ((TextView) calling.findViewById(R.id.tv_call_duration)).length() > 0);
            assertEquals(95, bob.diamonds);
            // Bob hangs up: Ann sees what she earned
            peer.send(Calls.IM_AGORA, Room.Agora.newBuilder().setCallId(incoming).setCallStatus(-1).build().toByteArray());
            assertEquals(-4, next(peer).getCallStatus());
            bobMedia.engine.leaveChannel();
            Activity ended = open(ActivityCallEnd.class);
            waitFor(() -> AppRun.shownTexts(ended).contains("Bob") && AppRun.shownTexts(ended).contains("5"));
            // she follows Bob from the end screen: the follow button goes once the backend has it
            View follow = ended.findViewById(R.id.ll_call_end_follow);
            AppRun.tap(follow);
            waitFor(() -> Home.of(run.backend).follows(me.id, bob.id) && !follow.isShown());
            AppRun.tap(ended.findViewById(R.id.tv_call_end_exit));

            // Ann calls Bob back from her call records; Bob accepts and she pays his price
            View bar = home.findViewById(R.id.home_bottom_bar);
            AppRun.tap(tabs(bar).get(ActivityHome.TAB_MESSAGE));
            waitFor(() -> row(home.findViewById(R.id.rv_chat_msg), "Bob") != null);
            AppRun.tap(row(home.findViewById(R.id.rv_chat_msg), "Bob"));
            Activity caller = open(ActivityCaller.class);
            Room.Agora ring = next(peer);
            ringing(caller);
            assertEquals(0, ring.getCallStatus());
            assertEquals(me.id, ring.getCallerUserId());
            // the call's time is counted from midnight: past noon, as the clock reads
            assertTrue(placed.stream().filter(body -> body.getIntValue("callStatus") == 0).findFirst().get().getLongValue("callTime") >= 12 * 3_600_000L);
            peer.send(Calls.IM_AGORA, Room.Agora.newBuilder(ring).setCallStatus(5).build().toByteArray());
            assertEquals(5, next(peer).getCallStatus());
            Peer bobAnswers = new Peer(bob, bob.id);
            Activity inCall = open(ActivityCalling.class);
            waitFor(() -> bobAnswers.joined.contains(me.id) && ((TextView) inCall.findViewById(R.id.tv_call_duration)).length() > 0);
            assertEquals(90, me.diamonds);
            waitFor(() -> UserConfig.getInstance().getUserDiamond() == 90);

            // Ann sends Bob a Heart from the call's gift dialog: her diamonds become his gold
            AppRun.tap(inCall.findViewById(R.id.iv_call_gift));
            FragmentManager fragments = ((FragmentActivity) inCall).getSupportFragmentManager();
            waitFor(() -> fragments.findFragmentByTag("FragmentGiftDialogli") != null && fragments.findFragmentByTag("FragmentGiftDialogli").getView() != null
                    && ((RecyclerView) fragments.findFragmentByTag("FragmentGiftDialogli").getView().findViewById(R.id.gift_rv_list)).getChildCount() > 1);
            View gifts = fragments.findFragmentByTag("FragmentGiftDialogli").getView();
            AppRun.tap(((RecyclerView) gifts.findViewById(R.id.gift_rv_list)).getChildAt(1));
            // frames come with the clock, not all at once: the quick gift's countdown takes its time
            ShadowChoreographer.setPaused(true);
            AppRun.tap(gifts.findViewById(R.id.gift_tv_send));
            waitFor(() -> me.diamonds == 80 && bob.gold == 20);
            ((DialogFragment) fragments.findFragmentByTag("FragmentGiftDialogli")).getDialog().cancel();
            // the call's gift banner shows it: who sent what, and how many, read clearly
            View banner = inCall.findViewById(R.id.gift_layout);
            waitFor(() -> AppRun.shownWithText(banner, "x1") != null);
            // its slide in over, as on a device that draws its frames (here frames come with the clock, and none is drawn)
            for (View row = AppRun.shownWithText(banner, "x1"); row != banner; row = (View) row.getParent()) {
                row.clearAnimation();
            }
            for (String text : new String[]{"Ann", "sent Heart to Bob", "x1"}) {
                AppRun.readsClearly((TextView) AppRun.shownWithText(banner, text));
            }
            // her quick gift shows its count, Bob and her balance, and the next gift dialog opens on the Heart
            View quick = inCall.findViewById(R.id.gift_quick_view);
            waitFor(() -> AppRun.shownWithText(quick, "x 1") != null && AppRun.shownWithText(quick, "Bob") != null && AppRun.shownWithText(quick, "80") != null);
            for (String text : List.of("x 1", "Bob", "80")) {
                assertTrue(text + " is cut", AppRun.reachable(AppRun.shownWithText(quick, text)));
            }
            AppRun.tap(inCall.findViewById(R.id.iv_call_gift));
            waitFor(() -> fragments.findFragmentByTag("FragmentGiftDialogli") != null && fragments.findFragmentByTag("FragmentGiftDialogli").getView() != null
                    && ((RecyclerView) fragments.findFragmentByTag("FragmentGiftDialogli").getView().findViewById(R.id.gift_rv_list)).getChildCount() > 1);
            assertTrue(((RecyclerView) fragments.findFragmentByTag("FragmentGiftDialogli").getView().findViewById(R.id.gift_rv_list)).getChildAt(1).isSelected());
            ((DialogFragment) fragments.findFragmentByTag("FragmentGiftDialogli")).getDialog().cancel();
            // it goes when its 15 s countdown ends
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
            assertTrue(!quick.isShown());
            // back to frames at once, the frame it waits for drawn
            ShadowChoreographer.setPaused(false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

            // Ann writes to Bob in the call and he answers: both lines show in the call's chat
            AppRun.tap(inCall.findViewById(R.id.iv_call_chat));
            // the open edit bar lies over the call buttons: a finger on its field and on Send reaches them
            assertTrue(AppRun.reachable(inCall.findViewById(R.id.et_room_chat)) && AppRun.reachable(inCall.findViewById(R.id.tv_room_chat_send)));
            ((EditText) inCall.findViewById(R.id.et_room_chat)).setText("hi Bob");
            AppRun.tap(inCall.findViewById(R.id.tv_room_chat_send));
            assertEquals("hi Bob", Room.ChatAck.parseFrom(peer.await(1005, 5000).data).getContent());
            peer.send(1005, Room.Chat.newBuilder().setContent("hi Ann").setDUserID(me.id).build().toByteArray());
            waitFor(() -> AppRun.shownTexts(inCall).stream().filter(text -> text.contains("hi Bob") || text.contains("hi Ann")).count() == 2);
            AppRun.startsAfterBadge(inCall, "Ann:hi Bob", "Ann:");
            AppRun.startsAfterBadge(inCall, "Bob:hi Ann", "Bob:");
            // no quick gift has counted down: nothing is drawn over the right end of the chat rows
            assertTrue(!inCall.findViewById(R.id.gift_quick_view).isShown());

            // Ann turns her camera off from the call's tools: Bob's side hears it
            AppRun.tap(inCall.findViewById(R.id.iv_call_tool));
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.v_close) != null);
            Dialog tools = ShadowDialog.getLatestDialog();
            AppRun.tap(tools.findViewById(R.id.v_close));
            waitFor(() -> bobAnswers.cameraOff.contains(me.id));
            // a tap beside the tools closes them
            AppRun.tap(tools.findViewById(R.id.cl_action_parent));
            waitFor(() -> !tools.isShowing());

            // Ann hangs up: Bob is told, her end screen shows what she paid, the record is kept
            AppRun.tap(inCall.findViewById(R.id.iv_call_close));
            AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_alert_tv_btn_right));
            Activity callEnd = open(ActivityCallEnd.class);
            Room.Agora cut = next(peer);
            assertEquals(-4, cut.getCallStatus());
            assertEquals("Ann hung up", cut.getNoticeStr());
            waitFor(() -> AppRun.shownTexts(callEnd).contains("Bob") && AppRun.shownTexts(callEnd).contains("10"));
            AppRun.tap(callEnd.findViewById(R.id.tv_call_end_exit));
            bobAnswers.engine.leaveChannel();

            // Bob refuses the next call: the caller offers the recommended users' cards instead
            AppRun.tap(row(home.findViewById(R.id.rv_chat_msg), "Bob"));
            Activity refused = open(ActivityCaller.class);
            Room.Agora again = next(peer);
            ringing(refused);
            peer.send(Calls.IM_AGORA, Room.Agora.newBuilder(again).setCallStatus(-3).build().toByteArray());
            assertEquals(-3, next(peer).getCallStatus());
            List<String> shown = List.of(refused.getString(R.string.call_no_answer), "10" + refused.getString(R.string.star_per_min));
            waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(shown));
            // asked for once, and Bob's card is reported as shown
            waitFor(() -> appeared.stream().anyMatch(body -> body.getJSONArray("userIds").toJavaList(Long.class).contains(bob.id)));
            assertEquals(1, recommended.size());
            AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));
            waitFor(refused::isFinishing);
            assertEquals(List.of(-3, -4, -4), records(run, me).stream().map(call -> call.status).toList());
        }

        // the records are deleted from the Messages tab
        AppRun.tap(home.findViewById(R.id.fl_delete));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure) != null);
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure));
        waitFor(() -> row(home.findViewById(R.id.rv_chat_msg), "Bob") == null);
        assertTrue(records(run, me).isEmpty());
    }

    /** The requests the backend gets at that route from now on, answered as before. */
    private static List<JSONObject> requests(AppRun run, String route) {
        List<JSONObject> bodies = new CopyOnWriteArrayList<>();
        Function<JSONObject, Object> answer = run.backend.routes.get(route);
        run.backend.routes.put(route, body -> {
            bodies.add(body);
            return answer.apply(body);
        });
        return bodies;
    }

    /** Lets the caller screen show the callee and take the call's id from the backend's reply. */
    private static void ringing(Activity caller) throws InterruptedException {
        waitFor(() -> AppRun.shownTexts(caller).contains("Bob"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in user's side of the media: an engine of the Agora stand-in in the call's channel. */
    private static class Peer extends IRtcEngineEventHandler {
        final Set<Long> joined = ConcurrentHashMap.newKeySet();
        final Set<Long> cameraOff = ConcurrentHashMap.newKeySet();
        final RtcEngine engine;

        Peer(Backend.Account account, long calleeId) throws Exception {
            engine = RtcEngine.create(AppRun.context(), "", this);
            engine.joinChannel("", "teldaren_" + calleeId, "", (int) account.id);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            joined.add((long) uid);
        }

        @Override
        public void onUserEnableLocalVideo(int uid, boolean enabled) {
            if (!enabled) {
                cameraOff.add((long) uid);
            }
        }
    }

    private static List<Calls.Call> records(AppRun run, Backend.Account account) {
        return Calls.of(run.backend).calls.values().stream()
                .filter(call -> (call.caller == account || call.callee == account) && !call.removedBy.contains(account.id))
                .sorted((one, two) -> Long.compare(two.id, one.id)).toList();
    }

    /** The next call signal the stand-in user gets (a push or the ack of its own), balance notices aside. */
    private static Room.Agora next(ImPeer peer) throws Exception {
        ImPeer.Frame frame = peer.await(Calls.IM_AGORA, 10000);
        assertEquals(0, frame.ret);
        Room.Agora agora = Room.Agora.parseFrom(frame.data);
        return agora.getCallStatus() == 9 ? next(peer) : agora;
    }

    private static Activity open(Class<? extends Activity> screen) throws Exception {
        Intent intent = AppRun.nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper and its clock until the condition holds; fails after ten seconds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** BottomNavigationBar's tab views in order (their class is package-private). */
    private static List<View> tabs(View view) {
        if (view.getClass().getName().startsWith("com.ashokvarma.bottomnavigation.") && view.getClass().getName().endsWith("Tab")) {
            return List.of(view);
        }
        List<View> tabs = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tabs.addAll(tabs(((ViewGroup) view).getChildAt(i)));
        }
        return tabs;
    }

    /** The list's row that shows the text, or null. */
    private static View row(ViewGroup list, String text) {
        for (int i = 0; list != null && list.isShown() && i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
