/*
 * Bean holding the five common fields of an authenticated request, read and written only through
 * its getters and setters. Here the timestamp is text, unlike the numeric timestamp of
 * RequestParams.
 */
package com.teldaren.com.network.retrofit;

/**
 * 认证接口的请求参数基类: 公共参数由 AuthRequestBody 填写并签名.
 */
public class AuthRequestParams {

    private String token;
    private String key;
    /**
     * A long that stays 0 until it is set.
     */
    private long nonce;
    private String timestamp;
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

    public long getNonce() {
        return nonce;
    }

    public void setNonce(long nonce) {
        this.nonce = nonce;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
