/*
 * Mutable holder for one gift list page request; the caller fills in the paging values, the gift
 * type and the cached list version before it is sent, and no field is validated here.
 */
package com.teldaren.com.base.api.home.params;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Gift list page request (request_getgiftlist); giftver is the version of the cached list.
 */
public class GetGiftListParams extends RequestParams {

    private String method;
    private int pageindex;
    private int pagesize;
    /**
     * Gift category filter, passed on unchanged.
     */
    private int gifttype;
    /**
     * Version of the list the client already holds; it is 0 until set.
     */
    private int giftver;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getGifttype() {
        return gifttype;
    }

    public void setGifttype(int gifttype) {
        this.gifttype = gifttype;
    }

    public int getGiftver() {
        return giftver;
    }

    public void setGiftver(int giftver) {
        this.giftver = giftver;
    }
}
