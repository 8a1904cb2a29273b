/*
 * Bean naming one user's session and the seq numbers of the messages in it to act on.
 */
package com.teldaren.com.base.api.bean;

import java.util.List;

/**
 * Marks messages of one IM session, given by their seq numbers, as read or deleted.
 */
public class SetMsgReadReq {

    private long userId;
    private String sessionId;
    /**
     * Stored as given, not copied, so later changes to the caller's list show in the request. Null
     * and empty lists are not checked here.
     */
    private List<Long> seq;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public List<Long> getSeq() {
        return seq;
    }

    public void setSeq(List<Long> seq) {
        this.seq = seq;
    }
}
