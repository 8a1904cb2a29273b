/*
 * Parcelable holder for the deep link from a push message, carried as an Intent extra from the
 * click receiver to the deep-link activity.
 */
package com.teldaren.com.common.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 接收到的推送消息中有关客户端操作的信息
 */
public class PushMessageExtrasBean implements Parcelable {
    private String deepLink;

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write and read order must match; with one string field, the constructor below reads
        // exactly what this writes, null included.
        dest.writeString(this.deepLink);
    }

    public PushMessageExtrasBean() {
    }

    protected PushMessageExtrasBean(Parcel in) {
        this.deepLink = in.readString();
    }

    public static final Parcelable.Creator<PushMessageExtrasBean> CREATOR = new Parcelable.Creator<PushMessageExtrasBean>() {
        @Override
        public PushMessageExtrasBean createFromParcel(Parcel source) {
            return new PushMessageExtrasBean(source);
        }

        @Override
        public PushMessageExtrasBean[] newArray(int size) {
            return new PushMessageExtrasBean[size];
        }
    };
}
