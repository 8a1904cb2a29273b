/*
 * Shows a bottom dialog with two ranking pages in a swipeable pager, a tab strip tied to that
 * pager, and a web page overlay that starts hidden. bindView reads the anchor id from the
 * arguments first, then builds the pages and titles, then the tab strip that reads their count and
 * titles, and finally starts loading the web page. The publish text shows the overlay and the back
 * image hides it again. Each time the dialog resumes, its window is set to full screen width and a
 * fixed height.
 */
package com.teldaren.com.ui.livingroom.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.base.api.live.Urls;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.livingroom.fragment.FragmentPopularList;
import com.teldaren.com.ui.mine.adapter.MyFragmentPagerAdapter;
import com.teldaren.com.widget.CornersWebView;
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

public class PopularityListNativeDialog extends BaseDialogFragment {
    private MagicIndicator magicIndicator;
    private ViewPager vpPopular;
    private TextView tvPublish;
    private CornersWebView webview;
    private ConstraintLayout webviewContent;
    private ImageView imgBack;
    /**
     * Stays 0 unless an "anchorId" argument is supplied; it is read in bindView before
     * initFragment copies it into both pages' arguments, so it must be set through the arguments
     * before the view is bound.
     */
    private long anchorId;

    /**
     * Tab titles, index-aligned with mFragments: the pager adapter and the tab title views both
     * look titles up by page position. initFragment appends to this list without clearing it.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private List<Fragment> mFragments;
    /**
     * Kept from onAttach so onResume can convert sizes with it.
     */
    private Context mContext;
    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_popularity_native_list;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so the window size is applied again after the
        // dialog returns: full screen width and 370 dp converted to pixels for this device.
        getDialog().getWindow().setLayout(ToolScreen.getScreenWidth(mContext), ToolSize.dp2Px(mContext, 370));
    }

    @Override
    public void bindView(View v) {
        magicIndicator = (MagicIndicator) v.findViewById(R.id.magic_indicator);
        vpPopular = (ViewPager) v.findViewById(R.id.vpPopular);
        tvPublish = (TextView) v.findViewById(R.id.tvPublish);
        webview = (CornersWebView) v.findViewById(R.id.webView);
        webviewContent = (ConstraintLayout) v.findViewById(R.id.webviewContent);
        imgBack = (ImageView) v.findViewById(R.id.imgBack);
        // Without arguments, anchorId stays 0 and both pages receive 0.
        if(getArguments()!=null){
            anchorId = getArguments().getLong("anchorId");
        }
        // The page setup must come before the tab strip, because the navigator adapter reads
        // mFragments and titles; with mFragments still null, getCount would report zero tabs.
        initFragment();
        initMagicIndicator7();
        initWebview();
        // The web page is already loading from bindView, so showing the overlay just reveals it;
        // hiding it with GONE keeps the loaded page for the next tap.
        tvPublish.setOnClickListener(view -> {
            webviewContent.setVisibility(View.VISIBLE);
        });
        imgBack.setOnClickListener(view -> {
            webviewContent.setVisibility(View.GONE);
        });
    }

    private void initWebview(){
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        LogUtils.logi("webview--->"+Urls.URL_CHARM_LIST_COPY);
        // The current-millisecond query value makes each load's URL unique, so a cached copy of
        // the page is not reused.
        webview.loadUrl(Urls.URL_CHARM_LIST_COPY+"?t="+System.currentTimeMillis());
    }

    private void initFragment() {
        mFragments = new ArrayList<>();
        // Both pages are the same fragment class and differ only in their "action" argument: 0 for
        // the first page and -1 for the second. The order in which they are added fixes the tab
        // order.
        FragmentPopularList fragmentPopularList0 = new FragmentPopularList();
        FragmentPopularList fragmentPopularList1 = new FragmentPopularList();
        Bundle bundle0 = new Bundle();
        bundle0.putInt("action",0);
        bundle0.putLong("anchorId",anchorId);
        fragmentPopularList0.setArguments(bundle0);
        mFragments.add(fragmentPopularList0);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("action",-1);
        bundle1.putLong("anchorId",anchorId);
        fragmentPopularList1.setArguments(bundle1);
        mFragments.add(fragmentPopularList1);
        // Added in the same order as the fragments, so title 0 labels the action-0 page and title
        // 1 labels the action -1 page.
        titles.add("今日榜单");
        titles.add("昨日榜单");
        // The child fragment manager is used because the pages live inside this dialog fragment.
        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragments, titles);
        vpPopular.setAdapter(pagerAdapter);
    }

    private void initMagicIndicator7() {
        magicIndicator.setBackgroundColor(Color.TRANSPARENT);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode spreads the tabs across the strip's width, so each of the two tabs takes
        // half.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null check lets the strip show no tabs if it is ever built before
                // initFragment.
                return mFragments == null ? 0 : mFragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setTransPadding(-10, 0, -10, ToolSize.dp2Px(context, -7));
                // Unselected titles are drawn in half-transparent white and the selected one in
                // opaque white.
                simplePagerTitleView.setNormalColor(Color.parseColor("#80ffffff"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title only moves the pager; the indicator then follows through
                        // the binding made at the end of this method.
                        vpPopular.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In MODE_EXACTLY the line keeps the fixed 10 dp width set below instead of
                // stretching to the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2f));
                indicator.setLineWidth(UIUtil.dip2px(context, 10f));
                indicator.setYOffset(UIUtil.dip2px(context, 4f));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1f));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                indicator.setColors(getResources().getColor(R.color.white));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so swiping moves the
        // line and switches title colors.
        ViewPagerHelper.bind(magicIndicator, vpPopular);
    }
}
