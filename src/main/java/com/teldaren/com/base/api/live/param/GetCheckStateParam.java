/*
 * Carries only the method name for the audit state call; it stays null until setMethod is called.
 */
package com.teldaren.com.base.api.live.param;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Anchor audit state request (get_audit_state).
 */
public class GetCheckStateParam extends RequestParams {

    private String method;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
