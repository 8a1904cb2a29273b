/*
 * Holds one room user's profile as a mutable bean. Each private field is read and written only
 * through its own getter and setter pair, with no validation, no derived values and no links
 * between fields.
 */
package com.teldaren.com.ui.livingroom.bean;

public class RoomUserBean {

    /**
     * The underscore-suffixed fields start from explicit defaults: zero, false or an empty string.
     * Until a setter runs, getNick_ and getPhoto_ return an empty string, not null.
     */
    private long userId_ = 0;
    private String photo_ = "";
    private int richLevel_ = 0;
    private int vip_ = 0;
    /**
     * This flag is kept as an int, not a boolean. The setter stores any int it is given, with no
     * range check.
     */
    private int isRobot_ = 0;
    private String nick_ = "";
    private int status_ = 0;
    private int starId_ = 0;
    /**
     * The fields from here to vipExpired have no initializer. Until set, the ints read 0,
     * vipExpired reads false and location reads null, unlike nick_ and photo_ above.
     */
    private int anchorLv;
    private int anchorType;
    private int gender;
    private String location;
    /**
     * unique_id, uniqueIdType and uniqueProdId are three independent fields. Setting one never
     * changes the others.
     */
    private int unique_id;
    private int uniqueIdType;
    private int vipProdId;
    private int headwearId;
    private int uniqueProdId;
    private int hideCity;
    private boolean vipExpired;

    private boolean isFollowed_ = false;

    public int getHideCity() {
        return hideCity;
    }

    public void setHideCity(int hideCity) {
        this.hideCity = hideCity;
    }

    public boolean isVipExpired() {
        return vipExpired;
    }

    public void setVipExpired(boolean vipExpired) {
        this.vipExpired = vipExpired;
    }

    public int getUniqueIdType() {
        return uniqueIdType;
    }

    public void setUniqueIdType(int uniqueIdType) {
        this.uniqueIdType = uniqueIdType;
    }

    public int getVipProdId() {
        return vipProdId;
    }

    public void setVipProdId(int vipProdId) {
        this.vipProdId = vipProdId;
    }

    /**
     * The accessor names keep the field's underscore, so callers must use getUnique_id and
     * setUnique_id rather than a camel-case form.
     */
    public int getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(int unique_id) {
        this.unique_id = unique_id;
    }

    public int getUniqueProdId() {
        return uniqueProdId;
    }

    public void setUniqueProdId(int uniqueProdId) {
        this.uniqueProdId = uniqueProdId;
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

    public int getAnchorType() {
        return anchorType;
    }

    public void setAnchorType(int anchorType) {
        this.anchorType = anchorType;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Any string is stored as given, including null. A caller that never sets location reads null
     * back.
     */
    public void setLocation(String location) {
        this.location = location;
    }

    public long getUserId_() {
        return userId_;
    }

    public void setUserId_(long userId_) {
        this.userId_ = userId_;
    }

    public String getPhoto_() {
        return photo_;
    }

    /**
     * Passing null here replaces the empty-string default, so getPhoto_ can return null after this
     * call.
     */
    public void setPhoto_(String photo_) {
        this.photo_ = photo_;
    }

    public int getRichLevel_() {
        return richLevel_;
    }

    public void setRichLevel_(int richLevel_) {
        this.richLevel_ = richLevel_;
    }

    public int getVip_() {
        return vip_;
    }

    public void setVip_(int vip_) {
        this.vip_ = vip_;
    }

    public int getIsRobot_() {
        return isRobot_;
    }

    public void setIsRobot_(int isRobot_) {
        this.isRobot_ = isRobot_;
    }

    public String getNick_() {
        return nick_;
    }

    public void setNick_(String nick_) {
        this.nick_ = nick_;
    }

    public int getStatus_() {
        return status_;
    }

    public void setStatus_(int status_) {
        this.status_ = status_;
    }

    public int getStarId_() {
        return starId_;
    }

    public void setStarId_(int starId_) {
        this.starId_ = starId_;
    }

    public boolean isFollowed_() {
        return isFollowed_;
    }

    /**
     * The setter drops the "is" prefix while the getter keeps it. Both work on the single
     * isFollowed_ field, which starts as false.
     */
    public void setFollowed_(boolean followed_) {
        isFollowed_ = followed_;
    }
}
