/*
 * Bottom-sheet dialog that lets the user pick a VIP price option and pay for it. bindView reads
 * the option list and room id from the fragment arguments, shows the options in a grid, and keeps
 * the chosen option's price id, product name and award diamonds in fields. Tapping a payment row
 * sends those fields to the server as an order request. The reply decides the next step: Alipay
 * gets a payment URL and WeChat gets the serialised data object, both through the shared pay
 * service, while Google Play gets the order id and a completed purchase is posted back as a
 * receipt. Results go to the optional OnVipBuyListener.
 */
package com.teldaren.com.ui.mine.dialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.PayVipOrderReq;
import com.teldaren.com.base.api.bean.inf.PayPostReqINF;
import com.teldaren.com.base.api.user.request.GoogleReceiptParams;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitManager;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.pay.IPayService;
import com.teldaren.com.pay.PayManager;
import com.teldaren.com.pay.PayStatusListener;
import com.teldaren.com.pay.Purchase;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.mine.adapter.VipPayAdapter;
import com.teldaren.com.ui.mine.bean.GooglePayReceiptBean;
import com.teldaren.com.ui.mine.bean.StoreListBean;
import com.teldaren.com.ui.mine.inf.OnVipBuyListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class BuyVipDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Set in onAttach and used to build the adapter and grid layout manager in bindView, so it is
     * null before the fragment is attached.
     */
    private Context mContext;
    /**
     * Together with prodName and awardDiamond, this holds the current selection: it is seeded from
     * the first option in bindView and overwritten on each grid tap. requestOrder reads these
     * fields when a payment row is clicked, and the success callbacks read them when they fire.
     */
    private int prodPriceId;
    private String awardDiamond;
    /**
     * Read from the "roomId" argument; getInt yields 0 when the key is absent, and the value is
     * sent unchanged with each order.
     */
    private int roomId;
    private String prodName;//prodName用于google

    public BuyVipDialog() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * May stay null; every callback checks it before use, so results are then shown only as
     * toasts.
     */
    private OnVipBuyListener listener;

    /**
     * The field is read when each result arrives rather than captured per order, so setting a new
     * listener mid-payment redirects the pending results.
     */
    public void setOnBuyVipLinstener(OnVipBuyListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindView(View v) {
        // Any exception while binding, such as a missing argument bundle, is only printed, and the
        // dialog stays open with whatever views were already wired.
        try {
            // The caller must put the option list under "payList" and the room id under "roomId"
            // in the arguments.
            ArrayList<StoreListBean.ProdPriceListBean> prodPriceLists =
                    getArguments().getParcelableArrayList("payList");

            roomId = getArguments().getInt("roomId");

            if (ToolList.isNullOrEmpty(prodPriceLists)) {
                ToastUtils.showShort(getString(R.string.failed));
                this.dismiss();
            }

            RecyclerView rvVipBuy = v.findViewById(R.id.rvVipBuy);
            RelativeLayout rlAlpay = v.findViewById(R.id.rlAlpay);
            RelativeLayout rlWechat = v.findViewById(R.id.rlWechat);
            RelativeLayout rlGooglepay = v.findViewById(R.id.rlGooglepay);
            rlWechat.setOnClickListener(this);
            rlAlpay.setOnClickListener(this);
            rlGooglepay.setOnClickListener(this);

            if ("googleplay".equals("china")) {
                rlAlpay.setVisibility(View.VISIBLE);
                rlWechat.setVisibility(View.VISIBLE);
                rlGooglepay.setVisibility(View.GONE);
            } else {
                rlAlpay.setVisibility(View.GONE);
                rlWechat.setVisibility(View.GONE);
                rlGooglepay.setVisibility(View.VISIBLE);
            }

            // The first option is marked and copied into the fields, so paying without tapping the
            // grid buys option 0.
            VipPayAdapter vipPayAdapter = new VipPayAdapter(mContext);
            vipPayAdapter.setChoosePosition(0);
            prodPriceId = prodPriceLists.get(0).getProd_price_id();
            prodName = prodPriceLists.get(0).getProd_id_android();
            awardDiamond = ToolText.format(prodPriceLists.get(0).getAward_diamond());
            vipPayAdapter.setList(prodPriceLists);
            // Three options per row.
            rvVipBuy.setLayoutManager(new GridLayoutManager(mContext, 3));
            rvVipBuy.setAdapter(vipPayAdapter);

            // A tap moves the highlight, redraws the whole grid and copies that option's price id,
            // product name and formatted award diamonds into the fields used by the next order.
            vipPayAdapter.setOnItemClickListener((view, position) -> {
                vipPayAdapter.setChoosePosition(position);
                vipPayAdapter.notifyDataSetChanged();
                prodPriceId = vipPayAdapter.getList().get(position).getProd_price_id();
                prodName = vipPayAdapter.getList().get(position).getProd_id_android();
                awardDiamond = ToolText.format(vipPayAdapter.getList().get(position).getAward_diamond());
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_vip_buy;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onClick(View view) {
        // pay way: 2 = Alipay, 3 = WeChat, 9 = Google Play
        switch (view.getId()) {
            case R.id.rlWechat:
                requestOrder(3);
                break;
            case R.id.rlAlpay:
                requestOrder(2);
                break;
            case R.id.rlGooglepay:
                requestOrder(9);
                break;
            default:
        }
    }

    /**
     * Builds the order body from the current selection fields plus payType, the way code listed in
     * onClick.
     */
    private void requestOrder(int payType) {
        PayVipOrderReq payVipOrderReq = new PayVipOrderReq();
        payVipOrderReq.setProd_price_id(prodPriceId);
        payVipOrderReq.setProdname(prodName);
        payVipOrderReq.setWay(payType);
        payVipOrderReq.setRoom_id(roomId);

        addDisposable(RetrofitManager.getInstance()
                .createService(PayPostReqINF.class)
                .postBuyVipReq(CustomRequestBody.create(payVipOrderReq))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // 订阅
                .subscribe(payVipBaseBean -> {
                    // A non-zero errcode is a server-side refusal: its message is toasted, the
                    // listener gets onFailed, and no payment is started.
                    if (payVipBaseBean.getErrcode() != 0) {
                        ToolToast.showToast(payVipBaseBean.getErrmsg());
                        if (listener != null) {
                            listener.onFailed();
                        }
                        return;
                    }
                    // Each way needs a different part of the reply: Alipay takes the URL, WeChat
                    // the whole data object as JSON, Google Play only the order id.
                    if (payType == 2) {
                        payVip(2, payVipBaseBean.getData().getUrl());
                    } else if (payType == 3) {
                        payVip(3, new Gson().toJson(payVipBaseBean.getData()));
                    } else if (payType == 9) {
                        payVipGoogle(payVipBaseBean.getData().getOrderid());
                    }

                }, throwable -> {
                    // Network or parsing errors also count as failure, and the throwable's text is
                    // shown to the user.
                    if (listener != null) {
                        listener.onFailed();
                    }
                    com.teldaren.com.tools.utils.ToastUtils.getshortToast(getActivity(), throwable.toString());
                }));

        addDisposable(RetrofitManager.getInstance()
                .createService(PayPostReqINF.class)
                .postBuyVipReq(CustomRequestBody.create(payVipOrderReq))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // 订阅

                .subscribe(payVipBaseBean -> {
                    if (payVipBaseBean.getErrcode() != 0) {
                        ToolToast.showToast(payVipBaseBean.getErrmsg());
                        if (listener != null) {
                            listener.onFailed();
                        }
                        return;
                    }
                    if (payType == 2) {
                        payVip(2, payVipBaseBean.getData().getUrl());
                    } else if (payType == 3) {
                        payVip(3, new Gson().toJson(payVipBaseBean.getData()));
                    }

                }, throwable -> {
                    if (listener != null) {
                        listener.onFailed();
                    }
                    com.teldaren.com.tools.utils.ToastUtils.getshortToast(getActivity(), throwable.toString());
                }));


    }

    /**
     * 支付google购买vip
     *
     * @param orderId
     */
    private void payVipGoogle(int orderId) {
        // The pay service is looked up under the key "pay"; if none is registered nothing happens
        // and the listener is never notified.
        IPayService payService = (IPayService) PayManager.getInstance().findServiceImp("pay");
        if (payService != null) {
            // Channel 9 is started with the selected product name and the server order id
            // converted to a string.
            payService.pay(getActivity(), 9, prodName, orderId + "", new PayStatusListener() {
                @Override
                public void payFail(int errCode, String errMsg) {
                    LogUtils.loge("google: payFail  " + errCode + errMsg);
                    if (listener != null) {
                        listener.onFailed();
                    }
                    ToolToast.showToast(String.format(getString(R.string.recharge_pay_failed), String.valueOf(errCode)));

                }

                @Override
                public void consumeFail(int errCode, String errMsg) {
                    LogUtils.loge("google:  consumeFail " + errCode + errMsg);
                    if (listener != null) {
                        listener.onFailed();
                    }
                    ToolToast.showToast(String.format(getString(R.string.recharge_pay_failed), String.valueOf(errCode)));
                }

                // A consumed purchase is reported with the award diamonds of the option selected
                // at that moment.
                @Override
                public void consumeSuccess(String msg) {
                    LogUtils.loge("google:  consumeSuccess " + msg);
                    if (listener != null) {
                        listener.onBuySuccess(awardDiamond);
                    }
                }

                // A completed purchase is not reported directly; finishOrder first posts the
                // receipt to the server, and that reply decides the reported result.
                @Override
                public void success(Purchase purchase) {
                    LogUtils.loge("google:  success success");
                    finishOrder(purchase, orderId);
                }
            });
        }
    }

    /**
     * Sends the server order id with the purchase's original JSON and signature. The host activity
     * must be an ActivityRx, because it is cast for the Rx lifecycle transformer.
     */
    private void finishOrder(Purchase purchase, int orderId) {
        GoogleReceiptParams params = new GoogleReceiptParams();
        params.setOrderid(orderId);
        params.setReceipt(purchase.getOriginalJson());
        params.setSignature(purchase.getSignature());
        RetrofitServiceManager.getInstance().getUserService().googleRecript(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault((ActivityRx) getActivity()))
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(new BaseObserver<String>() {
                    @Override
                    protected void onResponse(boolean success, String result) {
                        // A failed call shows data_error. A successful call is parsed as
                        // GooglePayReceiptBean, and only errcode 0 reaches onBuySuccess; any other
                        // errcode shows the server message without telling the listener.
                        if (success) {
                            GooglePayReceiptBean payReceiptBean = new Gson().fromJson(result, GooglePayReceiptBean.class);
                            if (payReceiptBean.getErrcode() == 0) {
                                if (listener != null) {
                                    listener.onBuySuccess(awardDiamond);
                                }
                            } else {
                                com.teldaren.com.tools.utils.ToastUtils.getshortToast(getActivity(), payReceiptBean.getErrmsg());
                            }
                        } else {
                            com.teldaren.com.tools.utils.ToastUtils.getshortToast(getActivity(), getString(R.string.data_error));
                        }
                    }
                });
    }

    /**
     * Same flow as payVipGoogle, except the product name is empty and the payload is the Alipay
     * URL or WeChat JSON from requestOrder.
     */
    private void payVip(int payType, String json) {
        IPayService payService = (IPayService) PayManager.getInstance().findServiceImp("pay");
        if (payService != null) {
            payService.pay(getActivity(), payType, "", json, new PayStatusListener() {
                @Override
                public void payFail(int errCode, String errMsg) {
                    LogUtils.loge("chinapay: payFail  " + errCode + errMsg);
                    if (listener != null) {
                        listener.onFailed();
                    }
                    ToolToast.showToast(String.format(getString(R.string.recharge_pay_failed), String.valueOf(errCode)));

                }

                @Override
                public void consumeFail(int errCode, String errMsg) {
                    LogUtils.loge("chinapay:  consumeFail " + errCode + errMsg);
                    if (listener != null) {
                        listener.onFailed();
                    }
                    ToolToast.showToast(String.format(getString(R.string.recharge_pay_failed), String.valueOf(errCode)));
                }

                @Override
                public void consumeSuccess(String msg) {
                    LogUtils.loge("chinapay:  consumeSuccess " + msg);
                    if (listener != null) {
                        listener.onBuySuccess(awardDiamond);
                    }
                }

                @Override
                public void success(Purchase purchase) {
                    // For these channels, success and consumeSuccess both report onBuySuccess with
                    // the current awardDiamond.
                    LogUtils.loge("chinapay:  success success");
                    if (listener != null) {
                        listener.onBuySuccess(awardDiamond);
                    }
                }
            });
        }
    }

}
