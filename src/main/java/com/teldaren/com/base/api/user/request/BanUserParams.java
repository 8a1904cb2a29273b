/*
 * Carries the target uid as text, unlike the long uids of the other requests; it is null until
 * set.
 */
package com.teldaren.com.base.api.user.request;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Ban (freeze) request for one user; the uid is sent as a string.
 */
public class BanUserParams extends RequestParams {

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
