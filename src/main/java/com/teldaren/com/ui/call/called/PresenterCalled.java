package com.teldaren.com.ui.call.called;

import android.support.annotation.NonNull;

import com.teldaren.com.base.api.bean.NetResponse;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.call.entity.CallBean;
import com.teldaren.com.base.api.call.entity.CheckCallBean;
import com.teldaren.com.base.api.call.reqparams.CallRequestParams;
import com.teldaren.com.base.api.call.reqparams.DeliverMsgRequestParams;
import com.teldaren.com.base.api.call.reqparams.NoAnswerRequestParams;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.base.PresenterBase;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.EmptyObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.ui.mine.helper.GetUserInfoHelper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import pbroom.Room;

public class PresenterCalled extends PresenterBase<ContractCalled.SubPresenter, ContractCalled.SubView> implements ContractCalled.SubPresenter {

    private GetUserInfoHelper getUserInfoHelper;
    private BaseObserver<NetResponse> mNoAnswerObserver;

    public PresenterCalled(@NonNull IBaseView<ContractCalled.SubPresenter, ContractCalled.SubView> view) {
        super(view);
        getUserInfoHelper = new GetUserInfoHelper(getActivityCtx(), bean -> getView().getSubView().showCallUser(bean));
    }

    @Override
    public void getUserBaseInfo(final long userId) {
        this.getUserInfoHelper.reqUserInfo(userId, UserConfig.getInstance().getUserToken());
    }

    @Override
    public void answer(Room.Agora callMessageModel) {
        if (mNoAnswerObserver != null) {
            mNoAnswerObserver.disposed();
        }

        DeliverMsgRequestParams requestParams = createDeliverMsgRequestParams(callMessageModel);
        requestParams.setCallStatus(5);
        RequestBody body = CustomRequestBody.create(requestParams);

        RetrofitServiceManager.getInstance().getCallService()
                .deliverMsg(body)
                .subscribeOn(Schedulers.io())
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BaseObserver<NetResponseWithData<CallBean>>() {
                    @Override
                    protected void onResponse(boolean isOk, NetResponseWithData<CallBean> response) {
                        if (!isOk) {
                            getView().getSubView().callError();
                            return;
                        }

                        if (response.isResultOk()) {
                            getView().getSubView().inCall();
                        } else {
                            getView().getSubView().callError();
                        }
                    }
                });
    }

    @Override
    public void hangUp(Room.Agora callMessageModel) {
        if (mNoAnswerObserver != null) {
            mNoAnswerObserver.disposed();
        }

        //该用户被终主动挂断
        DeliverMsgRequestParams requestParams = createDeliverMsgRequestParams(callMessageModel);
        requestParams.setCallStatus(-3);
        RequestBody body = CustomRequestBody.create(requestParams);

        RetrofitServiceManager.getInstance().getCallService()
                .deliverMsg(body)
                .subscribeOn(Schedulers.io())
                .safeSubscribe(new EmptyObserver<NetResponseWithData<CallBean>>());
    }

    @Override
    public void noAnswer(Room.Agora callMessageModel) {
        mNoAnswerObserver = new BaseObserver<NetResponse>() {
            @Override
            protected void onResponse(boolean isOk, NetResponse response) {
                getView().getSubView().noAnswer();
            }
        };

        int delayTime = 45;

        //开启X秒计时，到时间后自动关闭
        Observable.timer(delayTime, TimeUnit.SECONDS)
                .flatMap(along -> {
                    NoAnswerRequestParams requestParams = new NoAnswerRequestParams();
                    requestParams.setCallerUserId(callMessageModel.getCallerUserId());
                    requestParams.setCalleeUserId(callMessageModel.getCalleeUserId());
                    requestParams.setCallId(callMessageModel.getCallId());
                    RequestBody body = CustomRequestBody.create(requestParams);
                    return RetrofitServiceManager.getInstance().getCallService()
                            .noAnswer(body);
                })
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(mNoAnswerObserver);
    }

    @Override
    public void checkCall(Room.Agora callMessageModel) {
        CallRequestParams requestParams = new CallRequestParams();
        requestParams.setCallId(callMessageModel.getCallId());
        RequestBody body = CustomRequestBody.create(requestParams);

        RetrofitServiceManager.getInstance().getCallService()
                .checkCall(body)
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BaseObserver<NetResponseWithData<CheckCallBean>>() {
                    @Override
                    protected void onResponse(boolean isOk, NetResponseWithData<CheckCallBean> response) {
                        if (!isOk) {
                            getView().getSubView().callError();
                            return;
                        }
                        if (response.isResultOk()) {
                            if (response.getData().getCallStatus() == 0) {
                                getView().getSubView().callExist();
                            } else {
                                getView().getSubView().callError();
                            }
                        } else {
                            getView().getMsgIndicator().showErrorMsg(response.getErrmsg());
                            getView().getSubView().callError();
                        }
                    }
                });
    }

    @NonNull
    private DeliverMsgRequestParams createDeliverMsgRequestParams(Room.Agora callMessageModel) {
        DeliverMsgRequestParams requestParams = new DeliverMsgRequestParams();
        requestParams.setCallerUserId(callMessageModel.getCallerUserId());
        requestParams.setCalleeUserId(callMessageModel.getCalleeUserId());
        requestParams.setCallerYes(0);
        requestParams.setCallId(callMessageModel.getCallId());
        return requestParams;
    }

    @Override
    public ContractCalled.SubPresenter getSubPresenter() {
        return this;
    }
}
