/*
 * Builds protobuf request pieces: createRequestBody wraps serialized bytes as an
 * "application/x-protobuf" OkHttp body, and createBaseReq assembles the common OyeBaseReq header
 * from device info and UserConfig. Each createBaseReq call produces a fresh nonce and a
 * second-based timestamp, so the header should be built per request and not reused.
 */
package com.teldaren.com.network;

import android.os.Build;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.utils.RadomNum;
import com.teldaren.com.tools.utils.UDIDUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import pbbase.Base;

public class ProtoBuffUtil {

    /**
     * create RequestBody from byte[]
     * @param content byte[]
     * @return RequestBody
     */
    public static RequestBody createRequestBody(byte[] content){
        // Content is used as given; callers pass already-serialized protobuf bytes.
        return RequestBody.create(MediaType.parse("application/x-protobuf"),content);
    }

    /**
     * create the baseRequest
     * @return OyeBaseReq
     */
    public static Base.OyeBaseReq createBaseReq() {
        // Language defaults to "en" when none is stored.
        String language = UserConfig.getInstance().getLanguage();
        Base.OyeBaseReq.Builder oyeBaseReqBuilder = Base.OyeBaseReq.newBuilder()
                .setPlatform("android")
                .setAppId("teldaren")
                .setBundleId("com.teldaren.com")
                .setDevDesc("BRAND:"+ Build.BRAND + "      MODEL:"+ Build.MODEL)
                .setDevUuid(UDIDUtil.getUDID(ApplicationBase.getInstance()))
                .setKey("horoscope")
                .setLanguage(ToolText.isNotEmpty(language) ? language : "en")
                .setNonce(RadomNum.getRadomNum(10))
                .setTimestamp(System.currentTimeMillis() / 1000);
        // Token and user id are optional: each is set only when the stored value is non-empty, so
        // a logged-out request carries neither.
        String token = UserConfig.getInstance().getUserToken();
        if (ToolText.isNotEmpty(token)) {
            oyeBaseReqBuilder.setToken(token);
        }

        String uid = UserConfig.getInstance().getUserId();
        if (ToolText.isNotEmpty(uid)){
            // The stored id is text; ToolNumber.toLong converts it to the long that setMyUid
            // expects.
            oyeBaseReqBuilder.setMyUid(ToolNumber.toLong(uid));
        }
        return oyeBaseReqBuilder.build();
    }
}
