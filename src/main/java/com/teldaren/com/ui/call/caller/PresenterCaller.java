/*
 * Talks to the call service for the caller screen. call sends the dial request and turns its
 * result into exactly one SubView callback; hangUp sends a status update for the same call;
 * noAnswer arms a 45-second timer that reports an unanswered call. The server's call id, kept in
 * mCallId, links them: while it is 0 or less, hangUp does nothing and the timer skips its request.
 * The timer's observer is kept so that cancelNoAnswer can dispose it from whichever path ends the
 * call.
 */
package com.teldaren.com.ui.call.caller;

import android.support.annotation.NonNull;

import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponse;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.call.entity.CallBean;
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
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.ui.mine.helper.GetUserInfoHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

public class PresenterCaller extends PresenterBase<ContractCaller.SubPresenter, ContractCaller.SubView> implements ContractCaller.SubPresenter {

    /**
     * Stays 0 until a successful dial response with data sets it.
     */
    private long mCallId;
    private BaseObserver<NetResponse> mNoAnswerObserver;

    /**
     * Field initializers run after the superclass constructor, so getActivityCtx() here is called
     * only after PresenterBase's constructor has run; fetched user info goes straight to
     * showCallUser.
     */
    private GetUserInfoHelper getUserInfoHelper = new GetUserInfoHelper(getActivityCtx(), bean -> getView().getSubView().showCallUser(bean));

    public PresenterCaller(@NonNull IBaseView<ContractCaller.SubPresenter, ContractCaller.SubView> iView) {
        super(iView);
    }

    @Override
    public void report(int callUserId) {


    }

    @Override
    public void getUserBaseInfo(long userId) {
        getUserInfoHelper.reqUserInfo(userId, UserConfig.getInstance().getUserToken());
    }

    @Override
    public void call(long userId) {
        DeliverMsgRequestParams deliverMsgRequestParams = createDeliverMsgRequestParams(userId);
        // Call status 0 marks the dial request and -5 the hang-up; both go to the same deliverMsg
        // endpoint.
        deliverMsgRequestParams.setCallStatus(0);

        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);

        // The value sent is the milliseconds since midnight, e.g. 13:30:00 gives 48,600,000.
        deliverMsgRequestParams.setCallTime(System.currentTimeMillis() - instance.getTimeInMillis());

        RequestBody requestBody = CustomRequestBody.create(deliverMsgRequestParams);

        // The cast requires the view's context to be an ActivityRx.
        RetrofitServiceManager.getInstance()
                .getCallService()
                .deliverMsg(requestBody)
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BaseObserver<NetResponseWithData<CallBean>>() {
                    @Override
                    protected void onResponse(boolean isSuccess, NetResponseWithData<CallBean> response) {
                        // A failed request cancels the timeout first, so it cannot fire after the
                        // screen has shown an error and begun closing.
                        if (!isSuccess) {
                            cancelNoAnswer();
                            getView().getSubView().callError(getActivityCtx().getString(R.string.data_error));

                            return;
                        }

                        if (!response.isResultOk()) { // 服务异常,通话结束
                            cancelNoAnswer();
                            // Error codes arrive as strings and are converted to the int values
                            // the switch compares.
                            int code = ToolNumber.toInt(response.getErrcode());
                            switch (code) {
                                // 被叫忙
                                case 302:
                                case 309:
                                case 308:
                                case 311:
                                    getView().getSubView().calleeBusy(response.getErrmsg());
                                    break;

                                case 301: // 主叫余额不足，需要充值
                                    getView().getSubView().showRechargeDialog();

                                    break;
                                default:
                                    getView().getSubView().callError(response.getErrmsg());
                                    break;
                            }
                        } else { // 服务正常, 请求拨打
                            // If data is null, mCallId keeps its previous value (0 on a first
                            // call), and that value is what callSuccess receives.
                            if (response.getData() != null) {
                                mCallId = response.getData().getCallId();
                            }
                            // A zero diamond count is treated as absent and leaves the stored
                            // balance unchanged.
                            if (response.getData() != null && response.getData().getUserDiamonds() != 0) { // 更新用户钻石余额
                                UserConfig.getInstance().setUserDiamond(response.getData().getUserDiamonds());
                            }
                            getView().getSubView().callSuccess(mCallId);
                        }
                    }

                });
    }

    @Override
    public void hangUp(long userId) {
        // No request is sent until a dial response has supplied a call id.
        if (mCallId <= 0) {
            return;
        }
        DeliverMsgRequestParams deliverMsgRequestParams = createDeliverMsgRequestParams(userId);
        deliverMsgRequestParams.setCallId(mCallId);
        deliverMsgRequestParams.setCallStatus(-5);
        RequestBody requestBody = CustomRequestBody.create(deliverMsgRequestParams);
        // Runs on the IO scheduler and, unlike call, does not go through processDefault.
        RetrofitServiceManager
                .getInstance()
                .getCallService()
                .deliverMsg(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(new EmptyObserver<>());
    }

    @Override
    public void cancelNoAnswer() {
        // Does nothing before noAnswer has created the observer.
        if (mNoAnswerObserver != null) {
            mNoAnswerObserver.disposed();
        }
    }

    @Override
    public void noAnswer(long userId) {
        // Whatever the no-answer request returns, success or failure, the view is told there was
        // no answer, and the observer then disposes itself.
        mNoAnswerObserver = new BaseObserver<NetResponse>() {
            @Override
            protected void onResponse(boolean isSuccess, NetResponse response) {
                getView().getSubView().noAnswer();
                cancelNoAnswer();
            }
        };
        // After 45 s, if there is still no call id, the view is told directly and the filter drops
        // the tick. Otherwise the flatMap posts the no-answer report for that call.
        Observable.timer(45, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(tick -> {
                    if (mCallId <= 0) {
                        getView().getSubView().noAnswer();
                        cancelNoAnswer();
                    }
                    return mCallId > 0;
                })
                .flatMap(v -> {
                    // mCallId is read at tick time, so a call id that arrived during the 45 s is
                    // the one reported.
                    NoAnswerRequestParams params = new NoAnswerRequestParams();
                    params.setCallerUserId(ToolNumber.toLong(UserConfig.getInstance().getUserId()));
                    params.setCalleeUserId(userId);
                    params.setCallId(mCallId);
                    return RetrofitServiceManager
                            .getInstance()
                            .getCallService()
                            .noAnswer(CustomRequestBody.create(params))
                            .subscribeOn(Schedulers.io());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(mNoAnswerObserver);


    }

    @NonNull
    private DeliverMsgRequestParams createDeliverMsgRequestParams(long userId) {
        DeliverMsgRequestParams deliverMsgRequestParams = new DeliverMsgRequestParams();
        deliverMsgRequestParams.setCallerUserId(ToolNumber.toLong(UserConfig.getInstance().getUserId()));
        deliverMsgRequestParams.setCalleeUserId(userId);
        // Both deliverMsg requests built here carry the current user as caller, the given user as
        // callee, and callerYes set to 1.
        deliverMsgRequestParams.setCallerYes(1);
        return deliverMsgRequestParams;
    }

    @Override
    public ContractCaller.SubPresenter getSubPresenter() {
        return this;
    }
}
