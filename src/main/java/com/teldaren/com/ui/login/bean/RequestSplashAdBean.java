/*
 * Request parameters for the splash ad call, adding a user uid to what RequestParams carries.
 */
package com.teldaren.com.ui.login.bean;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Splash ad request of one user.
 */
public class RequestSplashAdBean extends RequestParams {

    private long uid;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
