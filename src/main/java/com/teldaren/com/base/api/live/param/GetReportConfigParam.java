/*
 * Carries only the method name for fetching report reasons; it is null until setMethod is called.
 */
package com.teldaren.com.base.api.live.param;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Report reasons request (get_report_type).
 */
public class GetReportConfigParam extends RequestParams {

    private String method;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
