/*
 * Uses the message service to read the unread count of the user's message session, mark messages
 * read and delete messages. Each request wraps a shared base header around a method-specific body;
 * the header holds the key, a timestamp in seconds, a ten-digit random nonce, the token, the user
 * id, and device and app details. The service is obtained with an MD5 value of the request's JSON
 * plus a fixed suffix. getSession reports the unread count to a listener and then queries unread
 * calls. setRead refreshes the count through a fresh helper that posts an ActivityHomeTabUpdate
 * event, and deleteAllMsg notifies its own callback.
 */
package com.teldaren.com.ui.mine.helper;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.CommomSessionReq;
import com.teldaren.com.base.api.bean.CommonMessageReq;
import com.teldaren.com.base.api.bean.ImSessionInfoReq;
import com.teldaren.com.base.api.bean.ImSessionRDReq;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.bean.SetMsgReadReq;
import com.teldaren.com.base.api.bean.inf.MessageINF;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RequestParams;
import com.teldaren.com.network.retrofit.RetrofitManager;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.utils.GetPhoneNoticeCode;
import com.teldaren.com.tools.utils.MD5Util;
import com.teldaren.com.tools.utils.RadomNum;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.mine.bean.MessageSessionBean;
import com.teldaren.com.ui.mine.event.ActivityHomeTabUpdate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GetSessionHelper {


    /**
     * Set by each getSession call, so a later call on the same instance replaces the listener that
     * earlier replies will use.
     */
    private OnGetSession onGetSession;

    public void getSession(Context context, OnGetSession onGetSession) {
        this.onGetSession = onGetSession;
        // Any exception while building or sending the request is printed and swallowed, and the
        // listener is then never called.
        try {
            ImSessionInfoReq imSessionInfoReq = new ImSessionInfoReq();

            CommonMessageReq commonMessageReq = new CommonMessageReq();
            commonMessageReq.setKey("horoscope");
            // Milliseconds divided by 1000, so 12,345 ms becomes 12.
            commonMessageReq.setTimestamp(System.currentTimeMillis() / 1000);
            commonMessageReq.setNonce(RadomNum.getRadomNum(10));
            commonMessageReq.setToken(UserConfig.getInstance().getUserToken());
            commonMessageReq.setMyUid(ToolNumber.toLong(UserConfig.getInstance().getUserId()));

            commonMessageReq.setDevDesc("BRAND:" + android.os.Build.BRAND + "      MODEL:" + android.os.Build.MODEL);
            commonMessageReq.setDevUuid(GetPhoneNoticeCode.getPhoneCode(context));
            commonMessageReq.setFlavors(UserConfig.getInstance().getChannelId());
            commonMessageReq.setVer("1.8.2");
            commonMessageReq.setLanguage(UserConfig.getInstance().getLanguage());
            commonMessageReq.setPlatform("Android");
            commonMessageReq.setBundleId("com.teldaren.com");


            CommomSessionReq commomSessionReq = new CommomSessionReq();
            commomSessionReq.setUid(ToolNumber.toLong(UserConfig.getInstance().getUserId()));

            imSessionInfoReq.setBase(commonMessageReq);
            imSessionInfoReq.setReq(commomSessionReq);


            // The hash is taken over the same object that is sent. Any field changed after this
            // line would no longer match the hashed JSON.
            RetrofitManager.getInstance("msg", MD5Util.getMd5_32Value(new Gson().toJson(imSessionInfoReq) + ",secret:SECRET_PLACEHOLDER"))
                    .createService(MessageINF.class)
                    .getMsgSession(imSessionInfoReq)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        try {
                            MessageSessionBean messageBean = new Gson().fromJson(result, MessageSessionBean.class);
                            // unReadNum stays 0 when no listener is set, and the reply is not read
                            // further in that case.
                            int unReadNum = 0;
                            if (null != this.onGetSession) {
                                // Only the first session's count is used. An empty list or a
                                // missing field throws here; the exception is printed below and
                                // getUnreadCall is then skipped.
                                unReadNum = messageBean.getRsp().getSessionList().get(0).getUnread();
                                this.onGetSession.getSession(unReadNum);
                            }

                            // Runs only after the listener has been called, or directly with 0
                            // when there is no listener.
                            getUnreadCall(context, unReadNum);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }, e -> ToastUtils.getshortToast(context, context.getString(R.string.data_error)));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void getUnreadCall(Context context, int imNum) {
        // context must be an ActivityRx because of the cast. The reply is only checked for
        // failure: a toast appears when the call failed or returned nothing.
        RetrofitServiceManager.getInstance().getCallService().getUnreadCall(CustomRequestBody.create(new RequestParams())).compose(ToolRx.processDefault((ActivityRx) context)).safeSubscribe(new BaseObserver<NetResponseWithData<Integer>>() {
            @Override
            protected void onResponse(boolean b, NetResponseWithData<Integer> response) {
                if (!b || response == null) {
                    ToastUtils.getshortToast(context, context.getString(R.string.data_error));
                }
            }
        });
    }


    /**
     * Marks the given sequence numbers read, then on success refreshes the home tab's unread
     * count.
     */
    public void setRead(Context context, String sessionId, List<Long> seqs) {
        ImSessionRDReq imSessionRDReq = new ImSessionRDReq();
        CommonMessageReq commonMessageReq = new CommonMessageReq();
        commonMessageReq.setKey("horoscope");
        commonMessageReq.setTimestamp(System.currentTimeMillis() / 1000);
        commonMessageReq.setNonce(RadomNum.getRadomNum(10));
        commonMessageReq.setToken(UserConfig.getInstance().getUserToken());
        commonMessageReq.setMyUid(ToolNumber.toLong(UserConfig.getInstance().getUserId()));

        commonMessageReq.setDevDesc("BRAND:" + android.os.Build.BRAND + "      MODEL:" + android.os.Build.MODEL);
        commonMessageReq.setDevUuid(GetPhoneNoticeCode.getPhoneCode(context));
        commonMessageReq.setFlavors(UserConfig.getInstance().getChannelId());
        commonMessageReq.setVer("1.8.2");
        commonMessageReq.setLanguage(UserConfig.getInstance().getLanguage());
        commonMessageReq.setPlatform("Android");
        commonMessageReq.setBundleId("com.teldaren.com");

        CommomSessionReq commomSessionReq = new CommomSessionReq();
        commomSessionReq.setUserId(ToolNumber.toLong(UserConfig.getInstance().getUserId()));

        imSessionRDReq.setBase(commonMessageReq);

        SetMsgReadReq setMsgReadReq = new SetMsgReadReq();
        setMsgReadReq.setUserId(ToolNumber.toLong(UserConfig.getInstance().getUserId()));
        // The session id sent is always "Official", whatever the sessionId argument holds.
        setMsgReadReq.setSessionId("Official");
        setMsgReadReq.setSeq(seqs);

        imSessionRDReq.setReq(setMsgReadReq);

        RetrofitManager.getInstance("msg", MD5Util.getMd5_32Value(new Gson().toJson(imSessionRDReq) + ",secret:SECRET_PLACEHOLDER"))
                .createService(MessageINF.class)
                .setRead(imSessionRDReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    try {
                        // Refreshes through a new helper instance, so this instance's listener is
                        // left unchanged.
                        getSession(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }, e -> ToastUtils.getshortToast(context, e.toString()));
    }

    /**
     * 刷新首页未读消息数
     */
    public void getSession(Context context) {
        // A separate instance keeps this instance's onGetSession from being replaced by the
        // event-posting listener.
        GetSessionHelper getSessionHelper = new GetSessionHelper();
        getSessionHelper.getSession(context, unReadNum -> EventBus.getDefault().post(new ActivityHomeTabUpdate(unReadNum)));
    }

    /**
     * Receives the unread count of the first session, on the main thread.
     */
    public interface OnGetSession {
        void getSession(int unReadNum);
    }

    /**
     * Sends the same body as setRead, including the fixed "Official" session id, but to the delete
     * endpoint.
     */
    public void deleteAllMsg(Context context, String sessionId, List<Long> seqs, DeleteMsgSuccess deleteMsgSuccess) {
        ImSessionRDReq imSessionRDReq = new ImSessionRDReq();
        CommonMessageReq commonMessageReq = new CommonMessageReq();
        commonMessageReq.setKey("horoscope");
        commonMessageReq.setTimestamp(System.currentTimeMillis() / 1000);
        commonMessageReq.setNonce(RadomNum.getRadomNum(10));
        commonMessageReq.setToken(UserConfig.getInstance().getUserToken());
        commonMessageReq.setMyUid(ToolNumber.toLong(UserConfig.getInstance().getUserId()));

        commonMessageReq.setDevDesc("BRAND:" + android.os.Build.BRAND + "      MODEL:" + android.os.Build.MODEL);
        commonMessageReq.setDevUuid(GetPhoneNoticeCode.getPhoneCode(context));
        commonMessageReq.setFlavors(UserConfig.getInstance().getChannelId());
        commonMessageReq.setVer("1.8.2");
        commonMessageReq.setLanguage(UserConfig.getInstance().getLanguage());
        commonMessageReq.setPlatform("Android");
        commonMessageReq.setBundleId("com.teldaren.com");

        CommomSessionReq commomSessionReq = new CommomSessionReq();
        commomSessionReq.setUserId(ToolNumber.toLong(UserConfig.getInstance().getUserId()));

        imSessionRDReq.setBase(commonMessageReq);

        SetMsgReadReq setMsgReadReq = new SetMsgReadReq();
        setMsgReadReq.setUserId(ToolNumber.toLong(UserConfig.getInstance().getUserId()));
        setMsgReadReq.setSessionId("Official");
        setMsgReadReq.setSeq(seqs);

        imSessionRDReq.setReq(setMsgReadReq);

        RetrofitManager.getInstance("msg", MD5Util.getMd5_32Value(new Gson().toJson(imSessionRDReq) + ",secret:SECRET_PLACEHOLDER"))
                .createService(MessageINF.class)
                .delAllMsg(imSessionRDReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    try {
                        // Exceptions from the callback, including the one from a null callback,
                        // are printed and not propagated.
                        deleteMsgSuccess.deleteSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }, e -> ToastUtils.getshortToast(context, e.toString()));
    }

    /**
     * Called once on the main thread after the delete request succeeds.
     */
    public interface DeleteMsgSuccess {
        void deleteSuccess();
    }
}
