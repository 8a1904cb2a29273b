package com.teldaren.com.ui.livingroom.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldaren.com.AppRun;
import com.teldaren.com.R;
import com.teldaren.com.ui.mine.activity.UserCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        AppRun.tapTab(screen, 1);
        AppRun.waitFor(() -> liveTab(screen) != null);
        AppRun.tap(liveTab(screen).findViewById(R.id.view_ranking));
        Activity ranking = AppRun.open(AppRun.nextStarted());

        // Ida, rank one, is in the header; Hal is the first row below it
        RecyclerView charmToday = ranking.findViewById(R.id.rv_ranklist);
        AppRun.waitFor(() -> {
            charmToday.scrollBy(0, charmToday.getHeight());
            return AppRun.shownWithText(charmToday, "Hal") != null;
        });
        View row = AppRun.shownWithText(charmToday, "Hal");
        while (row.findViewById(R.id.cl_parent) == null) {
            row = (View) row.getParent();
        }
        AppRun.tap(row.findViewById(R.id.cl_parent));

        Intent user = AppRun.nextStarted();
        assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(hal.id, user.getLongExtra("userId", 0));
    }

    /** The Live tab's page once it is shown (the Chat tab has a rank button of its own). */
    private static View liveTab(Activity screen) {
        Fragment tab = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("home_tab_1");
        return tab == null || tab.getView() == null || !tab.getView().isShown() ? null : tab.getView();
    }
}
