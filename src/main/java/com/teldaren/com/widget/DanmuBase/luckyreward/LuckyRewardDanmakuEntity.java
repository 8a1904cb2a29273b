/*
 * Holds the display data for one lucky-reward danmaku, filled once by the constructor and tagged
 * as danmaku type 5. LuckyRewardDanmakuChannel reads its nick, gift name, icon, multiple, showType
 * and reward total.
 */
package com.teldaren.com.widget.DanmuBase.luckyreward;

import android.content.Context;

import com.teldaren.com.widget.DanmuBase.IDanmakuEntity;

public class LuckyRewardDanmakuEntity extends IDanmakuEntity {

    public Context ctx;

    /**
     * 用户昵称
     */
    public String nick;

    /**
     * 礼物名称
     */
    public String giftName;

    /**
     * 礼物图标
     */
    public String giftIcon;

    /**
     * Reward multiple, inserted as the third argument of the channel's content string.
     */
    public int totalMultiple;

    /**
     * 展示类型，决定弹幕背景
     */
    public int showType;

    /**
     * Reward total, shown through ToolText.formatNoZero in the channel's content string.
     */
    public long total_rewards;

    public int userId;

    public String roomName;

    public LuckyRewardDanmakuEntity(Context ctx, String giftIcon, String nick,
                                    String giftName, int totalMultiple,
                                    int showType,int userId,String roomName,long total_rewards) {

        this.ctx = ctx;
        this.nick = nick;
        this.giftName = giftName;
        this.giftIcon = giftIcon;
        this.totalMultiple = totalMultiple;
        this.showType = showType;
        this.userId=userId;
        this.roomName=roomName;
        this.total_rewards=total_rewards;
        // Type code 5; LuckyEggsDanmakuEntity uses 2.
        setDanmakuType(5);
    }
}
