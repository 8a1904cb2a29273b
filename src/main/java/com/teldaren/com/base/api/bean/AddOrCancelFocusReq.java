/*
 * Request parameters for one follow change: the target uid, a follow flag and a method string.
 */
package com.teldaren.com.base.api.bean;

import com.teldaren.com.network.retrofit.RequestParams;

public class AddOrCancelFocusReq extends RequestParams {

    private long uid;
    /**
     * Reads false until setFollow(true) is called.
     */
    private boolean follow;
    private String method;


    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
