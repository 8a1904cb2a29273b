/*
 * Mutable holder for one page of a rank list; the caller picks the rank by method, then sets the
 * page, the period and, where the rank has an owner, that owner's uid.
 */
package com.teldaren.com.base.api.live.param;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Rank list page request; method names the rank, ranktype its period, uid the anchor or family.
 */
public class RankListParam extends RequestParams {

    private String method;
    private int pageindex;
    private int pagesize;
    /**
     * Period code, passed on unchanged; it is 0 until set.
     */
    private int ranktype;
    /**
     * Id of the anchor or family the rank belongs to; it stays 0 when not set.
     */
    private long uid;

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

    public int getRanktype() {
        return ranktype;
    }

    public void setRanktype(int ranktype) {
        this.ranktype = ranktype;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
