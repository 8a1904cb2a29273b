/*
 * Recharge list request built on RequestParams, adding only the method name and an int pay-way
 * type. Any other value it sends comes from RequestParams.
 */
package com.teldaren.com.base.api.bean;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Recharge list request; type is the pay way whose products are listed.
 */
public class RechargeConfigReq extends RequestParams {

    private String method;
    private int type;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
