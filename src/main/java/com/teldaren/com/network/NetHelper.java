package com.teldaren.com.network;

import com.alibaba.fastjson.JSONObject;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.tool.ToolJson;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.utils.MakeSign;
import com.teldaren.com.tools.utils.RadomNum;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds multipart upload bodies carrying the signed common parameters.
 */
public class NetHelper {

    /**
     * @param fileKey form name of the file part
     * @param params  extra form fields, may be null
     * @return the signed common fields, the extra fields and the file, as form-data parts
     */
    public static List<MultipartBody.Part> createPartForOne(String fileKey, File file, Map<String, Object> params) {
        HashMap<String, Object> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        String token = UserConfig.getInstance().getUserToken();
        if (ToolText.isNotEmpty(token)) {
            map.put("token", token);
        }
        map.put("key", "horoscope");
        map.put("nonce", RadomNum.getRadomNum(10));
        map.put("timestamp", System.currentTimeMillis() / 1000);
        map.put("sign", MakeSign.getSign32Md5(JSONObject.parseObject(ToolJson.map2Json(map), HashMap.class)));

        List<MultipartBody.Part> parts = new ArrayList<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                parts.add(MultipartBody.Part.createFormData(entry.getKey(), String.valueOf(entry.getValue())));
            }
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse(imageType(file)), file);
        parts.add(MultipartBody.Part.createFormData(fileKey, file.getName(), fileBody));
        return parts;
    }

    private static String imageType(File file) {
        String name = file.getName().toLowerCase();
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".gif")) {
            return "image/gif";
        } else if (name.endsWith(".webp")) {
            return "image/webp";
        }
        return "image/jpeg";
    }
}
