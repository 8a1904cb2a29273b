/*
 * Wraps one room event as a chat-list item. Each constructor takes one payload, which is a
 * protobuf acknowledgement, a SimpleMsgBean or a plain string, together with a chatType. Only that
 * payload, plus any userId, roomId or anchorId passed in, is set, and every other payload field
 * stays null. chatType is the one value every constructor sets, and it sits beside whichever
 * payload is present. The read, audio-play and reply flags are never set by a constructor and
 * change only through their setters after creation.
 */
package com.teldaren.com.ui.livingroom.bean;

import pbredenvelopes.Redenvelopes;

import pbroom.Room;

public class RoomUserInfo {
    /**
     * At most one of these payload references is non-null after construction. The getters for the
     * others return null unless a setter fills them later.
     */
    private Room.EnterRoomAck enterRoomAck;
    private Room.ChatAck chatAck;
    private Room.ExitRoomAck exitRoomAck;
    private Room.UserEnter userEnter;
    private Room.PrivilegeAck privilegeAck;
    private Room.ShareAck shareAck;
    private Room.FollowAck followAck;
    private Room.SendGiftAck sendGiftAck;
    private Room.BuyVipAck buyVipAck;
    private Redenvelopes.ChatMsgAck chatMsgAck;
    private SimpleMsgBean msgBean;
    private String content;
    private int chatType;
    private boolean isAnchorFollowed;
    /**
     * userId stays 0 when the chosen constructor takes no userId, for example the ChatAck,
     * SimpleMsgBean and SendGiftAck forms.
     */
    private long userId;
    /**
     * These three state flags start false and change only through setRead, setAudioPlay and
     * setReply.
     */
    private boolean isRead = false;
    private boolean isAudioPlay = false;
    private boolean isReply = false;
    /**
     * roomId is set only by the ShareAck and BuyVipAck constructors, and anchorId only by the
     * ShareAck one. Otherwise both read 0.
     */
    private int roomId;
    private int anchorId;
    private boolean isShowNick;

    public RoomUserInfo(Room.EnterRoomAck enterRoomAck, int chatType) {
        this.enterRoomAck = enterRoomAck;
        this.chatType = chatType;
    }

    public RoomUserInfo(Room.EnterRoomAck enterRoomAck, long userId, int chatType) {
        this.enterRoomAck = enterRoomAck;
        this.chatType = chatType;
        this.userId = userId;
    }

    public RoomUserInfo(Room.ChatAck chatAck, int chatType) {
        this.chatAck = chatAck;
        this.chatType = chatType;
    }

    /**
     * Only the builder's content string is copied. No ChatAck is built or kept, so getChatAck
     * returns null for items made this way.
     */
    public RoomUserInfo(Room.ChatAck.Builder builder, int chatType) {
        this.chatType = chatType;
        content = builder.getContent();
    }

    public RoomUserInfo(Room.ExitRoomAck exitRoomAck, long userId, int chatType) {
        this.exitRoomAck = exitRoomAck;
        this.chatType = chatType;
        this.userId = userId;
    }

    public RoomUserInfo(Room.UserEnter userEnter, long userId, int chatType) {
        this.userEnter = userEnter;
        this.chatType = chatType;
        this.userId = userId;
    }

    /**
     * This form keeps both the acknowledgement and a separate text in content. A reader can
     * therefore get the text from getContent without looking inside privilegeAck.
     */
    public RoomUserInfo(Room.PrivilegeAck privilegeAck, String values, long userId, int chatType) {
        this.privilegeAck = privilegeAck;
        this.chatType = chatType;
        this.content = values;
        this.userId = userId;
    }

    public RoomUserInfo(SimpleMsgBean msgBean, int chatType) {
        this.chatType = chatType;
        this.msgBean = msgBean;
    }

    /**
     * This form and the next are both told apart by their argument count. (String, int) leaves
     * userId at 0, while (String, long, int) also records it.
     */
    public RoomUserInfo(String content, int chatType) {
        this.chatType = chatType;
        this.content = content;
    }

    public RoomUserInfo(Room.FollowAck followAck, boolean isAnchorFollowed, long userId, int chatType) {
        this.chatType = chatType;
        this.followAck = followAck;
        this.isAnchorFollowed = isAnchorFollowed;
        this.userId = userId;
    }

    public RoomUserInfo(Room.SendGiftAck sendGiftAck, int chatType) {
        this.chatType = chatType;
        this.sendGiftAck = sendGiftAck;
    }

    public RoomUserInfo(String sValues, long userId, int chatType) {
        this.chatType = chatType;
        this.content = sValues;
        this.userId = userId;

    }

    public RoomUserInfo(Room.ShareAck shareAck, int roomId, int anchorId, int chatType) {
        this.chatType = chatType;
        this.shareAck = shareAck;
        this.roomId = roomId;
        this.anchorId = anchorId;
    }

    public RoomUserInfo(Room.BuyVipAck buyVipAck, long userId, int roomId, int chatType) {
        this.buyVipAck = buyVipAck;
        this.chatType = chatType;
        this.userId = userId;
        this.roomId = roomId;
    }

    /**
     * Only the notice text is copied into content. The Notice object itself is not kept, and no
     * getter returns it.
     */
    public RoomUserInfo(Room.Notice notice, int chatType) {
        this.chatType = chatType;
        content = notice.getContent();
    }

    /**
     * Keeps the red-envelope chat message, its text and whether to show the nick. isShowNick stays
     * false for every other constructor.
     */
    public RoomUserInfo(Redenvelopes.ChatMsgAck chatMsgAck, String values, boolean isShowNick, int chatType) {
        this.chatMsgAck = chatMsgAck;
        this.chatType = chatType;
        this.content = values;
        this.isShowNick = isShowNick;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public SimpleMsgBean getMsgBean() {
        return msgBean;
    }

    public void setMsgBean(SimpleMsgBean msgBean) {
        this.msgBean = msgBean;
    }


    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public Room.EnterRoomAck getEnterRoomAck() {
        return enterRoomAck;
    }

    public void setEnterRoomAck(Room.EnterRoomAck enterRoomAck) {
        this.enterRoomAck = enterRoomAck;
    }

    public Room.ChatAck getChatAck() {
        return chatAck;
    }

    /**
     * sendGiftAck is set only by the SendGiftAck constructor, since there is no matching setter.
     * It is read through this getter.
     */
    public Room.SendGiftAck getGiftAck() {
        return sendGiftAck;
    }

    public void setChatAck(Room.ChatAck chatAck) {
        this.chatAck = chatAck;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Room.ExitRoomAck getExitRoomAck() {
        return exitRoomAck;
    }

    public void setExitRoomAck(Room.ExitRoomAck exitRoomAck) {
        this.exitRoomAck = exitRoomAck;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isAudioPlay() {
        return isAudioPlay;
    }

    public void setAudioPlay(boolean audioPlay) {
        isAudioPlay = audioPlay;
    }

    public boolean isReply() {
        return isReply;
    }

    public void setReply(boolean reply) {
        isReply = reply;
    }

    public boolean isAnchorFollowed() {
        return isAnchorFollowed;
    }

    public void setAnchorFollowed(boolean anchorFollowed) {
        isAnchorFollowed = anchorFollowed;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public Room.UserEnter getUserEnter() {
        return userEnter;
    }

    public void setUserEnter(Room.UserEnter userEnter) {
        this.userEnter = userEnter;
    }

    public Room.PrivilegeAck getPrivilegeAck() {
        return privilegeAck;
    }

    public void setPrivilegeAck(Room.PrivilegeAck privilegeAck) {
        this.privilegeAck = privilegeAck;
    }

    public Room.ShareAck getShareAck() {
        return shareAck;
    }

    public void setShareAck(Room.ShareAck shareAck) {
        this.shareAck = shareAck;
    }

    public Room.FollowAck getFollowAck() {
        return followAck;
    }

    public void setFollowAck(Room.FollowAck followAck) {
        this.followAck = followAck;
    }

    public Room.BuyVipAck getBuyVipAck() {
        return buyVipAck;
    }

    public void setBuyVipAck(Room.BuyVipAck buyVipAck) {
        this.buyVipAck = buyVipAck;
    }


    public Redenvelopes.ChatMsgAck getChatMsgAck() {
        return chatMsgAck;
    }

    public void setChatMsgAck(Redenvelopes.ChatMsgAck chatMsgAck) {
        this.chatMsgAck = chatMsgAck;
    }

    public boolean isShowNick() {
        return isShowNick;
    }

    public void setShowNick(boolean showNick) {
        isShowNick = showNick;
    }
}
