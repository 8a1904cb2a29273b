/*
 * A single-method listener for cache evictions, plus a static helper that decodes Base64 extend
 * info into text.
 */
package com.sensetime.sensearsourcemanager.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Told when the cache drops an entry to stay within its size. Also holds the decoding of the
 * extend info the server sends as Base64 text.
 */
public interface EvictionListener {

    void onEvicted(String key);

    /**
     * Base64 text to its UTF-8 string; null or empty stays as it is, text that is not Base64
     * gives null.
     */
    static String parseExtendInfo(String extendInfo) {
        if (extendInfo == null || extendInfo.length() == 0) {
            return extendInfo;
        }
        try {
            // Base64.DEFAULT accepts line breaks inside the text and throws
            // IllegalArgumentException on bad input.
            return new String(Base64.decode(extendInfo, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
