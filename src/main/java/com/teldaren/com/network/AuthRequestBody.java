/*
 * Turns AuthRequestParams into a signed JSON OkHttp body. It fills in the common fields (token
 * when stored, fixed key, nonce, second-based timestamp), signs the result, and serializes it
 * again as the request body.
 */
package com.teldaren.com.network;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.retrofit.AuthRequestParams;
import com.teldaren.com.tools.tool.ToolJson;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.utils.MakeSign;
import com.teldaren.com.tools.utils.RadomNum;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AuthRequestBody {
    /**
     * 创建包含公共参数的RequestBody
     */
    public static RequestBody create(@NonNull AuthRequestParams parmas) {
        MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=UTF-8");
        String jsonParams = createAddedCommonParamsRequestJsonStr(parmas);
        return RequestBody.create(MEDIA_TYPE, jsonParams);
    }

    /**
     * 获取加了公共参数后的请求参数json字符串
     */
    private static String createAddedCommonParamsRequestJsonStr(@NonNull AuthRequestParams parmas) {
        // A stored token overwrites the caller's token only when non-empty; otherwise whatever the
        // params already held is kept.
        String token = UserConfig.getInstance().getUserToken();
        if (ToolText.isNotEmpty(token)) {
            parmas.setToken(token);
        }
        parmas.setKey("horoscope");
        parmas.setNonce(RadomNum.getRadomNum(10));
        // Seconds, not millis: 1700000000123 ms becomes "1700000000".
        parmas.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
        // The sign must be set last because it is an MD5 over the params serialized with every
        // other field already filled in. Changing any field afterwards would make the sign
        // disagree with the body sent.
        parmas.setSign(MakeSign.getSign32Md5(JSONObject.parseObject(ToolJson.object2Json(parmas), HashMap.class)));
        return ToolJson.object2Json(parmas);
    }

}
