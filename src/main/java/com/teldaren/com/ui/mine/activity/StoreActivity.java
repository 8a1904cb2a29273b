/*
 * Shows a store screen with two FragmentStore pages in a pager, two indicator labels acting as
 * tabs, and a title bar with back and record buttons. initView pushes the title bar below the
 * transparent status bar and binds the views. It then sizes the indicators, builds the two
 * fragments (told apart by a "fragmentsaction" argument), attaches the pager with a page listener
 * that restyles the indicators, and finally jumps to the page named by the "prod_type" extra.
 * Clicking an indicator moves the pager, and the listener keeps the highlight in step.
 * ButterKnife.bind must run before any bound field is used.
 */
package com.teldaren.com.ui.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.booking.rtlviewpager.RtlViewPager;
import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.ui.mine.adapter.MyFragmentPagerAdapter;
import com.teldaren.com.ui.mine.fragment.FragmentStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 商店
 */
public class StoreActivity extends ActivityBaseBusiness {
    @Bind(R.id.tv_title_left)
    TextView tvTitleLeft;
    @Bind(R.id.fl_title_left)
    FrameLayout flTitleLeft;
    @Bind(R.id.tv_title_center)
    TextView tvTitleCenter;
    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;
    @Bind(R.id.fl_title_right)
    FrameLayout flTitleRight;
    @Bind(R.id.vp_store)
    RtlViewPager vpStore;
    @Bind(R.id.tv_indicate_headwear)
    TextView tvIndicateHeadwear;
    @Bind(R.id.tv_indicate_ride)
    TextView tvIndicateRide;
    private List<Fragment> mFragments;
    private List<String> mTitles;
    private String mIntentProdType;

    @Override
    public void initView(Bundle bundle) {
        // 沉浸式状态栏
        ToolStatusbar.setStatusBarFullTransparent(this, true);
        // Adding the status bar height to the top margin keeps the bar from sitting under the
        // transparent status bar. The cast expects the bar's parent to supply
        // Toolbar.LayoutParams.
        RelativeLayout rl_common_top = findViewById(R.id.rl_common_top);
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) rl_common_top.getLayoutParams();
        if (this != null) {
            layoutParams.topMargin += ToolStatusbar.getStatusHeight(this);
        }
        // Every @Bind field is null until this call, so nothing above it may touch them.
        ButterKnife.bind(this);

        // Each indicator gets half of the screen width left after a 20dp allowance. For example,
        // on a 1080px screen where 20dp is 60px, each gets (1080 - 60) / 2 = 510px.
        int mWidth = (ToolScreen.getScreenWidth(this) - ToolSize.dp2Px(this, 20)) / 2;
        // 指示器
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) tvIndicateHeadwear.getLayoutParams();
        layoutParams1.width = mWidth;
        tvIndicateHeadwear.setLayoutParams(layoutParams1);
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) tvIndicateRide.getLayoutParams();
        layoutParams2.width = mWidth;
        // A left margin of one label width shifts the ride label along by exactly the headwear
        // label's width.
        layoutParams2.leftMargin = mWidth;

        tvIndicateRide.setLayoutParams(layoutParams2);
        tvTitleCenter.setText(getString(R.string.store));
        tvTitleRight.setText(getString(R.string.record));

        mFragments = new ArrayList<>();
        // For Arabic, the back arrow label is turned 180 degrees so it points the other way.
        // getLanguage must not return null here.
        if (UserConfig.getInstance().getLanguage().equals("ar")) {
            tvTitleLeft.setRotation(180);
        }
        // viewPager
        mIntentProdType = getIntent().getStringExtra("prod_type");

        FragmentStore fragment_headwear = new FragmentStore();
        FragmentStore fragment_ride = new FragmentStore();
        Bundle bundle_headwear = new Bundle();
        // These argument values are the same strings the prod_type check below compares against.
        bundle_headwear.putString("fragmentsaction", "store_headwear");
        fragment_headwear.setArguments(bundle_headwear);
        Bundle bundle_ride = new Bundle();
        bundle_ride.putString("fragmentsaction", "store_rider");
        fragment_ride.setArguments(bundle_ride);
        mFragments.add(fragment_headwear);
        mFragments.add(fragment_ride);
        mTitles = new ArrayList<>();
        mTitles.add(getString(R.string.headwear));
        mTitles.add(getString(R.string.ride));
        // mFragments and mTitles are built in the same order: index 0 is headwear and index 1 is
        // ride. The page listener and the click handler rely on these positions.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);

        vpStore.setAdapter(adapter);
        // The page listener is not attached yet, so this call does not run onPageSelected.
        vpStore.setCurrentItem(0);
        vpStore.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected label gets the yellow colour resource and the indicator drawable.
                // The other label gets a fixed text colour and a transparent background. Any
                // position other than 0 or 1 changes nothing.
                if (position == 0) {
                    tvIndicateHeadwear.setTextColor(getResources().getColor(R.color.bg_yellow_ffaa01));
                    tvIndicateHeadwear.setBackgroundResource(R.drawable.bg_white_selected_indicator);
                    tvIndicateRide.setTextColor(Color.parseColor("#494D4C"));
                    tvIndicateRide.setBackgroundResource(R.color.transparent);
                } else if (position == 1) {
                    tvIndicateHeadwear.setTextColor(Color.parseColor("#494D4C"));
                    tvIndicateHeadwear.setBackgroundResource(R.color.transparent);
                    tvIndicateRide.setTextColor(getResources().getColor(R.color.bg_yellow_ffaa01));
                    tvIndicateRide.setBackgroundResource(R.drawable.bg_white_selected_indicator);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // This runs after the listener is attached, so moving to page 1 here also restyles the
        // indicators. An unrecognised value leaves the pager on page 0.
        if (mIntentProdType != null) {
            if (mIntentProdType.equals("store_headwear")) {
                vpStore.setCurrentItem(0);
            } else if (mIntentProdType.equals("store_rider")) {
                vpStore.setCurrentItem(1);
            } else if (mIntentProdType.equals("store_uniqueid")) {
                vpStore.setCurrentItem(2);
            }
        }

    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_store;
    }

    /**
     * One handler serves four ids. The binder passes in the clicked view, and the switch on its id
     * picks the action. Any other id falls through and does nothing.
     */
    @OnClick({R.id.fl_title_left, R.id.fl_title_right,R.id.tv_indicate_headwear, R.id.tv_indicate_ride})
    public void onViewClicked(@NonNull View view) {

        switch (view.getId()) {
            case R.id.fl_title_left:
                finish();
                break;
            case R.id.fl_title_right:
                // The record screen opens on top of this one. This activity is not finished, so
                // back returns here.
                startActivity(new Intent(this, StoreRecordActivity.class));
                break;
            case R.id.tv_indicate_headwear:
                // Moving the pager fires onPageSelected, which updates the indicator styling.
                // Nothing here needs to change it directly.
                vpStore.setCurrentItem(0);
                break;
            case R.id.tv_indicate_ride:
                vpStore.setCurrentItem(1);
                break;
        }
    }
}
