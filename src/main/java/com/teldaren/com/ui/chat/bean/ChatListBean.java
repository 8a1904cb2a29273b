/*
 * Carries one user's profile and live-room fields as a plain bean with getters and setters, and
 * can travel between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * walk the same fixed sequence of fields and types. The two must therefore change together:
 * adding, removing or reordering a field in only one of them misaligns every read that follows it.
 * VideoChatListAdapter reads the avatar, nickname, levels, VIP state, online and idle flags, call
 * price and country code from this bean.
 */
package com.teldaren.com.ui.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatListBean implements Parcelable {

    /**
     * anchor_type : 主播类型
     * country_code : 国家编码
     * room_type : 房间类型
     * headwearId : 头饰id
     * anchor_lv : 主播等级
     * uniqueProdId : 靓号对应的商品id
     * unique_id : 靓号id
     * uniqueIdType : 靓号类型
     * vip : 会员类型
     * vipProdId : 会员商品id
     * vipExpired : 会员过期  true=会员过期  false=未过期
     * isFollow : 是否关注
     * pk_id : pk场次号
     */
    private String title;
    /**
     * Whole-number price that the chat list shows followed by its per-minute text.
     */
    private int call_price;
    private String city;
    private int gender;
    private String head;
    /**
     * The chat list treats 0 as busy and any other value as idle, but only when isonline is
     * non-zero.
     */
    private int isidle;
    /**
     * 0 means offline in the chat list, and that check runs before isidle is looked at.
     */
    private int isonline;
    private int livestate;
    private int lv;
    private String nick;
    private String personal_status;
    private int roomid;
    private int starid;
    private String stream_url;
    private String tags;
    private String theme;
    private long uid;
    private int viewers;
    private int anchor_type;
    /**
     * Passed to CountryUtil.getCountryById; when no country matches, the list row shows no flag
     * and an empty name.
     */
    private int country_code;
    private int room_type;
    private int headwearId;
    /**
     * Passed together with anchor_type to the level animation helper while the list is playing
     * animations.
     */
    private int anchor_lv;
    private int uniqueProdId;
    private int unique_id;
    private int uniqueIdType;
    private int vipProdId;
    /**
     * Given with vip to BusinessVip.showVipIcon to decide the VIP badge; stored in the parcel as a
     * single byte.
     */
    private boolean vipExpired;
    private int vip;
    /**
     * Exposed as isFollow and setFollow; written to the parcel as one byte.
     */
    private boolean isFollow;
    private long pk_id;
    private int star_lv;
    //家族信息
    private String familyName;
    private int family_level;
    private String family_level_image;
    private boolean hasPwd;
    private int tag_id;
    private String tag_name;
    private String tag_image;

    /**
     * Neither game_id nor recommend_type is written by writeToParcel, so an instance rebuilt from
     * a Parcel has both at 0.
     */
    private int game_id;//游戏房-游戏ID
    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }
    /**
     * Like game_id, this value is not part of the Parcel format.
     */
    private int recommend_type;//用户推荐的类型
    public int getRecommend_type() {
        return recommend_type;
    }

    public void setRecommend_type(int recommend_type) {
        this.recommend_type = recommend_type;
    }
    /**
     * Static accessor that returns the same shared CREATOR instance as the field below.
     */
    public static Creator<ChatListBean> getCREATOR() {
        return CREATOR;
    }

    public boolean isHasPwd() {
        return hasPwd;
    }

    public void setHasPwd(boolean hasPwd) {
        this.hasPwd = hasPwd;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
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

    public int getAnchor_lv() {
        return anchor_lv;
    }

    public void setAnchor_lv(int anchor_lv) {
        this.anchor_lv = anchor_lv;
    }

    public int getHeadwearId() {
        return headwearId;
    }

    public void setHeadwearId(int headwearId) {
        this.headwearId = headwearId;
    }

    public int getRoom_type() {
        return room_type;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }

    public int getCountry_code() {
        return country_code;
    }

    public void setCountry_code(int country_code) {
        this.country_code = country_code;
    }

    public int getAnchor_type() {
        return anchor_type;
    }

    public void setAnchor_type(int anchor_type) {
        this.anchor_type = anchor_type;
    }

    public int getCall_price() {
        return call_price;
    }

    public void setCall_price(int call_price) {
        this.call_price = call_price;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getIsidle() {
        return isidle;
    }

    public void setIsidle(int isidle) {
        this.isidle = isidle;
    }

    public int getIsonline() {
        return isonline;
    }

    public void setIsonline(int isonline) {
        this.isonline = isonline;
    }

    public int getLivestate() {
        return livestate;
    }

    public void setLivestate(int livestate) {
        this.livestate = livestate;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPersonal_status() {
        return personal_status;
    }

    public void setPersonal_status(String personal_status) {
        this.personal_status = personal_status;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public int getStarid() {
        return starid;
    }

    public void setStarid(int starid) {
        this.starid = starid;
    }

    public String getStream_url() {
        return stream_url;
    }

    public void setStream_url(String stream_url) {
        this.stream_url = stream_url;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getViewers() {
        return viewers;
    }

    public void setViewers(int viewers) {
        this.viewers = viewers;
    }

    public long getPk_id() {
        return pk_id;
    }

    public void setPk_id(long pk_id) {
        this.pk_id = pk_id;
    }

    /**
     * Leaves every field at its Java default (0, false or null) until setters fill it.
     */
    public ChatListBean() {
    }

    public int getStar_lv() {
        return star_lv;
    }

    public void setStar_lv(int star_lv) {
        this.star_lv = star_lv;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public int getFamily_level() {
        return family_level;
    }

    public void setFamily_level(int family_level) {
        this.family_level = family_level;
    }

    public String getFamily_level_image() {
        return family_level_image;
    }

    public void setFamily_level_image(String family_level_image) {
        this.family_level_image = family_level_image;
    }

    public int getTag_id() {
        return tag_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getTag_image() {
        return tag_image;
    }

    public void setTag_image(String tag_image) {
        this.tag_image = tag_image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.call_price);
        dest.writeString(this.city);
        dest.writeInt(this.gender);
        dest.writeString(this.head);
        dest.writeInt(this.isidle);
        dest.writeInt(this.isonline);
        dest.writeInt(this.livestate);
        dest.writeInt(this.lv);
        dest.writeString(this.nick);
        dest.writeString(this.personal_status);
        dest.writeInt(this.roomid);
        dest.writeInt(this.starid);
        dest.writeString(this.stream_url);
        dest.writeString(this.tags);
        dest.writeString(this.theme);
        // uid, and pk_id further down, are written as longs; reading either one with anything but
        // readLong would shift every later field.
        dest.writeLong(this.uid);
        dest.writeInt(this.viewers);
        dest.writeInt(this.anchor_type);
        dest.writeInt(this.country_code);
        dest.writeInt(this.room_type);
        dest.writeInt(this.headwearId);
        dest.writeInt(this.anchor_lv);
        dest.writeInt(this.uniqueProdId);
        dest.writeInt(this.unique_id);
        dest.writeInt(this.uniqueIdType);
        dest.writeInt(this.vipProdId);
        dest.writeInt(this.vip);
        // Each boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.vipExpired ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFollow ? (byte) 1 : (byte) 0);
        // title is written here, after the two boolean bytes, and must be read back at the same
        // point.
        dest.writeString(this.title);
        dest.writeLong(this.pk_id);
        dest.writeInt(this.star_lv);
        dest.writeString(this.familyName);
        dest.writeInt(this.family_level);
        dest.writeString(this.family_level_image);
        // hasPwd follows the same one-byte boolean encoding as vipExpired and isFollow.
        dest.writeByte(this.hasPwd ? (byte) 1 : (byte) 0);
        dest.writeInt(this.tag_id);
        dest.writeString(this.tag_name);
        dest.writeString(this.tag_image);
    }

    protected ChatListBean(Parcel in) {
        // Must mirror writeToParcel step by step; reading a string where an int was written, for
        // example, would hand every following field the wrong bytes. Fields that are not in the
        // stream keep their Java defaults.
        this.call_price = in.readInt();
        this.city = in.readString();
        this.gender = in.readInt();
        this.head = in.readString();
        this.isidle = in.readInt();
        this.isonline = in.readInt();
        this.livestate = in.readInt();
        this.lv = in.readInt();
        this.nick = in.readString();
        this.personal_status = in.readString();
        this.roomid = in.readInt();
        this.starid = in.readInt();
        this.stream_url = in.readString();
        this.tags = in.readString();
        this.theme = in.readString();
        this.uid = in.readLong();
        this.viewers = in.readInt();
        this.anchor_type = in.readInt();
        this.country_code = in.readInt();
        this.room_type = in.readInt();
        this.headwearId = in.readInt();
        this.anchor_lv = in.readInt();
        this.uniqueProdId = in.readInt();
        this.unique_id = in.readInt();
        this.uniqueIdType = in.readInt();
        this.vipProdId = in.readInt();
        this.vip = in.readInt();
        // Any non-zero byte reads as true, so the 1 or 0 written by writeToParcel round-trips
        // exactly.
        this.vipExpired = in.readByte() != 0;
        this.isFollow = in.readByte() != 0;
        this.title = in.readString();
        this.pk_id = in.readLong();
        this.star_lv = in.readInt();
        this.familyName = in.readString();
        this.family_level = in.readInt();
        this.family_level_image = in.readString();
        this.hasPwd = in.readByte() != 0;
        this.tag_id = in.readInt();
        this.tag_name = in.readString();
        this.tag_image = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild ChatListBean instances from a
     * Parcel, for example from Intent extras.
     */
    public static final Parcelable.Creator<ChatListBean> CREATOR = new Parcelable.Creator<ChatListBean>() {
        @Override
        public ChatListBean createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which reads the fields in write
            // order.
            return new ChatListBean(source);
        }

        @Override
        public ChatListBean[] newArray(int size) {
            // Returns an array of the requested size with null entries, used when a typed array of
            // beans is unparcelled.
            return new ChatListBean[size];
        }
    };
}
