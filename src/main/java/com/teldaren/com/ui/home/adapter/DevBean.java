/*
 * Holds a list of ChatListBean rows behind a plain getter and setter, with no checks in either.
 */
package com.teldaren.com.ui.home.adapter;

import com.teldaren.com.ui.chat.bean.ChatListBean;

import java.util.List;

public class DevBean {

    private List<ChatListBean> followListSize;

    public List<ChatListBean> getFollowListSize() {
        return followListSize;
    }

    public void setFollowListSize(List<ChatListBean> followListSize) {
        this.followListSize = followListSize;
    }
}
