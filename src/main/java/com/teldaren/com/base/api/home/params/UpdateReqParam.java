/*
 * Carries only the method name for the update check; it stays null until setMethod is called.
 */
package com.teldaren.com.base.api.home.params;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * App update check (check_update).
 */
public class UpdateReqParam extends RequestParams {

    private String method;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
