/*
 * Describes one user found by a search. It holds profile data (head, nickname, sex, uid, level),
 * presence and live state, follow state, room and chat room ids, and a stream URL. It also holds
 * VIP and headwear data, anchor type and level, and a unique id with its product and type. It
 * moves between components as a Parcelable: writeToParcel emits all 21 fields in a fixed order,
 * and the protected Parcel constructor, reached through CREATOR, reads them back in exactly that
 * order.
 */
package com.teldaren.com.ui.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.bean.BaseParcelableBean;

public class SearchBean extends BaseParcelableBean {

    private String  head;
    private int     isidle;
    private int     isonline;
    private int     livestate;
    private String  nickname;
    private int     sex;
    private long    uid;
    private boolean isFollow;
    private int     anchorType;
    /**
     * Held as a string and parcelled with writeString, so a null URL comes back as null.
     */
    private String  stream_url;
    private int     roomId;
    private int     vip;
    /**
     * chatRoomId is a long while roomId above is an int, and each is parcelled at its own width,
     * with writeLong or writeInt.
     */
    private long    chatRoomId;
    private int     headwearId;
    private int     anchor_lv;
    /**
     * uniqueProdId, unique_id and uniqueIdType are three independent ints; the class neither links
     * them nor checks them.
     */
    private int     uniqueProdId;
    private int     unique_id;
    private int     uniqueIdType;
    /**
     * vipProdId and vipExpired sit beside vip as separate fields, and setting one never changes
     * the others.
     */
    private int     vipProdId;
    private boolean vipExpired;
    private int     lv;

    public String getHead () {
        return head;
    }

    public void setHead (String head) {
        this.head = head;
    }

    public int getIsidle () {
        return isidle;
    }

    public void setIsidle (int isidle) {
        this.isidle = isidle;
    }

    public int getIsonline () {
        return isonline;
    }

    public void setIsonline (int isonline) {
        this.isonline = isonline;
    }

    public int getLivestate () {
        return livestate;
    }

    public void setLivestate (int livestate) {
        this.livestate = livestate;
    }

    public String getNickname () {
        return nickname;
    }

    public void setNickname (String nickname) {
        this.nickname = nickname;
    }

    public int getSex () {
        return sex;
    }

    public void setSex (int sex) {
        this.sex = sex;
    }

    public long getUid () {
        return uid;
    }

    public void setUid (long uid) {
        this.uid = uid;
    }

    public boolean isFollow () {
        return isFollow;
    }

    public void setFollow (boolean follow) {
        isFollow = follow;
    }

    public int getAnchorType () {
        return anchorType;
    }

    public void setAnchorType (int anchorType) {
        this.anchorType = anchorType;
    }

    public String getStream_url () {
        return stream_url;
    }

    public void setStream_url (String stream_url) {
        this.stream_url = stream_url;
    }

    public int getRoomId () {
        return roomId;
    }

    public void setRoomId (int roomId) {
        this.roomId = roomId;
    }

    public int getVip () {
        return vip;
    }

    public void setVip (int vip) {
        this.vip = vip;
    }

    public long getChatRoomId () {
        return chatRoomId;
    }

    public void setChatRoomId (long chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public int getHeadwearId () {
        return headwearId;
    }

    public void setHeadwearId (int headwearId) {
        this.headwearId = headwearId;
    }

    public int getAnchor_lv () {
        return anchor_lv;
    }

    public void setAnchor_lv (int anchor_lv) {
        this.anchor_lv = anchor_lv;
    }

    public int getUniqueProdId () {
        return uniqueProdId;
    }

    public void setUniqueProdId (int uniqueProdId) {
        this.uniqueProdId = uniqueProdId;
    }

    public int getUnique_id () {
        return unique_id;
    }

    public void setUnique_id (int unique_id) {
        this.unique_id = unique_id;
    }

    public int getUniqueIdType () {
        return uniqueIdType;
    }

    public void setUniqueIdType (int uniqueIdType) {
        this.uniqueIdType = uniqueIdType;
    }

    public int getVipProdId () {
        return vipProdId;
    }

    public void setVipProdId (int vipProdId) {
        this.vipProdId = vipProdId;
    }

    public boolean isVipExpired () {
        return vipExpired;
    }

    public void setVipExpired (boolean vipExpired) {
        this.vipExpired = vipExpired;
    }

    public int getLv () {
        return lv;
    }

    public void setLv (int lv) {
        this.lv = lv;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        // The write order is the parcel layout: three strings, two longs, two booleans and
        // fourteen ints, interleaved exactly as listed, and the constructor below must mirror it
        // position by position.
        dest.writeString(this.head);
        dest.writeInt(this.isidle);
        dest.writeInt(this.isonline);
        dest.writeInt(this.livestate);
        dest.writeString(this.nickname);
        dest.writeInt(this.sex);
        dest.writeLong(this.uid);
        // Booleans go out as one byte, 1 for true and 0 for false.
        dest.writeByte(isFollow ? (byte) 1 : (byte) 0);
        dest.writeInt(this.anchorType);
        dest.writeString(this.stream_url);
        dest.writeInt(this.roomId);
        dest.writeInt(this.vip);
        dest.writeLong(this.chatRoomId);
        dest.writeInt(this.headwearId);
        dest.writeInt(this.anchor_lv);
        dest.writeInt(this.uniqueProdId);
        dest.writeInt(this.unique_id);
        dest.writeInt(this.uniqueIdType);
        dest.writeInt(this.vipProdId);
        // vipExpired uses the same byte encoding as isFollow.
        dest.writeByte(this.vipExpired ? (byte) 1 : (byte) 0);
        dest.writeInt(this.lv);
    }

    public SearchBean () {
    }

    /**
     * Reading follows writeToParcel step for step; a mismatch, such as reading isidle before head,
     * misaligns every later read instead of failing at that one field.
     */
    protected SearchBean (Parcel in) {
        this.head = in.readString();
        this.isidle = in.readInt();
        this.isonline = in.readInt();
        this.livestate = in.readInt();
        this.nickname = in.readString();
        this.sex = in.readInt();
        this.uid = in.readLong();
        // Any nonzero byte reads as true, so the 1 written for true comes back true and the 0
        // comes back false.
        this.isFollow = in.readByte() != 0;
        this.anchorType = in.readInt();
        this.stream_url = in.readString();
        this.roomId = in.readInt();
        this.vip = in.readInt();
        this.chatRoomId = in.readLong();
        this.headwearId = in.readInt();
        this.anchor_lv = in.readInt();
        this.uniqueProdId = in.readInt();
        this.unique_id = in.readInt();
        this.uniqueIdType = in.readInt();
        this.vipProdId = in.readInt();
        this.vipExpired = in.readByte() != 0;
        // lv is the last value both written and read, so a new field appended after it must be
        // added at the end on both sides.
        this.lv = in.readInt();
    }

    @Override
    public int describeContents () {
        // 0 because no file descriptors are written.
        return 0;
    }

    public static final Parcelable.Creator<SearchBean> CREATOR = new Parcelable.Creator<SearchBean>() {
        @Override
        public SearchBean createFromParcel (Parcel source) {
            return new SearchBean(source);
        }

        @Override
        public SearchBean[] newArray (int size) {
            return new SearchBean[size];
        }
    };
}
