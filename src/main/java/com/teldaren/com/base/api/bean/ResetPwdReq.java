/*
 * Reset request built on RequestParams, carrying the SMS code, the phone number split into zone
 * and local number, and the hashed new password.
 */
package com.teldaren.com.base.api.bean;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Password reset by SMS code; pwd is the MD5 of the new password.
 */
public class ResetPwdReq extends RequestParams {

    private String code;
    /**
     * Holds digits only, as a long; the country code travels separately in zone.
     */
    private long phone;
    private String pwd;
    private int zone;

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

    public int getZone() {
        return zone;
    }

    public void setZone(int zone) {
        this.zone = zone;
    }
}
