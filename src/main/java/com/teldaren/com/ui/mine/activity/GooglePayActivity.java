/*
 * Shows the diamond recharge screen: the user's balance, a grid of purchasable packs, and links to
 * records, other payment pages, VIP and support. On start it loads the pack list for payment way 9
 * from the server, drops hidden packs, asks the store pay service for localized prices of the
 * remaining product names, and fills the grid; a separate signed request fetches the balance.
 * Tapping a pack while the agreement box is ticked creates a server order, launches the store
 * purchase with that order id, then posts the purchase receipt and signature back to the server,
 * retrying each second while that call fails. A sticky wallet-update event refetches the balance,
 * and closing the screen after such a refetch tells the mine screen to refresh.
 */
package com.teldaren.com.ui.mine.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.RechargeConfigReq;
import com.teldaren.com.base.api.bean.UserFundReq;
import com.teldaren.com.base.api.bean.inf.PayPostReqINF;
import com.teldaren.com.base.api.bean.inf.RechargeConfigINF;
import com.teldaren.com.base.api.user.UserService;
import com.teldaren.com.base.api.user.request.GoogleOrderParams;
import com.teldaren.com.base.api.user.request.GoogleReceiptParams;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.consts.HtmlConst;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitManager;
import com.teldaren.com.pay.IPayService;
import com.teldaren.com.pay.Inventory;
import com.teldaren.com.pay.PayManager;
import com.teldaren.com.pay.PayStatusListener;
import com.teldaren.com.pay.Purchase;
import com.teldaren.com.pay.QueryStatusListener;
import com.teldaren.com.pay.SkuDetails;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.tools.utils.MakeSign;
import com.teldaren.com.tools.utils.RadomNum;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.common.helper.BusinessVip;
import com.teldaren.com.ui.mine.bean.GooglePayOrderBean;
import com.teldaren.com.ui.mine.bean.GooglePayReceiptBean;
import com.teldaren.com.ui.mine.bean.RechargeCfgListBean;
import com.teldaren.com.ui.mine.bean.RechargeCfgListBean.DataBean;
import com.teldaren.com.ui.mine.bean.UserFundBean;
import com.teldaren.com.ui.mine.event.ActivityWalletUpdate;
import com.teldaren.com.ui.mine.event.FragmentMineRefresh;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GooglePayActivity extends ActivityBaseBusiness {

    @Bind(R.id.tv_title_center)
    TextView tvTitleCenter;
    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;
    @Bind(R.id.fl_title_right)
    FrameLayout flTitleRight;
    @Bind(R.id.tv_balance_num)
    TextView tvBalanceNum;
    @Bind(R.id.gv_pay_item)
    GridView gvPayItem;
    @Bind(R.id.tv_title_left)
    TextView tvTitleLeft;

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
     * Set to the isReceive flag of requestFund whenever a balance response arrives, so it is true
     * only after a refetch started by refreshGold; onDestroy reads it.
     */
    private boolean isPay = false;
    /**
     * Product names of the visible packs, in grid order, passed to the store query; it is only
     * appended to, once per config response.
     */
    private List<String> productList = new ArrayList<>();
    private MyPayAdapter myPayAdapter;
    /**
     * Last config response. Its data list is filtered in place, so grid positions index it
     * directly in the item click handler.
     */
    private RechargeCfgListBean cfgListBean;
    /**
     * Store details matched to productList by mergeProductInfo; items with no store entry are kept
     * as null, so positions match the config list.
     */
    private List<SkuDetails> mSkuDetailsList;

    /**
     * Pending one-second retry timer for the receipt upload, kept so cancelDelayConnect can
     * dispose it.
     */
    private Disposable mDelayDisposable;
    /**
     * Pack tapped most recently; initOrder stores it and its order response hands it to buySku.
     */
    private DataBean mSkuDetails;

    /**
     * Starts true, and init also ticks the box, so purchases are allowed until the user unticks
     * it.
     */
    private boolean mIsAgreementChecked = true;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_googlepay;
    }

    /**
     * Views are bound before EventBus registration because a sticky wallet-update event can be
     * delivered during register, and its handler writes to tvBalanceNum.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        ToolStatusbar.setStatusBarFullTransparent(this, true);
        // With a transparent status bar, the top bar's top margin grows by the status bar height
        // so the title sits below it; this cast expects rl_common_top to have Toolbar layout
        // params.
        Toolbar.LayoutParams params = (Toolbar.LayoutParams) ((RelativeLayout) findViewById(R.id.rl_common_top)).getLayoutParams();
        params.topMargin += ToolStatusbar.getStatusHeight(this);

        ButterKnife.bind(this);
        tvTitleCenter.setText(getString(R.string.recharge));
        EventBus.getDefault().register(this);
        initRes();
        init();

        // The same way value 9 is sent with the order request, the store query and the purchase.
        initRechargeConfig(9);
        requestFund(false);
        onItemClick();
    }

    /**
     * Mirrors the checkbox state into mIsAgreementChecked, which the grid click handler reads
     * before ordering.
     */
    @Override
    public void initListener() {
        cbAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
            this.mIsAgreementChecked = isChecked;
        });
    }

    /**
     * Every clickable id from the binder arrives here and is told apart by id. The checkbox case
     * does nothing because its state is tracked by the change listener. The browser pages receive
     * the user token in their query string, and the record page also receives the user id.
     */
    @Override
    @OnClick({R.id.fl_title_left, R.id.fl_title_right, R.id.ll_recharge_other, R.id.rl_payssion, R.id.rl_bayviptips, R.id.ll_gold_exchange, R.id.ll_contact_server, R.id.tv_agreement, R.id.cb_agreement})
    protected void onViewClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.cb_agreement:
                break;
            case R.id.tv_agreement:
                Intent webIntent = new Intent(GooglePayActivity.this, WebBrowserActivity.class);
                webIntent.putExtra("key_browser_url", "https://www.recharge-site.example/policy/html/userTopUpAgreement.html");
                webIntent.putExtra("key_browser_title", getString(R.string.recharge_protocol_title));
                startActivity(webIntent);
                break;
            case R.id.fl_title_left:
                finish();
                break;
            case R.id.ll_gold_exchange:
                startActivity(new Intent(this, GoldExchangeActivity.class));
                break;
            case R.id.fl_title_right:
                Intent webBrowserActivity = new Intent(this, WebBrowserActivity.class);
                webBrowserActivity.putExtra("key_browser_url", HtmlConst.HTML_RECHARGE_RECORD + "?token=" + UserConfig.getInstance().getUserToken() + "&uid=" + UserConfig.getInstance().getUserId());
                webBrowserActivity.putExtra("key_browser_title", getString(R.string.record));
                startActivity(webBrowserActivity);
                break;
            case R.id.ll_recharge_other:
                startActivity(new Intent(this, WebBrowserActivity.class).putExtra("key_browser_url", HtmlConst.HTML_OTHER_RECHARGE + "?token=" + UserConfig.getInstance().getUserToken()).putExtra("key_browser_title", getString(R.string.purchase)));
                break;
            case R.id.rl_payssion:
                Intent webBrowserActivity3 = new Intent(this, WebBrowserActivity.class);
                webBrowserActivity3.putExtra("key_browser_url", HtmlConst.HTML_RECHARGE_PAYSSION + "?token=" + UserConfig.getInstance().getUserToken());
                webBrowserActivity3.putExtra("key_browser_title", getString(R.string.purchase));
                startActivity(webBrowserActivity3);
                break;
            case R.id.rl_bayviptips:
                startActivity(new Intent(this, VipActivity.class));
                break;
            case R.id.ll_contact_server:
                Intent webBrowserActivity1 = new Intent(this, WebBrowserActivity.class);
                webBrowserActivity1.putExtra("key_browser_url", HtmlConst.HTML_CONTRACT_SERVER + "?token=" + UserConfig.getInstance().getUserToken());
                webBrowserActivity1.putExtra("key_browser_title", getString(R.string.mine_customer_service));
                startActivity(webBrowserActivity1);
                break;
        }
    }

    /**
     * Clearing the grid selector removes the default highlight on tapped cells. The box is checked
     * only after the listener is installed, so the flag follows the box even if the layout starts
     * it unchecked.
     */
    private void init() {
        gvPayItem.setSelector(new ColorDrawable(Color.TRANSPARENT));
        showVipDesc();
        showVipTag();

        cbAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
            this.mIsAgreementChecked = isChecked;
        });

        cbAgreement.setChecked(true);
    }

    /**
     * A server order is created first so that its numeric order id can travel with the store
     * purchase and later with the receipt. If the server reports failure, this method starts no
     * purchase.
     */
    private void initOrder(DataBean cfgListBean, final int position) {
        this.mSkuDetails = cfgListBean;
        GoogleOrderParams googleOrderParams = new GoogleOrderParams();
        googleOrderParams.setPlatform("Android");
        googleOrderParams.setWay(9);
        googleOrderParams.setProdname(cfgListBean.getProdname());
        RetrofitManager.getInstance().createService(UserService.class)
                .googleOrder(CustomRequestBody.create(googleOrderParams))
                .compose(ToolRx.processDefault(this))
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(new BaseObserver<String>() {
                    @Override
                    protected void onResponse(boolean isSuccess, String json) {
                        if (isSuccess) {
                            GooglePayOrderBean googleOrderBean = new Gson().fromJson(json, GooglePayOrderBean.class);
                            int orderid = googleOrderBean.getData().getOrderid();
                            buySku(mSkuDetails, orderid, position);
                        }
                    }
                });
    }

    /**
     * Returns the first run of non-digit characters as the currency part of a price. For example,
     * "$4.99" gives "$", while a string with no non-digit character, such as "499", falls back to
     * "USD".
     */
    public String splitPrice(String price) {
        String p = "\\D+";
        Pattern pattern = Pattern.compile(p);
        Matcher matcher = pattern.matcher(price);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return "USD";
    }

    /**
     * For Arabic the back arrow is rotated 180 degrees so it points the other way in a
     * right-to-left layout.
     */
    private void initRes() {
        tvTitleRight.setText(getString(R.string.pay_history));
        if (UserConfig.getInstance().getLanguage().equals("ar")) {
            tvTitleLeft.setRotation(180);
        }
    }

    /**
     * Because the subscription is sticky, an update posted before this screen opened is still
     * delivered on registration. The refetch passes true, which later sets isPay.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshGold(ActivityWalletUpdate activityWalletUpdate) {
        requestFund(true);
    }

    /**
     * The mine screen is told to refresh only if a balance refetch from a wallet update completed
     * here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isPay) {
            EventBus.getDefault().post(new FragmentMineRefresh());
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * The agreement check runs before any network call, so an unticked box only shows a tip.
     * position indexes the filtered config list, which lines up with the grid because the adapter
     * is built from that same list.
     */
    private void onItemClick() {
        this.gvPayItem.setOnItemClickListener((parent, view, position, id) -> {
            if (!isAgreeRechargeProtocol()) {
                ToolToast.showToast(getString(R.string.recharge_protocol_tips));
                return;
            }
            DataBean cfg = cfgListBean.getData().get(position);
            initOrder(cfg, position);
        });
    }

    /**
     * Only English gets the dollar sign; every other language, Arabic included, gets the rupee
     * sign.
     */
    private static String getMoneyUnit() {
        String lang = UserConfig.getInstance().getLanguage();
        return lang.equals("en") ? "$" : "₹";
    }

    /**
     * Divides as float and formats to two decimals; getView passes a pack amount over 100, so 499
     * gives "4.99".
     */
    public static String txfloat(int paramInt1, int paramInt2) {
        return new DecimalFormat("0.00").format((float) paramInt1 / paramInt2);
    }

    private void commitAppsflire(float price1, String countryCode, String priceCurrency, String affCo, String state) {
    }

    /**
     * Grid adapter over the visible packs. skuDetailsList is either null or index-aligned with
     * payItemList, with null entries for packs the store did not return.
     */
    private class MyPayAdapter extends BaseAdapter {
        Context ctx;
        List<DataBean> payItemList;

        private List<SkuDetails> skuDetailsList;

        public MyPayAdapter(Context ctx, List<DataBean> payItemList,
                            List<SkuDetails> skuDetailsList) {
            this.ctx = ctx;
            this.payItemList = payItemList;
            this.skuDetailsList = skuDetailsList;
        }

        @Override
        public int getCount() {
            return payItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return payItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * These view fields hold the views of the cell being bound.
         */
        private TextView count_dou;
        private TextView my_price;
        private TextView my_org_price;
        private TextView tvDiamondMore;

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
        public View getView(final int position, View convertView, final ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.userinfo_grid_pay_item, parent, false);

                // Each cell is a third of the screen width less 56dp, and its height is 77/101 of
                // that width. For example, on a 1080px screen at 3x density, 56dp is 168px, which
                // gives cells 304px wide and 231px tall. Only newly inflated views get these
                // params; recycled views keep theirs.
                int padding = (ToolScreen.getScreenWidth(ctx) - ToolSize.dp2Px(ctx, 56)) / 3;
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(padding, padding * 77 / 101);
                convertView.setLayoutParams(layoutParams);
            }
            // The views are looked up again on every call, recycled cells included, so these
            // fields refer only to the cell currently being bound.
            count_dou = (TextView) convertView.findViewById(R.id.my_count_dou);
            my_price = (TextView) convertView.findViewById(R.id.my_price);
            my_org_price = (TextView) convertView.findViewById(R.id.my_org_price);
            tvDiamondMore = (TextView) convertView.findViewById(R.id.tv_diamond_more);
            try {
                DataBean payItemBeen = payItemList.get(position);
                // With store details the localized store price is shown; without them the price is
                // built from the config amount over 100.
                if (skuDetailsList == null || skuDetailsList.get(position) == null) {
                    my_price.setText(getMoneyUnit() + txfloat(payItemBeen.getAmount(), 100));
                } else {
                    String price = skuDetailsList.get(position).getPrice();
                    my_price.setText(price);
                }
                count_dou.setText(String.valueOf(payItemBeen.getDiamonds()));
                if (skuDetailsList == null || skuDetailsList.get(position) == null) {
                    my_price.setText("$" + txfloat(payItemBeen.getAmount(), 100));
                } else {
                    String price = skuDetailsList.get(position).getPrice();
                    my_price.setText(price);
                }
                // The bonus label shows only for a positive bonus; otherwise it is hidden, so a
                // recycled cell does not keep an old bonus.
                if (payItemBeen.getGive_diamonds() > 0) {
                    tvDiamondMore.setVisibility(View.VISIBLE);
                    tvDiamondMore.setText(String.format(ctx.getString(R.string.recharge_diamond_more_counts), ToolText.format(payItemBeen.getGive_diamonds())));
                } else {
                    tvDiamondMore.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // A failure while filling a cell is only logged, so that cell may stay partly
                // filled while the rest of the grid still draws.
                e.printStackTrace();
            }
            return convertView;
        }
    }

    /**
     * The grid is built on both outcomes. On a query failure it gets no store details, so prices
     * fall back to config amounts. If no service is registered under "pay", no query runs and the
     * grid stays empty.
     */
    private void getProductsFromGooglePlay(List<String> productList, List<RechargeCfgListBean.DataBean> finalDataList) {
        IPayService payService = (IPayService) PayManager.getInstance().findServiceImp("pay");
        if (payService != null) {
            payService.query(this, 9, new QueryStatusListener() {
                @Override
                public void queryInventoryFailed(int status, String msg) {
                    if (finalDataList != null && gvPayItem != null) {
                        myPayAdapter = new MyPayAdapter(GooglePayActivity.this, finalDataList, null);
                        gvPayItem.setAdapter(myPayAdapter);
                    }
                }

                @Override
                public void queryInventoryFinished(Inventory inventory) {
                    mSkuDetailsList = mergeProductInfo(inventory, productList);
                    if (finalDataList != null && gvPayItem != null) {
                        myPayAdapter = new MyPayAdapter(GooglePayActivity.this, finalDataList, mSkuDetailsList);
                        gvPayItem.setAdapter(myPayAdapter);
                    }
                }
            }, productList);
        }
    }

    /**
     * Looks up each product in the inventory and tags it with its product name; products the
     * inventory lacks are kept as null entries. Returns null for a null or empty list.
     */
    public List<SkuDetails> mergeProductInfo(Inventory inventory, List<String> productList) {
        if (productList == null || productList.size() == 0) {
            return null;
        }
        List<SkuDetails> skuDetailsList = new ArrayList<>();
        for (String product : productList) {
            SkuDetails skuDetails = inventory.getSkuDetails(product);
            if (skuDetails != null) {
                skuDetails.setId(product);
            }
            skuDetailsList.add(skuDetails);
        }
        return skuDetailsList;
    }

    /**
     * Only success moves on, to the receipt upload. A purchase failure is logged and toasted with
     * its code, and the consume callbacks are only logged. If no pay service is found, nothing
     * happens.
     */
    private void buySku(final DataBean bean, final int orderid, final int position) {
        IPayService payService = (IPayService) PayManager.getInstance().findServiceImp("pay");
        if (payService != null) {
            payService.pay(this, 9, bean.getProdname(), String.valueOf(orderid), new PayStatusListener() {
                @Override
                public void payFail(int code, String msg) {
                    LogUtils.loge("buySkupayFail" + code + msg);
                    ToastUtils.showTaost(GooglePayActivity.this, "buySkupayFail" + code + msg);
                }

                @Override
                public void consumeFail(int code, String msg) {
                    LogUtils.loge("buySkuconsumeFail" + code + msg);
                }

                @Override
                public void consumeSuccess(final String data) {
                    LogUtils.loge("buySkuconsumeSuccess" + data);
                }

                @Override
                public void success(Purchase purchase) {
                    LogUtils.loge("buySkusuccess");
                    finishOrder(purchase, orderid, position);
                }
            });
        }
    }

    /**
     * The receipt is the purchase's original JSON plus its signature, tied to the server order id.
     * A successful call with errcode 0 shows the new balance from the response, while any other
     * errcode only shows the message and is not retried. A failed call is retried after a delay,
     * with no limit on attempts.
     */
    private void finishOrder(final Purchase purchase, final int orderid, final int position) {
        GoogleReceiptParams googleReceiptParams = new GoogleReceiptParams();
        googleReceiptParams.setOrderid(orderid);
        googleReceiptParams.setReceipt(purchase.getOriginalJson());
        googleReceiptParams.setSignature(purchase.getSignature());
        RetrofitManager.getInstance().createService(UserService.class)
                .googleRecript(CustomRequestBody.create(googleReceiptParams))
                .compose(ToolRx.processDefault(this))
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(new BaseObserver<String>() {
                    @Override
                    protected void onResponse(boolean isSuccess, String json) {
                        if (isSuccess) {
                            GooglePayReceiptBean googleReceiptBean = new Gson().fromJson(json, GooglePayReceiptBean.class);
                            if (googleReceiptBean.getErrcode() == 0) {
                                ToastUtils.getshortToast(GooglePayActivity.this, getString(R.string.pay_success));
                                tvBalanceNum.setText(String.valueOf(googleReceiptBean.getData().getDiamonds()));
                            } else {
                                ToastUtils.getshortToast(GooglePayActivity.this, googleReceiptBean.getErrmsg());
                            }
                        } else {
                            delayRequest(purchase, orderid, position);
                        }
                    }
                });
    }

    /**
     * The timer fires after one second on an io thread. finishOrder's own chain then delivers its
     * result on the main thread, so its UI updates still run there.
     */
    private void delayRequest(Purchase purchase, int orderid, int position) {
        mDelayDisposable = Single.timer(1, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe((l) -> {
                    cancelDelayConnect();
                    finishOrder(purchase, orderid, position);
                });
    }

    /**
     * Disposes the timer that just fired and clears the field before the next attempt, so at most
     * one retry timer is held at a time.
     */
    private void cancelDelayConnect() {
        if (mDelayDisposable != null && !mDelayDisposable.isDisposed()) {
            mDelayDisposable.dispose();
            mDelayDisposable = null;
        }
    }


    /*余额*/
    private void requestFund(final boolean isReceive) {
        // The key, a random nonce, the method name, a timestamp in seconds and the token are set
        // first, because the sign is computed from the filled request and must come last.
        // isReceive is copied into isPay on any server response, including an error code, but not
        // on a network error.
        UserFundReq fundReq = new UserFundReq();
        fundReq.setKey("YOUR_APP_KEY");
        fundReq.setNonce(RadomNum.getRadomNum(10));
        fundReq.setMethod("get_user_fund");
        fundReq.setTimestamp(System.currentTimeMillis() / 1000);
        fundReq.setToken(UserConfig.getInstance().getUserToken());
        fundReq.setSign(MakeSign.sign(fundReq));
        RetrofitManager.getInstance().createService(PayPostReqINF.class)
                .postUserFundReq(fundReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    isPay = isReceive;
                    if (bean.getErrcode() == 0) {
                        UserFundBean userFundBean = bean;
                        tvBalanceNum.setText(String.valueOf(userFundBean.getData().getDiamonds()));
                    } else {
                        ToolToast.showToast(getString(R.string.request_fund_failed));
                    }
                }, e -> ToastUtils.getshortToast(GooglePayActivity.this, e.toString()));
    }

    /*初始化充值列表*/
    private void initRechargeConfig(int way) {
        // Hidden packs are removed in place, and i steps back after each removal so the item
        // shifted into slot i is checked next. For example, with packs [A hidden, B visible],
        // removing A moves B to index 0, and i-- makes the next pass check it. productList takes
        // names only from visible packs, so it lines up with the filtered list.
        RechargeConfigReq fundReq = new RechargeConfigReq();
        fundReq.setMethod("get_recharge_config");
        fundReq.setType(way);
        RetrofitManager.getInstance().createService(RechargeConfigINF.class)
                .postLoginReq(CustomRequestBody.create(fundReq))
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(cfgListBean -> {
                    this.cfgListBean = cfgListBean;
                    if (GooglePayActivity.this.cfgListBean.getErrcode() == 0) {
                        List<DataBean> finalDataList = GooglePayActivity.this.cfgListBean.getData();
                        for (int i = 0; i < finalDataList.size(); i++) {
                            if (finalDataList.get(i).isVisible()) {
                                productList.add(String.valueOf(finalDataList.get(i).getProdname()));
                            } else {
                                finalDataList.remove(i);
                                i--;
                            }
                        }
                        // This chain has no observeOn, so the store query and grid setup are moved
                        // onto the UI thread explicitly.
                        runOnUiThread(() -> {
                            getProductsFromGooglePlay(productList, finalDataList);
                        });
                    } else {
                        ToastUtils.getshortToast(GooglePayActivity.this, GooglePayActivity.this.cfgListBean.getErrmsg());
                    }
                }, e -> ToastUtils.getshortToast(GooglePayActivity.this, e.toString()));
    }

    /**
     * Levels 1 and below get the no-VIP text; higher levels get text formatted with the name for
     * the user's VIP value.
     */
    private void showVipDesc() {
        int vipLevel = BusinessVip.getValidVipLevel();
        if (vipLevel <= 1) {
            tvRechargeDesc.setText(getString(R.string.pay_no_vip_tips));
        } else {
            String vipName = BusinessVip.getVipName(UserConfig.getInstance().getVip());
            String showDesc = String.format(getString(R.string.pay_buy_vip_tips), vipName);
            tvRechargeDesc.setText(showDesc);
        }
    }

    /**
     * The threshold here is below 1 rather than 1 and below, so a level-1 user gets the level-up
     * label here but the no-VIP description from showVipDesc.
     */
    private void showVipTag() {
        int vipLevel = BusinessVip.getValidVipLevel();
        if (vipLevel < 1) {
            tvVipTag.setText(getString(R.string.vip_open_confirm));
        } else {
            tvVipTag.setText(getString(R.string.vip_quickly_level_up));
        }
    }

    // 准备开始请求数据时用户是否已同意充值协议
    public boolean isAgreeRechargeProtocol() {
        // Returns the flag that the checkbox change listener keeps equal to the box's checked
        // state.
        return mIsAgreementChecked;
    }
}
