package com.teldaren.com.tools.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

/**
 * SharedPreferences 封装: set 写入同一个 Editor, 调用 apply()/commit() 后才落盘并可读到
 */
public class ToolSp
{

    private final SharedPreferences mSp;
    private final SharedPreferences.Editor mEditor;

    public ToolSp(@NonNull Context context, @NonNull String name, int mode)
    {
        mSp = context.getSharedPreferences(name, mode);
        mEditor = mSp.edit();
    }

    public String getString(String key, String defValue)
    {
        return mSp.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue)
    {
        return mSp.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue)
    {
        return mSp.getInt(key, defValue);
    }

    public long getLong(String key, long defValue)
    {
        return mSp.getLong(key, defValue);
    }

    public void setString(String key, String value)
    {
        mEditor.putString(key, value);
    }

    public void setBoolean(String key, boolean value)
    {
        mEditor.putBoolean(key, value);
    }

    public void setInt(String key, int value)
    {
        mEditor.putInt(key, value);
    }

    public void setLong(String key, long value)
    {
        mEditor.putLong(key, value);
    }

    public void removeKeys(String... keys)
    {
        if (keys == null)
        {
            return;
        }
        for (String key : keys)
        {
            mEditor.remove(key);
        }
        mEditor.apply();
    }

    public void apply()
    {
        mEditor.apply();
    }

    public boolean commit()
    {
        return mEditor.commit();
    }
}
