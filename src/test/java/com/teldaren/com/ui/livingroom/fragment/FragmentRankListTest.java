package com.teldaren.com.ui.livingroom.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldaren.com.AppRun;
import com.teldaren.com.R;
import com.teldaren.com.ui.livingroom.activity.RankingActivity;
import com.teldaren.com.ui.mine.activity.UserCenterActivity;

import java.time.Duration;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import server.Home;

/**
 * A tap on a rank row below the rank-one header acts on that row: the row adapter's click position
 * is the whole list's, and FragmentRankList takes the header's offset off it.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentRankListTest {

    @Test
    public void tapOnSecondRankOpensThatUser() throws Exception {
        AppRun run = new AppRun();
        Home home = Home.of(run.backend);
        Backend.Account hal = run.backend.register("8613800000201", "Hal");
        Backend.Account ida = run.backend.register("8613800000202", "Ida");
        long now = System.currentTimeMillis();
        home.gifts.add(new Home.Gift(hal, ida, 70, now));
        home.gifts.add(new Home.Gift(ida, hal, 50, now));
        run.signIn(run.backend.register("8613800000203", "Jo"));
        Activity screen = run.launch();
        View liveTab = find(screen.getWindow().getDecorView(), screen.getString(R.string.home_tab_live));
        while (!liveTab.getClass().getSimpleName().endsWith("BottomNavigationTab")) {
            liveTab = (View) liveTab.getParent();
        }
        liveTab.performClick();
        await(() -> screen.findViewById(R.id.view_ranking)).performClick();
        Activity ranking = Robolectric.buildActivity(RankingActivity.class, AppRun.nextStarted()).setup().get();

        // Ida, rank one, is in the header; Hal is the first row below it
        RecyclerView charmToday = ranking.findViewById(R.id.rv_ranklist);
        View row = await(() -> {
            charmToday.scrollBy(0, charmToday.getHeight());
            return find(charmToday, "Hal");
        });
        while (row.findViewById(R.id.cl_parent) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.cl_parent).performClick();

        Intent user = AppRun.nextStarted();
        assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(hal.id, user.getLongExtra("userId", 0));
    }

    private static View await(Supplier<View> view) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (view.get() != null) {
                return view.get();
            }
            Thread.sleep(100);
        }
        throw new AssertionError("not shown");
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
