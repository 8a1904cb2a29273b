/*
 * Gift event model that extends DataBean with sender, receiver, VIP, anchor, level and reward
 * details. Instances come from createGiftModel, which round-trips an existing DataBean through
 * ToolJson so that its serialized properties land on the new subclass. The remaining fields are
 * filled through the plain setters.
 */
package com.teldaren.com.ui.gift;

import android.support.annotation.NonNull;

import com.teldaren.com.base.api.gift.entity.DataBean;
import com.teldaren.com.tools.tool.ToolJson;

import pbroom.Room;

public class GiftModel extends DataBean {

    private int userVip;

    private int anchorType;
    private int anchorLv;
    private int headwearId;
    private int groupCounts;
    private int count;
    private int fromUserId;
    private String fromName;
    private String fromHeadPic;
    private String toName;
    private boolean isVipExpired;
    private Room.Rewards rewards;

    private int richLevel;

    public int getUserVip() {
        return userVip;
    }

    public void setUserVip(int userVip) {
        this.userVip = userVip;
    }

    public int getAnchorType() {
        return anchorType;
    }

    public void setAnchorType(int anchorType) {
        this.anchorType = anchorType;
    }

    public int getAnchorLv() {
        return anchorLv;
    }

    public void setAnchorLv(int anchorLv) {
        this.anchorLv = anchorLv;
    }

    public int getHeadwearId() {
        return headwearId;
    }

    public void setHeadwearId(int headwearId) {
        this.headwearId = headwearId;
    }

    public int getGroupCounts() {
        return groupCounts;
    }

    public void setGroupCounts(int groupCounts) {
        this.groupCounts = groupCounts;
    }

    /**
     * Overrides DataBean's count accessors so that they read and write the count field declared
     * here rather than running the parent's versions.
     */
    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void setCount(int count) {
        this.count = count;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromHeadPic() {
        return fromHeadPic;
    }

    public void setFromHeadPic(String fromHeadPic) {
        this.fromHeadPic = fromHeadPic;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public boolean isVipExpired() {
        return isVipExpired;
    }

    public void setVipExpired(boolean vipExpired) {
        isVipExpired = vipExpired;
    }

    public Room.Rewards getRewards() {
        return rewards;
    }

    public void setRewards(Room.Rewards rewards) {
        this.rewards = rewards;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public void setRichLevel(int richLevel) {
        this.richLevel = richLevel;
    }

    /**
     * Serializes dataBean to JSON with ToolJson and parses it back as a GiftModel, which builds a
     * new object rather than casting. Any property absent from that JSON keeps its Java default
     * (0, false or null) until a setter fills it.
     */
    public static GiftModel createGiftModel(@NonNull DataBean dataBean) {
        return ToolJson.json2Object(ToolJson.object2Json(dataBean), GiftModel.class);
    }
}
