/*
 * Event object carrying one follow flag, false until setFollow is called.
 */
package com.teldaren.com.ui.common.bean;

/*****************************
 * 关注状态改变发射消息
 *****************************/
public class FollowStateRefreshEvent {

    /**
     * 是否关注
     */
    private boolean isFollow;

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }
}
