/*
 * Holds the phone, the SMS code and the password for one registration; no field is checked here.
 */
package com.teldaren.com.base.api.user.request;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Registration with phone, SMS code and the MD5 of the password.
 */
public class RegisterReq extends RequestParams {

    private String code;
    private long phone;
    /**
     * This class does no hashing, so the caller hashes the password before calling setPwd.
     */
    private String pwd;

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
}
