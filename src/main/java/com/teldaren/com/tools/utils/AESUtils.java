/*
 * Encrypts and decrypts byte arrays with AES in CBC mode under one key that is fixed when the
 * class loads. The key is derived once in the static block and shared by both methods. Any failure
 * in either method is logged and reported as a null result rather than thrown.
 */
package com.teldaren.com.tools.utils;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    private static String AES_KEY = "YOUR_AES_KEY";
    private static SecretKeySpec secretKey;

    // key = first 16 bytes of SHA-1(AES_KEY)
    static {
        try {
            byte[] key = AES_KEY.getBytes("UTF-8");
            MessageDigest sh = MessageDigest.getInstance("SHA-1");
            key = sh.digest(key);
            // SHA-1 yields 20 bytes; keeping the first 16 gives a 128-bit AES key.
            key = Arrays.copyOf(key, 16);
            secretKey = new SecretKeySpec(key, "AES");
        } catch (Throwable e) {
            LogUtils.loge(e.toString());
        }
    }

    public static byte[] encrypt(byte[] strToEncrypt) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return cipher.doFinal(strToEncrypt);
        } catch (Throwable e) {
            LogUtils.loge(e.toString());
        }
        // Callers must check for null, which stands for any failure, including a key that could
        // not be built in the static block.
        return null;
    }

    public static byte[] decrypt(byte[] strToDecrypt) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return cipher.doFinal(strToDecrypt);
        } catch (Throwable e) {
            LogUtils.loge(e.toString());
        }
        return null;
    }
}
