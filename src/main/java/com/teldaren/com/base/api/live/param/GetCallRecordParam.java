/*
 * Carries the paging values for the purchase records list; both ints default to 0 and are sent as
 * set, with no range check.
 */
package com.teldaren.com.base.api.live.param;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Page request of the store purchase records.
 */
public class GetCallRecordParam extends RequestParams {

    private int pageindex;
    /**
     * Number of rows per page.
     */
    private int pagesize;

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
}
