package com.teldaren.com.ui.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.teldaren.com.AppRun;
import com.teldaren.com.ui.call.business.CallDataManager;
import com.teldaren.com.ui.call.caller.ActivityCaller;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pbroom.Room;
import server.Backend;
import server.Calls;
import server.ImPeer;

@RunWith(RobolectricTestRunner.class)
public class ScratchNoAnswerTest {
    @Test
    public void noAnswer() throws Exception {
        AppRun run = new AppRun();
        Backend.Account me = run.backend.register("8613800000192", "Cat");
        Backend.Account dan = run.backend.register("8613800000193", "Dan");
        run.signIn(me);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity home = run.launch();
        AppRun.networkAvailable();
        waitFor(() -> run.backend.online.containsKey(me.id));
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try (ImPeer peer = new ImPeer(dan)) {
            CallDataManager.getInstance().navigateToCallerActivity(home, dan.id, 0);
            Activity caller = open(ActivityCaller.class);
            Room.Agora ring = Room.Agora.parseFrom(peer.await(Calls.IM_AGORA, 10000).data);
            waitFor(() -> AppRun.shownTexts(caller).contains("Dan"));
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            clock.advanceTimeBy(45, TimeUnit.SECONDS);
            Room.Agora over = Room.Agora.parseFrom(peer.await(Calls.IM_AGORA, 10000).data);
            assertEquals(-2, over.getCallStatus());
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            System.out.println("SCRATCH " + ShadowDialog.getLatestDialog());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    private static Activity open(Class<? extends Activity> screen) throws Exception {
        Intent intent = AppRun.nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 30 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
