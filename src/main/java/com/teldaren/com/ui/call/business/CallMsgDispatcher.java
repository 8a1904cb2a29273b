/*
 * Turns incoming socket messages into calls on a CallEvent listener. A non-zero result code is
 * reported as an error without reading the payload. For the four handled command codes, the
 * payload is parsed as the matching protobuf message and handed to the listener. Other commands
 * are ignored, and any exception is printed and swallowed.
 */
package com.teldaren.com.ui.call.business;

import com.teldaren.com.socket.SocketConfig;
import com.teldaren.com.socket.bean.IMMsgBean;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.call.CallEvent;

import java.lang.ref.WeakReference;

import pbroom.Room;

public class CallMsgDispatcher {

    /**
     * Held weakly, so the dispatcher does not keep the listener alive. Once the listener is
     * collected, dispatch logs an error and drops each message.
     */
    private WeakReference<CallEvent> mCallEvent;

    public CallMsgDispatcher(CallEvent callEvent) {
        mCallEvent = new WeakReference<>(callEvent);
    }

    private CallEvent getCallEvent() {
        return mCallEvent.get();
    }

    public void dispatch(IMMsgBean imMsgBean) {
        try {
            byte[] messagebyte = imMsgBean.getMessagebyte();
            int cmd = imMsgBean.getCmd();
            int ret = imMsgBean.getRet();

            CallEvent callEvent = getCallEvent();
            if (callEvent == null) {
                LogUtils.loge("tcpDistribute error , getCallEvent is null!");
                return;
            }

            // This check runs before the command switch, so a failed response for any command goes
            // to msgError with its cmd and ret.
            if (ret != 0) {
                callEvent.msgError(cmd, ret);
                return;
            }

            // A command not listed here matches no case and is dropped with no action.
            switch (cmd) {
                case SocketConfig.SendGift:  // 礼物
                    Room.SendGiftAck sendGiftAck = Room.SendGiftAck.parseFrom(messagebyte);
                    callEvent.receivedGift(sendGiftAck);
                    break;
                case SocketConfig.Chat: // 消息
                    Room.ChatAck chatAck = Room.ChatAck.parseFrom(messagebyte);
                    callEvent.receivedChat(chatAck);
                    break;
                case SocketConfig.Rewards: // 奖励
                    Room.Rewards rewards = Room.Rewards.parseFrom(messagebyte);
                    callEvent.receivedRewards(rewards);
                    break;
                case SocketConfig.LUCKY_EGGS: // 幸运奖励
                    Room.LuckyRewardsAck luckyRewardsAck = Room.LuckyRewardsAck.parseFrom(messagebyte);
                    callEvent.receivedLuckyEggs(luckyRewardsAck);
                    break;
            }
        } catch (Exception e) {
            // Any exception, such as a failed protobuf parse or a null message, is printed only.
            // The message is lost and the caller sees no error.
            e.printStackTrace();
        }
    }

}
