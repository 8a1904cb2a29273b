/*
 * Holds the attributes of one gift entry and carries them across Android Parcel boundaries.
 * Callers fill and read it through the getters and setters. To parcel it, writeToParcel writes a
 * fixed sequence of ints, strings, flag bytes and a list. The protected Parcel constructor reads
 * that same sequence back, and CREATOR is the hook the framework calls to run that constructor.
 * The write and read sequences must stay identical in order and type, or every later value is read
 * from the wrong position.
 */
package com.teldaren.com.base.api.gift.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.bean.BaseParcelableBean;

import java.util.ArrayList;
import java.util.List;

public class DataBean extends BaseParcelableBean {
    private int act_times;
    private int id;
    private String name;
    private String pic;
    private String act_url;
    private int price;
    private String remark;
    private int type;
    /**
     * A new DataBean starts with a count of 1 until a setter or the parcel overwrites it, so a
     * quantity is present even before one is chosen.
     */
    private int count = 1;
    private String label_pic;
    private boolean enable_label;
    private int effect_id;
    private int visible;
    private int giftver;
    private int vip;
    private boolean is_show_chat_info;
    private boolean is_show_strategy_tips;
    /**
     * Boxed integers, so the list is parceled with writeList and rebuilt with readList.
     */
    private List<Integer> bunch;
    private int lv;

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public int getEffect_id() {
        return effect_id;
    }

    public void setEffect_id(int effect_id) {
        this.effect_id = effect_id;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public int getGiftver() {
        return giftver;
    }

    public void setGiftver(int giftver) {
        this.giftver = giftver;
    }

    public String getLabel_pic() {
        return label_pic;
    }

    public void setLabel_pic(String label_pic) {
        this.label_pic = label_pic;
    }

    public boolean isEnable_label() {
        return enable_label;
    }

    public void setEnable_label(boolean enable_label) {
        this.enable_label = enable_label;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getAct_url() {
        return act_url;
    }

    public void setAct_url(String act_url) {
        this.act_url = act_url;
    }

    public int getAct_times() {
        return act_times;
    }

    public void setAct_times(int act_times) {
        this.act_times = act_times;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public List<Integer> getBunch() {
        return bunch;
    }

    public void setBunch(List<Integer> bunch) {
        this.bunch = bunch;
    }

    public boolean isIs_show_chat_info() {
        return is_show_chat_info;
    }

    public void setIs_show_chat_info(boolean is_show_chat_info) {
        this.is_show_chat_info = is_show_chat_info;
    }

    /**
     * The order here is the wire format: act_times, id, name, pic, act_url, price, remark, type,
     * count, label_pic, enable_label, effect_id, visible, giftver, vip, is_show_chat_info, bunch,
     * lv. Adding a field means appending it in the same spot here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.act_times);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.pic);
        dest.writeString(this.act_url);
        dest.writeInt(this.price);
        dest.writeString(this.remark);
        dest.writeInt(this.type);
        dest.writeInt(this.count);
        dest.writeString(this.label_pic);
        // Parcel has no boolean writer here, so true is stored as byte 1 and false as 0; the
        // reader treats any non-zero byte as true.
        dest.writeByte(this.enable_label ? (byte) 1 : (byte) 0);
        dest.writeInt(this.effect_id);
        dest.writeInt(this.visible);
        dest.writeInt(this.giftver);
        dest.writeInt(this.vip);
        dest.writeByte(this.is_show_chat_info ? (byte) 1 : (byte) 0);
        // Written after the flag byte and before lv, so the constructor must read the list at
        // exactly this point before reading lv.
        dest.writeList(this.bunch);
        dest.writeInt(this.lv);
    }

    public DataBean() {
    }

    /**
     * Used only through CREATOR; each read mirrors one write in writeToParcel, in the same order
     * and with the same type.
     */
    protected DataBean(Parcel in) {
        this.act_times = in.readInt();
        this.id = in.readInt();
        this.name = in.readString();
        this.pic = in.readString();
        this.act_url = in.readString();
        this.price = in.readInt();
        this.remark = in.readString();
        this.type = in.readInt();
        this.count = in.readInt();
        this.label_pic = in.readString();
        this.enable_label = in.readByte() != 0;
        this.effect_id = in.readInt();
        this.visible = in.readInt();
        this.giftver = in.readInt();
        this.vip = in.readInt();
        this.is_show_chat_info = in.readByte() != 0;
        // readList fills an existing list, so a fresh ArrayList is created first; as a result
        // bunch is never null after unparceling, even if it was null when written.
        this.bunch = new ArrayList<Integer>();
        in.readList(this.bunch, Integer.class.getClassLoader());
        this.lv = in.readInt();
    }

    /**
     * The framework looks up this static field to rebuild DataBean instances from a Parcel and to
     * allocate typed arrays of them.
     */
    public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
        @Override
        public DataBean createFromParcel(Parcel source) {
            return new DataBean(source);
        }

        @Override
        public DataBean[] newArray(int size) {
            return new DataBean[size];
        }
    };

    public boolean isIs_show_strategy_tips() {
        return is_show_strategy_tips;
    }

    public void setIs_show_strategy_tips(boolean is_show_strategy_tips) {
        this.is_show_strategy_tips = is_show_strategy_tips;
    }

    /**
     * Zero means the parceled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
