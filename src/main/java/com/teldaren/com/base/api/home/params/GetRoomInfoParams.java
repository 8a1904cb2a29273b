/*
 * Carries a method string and an int room id on top of RequestParams, through plain bean
 * accessors.
 */
package com.teldaren.com.base.api.home.params;

import com.teldaren.com.network.retrofit.RequestParams;

public class GetRoomInfoParams extends RequestParams {
    private String method;
    /**
     * This is an int here, while GetShareIdParams holds rid as a long.
     */
    private int rid;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }
}
