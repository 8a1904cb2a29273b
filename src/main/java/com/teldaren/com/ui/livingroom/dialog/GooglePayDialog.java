/*
 * Shows a bottom-sheet recharge dialog that lists diamond packages and runs a store purchase for
 * the one the user taps. On bind it shows the cached diamond balance and a VIP hint, fetches the
 * package list from the server and drops hidden entries, then asks the pay service for store
 * prices before filling the grid. A tap creates a server order, starts the store purchase with
 * that order id, and sends the receipt and signature back. A successful receipt updates the
 * balance and reports a purchase event. The grid position is the shared key that ties the package
 * list, the store details and the analytics values together through these steps.
 */
package com.teldaren.com.ui.livingroom.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.internal.zzahg;
import com.google.gson.Gson;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.RechargeConfigReq;
import com.teldaren.com.base.api.bean.inf.RechargeConfigINF;
import com.teldaren.com.base.api.user.request.GoogleOrderParams;
import com.teldaren.com.base.api.user.request.GoogleReceiptParams;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitManager;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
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
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.common.helper.BusinessVip;
import com.teldaren.com.ui.mine.activity.VipActivity;
import com.teldaren.com.ui.mine.activity.WebBrowserActivity;
import com.teldaren.com.ui.mine.bean.GooglePayOrderBean;
import com.teldaren.com.ui.mine.bean.GooglePayReceiptBean;
import com.teldaren.com.ui.mine.bean.RechargeCfgListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A dialog fragment whose layout, style, gravity and width come from the overrides at the end of
 * the class, and whose views are wired in bindView.
 */
@SuppressLint("ValidFragment")
public class GooglePayDialog extends BaseDialogFragment {

    private GridView gvPayItem;
    private MyPayAdapter myPayAdapter;
    /**
     * Product names of the visible packages, in server order; init appends to it once per dialog
     * and it is never cleared.
     */
    private List<String> productList = new ArrayList<>();
    /**
     * The last package-config response, kept so that later clicks and the receipt step can look up
     * a package by grid position.
     */
    private RechargeCfgListBean cfgListBean;
    private Context mContext;
    private Activity mActivity;
    private int mUid;
    /**
     * Static, so one value is shared by every instance and is also readable from the static
     * adapter class; setRoomId writes it.
     */
    private static int mRoomId;

    /**
     * The package the user last tapped, stored by initOrder and read when the order response
     * arrives.
     */
    private RechargeCfgListBean.DataBean mSkuDetails;
    /**
     * Store details matched to productList by mergeProductInfo; stays null if the store query
     * fails.
     */
    private List<SkuDetails> mSkuDetailsList;
    private ImageView ivVipTag;

    private TextView tvRechargeDesc;
    private TextView tvDiamond;
    /**
     * Starts true and nothing here changes it, so the agreement check on a tap passes unless this
     * is set elsewhere.
     */
    private boolean mIsAgreementChecked = true;  // default true
    private TextView tvAgreement;
    private ImageView ivBack;

    /**
     * mContext is later cast to Activity and ActivityRx, so the host must be both for querying,
     * paying and the network calls to work.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Finds the views first, because init writes to tvDiamond and tvRechargeDesc and sets the grid
     * listener.
     */
    @Override
    public void bindView(View rootView) {
        ivBack = (ImageView) rootView.findViewById(R.id.iv_return);
        gvPayItem = (GridView) rootView.findViewById(R.id.gv_pay_item);
        tvAgreement = (TextView) rootView.findViewById(R.id.tv_agreement);
        tvRechargeDesc = (TextView) rootView.findViewById(R.id.tv_recharge_desc);
        tvDiamond = (TextView) rootView.findViewById(R.id.tv_user_diamond);
        ivVipTag = (ImageView) rootView.findViewById(R.id.iv_pay_vip);
        TextView tvAskServer = (TextView) rootView.findViewById(R.id.tv_ask_server);

        init();
        ToolView.setOnClickListener(this::onViewClick, ivBack, ivVipTag, tvAskServer, tvAgreement,
                rootView.findViewById(R.id.fl_customer));
    }

    /**
     * The tag argument is ignored; every call shows the dialog under the fixed tag "pickphoto".
     */
    public void show(FragmentManager manager, Object tag) {
        this.show(manager, "pickphoto");
    }

    /**
     * Back closes with dismissAllowingStateLoss, so it does not throw if state has already been
     * saved; the customer view and the ask-server text are registered but match no case here.
     */
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_agreement:
                final Intent intent = new Intent(getContext(), WebBrowserActivity.class);
                intent.putExtra("key_browser_url", "https://www.livestream.example/policy/html/userTopUpAgreement.html");
                intent.putExtra("key_browser_title", getString(R.string.recharge_protocol_title));
                startActivity(intent);
                break;
            case R.id.iv_pay_vip:
                Intent intentVip = new Intent(mContext, VipActivity.class);
                intentVip.putExtra("key_vip_room_id", mRoomId);
                mContext.startActivity(intentVip);
                break;
        }
    }

    /**
     * Runs once from bindView: balance from the cached user config, click handling, then the async
     * package load and the VIP hint.
     */
    private void init() {
        //去除gridview的点击背景
        gvPayItem.setSelector(new ColorDrawable(0));
        tvDiamond.setText(String.valueOf(UserConfig.getInstance().getUserDiamond()));
        onItemClick();
        // Passes way 9, the same value later sent to the store query, the order request and the
        // pay call.
        initRechargeConfig(9);
        showVipDesc();
    }

    /**
     * Posts a get_recharge_config request for the given way and, on success, starts the store
     * price lookup with the visible packages.
     */
    private void initRechargeConfig(int way) {
        RechargeConfigReq configReq = new RechargeConfigReq();
        configReq.setMethod("get_recharge_config");
        configReq.setType(way);
        RetrofitManager.getInstance().createService(RechargeConfigINF.class)
                .postLoginReq(CustomRequestBody.create(configReq))
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(rechargeCfgListBean -> {
                    // Stored before the error check, so even a failed response replaces the config
                    // used by later clicks.
                    cfgListBean = rechargeCfgListBean;
                    if (cfgListBean.getErrcode() == 0) {
                        List<RechargeCfgListBean.DataBean> newList = cfgListBean.getData();
                        // Removing an entry shifts the rest left, so i is stepped back to revisit
                        // the same index: for [A visible, B hidden, C visible], B is removed at
                        // i=1, i drops to 0, then the loop reaches C at i=1, leaving [A, C] and
                        // productList [A, C].
                        for (int i = 0; i < newList.size(); i++) {
                            if (newList.get(i).isVisible()) {
                                productList.add(String.valueOf(newList.get(i).getProdname()));
                            } else {
                                newList.remove(i);
                                i--;
                            }
                        }
                        // Hands off to the UI thread before the store query, which needs the
                        // Activity and later sets the grid adapter.
                        zzahg.runOnUiThread(() -> {
                            getProductsFromGooglePlay(productList, newList);
                        });

                    } else {
                        // A nonzero errcode shows the server's own message and leaves the grid
                        // empty.
                        ToastUtils.getshortToast(mContext, cfgListBean.getErrmsg());
                    }
                }, throwable -> {
                    // Network or parse failures show the throwable's text as a toast.
                    ToastUtils.getshortToast(mContext, throwable.toString());
                });
    }

    /**
     * The tapped position is used as an index into cfgListBean's data, so it matches the grid only
     * while that list holds the same entries, in the same order, as the adapter's list.
     */
    private void onItemClick() {
        gvPayItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // check user protocol agree or not
                if (!isAgreeRechargeProtocol()) {
                    ToolToast.showToast(getString(R.string.recharge_protocol_tips));
                    return;
                }

                // The position is passed on so the receipt step can find the same package's amount
                // and store details again.
                RechargeCfgListBean.DataBean bean = cfgListBean.getData().get(position);
                initOrder(bean, position);
            }
        });
    }

    /**
     * Fills the grid whether or not the store answers: on failure the adapter gets no store
     * details and shows server prices; on success it gets the merged details. If no pay service is
     * registered, nothing is shown.
     */
    private void getProductsFromGooglePlay(final List<String> productList, final List<RechargeCfgListBean.DataBean> mValueList) {
        IPayService service = (IPayService) PayManager.getInstance().findServiceImp("pay");
        if (service != null) {
            service.query((Activity) mContext, 9, new QueryStatusListener() {
                @Override
                public void queryInventoryFailed(int errorCode, String msg) {
                    // Both callbacks skip the adapter if the grid view is not bound or the package
                    // list is absent.
                    if (mValueList != null && gvPayItem != null) {
                        myPayAdapter = new MyPayAdapter(mContext, mValueList, null);
                        gvPayItem.setAdapter(myPayAdapter);
                    }
                }

                @Override
                public void queryInventoryFinished(Inventory inventory) {
                    // Kept in the field because the receipt step reads currency and SKU from it by
                    // position.
                    mSkuDetailsList = mergeProductInfo(inventory, productList);
                    if (mValueList != null && gvPayItem != null) {
                        myPayAdapter = new MyPayAdapter(mContext, mValueList, mSkuDetailsList);
                        gvPayItem.setAdapter(myPayAdapter);
                    }
                }
            }, productList);
        }
    }


    /**
     * 组装价格根据productID信息id
     */
    public List<SkuDetails> mergeProductInfo(final Inventory inventory, List<String> productList) {
        // Returns null for a missing or empty product list, which the adapter treats like a failed
        // query and shows server prices.
        if (productList == null || productList.size() == 0) {
            return null;
        }
        List<SkuDetails> detailsList = new ArrayList<>();
        for (String prodname : productList) {
            // Only names the store returns details for are added, in productList order; with every
            // name found, index i matches visible package i, but an unknown name makes the list
            // shorter and shifts later entries.
            SkuDetails skuDetails = inventory.getSkuDetails(prodname);
            if (skuDetails != null) {
                // Tags each detail with its product name.
                skuDetails.setId(prodname);
                detailsList.add(skuDetails);
            }
        }
        return detailsList;
    }

    /**
     * Step one of a purchase: asks the server for an order id for the tapped package's product
     * name on platform "Android", way 9.
     */
    private void initOrder(RechargeCfgListBean.DataBean bean, final int position) {
        // Saved in a field because the response callback reads it from there.
        this.mSkuDetails = bean;
        final GoogleOrderParams params = new GoogleOrderParams();
        params.setPlatform("Android");
        params.setWay(9);
        params.setProdname(bean.getProdname());
        RetrofitServiceManager.getInstance().getUserService()
                .googleOrder(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault((ActivityRx) mContext))
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(new BaseObserver<String>() {
                    @Override
                    protected void onResponse(boolean isSuccess, String t) {
                        if (isSuccess) {
                            // The raw response string is parsed here, and its numeric order id is
                            // what the store purchase and the receipt are both keyed to.
                            GooglePayOrderBean googlePayOrderBean = new Gson().fromJson(t, GooglePayOrderBean.class);
                            buySku(mSkuDetails, googlePayOrderBean.getData().getOrderid(), position);
                        }
                    }
                });
    }

    /**
     * Writes the static field, so it also changes the value seen by any other instance and by the
     * adapter's text colouring.
     */
    public void setRoomId(int roomId) {
        mRoomId = roomId;
    }

    /**
     * Step two: starts the store purchase with the order id as a string; only a successful
     * purchase moves on to finishOrder, and the other callbacks only log.
     */
    private void buySku(final RechargeCfgListBean.DataBean bean, final int orderid, final int position) {
        IPayService service = (IPayService) PayManager.getInstance().findServiceImp("pay");
        if (service != null) {
            service.pay((Activity) mContext, 9, bean.getProdname(), String.valueOf(orderid), new PayStatusListener() {
                @Override
                public void success(Purchase purchase) {
                    LogUtils.loge("buySkusuccess");
                    // Passes the store Purchase on so its original JSON and signature can be sent
                    // to the server.
                    finishOrder(purchase, orderid, position);
                }

                @Override
                public void consumeSuccess(String message) {
                    LogUtils.loge("buySkuconsumeSuccess" + message);
                }

                @Override
                public void payFail(int errorCode, String msg) {
                    LogUtils.loge("buySkupayFail" + errorCode + msg);
                }

                @Override
                public void consumeFail(int errorCode, String msg) {
                    LogUtils.loge("buySkuconsumeFail" + errorCode + msg);
                }
            });
        }
    }

    /**
     * Step three: sends the order id, the purchase's original JSON as the receipt, and its
     * signature to the server, then updates the balance from the reply.
     */
    private void finishOrder(final Purchase purchase, final int orderid, final int position) {
        final GoogleReceiptParams params1 = new GoogleReceiptParams();
        params1.setOrderid(orderid);
        params1.setReceipt(purchase.getOriginalJson());
        params1.setSignature(purchase.getSignature());
        RetrofitServiceManager.getInstance().getUserService()
                .googleRecript(CustomRequestBody.create(params1))
                .compose(ToolRx.processDefault((ActivityRx) mContext))
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(new BaseObserver<String>() {
                    @Override
                    protected void onResponse(boolean isSuccess, String t) {
                        if (isSuccess) {
                            GooglePayReceiptBean googlePayReceiptBean = new Gson().fromJson(t, GooglePayReceiptBean.class);
                            // errcode 0 means the server credited the purchase; any other value
                            // shows the server's message and leaves the balance unchanged.
                            if (googlePayReceiptBean.getErrcode() == 0) {
                                ToastUtils.getshortToast(mContext, mContext.getString(R.string.pay_success));
                                // The server's diamond total replaces the shown balance and the
                                // cached one, so the next dialog starts from it.
                                tvDiamond.setText(String.valueOf(googlePayReceiptBean.getData().getDiamonds()));
                                UserConfig.getInstance().setUserDiamond(googlePayReceiptBean.getData().getDiamonds());
                            } else {
                                ToastUtils.getshortToast(mContext, googlePayReceiptBean.getErrmsg());
                            }
                        } else {
                            ToastUtils.getshortToast(mContext, mContext.getString(R.string.data_error));
                        }

                        // Parses the same response a second time and, on errcode 0, also sends the
                        // purchase event built from the package at this position.
                        if (isSuccess) {
                            GooglePayReceiptBean googlePayReceiptBean = new Gson().fromJson(t, GooglePayReceiptBean.class);
                            if (googlePayReceiptBean.getErrcode() == 0) {
                                ToastUtils.getshortToast(mContext, mContext.getString(R.string.pay_success));
                                tvDiamond.setText(String.valueOf(googlePayReceiptBean.getData().getDiamonds()));
                                // Amount comes from the package config and is widened from int to
                                // float; currency and SKU come from the store details at the same
                                // index, so this needs mSkuDetailsList to be non-null and aligned
                                // with the package list.
                                commitAppsflire(cfgListBean.getData().get(position).getAmount(), mSkuDetailsList.get(position).getPriceCurrencyCode(), mSkuDetailsList.get(position).getSku(),
                                        String.valueOf(orderid), purchase.getOrderId());
                            } else {
                                ToastUtils.getshortToast(mContext, googlePayReceiptBean.getErrmsg());
                            }
                        } else {
                            ToastUtils.getshortToast(mContext, mContext.getString(R.string.data_error));
                        }
                    }
                });
    }

    /**
     * Builds the standard af_purchase event map with one unit, then hands it to the analytics SDK
     * with the dialog's context.
     */
    private void commitAppsflire(float revenue, String af_currency, String contentid, String orderid, String
            purchaseid) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_revenue", revenue);
        eventValue.put("af_currency", af_currency);
        // Each purchase buys one package, so the quantity is fixed at 1.
        eventValue.put("af_quantity", 1);
        eventValue.put("af_content_id", contentid);
        eventValue.put("order_id", orderid);
        // Holds the store's own order id, while order_id holds the server's order id, so both
        // sides of the purchase can be matched.
        eventValue.put("af_receipt_id", purchaseid);
        AppsFlyerLib.getInstance().trackEvent(mContext, "af_purchase", eventValue);
    }

    /**
     * Grid adapter with one cell per visible package; it shows the store price when store details
     * are present, otherwise the server amount.
     */
    private static class MyPayAdapter extends BaseAdapter {
        Context ctx;
        List<RechargeCfgListBean.DataBean> payItemList;
        private LayoutInflater layoutInflater;
        private TextView count_dou;
        private TextView my_price;
        private TextView my_org_price;
        private List<SkuDetails> skuDetailsList;
        private TextView tvDiamondMore;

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
            // The position doubles as the id, which is what onItemClick indexes by.
            return position;
        }

        public MyPayAdapter(Context ctx, List<RechargeCfgListBean.DataBean> payItemList,
                            List<SkuDetails> mSkuDetailsList) {
            this.ctx = ctx;
            // Falls back to the application context if ctx is null; only layoutInflater uses this
            // fallback, while getView inflates with ctx.
            Context context = ctx == null ? ApplicationBase.getContext() : ctx;
            this.payItemList = payItemList;
            layoutInflater = LayoutInflater.from(context);
            this.skuDetailsList = mSkuDetailsList;
        }

        @SuppressLint({"StringFormatInvalid"})
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New cells get a fixed size: width is the screen width minus 60dp, split three ways,
            // height is width times 70/106. At 1080px with dp2Px(60)=180 this gives (1080-180)/3 =
            // 300 wide and 300*70/106 = 198 tall.
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.userinfo_grid_pay_item, parent, false);

                int width = (ToolScreen.getScreenWidth(ctx) - ToolSize.dp2Px(ctx, 60.0F)) / 3;
                convertView.setLayoutParams(new AbsListView.LayoutParams(width, width * 70 / 106));
            }
            // Views are found again on every call and stored in fields that each call overwrites,
            // so the fields only hold the last cell bound.
            count_dou = (TextView) convertView.findViewById(R.id.my_count_dou);
            my_price = (TextView) convertView.findViewById(R.id.my_price);
            my_org_price = (TextView) convertView.findViewById(R.id.my_org_price);
            tvDiamondMore = (TextView) convertView.findViewById(R.id.tv_diamond_more);

            // Any exception while binding is printed and the cell is returned with whatever it
            // held, so a bad index leaves a blank or recycled cell instead of a crash.
            try {
                RechargeCfgListBean.DataBean bean = payItemList.get(position);

                count_dou.setText(ToolText.format(bean.getDiamonds()));
                // With no store details the amount is treated as hundredths: 499 shows as the
                // currency sign plus "4.99".
                if (null == this.skuDetailsList) {
                    my_price.setText(getMoneyUnit() + txfloat(bean.getAmount(), 100));
                } else {
                    // Uses the store's price string for this position, which already includes its
                    // currency.
                    String price = this.skuDetailsList.get(position).getPrice();
                    my_price.setText(price);
                }
                // Bonus diamonds show in a badge only when greater than zero; otherwise it is
                // hidden so recycled cells do not keep an old badge.
                if (bean.getGive_diamonds() > 0) {
                    tvDiamondMore.setVisibility(View.VISIBLE);
                    tvDiamondMore.setText(String.format(ctx.getString(R.string.recharge_diamond_more_counts),
                            ToolText.format(bean.getGive_diamonds())));
                } else {
                    tvDiamondMore.setVisibility(View.GONE);
                }
                // A positive room id switches to white and half-transparent white text; nothing
                // resets these colours for a room id of zero.
                if (mRoomId > 0) {
                    count_dou.setTextColor(Color.WHITE);
                    my_price.setTextColor(Color.parseColor("#80ffffff"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Divides money by num in float and formats with two decimals, so txfloat(5, 100) gives
         * "0.05".
         */
        public static String txfloat(int money, int num) {
            DecimalFormat df = new DecimalFormat("0.00");
            return df.format((float) money / num);
        }

        private static String getMoneyUnit() {
            // Only the language code "en" gives "$"; every other language gives "₹".
            boolean isEnLanguage = UserConfig.getInstance().getLanguage().equals("en");
            return isEnLanguage ? "$" : "₹";
        }
    }

    /**
     * Lets callers push a new balance into the shown text; it does not update the cached user
     * config.
     */
    public void upDateGold(long gold) {
        tvDiamond.setText(String.valueOf(gold));
    }

    /**
     * A valid VIP level of 1 or less shows the no-VIP hint; above that, the hint is filled with
     * the name for the user's configured VIP value.
     */
    private void showVipDesc() {
        final int vipLevel = BusinessVip.getValidVipLevel();
        if (vipLevel <= 1) {
            tvRechargeDesc.setText(getString(R.string.pay_no_vip_tips));
        } else {
            final int vip = UserConfig.getInstance().getVip();
            tvRechargeDesc.setText(String.format(getString(R.string.pay_buy_vip_tips),
                    BusinessVip.getVipName(vip)));
        }
    }

    /**
     * Checked on every grid tap before any order is created.
     */
    public boolean isAgreeRechargeProtocol() {
        return mIsAgreementChecked;
    }

    /**
     * The layout bindView looks up its views in.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_rcharge_layout;
    }

    /**
     * Uses the BottomDialog style to go with the bottom gravity below.
     */
    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Matches the parent width, so the sheet spans the screen, which the adapter's cell sizing
     * from screen width relies on.
     */
    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
