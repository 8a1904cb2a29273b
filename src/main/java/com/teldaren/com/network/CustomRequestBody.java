/*
 * Builds signed JSON OkHttp bodies from RequestParams. create first checks the stored login expiry
 * and, if it has passed, logs the user out and relaunches the splash screen, but it still goes on
 * to build the body. Both builders fill in shared fields from UserConfig, a fresh nonce and a
 * timestamp, then compute the sign from the serialized params. createDebug skips the expiry check,
 * always takes the stored token, sets fewer fields, defaults the language to "en" and logs the
 * final JSON.
 */
package com.teldaren.com.network;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.retrofit.RequestParams;
import com.teldaren.com.tools.tool.ToolJson;
import com.teldaren.com.tools.tool.ToolSp;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.tools.utils.MakeSign;
import com.teldaren.com.tools.utils.RadomNum;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.tools.utils.UDIDUtil;
import com.teldaren.com.ui.login.SplashActivity;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CustomRequestBody {
    /**
     * 创建包含公共参数的RequestBody
     */
    public static RequestBody create(@NonNull RequestParams parmas) {

        // When the login has expired, log out and relaunch from the splash screen
        Long expire_time = UserConfig.getInstance().getExpireTime();
        // The expiry is compared with currentTimeMillis, so it is held in milliseconds; 0 means no
        // expiry is recorded and never triggers logout.
        long cuTime = System.currentTimeMillis();
        if (expire_time <= cuTime && expire_time != 0){
            ToastUtils.getshortToast(ApplicationBase.getContext(), ApplicationBase.getContext().getString(R.string.token_expire_msg));
            ToolSp spLogin = new ToolSp(ApplicationBase.getContext(), "splogin", Context.MODE_PRIVATE);
            spLogin.setBoolean("key_auto_login", false);
            spLogin.apply();
            // Resetting the expiry to 0 keeps the next request from repeating the toast and
            // relaunch.
            UserConfig.getInstance().setExpireTime(0L);
            UserConfig.getInstance().clearLoginUserData();
            Intent relaunchIntent = new Intent(ApplicationBase.getContext(), SplashActivity.class);
            // The Application context has no task of its own, so NEW_TASK is required; CLEAR_TASK
            // drops the existing back stack so only the splash screen remains.
            relaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ApplicationBase.getContext().startActivity(relaunchIntent);
        }
        MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=UTF-8");
        String jsonParams = createAddedCommonParamsRequestJsonStr(parmas);
        return RequestBody.create(MEDIA_TYPE, jsonParams);
    }

    /**
     * 获取加了公共参数后的请求参数json字符串
     */
    private static String createAddedCommonParamsRequestJsonStr(@NonNull RequestParams parmas) {
        // A token the caller already put in the params is kept; the stored token is used only when
        // the params have none.
        if (ToolText.isEmptyOrNull(parmas.getToken())){
            String token = UserConfig.getInstance().getUserToken();
            if (ToolText.isNotEmpty(token)) {
                parmas.setToken(token);
            }
        }

        String language = UserConfig.getInstance().getLanguage();

        // Falls back to "zh" when no language is stored.
        parmas.setLanguage(ToolText.isNotEmpty(language) ? language : "zh");
        parmas.setKey("horoscope");
        parmas.setNonce(RadomNum.getRadomNum(10));
        parmas.setTimestamp(System.currentTimeMillis() / 1000);
        parmas.setVer("1.8.2");
        parmas.setPlatform("android");
        parmas.setFlavors(UserConfig.getInstance().getChannelId());
        parmas.setDev_uuid(UDIDUtil.getUDID(ApplicationBase.getInstance()));
        parmas.setBundle_id("com.teldaren.com");
        // Signed after every other field is set, since the MD5 covers the serialized params; a
        // field set after this line would not match the sign.
        parmas.setSign(MakeSign.getSign32Md5(JSONObject.parseObject(ToolJson.object2Json(parmas), HashMap.class)));
        return ToolJson.object2Json(parmas);
    }

    public static RequestBody createDebug(@NonNull RequestParams parmas) {
        MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=UTF-8");
        String jsonParams = createAddedCommonParamsRequestJsonStrDebug(parmas);
        return RequestBody.create(MEDIA_TYPE, jsonParams);
    }

    /**
     * 获取加了公共参数后的请求参数json字符串
     */
    private static String createAddedCommonParamsRequestJsonStrDebug(@NonNull RequestParams parmas) {

            // Unlike the non-debug builder, this overwrites any caller-supplied token whenever a
            // stored token exists.
            String token = UserConfig.getInstance().getUserToken();
            if (ToolText.isNotEmpty(token)) {
                parmas.setToken(token);
            }

        String language = UserConfig.getInstance().getLanguage();

        // Default language here is "en", not "zh".
        parmas.setLanguage(ToolText.isNotEmpty(language) ? language : "en");
        parmas.setKey("horoscope");
        parmas.setNonce(RadomNum.getRadomNum(10));
        parmas.setTimestamp(System.currentTimeMillis() / 1000);
        parmas.setSign(MakeSign.getSign32Md5(JSONObject.parseObject(ToolJson.object2Json(parmas), HashMap.class)));
        String reqStr = ToolJson.object2Json(parmas);
        LogUtils.loge("customreqjson:"+reqStr);
        return reqStr;
    }

}
