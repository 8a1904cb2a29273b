/*
 * Wraps a single language string and parcels it: writeToParcel writes only that string, and the
 * Parcel constructor, reached through CREATOR, reads it back.
 */
package com.teldaren.com.ui.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.bean.BaseParcelableBean;

public class LanguageBean extends BaseParcelableBean{
    private String language;
    public String getLanguage () {
        return language;
    }

    public void setLanguage (String language) {
        this.language = language;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        // A null language survives the round trip, since writeString and readString carry null as
        // null.
        dest.writeString(this.language);
    }

    public LanguageBean () {
    }

    protected LanguageBean (Parcel in) {
        this.language = in.readString();
    }

    @Override
    public int describeContents () {
        // 0 because no file descriptors are written.
        return 0;
    }

    public static final Parcelable.Creator<LanguageBean> CREATOR = new Parcelable.Creator<LanguageBean>() {
        @Override
        public LanguageBean createFromParcel (Parcel source) {
            return new LanguageBean(source);
        }

        @Override
        public LanguageBean[] newArray (int size) {
            return new LanguageBean[size];
        }
    };
}
