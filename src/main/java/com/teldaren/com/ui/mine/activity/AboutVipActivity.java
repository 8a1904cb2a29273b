/*
 * Shows a fixed about-VIP page under a custom title bar. The layout comes from
 * getContentViewResId. initView makes the status bar transparent, pushes the title bar below it
 * and sets the title text. Tapping the left title frame closes the page.
 */
package com.teldaren.com.ui.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;

public class AboutVipActivity extends ActivityBaseBusiness {
    @Bind(R.id.tv_title_left)
    TextView tvTitleLeft;
    @Bind(R.id.tv_title_center)
    TextView tvTitleCenter;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_about_vip;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolStatusbar.setStatusBarFullTransparent(this, true);
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) ((RelativeLayout) findViewById(R.id.rl_common_top)).getLayoutParams();
        // With a transparent status bar the title bar would sit under it, so the status-bar height
        // is added to the existing top margin to push it down.
        layoutParams.topMargin += ToolStatusbar.getStatusHeight(this);
        // When the configured language is "ar", the left title view is turned 180 degrees so it
        // faces the other way.
        if (UserConfig.getInstance().getLanguage().equals("ar")) {
            tvTitleLeft.setRotation(180);
        }
        tvTitleCenter.setText(getString(R.string.about_vip));
    }

    @OnClick(R.id.fl_title_left)
    public void onViewClicked() {
        finish();
    }
}
