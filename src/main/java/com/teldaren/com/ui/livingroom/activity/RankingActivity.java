/*
 * Ranking screen with five FragmentInnerRank pages in a ViewPager. Each page receives its ranking
 * kind as a "key_rank_type" int argument, and a tab strip shows titles read from string resources.
 * initView loads the title strings, then init builds the fragments, titles and pager adapter.
 * After that, initMagicIndicator7 builds the tab navigator from those same lists and binds it to
 * the pager, so tab taps and page swipes stay in sync.
 */
package com.teldaren.com.ui.livingroom.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.ui.livingroom.fragment.FragmentInnerRank;
import com.teldaren.com.ui.mine.adapter.MyFragmentPagerAdapter;
import com.teldaren.com.widget.indicatorextend.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 排行榜
 */

public class RankingActivity extends ActivityBaseBusiness {

    @Bind(R.id.vp_border)
    ViewPager vpBorder;
    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    private List<Fragment> mFragments;
    private static final String FROM_ROOM = "room";
    private static final String LAST_WEEK = "Last Week";
    private ArrayList<String> titles;
    /**
     * Read from the "aimId" intent extra; it is 0 when the extra is absent.
     */
    private long mAimId;

    /**
     * Filled only in initView from string resources, so init must run after those assignments to
     * get the real titles.
     */
    private String CHARM_BOARD = "";
    private String RICH_BOARD = "";
    private String LUCKY_BOARD = "";
    private String FAMILY_BOARD = "";
    private String GAME_BOARD = "";

    @Override
    @OnClick(R.id.fl_title_left)
    protected void onViewClick(@NonNull View view) {
        // Only the title-left view is handled, and it closes the screen; the click arrives through
        // the @OnClick binding.
        if (view.getId() ==R.id.fl_title_left) {
                finish();
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_ranking;
    }

    @Override
    public void initView(Bundle bundle) {
        ToolStatusbar.setStatusBarFullTransparent(this,false);
        // Binding has to happen before init uses vpBorder and before initMagicIndicator7 uses
        // magicIndicator.
        ButterKnife.bind(this);
        mAimId = getIntent().getLongExtra("aimId",0);

        CHARM_BOARD = getString(R.string.charm_board);
        RICH_BOARD = getString(R.string.rich_board);
        LUCKY_BOARD = getString(R.string.lucky_board);
        FAMILY_BOARD = getString(R.string.family_board);
        GAME_BOARD = getString(R.string.rank_game_title);

        init();
        initMagicIndicator7();
    }

    private void init() {
        FragmentInnerRank hostRankFragment = new FragmentInnerRank();
        FragmentInnerRank userFragment = new FragmentInnerRank();
        FragmentInnerRank evictionFragment = new FragmentInnerRank();
        FragmentInnerRank familyFragment = new FragmentInnerRank();
        FragmentInnerRank gameFragment = new FragmentInnerRank();
        mFragments = new ArrayList<>();
        Bundle hostRankBundle = new Bundle();
        // Fragments and titles are added in the same order, so page i pairs with titles.get(i).
        // The type values passed are 1, 2, 3, 4 and 6, not a continuous range.
        hostRankBundle.putInt("key_rank_type", 1);
        hostRankFragment.setArguments(hostRankBundle);
        mFragments.add(hostRankFragment);

        Bundle userRankBundle = new Bundle();
        userRankBundle.putInt("key_rank_type", 2);
        userFragment.setArguments(userRankBundle);
        mFragments.add(userFragment);

        Bundle evictionFragmentBundle = new Bundle();
        evictionFragmentBundle.putInt("key_rank_type", 3);
        evictionFragment.setArguments(evictionFragmentBundle);
        mFragments.add(evictionFragment);

        Bundle familyRankBundle = new Bundle();
        familyRankBundle.putInt("key_rank_type", 4);
        familyFragment.setArguments(familyRankBundle);
        mFragments.add(familyFragment);

        Bundle gameRankBundle = new Bundle();
        gameRankBundle.putInt("key_rank_type", 6);
        gameFragment.setArguments(gameRankBundle);
        mFragments.add(gameFragment);

        titles = new ArrayList<>();
        titles.add(CHARM_BOARD);
        titles.add(RICH_BOARD);
        titles.add(LUCKY_BOARD);
        titles.add(FAMILY_BOARD);
        titles.add(GAME_BOARD);
        // The adapter gets the fragment list and the title list together, and both must have the
        // same length, five here.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
                mFragments, titles);
        vpBorder.setAdapter(adapter);
    }

    private void initMagicIndicator7() {
        magicIndicator.setBackgroundColor(Color.TRANSPARENT);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        // Tab titles are created by getTitleView below, one for each entry that getCount reports.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows mFragments while each title comes from titles.get(pos), so
                // the two lists must stay the same length to avoid an out-of-range index.
                return mFragments == null ? 0 : mFragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int pos) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(pos));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setTransPadding(-10, 0, -10, ToolSize.dp2Px(context, -7f));
                simplePagerTitleView.setNormalColor(Color.parseColor("#80ffffff"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                // pos is captured per tab, so tapping tab 2 calls setCurrentItem(2) on the pager.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpBorder.setCurrentItem(pos);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                final LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the indicator draw the fixed 27dp line width set below rather
                // than the width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 27));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.white));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Connects the pager's scroll and selection events to the indicator, so swiping pages
        // moves the tab highlight.
        ViewPagerHelper.bind(magicIndicator, vpBorder);
    }
}
