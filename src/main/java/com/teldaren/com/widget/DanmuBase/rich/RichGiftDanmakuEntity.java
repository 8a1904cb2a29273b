/*
 * Wraps a gift-sending acknowledgement as a danmaku entry of type 4. RichGiftDanmakuChannel.start
 * accepts it and reads the acknowledgement through getSendGiftAck.
 */
package com.teldaren.com.widget.DanmuBase.rich;

import com.teldaren.com.widget.DanmuBase.IDanmakuEntity;

import pbroom.Room;

/***
 * 礼物弹幕实体
 */
public class RichGiftDanmakuEntity extends IDanmakuEntity {
    private Room.SendGiftAck sendGiftAck;

    public RichGiftDanmakuEntity(Room.SendGiftAck sendGiftAck) {
        this.sendGiftAck = sendGiftAck;
        this.setDanmakuType(4);
    }

    public Room.SendGiftAck getSendGiftAck() {
        return sendGiftAck;
    }

    public void setSendGiftAck(Room.SendGiftAck sendGiftAck) {
        this.sendGiftAck = sendGiftAck;
    }
}
