/*
 * Thin wrappers over fastjson that serialize objects, maps and lists and parse a JSON string into
 * a given class.
 */
package com.teldaren.com.tools.tool;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

/**
 * JSON 与对象互转 (fastjson), 解析失败返回 null
 */
public class ToolJson
{

    public static String object2Json(@Nullable Object object)
    {
        return JSON.toJSONString(object);
    }

    public static <K, V> String map2Json(@Nullable Map<K, V> map)
    {
        return JSON.toJSONString(map);
    }

    public static <T> String list2Json(@Nullable List<T> list)
    {
        return JSON.toJSONString(list);
    }

    @Nullable
    public static <T> T json2Object(@Nullable String json, Class<T> clazz)
    {
        // Empty or null input is answered with null before fastjson sees it.
        if (ToolText.isEmptyOrNull(json))
        {
            return null;
        }
        try
        {
            return JSON.parseObject(json, clazz);
        } catch (Exception e)
        {
            // Any parse or mapping exception is swallowed, so callers cannot tell malformed JSON
            // from empty input.
            return null;
        }
    }
}
