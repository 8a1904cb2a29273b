/*
 * Holds a call result of three values, firstCall and callId as ints and userDiamonds as a long,
 * and moves them through an Android Parcel. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, because a Parcel stores no field names.
 */
package com.teldaren.com.base.api.call.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.bean.BaseParcelableBean;

public class CallBean extends BaseParcelableBean {
    private int firstCall;
    private int callId;
    private long userDiamonds;

    public int getFirstCall() {
        return firstCall;
    }

    public void setFirstCall(int firstCall) {
        this.firstCall = firstCall;
    }

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public long getUserDiamonds() {
        return userDiamonds;
    }

    public void setUserDiamonds(long userDiamonds) {
        this.userDiamonds = userDiamonds;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is firstCall, callId, userDiamonds. Reordering these writes without changing
        // the constructor would read callId into firstCall.
        dest.writeInt(this.firstCall);
        dest.writeInt(this.callId);
        dest.writeLong(this.userDiamonds);
    }

    public CallBean() {
    }

    protected CallBean(Parcel in) {
        this.firstCall = in.readInt();
        this.callId = in.readInt();
        this.userDiamonds = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up CREATOR by name when unparcelling, so the field must stay public, static
     * and named exactly this.
     */
    public static final Parcelable.Creator<CallBean> CREATOR = new Parcelable.Creator<CallBean>() {
        @Override
        public CallBean createFromParcel(Parcel source) {
            return new CallBean(source);
        }

        @Override
        public CallBean[] newArray(int size) {
            return new CallBean[size];
        }
    };
}
