/*
 * Interface serving as a holder for static user helpers. getUserInfo builds a signed request for a
 * uid, posts it on the io scheduler and handles the reply on the main thread. On success it
 * refreshes the cached UserConfig profile when the uid is the logged-in user, then hands the first
 * data entry to the callback. An expired token (errcode 2010) disables auto login and restarts at
 * SplashActivity. Other failures only show a toast. callBack is the null-tolerant way to deliver
 * the result.
 */
package com.teldaren.com.ui.common.helper;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.UserInfoReq;
import com.teldaren.com.base.api.bean.inf.GetUserInfoPostReqINF;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.retrofit.RetrofitManager;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolSp;
import com.teldaren.com.tools.utils.MakeSign;
import com.teldaren.com.tools.utils.RadomNum;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.login.SplashActivity;
import com.teldaren.com.ui.mine.bean.UserInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * ***************************
 * 处理一些和用户相关的业务相关的工具操作
 * ***************************
 */
public interface BusinessUser {

    //获取用户信息
    public static void getUserInfo(Context context, long uid, UserInfoCallBack callBack) {
        // Requires a positive uid and a context; otherwise only a data-error toast is shown (when
        // a context exists) and the callback is never called.
        if (uid > 0 && context != null) {
            UserInfoReq req = new UserInfoReq();
            req.setToken(UserConfig.getInstance().getUserToken());
            req.setKey("YOUR_API_KEY");
            req.setMethod("request_get_userinfo");
            req.setNonce(RadomNum.getRadomNum(10));
            // Timestamp is in seconds, not milliseconds.
            req.setTimestamp(System.currentTimeMillis() / 1000);
            req.setUid(uid);
            req.setLanguage(UserConfig.getInstance().getLanguage());
            // sign receives the fully populated request, so any new field must be set before this
            // line for the signature to see it.
            req.setSign(MakeSign.sign(req));


            GetUserInfoPostReqINF getUserInfoPostReqINF = RetrofitManager.getInstance().createService(GetUserInfoPostReqINF.class);
            getUserInfoPostReqINF.postLoginReq(req)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(userInfoBean -> {
                        if (userInfoBean == null) {
                            ToastUtils.getshortToast(context, context.getString(R.string.data_error));
                            return;
                        }
                        if (userInfoBean.getErrcode() == 0 && userInfoBean.getData() != null) {
                            // Assumes the data list has at least one entry and uses only the
                            // first.
                            UserInfoBean.DataBean userInfo = userInfoBean.getData().get(0);
                            // Profile fields are cached only when the requested uid equals the
                            // logged-in user id; lookups of other users go straight to the
                            // callback.
                            if (uid == ToolNumber.toLong(UserConfig.getInstance().getUserId())) {
                                long userDiamond = userInfo.getDiamonds();
                                UserConfig.getInstance().setUserDiamond(userDiamond);
                                UserConfig.getInstance().setUserName(userInfo.getNick());
                                UserConfig.getInstance().setUserHeadPic(userInfo.getHead());
                                UserConfig.getInstance().setStarId(userInfo.getStarid());
                                UserConfig.getInstance().setAnchortype(userInfo.getAnchorType());
                                UserConfig.getInstance().setChatRoomId(userInfo.getChat_room_id());
                                UserConfig.getInstance().setHeadwearId(userInfo.getHeadwearId());
                                UserConfig.getInstance().setAnchorLv(userInfo.getAnchor_lv());
                                UserConfig.getInstance().setUnquId(userInfo.getUnique_id());
                                UserConfig.getInstance().setUnquIdType(userInfo.getUniqueIdType());
                                UserConfig.getInstance().setUnquProdId(userInfo.getUnique_prod_id());
                                UserConfig.getInstance().setLv(userInfo.getLv());
                                UserConfig.getInstance().setVipExpired(userInfo.isVipExpired());
                                UserConfig.getInstance().setVip(userInfo.getVip());
                                UserConfig.getInstance().setUserGold(userInfo.getGold());
                                UserConfig.getInstance().setPhoneNumber(userInfo.getPhone());
                                UserConfig.getInstance().setLoginType(userInfo.getAccount_type());
                                // Stored as true whenever hide_city is anything but 1: 0 stores
                                // true, 1 stores false.
                                UserConfig.getInstance().setHideCity(userInfo.getHide_city() != 1);

                                ApplicationBase.setPermission(userInfo.getPermission());
                            }
                            // The callback gets the entry for any uid, after the cache update for
                            // the user's own id.
                            callBack(callBack, userInfo);

                        } else if (userInfoBean.getErrcode() == 2010) {
                            // Errcode 2010 shows the token-expired toast, turns off key_auto_login
                            // in the splogin preferences, resets the expire time to 0 and restarts
                            // at SplashActivity; the callback is not called.
                            ToastUtils.getshortToast(ApplicationBase.getContext(),
                                    ApplicationBase.getContext().getString(R.string.token_expire_msg));
                            ToolSp sp = new ToolSp(ApplicationBase.getContext(), "splogin", Context.MODE_PRIVATE);

                            sp.setBoolean("key_auto_login", false);
                            sp.apply();

                            UserConfig.getInstance().setExpireTime(0);
                            Intent intent = new Intent(ApplicationBase.getContext(), SplashActivity.class);
                            // Starting from the application context needs NEW_TASK, and CLEAR_TASK
                            // removes the existing activities so the user cannot go back into the
                            // session.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            ApplicationBase.getContext().startActivity(intent);
                        } else {
                            ToastUtils.getshortToast(ApplicationBase.getContext(), "errCode = " + userInfoBean.getErrcode());
                        }
                    }, throwable -> {
                        // Network or parsing errors land here and only show a toast; the callback
                        // is not called.
                        ToastUtils.getshortToast(context, "getuserinfohelper" + throwable.toString());
                    });

        } else {
            if (context != null) {
                ToastUtils.getshortToast(context, context.getString(R.string.data_error));
            }
        }
    }

    /**
     * Skips silently when no callback was given.
     */
    public static void callBack(@Nullable UserInfoCallBack callBack, UserInfoBean.DataBean userInfo) {
        if (callBack != null) {
            callBack.callBack(userInfo);
        }
    }
}
