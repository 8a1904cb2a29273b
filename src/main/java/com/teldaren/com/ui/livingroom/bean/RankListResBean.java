/*
 * Models a ranking response: an error code and message, a String total, and a list of DataBean
 * rows, one per ranked user. Parceling writes errcode, errmsg and the list, and the Parcel
 * constructor reads them back in that order into a fresh ArrayList. Rows are Serializable rather
 * than Parcelable, so the list is carried element by element in serialized form.
 */
package com.teldaren.com.ui.livingroom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.bean.BaseParcelableBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RankListResBean extends BaseParcelableBean {

    /**
     * This response-level total is a String and is independent of each row's long total. It is not
     * among the values writeToParcel writes, so a copy rebuilt from a Parcel has total null.
     */
    private String total;
    private int errcode;
    private String errmsg;
    /**
     * The list reference is returned and stored as is by getData and setData, so callers share it
     * with this bean.
     */
    private List<DataBean> data;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is errcode, errmsg, data, and the Parcel constructor must match it value for
        // value.
        dest.writeInt(this.errcode);
        dest.writeString(this.errmsg);
        dest.writeList(this.data);
    }

    public RankListResBean() {
    }

    protected RankListResBean(Parcel in) {
        this.errcode = in.readInt();
        this.errmsg = in.readString();
        // readList appends into an existing list, so this empty ArrayList must be created first. A
        // parceled copy therefore always has a non-null data list of its own.
        this.data = new ArrayList<DataBean>();
        in.readList(this.data, DataBean.class.getClassLoader());
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Keeps clone protected and returns the superclass result unchanged.
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor; newArray only allocates a
     * typed array.
     */
    public static final Parcelable.Creator<RankListResBean> CREATOR = new Parcelable.Creator<RankListResBean>() {
        @Override
        public RankListResBean createFromParcel(Parcel source) {
            return new RankListResBean(source);
        }

        @Override
        public RankListResBean[] newArray(int size) {
            return new RankListResBean[size];
        }
    };


    /**
     * One ranking row. It is parceled only through writeList, and it does not implement Parcelable
     * in this file, so it is written as Serializable.
     */
    public static class DataBean implements Serializable {
        /**
         * uid is a long here, unlike the int uid used by the other beans in this package. Code
         * moving ids between them must account for the wider type.
         */
        private long uid;
        private String nickname;
        private int sex;
        private int starid;
        private String head;
        private int vip;
        private int lv;
        /**
         * Each row's total is a long, so per-user totals beyond the int range fit.
         */
        private long total;
        /**
         * The getter for this flag is isIsfollow, with the is prefix prepended to the field name.
         */
        private boolean isfollow;
        private int anchor_lv;
        private int anchorType;
        private int headwearId;
        private int unique_id;
        private int uniqueIdType;
        private int uniqueProdId;
        private int vipProdId;
        private boolean vipExpired;
        private int room_id;
        /**
         * Field names mix snake_case (anchor_lv, unique_id, room_id, live_state) and camelCase
         * (anchorType, headwearId, vipExpired), and each accessor follows its own field's
         * spelling.
         */
        private int live_state;

        public int getLive_state() {
            return live_state;
        }

        public void setLive_state(int live_state) {
            this.live_state = live_state;
        }

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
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

        public int getAnchorType() {
            return anchorType;
        }

        public void setAnchorType(int anchorType) {
            this.anchorType = anchorType;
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

        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public int getStarid() {
            return starid;
        }

        public void setStarid(int starid) {
            this.starid = starid;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int getLv() {
            return lv;
        }

        public void setLv(int lv) {
            this.lv = lv;
        }

        public boolean isIsfollow() {
            return isfollow;
        }

        public void setIsfollow(boolean isfollow) {
            this.isfollow = isfollow;
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
}
