/*
 * Bean for a signed paged list call, carrying credentials, the method name, nonce and uid, the
 * page given by pageindex and pagesize, and the sign. Unlike the other signed beans it keeps
 * timestamp as a String, so the caller must convert the numeric time itself.
 */
package com.teldaren.com.base.api.bean;

/**
 * Signed page request for the friend, fan and follow lists; the timestamp goes out as a string.
 */
public class ListBaseReq {

    private String token;
    private String key;
    private String method;
    private long nonce;
    /**
     * Whether the first page is 0 or 1 is left to the caller; the bean sets no default, so an
     * unset index is 0.
     */
    private int pageindex;
    private int pagesize;
    /**
     * Held as text, so any number formatting is decided by the caller when it converts the value.
     */
    private String timestamp;
    private long uid;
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

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
