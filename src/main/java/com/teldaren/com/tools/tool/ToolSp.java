/*
 * Buffers preference writes in a map so that reads see them at once, and writes them to one
 * SharedPreferences file only when apply or commit runs. Getters check the pending map first and
 * fall back to the file, set methods only touch the map, and removeKeys marks keys with a sentinel
 * and applies immediately. All public methods lock on the instance, and fill, which drains the map
 * into an editor, runs only from inside apply and commit.
 */
package com.teldaren.com.tools.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences 封装: set/remove 先记在本对象中(get 立即可读到), apply()/commit() 时才写入文件
 */
public class ToolSp
{

    /** 待写入的值; 值为本对象表示已删除 */
    private final Map<String, Object> mPending = new HashMap<>();
    /**
     * Opened once in the constructor with the given name and mode.
     */
    private final SharedPreferences mSp;

    public ToolSp(@NonNull Context context, @NonNull String name, int mode)
    {
        mSp = context.getSharedPreferences(name, mode);
    }

    private synchronized Object pending(String key, Object defValue)
    {
        // Null means "not pending"; callers check containsKey first, so they never receive this
        // null.
        if (!mPending.containsKey(key))
        {
            return null;
        }
        Object value = mPending.get(key);
        // The map itself is the removal marker, since no stored value can be that object; a
        // removed key reads as the caller's default.
        return value == mPending ? defValue : value;
    }

    public synchronized String getString(String key, String defValue)
    {
        // A pending key must be read with the getter matching its setter, because the cast is
        // unchecked.
        return mPending.containsKey(key) ? (String) pending(key, defValue) : mSp.getString(key, defValue);
    }

    public synchronized boolean getBoolean(String key, boolean defValue)
    {
        return mPending.containsKey(key) ? (Boolean) pending(key, defValue) : mSp.getBoolean(key, defValue);
    }

    public synchronized int getInt(String key, int defValue)
    {
        return mPending.containsKey(key) ? (Integer) pending(key, defValue) : mSp.getInt(key, defValue);
    }

    public synchronized long getLong(String key, long defValue)
    {
        return mPending.containsKey(key) ? (Long) pending(key, defValue) : mSp.getLong(key, defValue);
    }

    public synchronized void setString(String key, String value)
    {
        // Nothing reaches the file until apply or commit; e.g. setInt("a", 1) then getInt("a", 0)
        // returns 1 while the file still lacks "a".
        mPending.put(key, value);
    }

    public synchronized void setBoolean(String key, boolean value)
    {
        mPending.put(key, value);
    }

    public synchronized void setInt(String key, int value)
    {
        mPending.put(key, value);
    }

    public synchronized void setLong(String key, long value)
    {
        mPending.put(key, value);
    }

    /**
     * 删除并立即 apply
     */
    public synchronized void removeKeys(String... keys)
    {
        if (keys == null)
        {
            return;
        }
        for (String key : keys)
        {
            mPending.put(key, mPending);
        }
        // Applies every pending change, not only these removals.
        apply();
    }

    public synchronized void apply()
    {
        // Writes asynchronously; fill has already emptied the buffer before the write finishes.
        fill(mSp.edit()).apply();
    }

    public synchronized boolean commit()
    {
        // Writes synchronously and returns whether the file was saved; the pending values are
        // cleared whether or not it succeeds.
        return fill(mSp.edit()).commit();
    }

    private SharedPreferences.Editor fill(SharedPreferences.Editor editor)
    {
        for (Map.Entry<String, Object> entry : mPending.entrySet())
        {
            Object value = entry.getValue();
            if (value == mPending)
            {
                editor.remove(entry.getKey());
            } else if (value instanceof String || value == null)
            {
                // A null from setString goes through putString, which the SharedPreferences editor
                // treats as removing the key.
                editor.putString(entry.getKey(), (String) value);
            } else if (value instanceof Boolean)
            {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer)
            {
                editor.putInt(entry.getKey(), (Integer) value);
            } else
            {
                // Any other value is taken to be a Long, the only remaining setter type.
                editor.putLong(entry.getKey(), (Long) value);
            }
        }
        // Clearing here makes later reads fall back to the file, which this editor now updates.
        mPending.clear();
        return editor;
    }
}
