/*
 * Holds a follow flag, a method string and a long uid on top of whatever RequestParams supplies,
 * exposed through plain bean accessors.
 */
package com.teldaren.com.base.api.home.params;

import com.teldaren.com.network.retrofit.RequestParams;

public class FollowOrCancelRequestParams extends RequestParams {
    private boolean follow;
    private String method;
    private long uid;

    /**
     * The boolean getter uses the is- prefix, so bean-style tools see the property as follow.
     */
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

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
