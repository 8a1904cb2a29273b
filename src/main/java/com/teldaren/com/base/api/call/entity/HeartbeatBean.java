/*
 * Extends a network response with one int, gmtCallEnd, which is parcelled after whatever the
 * parent class writes.
 */
package com.teldaren.com.base.api.call.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.bean.NetResponse;

public class HeartbeatBean extends NetResponse {

    private int gmtCallEnd;

    public int getGmtCallEnd() {
        return gmtCallEnd;
    }

    public void setGmtCallEnd(int gmtCallEnd) {
        this.gmtCallEnd = gmtCallEnd;
    }




    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent state goes first, so that super(in) in the Parcel constructor consumes exactly
        // those bytes before gmtCallEnd is read. Swapping the two calls would misalign both reads.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.gmtCallEnd);
    }

    public HeartbeatBean() {
    }

    protected HeartbeatBean(Parcel in) {
        super(in);
        // Reads gmtCallEnd only after super(in), mirroring the write order.
        this.gmtCallEnd = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HeartbeatBean> CREATOR = new Parcelable.Creator<HeartbeatBean>() {
        @Override
        public HeartbeatBean createFromParcel(Parcel source) {
            return new HeartbeatBean(source);
        }

        @Override
        public HeartbeatBean[] newArray(int size) {
            return new HeartbeatBean[size];
        }
    };
}
