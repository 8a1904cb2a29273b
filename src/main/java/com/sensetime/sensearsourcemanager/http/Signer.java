/*
 * Builds the canonical parameter string the server signs and hashes it. prepare drops null values
 * and turns the rest into strings. buildQuery sorts and joins them; sign and digest hash that text
 * and return lower-case hex. Crypto and encoding failures are rethrown as IllegalStateException.
 */
package com.sensetime.sensearsourcemanager.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing for the material server. The string to sign is the parameters sorted by name
 * as "k1=v1&k2=v2"; sign is its HMAC-SHA256 under the app key, and digest (used by authorize, over
 * the query plus the app secret) is SHA-256. Both are lower-case hex.
 */
public final class Signer {

    private Signer() {
    }

    /**
     * A copy without the null values, every value turned into its string form.
     */
    public static Map<String, Object> prepare(Map<String, Object> params) {
        // A TreeMap, so the copy is sorted by name; null keys are skipped before they could reach
        // it.
        Map<String, Object> out = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    // For example, an Integer 5 becomes "5" and a Boolean true becomes "true".
                    out.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        return out;
    }

    /**
     * Parameters in name order as a query string, values url-encoded when encode is set.
     */
    public static String buildQuery(Map<String, Object> params, boolean encode) {
        StringBuilder sb = new StringBuilder();
        // Copied into a TreeMap, so any input map gives the same order. For example, {b=2, a=1}
        // gives "a=1&b=2".
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value would appear as the text "null"; passing the map through prepare first
            // removes those entries.
            String value = String.valueOf(e.getValue());
            // Uses URLEncoder form encoding, so a space becomes "+" and "&" becomes "%26". Keys
            // are never encoded.
            sb.append(e.getKey()).append('=').append(encode ? urlEncode(value) : value);
        }
        return sb.toString();
    }

    /**
     * HMAC-SHA256 of buildQuery(params, encode) under key.
     */
    public static String sign(TreeMap<String, Object> params, String key, boolean encode) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // A null key throws here and comes out as IllegalStateException.
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(buildQuery(params, encode).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String digest(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xf keeps negative bytes correct. For example, -1 gives "ff" and 10
            // gives "0a".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
