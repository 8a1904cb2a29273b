/*
 * Reads the stored Zego account values from private SharedPreferences through one lazily made
 * instance.
 */
package com.teldaren.com.ui.livingroom.zego;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.teldaren.com.ApplicationBase;

/**
 * The Zego account of the app as it is kept in the "zego_config" preferences: the app id and the
 * sign key (Base64). Without them the id is 0 and the key empty.
 */
public class PreferenceUtil {
    private static final String PREFS = "zego_config";
    private static final String KEY_APP_ID = "zego_app_id";
    private static final String KEY_APP_KEY = "zego_app_key";

    private static PreferenceUtil sInstance;

    private final SharedPreferences mPreferences;

    private PreferenceUtil(Context context) {
        mPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized PreferenceUtil getInstance() {
        if (sInstance == null) {
            sInstance = new PreferenceUtil(ApplicationBase.getContext());
        }
        return sInstance;
    }

    public long getAppId() {
        // 0 when nothing has been stored.
        return mPreferences.getLong(KEY_APP_ID, 0);
    }

    public byte[] getAppKey() {
        String key = mPreferences.getString(KEY_APP_KEY, null);
        // A missing key and text that is not valid Base64 both give an empty array, so callers
        // never get null.
        if (key == null) {
            return new byte[0];
        }
        try {
            return Base64.decode(key, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
