/*
 * Models a family-list response: an error code and message, a record count, the family's id and
 * name, and a list of DataBean rows, each a Serializable holder for one member's room and profile
 * fields. Parceling is symmetric. writeToParcel emits the scalar fields and then the list. The
 * protected constructor reads them back in the same sequence, rebuilding the list into a fresh
 * ArrayList. CREATOR is the entry point Android uses to turn a Parcel back into an instance.
 */
package com.teldaren.com.ui.livingroom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.bean.BaseParcelableBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FamilyListBean extends BaseParcelableBean {

    /**
     * errcode and errmsg are stored as received; this class never interprets them.
     */
    private int errcode;
    private String errmsg;
    /**
     * recordcount is an independent int. Nothing here keeps it equal to data.size(), so the two
     * can differ.
     */
    private int recordcount;
    private int family_id;
    private String family_name;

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

    public int getRecordcount() {
        return recordcount;
    }

    public void setRecordcount(int recordcount) {
        this.recordcount = recordcount;
    }

    public int getFamily_id() {
        return family_id;
    }

    public void setFamily_id(int family_id) {
        this.family_id = family_id;
    }

    public String getFamily_name() {
        return family_name;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    /**
     * Returns the field itself rather than a copy, so changes a caller makes to the list change
     * this bean. The value is null on a default-constructed bean until setData runs.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's reference, and writeToParcel later writes whatever that list holds at
     * that moment.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Holds elements of the nested DataBean type, which implements Serializable in this file.
     * writeList can write such elements only if they are one of the types Parcel supports.
     */
    private List<DataBean> data;

    /**
     * Plain Serializable row type with no Parcelable support. When the outer list is parceled,
     * each element therefore goes through Java serialization as a whole object.
     */
    public static class DataBean implements Serializable {

        private int room_id;
        private int uid;
        private String nick;
        private int gender;
        private String head;
        private int vip;
        private String title;
        private String theme;
        private int live_state;
        private int viewers;
        private String stream_url;
        private String city;
        private int star_id;
        /**
         * Typed as Object, so it can hold any value. Java serialization of a DataBean fails if
         * tags refers to an object that is not Serializable.
         */
        private Object tags;
        private String personal_status;
        private int is_online;
        private int is_idle;
        private int call_price;
        private int av_flag;
        private int country_code;
        private int headwear_id;
        /**
         * Boolean fields use is-prefixed getters (isHeadwear_expired, isVip_expired), while every
         * other field uses get.
         */
        private boolean headwear_expired;
        private int room_type;
        private int lv;
        private int exp;
        private int anchor_type;
        private int anchor_lv;
        private int anchor_exp;
        private int unique_id;
        private int unique_id_type;
        private int unique_prod_id;
        private int vip_prod_id;
        private boolean vip_expired;
        /**
         * Every field, this one included, is a primitive or a String except tags, so a default row
         * is all zeros, false and nulls.
         */
        private int av_solution;

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public int getLive_state() {
            return live_state;
        }

        public void setLive_state(int live_state) {
            this.live_state = live_state;
        }

        public int getViewers() {
            return viewers;
        }

        public void setViewers(int viewers) {
            this.viewers = viewers;
        }

        public String getStream_url() {
            return stream_url;
        }

        public void setStream_url(String stream_url) {
            this.stream_url = stream_url;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getStar_id() {
            return star_id;
        }

        public void setStar_id(int star_id) {
            this.star_id = star_id;
        }

        public Object getTags() {
            return tags;
        }

        public void setTags(Object tags) {
            this.tags = tags;
        }

        public String getPersonal_status() {
            return personal_status;
        }

        public void setPersonal_status(String personal_status) {
            this.personal_status = personal_status;
        }

        public int getIs_online() {
            return is_online;
        }

        public void setIs_online(int is_online) {
            this.is_online = is_online;
        }

        public int getIs_idle() {
            return is_idle;
        }

        public void setIs_idle(int is_idle) {
            this.is_idle = is_idle;
        }

        public int getCall_price() {
            return call_price;
        }

        public void setCall_price(int call_price) {
            this.call_price = call_price;
        }

        public int getAv_flag() {
            return av_flag;
        }

        public void setAv_flag(int av_flag) {
            this.av_flag = av_flag;
        }

        public int getCountry_code() {
            return country_code;
        }

        public void setCountry_code(int country_code) {
            this.country_code = country_code;
        }

        public int getHeadwear_id() {
            return headwear_id;
        }

        public void setHeadwear_id(int headwear_id) {
            this.headwear_id = headwear_id;
        }

        public boolean isHeadwear_expired() {
            return headwear_expired;
        }

        public void setHeadwear_expired(boolean headwear_expired) {
            this.headwear_expired = headwear_expired;
        }

        public int getRoom_type() {
            return room_type;
        }

        public void setRoom_type(int room_type) {
            this.room_type = room_type;
        }

        public int getLv() {
            return lv;
        }

        public void setLv(int lv) {
            this.lv = lv;
        }

        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public int getAnchor_type() {
            return anchor_type;
        }

        public void setAnchor_type(int anchor_type) {
            this.anchor_type = anchor_type;
        }

        public int getAnchor_lv() {
            return anchor_lv;
        }

        public void setAnchor_lv(int anchor_lv) {
            this.anchor_lv = anchor_lv;
        }

        public int getAnchor_exp() {
            return anchor_exp;
        }

        public void setAnchor_exp(int anchor_exp) {
            this.anchor_exp = anchor_exp;
        }

        public int getUnique_id() {
            return unique_id;
        }

        public void setUnique_id(int unique_id) {
            this.unique_id = unique_id;
        }

        public int getUnique_id_type() {
            return unique_id_type;
        }

        public void setUnique_id_type(int unique_id_type) {
            this.unique_id_type = unique_id_type;
        }

        public int getUnique_prod_id() {
            return unique_prod_id;
        }

        public void setUnique_prod_id(int unique_prod_id) {
            this.unique_prod_id = unique_prod_id;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int getVip_prod_id() {
            return vip_prod_id;
        }

        public void setVip_prod_id(int vip_prod_id) {
            this.vip_prod_id = vip_prod_id;
        }

        public boolean isVip_expired() {
            return vip_expired;
        }

        public void setVip_expired(boolean vip_expired) {
            this.vip_expired = vip_expired;
        }

        public int getAv_solution() {
            return av_solution;
        }

        public void setAv_solution(int av_solution) {
            this.av_solution = av_solution;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is errcode, errmsg, recordcount, family_id, family_name, data. The Parcel
        // constructor must read the same sequence; for example, swapping recordcount and family_id
        // on one side alone would silently exchange their values.
        dest.writeInt(this.errcode);
        // writeString accepts null and readString gives null back, so a missing errmsg or
        // family_name survives the round trip as null.
        dest.writeString(this.errmsg);
        dest.writeInt(this.recordcount);
        dest.writeInt(this.family_id);
        dest.writeString(this.family_name);
        // writeList writes the element count and then each element through writeValue. For
        // DataBean rows that means the serialized form, because DataBean is Serializable and not
        // Parcelable.
        dest.writeList(this.data);
    }

    public FamilyListBean() {
    }

    protected FamilyListBean(Parcel in) {
        this.errcode = in.readInt();
        this.errmsg = in.readString();
        this.recordcount = in.readInt();
        this.family_id = in.readInt();
        this.family_name = in.readString();
        // readList adds into the list it is given, so an empty ArrayList must exist first. This
        // also means a parceled copy starts from a fresh list and never shares the original's.
        this.data = new ArrayList<DataBean>();
        // DataBean's class loader is passed so the serialized rows can be resolved back to
        // DataBean when read.
        in.readList(this.data, DataBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are among the written contents.
        return 0;
    }

    /**
     * Android locates this static CREATOR field by name when unparceling. createFromParcel
     * delegates to the protected constructor, and newArray only allocates a typed array of the
     * requested size.
     */
    public static final Parcelable.Creator<FamilyListBean> CREATOR = new Parcelable.Creator<FamilyListBean>() {
        @Override
        public FamilyListBean createFromParcel(Parcel source) {
            return new FamilyListBean(source);
        }

        @Override
        public FamilyListBean[] newArray(int size) {
            return new FamilyListBean[size];
        }
    };
}
