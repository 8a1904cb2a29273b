/*
 * Mutable holder for a phone bind or unbind; the caller sets the number with its zone, the SMS
 * code, the message id from the code request and the password before sending.
 */
package com.teldaren.com.base.api.user.request;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Binds (type 1) or unbinds (type 2) a phone number, checked with the SMS code and its msgid.
 */
public class BindPhoneReq extends RequestParams {

    private String code;
    /**
     * Stored as a long, so a leading zero of the number cannot be kept.
     */
    private long phone;
    private String pwd;
    /**
     * Is 0 until set, which is neither of the two action values, so always set it.
     */
    private int type;
    private int zone;
    private String msgid;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getPhone() {
        return phone;
    }

    public void setPhone(long phone) {
        this.phone = phone;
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

    public int getZone() {
        return zone;
    }

    public void setZone(int zone) {
        this.zone = zone;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }
}
