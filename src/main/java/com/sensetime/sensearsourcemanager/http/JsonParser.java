/*
 * Turns raw reply text into JSONObjects in two ways. One checks the reply's HMAC against the app
 * key. The other replaces the encrypted data field with its plain text, using CipherUtil. Neither
 * throws; every failure comes back as null.
 */
package com.sensetime.sensearsourcemanager.http;

import com.sensetime.sensearsourcemanager.config.ConfigKeys;
import com.sensetime.sensearsourcemanager.util.CipherUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * Reads the material server's JSON replies.
 */
public final class JsonParser {

    private JsonParser() {
    }

    /**
     * The reply object when its "sign" field is Signer.sign over all its other top-level fields
     * (in their string form) under appKey; null for a null, unparsable, unsigned or wrongly
     * signed reply, or when there is no app key.
     */
    public static JSONObject parseSigned(String resp, String appKey) {
        if (resp == null || appKey == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(resp);
            String sign = object.optString(ConfigKeys.SIGN, null);
            if (sign == null) {
                return null;
            }
            // The fields are gathered in name order, the same order Signer.buildQuery signs in.
            TreeMap<String, Object> fields = new TreeMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!ConfigKeys.SIGN.equals(key) && !object.isNull(key)) {
                    // Nested values take part as their JSON text. For example,
                    // {"code":0,"data":{"a":1},"sign":s} is checked as code=0&data={"a":1}.
                    fields.put(key, object.get(key).toString());
                }
            }
            // Compared ignoring case, so upper-case hex from the server also matches Signer's
            // lower-case output.
            return sign.equalsIgnoreCase(Signer.sign(fields, appKey, false)) ? object : null;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The reply object with its "data" field, CipherUtil text under appSecret, replaced by the
     * plain text. A reply without data (a refusal) is returned as it is; null when the reply
     * cannot be parsed or its data does not decrypt.
     */
    public static JSONObject parseEncrypted(String resp, String appSecret) {
        if (resp == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(resp);
            // A JSON null in data counts as no data.
            String data = object.isNull(ConfigKeys.DATA) ? null : object.optString(ConfigKeys.DATA, null);
            // Empty data is left as it is, not decrypted.
            if (data != null && data.length() > 0) {
                object.put(ConfigKeys.DATA, CipherUtil.decrypt(data, appSecret));
            }
            return object;
        } catch (Exception e) {
            return null;
        }
    }
}
