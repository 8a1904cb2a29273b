/*
 * Plain bean with getters and setters only, filled by the caller and sent as the request body. The
 * fields hold the credentials (token, key), the method name, a nonce and timestamp, the profile
 * values and the sign. Nothing here computes the sign or checks the values, so unset strings stay
 * null and unset numbers stay 0.
 */
package com.teldaren.com.base.api.bean;

/**
 * Signed first-time profile (submit_userinfo_first): nickname, sex and birthday.
 */
public class CommitPersonaReq {

    private String token;
    private String birthday;
    private String key;
    private String method;
    /**
     * Nickname, birthday and sex are sent as given; the bean applies no length, format or range
     * rules.
     */
    private String nickname;
    private long nonce;
    private int sex;
    private long timestamp;
    /**
     * A long here, while LoginRes.DataBean hands out an int uid, so a value copied from sign-in
     * widens without loss.
     */
    private long uid;
    private String sign;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getNonce() {
        return nonce;
    }

    public void setNonce(long nonce) {
        this.nonce = nonce;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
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

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
