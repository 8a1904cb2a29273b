/*
 * Request parameters for the gift list call, adding a version code string to the common
 * RequestParams. The parent's fields are parceled first and versionCode after them.
 */
package com.teldaren.com.base.api.gift.reqparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.network.retrofit.RequestParams;

public class GiftListRequestParams extends RequestParams {

    private String versionCode;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * super.writeToParcel runs first, so the string comes after the parent's data; the constructor
     * below reads in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.versionCode);
    }

    public GiftListRequestParams() {
    }

    /**
     * super(in) consumes the parent's data before versionCode is read.
     */
    protected GiftListRequestParams(Parcel in) {
        super(in);
        this.versionCode = in.readString();
    }

    public static final Parcelable.Creator<GiftListRequestParams> CREATOR = new Parcelable.Creator<GiftListRequestParams>() {
        @Override
        public GiftListRequestParams createFromParcel(Parcel source) {
            return new GiftListRequestParams(source);
        }

        @Override
        public GiftListRequestParams[] newArray(int size) {
            return new GiftListRequestParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
