/*
 * Wraps one Room.LuckyRewardsAck as a danmaku entity of type 2. This is the form
 * LuckyEggsDanmakuChannel.start accepts, and it reads the sender, gift and award details from the
 * wrapped ack.
 */
package com.teldaren.com.widget.DanmuBase.luckyeggs;

import com.teldaren.com.widget.DanmuBase.IDanmakuEntity;

import pbroom.Room;

public class LuckyEggsDanmakuEntity extends IDanmakuEntity {
    //幸运礼物中奖
    private Room.LuckyRewardsAck luckyRewardsAck;

    public LuckyEggsDanmakuEntity(Room.LuckyRewardsAck luckyRewardsAck) {
        setLuckyRewardsAck(luckyRewardsAck);
        setDanmakuType(2);
    }

    public Room.LuckyRewardsAck getLuckyRewardsAck() {
        return luckyRewardsAck;
    }

    public void setLuckyRewardsAck(Room.LuckyRewardsAck luckyRewardsAck) {
        this.luckyRewardsAck = luckyRewardsAck;
    }
}
