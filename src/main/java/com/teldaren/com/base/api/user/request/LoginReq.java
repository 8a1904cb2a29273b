/*
 * One request type for several sign-in flows: a third-party sign-in fills the token fields and the
 * openid, and a phone flow fills phone, zone, code, msgid and password. Fields a flow does not use
 * keep their defaults, null for strings and 0 for numbers, so set accounttype or type for each
 * flow instead of relying on which fields are empty.
 */
package com.teldaren.com.base.api.user.request;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Sign-in and SMS-code request: third-party token and openid, or phone, code and password.
 */
public class LoginReq extends RequestParams {

    private String accesstoken;
    /**
     * Stays null unless the provider supplies a token secret.
     */
    private String accesstokensecret;
    /**
     * Device description text, sent as set.
     */
    private String dev_desc;
    /**
     * Sign-in channel code; it is 0 until set.
     */
    private int accounttype;
    /**
     * SMS code typed by the user in the phone flows.
     */
    private String code;
    /**
     * Provider user id for a third-party sign-in.
     */
    private String openid;
    /**
     * Country calling code sent alongside phone; it is 0 until set.
     */
    private int zone;
    private String unionid;
    private long phone;
    /**
     * Message id returned with the SMS code; it is sent together with code so the server can check
     * that code.
     */
    private String msgid;
    /**
     * Sent exactly as set; this class does no hashing.
     */
    private String pwd;
    /**
     * Request kind for the SMS code step; it is 0 until set.
     */
    private int type;
    /**
     * Gender as text, unlike the int sex field of the profile edit request.
     */
    private String gender;
    private String head;
    private String email;
    private String nick;

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public String getAccesstokensecret() {
        return accesstokensecret;
    }

    public void setAccesstokensecret(String accesstokensecret) {
        this.accesstokensecret = accesstokensecret;
    }

    public String getDev_desc() {
        return dev_desc;
    }

    public void setDev_desc(String dev_desc) {
        this.dev_desc = dev_desc;
    }

    public int getAccounttype() {
        return accounttype;
    }

    public void setAccounttype(int accounttype) {
        this.accounttype = accounttype;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getZone() {
        return zone;
    }

    public void setZone(int zone) {
        this.zone = zone;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public long getPhone() {
        return phone;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
