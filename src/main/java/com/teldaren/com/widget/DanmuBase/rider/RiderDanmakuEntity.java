/*
 * Holds the data for one rider entry banner. The constructor sets every field once: host activity,
 * nickname, avatar, user id, VIP level and expiry, rich level, anchor level, frame id and click
 * listener. `RiderDanmakuChannel` reads them when it builds the row.
 */
package com.teldaren.com.widget.DanmuBase.rider;

import android.app.Activity;
import android.view.View;

import com.teldaren.com.widget.DanmuBase.IDanmakuEntity;

public class RiderDanmakuEntity extends IDanmakuEntity {

    public String nick;//用户昵称
    public String head;//用户图像
    public int userId;//用户ID
    public Activity activity;

    public int vip;//VIP等级
    public boolean vipExpired; //VIP是否过期
    public long richLevel;
    public int anchorLv;
    public int headerWearId;//头框id
    public View.OnClickListener onClickListener;


    public RiderDanmakuEntity(Activity activity, String nick, String head, int userId, int vip, boolean vipExpired,
                              long richLevel, int anchorLv, int headerWearId, View.OnClickListener onClickListener) {
        this.activity = activity;
        this.nick = nick;
        this.head = head;
        this.userId = userId;
        this.vip = vip;
        this.vipExpired = vipExpired;
        this.richLevel = richLevel;
        this.anchorLv = anchorLv;
        this.headerWearId = headerWearId;
        this.onClickListener = onClickListener;

        // Marks the entity as type 6; `RiderDanmakuChannel` itself only checks the class.
        setDanmakuType(6);
    }
}
