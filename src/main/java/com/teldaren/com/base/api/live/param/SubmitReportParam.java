/*
 * Holds one user report: the method name, the reported user's uid and the chosen reason id, all
 * set by the caller before sending.
 */
package com.teldaren.com.base.api.live.param;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Report of a user (submit_userReport) for one reason id.
 */
public class SubmitReportParam extends RequestParams {

    private String method;
    /**
     * Uid of the reported user; it is 0 until set.
     */
    private long uid;
    private int typeid;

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

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }
}
