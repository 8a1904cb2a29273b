/*
 * Requests one user's profile and passes the raw reply to a listener. When the id is the logged-in
 * user's, it also copies the first profile into the shared UserConfig. An expired-token code logs
 * the user out and restarts at the splash screen, while other codes and network errors produce
 * toasts. The helper keeps its context and listener until clear is called.
 */
package com.teldaren.com.ui.mine.helper;

import android.content.Context;
import android.content.Intent;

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
import com.teldaren.com.ui.mine.inf.OnUserInfoGet;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GetUserInfoHelper {

    private Context context;

    private OnUserInfoGet onUserInfoGet;

    public GetUserInfoHelper(Context context, OnUserInfoGet onUserInfoGet){
        this.context = context;
        this.onUserInfoGet = onUserInfoGet;
    }

    /**
     * currenttoken is sent as given rather than read from UserConfig, so the caller decides which
     * token the call carries.
     */
    public void reqUserInfo(long uid, String currenttoken){
        UserInfoReq userInfoReq = new UserInfoReq();
        userInfoReq.setToken(currenttoken);
        userInfoReq.setKey("horoscope");
        userInfoReq.setMethod("request_get_userinfo");
        userInfoReq.setNonce(RadomNum.getRadomNum(10));
        // Seconds, not milliseconds.
        userInfoReq.setTimestamp(System.currentTimeMillis() / 1000);
        userInfoReq.setUid(uid);
        userInfoReq.setLanguage(UserConfig.getInstance().getLanguage());


        // Set last, so the signature is computed after every other field is filled.
        userInfoReq.setSign(MakeSign.sign(userInfoReq));

        RetrofitManager.getInstance().createService(GetUserInfoPostReqINF.class).postLoginReq(userInfoReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
            if (bean == null ){
                ToastUtils.getshortToast(context, context.getString(R.string.data_error));
                return;
            }
            // Errcode 0 with null data falls through to the final branch and shows "errCode = 0".
            if (bean.getErrcode() == 0 && bean.getData() != null){

                if (onUserInfoGet != null){
                    // The listener gets the reply before anything is stored, even when the list is
                    // empty.
                    onUserInfoGet.onGetUserInfo(bean);
                }

                // An empty list holds no user to store.
                if (bean.getData().isEmpty()) {
                    return;
                }
                UserInfoBean.DataBean dataBean = bean.getData().get(0);
                // Another user's profile goes to the listener only, and nothing is stored.
                if(uid == ToolNumber.toLong(UserConfig.getInstance().getUserId())){
                    long userDiamondCurrent = dataBean.getDiamonds();
                    UserConfig.getInstance().setUserDiamond(userDiamondCurrent);
                    UserConfig.getInstance().setUserName(dataBean.getNick());
                    UserConfig.getInstance().setUserHeadPic(dataBean.getHead());
                    UserConfig.getInstance().setStarId(dataBean.getStarid());
                    UserConfig.getInstance().setAnchortype(dataBean.getAnchorType());
                    UserConfig.getInstance().setChatRoomId(dataBean.getChat_room_id());
                    UserConfig.getInstance().setHeadwearId(dataBean.getHeadwearId());
                    UserConfig.getInstance().setAnchorLv(dataBean.getAnchor_lv());
                    UserConfig.getInstance().setUnquId(dataBean.getUnique_id());
                    UserConfig.getInstance().setUnquIdType(dataBean.getUniqueIdType());
                    UserConfig.getInstance().setUnquProdId(dataBean.getUnique_prod_id());
                    UserConfig.getInstance().setLv(dataBean.getLv());
                    UserConfig.getInstance().setVipExpired(dataBean.isVipExpired());
                    UserConfig.getInstance().setVip(dataBean.getVip());
                    UserConfig.getInstance().setUserGold(dataBean.getGold());
                    UserConfig.getInstance().setPhoneNumber(dataBean.getPhone());
                    UserConfig.getInstance().setLoginType(dataBean.getAccount_type());
                    // The value is inverted: hide_city 1 stores false, and any other value, such
                    // as 0, stores true.
                    UserConfig.getInstance().setHideCity(dataBean.getHide_city() != 1);
                    UserConfig.getInstance().setCallPrice(dataBean.getCall_price());
                    ApplicationBase.setPermission(dataBean.getPermission());
                }
            }else if (bean.getErrcode() == 2010){

                // Uses the application context, so the toast and the restart do not depend on
                // this.context, which clear may have set to null.
                ToastUtils.getshortToast(ApplicationBase.getContext(), ApplicationBase.getContext().getString(R.string.token_expire_msg));
                ToolSp spLogin = new ToolSp(ApplicationBase.getContext(), "splogin", Context.MODE_PRIVATE);
                spLogin.setBoolean("key_auto_login", false);
                spLogin.apply();
                //登录过期，清空登录信息
                UserConfig.getInstance().setExpireTime(0L);
                // The expiry and login data are cleared before the splash screen is started.
                UserConfig.getInstance().clearLoginUserData();

                Intent mainIntent = new Intent(ApplicationBase.getContext(), SplashActivity.class);
                // NEW_TASK allows the start from a non-activity context. CLEAR_TASK removes every
                // existing activity in the task, so the user cannot go back.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); //Flag Activity to clear the task
                ApplicationBase.getContext().startActivity(mainIntent);
            }else {
                ToastUtils.getshortToast(ApplicationBase.getContext(),"errCode = "+ bean.getErrcode());
            }
        }, e -> ToastUtils.getshortToast(context, "getuserinfohelper" + e.toString()));
    }

    /**
     * Drops the references to the context and listener, and a reply that arrives later skips the
     * listener.
     */
    public void clear() {
        context = null;
        this.onUserInfoGet = null;
    }
}
