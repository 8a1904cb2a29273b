/*
 * Bean for a signed recharge order, carrying credentials (key, token), nonce and timestamp, the
 * product name, the platform and way of paying, and the sign. Unlike UserFundReq or UserInfoReq it
 * has no method field.
 */
package com.teldaren.com.base.api.bean;

/**
 * Signed recharge order: product name, pay platform and pay way.
 */
public class PayOrderReq {

    private String key;
    private long nonce;
    private String platform;
    /**
     * Identifies the product by its name rather than by a numeric id.
     */
    private String prodname;
    private long timestamp;
    private String token;
    /**
     * An int code of the same kind RechargeConfigReq.type uses to pick which products are listed.
     */
    private int way;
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

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getProdname() {
        return prodname;
    }

    public void setProdname(String prodname) {
        this.prodname = prodname;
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

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
