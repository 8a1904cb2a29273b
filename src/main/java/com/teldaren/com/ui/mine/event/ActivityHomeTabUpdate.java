/*
 * Event object carrying one unread count, set at construction and read-only afterwards.
 */
package com.teldaren.com.ui.mine.event;

/**
 * 通知首页更新消息 tab 的未读数
 */
public class ActivityHomeTabUpdate {

    private int unReadNum;

    public ActivityHomeTabUpdate(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public int getUnReadNum() {
        return unReadNum;
    }
}
