/*
 * Request bean that adds a method string and a user id to RequestParams.
 */
package com.teldaren.com.base.api.user.request;

import com.teldaren.com.network.retrofit.RequestParams;

public class SetRecentSearchParams extends RequestParams {
    private String method;
    /**
     * uid is a long, so ids beyond the int range fit; it stays 0 until set.
     */
    private long uid;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
