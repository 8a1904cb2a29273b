package com.teldaren.com.tools.tool;

import android.support.annotation.Nullable;

import java.util.Map;

public abstract class ToolMap$$CC
{

    /**
     * A null map counts as empty, so callers never need their own null check.
     */
    public static <K, V> boolean isNullOrEmpty$$STATIC$$(@Nullable Map<K, V> map)
    {
        return map == null || map.size() == 0;
    }

    public static <K, V> boolean isNotEmpty$$STATIC$$(@Nullable Map<K, V> map)
    {
        return !isNullOrEmpty$$STATIC$$(map);
    }

    public static <K, V> int getSize$$STATIC$$(@Nullable Map<K, V> map)
    {
        if (map == null)
        {
            return 0;
        }

        return map.size();
    }

    /**
     * Does nothing when the source is null or empty or the target is null; existing target entries
     * with equal keys are overwritten.
     */
    public static <K, V> void copy$$STATIC$$(@Nullable Map<K, V> from, @Nullable Map<K, V> to)
    {
        if (isNotEmpty$$STATIC$$(from) && to != null)
        {
            to.putAll(from);
        }
    }

    /**
     * Silently skips the put when the map, key or value is null, so a map filled this way never
     * gains null keys or values through it.
     */
    public static <K, V> void putNotNull$$STATIC$$(@Nullable Map<K, V> map, @Nullable K key, @Nullable V value)
    {
        if (map == null || key == null || value == null)
        {
            return;
        }

        map.put(key, value);
    }

    /**
     * Null maps are ignored; empty maps are left untouched rather than cleared.
     */
    public static <K, V> void clear$$STATIC$$(@Nullable Map<K, V> map)
    {
        if (isNotEmpty$$STATIC$$(map))
        {
            map.clear();
        }
    }

}
