/*
 * Carries one method name for the base configuration call; it stays null until setMethod is
 * called, as no default is given.
 */
package com.teldaren.com.base.api.home.params;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Base configuration request (get_base_config).
 */
public class GetBaseConfigParams extends RequestParams {

    private String method;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
