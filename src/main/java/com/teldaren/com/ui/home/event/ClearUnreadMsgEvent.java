package com.teldaren.com.ui.home.event;

/**
 * 清除未读消息提示
 */
public class ClearUnreadMsgEvent {
}
