/*
 * Bean for the signed balance call, carrying key, token, method name, nonce, a long timestamp and
 * the sign. It has no uid field, unlike UserInfoReq.
 */
package com.teldaren.com.base.api.bean;

/**
 * Signed request for the user's balance (get_user_fund).
 */
public class UserFundReq {

    private String key;
    private long nonce;
    private String method;
    private long timestamp;
    private String token;
    /**
     * Like every field here, the sign is only stored; the bean computes nothing from the other
     * values.
     */
    private String sign;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getNonce() {
        return nonce;
    }

    public void setNonce(long nonce) {
        this.nonce = nonce;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
