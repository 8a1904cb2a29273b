/*
 * Settings for a splash ad (target and share links, a title, an image link, a show flag and a
 * duration) that can be passed between components as a Parcelable. writeToParcel and the Parcel
 * constructor must stay in the same order and types, since values are read back by position.
 */
package com.teldaren.com.base.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SplashAdModel extends BaseParcelableBean {


    /**
     * advertise_url : whale://advertise
     * show_adver : 1
     * share_url : http://10.0.5.200/act/xxx4455
     * title : xxx 22
     * duration : 5
     * pic_url : http://img.media.example/160403/sample.jpeg
     */

    private String advertise_url;
    /**
     * The sample gives 1; an int that stays 0 when never set.
     */
    private int show_adver;
    private String share_url;
    private String title;
    /**
     * The sample gives 5; an int that stays 0 when never set.
     */
    private int duration;
    private String pic_url;

    public String getAdvertise_url() {
        return advertise_url;
    }

    public void setAdvertise_url(String advertise_url) {
        this.advertise_url = advertise_url;
    }

    public int getShow_adver() {
        return show_adver;
    }

    public void setShow_adver(int show_adver) {
        this.show_adver = show_adver;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public SplashAdModel() {

    }


    /**
     * Write order differs from field order: pic_url goes out before duration. The Parcel
     * constructor reads in this same order, so a change to one must be mirrored in the other, or a
     * string slot would be read as an int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.advertise_url);
        dest.writeInt(this.show_adver);
        dest.writeString(this.share_url);
        dest.writeString(this.title);
        dest.writeString(this.pic_url);
        dest.writeInt(this.duration);
    }

    /**
     * Reads advertise_url, show_adver, share_url, title, pic_url, duration, matching
     * writeToParcel's order exactly.
     */
    protected SplashAdModel(Parcel in) {
        this.advertise_url = in.readString();
        this.show_adver = in.readInt();
        this.share_url = in.readString();
        this.title = in.readString();
        this.pic_url = in.readString();
        this.duration = in.readInt();
    }

    /**
     * Each instance is rebuilt through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<SplashAdModel> CREATOR = new Parcelable.Creator<SplashAdModel>() {
        public SplashAdModel createFromParcel(Parcel source) {
            return new SplashAdModel(source);
        }

        public SplashAdModel[] newArray(int size) {
            return new SplashAdModel[size];
        }
    };
}
