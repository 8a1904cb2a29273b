/*
 * Callbacks a call screen implements to receive room chat, lucky-reward, gift and reward
 * acknowledgements and message errors.
 */
package com.teldaren.com.ui.call;

import pbroom.Room;

public interface CallEvent {
    void receivedChat(Room.ChatAck chat);

    void receivedLuckyEggs(Room.LuckyRewardsAck luckyRewardsAck);

    void receivedGift(Room.SendGiftAck giftAck);

    void receivedRewards(Room.Rewards rewards);

    void msgError(int code, int type);
}
