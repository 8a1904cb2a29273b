/*
 * Reads the Firebase registration token, stores it in UserConfig and reports it to the user
 * service. startRegisterIdJob retries an empty token read by calling itself at once, with no
 * delay, while the shared counter allows. getRegisterIdDo must save the token before
 * sendRegisterId2Server runs, because the request reads it back from UserConfig.
 */
package com.teldaren.com.common.notification;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.firebase.iid.FirebaseInstanceId;
import com.teldaren.com.base.api.user.request.JPushInfoReq;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.EmptyObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FcmRegisterHelper {
    private static FcmRegisterHelper mInstance;
    /**
     * Never reset, so the retries are spent once for the life of the instance; after that each
     * call reads the token only once.
     */
    private int mReRegisterCounts = 0;
    private final static int MOST_COUNTS_GET_REGISTER_ID = 3;

    private FcmRegisterHelper() {
    }

    public static synchronized FcmRegisterHelper getInstance() {
        if (mInstance == null) {
            mInstance = new FcmRegisterHelper();
        }
        return mInstance;
    }

    public void startRegisterIdJob(@NonNull Context context) {
        String registerId = getRegisterId(context);
        LogUtils.loge("registerId = " + registerId);
        if (!ToolText.isEmptyOrNull(registerId)) {
            getRegisterIdDo(registerId);
        } else {
            // The check comes before the increment, so with the limit 3 the counter runs from 0 to
            // 4: one first read plus four retries, five reads in all.
            if (mReRegisterCounts <= MOST_COUNTS_GET_REGISTER_ID) {
                mReRegisterCounts++;
                startRegisterIdJob(context);
            }
        }
    }

    private String getRegisterId(@NonNull Context context) {
        String registerId = FirebaseInstanceId.getInstance().getToken();
        return registerId;
    }

    private void getRegisterIdDo(String registerId) {
        //保存本地
        UserConfig.getInstance().setFCMToken(registerId);
        //上传服务器
        sendRegisterId2Server();
    }

    public void sendRegisterId2Server() {
        JPushInfoReq request = new JPushInfoReq();
        // device_token carries the user id and registration_id carries the stored token; the
        // response is handed to an EmptyObserver.
        request.setDevice_token(String.valueOf(UserConfig.getInstance().getUserId()));
        request.setRegistration_id(UserConfig.getInstance().getFCMToken());
        request.setMethod("submit_jpush_info");
        RetrofitServiceManager
                .getInstance()
                .getUserService()
                .postJPushInfo(CustomRequestBody.create(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(new EmptyObserver<>());
    }
}
