/*
 * Routes incoming call signaling payloads. Each byte array is parsed as a protobuf Room.Agora on
 * an RxJava io thread and dispatched by its call status. Status 0, an incoming call, is ignored
 * while isHold is set. Otherwise it is confirmed through the server's checkCall API, and if the
 * server still reports 0, ActivityCalled opens, either from the current foreground activity or
 * from the application context in a new task. Every other status is published to CallEventManager;
 * for 9 the diamond balance is stored first, and for -5 the event is delayed by 200 ms. One shared
 * instance is created lazily and returned by getInstance.
 */
package com.teldaren.com.ui.call.signaling;

import android.content.Intent;

import com.google.protobuf.InvalidProtocolBufferException;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.call.entity.CheckCallBean;
import com.teldaren.com.base.api.call.reqparams.CallRequestParams;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.MyActivityManager;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.other.MainHandler;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.call.business.CallDataManager;
import com.teldaren.com.ui.call.business.CallEventManager;
import com.teldaren.com.ui.call.called.ActivityCalled;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import pbroom.Room;

public class SignalingManager {

    /**
     * Static flag shared across the app; while it is true, status-0 notifications are dropped
     * before any network check.
     */
    public static boolean isHold;

    private SignalingManager() {
    }


    private static class InstanceHolder {
        /**
         * The JVM creates the instance the first time getInstance touches InstanceHolder, and
         * class initialization makes this thread-safe.
         */
        private static SignalingManager instance = new SignalingManager();
    }

    public static SignalingManager getInstance() {
        return SignalingManager.InstanceHolder.instance;
    }


    /**
     * Checks with the server that the call is still pending before showing the callee screen; the
     * result is observed on the main thread because it starts activities.
     */
    private void checkCall(final Room.Agora agora) {
        CallRequestParams callParam = new CallRequestParams();
        callParam.setCallId(agora.getCallId());

        RetrofitServiceManager.getInstance().getCallService().checkCall(CustomRequestBody.create(callParam))
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(new BaseObserver<NetResponseWithData<CheckCallBean>>() {
                    @Override
                    protected void onResponse(boolean sucess, NetResponseWithData<CheckCallBean> responseData) {
                        // A failed request or a result that is not OK ends here without any
                        // message, so no callee screen appears.
                        if (!sucess) {
                            return;
                        }

                        if(responseData.isResultOk())   {
                            int callStatus=responseData.getData().getCallStatus();
                            // Only a server status of 0 opens the callee screen; any other status
                            // is ignored.
                            if(callStatus==0)   {
                                ActivityBaseBusiness activity= MyActivityManager.getInstance().currentActivity();
                                // Opens the screen from the foreground activity when one is
                                // active; otherwise it falls back to the application context.
                                if(activity!=null&&activity.isActive())    {
                                    navigatorCalleeActivity(activity,agora);
                                }else {
                                    startCalleeActivity(agora);
                                }
                            }
                        }
                    }
                });

    }

    private void navigatorCalleeActivity(ActivityBaseBusiness activityBaseBusiness,Room.Agora agora)  {
        Intent intent = new Intent(activityBaseBusiness, ActivityCalled.class);
        // The whole protobuf message is passed as bytes under key_call_message, with the current
        // time in milliseconds under key_current_time.
        intent.putExtra("key_call_message", agora.toByteArray());
        intent.putExtra("key_current_time", System.currentTimeMillis());
        activityBaseBusiness.navigateToActivity(activityBaseBusiness, intent);
    }

    private void startCalleeActivity(Room.Agora agora) {
        Intent intent = new Intent(ApplicationBase.getInstance(), ActivityCalled.class);
        // Needed because starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_call_message", agora.toByteArray());

        intent.putExtra("key_current_time", System.currentTimeMillis());
        ApplicationBase.getInstance().startActivity(intent);
    }

    /**
     * Returns at once, because parsing and dispatch run on an io thread; a parse failure is caught
     * and printed there and does not reach the caller.
     */
    public void handleMessage(byte[] tsrgeted) throws InvalidProtocolBufferException {

        Schedulers.io()
                .scheduleDirect(() -> {
                    try {
                        Room.Agora agora = Room.Agora.parseFrom(tsrgeted);
                        if (agora == null) return;

                        int callStatus = agora.getCallStatus();
                        LogUtils.loge("callStatus = " + callStatus);
                        if (callStatus == 0) {    //call 1 v 1   被呼叫方
                            if (isHold) {         //如果 仅仅是声网的呼叫保持方，不处理该通知
                                return;
                            }
                            checkCall(agora);
                        } else {
                            // Status 9 stores the new diamond balance before the event is
                            // published, so subscribers see the updated value.
                            if (callStatus == 9) {
                                long userDiamonds = agora.getUserDiamonds();
                                UserConfig.getInstance().setUserDiamond(userDiamonds);
                            }
                            // Marks the call as not joinable right away, then publishes the cancel
                            // event on the main handler 200 ms later.
                            if (callStatus == -5) {        //取消呼叫，延迟200毫秒再分发事件
                                CallDataManager.getInstance().setCanJumpInCall(false);
                                MainHandler.getInstance().postDelayed(() -> {
                                    CallEventManager.getInstance().onNext(new CallEventManager.CallEvent(callStatus, agora));
                                }, 200);
                            } else {
                                // All other statuses are published at once from the io thread.
                                CallEventManager.getInstance().onNext(new CallEventManager.CallEvent(callStatus, agora));
                            }
                        }

                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                });
    }
}
