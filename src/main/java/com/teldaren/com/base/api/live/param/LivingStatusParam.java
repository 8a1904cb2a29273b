/*
 * Carries only the method name for the live state call; it stays null until setMethod is called.
 */
package com.teldaren.com.base.api.live.param;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Live state request (get_live_state) of the signed-in anchor.
 */
public class LivingStatusParam extends RequestParams {

    private String method;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
