/*
 * Holds the password and an on/off flag for the teenager mode call.
 */
package com.teldaren.com.base.api.home.params;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * 青少年模式密码：设置密码，或凭密码开启 / 关闭
 */
public class TeenagerPwdParams extends RequestParams {
    private String pwd;
    /**
     * Open flag as an int; it stays 0 until set, so set it for either action.
     */
    private int is_open;

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }
}
