/*
 * Schedules danmaku entities onto child channels of a LinearLayout. Entities wait in a FIFO queue.
 * addDanmu and pollDanmu both call looperDan under the instance lock, which keeps at most
 * mMaxDanmakuCounts channels running. A finished channel's slot goes straight to the next entity,
 * and when nothing is queued or running the layout is cleared.
 */
package com.teldaren.com.widget.DanmuBase;

import android.content.Context;
import android.widget.LinearLayout;

import com.teldaren.com.widget.DanmuBase.chat.DanmakuChannel;
import com.teldaren.com.widget.DanmuBase.game.GameDanmakuChannel;
import com.teldaren.com.widget.DanmuBase.luckyeggs.LuckyEggsDanmakuChannel;
import com.teldaren.com.widget.DanmuBase.luckyreward.LuckyRewardDanmakuChannel;
import com.teldaren.com.widget.DanmuBase.redpacket.RedPacketDanmakuChannel;
import com.teldaren.com.widget.DanmuBase.rich.RichGiftDanmakuChannel;
import com.teldaren.com.widget.DanmuBase.rider.RiderDanmakuChannel;

import java.util.LinkedList;
import java.util.Queue;

public class LiveDanmakuActionManager implements BaseDanmakuActionInter {

    private Queue<IDanmakuEntity> danEntities = new LinkedList<>();
    private LinearLayout channelView;
    private Context mContext;

    // 弹幕的播放管理
    private int mCurrentRunningCounts;
    /**
     * Cap on channels playing at once. looperDan checks mCurrentRunningCounts against it before
     * each start.
     */
    private int mMaxDanmakuCounts = 3;


    public LiveDanmakuActionManager(LinearLayout channelView, Context context) {
        this.channelView = channelView;
        mContext = context;
    }


    @Override
    synchronized public void addDanmu(IDanmakuEntity danmakuEntity) {
        danEntities.add(danmakuEntity);
        looperDan(-1, null);
    }

    @Override
    synchronized public void pollDanmu(int index, IDanmakuChannel danmakuChannel) {
        --mCurrentRunningCounts;
        looperDan(index, danmakuChannel);
    }

    public void setMaxDanmakuCounts(int counts) {
        mMaxDanmakuCounts = counts;
    }

    private void looperDan(int index, IDanmakuChannel danmakuChannel) {
        // The whole layout is cleared only when nothing is queued and nothing is running; this
        // also removes finished channels left in place.
        if (isQueueEmpty() && (mCurrentRunningCounts <= 0) && channelView != null)
            channelView.removeAllViews();

        // Example: with a cap of 3 and 3 running, a fourth entity stays queued until a pollDanmu
        // drops the count to 2.
        if (isQueueEmpty() || mCurrentRunningCounts >= mMaxDanmakuCounts)
            return;

        final IDanmakuEntity currentPollEntity = danEntities.poll();

        // A null channel, from an unknown type, drops the polled entity and leaves the count
        // unchanged.
        IDanmakuChannel iDanmakuChannel = createDanmakuChannel(currentPollEntity);

        if (iDanmakuChannel != null) {
            if (channelView != null) {
                if (danmakuChannel != null)
                    channelView.removeView(danmakuChannel);

                // A negative index means no slot was handed over. All idle children are removed,
                // and the new channel goes into the first freed position.
                if (index < 0) {
                    int newIndex = -1;
                    for (int i = 0; i < channelView.getChildCount(); i++) {
                        IDanmakuChannel channel = (IDanmakuChannel) channelView.getChildAt(i);
                        if (!channel.isRunning()) {
                            // Removing a child shifts the later children down, so the index steps
                            // back to check the child that moved into this slot.
                            channelView.removeView(channel);
                            if (newIndex == -1) {
                                newIndex = i;
                            }
                            i--;
                        }
                    }
                    // If no idle child was found, newIndex stays -1, and addView then appends the
                    // channel at the end.
                    channelView.addView(iDanmakuChannel, newIndex);
                } else
                    channelView.addView(iDanmakuChannel, index);
            }

            // The back-reference is set before start, so the channel can call pollDanmu when it
            // ends.
            iDanmakuChannel.setDanAction(this);
            iDanmakuChannel.start(currentPollEntity);
            ++mCurrentRunningCounts;
        }

    }

    private boolean isQueueEmpty() {
        return danEntities.isEmpty();
    }

    /**
     * 弹幕View 的工厂创建
     *
     * @param entity 弹幕基类
     * @return 创建的弹幕控制View
     */
    private IDanmakuChannel createDanmakuChannel(IDanmakuEntity entity) {
        if (entity == null) {
            return null;
        }
        switch (entity.getDanmakuType()) {
            case DanmakuType.CHAT:
                return new DanmakuChannel(mContext);
            case DanmakuType.LUCKY_EGGS:
                return new LuckyEggsDanmakuChannel(mContext);
            case DanmakuType.RED_PACKET:
                return new RedPacketDanmakuChannel(mContext);
            case DanmakuType.RICH:
                return new RichGiftDanmakuChannel(mContext);
            case DanmakuType.LUCKY_REWARD:
                return new LuckyRewardDanmakuChannel(mContext);
            case DanmakuType.RIDER:
                return new RiderDanmakuChannel(mContext);
            case DanmakuType.GAME:
                return new GameDanmakuChannel(mContext);
        }
        return null;
    }


}
