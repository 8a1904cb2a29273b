/*
 * Decodes Base64 text with Android's default flags, treating null as empty input.
 */
package com.teldaren.com.tools.utils;

import android.util.Base64;

public class Base64Utils {

    public static byte[] base64Decode(String text) {
        return Base64.decode(text == null ? "" : text, Base64.DEFAULT);
    }
}
