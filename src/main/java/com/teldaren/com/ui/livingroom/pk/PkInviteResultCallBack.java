package com.teldaren.com.ui.livingroom.pk;

/**
 * Callback for an accepted PK invite.
 */
public interface PkInviteResultCallBack {
    /**
     * PK邀请结果回调
     *
     * @param endTime  pk结束时间
     * @param streamId pk流ID
     */
    void pkInviteSuccess(long endTime, String streamId);
}
