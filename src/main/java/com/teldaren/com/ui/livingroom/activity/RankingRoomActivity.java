/*
 * Shows a ranking screen with three FragmentRankList pages in a swipeable pager, under a tab strip
 * that tracks and switches the pages. initView(Bundle) reads the anchor ID, builds the fragments
 * and titles, and then builds the indicator. That order matters because each fragment's arguments
 * copy mAnchorid and the tab adapter reads titles. The indicator is bound to the pager, so swipes
 * move the highlight and tab taps move the pager, and the title-left area closes the activity.
 */
package com.teldaren.com.ui.livingroom.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.booking.rtlviewpager.RtlViewPager;
import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.ui.livingroom.fragment.FragmentRankList;
import com.teldaren.com.ui.mine.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class RankingRoomActivity extends ActivityBaseBusiness {

    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.view_ranking_top)
    View viewRankingTop;
    @Bind(R.id.vp_inner_border)
    RtlViewPager vpInnerBorder;
    /**
     * Page fragments in the same order as titles; index i of one list matches index i of the
     * other.
     */
    private List<Fragment> mFragments;
    private ArrayList<String> titles;
    /**
     * Rank type passed to every page as key_rank_type; it also picks the pager background in
     * initView().
     */
    private int rankAction = 5;
    /**
     * Anchor ID given to every page as userId; it stays 0 when no bundle is supplied or the key is
     * missing.
     */
    private long mAnchorid;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_room_ranking;
    }

    @Override
    public void initView(Bundle bundle) {
        ToolStatusbar.setStatusBarFullTransparent(this, false);
        if (bundle != null) {
            mAnchorid = bundle.getLong("anchorid", 0);
        }
        // Must run before initMagicIndicator8(), because the indicator adapter reads titles and
        // the helper binds to the pager once it has an adapter.
        initView();
        initMagicIndicator8();
    }

    /**
     * Builds three pages that differ only in key_rank_time_type (2, 3 and 4 for the day, week and
     * month fragments); all of them share rankAction and mAnchorid, so those must be set first.
     */
    private void initView() {
        FragmentRankList dayRankFragment = new FragmentRankList();
        FragmentRankList weekRankFragment = new FragmentRankList();
        FragmentRankList monthRankFragment = new FragmentRankList();
        mFragments = new ArrayList<>();
        Bundle dayBundle = new Bundle();
        dayBundle.putInt("key_rank_time_type", 2);
        dayBundle.putInt("key_rank_type", rankAction);
        dayBundle.putLong("userId", mAnchorid);
        dayRankFragment.setArguments(dayBundle);
        mFragments.add(dayRankFragment);

        Bundle weekBundle = new Bundle();
        weekBundle.putInt("key_rank_time_type", 3);
        weekBundle.putInt("key_rank_type", rankAction);
        weekBundle.putLong("userId", mAnchorid);
        weekRankFragment.setArguments(weekBundle);
        mFragments.add(weekRankFragment);

        Bundle monthBundle = new Bundle();
        monthBundle.putInt("key_rank_time_type", 4);
        monthBundle.putInt("key_rank_type", rankAction);
        monthBundle.putLong("userId", mAnchorid);
        monthRankFragment.setArguments(monthBundle);
        mFragments.add(monthRankFragment);


        titles = new ArrayList<>();
        titles.add(getString(R.string.day_rank));
        titles.add(getString(R.string.week_rank));
        titles.add(getString(R.string.month_rank));

        // The adapter receives both lists in matching order, so page 0 is the day fragment titled
        // with R.string.day_rank.
        MyFragmentPagerAdapter fragmentPagerAdapter =
                new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments, titles);
        vpInnerBorder.setAdapter(fragmentPagerAdapter);
        // Only values 1 to 3 repaint the pager background; any other value, including the initial
        // 5, keeps the layout's background.
        switch (rankAction) {
            case 1:
                vpInnerBorder.setBackgroundColor(Color.parseColor("#FF476B"));
                break;
            case 2:
                vpInnerBorder.setBackgroundColor(Color.parseColor("#FDA022"));
                break;
            case 3:
                vpInnerBorder.setBackgroundColor(Color.parseColor("#16BFE4"));
                break;
            default:
                break;
        }
    }

    /**
     * Configures a tab strip with a filled pill highlight and ties it to the pager.
     */
    private void initMagicIndicator8() {
         /* *** 设置透明背景色 *** */
        magicIndicator.setBackgroundColor(Color.TRANSPARENT);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.35f);
        // Adjust mode spreads the tabs across the strip's width instead of letting them scroll at
        // their natural widths.
        commonNavigator.setAdjustMode(true);


        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null check covers a call before initView() fills titles; after it, the count
                // is three.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#2F2C25"));
                // Tapping a tab jumps the pager to that tab's index; index is final so each
                // listener keeps its own value.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpInnerBorder.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);
                wrapPagerIndicator.setFillColor(Color.parseColor("#ebe4e3"));

                // dp2Px converts for this activity's screen density, so the pill extends 4 dp
                // above and below each title and 28 dp to either side.
                wrapPagerIndicator.setVerticalPadding(ToolSize.dp2Px(RankingRoomActivity.this, 4));
                wrapPagerIndicator.setHorizontalPadding(ToolSize.dp2Px(RankingRoomActivity.this, 28));
                return wrapPagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the highlight
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, vpInnerBorder);
    }

    /**
     * Reached through the view binder's debounced listener on fl_title_left.
     */
    @OnClick(R.id.fl_title_left)
    public void onViewClicked() {
        finish();
    }
}
