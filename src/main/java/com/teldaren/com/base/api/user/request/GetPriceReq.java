/*
 * Carries only the method name for the price list call; it stays null until setMethod is called.
 */
package com.teldaren.com.base.api.user.request;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Call price list request (call_price_list).
 */
public class GetPriceReq extends RequestParams {

    private String method;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
