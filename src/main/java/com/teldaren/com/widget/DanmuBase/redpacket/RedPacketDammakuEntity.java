/*
 * Pairs a red-envelope flag message with the id of the room the viewer is in, so the red-packet
 * channel can build the row text and tell whether a tap points back to the current room.
 */
package com.teldaren.com.widget.DanmuBase.redpacket;

import com.teldaren.com.widget.DanmuBase.IDanmakuEntity;

import pbredenvelopes.Redenvelopes;

/***
 * 红包弹幕实体
 */
public class RedPacketDammakuEntity extends IDanmakuEntity {
    private Redenvelopes.EnvelopesFlagAck envelopesFlagAck;
    private long currentRoomId;

    public RedPacketDammakuEntity(Redenvelopes.EnvelopesFlagAck envelopesFlagAck, long currentRoomId) {
        this.envelopesFlagAck = envelopesFlagAck;
        this.currentRoomId = currentRoomId;
        // Type code 3 is fixed at construction, so callers never set it themselves.
        this.setDanmakuType(3);
    }

    public Redenvelopes.EnvelopesFlagAck getEnvelopesFlagAck() {
        return envelopesFlagAck;
    }

    public void setEnvelopesFlagAck(Redenvelopes.EnvelopesFlagAck envelopesFlagAck) {
        this.envelopesFlagAck = envelopesFlagAck;
    }

    public long getCurrentRoomId() {
        return currentRoomId;
    }

    public void setCurrentRoomId(long currentRoomId) {
        this.currentRoomId = currentRoomId;
    }
}
