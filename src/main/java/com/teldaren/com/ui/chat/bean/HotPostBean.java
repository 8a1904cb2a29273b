/*
 * Holds one post's fields and can cross Android component boundaries as a Parcelable. The fields
 * include the title, author uid, nick and level, counters for likes, rewards, shares and viewers,
 * a URL and three cover URLs. writeToParcel writes all eighteen fields in declaration order, and
 * the Parcel constructor reads them back in that same order. A new field therefore has to be added
 * at matching positions in both.
 */
package com.teldaren.com.ui.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HotPostBean implements Parcelable {

    private int id;
    private String title;
    private int high;
    /**
     * uid is the only long field and must be written and read with the long Parcel methods.
     */
    private long uid;
    private String nick;
    private int lv;
    private String tm;
    private int likes;
    private int rewards;
    private int share;
    private String url;
    /**
     * The three cover URLs are independent strings; a null value is written with writeString and
     * comes back as null from readString.
     */
    private String cover_url_1;
    private String cover_url_2;
    private String cover_url_3;
    private int star_id;
    private String head;
    private int ts;
    private int viewers;


    /**
     * Leaves all numbers at 0 and all strings null until setters fill them.
     */
    public HotPostBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHigh() {
        return high;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getRewards() {
        return rewards;
    }

    public void setRewards(int rewards) {
        this.rewards = rewards;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover_url_1() {
        return cover_url_1;
    }

    public void setCover_url_1(String cover_url_1) {
        this.cover_url_1 = cover_url_1;
    }

    public String getCover_url_2() {
        return cover_url_2;
    }

    public void setCover_url_2(String cover_url_2) {
        this.cover_url_2 = cover_url_2;
    }

    public String getCover_url_3() {
        return cover_url_3;
    }

    public void setCover_url_3(String cover_url_3) {
        this.cover_url_3 = cover_url_3;
    }

    public int getStar_id() {
        return star_id;
    }

    public void setStar_id(int star_id) {
        this.star_id = star_id;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getTs() {
        return ts;
    }

    public void setTs(int ts) {
        this.ts = ts;
    }

    public int getViewers() {
        return viewers;
    }

    public void setViewers(int viewers) {
        this.viewers = viewers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.high);
        dest.writeLong(this.uid);
        dest.writeString(this.nick);
        dest.writeInt(this.lv);
        dest.writeString(this.tm);
        dest.writeInt(this.likes);
        dest.writeInt(this.rewards);
        dest.writeInt(this.share);
        dest.writeString(this.url);
        dest.writeString(this.cover_url_1);
        dest.writeString(this.cover_url_2);
        dest.writeString(this.cover_url_3);
        dest.writeInt(this.star_id);
        dest.writeString(this.head);
        dest.writeInt(this.ts);
        dest.writeInt(this.viewers);
    }

    protected HotPostBean(Parcel in) {
        // Reads in the same order and with the same types as writeToParcel; a mismatch at any step
        // leaves every later field misread.
        this.id = in.readInt();
        this.title = in.readString();
        this.high = in.readInt();
        this.uid = in.readLong();
        this.nick = in.readString();
        this.lv = in.readInt();
        this.tm = in.readString();
        this.likes = in.readInt();
        this.rewards = in.readInt();
        this.share = in.readInt();
        this.url = in.readString();
        this.cover_url_1 = in.readString();
        this.cover_url_2 = in.readString();
        this.cover_url_3 = in.readString();
        this.star_id = in.readInt();
        this.head = in.readString();
        this.ts = in.readInt();
        this.viewers = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild HotPostBean instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<HotPostBean> CREATOR = new Parcelable.Creator<HotPostBean>() {
        @Override
        public HotPostBean createFromParcel(Parcel source) {
            return new HotPostBean(source);
        }

        @Override
        public HotPostBean[] newArray(int size) {
            // Returns an array of the requested size with null entries, used when a typed array of
            // posts is unparcelled.
            return new HotPostBean[size];
        }
    };
}
