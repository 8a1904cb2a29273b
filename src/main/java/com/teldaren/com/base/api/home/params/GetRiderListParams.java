/*
 * Carries the owner's uid for the backpack request; it is 0 until setUid is called.
 */
package com.teldaren.com.base.api.home.params;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Backpack request for the items a user owns.
 */
public class GetRiderListParams extends RequestParams {

    private long uid;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
