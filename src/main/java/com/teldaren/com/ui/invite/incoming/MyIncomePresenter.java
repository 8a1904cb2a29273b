/*
 * Presenter for the income screen. It sends two independent protobuf requests, for reward figures
 * and for the withdraw account, and routes each parsed response to the matching view method. Both
 * use the same handling. A failed call, empty body or missing base header shows a generic data
 * error. A non-zero error code shows the server's message. Only code 0 reaches the view. Neither
 * method keeps any state, so they may be called in any order or repeated.
 */
package com.teldaren.com.ui.invite.incoming;

import android.support.annotation.NonNull;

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

public class MyIncomePresenter extends PresenterBase<ContractMyIncome.SubPresenter, ContractMyIncome.SubView> implements ContractMyIncome.SubPresenter {


    public MyIncomePresenter(@NonNull IBaseView<ContractMyIncome.SubPresenter, ContractMyIncome.SubView> mView) {
        super(mView);
    }

    @Override
    public void fetchUserIncomeData() {
        // The request carries only the shared base header built by ProtoBuffUtil, with no other
        // parameters.
        Http.RewardReq req = Http.RewardReq.newBuilder().setBase(ProtoBuffUtil.createBaseReq()).build();
        RetrofitServiceManager.getInstance()
                .getUserService()
                .getMyIncomeData(ProtoBuffUtil.createRequestBody(req.toByteArray()))
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BasePbObserver<ResponseBody, Http.RewardRsp>(Http.RewardRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean success, Http.RewardRsp rsp) {
                        if (!success || rsp == null || rsp.getBase() == null) {
                            getView().getMsgIndicator().showErrorMsg(getActivityCtx().getString(R.string.data_error));
                            return;
                        }
                        int code = rsp.getBase().getErrCode();
                        // Error code 0 means success. The whole response is passed on, and the
                        // view reads both reward gold fields from it.
                        if (code == 0) {
                            getView().getSubView().showUserIncomeData(rsp);
                        } else {
                            getView().getMsgIndicator().showErrorMsg(rsp.getBase().getErrMsg());
                        }
                    }
                });
    }

    @Override
    public void fetchWithdrawAccountMsg() {
        // The withdraw-account request carries only the base header, like the income request.
        Http.GetCashWithdrawAccountReq req = Http.GetCashWithdrawAccountReq.newBuilder().setBase(ProtoBuffUtil.createBaseReq()).build();
        RetrofitServiceManager.getInstance()
                .getUserService()
                .getWithdrawAccountMsg(ProtoBuffUtil.createRequestBody(req.toByteArray()))
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BasePbObserver<ResponseBody, Http.GetCashWithdrawAccountRsp>(Http.GetCashWithdrawAccountRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean success, Http.GetCashWithdrawAccountRsp rsp) {
                        if (!success || rsp == null || rsp.getBase() == null) {
                            getView().getMsgIndicator().showErrorMsg(getActivityCtx().getString(R.string.data_error));
                            return;
                        }
                        int code = rsp.getBase().getErrCode();
                        if (code == 0) {
                            // The full response is handed over, so the view can check both the
                            // exists flag and the account itself.
                            getView().getSubView().showUserWithdrawAccountsMsg(rsp);
                        } else {
                            getView().getMsgIndicator().showErrorMsg(rsp.getBase().getErrMsg());
                        }
                    }
                });
    }

    @Override
    public ContractMyIncome.SubPresenter getSubPresenter() {
        return this;
    }
}
