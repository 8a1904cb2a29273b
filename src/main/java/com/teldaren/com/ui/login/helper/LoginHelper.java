/*
 * Sends login requests for LoginActivity or PhoneAndRegActivity and carries a successful login
 * through to the next screen. Each request method posts a LoginReq on an IO thread and handles the
 * reply on the main thread. On errcode 0 it logs into IM and calls refreshToken, which stores the
 * new token in UserConfig and asks GetUserInfoHelper for the user's profile. That helper answers
 * through onUserInfoGet, which calls afterLoginResSuccess to save the session into the "splogin"
 * preferences and open PreInfActivity or ActivityHome. The loginRes field holds whichever login
 * reply came last and is read again at the end of this chain.
 */
package com.teldaren.com.ui.login.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.inf.LoginPostReqINF;
import com.teldaren.com.base.api.bean.response.LoginRes;
import com.teldaren.com.base.api.user.request.LoginReq;
import com.teldaren.com.common.config.AppEventManager;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.network.retrofit.RequestParams;
import com.teldaren.com.network.retrofit.RetrofitManager;
import com.teldaren.com.tools.tool.ToolSp;
import com.teldaren.com.tools.utils.ErrorToastUtils;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.tools.utils.MD5Util;
import com.teldaren.com.tools.utils.RadomNum;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.tools.utils.UDIDUtil;
import com.teldaren.com.ui.ActivityHome;
import com.teldaren.com.ui.login.LoginActivity;
import com.teldaren.com.ui.login.PhoneAndRegActivity;
import com.teldaren.com.ui.login.PreInfActivity;
import com.teldaren.com.ui.mine.bean.RefreshTokenBean;
import com.teldaren.com.ui.mine.bean.UserInfoBean;
import com.teldaren.com.ui.mine.helper.GetUserInfoHelper;
import com.teldaren.com.ui.mine.inf.OnUserInfoGet;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class LoginHelper {
    private Context context;
    /**
     * Only one of loginActivity and phoneAndRegActivity is set, depending on the constructor used;
     * loginActivity is null-checked before its progress bar is hidden or it is finished.
     */
    private LoginActivity loginActivity;
    private PhoneAndRegActivity phoneAndRegActivity;
    /**
     * Last login reply. afterLoginResSuccess returns early while it is null, and a later login
     * call overwrites it.
     */
    private LoginRes loginRes;
    private ToolSp mSpLogin;

    /**
     * Passed to GetUserInfoHelper in refreshToken; its callback is the last step of a successful
     * login.
     */
    private OnUserInfoGet onUserInfoGet = new OnUserInfoGet() {
        @Override
        public void onGetUserInfo(UserInfoBean userInfoBean) {//获取用户信息后
            afterLoginResSuccess(userInfoBean);
        }
    };

    public LoginHelper(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
        initHelper(loginActivity);
    }

    public LoginHelper(PhoneAndRegActivity phoneAndRegActivity) {
        this.phoneAndRegActivity = phoneAndRegActivity;
        initHelper(phoneAndRegActivity);
    }

    /**
     * context is the owning activity, so toasts, UDIDUtil and startActivity use it. The preference
     * file is the same "splogin" file that SplashActivity reads.
     */
    private void initHelper(Activity activity) {
        this.context = activity;
        mSpLogin = new ToolSp(ApplicationBase.getContext(), "splogin", Context.MODE_PRIVATE);
    }

    /**
     * Login without profile fields, sent through postLoginReq2 with an empty code and unionid and
     * phone 0. loginType is stored in UserConfig before the request, and uniqueId and tokenSecret
     * are passed on to refreshToken.
     */
    public void requestLogin(int loginType, String access_token, String uniqueId, String tokenSecret) {
        UserConfig.getInstance().setLoginType(loginType);
        LoginReq loginReq = new LoginReq();
        loginReq.setAccesstoken(access_token);
        loginReq.setAccesstokensecret(tokenSecret);
        loginReq.setDev_desc("BRAND:" + Build.BRAND + "      MODEL:" + Build.MODEL);
        loginReq.setDev_uuid(UDIDUtil.getUDID(context));
        loginReq.setFlavors(UserConfig.getInstance().getChannelId());
        loginReq.setAccounttype(loginType);
        loginReq.setCode("");
        loginReq.setOpenid(uniqueId);
        loginReq.setZone(86);
        loginReq.setUnionid("");
        loginReq.setPhone(0);
        LogUtils.loge("login log" + (loginReq.toString()));
        RetrofitManager.getInstance()
                .createService(LoginPostReqINF.class)
                .postLoginReq2(CustomRequestBody.create(loginReq))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginRes -> {
                    this.loginRes = loginRes;
                    // The outcome depends only on errcode. 0 continues the chain; 562 shows just
                    // the server's errmsg through showBlockDialog; any other code shows
                    // ErrorToastUtils' text for that code followed by errmsg.
                    if (this.loginRes.getErrcode() == 0) {
                        ImManager.getInstance().login();
                        commitAppsflireData(loginType, this.loginRes.getData().isFirst());
                        refreshToken(loginType, this.loginRes.getData().getAccesstoken(), uniqueId, tokenSecret);
                    } else if (this.loginRes.getErrcode() == 562) {
                        showBlockDialog();
                    } else {
                        ToastUtils.getshortToast(context, ErrorToastUtils.errorToast(context, this.loginRes.getErrcode()) + this.loginRes.getErrmsg());
                    }
                }, throwable -> {
                    // Transport or parsing failures show the throwable's text; only a
                    // LoginActivity owner has its progress bar hidden.
                    ToastUtils.getshortToast(context, throwable.toString());
                    if (loginActivity != null)
                        loginActivity.hideProgressBar();
                });
    }

    //第三方登录，附带用户资料
    public void requestLoginAsInfo(int loginType, String access_token, String uniqueId, String tokenSecret,
                                   String gender, String head, String email, String nick) {
        // Unlike requestLogin, this sends the third-party profile fields plus fixed bundle,
        // flavor, key, language and platform values through postLoginReq. On success it also sends
        // event_login_up through AppEventManager.
        UserConfig.getInstance().setLoginType(loginType);
        LoginReq loginReq = new LoginReq();
        loginReq.setAccesstoken(access_token);
        loginReq.setAccesstokensecret(tokenSecret);
        loginReq.setDev_desc("BRAND:" + Build.BRAND + "      MODEL:" + Build.MODEL);

        loginReq.setAccounttype(loginType);
        loginReq.setBundle_id("com.teldaren.teldaren");
        loginReq.setDev_uuid(UDIDUtil.getUDID(ApplicationBase.getInstance()));
        loginReq.setFlavors("Official");
        loginReq.setKey("horoscope");
        loginReq.setLanguage("en");
        loginReq.setNonce(RadomNum.getRadomNum(10));
        loginReq.setOpenid(uniqueId);
        loginReq.setPlatform("Android");
        // The timestamp is in whole seconds: 12,345 ms becomes 12 through integer division.
        loginReq.setTimestamp(System.currentTimeMillis() / 1000);
        loginReq.setGender(gender);
        loginReq.setHead(head);
        loginReq.setEmail(email);
        loginReq.setNick(nick);
        Logger.d(loginReq);
        RetrofitManager.getInstance().createService(LoginPostReqINF.class).postLoginReq(CustomRequestBody.create(loginReq)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(loginRes -> {
            this.loginRes = loginRes;
            if (this.loginRes.getErrcode() == 0) {
                ImManager.getInstance().login();
                commitAppsflireData(loginType, this.loginRes.getData().isFirst());
                refreshToken(loginType, this.loginRes.getData().getAccesstoken(), uniqueId, tokenSecret);
                AppEventManager.getInstance().sendEvent("event_login_up", null);
            } else if (this.loginRes.getErrcode() == 562) {
                showBlockDialog();
            } else {
                ToastUtils.getshortToast(context, ErrorToastUtils.errorToast(context, this.loginRes.getErrcode()) + this.loginRes.getErrmsg());
            }
        }, throwable -> {
            ToastUtils.getshortToast(context, throwable.toString());
            if (loginActivity != null)
                loginActivity.hideProgressBar();
        });
    }

    /**
     * Shows the errmsg of the current loginRes as a short toast.
     */
    private void showBlockDialog() {
        ToastUtils.getshortToast(context, loginRes.getErrmsg());
    }

    /**
     * Second step of a successful login. It posts the login token, and only on errcode 0 with
     * non-null data does it store the expire time and refreshed token in UserConfig, then request
     * user info with the refreshed uid and token. A non-zero errcode or null data ends the chain
     * with no toast and no navigation.
     */
    private void refreshToken(int loginType, String token, String uniqueId, String tokenSecret) {
        UserConfig.getInstance().setLoginType(loginType);
        RequestParams requestParams = new RequestParams();
        requestParams.setToken(token);
        RequestBody requestBody = CustomRequestBody.create(requestParams);
        RetrofitManager.getInstance()
                .createService(LoginPostReqINF.class)
                .reFreshToken(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reFreshTokenRes -> {
                    if (reFreshTokenRes.getErrcode() == 0) {
                        RefreshTokenBean.DataBean refreshData = reFreshTokenRes.getData();
                        if (refreshData == null) return;
                        UserConfig.getInstance().setExpireTime(refreshData.getExpire_utc());
                        UserConfig.getInstance().setUserToken(refreshData.getAccesstoken());
                        GetUserInfoHelper getUserInfoHelper = new GetUserInfoHelper(context, onUserInfoGet);
                        if (getUserInfoHelper != null) {
                            getUserInfoHelper.reqUserInfo(refreshData.getUid(), refreshData.getAccesstoken());
                        }
                    }
                }, throwable -> {
                    ToastUtils.getshortToast(context, throwable.toString());
                    if (loginActivity != null)
                        loginActivity.hideProgressBar();
                });
    }

    /**
     * Phone-and-password login. The password is sent as an MD5 hex digest, and the given
     * PhoneAndRegActivity is finished right after refreshToken starts, without waiting for the
     * token or user info replies.
     */
    public void requestLoginPsw(int loginType, String access_token, String uniqueId, long phone, String psw, String code, String msgId, PhoneAndRegActivity activity) {
        UserConfig.getInstance().setLoginType(loginType);
        LoginReq loginReq = new LoginReq();
        loginReq.setAccesstoken(access_token);
        loginReq.setAccesstokensecret("");
        loginReq.setDev_desc("BRAND:" + Build.BRAND + "      MODEL:" + Build.MODEL);
        loginReq.setDev_uuid(UDIDUtil.getUDID(context));
        loginReq.setFlavors("");
        loginReq.setAccounttype(loginType);
        loginReq.setCode(code);
        loginReq.setOpenid(uniqueId);
        loginReq.setZone(86);
        loginReq.setUnionid("");
        loginReq.setMsgid(msgId);
        loginReq.setPhone(phone);
        loginReq.setPwd(MD5Util.md5Hex(psw));
        LogUtils.loge("login log" + (loginReq.toString()));
        RetrofitManager.getInstance()
                .createService(LoginPostReqINF.class)
                .postLoginReq(CustomRequestBody.create(loginReq))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginRes -> {
                    this.loginRes = loginRes;
                    if (this.loginRes.getErrcode() == 0) {
                        ImManager.getInstance().login();
                        commitAppsflireData(loginType, this.loginRes.getData().isFirst());
                        refreshToken(loginType, this.loginRes.getData().getAccesstoken(), uniqueId, "");
                        activity.finish();
                    } else if (this.loginRes.getErrcode() == 562) {
                        showBlockDialog();
                    } else {
                        ToastUtils.getshortToast(context, ErrorToastUtils.errorToast(context, this.loginRes.getErrcode()) + this.loginRes.getErrmsg());
                    }
                }, throwable -> {
                    // Failures here show the generic net_error string instead of the throwable's
                    // text.
                    ToastUtils.getshortToast(context, context.getString(R.string.net_error));
                    if (loginActivity != null)
                        loginActivity.hideProgressBar();
                });
    }


    /**
     * Final step, reached through onUserInfoGet. Saves the login reply and user info as JSON, plus
     * the token, uid and key_auto_login flag. The flag makes SplashActivity route to ActivityHome
     * and fetch its splash ad on later launches.
     */
    private void afterLoginResSuccess(UserInfoBean userInfoBean) {
        if (loginRes == null) return;
        Gson gson = new Gson();
        String json1 = gson.toJson(this.loginRes);
        String json2 = gson.toJson(userInfoBean);
        mSpLogin.setString("loginjson", json1);
        mSpLogin.setString("key_userinfo_bean", json2);
        mSpLogin.setString("key_user_token", loginRes.getData().getAccesstoken());
        mSpLogin.setInt("key_user_id", loginRes.getData().getUid());
        mSpLogin.setBoolean("key_auto_login", true);//自动登录标识
        mSpLogin.apply();

        // Profile values come from the first entry of userInfoBean's data list, while the user id
        // comes from the login reply.
        UserConfig.getInstance().setStarId(userInfoBean.getData().get(0).getStarid());
        UserConfig.getInstance().setUserId(String.valueOf(loginRes.getData().getUid()));
        UserConfig.getInstance().setUserName(userInfoBean.getData().get(0).getNick());
        UserConfig.getInstance().setUserHeadPic(userInfoBean.getData().get(0).getHead());//设置头像地址
        UserConfig.getInstance().setLv(userInfoBean.getData().get(0).getLv());//userlv

        UserConfig.getInstance().setIsFirstOpenApp(loginRes.getData().isFirst());//是否第一次登陆
        // A first login goes to PreInfActivity with the head and nick as extras; otherwise the
        // user goes to ActivityHome.
        if (loginRes.getData().isFirst()) {
            Intent intent = new Intent(context, PreInfActivity.class);
            intent.putExtra("loginhead", userInfoBean.getData().get(0).getHead());
            intent.putExtra("loginnick", userInfoBean.getData().get(0).getNick());
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, ActivityHome.class);
            context.startActivity(intent);
        }

        // Only a LoginActivity owner is finished here; requestLoginPsw finishes its
        // PhoneAndRegActivity itself.
        if (loginActivity != null) {
            loginActivity.hideProgressBar();
            loginActivity.finish();
        }
    }

    private void commitAppsflireData(int loginType, boolean isNew) {
    }
}
