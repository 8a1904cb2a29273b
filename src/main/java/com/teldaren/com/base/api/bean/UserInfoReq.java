/*
 * Bean for the signed profile call. It carries credentials, the method name, nonce, a long
 * timestamp, the uid of the user whose profile is asked for, the reply language and the sign.
 */
package com.teldaren.com.base.api.bean;

/**
 * Signed request for one user's profile (request_get_userinfo).
 */
public class UserInfoReq {

    private String token;
    private String key;
    private String method;
    private long nonce;
    private long timestamp;
    /**
     * The user whose profile is requested, kept apart from the token that authorises the call.
     */
    private long uid;
    /**
     * A plain string with no default, so an unset language stays null.
     */
    private String language;
    private String sign;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public long getNonce() {
        return nonce;
    }

    public void setNonce(long nonce) {
        this.nonce = nonce;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
