/*
 * Encrypts and decrypts strings symmetrically, so the server and client share one app secret.
 * encrypt prepends its IV to the output, and decrypt splits it off again, so nothing else needs
 * storing.
 */
package com.sensetime.sensearsourcemanager.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256/CBC/PKCS5 with the key taken as SHA-256 of the app secret. The cipher text is Base64
 * (no wrap) of a random 16-byte IV followed by the encrypted UTF-8 bytes.
 */
public final class CipherUtil {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private CipherUtil() {
    }

    public static String encrypt(String plain, String secret) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh random IV per call, so the same text encrypted twice gives different output.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(secret), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // For example, 5 plain bytes pad to 16, giving 32 bytes in all and 44 Base64 characters.
        byte[] out = new byte[IV_LENGTH + body.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(body, 0, out, IV_LENGTH, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Throws when the text is not Base64, too short, or was made with another secret.
     */
    public static String decrypt(String encrypted, String secret) throws Exception {
        // trim drops whitespace or line breaks around the received text before decoding.
        byte[] in = Base64.decode(encrypted.trim(), Base64.NO_WRAP);
        // At least one cipher block must follow the IV; 16 bytes would be the IV alone.
        if (in.length <= IV_LENGTH) {
            throw new IllegalArgumentException("cipher text too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(secret), new IvParameterSpec(in, 0, IV_LENGTH));
        // Starts right after the IV. A padding check failure here surfaces as an exception to the
        // caller.
        byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static SecretKeySpec key(String secret) throws Exception {
        if (secret == null) {
            throw new IllegalArgumentException("no app secret");
        }
        // SHA-256 always gives 32 bytes, so any secret length yields an AES-256 key.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}
