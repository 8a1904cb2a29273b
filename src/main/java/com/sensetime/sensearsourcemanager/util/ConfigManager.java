/*
 * A lazily created singleton; all state lives in one JSONObject guarded by the instance lock.
 * saveConfig stamps an absolute expiry into the object and persists it. loadConfig restores it
 * after a restart. The token checks all compare that stamp with the clock, so nothing is
 * recomputed on load.
 */
package com.sensetime.sensearsourcemanager.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sensetime.sensearsourcemanager.config.ConfigKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the config the authorize reply gives (app key, token, lists, licence url), in memory and
 * in the "sensear_config" preferences. The token lasts expires_in seconds from when it was saved;
 * without expires_in it is expired at once.
 */
public class ConfigManager {
    private static final String PREFS = "sensear_config";
    private static final String PREF_CONFIG = "config";
    /** Written into the saved config: the time in ms the token stops being valid. */
    private static final String KEY_EXPIRE_AT = "expire_at";
    /** A token this close to its end is renewed ahead of time. */
    private static final long REFRESH_MARGIN_MS = 10 * 60 * 1000L;

    private static ConfigManager instance;

    /**
     * Replaced whole by saveConfig or loadConfig, never edited in place.
     */
    private JSONObject config;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public synchronized void saveConfig(Context context, JSONObject newConfig) {
        if (newConfig == null) {
            return;
        }
        try {
            // expires_in is in seconds. For example, 7200 gives expire_at = now + 7,200,000 ms; a
            // missing or zero value stores 0.
            long expiresIn = newConfig.optLong(ConfigKeys.KEY_EXPIRES_IN, 0);
            // Written into the caller's object, which becomes the config in memory itself.
            newConfig.put(KEY_EXPIRE_AT, expiresIn > 0 ? System.currentTimeMillis() + expiresIn * 1000 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        config = newConfig;
        if (context != null) {
            // commit writes synchronously, so the config is on disk before this returns.
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString(PREF_CONFIG, newConfig.toString()).commit();
        }
    }

    /**
     * Reads the saved config into memory; null when there is none or it cannot be parsed.
     */
    public synchronized JSONObject loadConfig(Context context) {
        if (context == null) {
            // Without a context, only the config in memory is returned.
            return config;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(PREF_CONFIG, null);
        if (saved == null) {
            return null;
        }
        try {
            config = new JSONObject(saved);
        } catch (JSONException e) {
            // An unreadable saved config leaves the config in memory as it was.
            return null;
        }
        return config;
    }

    /**
     * The token of the config in memory: null until a config was saved or loaded.
     */
    public synchronized String getToken() {
        if (config == null || config.isNull(ConfigKeys.KEY_TOKEN)) {
            return null;
        }
        String token = config.optString(ConfigKeys.KEY_TOKEN, null);
        return token == null || token.length() == 0 ? null : token;
    }

    public synchronized boolean isTokenValid() {
        // An expire_at of 0 can never be after the current time, so such a token is never valid.
        return getToken() != null && System.currentTimeMillis() < expireAt();
    }

    /**
     * No valid token: requests must authorize first.
     */
    public synchronized boolean needsAuthorize() {
        return !isTokenValid();
    }

    /**
     * No valid token, or it ends within the refresh margin.
     */
    public synchronized boolean needsRefresh() {
        // For example, with 5 minutes left this is true while needsAuthorize is still false; with
        // 20 minutes left both are false.
        return !isTokenValid() || expireAt() - System.currentTimeMillis() < REFRESH_MARGIN_MS;
    }

    private long expireAt() {
        // Reads the stored stamp, so a reloaded config keeps the expiry set when it was saved.
        return config == null ? 0 : config.optLong(KEY_EXPIRE_AT, 0);
    }
}
