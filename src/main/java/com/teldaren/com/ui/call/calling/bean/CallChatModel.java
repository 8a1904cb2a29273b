/*
 * Holds one call-chat row: chatType 1 carries a server ChatAck, chatType 2 carries plain system
 * text in content.
 */
package com.teldaren.com.ui.call.calling.bean;

import pbroom.Room;

/**
 * 通话聊天消息model
 */

public class CallChatModel {

    public Room.ChatAck chatAck;
    public int chatType;//聊天类型：1 普通聊天，2 系统消息
    public String content;

    public CallChatModel(int chatType, String content) {
        this.chatType = chatType;
        this.content = content;
    }

    public CallChatModel(Room.ChatAck chatAck) {
        this.chatType = 1;
        this.chatAck = chatAck;
    }
}
