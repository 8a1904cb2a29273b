/*
 * Shows one tab per VIP product, each a FragmentVip page in a ViewPager with a MagicIndicator
 * title strip above it. initView restores the room ID and builds the fragments and their titles
 * from the application's VIP list. It then hands them to the pager adapter and the indicator,
 * which are tied together so that swiping and tapping stay in step. Pages report their scroll
 * offset through scroll, which fades the header view in as the content moves up.
 */
package com.teldaren.com.ui.mine.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.consts.HtmlConst;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.SimpleRouter;
import com.teldaren.com.ui.mine.adapter.MyFragmentPagerAdapter;
import com.teldaren.com.ui.mine.bean.StoreListBean;
import com.teldaren.com.ui.mine.fragment.FragmentVip;
import com.teldaren.com.widget.indicatorextend.ScaleTransitionPagerTitleView;

import java.math.BigDecimal;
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

public class VipActivity extends ActivityBaseBusiness implements FragmentVip.OnViewScrolled {


    @Bind(R.id.iv_return)
    ImageView ivReturn;
    @Bind(R.id.iv_prod_pic)
    ImageView ivProdPic;
    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.vp_fragmentvip)
    ViewPager vpFragmentvip;

    /**
     * Filled together with mDataList in initFragments, so index i here matches title i there. Both
     * the pager and the indicator depend on that match.
     */
    private List<Fragment> mFragments = new ArrayList();
    private List<String> mDataList;
    @Bind(R.id.view_vip_head)
    View vVipHead;
    /**
     * Stays 0 unless restored from saved state, and is copied into every page's arguments.
     */
    private int mRoomId;

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolStatusbar.setStatusBarFullTransparent(this, false);
        if (savedInstanceState != null) {
            mRoomId = savedInstanceState.getInt("key_vip_room_id");
        }
        // Must run before the adapter is built, because it creates mDataList and fills both lists
        // that the adapter and the indicator read.
        initFragments();
        // The header starts fully transparent; scroll raises its alpha as the page scrolls.
        vVipHead.setAlpha(0);
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mDataList);
        vpFragmentvip.setAdapter(myFragmentPagerAdapter);
        initMagicIndicator7();

    }

    private void initFragments() {
        mDataList = new ArrayList<>();
        List<StoreListBean> listBeans = ApplicationBase.getVipListBean();
        // With no VIP entries both lists stay empty, so the pager and the indicator show zero
        // pages.
        if (ToolList.isNullOrEmpty(listBeans))
            return;
        for (StoreListBean vipInfo : listBeans) {
            mDataList.add(vipInfo.getProd_name());
            FragmentVip fragmentVip = new FragmentVip();
            Bundle bundle = new Bundle();
            // Each page receives the product's level, the room ID and the whole product object.
            bundle.putInt("fragmentsaction", vipInfo.getLevel());
            bundle.putInt("key_vip_room_id", mRoomId);
            bundle.putParcelable("key_vip_info", vipInfo);
            fragmentVip.setArguments(bundle);
            mFragments.add(fragmentVip);
        }
    }


    @Override
    public int getContentViewResId() {
        return R.layout.activity_vip;

    }


    @OnClick({R.id.iv_return, R.id.iv_prod_pic})
    public void onViewClicked(View view) {
        // Both bound images land here. The ID decides whether to close the screen or open the VIP
        // explanation page in a web view.
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_prod_pic:
                SimpleRouter.getInstance().toWebview(getString(R.string.vip_explain),HtmlConst.HTML_VIP_VIPEXPLAIN);
                break;
        }
    }


    private void initMagicIndicator7() {
        magicIndicator.setBackgroundColor(0);
        CommonNavigator commonNavigator = new CommonNavigator(this);

        commonNavigator.setScrollPivotX((float) 0.65);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The title count follows the fragment list, so an empty VIP list yields no tabs.
                return mFragments == null ? 0 : mFragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                colorTransitionPagerTitleView.setTextSize(18);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#80ffffff"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#FDD8A7"));
                // Tapping a title moves the pager to that index, and the pager change then updates
                // the indicator through the binding below.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpFragmentvip.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 12));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(Color.parseColor("#FDD8A7"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links pager scroll and selection events to the indicator, so the title scale, colour and
        // underline follow swipes.
        ViewPagerHelper.bind(magicIndicator, vpFragmentvip);
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public void scroll(int y) {
        // Scroll distance, in the units the pages report, at which the header becomes fully
        // opaque.
        int head = 315;
        if (y < head) {
            // Alpha grows linearly with y. For y = 100 it is 100 / 315 ≈ 0.31746, rounded half-up
            // to three places as 0.317. Any y of 315 or more takes the else branch and sets alpha
            // to 1.
            float scrollfloat = y / (float) head;
            BigDecimal b = new BigDecimal(scrollfloat);
            // BigDecimal holds the float's exact binary value, so the half-up rounding works on
            // that value, not on a decimal string.
            scrollfloat = b.setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
            LogUtils.loge("scrollfloat=" + scrollfloat);
            vVipHead.setAlpha(scrollfloat);
        } else {
            vVipHead.setAlpha(1);
        }
    }
}
