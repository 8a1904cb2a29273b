/*
 * Generic request for calls that need nothing but a method name; it stays null until setMethod is
 * called.
 */
package com.teldaren.com.base.api.user.request;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Request that carries only a method name.
 */
public class OnlyMethodParams extends RequestParams {

    private String method;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
