/*
 * Sends profile changes and the call price to the user service and mirrors the accepted values
 * into UserConfig. Both public methods build a SubmitUserInfoParams with their own method name,
 * send it through submit, and on reply run isResultOk, which shows a toast on any failure. Local
 * config is changed only after the server accepts, and the caller's callback, if given, is told
 * the outcome either way.
 */
package com.teldaren.com.ui.mine.helper;

import android.text.TextUtils;

import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponse;
import com.teldaren.com.base.api.user.request.SubmitUserInfoParams;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.ui.mine.inf.OnSubmitData;

/**
 * 修改个人资料（昵称、签名、隐藏城市等）与通话价格。空字符串/0 表示该项不修改。
 */
public class SubmitUserInfoHelper {

    /**
     * Passed to ToolRx.processDefault for every request sent by this helper.
     */
    private final ActivityRx mActivity;

    public SubmitUserInfoHelper(ActivityRx activity) {
        mActivity = activity;
    }

    /**
     * @param hideCity 0 不修改，1 显示城市，2 隐藏城市
     */
    public void submitReq(int hideCity, String nickname, String head, String birthday, String signature,
                          int sex, String city, OnSubmitData onSubmitData) {
        SubmitUserInfoParams params = new SubmitUserInfoParams();
        params.setMethod("submit_userinfo");
        params.setHide_city(hideCity);
        params.setNickname(nickname);
        params.setHead(head);
        params.setBirthday(birthday);
        params.setSignature(signature);
        params.setSex(sex);
        params.setCity(city);
        // The callback runs when the reply arrives, and reads the parameters captured at call
        // time.
        submit(params, new BaseObserver<NetResponse>() {
            @Override
            protected void onResponse(boolean isSuccess, NetResponse data) {
                boolean ok = isResultOk(isSuccess, data);
                if (ok) {
                    // Only a changed city setting is stored: 2 stores hidden, 1 stores shown, 0
                    // leaves the stored value alone.
                    if (hideCity != 0) {
                        UserConfig.getInstance().setHideCity(hideCity == 2);
                    }
                    // An empty nickname means no change, so the stored user name is kept.
                    if (!TextUtils.isEmpty(nickname)) {
                        UserConfig.getInstance().setUserName(nickname);
                    }
                }
                // Reached on success and failure alike, after any config update, so the callback
                // sees the new values.
                if (onSubmitData != null) {
                    onSubmitData.onSubmitResult(ok);
                }
            }
        });
    }

    /**
     * 设置每分钟通话价格
     */
    public void submitPriceReq(int price, OnSubmitData onSubmitData) {
        SubmitUserInfoParams params = new SubmitUserInfoParams();
        params.setMethod("set_call_price");
        params.setCall_price(price);
        submit(params, new BaseObserver<NetResponse>() {
            @Override
            protected void onResponse(boolean isSuccess, NetResponse data) {
                boolean ok = isResultOk(isSuccess, data);
                if (ok) {
                    // The stored price changes only once the server has accepted the new one.
                    UserConfig.getInstance().setCallPrice(price);
                }
                if (onSubmitData != null) {
                    // Passes the stored price, not the requested one: after a failure the caller
                    // gets the price still in force.
                    onSubmitData.onSubmitPriceResult(ok, UserConfig.getInstance().getCallPrice());
                }
            }
        });
    }

    private void submit(SubmitUserInfoParams params, BaseObserver<NetResponse> observer) {
        RetrofitServiceManager.getInstance().getUserService()
                .submitUserInfo(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault(mActivity))
                .safeSubscribe(observer);
    }

    /**
     * Treats a transport failure or missing body as a data error and a server refusal as its own
     * message; each failure shows one toast, so callers need not show another.
     */
    private boolean isResultOk(boolean isSuccess, NetResponse data) {
        if (!isSuccess || data == null) {
            ToolToast.showToast(R.string.data_error);
            return false;
        }
        // The server's errmsg is shown as given.
        if (!data.isResultOk()) {
            ToolToast.showToast(data.getErrmsg());
            return false;
        }
        return true;
    }
}
