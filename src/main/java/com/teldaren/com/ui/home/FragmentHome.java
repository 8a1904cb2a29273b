/*
 * Builds the home screen: a pager with three child pages (follow, hot, nova), a tab strip bound to
 * it, and search and ranking buttons. initView fills the title list and the fragment list in the
 * same order, then hands both to the pager adapter and the tab strip before opening the middle
 * tab. Page changes record the visible position, which refreshData uses to forward a refresh to
 * that child only. The hot page is told of every selection.
 */
package com.teldaren.com.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.booking.rtlviewpager.RtlViewPager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.teldaren.com.R;
import com.teldaren.com.common.base.FragmentBaseBusiness;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.ui.common.bean.DailySignDataBean;
import com.teldaren.com.ui.invite.redpacket.WebpLoader;
import com.teldaren.com.ui.livingroom.activity.RankingActivity;
import com.teldaren.com.ui.mine.adapter.MyFragmentPagerAdapter;
import com.teldaren.com.ui.search.ActivitySearchNew;
import com.teldaren.com.widget.HXLinePagerIndicator;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class FragmentHome extends FragmentBaseBusiness {
    private View viewSearch;
    private View viewRanking;
    private List<String> mDataList;
    private MagicIndicator magicIndicator;
    /**
     * Order matters: index 0 is follow, 1 is hot and 2 is nova, matching mDataList and the
     * branches in refreshData.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private RtlViewPager viewPager;
    private FragmentHomeFollowPage fragmentHomeFollow;
    private FragmentHomeHot fragmentHomeHot;
    private FragmentHomeNova fragmentHomeNova;
    private String mTodayTime;
    private String mAction;
    /**
     * Stays 0 until onPageSelected first runs; refreshData reads it to pick which child to
     * refresh.
     */
    private int mCurrentFragmentPosition;
    private DailySignDataBean mDailySignDataBean;
    private SimpleDraweeView webpRedPacket;

    @Override
    public void initView(Bundle state) {
        viewSearch = findView(R.id.view_search);
        viewRanking = findView(R.id.view_ranking);
        magicIndicator = findView(R.id.magic_indicator);
        viewPager = findView(R.id.vp_fragmenthome);
        webpRedPacket = findView(R.id.webp_red_packet);

        viewSearch.setOnClickListener(v -> search());
        viewRanking.setOnClickListener(view -> toRank());
        // Titles are added in the same order as initFragments adds pages, because the tab at index
        // i shows mDataList.get(i).
        mDataList = new ArrayList<>();
        mDataList.add(getString(R.string.follow));
        mDataList.add(getString(R.string.hot));
        mDataList.add(getString(R.string.nova));

        // Must run before the adapter is built, since the adapter takes mFragments and the tab
        // count is read from its size.
        initFragments();
        MyFragmentPagerAdapter adapater = new MyFragmentPagerAdapter(getChildFragmentManager(),
                mFragments, mDataList);
        viewPager.setAdapter(adapater);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentFragmentPosition = position;
                // The hot page receives every selected position, including when the follow or nova
                // tab is chosen.
                fragmentHomeHot.shouldPlayAnim(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initMagicIndicator7();
        // The pager starts on the hot tab. Moving from page 0 fires the listener above, so
        // mCurrentFragmentPosition becomes 1 without a swipe.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void refreshData() {
        FragmentBaseBusiness baseBusiness = null;
        // For example, with nova showing the position is 2, so only fragmentHomeNova refreshes.
        // Any position outside 0..2 leaves baseBusiness null, and nothing refreshes.
        if (mCurrentFragmentPosition == 0) {
            baseBusiness = fragmentHomeFollow;
        } else if (mCurrentFragmentPosition == 1) {
            baseBusiness = fragmentHomeHot;
        } else if (mCurrentFragmentPosition == 2) {
            baseBusiness = fragmentHomeNova;
        }
        if (baseBusiness != null) {
            baseBusiness.refreshData();
        }
    }

    /**
     * 红包动画图标
     */
    private void showRedPacketIconAnim() {
        // Loads the raw WebP animation into the red packet view through the shared loader
        // instance.
        WebpLoader.getInstance().playWebp(getContext(), webpRedPacket, R.raw.home_red_packet_icon,
                -1, null);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_home;
    }

    private void initFragments() {
        fragmentHomeFollow = new FragmentHomeFollowPage();
        fragmentHomeHot = new FragmentHomeHot();
        fragmentHomeNova = new FragmentHomeNova();
        mFragments.add(fragmentHomeFollow);
        mFragments.add(fragmentHomeHot);
        mFragments.add(fragmentHomeNova);
    }

    private void initMagicIndicator7() {
        magicIndicator.setBackgroundColor(Color.TRANSPARENT);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // The pivot of 0.2 keeps the selected tab about a fifth of the way in from the left when
        // the strip scrolls. With adjust mode off, tabs keep their own text width instead of
        // sharing the strip width equally.
        commonNavigator.setScrollPivotX(0.2f);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from mFragments but titles come from mDataList by the same
                // index, so the two lists must stay the same size.
                return mFragments == null ? 0 : mFragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(mDataList.get(index));
                titleView.setTextSize(20);
                // The negative bottom padding of 7dp pulls the title text down toward the
                // indicator line.
                titleView.setTransPadding(0, 0, 0, ToolSize.dp2Px(context, -7f));
                // Unselected titles use the selected grey with 0x66 alpha, about 40 percent
                // opacity.
                titleView.setNormalColor(Color.parseColor("#66333333"));
                titleView.setSelectedColor(Color.parseColor("#333333"));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The pager then fires onPageSelected, which updates the stored position
                        // just as a swipe would.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                HXLinePagerIndicator indicator = new HXLinePagerIndicator(context);
                // In MODE_EXACTLY the line keeps the fixed 27dp width set below instead of
                // stretching to the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 27));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                // With an accelerating start edge and a decelerating end edge, the line stretches
                // during a swipe and then settles at the new tab.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the strip in step with pager scrolling and selection.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void toRank() {
        startActivity(new Intent(getActivity(), RankingActivity.class));
    }

    private void search() {
        navigateToActivity(getActivity(), ActivitySearchNew.class);
    }

    public void saveExitTime() {
        // The value goes into a private preferences file under the key LoginTime. apply() writes
        // it in the background without blocking the caller.
        SharedPreferences preferences = getActivity().getSharedPreferences("LastLoginTime",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("LoginTime", mTodayTime);
        editor.apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
