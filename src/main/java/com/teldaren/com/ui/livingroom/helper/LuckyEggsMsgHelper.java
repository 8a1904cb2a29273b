/*
 * Spreads a lucky-egg reward ack to the room's views. The danmaku line is added whenever a channel
 * view is given, in any room. Only for the current room does it go on to start the egg animation
 * and append a type 2 chat line, then run the refresh callback. Each view argument may be null,
 * which skips just that step.
 */
package com.teldaren.com.ui.livingroom.helper;

import android.app.Activity;

import com.teldaren.com.R;
import com.teldaren.com.ui.livingroom.bean.RoomUserInfo;
import com.teldaren.com.ui.livingroom.view.LiveDanmakuChannelView;
import com.teldaren.com.ui.livingroom.view.LiveRoomLuckyEggsAnimView;
import com.teldaren.com.widget.DanmuBase.luckyeggs.LuckyEggsDanmakuEntity;

import java.util.List;

import pbroom.Room;

/**
 * 幸运蛋中奖：本房间播放砸蛋动画并在公屏提示，所有房间都走弹幕通道
 */
public class LuckyEggsMsgHelper {

    private static volatile LuckyEggsMsgHelper instance;

    private LuckyEggsMsgHelper() {
    }

    public static LuckyEggsMsgHelper getInstance() {
        if (instance == null) {
            synchronized (LuckyEggsMsgHelper.class) {
                if (instance == null) {
                    instance = new LuckyEggsMsgHelper();
                }
            }
        }
        return instance;
    }

    public void dispatchLuckyEggsRewardMsg(Activity activity, Room.LuckyRewardsAck ack,
                                           LiveRoomLuckyEggsAnimView animView, List<RoomUserInfo> chatList,
                                           LiveDanmakuChannelView danmakuChannelView, boolean isCurrentRoom,
                                           Runnable notifyDataChange) {
        if (activity == null || ack == null) {
            return;
        }
        // Comes before the room check so that other rooms still see the reward.
        if (danmakuChannelView != null) {
            danmakuChannelView.addDanmu(new LuckyEggsDanmakuEntity(ack));
        }
        if (!isCurrentRoom) {
            return;
        }
        // An ack whose ShowEggType is NoEgg gets no animation.
        if (animView != null && ack.getShowEggType() != Room.LuckyRewardsAck.ShowEggType.NoEgg) {
            animView.startAnim(ack);
        }
        if (chatList != null) {
            // The text is built from the sender nick, the gift name and the total award diamonds;
            // the line carries the sender's user id.
            String content = activity.getString(R.string.screens_lucky_eggs_msg,
                    ack.getSendNick(), ack.getGiftName(), ack.getAwardSumDiamond());
            chatList.add(new RoomUserInfo(content, ack.getSendUserId(), 2));
            // The refresh runs only when a line was actually added.
            if (notifyDataChange != null) {
                notifyDataChange.run();
            }
        }
    }
}
