/*
 * Builds request signatures: signText turns the top-level parameters into a key-sorted key=value
 * text, and getSign32Md5 hashes it with MD5Util. sign first passes a request object through
 * ToolJson's JSON serialization.
 */
package com.teldaren.com.tools.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.teldaren.com.tools.tool.ToolJson;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名. 规则(服务端按同样规则校验):
 * 1. 取请求 JSON 的顶层字段, 去掉 "sign" 和值为 null 的字段;
 * 2. 按字段名升序(String 自然序)排列, 拼成 key1=value1&amp;key2=value2...;
 *    值为其文本 (数字、true/false 原样, 字符串不加引号, 对象/数组为按字段名排序的 JSON);
 * 3. sign = 该串 UTF-8 的 MD5, 32 位小写十六进制.
 */
public class MakeSign {

    public static final String KEY_SIGN = "sign";

    public static String getSign32Md5(Map<String, Object> params) {
        return MD5Util.getMd5_32Value(signText(params));
    }

    /**
     * 按请求对象序列化后的 JSON (与请求体相同, fastjson) 签名
     */
    public static String sign(Object req) {
        // Round-tripping through JSON leaves each field in its JSON form; nested objects and
        // arrays come back as fastjson JSONObject and JSONArray, which are a Map and a List.
        @SuppressWarnings("unchecked")
        Map<String, Object> params = JSONObject.parseObject(ToolJson.object2Json(req), HashMap.class);
        return getSign32Md5(params);
    }

    public static String signText(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        // The TreeMap orders the keys; for example, {b=2, a="x", sign="s", c=null} gives
        // "a=x&b=2".
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            Object value = entry.getValue();
            if (value == null || KEY_SIGN.equals(entry.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=');
            if (value instanceof Map || value instanceof Collection) {
                // Nested values are serialized with sorted keys so the text does not depend on map
                // iteration order.
                sb.append(JSON.toJSONString(value, SerializerFeature.MapSortField, SerializerFeature.SortField));
            } else {
                sb.append(value);
            }
        }
        return sb.toString();
    }
}
