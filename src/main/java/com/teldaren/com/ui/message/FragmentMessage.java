/*
 * Hosts two pages, FragmentChatMessage then FragmentSystemMessage, in an RtlViewPager under a
 * MagicIndicator tab strip. It also routes the shared delete button to whichever page is showing.
 * initView fills mTitleList and mFragments in the same order, so title i labels fragment i, and it
 * builds the indicator; initAdapter then gives both lists to the pager. mCurrentFragmentPosition
 * follows page selection and decides which child's deleteMessage runs.
 */
package com.teldaren.com.ui.message;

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
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.ui.mine.adapter.MyFragmentPagerAdapter;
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

/**
 * 消息页，包含聊天记录和系统消息两个页面
 * 拖拉线指示器，拖动线条效果
 */
public class FragmentMessage extends FragmentBaseBusiness {

    private MagicIndicator magicIndicator;
    private RtlViewPager viewPager;
    /**
     * Kept parallel with mFragments by index. The indicator's getTitleView reads
     * mTitleList.get(index) for each fragment position.
     */
    private List<String> mTitleList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentChatMessage fragmentChatMessage;
    private FragmentSystemMessage fragmentSystemMessage;

    //current fragment item
    private int mCurrentFragmentPosition;

    @Override
    public void initView(Bundle savedInstanceState) {
        magicIndicator = (MagicIndicator) findView(R.id.magic_indicator);
        viewPager = (RtlViewPager) findView(R.id.vp_message);
        mTitleList.add(getString(R.string.message_chat_history));
        mTitleList.add(getString(R.string.message));//系统通知
        // Must run after the titles are added and after magicIndicator is found, because it builds
        // the indicator, which reads both lists.
        initFragments();
    }


    @Override
    public void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Updated only on selection. It starts at 0, which matches setCurrentItem(0) in
                // initAdapter.
                mCurrentFragmentPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Clicks on fl_delete are dispatched to onViewClick.
        ToolView.setOnClickListener(this, findView(R.id.fl_delete));
    }

    @Override
    public void initAdapter() {
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager(),
                mFragments, mTitleList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // With a limit equal to the page count, neither page is destroyed while swiping between
        // them.
        viewPager.setOffscreenPageLimit(mTitleList.size());
    }


    @Override
    public int getContentViewResId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void onViewClick(@NonNull View view) {
        int id = view.getId();
        if (id == R.id.fl_delete) {
            deleteMessage();
        }
    }

    private void initFragments() {
        fragmentChatMessage = FragmentChatMessage.newInstance();
        mFragments.add(fragmentChatMessage);
        fragmentSystemMessage = FragmentSystemMessage.newInstance();
        mFragments.add(fragmentSystemMessage);
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.TRANSPARENT);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // A scroll pivot of 0.2 means a selected title is scrolled toward the left fifth of the
        // strip rather than centred.
        commonNavigator.setScrollPivotX(0.2f);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mFragments == null ? 0 : mFragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setTextSize(20);
                // A negative bottom padding of 7 dp is passed to setTransPadding.
                simplePagerTitleView.setTransPadding(0, 0, 0, ToolSize.dp2Px(context, -7));
                simplePagerTitleView.setNormalColor(Color.parseColor("#66333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                // Tapping a title switches the pager page, which fires onPageSelected and so also
                // updates mCurrentFragmentPosition.
                simplePagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                HXLinePagerIndicator indicator = new HXLinePagerIndicator(context);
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
        // Ties the indicator to the pager so line movement and title selection follow swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * 删除消息
     */
    private void deleteMessage() {

        // Position 0 deletes chat records and 1 deletes system messages. Any other value does
        // nothing.
        if (mCurrentFragmentPosition == 0) {
            //根据当前页删除对应消息
            fragmentChatMessage.deleteMessage();
        } else if (mCurrentFragmentPosition == 1) {
            fragmentSystemMessage.deleteMessage();
        }
    }

}
