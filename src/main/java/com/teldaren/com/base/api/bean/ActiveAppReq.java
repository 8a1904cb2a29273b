/*
 * Request parameters holding a method string, a long uid and a device id, on top of what
 * RequestParams carries.
 */
package com.teldaren.com.base.api.bean;

import com.teldaren.com.network.retrofit.RequestParams;

public class ActiveAppReq extends RequestParams {
    private String method;
    private long myuid;
    private String shumeiDeviceId;


    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public long getMyuid() {
        return myuid;
    }

    public void setMyuid(long myuid) {
        this.myuid = myuid;
    }

    /**
     * These accessors override RequestParams, so calls made through a RequestParams reference read
     * and write this subclass's field.
     */
    @Override
    public String getShumeiDeviceId() {
        return shumeiDeviceId;
    }

    @Override
    public void setShumeiDeviceId(String shumeiDeviceId) {
        this.shumeiDeviceId = shumeiDeviceId;
    }
}
