/*
 * Buys, lists and equips store items (riders, headwear, unique IDs and VIP) for the signed-in
 * user. It sends requests through RetrofitServiceManager and reports results through the listener
 * interfaces declared in the class. The listing methods match the server's owned-item records
 * against the store catalogues from ApplicationBase and hand back the matched catalogue beans.
 * Buying is a chain of two requests: getStoreOrder creates an order, and payStoreOrder then pays
 * or cancels it by order id, usually after a confirmation dialog. Every request and dialog casts
 * the context to ActivityRx, so the helper must be built with such an activity. mAction decides
 * which dialog follows order creation.
 */
package com.teldaren.com.ui.mine.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponse;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.home.params.GetRiderListParams;
import com.teldaren.com.base.api.user.request.RiderOrderParams;
import com.teldaren.com.base.api.user.request.RiderPayOrderParams;
import com.teldaren.com.base.api.user.request.SetInuseRiderParams;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.BasePbObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.mine.activity.StoreActivity;
import com.teldaren.com.ui.mine.bean.BackpackListBean;
import com.teldaren.com.ui.mine.bean.RiderOrderBean;
import com.teldaren.com.ui.mine.bean.RiderPayBean;
import com.teldaren.com.ui.mine.bean.StoreListBean;
import com.teldaren.com.ui.mine.dialog.CustomDialog;
import com.teldaren.com.ui.mine.dialog.FragmentDialogBuyIdInfo;
import com.teldaren.com.ui.mine.dialog.FragmentDialogRiderInfo;
import com.teldaren.com.ui.mine.dialog.PayIdFinishDialog;
import com.teldaren.com.ui.mine.dialog.PayVipFinishDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import pblucky.BackpackOuterClass;

/**
 * Each method that takes a listener stores it in a field read by the response callback, so a
 * second call replaces the callback that a still-pending earlier request will use.
 */
public class ProdOperationHelper {

    /**
     * Cast to ActivityRx for request composition and for each dialog's fragment manager; also used
     * for strings, toasts and starting StoreActivity.
     */
    private Context mContext;
    /**
     * These three lists are created once, then cleared and refilled on each successful
     * getBackpackList, so the listener receives the same three instances every time.
     */
    private List<StoreListBean> mHeadWearList;
    private List<StoreListBean> mRiderList;
    private List<StoreListBean> mIdList;
    private OnWearFinish mOnWearFinish;
    private OnGetBackpackListFinish mGetBackpackListFinish;
    /**
     * Rider purchase dialog, created on first use and then reused; payOrder dismisses it on
     * success or on the no-money code, and its presence is what allows onPayNoMoney to fire.
     */
    private FragmentDialogRiderInfo mFragmentDialogInfo;
    private OnPayFinish mOnPayFinish;
    /**
     * The value "store_uniqueid" selects the ID flow in openPayDialog and makeOrder; any other
     * value takes the rider dialog flow. It must be non-null when those methods run, because
     * equals is called on it.
     */
    private String mAction;
    private OnGetBackpackEggListFinish onGetBackpackEggListFinish;
    /**
     * Created lazily on the first 534 order response and reused afterwards.
     */
    private PayIdFinishDialog mPayIdDialog;
    private FragmentDialogBuyIdInfo mFragmentDialogBuyIdInfo;
    /**
     * VIP type from the latest payVipTips call, passed back unchanged through payVipFinish.
     */
    private int mVipType = 0;
    private OnPayVipFinishFinish onPayVipFinishFinish;

    /**
     * Receives the prod id that was passed to inUseItem, and only after the server returns error
     * code 0.
     */
    public interface OnWearFinish {
        void onWearFinish(int prodId);
    }

    /**
     * Arguments come in the order headwear, rider, ID, which differs from the order the fields are
     * declared in.
     */
    public interface OnGetBackpackListFinish {
        void onGetListFinish(List<StoreListBean> headWearListBean, List<StoreListBean> riderListBean, List<StoreListBean> idlistbean);
    }

    /**
     * Receives only the owned items of product type 4 that have a match in the VIP catalogue.
     */
    public interface OnGetVipFinish {
        void onGetVipFinish(List<StoreListBean> vipListBeans);
    }

    /**
     * onPayFinish gets the data of a successful payment; onPayNoMoney is used for response code
     * 1004.
     */
    public interface OnPayFinish {
        void onPayFinish(RiderPayBean.DataBean bean);

        void onPayNoMoney();
    }

    /**
     * payVipFinish gets the stored VIP type together with the whole parsed pay response, not only
     * its data part.
     */
    public interface OnPayVipFinishFinish {
        void payVipFinish(int viptype, RiderPayBean bean);

        void onPayNoMoney();
    }

    /**
     * onEggAwardResult gets the protobuf bag list; onEggAwardResultError covers both a non-zero
     * server error code and a failed or empty response.
     */
    public interface OnGetBackpackEggListFinish {
        void onEggAwardResult(List<BackpackOuterClass.Backpack> dataBeans);

        void onEggAwardResultError();
    }

    /**
     * The lists are allocated here so that getBackpackList can clear and refill them; action is
     * only the starting value, and openPayDialog replaces it.
     */
    public ProdOperationHelper(Context mContext, String action) {
        this.mContext = mContext;
        mAction = action;
        mHeadWearList = new ArrayList<>();
        mRiderList = new ArrayList<>();
        mIdList = new ArrayList<>();
    }

    /**
     * Builds a protobuf BackpackReq with the common base header, sends it as raw bytes, and names
     * the response class so BasePbObserver can parse the reply.
     */
    public void getBackpackEggAwadeList(OnGetBackpackEggListFinish listner) {
        this.onGetBackpackEggListFinish = listner;
        BackpackOuterClass.BackpackReq backpackReq = BackpackOuterClass.BackpackReq.newBuilder().setBase(ProtoBuffUtil.createBaseReq()).build();
        RetrofitServiceManager.getInstance().getLivingService().getBackPackEggAwade(ProtoBuffUtil.createRequestBody(backpackReq.toByteArray()))
                .compose(ToolRx.processDefault((ActivityRx) mContext))
                .safeSubscribe(new BasePbObserver<ResponseBody, BackpackOuterClass.BackpackRsp>(BackpackOuterClass.BackpackRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean b, BackpackOuterClass.BackpackRsp response) {
                        // Three outcomes: a usable reply with code 0 delivers the list; a usable
                        // reply with another code reports an error and shows the server message;
                        // anything else reports an error without a toast.
                        if (b && response != null && response.getBase() != null) {
                            if (response.getBase().getErrCode() == 0) {
                                if (onGetBackpackEggListFinish != null) {
                                    onGetBackpackEggListFinish.onEggAwardResult(response.getBagListList());
                                }
                            } else {
                                if (onGetBackpackEggListFinish != null) {
                                    onGetBackpackEggListFinish.onEggAwardResultError();
                                }
                                // The server's own error text is shown, so the wording comes from
                                // the response rather than from app resources.
                                ToastUtils.getshortToast(mContext, response.getBase().getErrMsg());
                            }
                        } else {
                            if (onGetBackpackEggListFinish != null) {
                                onGetBackpackEggListFinish.onEggAwardResultError();
                            }
                        }
                    }
                });
    }

    //获取骑手和ID列表
    public void getBackpackList(long userid, OnGetBackpackListFinish listner) {
        // The listener is kept in a field, so a second call made before the first reply arrives
        // redirects the first result to the newer listener.
        this.mGetBackpackListFinish = listner;
        GetRiderListParams params = new GetRiderListParams();
        params.setUid(userid);
        RetrofitServiceManager.getInstance().getHomeService().getRiderList(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault((ActivityRx) mContext))
                .safeSubscribe(new BaseObserver<NetResponseWithData<List<BackpackListBean>>>() {
                    @Override
                    protected void onResponse(boolean isOk, NetResponseWithData<List<BackpackListBean>> goodsObject) {
                        // A failed request and a non-zero error code both end without any
                        // callback, so the caller never hears about the failure.
                        if (!isOk) {
                            return;
                        }
                        if (goodsObject.getErrcode() == 0) {
                            if (mHeadWearList == null || mRiderList == null || mIdList == null) {
                                return;
                            }
                            // Cleared before refilling so that repeated calls don't pile up
                            // entries from earlier replies.
                            mHeadWearList.clear();
                            mRiderList.clear();
                            mIdList.clear();
                            // Each owned record is scanned against the whole catalogue for its
                            // type: 1 is rider, 2 is headwear, 3 is ID, and other types are
                            // skipped. Example: owned records {type 1, id 5} and {type 2, id 9}
                            // give a rider list holding the store rider with id 5, a headwear list
                            // holding headwear 9, and an empty ID list.
                            for (BackpackListBean myRiderBean : goodsObject.getData()) {//用户拥有的骑手列表
                                if (myRiderBean.getProd_type_id() == 1) {
                                    for (StoreListBean storetypeRiderBean : ApplicationBase.getRiderBean()) {//店铺骑手列表
                                        // The menu flag is reset on every catalogue bean of this
                                        // type, matched or not. Matched beans get backpack expiry
                                        // and in-use values written onto them and are added as
                                        // they are, so the catalogue objects keep that state after
                                        // this call.
                                        storetypeRiderBean.setOpenMenu_onlyuseinbackpack(false);
                                        if (storetypeRiderBean.getProd_id() == myRiderBean.getProd_id()) {
                                            storetypeRiderBean.setExpiretime_onlyuseinbackpack(myRiderBean.getProd_expired());
                                            storetypeRiderBean.setInuser_onlyuseinbackpack(myRiderBean.isInuse());
                                            storetypeRiderBean.setExpiretime_utc_onlyuseinbackpack(myRiderBean.getProd_expired_utc());
                                            // If the same prod id is owned twice, the same bean is
                                            // added twice, and both entries show the values of the
                                            // later record.
                                            mRiderList.add(storetypeRiderBean);
                                        }
                                    }
                                } else if (myRiderBean.getProd_type_id() == 2) {
                                    for (StoreListBean storetypeHeadBean : ApplicationBase.getHeadwearBean()) {
                                        storetypeHeadBean.setOpenMenu_onlyuseinbackpack(false);
                                        if (storetypeHeadBean.getProd_id() == myRiderBean.getProd_id()) {
                                            storetypeHeadBean.setExpiretime_onlyuseinbackpack(myRiderBean.getProd_expired());
                                            storetypeHeadBean.setInuser_onlyuseinbackpack(myRiderBean.isInuse());
                                            storetypeHeadBean.setExpiretime_utc_onlyuseinbackpack(myRiderBean.getProd_expired_utc());
                                            mHeadWearList.add(storetypeHeadBean);
                                        }
                                    }
                                } else if (myRiderBean.getProd_type_id() == 3) {
                                    for (StoreListBean storetypeIdBean : ApplicationBase.getIdListBean()) {
                                        storetypeIdBean.setOpenMenu_onlyuseinbackpack(false);
                                        if (storetypeIdBean.getProd_id() == myRiderBean.getProd_id()) {
                                            storetypeIdBean.setExpiretime_onlyuseinbackpack(myRiderBean.getProd_expired());
                                            storetypeIdBean.setInuser_onlyuseinbackpack(myRiderBean.isInuse());
                                            storetypeIdBean.setExpiretime_utc_onlyuseinbackpack(myRiderBean.getProd_expired_utc());
                                            mIdList.add(storetypeIdBean);
                                        }
                                    }
                                }
                            }
                            // The listener is called without a null check, so callers must pass a
                            // non-null listener.
                            mGetBackpackListFinish.onGetListFinish(mHeadWearList, mRiderList, mIdList);
                        }
                    }
                });
    }

    //获取VIP列表
    public void getBuyVipList(long userid, OnGetVipFinish listner) {
        // Uses the same endpoint as getBackpackList but keeps only type 4 records; the listener
        // stays local to this call and is not stored.
        GetRiderListParams params = new GetRiderListParams();
        params.setUid(userid);
        RetrofitServiceManager.getInstance().getHomeService().getRiderList(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault((ActivityRx) mContext))
                .safeSubscribe(new BaseObserver<NetResponseWithData<List<BackpackListBean>>>() {
                    @Override
                    protected void onResponse(boolean isOk, NetResponseWithData<List<BackpackListBean>> goodsObject) {
                        if (!isOk) {
                            return;
                        }
                        // A new list is built for each response, so callers own the result; it is
                        // empty when nothing matches.
                        List<StoreListBean> vipBeans = new ArrayList<>();
                        if (goodsObject.getErrcode() == 0) {
                            // As in getBackpackList, each matching VIP catalogue bean is changed
                            // in place and added, so a prod id owned twice shows up twice.
                            for (BackpackListBean myRiderBean : goodsObject.getData()) {//用户拥有的道具列表
                                if (myRiderBean.getProd_type_id() == 4) {
                                    for (StoreListBean vipListBean : ApplicationBase.getVipListBean()) {//店铺VIP列表
                                        vipListBean.setOpenMenu_onlyuseinbackpack(false);
                                        if (vipListBean.getProd_id() == myRiderBean.getProd_id()) {
                                            vipListBean.setExpiretime_onlyuseinbackpack(myRiderBean.getProd_expired());
                                            vipListBean.setInuser_onlyuseinbackpack(myRiderBean.isInuse());
                                            vipListBean.setExpiretime_utc_onlyuseinbackpack(myRiderBean.getProd_expired_utc());
                                            vipBeans.add(vipListBean);
                                        }
                                    }
                                }
                            }
                            // Reached only with error code 0; failures produce no callback.
                            if (listner != null) {
                                listner.onGetVipFinish(vipBeans);
                            }

                        }
                    }
                });
    }


    //穿戴道具
    public void inUseItem(int prod_id, OnWearFinish listener) {
        // Kept in a field and read when the reply arrives, so a newer call replaces the listener
        // of a pending one.
        this.mOnWearFinish = listener;

        SetInuseRiderParams params = new SetInuseRiderParams();
        params.setProd_id(prod_id);
        RetrofitServiceManager.getInstance().getHomeService().setInuseitem(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault((ActivityRx) mContext))
                .safeSubscribe(new BaseObserver<NetResponse>() {
                    @Override
                    protected void onResponse(boolean isOk, NetResponse goodsObject) {
                        if (!isOk) {
                            return;
                        }

                        // A non-zero code or a failed request yields no callback and no message.
                        if (goodsObject.getErrcode() == 0) {
                            mOnWearFinish.onWearFinish(prod_id);
                        }
                    }
                });
    }


    //打开购买骑手、ID弹出框
    public void openPayDialog(StoreListBean listBean, String action, OnPayFinish listener) {
        // Replacing mAction here also controls what makeOrder does once its order comes back.
        this.mOnPayFinish = listener;
        this.mAction = action;

        if (mAction.equals("store_uniqueid")) {
            // The ID flow always uses the first price entry, so the bean must have at least one
            // price.
            StoreListBean.ProdPriceListBean tempProdPriceListBean = listBean.getProd_price_list().get(0);
            // When the chosen ID is not in use, the user must confirm first; isCover starts false.
            if (!listBean.isInuser_onlyuseinbackpack()) {
                final boolean[] isCover = {false};
                CustomDialog customDialog = new CustomDialog();
                customDialog.setDialogMsg(mContext.getString(R.string.tip),
                        mContext.getString(R.string.cover_unqueid_tips));
                customDialog.setClickListener(new CustomDialog.ClickListener() {
                    @Override
                    public void clickLeft() {
                        isCover[0] = true;
                        customDialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void clickRight() {
                        isCover[0] = false;
                        customDialog.dismissAllowingStateLoss();
                    }
                });
                // The choice is acted on in the dismiss listener, so the order is placed only
                // after the dialog closes and only if the left button set isCover; closing it any
                // other way places no order.
                customDialog.show(((ActivityRx) mContext).getSupportFragmentManager(), "CustomDialogCover");
                customDialog.setOnDialogFragmentDismissListener(new BaseDialogFragment.OnDialogFragmentDismissListener() {
                    @Override
                    public void dialogDismiss() {
                        if (isCover[0]) {
                            makeOrder(tempProdPriceListBean.getProd_price_id(),
                                    tempProdPriceListBean.getProd_id(), 2);
                        }
                    }
                });
            } else {
                // An ID that is already in use goes straight to order creation without asking.
                makeOrder(tempProdPriceListBean.getProd_price_id(),
                        tempProdPriceListBean.getProd_id(), 2);
            }
        } else {
            // Rider and headwear flow: one dialog is reused, and its order listener is set again
            // on each open, replacing the earlier lambda.
            if (mFragmentDialogInfo == null) {
                mFragmentDialogInfo = new FragmentDialogRiderInfo();
            }
            mFragmentDialogInfo.setDataList(listBean, mAction);
            mFragmentDialogInfo.show(((ActivityRx) mContext).getSupportFragmentManager());
            mFragmentDialogInfo.setOnOrderListener((prodPriceId, prodId) -> {
                // Every path in openPayDialog creates the order with type 2.
                makeOrder(prodPriceId, prodId, 2);
            });
        }
    }

    //支付提醒
    private void payTips(int prodpriceid, int orderid, int price, boolean hasDiscount) {
        // Starts as true, so any way of closing other than the left button, such as a back press,
        // sends a cancel.
        final boolean[] isCancel = {true};
        CustomDialog customDialog = new CustomDialog();
        // hasDiscount picks which of two string templates is used; both receive the price as text,
        // for example a price of 300 is filled in as "300".
        if (hasDiscount) {
            customDialog.setDialogMsg(mContext.getString(R.string.tip),
                    String.format(mContext.getString(R.string.repay_id_tips), price + ""));
        } else {
            customDialog.setDialogMsg(mContext.getString(R.string.tip),
                    String.format(mContext.getString(R.string.repay_id_tips_orgin), price + ""));
        }

        customDialog.setClickListener(new CustomDialog.ClickListener() {
            @Override
            public void clickLeft() {
                isCancel[0] = false;
                customDialog.dismissAllowingStateLoss();
            }

            @Override
            public void clickRight() {
                isCancel[0] = true;
                customDialog.dismissAllowingStateLoss();
            }
        });
        customDialog.show(((ActivityRx) mContext).getSupportFragmentManager(), "CustomDialogConfirm");
        // payOrder runs on every dismissal, so each ID order created here ends in either a pay or
        // a cancel request.
        customDialog.setOnDialogFragmentDismissListener(new BaseDialogFragment.OnDialogFragmentDismissListener() {
            @Override
            public void dialogDismiss() {
                payOrder(orderid, 2, isCancel[0]);
            }
        });
    }

    /**
     * Creates an order from a price id and type; the reply is raw JSON, parsed with Gson into
     * RiderOrderBean.
     */
    private void makeOrder(int prodpriceid, int prodId, int type) {
        RiderOrderParams params = new RiderOrderParams();
        params.setType(type);
        params.setProd_price_id(prodpriceid);
        RetrofitServiceManager.getInstance().getHomeService()
                .getStoreOrder(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault((ActivityRx) mContext))
                .safeSubscribe(new BaseObserver<String>() {
                    @Override
                    protected void onResponse(boolean isOk, String json) {
                        if (!isOk) {
                            return;
                        }
                        RiderOrderBean riderOrderBean = new Gson().fromJson(json, RiderOrderBean.class);
                        if (riderOrderBean.getErrcode() == 0) {
                            // mAction is read when the reply arrives, so it reflects the latest
                            // openPayDialog call, not necessarily the one that placed this order.
                            if (mAction.equals("store_uniqueid")) {
                                // Both branches differ only in the flag passed, which picks the
                                // discounted or the original price template.
                                if (riderOrderBean.getData().isHas_discount()) {
                                    payTips(prodpriceid, riderOrderBean.getData().getOrder_id(), riderOrderBean.getData().getPrice(), true);
                                } else {
                                    payTips(prodpriceid, riderOrderBean.getData().getOrder_id(), riderOrderBean.getData().getPrice(), false);
                                }
                            } else {
                                // Other flows: left pays and right cancels, each before
                                // dismissing. Unlike payTips, closing this dialog without a button
                                // sends neither request, so the order is left open.
                                CustomDialog customDialog = new CustomDialog();
                                customDialog.setDialogMsg(mContext.getString(R.string.tip),
                                        mContext.getString(R.string.confirm_to_buy_order));
                                customDialog.setClickListener(new CustomDialog.ClickListener() {
                                    @Override
                                    public void clickLeft() {
                                        payOrder(riderOrderBean.getData().getOrder_id(), 2, false);
                                        customDialog.dismissAllowingStateLoss();
                                    }

                                    @Override
                                    public void clickRight() {
                                        payOrder(riderOrderBean.getData().getOrder_id(), 2, true);
                                        customDialog.dismissAllowingStateLoss();
                                    }
                                });
                                customDialog.show(((ActivityRx) mContext).getSupportFragmentManager(), "CustomDialog");
                            }
                        } else if (riderOrderBean.getErrcode() == 534) { //购买ID
                            if (mPayIdDialog == null) {
                                mPayIdDialog = new PayIdFinishDialog();
                            }
                            mPayIdDialog.setClickListener(() -> {
                                mPayIdDialog.dismissAllowingStateLoss();
                                Intent intent = new Intent(mContext, StoreActivity.class);
                                intent.putExtra("prod_type", "store_uniqueid");
                                // The stored user id is converted with ToolNumber.toLong before
                                // being passed as the target user.
                                intent.putExtra("aimuserid", ToolNumber.toLong(UserConfig.getInstance().getUserId()));
                                mContext.startActivity(intent);
                            });
                            // The isAdded check stops the reused dialog from being shown a second
                            // time while it is still attached.
                            if (!mPayIdDialog.isAdded())
                                mPayIdDialog.show(((ActivityRx) mContext).getSupportFragmentManager(), "PayRideFinishDialog");

                        } else {
                            ToastUtils.getshortToast(mContext, mContext.getString(R.string.data_error));
                        }
                    }
                });
    }

    /**
     * Uses one endpoint both to pay and to cancel an order, depending on isCancel.
     */
    private void payOrder(int orderId, int type, boolean isCancel) {
        RiderPayOrderParams params = new RiderPayOrderParams();
        params.setOrder_id(orderId);
        params.setType(type);
        params.setCancel(isCancel);
        RetrofitServiceManager.getInstance().getHomeService()
                .payStoreOrder(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault((ActivityRx) mContext))
                .safeSubscribe(new BaseObserver<String>() {
                    @Override
                    protected void onResponse(boolean isOk, String json) {
                        if (!isOk) {
                            return;
                        }

                        // A cancel reply is not parsed or reported, so both cancels and failed
                        // requests end silently.
                        if (isCancel) {
                            return;
                        }

                        RiderPayBean riderPayBean = new Gson().fromJson(json, RiderPayBean.class);
                        if (riderPayBean.getErrcode() == 0) {
                            ToastUtils.getshortToast(mContext,
                                    mContext.getString(R.string.pay_success));
                            // On success the rider dialog is closed and the listener notified; in
                            // the ID flow the dialog may be null, and only the callback runs.
                            if (mFragmentDialogInfo != null) {
                                mFragmentDialogInfo.dismissAllowingStateLoss();
                            }
                            if (mOnPayFinish != null)
                                mOnPayFinish.onPayFinish(riderPayBean.getData());

                            // After a successful payment the user info is fetched again;
                            // Long.parseLong throws NumberFormatException if the stored user id is
                            // not numeric.
                            new GetUserInfoHelper(mContext, null).reqUserInfo(Long.parseLong(UserConfig.getInstance().getUserId()),
                                    UserConfig.getInstance().getUserToken());
                        } else if (riderPayBean.getErrcode() == 1004) {
                            // Code 1004 reaches onPayNoMoney only when this helper has created a
                            // rider dialog; in an ID purchase alone mFragmentDialogInfo is still
                            // null, so no callback happens.
                            if (mFragmentDialogInfo != null) {
                                mFragmentDialogInfo.dismissAllowingStateLoss();
                                if (mOnPayFinish != null)
                                    mOnPayFinish.onPayNoMoney();
                            }
                        } else {
                            // Any other code shows the generic data error toast and skips the
                            // listener.
                            ToastUtils.getshortToast(mContext,
                                    mContext.getString(R.string.data_error));
                        }

                    }
                });
    }


    /**
     * The confirmation text takes the diamond count and a fixed year count of "1". type and
     * selectRoomId are passed on to the order, and the stored listener and VIP type are used later
     * by payVipOrder.
     */
    public void payVipTips(int diamond, int vipType, int prodpriceid, int type, int selectRoomId, OnPayVipFinishFinish listner, Activity activity) {
        this.mVipType = vipType;
        this.onPayVipFinishFinish = listner;
        CustomDialog customDialog = new CustomDialog();
        String diamond_use = String.valueOf(diamond);
        String vip_year = String.valueOf(1);
        customDialog.setDialogMsg(mContext.getString(R.string.tip),
                String.format(mContext.getString(R.string.confirm_diamond_to_buy), diamond_use, vip_year));

        customDialog.setClickListener(new CustomDialog.ClickListener() {
            @Override
            public void clickLeft() {
                // Only the left button starts the order; the right button just closes the dialog.
                makepayVipOrder(prodpriceid, type, selectRoomId, activity);
                customDialog.dismissAllowingStateLoss();
            }

            @Override
            public void clickRight() {
                customDialog.dismissAllowingStateLoss();
            }
        });
        customDialog.show(((ActivityRx) mContext).getSupportFragmentManager(), "CustomDialogbuyvip");
    }

    /**
     * Works like makeOrder but also sends the room id, and on success pays at once with no second
     * confirmation.
     */
    public void makepayVipOrder(int prodpriceid, int type, int selectRoomId, Activity activity) {
        RiderOrderParams params = new RiderOrderParams();
        params.setType(type);
        params.setProd_price_id(prodpriceid);
        params.setRoom_id(selectRoomId);
        RetrofitServiceManager.getInstance().getHomeService()
                .getStoreOrder(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault((ActivityRx) mContext))
                .safeSubscribe(new BaseObserver<String>() {
                    @Override
                    protected void onResponse(boolean isOk, String json) {
                        if (!isOk) {
                            return;
                        }
                        RiderOrderBean riderOrderBean = new Gson().fromJson(json, RiderOrderBean.class);
                        if (riderOrderBean.getErrcode() == 0) {
                            // The payment request uses type 1 whatever type was used to create the
                            // order, and always pays rather than cancels.
                            payVipOrder(riderOrderBean.getData().getOrder_id(), 1, false, activity);
                        } else if (riderOrderBean.getErrcode() == 535) {
                            CustomDialog customDialog = new CustomDialog();
                            customDialog.setDialogMsg(mContext.getString(R.string.tip),
                                    "Can not buy lower vip!");
                            customDialog.setClickListener(new CustomDialog.ClickListener() {
                                @Override
                                public void clickLeft() {
                                    customDialog.dismissAllowingStateLoss();
                                }

                                @Override
                                public void clickRight() {
                                    customDialog.dismissAllowingStateLoss();
                                }
                            });
                            customDialog.show(((ActivityRx) mContext).getSupportFragmentManager(), "CustomDialogbuyvip535");
                        } else {
                            // Other codes show the generic data error toast, and the VIP listener
                            // is not called.
                            ToastUtils.getshortToast(mContext, mContext.getString(R.string.data_error));
                        }
                    }
                });
    }

    /**
     * Its only caller passes isCancel as false, so the early return is not reached from this
     * class.
     */
    private void payVipOrder(int orderId, int type, boolean isCancel, Activity activity) {
        RiderPayOrderParams params = new RiderPayOrderParams();
        params.setOrder_id(orderId);
        params.setType(type);
        params.setCancel(isCancel);
        RetrofitServiceManager.getInstance().getHomeService()
                .payStoreOrder(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault((ActivityRx) mContext))
                .safeSubscribe(new BaseObserver<String>() {
                    @Override
                    protected void onResponse(boolean isOk, String json) {
                        if (!isOk) {
                            return;
                        }

                        if (isCancel) {
                            return;
                        }

                        RiderPayBean riderPayBean = new Gson().fromJson(json, RiderPayBean.class);
                        if (riderPayBean.getErrcode() == 0) {
                            ToastUtils.getshortToast(mContext,
                                    mContext.getString(R.string.pay_success));
                            // The success dialog's button closes it and finishes the activity that
                            // came with the order call.
                            PayVipFinishDialog dialog = new PayVipFinishDialog();
                            dialog.setClickListener(() -> {
                                dialog.dismissAllowingStateLoss();
                                activity.finish();
                            });
                            dialog.show(((ActivityRx) mContext).getSupportFragmentManager(), "PayVipFinishDialog");
                            new GetUserInfoHelper(mContext, null).reqUserInfo(Long.parseLong(UserConfig.getInstance().getUserId()),
                                    UserConfig.getInstance().getUserToken());
                            // Called after the dialog is shown and the user info request is sent,
                            // with mVipType from the latest payVipTips; if makepayVipOrder is
                            // called directly, the previous value is used, or 0 if none was set.
                            if (onPayVipFinishFinish != null)
                                onPayVipFinishFinish.payVipFinish(mVipType,riderPayBean);
                        } else if (riderPayBean.getErrcode() == 1004) {
                            if (onPayVipFinishFinish != null)
                                onPayVipFinishFinish.onPayNoMoney();
                        } else {
                            ToastUtils.getshortToast(mContext,
                                    mContext.getString(R.string.data_error));
                        }

                    }
                });
    }

}
