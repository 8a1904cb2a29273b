/*
 * Bean with two user id fields, uid and userId, both longs that stay 0 unless the caller sets
 * them; the bean fills neither itself.
 */
package com.teldaren.com.base.api.bean;

/**
 * Session-list query of one user (the "req" object of im/get_session).
 */
public class CommomSessionReq {

    private long uid;
    private long userId;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
