package com.teldaren.com.ui.login;

import android.app.Activity;
import android.content.Intent;

import com.teldaren.com.AppRun;
import com.teldaren.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchGoogleTest {
    @Test
    public void google() throws Exception {
        AppRun run = new AppRun();
        Activity login = run.launch();
        login.findViewById(R.id.login_tv_google).performClick();
        Intent next = AppRun.nextStarted();
        System.out.println("SCRATCH next=" + next + " extras=" + (next == null ? null : next.getExtras()));
    }
}
