/*
 * Request bean for a paged user search that adds a method string, keywords, a search type, a page
 * size and a page index to RequestParams.
 */
package com.teldaren.com.base.api.user.request;

import com.teldaren.com.network.retrofit.RequestParams;

public class SearchUserReqParams extends RequestParams {
    private String method;
    private String keywords;
    private int searchtype;
    /**
     * pagesize and pageindex are stored as given, without bounds checks. Like searchtype, both
     * stay 0 if their setters never run, while method and keywords stay null.
     */
    private int pagesize;
    private int pageindex;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getSearchtype() {
        return searchtype;
    }

    public void setSearchtype(int searchtype) {
        this.searchtype = searchtype;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }
}
