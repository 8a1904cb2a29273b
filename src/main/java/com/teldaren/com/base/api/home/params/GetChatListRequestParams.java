/*
 * Mutable holder for one list page request: the caller sets the list name, the page number and
 * size and the filters, then passes the object on. Nothing is checked here, so the page values and
 * the country code go out exactly as set.
 */
package com.teldaren.com.base.api.home.params;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Page request of the anchor and room lists; method names the list, country -1 means all countries.
 */
public class GetChatListRequestParams extends RequestParams {

    private String method;
    /**
     * Page number as the caller sets it; no starting base, 0 or 1, is enforced here.
     */
    private int pageindex;
    private int pagesize;
    /**
     * Country filter; an unset value stays 0, which is not the -1 that selects all countries, so
     * set it explicitly.
     */
    private int country;
    private String tag;
    private long anchoruid;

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

    public int getCountry() {
        return country;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getAnchoruid() {
        return anchoruid;
    }

    public void setAnchoruid(long anchoruid) {
        this.anchoruid = anchoruid;
    }
}
