/*
 * Request built on RequestParams adding only count, the number of recommended users asked for;
 * unset, it stays 0.
 */
package com.teldaren.com.base.api.call.reqparams;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Request for a number of recommended users to call.
 */
public class CallRecommendParams extends RequestParams {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
