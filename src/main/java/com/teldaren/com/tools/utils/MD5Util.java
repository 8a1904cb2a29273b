/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex digits; md5Hex makes the
 * same call.
 */
package com.teldaren.com.tools.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要, 32 位小写十六进制
 */
public class MD5Util {

    public static String getMd5_32Value(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // The & 0xf masks drop the sign bits that >> spreads from negative bytes: byte -1
                // gives (b >> 4) & 0xf = 15 and b & 0xf = 15, so "ff".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected; it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static String md5Hex(String text) {
        return getMd5_32Value(text);
    }
}
