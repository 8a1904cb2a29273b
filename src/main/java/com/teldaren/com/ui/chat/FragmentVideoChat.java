/*
 * Hosts three video chat list pages in a swipeable pager under a scrollable tab strip, with search
 * and ranking buttons that open their own screens. The title list and the fragment list are filled
 * side by side during view setup. The pager adapter and the tab strip read both lists by index, so
 * the two must keep the same length and order. A page-change listener records the visible page, so
 * a refresh request from outside reaches only that child list.
 */
package com.teldaren.com.ui.chat;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.booking.rtlviewpager.RtlViewPager;
import com.teldaren.com.R;
import com.teldaren.com.common.base.FragmentBaseBusiness;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.tools.tool.ToolView;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class FragmentVideoChat extends FragmentBaseBusiness {

    private MagicIndicator magicIndicator;
    private RtlViewPager viewPager;
    private View viewSearch,viewRanking;

    /**
     * Tab titles; entry i labels the fragment at index i in mFragments.
     */
    private List<String> mTitleList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Index of the page last selected in the pager. It starts at 0, matching the item set in
     * initAdapter, and decides which child refreshData reaches.
     */
    private int mCurrentFragmentPosition;

    public FragmentVideoChat() {
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_video_chat;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        viewSearch = findView(R.id.view_search);
        viewRanking = findView(R.id.view_ranking);
        magicIndicator = (MagicIndicator) findView(R.id.magic_indicator);
        viewPager = (RtlViewPager) findView(R.id.vp_message);
        // Title order must match the fragment order in initFragments: home, follow, then new.
        mTitleList.add(getString(R.string.video_chat_home));
        mTitleList.add(getString(R.string.follow));
        mTitleList.add(getString(R.string.nova));

        initFragments();
    }

    @Override
    public void initAdapter() {
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragments, mTitleList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // A limit equal to the page count (3) keeps every other page alive, so swiping away does
        // not destroy a child list and the rows it has loaded.
        viewPager.setOffscreenPageLimit(mTitleList.size());
    }

    @Override
    public void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the settled selection is tracked; the scroll callbacks are left empty.
                mCurrentFragmentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Clicks on both buttons are told apart by view id in onViewClick.
        ToolView.setOnClickListener(this, viewSearch, viewRanking);
    }

    @Override
    public void bindData() {
        // The tab strip is built after the pager adapter exists, because the bind at the end of
        // initMagicIndicator links the strip to that pager.
        initMagicIndicator();
    }

    private void initFragments() {
        // Each child gets its list type through newInstance, and the three types here line up with
        // the three titles.
        mFragments.add(FragmentVideoChatList.newInstance(FragmentVideoChatList.VIDEO_CHAT_TYPE_HOME));
        mFragments.add(FragmentVideoChatList.newInstance(FragmentVideoChatList.VIDEO_CHAT_TYPE_FOLLOW));
        mFragments.add(FragmentVideoChatList.newInstance(FragmentVideoChatList.VIDEO_CHAT_TYPE_NEW));
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.TRANSPARENT);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        final float xpos = 0.2f;
        commonNavigator.setScrollPivotX(xpos);
        // With adjust mode off, tabs keep their own text width and the strip scrolls, instead of
        // the tabs stretching to fill it.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One tab for each child fragment, so three here.
                return mFragments == null ? 0 : mFragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setTransPadding(0,0,0,ToolSize.dp2Px(context, -7));
                // Unselected titles use the same gray as the selected one at alpha 0x66, about 40%
                // opacity.
                simplePagerTitleView.setNormalColor(Color.parseColor("#66333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title selects its page; index is final so the listener keeps
                        // the tab it was built for.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                HXLinePagerIndicator indicator = new HXLinePagerIndicator(context);
                // Draws a line under the selected tab, 3 dp tall and 27 dp wide with 1 dp rounded
                // corners. Its start edge accelerates and its end edge decelerates as it slides
                // between tabs.
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 27));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links pager scroll and selection events to the strip, so the highlight follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void refreshData() {
        // The bounds check guards the get and the cast. The cast holds because every entry is a
        // FragmentVideoChatList, which extends FragmentBaseBusiness.
        if (ToolList.getSize(mFragments) > mCurrentFragmentPosition){
            FragmentBaseBusiness fragment = (FragmentBaseBusiness) mFragments.get(mCurrentFragmentPosition);
            if (null != fragment){
                fragment.refreshData();
            }
        }
    }

    private void toRank() {
        navigateToActivity(getActivity(), RankingActivity.class);
    }

    private void search() {
        navigateToActivity(getActivity(), ActivitySearchNew.class);
    }

    @Override
    protected void onViewClick(@NonNull View v){
        // Ids other than the two buttons fall through and do nothing.
        switch (v.getId()){
            case R.id.view_ranking:
                toRank();
                break;
            case R.id.view_search:
                search();
                break;
        }
    }
}
