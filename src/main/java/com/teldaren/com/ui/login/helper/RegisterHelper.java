/*
 * Runs three phone-account flows for the registration screen: sign-up, password reset, and binding
 * or unbinding a phone number. register posts the code, phone and hashed password. On errcode 0 it
 * asks GetUserInfoHelper for the profile, and the onUserInfoGet callback hands that profile to
 * afterLoginResSuccess. afterLoginResSuccess stores the login reply and profile in the "splogin"
 * preferences, fills the UserConfig singleton and opens PreInfActivity. The loginRes field carries
 * the register reply between these two asynchronous steps, so afterLoginResSuccess only does work
 * after register has stored it. findPassword and bindMobilePhone each close the activity on
 * success and show a toast otherwise.
 */
package com.teldaren.com.ui.login.helper;

import android.content.Intent;

import com.google.gson.Gson;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponse;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.bean.ResetPwdReq;
import com.teldaren.com.base.api.bean.inf.RegisterGetReq;
import com.teldaren.com.base.api.bean.response.LoginRes;
import com.teldaren.com.base.api.user.UserService;
import com.teldaren.com.base.api.user.request.BaseBean;
import com.teldaren.com.base.api.user.request.BindPhoneReq;
import com.teldaren.com.base.api.user.request.RegisterReq;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolSp;
import com.teldaren.com.tools.utils.ErrorToastUtils;
import com.teldaren.com.tools.utils.MD5Util;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.login.PhoneAndRegActivity;
import com.teldaren.com.ui.login.PreInfActivity;
import com.teldaren.com.ui.mine.bean.UserInfoBean;
import com.teldaren.com.ui.mine.helper.GetUserInfoHelper;
import com.teldaren.com.ui.mine.inf.OnUserInfoGet;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RegisterHelper {

    /**
     * Host screen used for toasts, string lookups, starting the next screen and finishing; held
     * strongly for as long as this helper lives.
     */
    private PhoneAndRegActivity activity;
    private final UserService mService;
    private final ToolSp mSpLogin;
    /**
     * Reply from the last register call; null until its success callback runs.
     */
    private LoginRes loginRes;

    public RegisterHelper(PhoneAndRegActivity activity) {
        this.activity = activity;
        // Preferences file "splogin", opened with mode 0; only afterLoginResSuccess writes to it.
        mSpLogin = new ToolSp(ApplicationBase.getContext(), "splogin", 0);
        mService = RetrofitManager.getInstance().createService(UserService.class);
    }

    public void register(String vcode, long phone, String pwd) {
        // The login type is set before the request is sent, so it stays 4 even when registration
        // fails.
        UserConfig.getInstance().setLoginType(4);
        RegisterReq req = new RegisterReq();
        req.setCode(vcode);
        req.setPhone(phone);
        // Only the MD5 hex digest of the password is sent; unlike findPassword, no lowercasing is
        // applied here.
        req.setPwd(MD5Util.md5Hex(pwd));
        // The request runs on the io scheduler and results come back on the main thread, so toasts
        // and activity calls happen on the UI thread.
        RetrofitManager.getInstance().createService(RegisterGetReq.class)
                .postLoginReq(CustomRequestBody.create(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginRes -> {

                            this.loginRes = loginRes;
                            // Errcode 0 means success; any other code shows the ErrorToastUtils
                            // text for that code followed directly by the server's errmsg.
                            if (this.loginRes.getErrcode() == 0) {
                                ToastUtils.showTaost(activity, activity.getString(com.teldaren.com.R.string.successful));
                                // The uid and access token from the register reply authorize the
                                // profile request, whose result arrives later through
                                // onUserInfoGet.
                                GetUserInfoHelper userHelper = new GetUserInfoHelper(activity, onUserInfoGet);
                                if (userHelper != null)
                                    userHelper.reqUserInfo(this.loginRes.getData().getUid(), this.loginRes.getData().getAccesstoken());
                            } else
                                ToastUtils.getshortToast(activity, ErrorToastUtils.errorToast(activity, this.loginRes.getErrcode()) + this.loginRes.getErrmsg());
                        }
                        , throwable -> {
                            // Network and parsing failures show the throwable's toString text as a
                            // short toast.
                            ToastUtils.getshortToast(activity, throwable.toString());
                        });

    }

    /**
     * Expects userInfoBean.getData() to hold at least one entry, because the starid of entry 0 is
     * stored in both the preferences and UserConfig.
     */
    private void afterLoginResSuccess(UserInfoBean userInfoBean) {
        if (loginRes == null)
            return;

        String resString = new Gson().toJson(this.loginRes);
        String userInfoStr = new Gson().toJson(userInfoBean);
        // The full login reply and profile are stored as Gson JSON, next to the token, uid, starid
        // and an auto-login flag set to true.
        mSpLogin.setString("loginjson", resString);
        mSpLogin.setString("key_userinfo_bean", userInfoStr);
        mSpLogin.setString("key_user_token", loginRes.getData().getAccesstoken());
        UserConfig.getInstance().setUserToken(loginRes.getData().getAccesstoken());
        mSpLogin.setInt("key_user_id", loginRes.getData().getUid());
        mSpLogin.setBoolean("key_auto_login", true);
        mSpLogin.setInt("key_user_starid", userInfoBean.getData().get(0).getStarid());

        // apply commits all of the preference writes above together; the UserConfig fields are set
        // after that commit.
        mSpLogin.apply();
        UserConfig.getInstance().setStarId(userInfoBean.getData().get(0).getStarid());
        UserConfig.getInstance().setUserId(String.valueOf(loginRes.getData().getUid()));
        UserConfig.getInstance().setUserToken(loginRes.getData().getAccesstoken());
        UserConfig.getInstance().setUserName(loginRes.getData().getNick());
        UserConfig.getInstance().setUserHeadPic(loginRes.getData().getHead());

        // Finishing after the start keeps the registration screen out of the back stack.
        activity.startActivity(new Intent(activity, PreInfActivity.class));
        if (activity != null) activity.finish();
    }

    /**
     * Bridges the asynchronous profile response back into afterLoginResSuccess.
     */
    private OnUserInfoGet onUserInfoGet = new OnUserInfoGet() {
        @Override
        public void onGetUserInfo(UserInfoBean userInfoBean) {
            afterLoginResSuccess(userInfoBean);
        }
    };

    /**
     * Sends the code, phone, lowercased MD5 of the password and a fixed zone of 86. Success needs
     * both transport success and a nested data errcode of 0. Both failure paths show the same
     * data_error toast, and the screen closes only on success.
     */
    public void findPassword(String code, long phone, String pwd) {

        ResetPwdReq req = new ResetPwdReq();
        req.setCode(code);
        req.setPhone(phone);
        req.setPwd(MD5Util.md5Hex(pwd).toLowerCase());
        req.setZone(86);
        mService.resetPwd(CustomRequestBody.createDebug(req))
                .compose(ToolRx.processDefault(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(new BaseObserver<NetResponseWithData<BaseBean>>() {
                    @Override
                    protected void onResponse(boolean isSuccess, NetResponseWithData<BaseBean> data) {
                        if (isSuccess) {
                            if (data.getData().getErrcode() == 0) {
                                ToastUtils.getshortToast(activity, activity.getString(com.teldaren.com.R.string.successful));
                                activity.finish();
                            } else {
                                ToastUtils.getshortToast(activity, activity.getString(com.teldaren.com.R.string.data_error));
                            }
                        } else {
                            ToastUtils.getshortToast(activity, activity.getString(com.teldaren.com.R.string.data_error));
                        }

                    }
                });
    }

    /**
     * The password is sent exactly as given, not hashed as in the other two flows. area becomes
     * the zone and checkcode the msgid. After success, type 1 stores the phone in UserConfig, type
     * 2 resets it to 0L, and any other type leaves it unchanged but still closes the screen.
     */
    public void bindMobilePhone(String vcode, long phone, String pwd, final int type, final int area, String checkcode) {
        BindPhoneReq req = new BindPhoneReq();
        req.setCode(vcode);
        req.setPhone(phone);
        req.setPwd(pwd);
        req.setType(type);
        req.setZone(area);
        req.setMsgid(checkcode);
        RetrofitManager.getInstance().createService(UserService.class)
                .bindPhone(CustomRequestBody.create(req))
                .compose(ToolRx.processDefault(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(new BaseObserver<NetResponse>() {
                    @Override
                    protected void onResponse(boolean isSuccess, NetResponse netResponse) {
                        // If the transport fails, this method shows nothing and keeps the screen
                        // open.
                        if (!isSuccess)
                            return;
                        if (netResponse.getErrcode() == 0) {
                            ToastUtils.getshortToast(activity, activity.getString(com.teldaren.com.R.string.successful));
                            if (type == 1)
                                UserConfig.getInstance().setPhoneNumber(phone);
                            else if (type == 2)
                                UserConfig.getInstance().setPhoneNumber(0L);
                            activity.finish();
                        } else {
                            // A nonzero errcode shows only the server's errmsg.
                            ToastUtils.getshortToast(activity, netResponse.getErrmsg());
                        }
                    }
                });
    }

}
