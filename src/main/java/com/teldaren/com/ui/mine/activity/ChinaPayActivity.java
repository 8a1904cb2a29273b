/*
 * Runs the recharge screen: it shows the cached diamond balance, offers two FragmentRecharge pages
 * with pay types 2 and 3 in a ViewPager under a MagicIndicator tab strip, and shows VIP-dependent
 * hints and an agreement line. initView must build mFragments and titles before
 * initMagicIndicator7, whose navigator adapter reads both lists. isAgreeRechargeProtocol exposes
 * the agreement checkbox state, and onUpdated, the OnBalanceUpdated callback, refetches the
 * balance from the server and writes it both to the screen and to UserConfig.
 */
package com.teldaren.com.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.UserFundReq;
import com.teldaren.com.base.api.bean.inf.PayPostReqINF;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.retrofit.RetrofitManager;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.tools.utils.MakeSign;
import com.teldaren.com.tools.utils.RadomNum;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.common.helper.BusinessVip;
import com.teldaren.com.ui.mine.adapter.MyFragmentPagerAdapter;
import com.teldaren.com.ui.mine.fragment.FragmentRecharge;
import com.teldaren.com.widget.indicatorextend.ScaleTransitionPagerTitleView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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

public class ChinaPayActivity extends ActivityBaseBusiness implements FragmentRecharge.OnBalanceUpdated {

    @Bind(R.id.tv_title_left)
    TextView tvTitleLeft;
    @Bind(R.id.tv_title_center)
    TextView tvTitleCenter;
    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;
    @Bind(R.id.rl_common_top)
    RelativeLayout rlCommonTop;
    @Bind(R.id.tv_balance_num)
    TextView tvBalanceNum;
    @Bind(R.id.magicindicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.vp_pay_page)
    ViewPager vpPayPage;
    @Bind(R.id.ll_gold_exchange)
    RelativeLayout llGoldExchange;
    @Bind(R.id.cb_agreement)
    CheckBox cbAgreement;
    @Bind(R.id.tv_agreement)
    TextView tvAgreement;
    @Bind(R.id.tv_recharge_desc)
    TextView tvRechargeDesc;
    @Bind(R.id.tv_vip_level_up)
    TextView tvVipTag;

    /**
     * Parallel to titles: page i uses mFragments.get(i) and tab label titles.get(i); the tab count
     * comes from mFragments, so titles must be at least as long or getTitleView throws.
     */
    private List<Fragment> mFragments;
    private ArrayList<String> titles;

    /**
     * 是否选中充值协议
     */
    private boolean mIsAgreementChecked = true;


    @Override
    public void initView(Bundle savedInstanceState) {
        ToolStatusbar.setStatusBarFullTransparent(this, true);

        // The cast needs a Toolbar parent, and the top margin grows by the status bar height
        // because the status bar was just made fully transparent.
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) rlCommonTop.getLayoutParams();

        if (this != null) {
            layoutParams.topMargin += ToolStatusbar.getStatusHeight(this);
        }

        mFragments = new ArrayList<>();
        titles = new ArrayList<>();

        tvTitleCenter.setText(getString(R.string.recharge));
        tvTitleRight.setText(getString(R.string.pay_history));
        // Shows the locally cached balance at once; requestFund replaces it with the server value
        // when onUpdated is called.
        tvBalanceNum.setText(String.valueOf(UserConfig.getInstance().getUserDiamond()));

        FragmentRecharge fragmentRecharge = new FragmentRecharge();
        FragmentRecharge fragmentRechargeWechat = new FragmentRecharge();

        // Each page reads its pay type from its argument bundle; the first page gets 2 and sits at
        // index 0 beside the R.string.alipay title, the second gets 3 beside the R.string.wechat
        // title.
        Bundle bundleRecharge = new Bundle();//Fragement传递数据
        bundleRecharge.putInt("paytype", 2);
        fragmentRecharge.setArguments(bundleRecharge);

        mFragments.add(fragmentRecharge);

        Bundle bundleWechat = new Bundle();//Fragement传递数据
        bundleWechat.putInt("paytype", 3);
        fragmentRechargeWechat.setArguments(bundleWechat);

        mFragments.add(fragmentRechargeWechat);

        titles.add(getString(R.string.alipay));
        titles.add(getString(R.string.wechat));


        // The adapter takes both lists, so their order fixes which pay type each tab opens.
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments, titles);

        vpPayPage.setAdapter(myFragmentPagerAdapter);

        /**
         * 设置默认阅读充值协议
         */
        cbAgreement.setChecked(true);

        // Must come after the list setup above, since the navigator adapter counts mFragments and
        // labels tabs from titles.
        initMagicIndicator7();

        showAgreementText();

        showVipDesc();

        showVipTag();
    }

    @Override
    public void initListener() {

        // Keeps mIsAgreementChecked equal to the checkbox; both start out true, so
        // isAgreeRechargeProtocol reports true until the user unticks the box.
        cbAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mIsAgreementChecked = isChecked;
        });
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_chinapay;
    }

    /**
     * Dispatches on the clicked view's id; the checkbox's ticked state is tracked by the listener
     * in initListener, not here.
     */
    @OnClick({R.id.fl_title_left, R.id.fl_title_right, R.id.ll_gold_exchange, R.id.rl_bayviptips, R.id.tv_agreement, R.id.ll_contact_server, R.id.cb_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_title_left:
                finish();
                break;
            case R.id.fl_title_right:
                startActivity(new Intent(this, RechargeListActivity.class));
                break;
            case R.id.ll_gold_exchange:
                startActivity(new Intent(this, GoldExchangeActivity.class));
                break;
            case R.id.rl_bayviptips:
                startActivity(new Intent(this, VipActivity.class));
                break;
            case R.id.tv_agreement:
                // The browser screen receives the agreement page address and its display title
                // through the two key_browser extras.
                Intent intent = new Intent(this, WebBrowserActivity.class);
                intent.putExtra("key_browser_url", "https://www.recharge-site.example/policy/html/userTopUpAgreement.html");
                intent.putExtra("key_browser_title", getString(R.string.recharge_protocol_title));
                startActivity(intent);
                break;
        }
    }

    /**
     * 展示充值界面VIP提示
     */
    private void showVipDesc() {
        // Level 1 or below counts as no VIP for this hint: level 1 gets the no-VIP text, while
        // level 2 gets the buy-VIP text filled with the name for the stored VIP value.
        if (BusinessVip.getValidVipLevel() <= 1) {
            tvRechargeDesc.setText(getString(R.string.pay_no_vip_tips));
        } else {
            tvRechargeDesc.setText(String.format(getString(R.string.pay_buy_vip_tips), BusinessVip.getVipName(UserConfig.getInstance().getVip())));
        }
    }

    /**
     * 展示Vip标签
     */
    private void showVipTag() {
        // Uses a stricter cut-off than showVipDesc: only level 0 or below shows the open-VIP
        // label, so level 1 already shows the level-up label while its recharge hint still reads
        // as no VIP.
        if (BusinessVip.getValidVipLevel() < 1) {
            tvVipTag.setText(getString(R.string.vip_open_confirm));
        } else {
            tvVipTag.setText(getString(R.string.vip_quickly_level_up));
        }
    }

    private void initMagicIndicator7() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs evenly across the strip's width; the 0.65 pivot sets where
        // the selected tab is kept when the strip scrolls.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null guard lets the navigator count zero tabs if it is asked before
                // mFragments is built.
                return mFragments == null ? 0 : mFragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setTransPadding(-10, 0, -10, 0);
                simplePagerTitleView.setNormalColor(Color.parseColor("#80323233"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#323233"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab switches the pager page; the other direction, swipes
                        // moving the indicator, comes from ViewPagerHelper.bind below.
                        vpPayPage.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the underline at the fixed 27 dp width set below rather than
                // the tab's width; dip2px converts each dp value to pixels for the current screen
                // density.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 27));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#FFBB02"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, vpPayPage);
    }

    @Override
    public void onUpdated() {
        // Each call issues a fresh network request for the balance.
        requestFund();
    }

    private void requestFund() {

        UserFundReq userFundReq = new UserFundReq();
        userFundReq.setKey("YOUR_APP_KEY");
        // The request carries a nonce from RadomNum.getRadomNum(10) and a timestamp in whole
        // seconds, e.g. 12,345 ms becomes 12 after integer division.
        userFundReq.setNonce(RadomNum.getRadomNum(10));
        userFundReq.setMethod("get_user_fund");
        userFundReq.setTimestamp(System.currentTimeMillis() / 1000);
        userFundReq.setToken(UserConfig.getInstance().getUserToken());
        // The sign is computed from the finished request object, so it must stay after every other
        // setter; a field changed later would not be covered by it.
        userFundReq.setSign(MakeSign.sign(userFundReq));

        // The call runs on the IO scheduler and its result is delivered on the main thread, which
        // the TextView update below needs.
        RetrofitManager.getInstance().createService(PayPostReqINF.class)
                .postUserFundReq(userFundReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userFundBean -> {

                    // Errcode 0 means success: the new diamond count is shown and also stored in
                    // UserConfig, so later reads of the cached balance see it; any other code only
                    // shows a failure toast and leaves the old balance on screen.
                    if (userFundBean.getErrcode() == 0) {

                        tvBalanceNum.setText(String.valueOf(userFundBean.getData().getDiamonds()));

                        /**
                         * 更新余额
                         */
                        UserConfig.getInstance().setUserDiamond(userFundBean.getData().getDiamonds());

                    } else {

                        ToolToast.showToast(getString(R.string.request_fund_failed));
                    }
                }, throwable -> {
                    // Network or parsing errors end up here and are shown as the exception's own
                    // text.
                    ToastUtils.getshortToast(this, throwable.toString());
                });
    }

    /**
     * Returns the tracked checkbox state, which is true unless the user has unticked the box.
     */
    public boolean isAgreeRechargeProtocol() {
        return mIsAgreementChecked;
    }

    public void showAgreementText() {

        // Colors the text from character offset 7 to the end; the string resource must have at
        // least 7 characters in every locale, or setSpan throws.
        SpannableString s = new SpannableString(getString(R.string.recharge_agreement));
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#55C2FF")), 7, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvAgreement.setText(s);
    }
}
