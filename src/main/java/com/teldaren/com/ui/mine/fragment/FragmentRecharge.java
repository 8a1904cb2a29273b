/*
 * Shows the recharge options for one payment type in a grid and turns a tapped option into a
 * signed order and then a payment. onCreateView reads the "paytype" argument into mPayType, starts
 * the asynchronous config fetch and registers the click handler. A tap checks protocol agreement
 * when the host is ChinaPayActivity, posts an order, and passes the returned order info to the
 * "pay" service from PayManager. cfgListBean and mPayType are shared by the load, click and order
 * steps, and a successful payment tells the host activity through OnBalanceUpdated.
 */
package com.teldaren.com.ui.mine.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.PayOrderReq;
import com.teldaren.com.base.api.bean.RechargeConfigReq;
import com.teldaren.com.base.api.bean.inf.PayPostReqINF;
import com.teldaren.com.base.api.bean.inf.RechargeConfigINF;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.RetrofitManager;
import com.teldaren.com.pay.IPayService;
import com.teldaren.com.pay.PayManager;
import com.teldaren.com.pay.PayStatusListener;
import com.teldaren.com.pay.Purchase;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.tools.utils.MakeSign;
import com.teldaren.com.tools.utils.RadomNum;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.mine.activity.ChinaPayActivity;
import com.teldaren.com.ui.mine.adapter.MyPayAdapter;
import com.teldaren.com.ui.mine.bean.RechargeCfgListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FragmentRecharge extends Fragment{

    private View rootView;
    private GridView gvPay;
    private MyPayAdapter myPayAdapter;
    /**
     * Holds the same list object as cfgListBean.getData() once loaded, because split filters it in
     * place rather than copying it.
     */
    private List<RechargeCfgListBean.DataBean> rechargeCfgList = new ArrayList<>();
    private RechargeCfgListBean cfgListBean;
    /**
     * Set once from the "paytype" argument; it selects both the config request type and how the
     * order response is turned into pay() input.
     */
    private int mPayType;
    OnBalanceUpdated mListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_china_pay_page, null);
        // The argument key must match the one the creator of this fragment puts in the Bundle,
        // otherwise getInt returns 0.
        mPayType = getArguments().getInt("paytype");

        gvPay = (GridView) rootView.findViewById(R.id.gv_pay_item);
        initRechargeConfig(mPayType);
        // The listener is attached right away while the config is still loading on the io thread,
        // so taps and the network result may arrive in either order.
        onItemClick();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // mListener stays null when the host activity does not implement OnBalanceUpdated, and
            // success() then skips the balance refresh.
            mListener = (OnBalanceUpdated) activity;
        } catch (ClassCastException e){
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    private void initRechargeConfig(int way){
        RechargeConfigReq rechargeConfigReq = new RechargeConfigReq();
        rechargeConfigReq.setMethod("get_recharge_config");
        rechargeConfigReq.setType(way);

        RechargeConfigINF configINF = RetrofitManager.getInstance().createService(RechargeConfigINF.class);
        configINF.postLoginReq(CustomRequestBody.create(rechargeConfigReq))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBean -> {
                            cfgListBean = dataBean;
                            if(cfgListBean.getErrcode() == 0) {
                                rechargeCfgList = cfgListBean.getData();
                                // The adapter receives the filtered list, and click positions are
                                // looked up in cfgListBean.getData(), which is that same filtered
                                // list.
                                myPayAdapter = new MyPayAdapter(getActivity(), split(rechargeCfgList), false);
                                gvPay.setAdapter(myPayAdapter);
                            } else {
                                ToastUtils.getshortToast(getActivity(), "error code = "+ cfgListBean.getErrcode() + "  Errmsg = "+ cfgListBean.getErrmsg());
                            }
                        },
                        e -> ToastUtils.getshortToast(getActivity(), e.toString()));
    }

    // Removes the invisible entries in place, so positions match cfgListBean.getData()
    private List<RechargeCfgListBean.DataBean> split(List<RechargeCfgListBean.DataBean> list) {
        if(ToolList.isNullOrEmpty(list)) return new ArrayList<>();
        // Worked example with visible flags [A yes, B no, C no, D yes]: at i=1 B is removed and i
        // drops to 0, the loop moves back to 1 where C now sits, C is removed, then D stays at 1,
        // leaving [A, D].
        for (int i = 0; i < list.size(); i++){
            RechargeCfgListBean.DataBean dataBean = list.get(i);
            if(!dataBean.isVisible()) {
                list.remove(dataBean);
                i--;
            }
        }
        return list;
    }

    private void onItemClick() {
        gvPay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @TargetApi(16)
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The agreement check applies only when the host is ChinaPayActivity; under any
                // other host the order is placed directly.
                if (getActivity() instanceof ChinaPayActivity) {
                    boolean agreeRechargeProtocol = ((ChinaPayActivity) getActivity()).isAgreeRechargeProtocol();
                    if (!agreeRechargeProtocol) {
                        ToolToast.showToast(getString(R.string.recharge_protocol_tips));
                        return;
                    }
                }
                RechargeCfgListBean.DataBean dataBean = cfgListBean.getData().get(position);
                LogUtils.loge("onItemClick \u5df2\u9009\u62e9\u5145\u503c" + dataBean.getDiscount_price());
                requestOrder("Android", dataBean.getProdname(), String.valueOf(dataBean.getDiscount_price()));
            }
        });
    }

    /**
     * The price is not sent in the order; it is only carried along to pay() once the order is
     * created.
     */
    private void requestOrder(String platform, String prodname, String price) {
        PayOrderReq orderReq = new PayOrderReq();

        orderReq.setKey("horoscope");
        long radomNum = RadomNum.getRadomNum(10);
        orderReq.setNonce(radomNum);
        orderReq.setPlatform(platform);
        orderReq.setProdname(prodname);
        // The timestamp is in whole seconds, so 1700000000123 ms becomes 1700000000.
        orderReq.setTimestamp(System.currentTimeMillis() / 1000);
        orderReq.setToken(UserConfig.getInstance().getUserToken());
        orderReq.setWay(mPayType);

        // The signature is taken after every other field is set and before setSign, so changing a
        // field after this point would leave sign computed over the old values.
        String sign = MakeSign.sign(orderReq);
        orderReq.setSign(sign);

        PayPostReqINF orderReqINF = RetrofitManager.getInstance().createService(PayPostReqINF.class);
        orderReqINF.postLoginReq(orderReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBean -> {
                    // A non-zero errcode ends the flow with the server message and no payment is
                    // attempted.
                    if (dataBean.getErrcode() != 0) {
                        ToolToast.showToast(dataBean.getErrmsg());
                        return;
                    }
                    // Type 2 passes the returned URL to pay(), type 3 passes the whole data object
                    // serialized to JSON, and any other type places the order but never starts a
                    // payment.
                    if (mPayType == 2) {
                        pay(price, dataBean.getData().getUrl());
                    } else if (mPayType == 3) {
                        Gson gson=new Gson();
                        pay(price, gson.toJson(dataBean.getData()));
                    }
                }, e -> ToastUtils.getshortToast(getActivity(), e.toString()));
    }

    private void pay(String price, String orderInfo) {
        // An empty URL or JSON string counts as a failed order; the toast is skipped when the
        // fragment is no longer attached to an activity.
        if (TextUtils.isEmpty(orderInfo)) {
            if (getActivity() != null)
                ToolToast.showToast(getActivity().getString(R.string.create_order_failed));
            return;
        }

        IPayService pay = (IPayService) PayManager.getInstance().
                findServiceImp("pay");
        // When no service is registered under "pay", the tap ends here without any message to the
        // user.
        if (pay != null) {
            pay.pay(getActivity(), mPayType, price,orderInfo , new PayStatusListener() {
                @Override
                public void payFail(int errCode, String errMsg) {
                    ToolToast.showToast(String.format(getString(R.string.recharge_pay_failed), String.valueOf(errCode)));
                }

                @Override
                public void consumeFail(int errCode, String errMsg) {
                    LogUtils.loge("chinapay:  consumeFail " + errCode + errMsg);
                }

                @Override
                public void consumeSuccess(String originalJson) {
                    LogUtils.loge("chinapay:  consumeSuccess " + originalJson);
                }

                @Override
                public void success(Purchase info) {
                    LogUtils.loge("chinapay:  success success");
                    // Only this callback reaches the host; failures show a toast or are logged,
                    // and the balance is never refreshed for them.
                    if (mListener != null) mListener.onUpdated();
                }
            });
        }
    }

    /**
     * Host activities implement this to refresh the balance they display after a successful
     * recharge.
     */
    public interface OnBalanceUpdated {
        void onUpdated();
    }
}
