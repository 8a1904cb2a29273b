/*
 * Bean for one session's message page: userId and sessionId pick the conversation, and pageSize
 * and pagination pick the page. No defaults are set, so an unset pagination is 0, not the -1 that
 * asks for the newest page.
 */
package com.teldaren.com.base.api.bean;

/**
 * Message-page query of one IM session (the "req" object of im/get_msg); pagination -1 asks for the newest page.
 */
public class CommomMsgSessionReq {

    private long userId;
    private int pageSize;
    private int pagination;
    private String sessionId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPagination() {
        return pagination;
    }

    public void setPagination(int pagination) {
        this.pagination = pagination;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
