/*
 * Sends three protobuf requests for the invite screen and passes each parsed result back through
 * getView().getSubView(). Each call builds its request with the common base header and sends the
 * serialized bytes as the body. It applies ToolRx.processDefault bound to the activity and
 * subscribes with a BasePbObserver that is given the response class by name. fetchInviteData
 * always ends by requesting the friend list: it uses the server's mission type on success and 2 on
 * any failure, so the friend slots load even when invite info fails.
 */
package com.teldaren.com.ui.invite.invitenew;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.base.PresenterBase;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.retrofit.BasePbObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;

import okhttp3.ResponseBody;

import pbnua.Http;

/**
 * Description: 邀请提车业务处理P
 */
public class InvitePresenterForDriver extends PresenterBase<ContractInviteForDriver.SubPresenter, ContractInviteForDriver.SubView> implements ContractInviteForDriver.SubPresenter {
    public InvitePresenterForDriver(@NonNull IBaseView<ContractInviteForDriver.SubPresenter, ContractInviteForDriver.SubView> view) {
        super(view);
    }

    @Override
    public void fetchInviteData() {
        Http.InviteInfoReq req = Http.InviteInfoReq.newBuilder().setBase(ProtoBuffUtil.createBaseReq()).build();
        RetrofitServiceManager.getInstance().getInviteService().
                getInviteData(ProtoBuffUtil.createRequestBody(req.toByteArray())).
                compose(ToolRx.processDefault((ActivityRx) getActivityCtx())).
                safeSubscribe(new BasePbObserver<ResponseBody, Http.InviteInfoRsp>(Http.InviteInfoRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean b, Http.InviteInfoRsp rsp) {
                        // Results are used only when b is true, a response is present and its
                        // error code is zero; every other path shows an error message.
                        if (b && rsp != null) {
                            if (rsp.getBase().getErrCode() == 0) {
                                getView().getSubView().showInviteDataModel(rsp.getData());
                                // Invite info is shown first, then the mission type from it picks
                                // the friend-list thresholds.
                                getView().getSubView().requestGetFriendList(rsp.getData().getMissionType());

                            } else {
                                getView().getMsgIndicator().showErrorMsg(rsp.getBase().getErrMsg());
                                // Falls back to type 2 so the friend list still loads after an
                                // error.
                                getView().getSubView().requestGetFriendList(2);
                            }
                        } else {
                            getView().getMsgIndicator().showErrorMsg(getActivityCtx().getString(R.string.data_error));
                            getView().getSubView().requestGetFriendList(2);
                        }
                    }
                });

    }

    @Override
    public void getFriendList(int type) {
        // Asks for the first page of at most 5 friends, which matches the view's largest slot
        // count.
        Http.FriendsReq req = Http.FriendsReq.newBuilder().setBase(ProtoBuffUtil.createBaseReq()).setPageIndex(0).setPageSize(5).build();
        RetrofitServiceManager.getInstance().getInviteService().
                getFriendListData(ProtoBuffUtil.createRequestBody(req.toByteArray())).
                compose(ToolRx.processDefault((ActivityRx) getActivityCtx())).
                safeSubscribe(new BasePbObserver<ResponseBody, Http.FriendsRsp>(Http.FriendsRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean b, Http.FriendsRsp rsp) {
                        // Failures and nonzero error codes are dropped silently here, so the
                        // displayed list stays as it was.
                        if (b && rsp != null && rsp.getBase() != null) {
                            if (rsp.getBase().getErrCode() == 0) {
                                getView().getSubView().showFriendList(rsp.getFriendsList(), rsp.getIsGetPrize());
                            }
                        }
                    }
                });

    }

    @Override
    public void getVehicle() {
        Http.GetRideReq req = Http.GetRideReq.newBuilder().setBase(ProtoBuffUtil.createBaseReq()).build();
        RetrofitServiceManager.getInstance().getInviteService().
                getVehicle(ProtoBuffUtil.createRequestBody(req.toByteArray())).
                compose(ToolRx.processDefault((ActivityRx) getActivityCtx())).
                safeSubscribe(new BasePbObserver<ResponseBody, Http.GetRideRsp>(Http.GetRideRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean b, Http.GetRideRsp rsp) {
                        if (b && rsp != null && rsp.getBase() != null) {
                            // A nonzero code shows a toast with the failure label followed by the
                            // server's message; a failed call shows nothing and leaves canGet
                            // unchanged.
                            if (rsp.getBase().getErrCode() == 0) {
                                getView().getSubView().showGetVehicle();
                            } else {
                                ToastUtils.showShort(getActivityCtx().getString(R.string.claim_failed) + rsp.getBase().getErrMsg());
                            }
                        }
                    }
                });
    }

    /**
     * The presenter is its own sub-presenter, so the view reaches these methods through
     * getSubPresenter.
     */
    @Override
    public ContractInviteForDriver.SubPresenter getSubPresenter() {
        return this;
    }
}
