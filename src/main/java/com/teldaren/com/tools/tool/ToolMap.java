/*
 * Null-tolerant helpers for maps: each static method treats a null map like an empty one, so
 * callers can size, copy, insert into or clear a map without checking for null first.
 */
package com.teldaren.com.tools.tool;

import android.support.annotation.Nullable;

import java.util.Map;

public interface ToolMap
{

    public static <K, V> boolean isNullOrEmpty(@Nullable Map<K, V> map)
    {
        return map == null || map.size() == 0;
    }

    public static <K, V> boolean isNotEmpty(@Nullable Map<K, V> map)
    {
        return !isNullOrEmpty(map);
    }

    public static <K, V> int getSize(@Nullable Map<K, V> map)
    {
        if (map == null)
        {
            return 0;
        }

        return map.size();
    }

    public static <K, V> void copy(@Nullable Map<K, V> from, @Nullable Map<K, V> to)
    {
        if (isNotEmpty(from) && to != null)
        {
            to.putAll(from);
        }
    }

    /**
     * Skips the put when the map, key or value is null, so entries added this way never hold null
     * keys or values.
     */
    public static <K, V> void putNotNull(@Nullable Map<K, V> map, @Nullable K key, @Nullable V value)
    {
        if (map == null || key == null || value == null)
        {
            return;
        }

        map.put(key, value);
    }

    public static <K, V> void clear(@Nullable Map<K, V> map)
    {
        if (isNotEmpty(map))
        {
            map.clear();
        }
    }

}
