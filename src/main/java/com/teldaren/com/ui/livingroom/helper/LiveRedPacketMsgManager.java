/*
 * Turns a red packet chat ack into one public-screen line of type 15, appends it to the caller's
 * chat list, then runs the caller's refresh callback. Which string is used depends on whether the
 * ack names a receiver.
 */
package com.teldaren.com.ui.livingroom.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.teldaren.com.R;
import com.teldaren.com.ui.livingroom.bean.RoomUserInfo;

import java.util.List;

import pbredenvelopes.Redenvelopes;

/**
 * 房间红包的公屏消息：谁抢到了谁的红包（类型 15）
 */
public class LiveRedPacketMsgManager {

    private static volatile LiveRedPacketMsgManager instance;

    private LiveRedPacketMsgManager() {
    }

    public static LiveRedPacketMsgManager getInstance() {
        if (instance == null) {
            synchronized (LiveRedPacketMsgManager.class) {
                if (instance == null) {
                    instance = new LiveRedPacketMsgManager();
                }
            }
        }
        return instance;
    }

    public void dispatchLiveRedPacketMsg(Activity activity, Redenvelopes.ChatMsgAck ack,
                                         List<RoomUserInfo> chatList, Runnable notifyDataChange) {
        // Without an activity to read the strings from, an ack, or a list to add to, nothing is
        // posted.
        if (activity == null || ack == null || chatList == null) {
            return;
        }
        RoomUserInfo msg;
        if (TextUtils.isEmpty(ack.getGetNick())) {
            // 只有发红包的人：内容以发送者昵称开头，昵称高亮
            msg = new RoomUserInfo(ack, activity.getString(R.string.screens_red_packet_sent, ack.getSendNick()), false, 15);
        } else {
            // A receiver nick is present, so the text takes the sender nick and the diamonds
            // received, and the flag passed is true; the send-only case passes false.
            msg = new RoomUserInfo(ack, activity.getString(R.string.screens_red_packet_got,
                    ack.getSendNick(), ack.getGetDiamonds()), true, 15);
        }
        chatList.add(msg);
        if (notifyDataChange != null) {
            // Runs after the add so the refresh sees the new line.
            notifyDataChange.run();
        }
    }
}
