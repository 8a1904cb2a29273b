/*
 * Builds a ranking screen with four swipeable pages, each an inner rank fragment, under a tab
 * strip. initView finds the pager, reads the current user id, then calls init before
 * initMagicIndicator7. That order matters: the tab adapter reads mFragments and titles, which init
 * fills, and ViewPagerHelper.bind expects the pager to already hold its adapter. Each page gets a
 * Bundle with a rank type number and the user id. Titles are added in the same order as the pages,
 * so index i in both lists describes one tab.
 */
package com.teldaren.com.ui.home.rank;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.booking.rtlviewpager.RtlViewPager;
import com.teldaren.com.R;
import com.teldaren.com.common.base.FragmentBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolSize;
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

public class FragmentRankHome extends FragmentBaseBusiness {

    private MagicIndicator magicIndicator;

    private RtlViewPager vpBorder;

    /**
     * Current user's id, converted by ToolNumber.toLong from UserConfig's user id and copied into
     * every page's arguments.
     */
    private long mAimId;

    /**
     * Pages in tab order; the navigator's getCount takes the tab count from this list's size.
     */
    private List<Fragment> mFragments;

    /**
     * Tab labels, one per page, indexed in parallel with mFragments.
     */
    private ArrayList<String> titles;

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_home_ranking;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        vpBorder = (RtlViewPager) findView(R.id.vp_border);

        // Must be read before init runs, because each Bundle copies the long value when it is
        // built.
        mAimId = ToolNumber.toLong(UserConfig.getInstance().getUserId());
        magicIndicator = (MagicIndicator) findView(R.id.magic_indicator);

        init();

        initMagicIndicator7();
    }


    private void init() {
        FragmentInnerRank rb = new FragmentInnerRank();
        FragmentInnerRank rb_2 = new FragmentInnerRank();
        FragmentInnerRank rb_3 = new FragmentInnerRank();
        FragmentInnerRank rb_4 = new FragmentInnerRank();
        //第一步：初始化Fragment集合
        mFragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        // Rank type 1 here, then 2, 3 and 4 below; numerically these equal RankType CHARM, RICH,
        // LUCKY and FAMILY. The titles added further down follow the same order.
        bundle.putInt("key_rank_type" , 1);
        bundle.putLong("userId", mAimId);
        rb.setArguments(bundle);
        mFragments.add(rb);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("key_rank_type" , 2);
        bundle1.putLong("userId", mAimId);
        rb_2.setArguments(bundle1);
        mFragments.add(rb_2);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("key_rank_type" , 3);
        bundle2.putLong("userId", mAimId);
        rb_3.setArguments(bundle2);
        mFragments.add(rb_3);
        Bundle bundle3 = new Bundle();
        bundle3.putInt("key_rank_type" , 4);
        bundle3.putLong("userId", mAimId);
        rb_4.setArguments(bundle3);
        mFragments.add(rb_4);

        titles = new ArrayList<String>();
        titles.add(getString(R.string.charm_board));
        titles.add(getString(R.string.rich_board));
        titles.add(getString(R.string.lucky_board));
        titles.add(getString(R.string.agency_board));
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragments, titles);
        vpBorder.setAdapter(myFragmentPagerAdapter);
    }


    private void initMagicIndicator7() {
        magicIndicator.setBackgroundColor(Color.TRANSPARENT);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.65f);
        // In adjust mode the titles share the strip's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 if init has not yet filled the list.
                return mFragments == null ? 0 : mFragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(20);
                // Left and right are passed as raw values, while the bottom value is converted
                // from dp to pixels first.
                simplePagerTitleView.setTransPadding(-10,0,-10,ToolSize.dp2Px(context,-7));
                // ARGB string: white at roughly half alpha for unselected tabs; the selected tab
                // is opaque white.
                simplePagerTitleView.setNormalColor(Color.parseColor("#80ffffff"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured final index makes each title switch the pager to its own
                        // page.
                        vpBorder.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 27dp width set below rather than
                // matching the title width.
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
        // Forwards the pager's scroll and selection events to the indicator; taps travel the other
        // way through the title click listeners.
        ViewPagerHelper.bind(magicIndicator, vpBorder);
    }
}
