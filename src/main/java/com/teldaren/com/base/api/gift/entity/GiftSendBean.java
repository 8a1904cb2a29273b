/*
 * NetResponse reply to a gift-send call that also carries the sender's remaining diamond balance
 * as a long. It extends the parent's Parcel form by appending that one value.
 */
package com.teldaren.com.base.api.gift.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.bean.NetResponse;

public class GiftSendBean extends NetResponse {

    private long userDiamonds;

    public long getUserDiamonds() {
        return userDiamonds;
    }

    public void setUserDiamonds(long userDiamonds) {
        this.userDiamonds = userDiamonds;
    }

    /**
     * The parent's fields must be written first, because the Parcel constructor calls super(in)
     * before reading the long; swapping the two would misread both parts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.userDiamonds);
    }

    protected GiftSendBean(Parcel in) {
        super(in);
        this.userDiamonds = in.readLong();
    }

    public static final Parcelable.Creator<GiftSendBean> CREATOR = new Parcelable.Creator<GiftSendBean>() {
        @Override
        public GiftSendBean createFromParcel(Parcel source) {
            return new GiftSendBean(source);
        }

        @Override
        public GiftSendBean[] newArray(int size) {
            return new GiftSendBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
