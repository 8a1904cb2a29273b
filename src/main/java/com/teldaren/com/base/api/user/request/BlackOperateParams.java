/*
 * Holds the list action as the method name and the uid it applies to; set both, as uid defaults to
 * 0 and method to null.
 */
package com.teldaren.com.base.api.user.request;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Adds a user to (submit_addblack) or removes one from (submit_delblack) the black list.
 */
public class BlackOperateParams extends RequestParams {

    private String method;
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
