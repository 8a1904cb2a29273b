/*
 * Holds the data of one chat danmaku. The full constructor copies every argument and marks the
 * item as type 1. DanmakuChannel reads the text, nickname, avatar URL, context, rich level, VIP,
 * expiry and anchor type from it.
 */
package com.teldaren.com.widget.DanmuBase.chat;

import android.content.Context;

import com.teldaren.com.widget.DanmuBase.IDanmakuEntity;

public class DanmakuEntity extends IDanmakuEntity {
    public String text;
    public String nickname;
    public String headurl;
    public Context ctx;
    public long richlevel;
    public int vip;
    public String strlevel;
    public boolean isenter;
    public int headwearId;
    public int anchorLv; // 直播等级
    public int anchorType;
    public boolean vipExpired;

    public DanmakuEntity(Context ctx, String text, String nickname, String headurl, long richlevel, int vip, String strlevel, boolean isenter, int headwearId, int anchorLv, int anchorType, boolean vipExpired) {
        this.text = text;
        this.nickname = nickname;
        this.headurl = headurl;
        this.ctx = ctx;
        this.vip = vip;
        this.richlevel = richlevel;
        this.strlevel = strlevel;
        this.isenter = isenter;
        this.headwearId = headwearId;
        this.anchorLv = anchorLv;
        this.anchorType = anchorType;
        this.vipExpired = vipExpired;

        setDanmakuType(1);
    }

    /**
     * Leaves every field at its default and sets no danmaku type.
     */
    public DanmakuEntity() {
    }
}
