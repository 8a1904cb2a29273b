/*
 * Intro screen for turning on teenager mode. An intent extra says whether this is the first
 * opening, and tapping open hands off to the password screen in mode 1 (set a password and open)
 * or 2 (enter the password and open).
 */
package com.teldaren.com.ui.common.teenager;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.ui.common.helper.BusinessTeenager;

/**
 * 开启青少年模式介绍页；第一次开启先设置密码，否则输入之前的密码
 */
public class ActivityTeenagerModeFirst extends ActivityBaseBusiness {

    private boolean mIsFirstOpen;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_screens_teenager_first;
    }

    @Override
    public void initVariable(Bundle savedInstanceState) {
        // A missing extra defaults to true, so a caller that passes nothing gets the set-password
        // flow.
        mIsFirstOpen = getIntent().getBooleanExtra("key_teenager_mode_first", true);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        findViewById(R.id.teenager_iv_back).setOnClickListener(this);
        findViewById(R.id.teenager_tv_open).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(@NonNull View view) {
        if (view.getId() == R.id.teenager_tv_open) {
            // 1：设置密码并开启  2：输入密码开启
            BusinessTeenager.navigatorToTeenagerPasswordActivity(this, mIsFirstOpen ? 1 : 2);
        }
        // finish runs for every click, so both back and open close this screen, and pressing back
        // on the password screen does not return here.
        finish();
    }
}
