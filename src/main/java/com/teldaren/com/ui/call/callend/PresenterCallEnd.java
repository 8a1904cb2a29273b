/*
 * Sends the hang-up and call-detail requests for the call-end screen and reports back to its view.
 * hangup builds request parameters from the call message, sends them with status -1, and calls the
 * view's callOver when an answer arrives. getCallDetail posts the call id and identity, and one
 * shared observer routes the result to getCallDetailFinish. Both requests are composed with
 * ToolRx.processDefault on the view's activity.
 */
package com.teldaren.com.ui.call.callend;

import android.support.annotation.NonNull;

import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.call.CallService;
import com.teldaren.com.base.api.call.entity.CallBean;
import com.teldaren.com.base.api.call.entity.CallDetailBean;
import com.teldaren.com.base.api.call.reqparams.CallDetailRequestParams;
import com.teldaren.com.base.api.call.reqparams.CallRequestParams;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.base.PresenterBase;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;

import okhttp3.RequestBody;

import pbroom.Room;

public class PresenterCallEnd extends PresenterBase<ContractCallEnd.SubPresenter,
        ContractCallEnd.SubView> implements ContractCallEnd.SubPresenter {

    /**
     * One observer serves every detail request. A transport failure and a result that isn't ok
     * both end in getCallDetailFinish(false, null), so the view is answered in each case.
     */
    private BaseObserver mGetCallDetailObserver = new BaseObserver<NetResponseWithData<CallDetailBean>>() {
        @Override
        protected void onResponse(boolean success, NetResponseWithData<CallDetailBean> data) {
            if (!success) {
                getView().getSubView().getCallDetailFinish(false, null);
                return;
            }

            if (data.isResultOk()) {
                CallDetailBean detail = data.getData();
                getView().getSubView().getCallDetailFinish(true, detail);
            } else {
                getView().getSubView().getCallDetailFinish(false, null);
            }
        }
    };
    /**
     * Fetched once when the presenter is built and used for detail requests, while hangup looks
     * the service up again itself.
     */
    private CallService mService = RetrofitServiceManager.getInstance().getCallService();

    public PresenterCallEnd(@NonNull IBaseView<ContractCallEnd.SubPresenter,
            ContractCallEnd.SubView> view) {
        super(view);
    }

    @Override
    public void hangup(Room.Agora callMessage, int callIdentity) {
        // With no message, or with a call id of 0 or less, nothing is sent and callOver is never
        // called.
        if (callMessage == null || callMessage.getCallId() <= 0) {
            return;
        }
        CallRequestParams params = createCallRequestParams(callMessage);
        // The status of -1 is the only thing set on top of what createCallRequestParams fills in.
        params.setCallStatus(-1);

        RetrofitServiceManager.getInstance().getCallService()
                .call(CustomRequestBody.create(params)).compose(ToolRx.<NetResponseWithData
                <CallBean>>processDefault((ActivityRx) getActivityCtx())).
                safeSubscribe(new BaseObserver<NetResponseWithData<CallBean>>() {
                    @Override
                    protected void onResponse(boolean success, NetResponseWithData<CallBean> data) {
                        // Both branches call callOver, so the detail request follows the hang-up
                        // whether it succeeded or not.
                        if (!success) {
                            getView().getSubView().callOver();
                            return;
                        } else {
                            getView().getSubView().callOver();
                        }
                    }
                });
    }

    @Override
    public void getCallDetail(long callId, int callerYes) {
        // The same observer is subscribed again on each call, so disposed() is called on it first.
        mGetCallDetailObserver.disposed();
        RequestBody body =
                CustomRequestBody.create(createCallDetailRequestParams(callId, callerYes));
        mService.getCallDetail(body)
                .compose(ToolRx.<NetResponseWithData<CallDetailBean>>processDefault
                        ((ActivityRx) getActivityCtx()))
                .safeSubscribe(mGetCallDetailObserver);
    }

    @NonNull
    private CallRequestParams createCallRequestParams(Room.Agora callMessage) {
        CallRequestParams params = new CallRequestParams();
        params.setCallerUserId(callMessage.getCallerUserId());
        params.setCalleeUserId(callMessage.getCalleeUserId());
        params.setCallId(callMessage.getCallId());
        // The channel name is built from the callee id, so both sides get the same name; callee 42
        // gives "teldaren_42".
        params.setChannelName("teldaren_" + callMessage.getCalleeUserId());
        return params;
    }

    @NonNull
    private CallDetailRequestParams createCallDetailRequestParams(long callId, int callerYes) {
        CallDetailRequestParams params = new CallDetailRequestParams();
        params.setCallId(callId);
        params.setCallerYes(callerYes);
        return params;
    }

    @Override
    public ContractCallEnd.SubPresenter getSubPresenter() {
        return this;
    }

}
