/*
 * Shows a bottom-sheet recharge dialog that lists purchasable items for two payment ways and runs
 * a purchase through a pay service. bindView fetches the item lists for way 2 and way 3 together;
 * each response is filtered by split and shown in the grid only if its way is the current tab.
 * Tapping an item, with the agreement box checked, requests a signed order, hands the returned
 * order data to the service registered as "pay", and on success reloads the diamond balance.
 * mNowChooseType is the shared state: it picks the shown list, the list a click indexes, the way
 * sent with the order and the payload form.
 */
package com.teldaren.com.ui.livingroom.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.PayOrderReq;
import com.teldaren.com.base.api.bean.RechargeConfigReq;
import com.teldaren.com.base.api.bean.UserFundReq;
import com.teldaren.com.base.api.bean.inf.PayPostReqINF;
import com.teldaren.com.base.api.bean.inf.RechargeConfigINF;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.RetrofitManager;
import com.teldaren.com.pay.IPayService;
import com.teldaren.com.pay.PayManager;
import com.teldaren.com.pay.PayStatusListener;
import com.teldaren.com.pay.Purchase;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.tools.utils.MakeSign;
import com.teldaren.com.tools.utils.RadomNum;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.common.helper.BusinessVip;
import com.teldaren.com.ui.mine.activity.VipActivity;
import com.teldaren.com.ui.mine.activity.WebBrowserActivity;
import com.teldaren.com.ui.mine.adapter.MyPayAdapter;
import com.teldaren.com.ui.mine.bean.RechargeCfgListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChinaPayDialog extends BaseDialogFragment {


    private TextView tvIndAli;
    private TextView tvIndWx;
    private View vIndAli;
    private View vIndWx;
    private CheckBox cbAgreement;
    private GridView gvPay;
    /**
     * Adapter last set on the grid; updateList notifies it even when no new list was available.
     */
    private MyPayAdapter myPayAdapter;
    /**
     * Item lists for way 2 and way 3; each is replaced wholesale when its config response arrives.
     */
    private List<RechargeCfgListBean.DataBean> rechargeCfAliList;
    private List<RechargeCfgListBean.DataBean> rechargeCfWXList;

    /*
    支付方式，2：支付宝，3：微信
     */
    private int mNowChooseType = 2;
    //    是否已经勾选协议
    private boolean mIsAgreementChecked = true;
    private TextView tvDiamond;
    private TextView tvAgreement;
    private TextView tvRechargeDesc;
    private ImageView ivVipTag;
    private Context mContext;
    private int mRoomId;


    public ChinaPayDialog() {
        // Lists start empty so the size checks in updateList and the item click handler work
        // before any config response arrives.
        rechargeCfAliList = new ArrayList<>();
        rechargeCfWXList = new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_china_pay;
    }

    @Override
    public void bindView(View view) {
        ImageView ivReturn = view.findViewById(R.id.iv_return);
        tvIndAli = view.findViewById(R.id.tv_ind_alipay);
        tvIndWx = view.findViewById(R.id.tv_ind_wxpay);
        vIndAli = view.findViewById(R.id.v_ind_alipay);
        vIndWx = view.findViewById(R.id.v_ind_wxpay);
        cbAgreement = view.findViewById(R.id.cb_agreement);
        tvAgreement = view.findViewById(R.id.tv_agreement);
        tvRechargeDesc = view.findViewById(R.id.tv_recharge_desc);
        gvPay = view.findViewById(R.id.gv_pay_item);
        tvDiamond = view.findViewById(R.id.tv_user_diamond);
        ivVipTag = view.findViewById(R.id.iv_pay_vip);
        TextView tvAskServer = view.findViewById(R.id.tv_ask_server);
        // Shows the cached balance at once; requestFund later refreshes both this label and the
        // cache after a payment.
        tvDiamond.setText(ToolText.format(UserConfig.getInstance().getUserDiamond()));
        showVipDesc();
        showVipTag();
        // Both lists are requested up front. Each response refreshes the grid only while its tab
        // is the one shown; otherwise the list is shown once its tab is tapped.
        initRechargeConfig(2);
        initRechargeConfig(3);

        ToolView.setOnClickListener(this::onViewClick, ivReturn, tvIndAli, tvIndWx, ivVipTag, tvAskServer, tvAgreement, view.findViewById(R.id.fl_customer));
        // The listener is attached before setChecked(true) so the flag and the box start out
        // agreeing even if the layout leaves the box unchecked.
        cbAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> mIsAgreementChecked = isChecked);
        cbAgreement.setChecked(true);
        showAgreementText();

        onItemClick();
    }

    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_ind_alipay:
                // The way is switched before updateList so the next item click and order use the
                // tab now shown.
                mNowChooseType = 2;
                tvIndAli.setTextColor(Color.WHITE);
                tvIndWx.setTextColor(Color.parseColor("#80ffffff"));
                vIndAli.setVisibility(View.VISIBLE);
                vIndWx.setVisibility(View.GONE);
                updateList(2);
                break;
            case R.id.tv_ind_wxpay:
                mNowChooseType = 3;
                tvIndAli.setTextColor(Color.parseColor("#80ffffff"));
                tvIndWx.setTextColor(Color.WHITE);
                vIndAli.setVisibility(View.GONE);
                vIndWx.setVisibility(View.VISIBLE);
                updateList(3);
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(getContext(), WebBrowserActivity.class);
                intent.putExtra("key_browser_url", "https://www.liveapp.example/policy/html/userTopUpAgreement.html");
                intent.putExtra("key_browser_title", getString(R.string.recharge_protocol_title));
                startActivity(intent);
                break;
            case R.id.iv_pay_vip:
                // Opens the VIP screen for the room given through setRoomId; mRoomId stays 0 if it
                // was never set.
                Intent vipIntent = new Intent(mContext, VipActivity.class);
                vipIntent.putExtra("key_vip_room_id", mRoomId);
                mContext.startActivity(vipIntent);
            default:
                break;
        }
    }

    public void setRoomId(int roomId) {
        mRoomId = roomId;
    }

    /**
     * Shows the list for the given way by building a fresh adapter; if that list is still empty
     * the grid keeps whatever adapter it already had, e.g. tapping way 3 before its response
     * arrives leaves way 2's items on screen.
     */
    private void updateList(int checkType) {
        if (checkType == 2) {
            if (ToolList.isNotEmpty(rechargeCfAliList)) {
                myPayAdapter = new MyPayAdapter(getActivity(), rechargeCfAliList, true);
                gvPay.setAdapter(myPayAdapter);
            }
        } else {
            if (ToolList.isNotEmpty(rechargeCfWXList)) {
                myPayAdapter = new MyPayAdapter(getActivity(), rechargeCfWXList, true);
                gvPay.setAdapter(myPayAdapter);
            }
        }
        // myPayAdapter is null only until the first non-empty list has been shown.
        if (myPayAdapter != null) {
            myPayAdapter.notifyDataSetChanged();
        }
    }

    private void onItemClick() {
        gvPay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //判断是否勾选已阅读协议和不同意相关协议
                if (!mIsAgreementChecked) {
                    ToolToast.showToast(getString(R.string.recharge_protocol_tips));
                    return;
                }
                // The item comes from the list of the current way; the size check means a tap on a
                // row beyond that list, such as a row still showing from the other way's adapter,
                // does nothing.
                RechargeCfgListBean.DataBean clickItem = null;
                if (mNowChooseType == 2) {
                    if (ToolList.getSize(rechargeCfAliList) > position) {
                        clickItem = rechargeCfAliList.get(position);
                    }
                } else {
                    if (ToolList.getSize(rechargeCfWXList) > position) {
                        clickItem = rechargeCfWXList.get(position);
                    }
                }
                if (clickItem != null) {
                    LogUtils.loge("onItemClick 已选择充值" + clickItem.getAmount());
                    // The amount travels on to pay as a string; it is not part of the order
                    // request itself.
                    requestOrder("Android", clickItem.getProdname()
                            , clickItem.getAmount() + "");
                }
            }
        });
    }

    //请求订单
    private void requestOrder(String platform, String prodName, String Amount) {
        PayOrderReq req = new PayOrderReq();
        req.setKey("horoscope");
        req.setNonce(RadomNum.getRadomNum(10));
        req.setPlatform(platform);
        req.setProdname(prodName);
        // Timestamp is in whole seconds, e.g. 5,250 ms becomes 5.
        req.setTimestamp(System.currentTimeMillis() / 1000);
        req.setToken(UserConfig.getInstance().getUserToken());
        req.setWay(mNowChooseType);
        // The sign is computed last, after every other field is set, so it covers the completed
        // request; a field set after this line would not be reflected in it.
        req.setSign(MakeSign.sign(req));
        RetrofitManager.getInstance()
                .createService(PayPostReqINF.class)
                .postLoginReq(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                            // Way 2 passes only the order URL to the pay service, while way 3
                            // passes the whole order data serialized with Gson.
                            if (mNowChooseType == 2) {
                                pay(Amount, bean.getData().getUrl());
                            } else if (mNowChooseType == 3) {
                                pay(Amount, new Gson().toJson(bean.getData()));
                            }

                        }
                        , throwable -> {
                            ToastUtils.getshortToast(getActivity(), throwable.toString());
                        });
    }

    //启动第三方支付SDK
    private void pay(String Amount, String data) {
        // A null or empty payload means no usable order; getActivity is checked because the
        // fragment may have been detached by the time the response arrives.
        if (TextUtils.isEmpty(data)) {
            if (getActivity() != null) {
                ToolToast.showToast(getActivity().getString(R.string.create_order_failed));
            }
            return;
        }
        // If no service is registered under "pay", nothing happens and no message is shown.
        IPayService iPayService = (IPayService) PayManager.getInstance().findServiceImp("pay");
        if (iPayService != null) {
            // Both failure callbacks show the error code in the same message; consumeSuccess only
            // logs, and success shows a toast and reloads the balance.
            iPayService.pay(getActivity(), mNowChooseType, Amount, data, new PayStatusListener() {
                @Override
                public void payFail(int errCode, String msg) {
                    LogUtils.loge("chinapay: payFail  " + errCode + msg);
                    ToolToast.showToast(String.format(getString(R.string.recharge_pay_failed), String.valueOf(errCode)));
                }

                @Override
                public void consumeFail(int errCode, String msg) {
                    LogUtils.loge("chinapay:  consumeFail " + errCode + msg);
                    ToolToast.showToast(String.format(getString(R.string.recharge_pay_failed), String.valueOf(errCode)));
                }

                @Override
                public void consumeSuccess(String orderId) {
                    LogUtils.loge("chinapay:  consumeSuccess " + orderId);
                }

                @Override
                public void success(Purchase purchase) {
                    LogUtils.loge("chinapay:  success success");
                    ToastUtils.showTaost(getActivity(), getString(R.string.pay_success));
                    requestFund();
                }
            });
        }
    }

    private void initRechargeConfig(int type) {
        RechargeConfigReq req = new RechargeConfigReq();
        req.setMethod("get_recharge_config");
        req.setType(type);
        addDisposable(
                RetrofitManager.getInstance()
                        .createService(RechargeConfigINF.class)
                        .postLoginReq(CustomRequestBody.create(req))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bean -> {
                                    // Errcode 0 is the only success case; any other code shows the
                                    // server's message and leaves the earlier list in place.
                                    if (bean.getErrcode() == 0) {
                                        if (type == 2) {
                                            rechargeCfAliList = split(bean.getData());
                                            if (mNowChooseType == 2) {
                                                updateList(2);
                                            }
                                        } else {
                                            rechargeCfWXList = split(bean.getData());
                                            if (mNowChooseType == 3) {
                                                updateList(3);
                                            }
                                        }
                                    } else {
                                        ToastUtils.getshortToast(getActivity(), bean.getErrmsg());
                                    }

                                },
                                throwable -> {
                                    ToastUtils.getshortToast(getActivity(), throwable.toString());
                                }));
    }

    private void requestFund() {
        // Fetches the current balance with a request built the same way as the order, with the
        // sign set after all other fields.
        UserFundReq req = new UserFundReq();
        req.setKey("horoscope");
        req.setNonce(RadomNum.getRadomNum(10));
        req.setMethod("get_user_fund");
        req.setTimestamp(System.currentTimeMillis() / 1000);
        req.setToken(UserConfig.getInstance().getUserToken());
        req.setSign(MakeSign.sign(req));
        RetrofitManager.getInstance()
                .createService(PayPostReqINF.class)
                .postUserFundReq(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                            if (bean.getErrcode() == 0) {
                                tvDiamond.setText(ToolText.format(bean.getData().getDiamonds()));
                                // Also updates the cached balance, which bindView reads the next
                                // time the dialog opens.
                                UserConfig.getInstance().setUserDiamond(bean.getData().getDiamonds());
                            } else {
                                ToolToast.showToast(getString(R.string.request_fund_failed));
                            }
                        }
                        , throwable -> ToastUtils.getshortToast(mContext, throwable.toString()));
    }

    /**
     * Removes hidden items from the list it is given, in place, and returns that same list; null
     * or empty input yields a new empty list.
     */
    private List<RechargeCfgListBean.DataBean> split(List<RechargeCfgListBean.DataBean> dataBeans) {
        if (ToolList.isNullOrEmpty(dataBeans)) {
            return new ArrayList<>();
        }
        for (int i = 0; i < dataBeans.size(); i++) {
            RechargeCfgListBean.DataBean dataBean = dataBeans.get(i);
            if (!dataBean.isVisible()) {
                dataBeans.remove(dataBean);
                // Removal shifts later items left, so the index steps back to recheck the same
                // slot; e.g. for [shown, hidden, hidden] index 1 is removed twice and one item
                // remains.
                i--;
            }
        }
        return dataBeans;
    }

    /**
     * 修改显示的金额
     */
    public void upDateGold(long gold) {
        // Only the label changes; the cached balance in UserConfig is left as it is.
        tvDiamond.setText(ToolText.format(gold));
    }


    /**
     * 展示协议
     */
    public void showAgreementText() {
        SpannableString spannableString = new SpannableString(getString(R.string.recharge_agreement));

        // Colors from character 7 to the end, so the agreement string needs at least 7 characters
        // or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#55C2FF")),
                7,
                spannableString.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvAgreement.setText(spannableString);
    }

    private void showVipDesc() {
        // Levels up to 1 get the no-VIP text, and higher levels get the text naming the user's
        // current VIP tier.
        if (BusinessVip.getValidVipLevel() <= 1) {
            tvRechargeDesc.setText(getString(R.string.pay_no_vip_tips));
        } else {
            tvRechargeDesc.setText(String.format(getString(R.string.pay_buy_vip_tips), BusinessVip.getVipName(UserConfig.getInstance().getVip())));
        }
    }

    private void showVipTag() {
        // The threshold here is below 1 but at most 1 in showVipDesc, so at level 1 the
        // description reads as non-VIP while the icon offers a level-up.
        if (BusinessVip.getValidVipLevel() < 1) {
            ivVipTag.setImageResource(R.drawable.ic_recharge_vip_open);
        } else {
            ivVipTag.setImageResource(R.drawable.ic_recharge_vip_level_up);
        }
    }

    /**
     * Together with getStyle and getGravity this makes a full-width sheet along the bottom of the
     * screen.
     */
    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

}
