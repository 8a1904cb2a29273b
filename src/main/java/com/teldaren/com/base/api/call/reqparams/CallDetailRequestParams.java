/*
 * Request parameters that name a call by a primitive long id, plus an optional Integer callerYes,
 * parcelled after the parent's fields. callId reads as 0 when never set. callerYes may stay null
 * through a round trip.
 */
package com.teldaren.com.base.api.call.reqparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.network.retrofit.RequestParams;

public class CallDetailRequestParams extends RequestParams {
    private long callId;
    private Integer callerYes;

    public CallDetailRequestParams() {
    }

    protected CallDetailRequestParams(Parcel in) {
        super(in);
        this.callId = in.readLong();
        // readValue returns Object, so the cast relies on writeValue having stored an Integer or
        // null. Any other boxed type would throw ClassCastException here.
        this.callerYes = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public String toString() {
        // Only this class's two fields appear in the text; parent fields are left out.
        return "CallDetailRequestParams{" +
                "callId=" + callId +
                ", callYes=" + callerYes +
                '}';
    }

    public long getCallId() {
        return callId;
    }

    public void setCallId(long callId) {
        this.callId = callId;
    }

    public Integer getCallerYes() {
        return callerYes;
    }

    public void setCallerYes(Integer callerYes) {
        this.callerYes = callerYes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.callId);
        // writeValue is used because writeInt cannot take a null Integer. It records a type tag
        // ahead of the value so that readValue can restore either null or the number.
        dest.writeValue(this.callerYes);
    }

    public static final Parcelable.Creator<CallDetailRequestParams> CREATOR = new Parcelable.Creator<CallDetailRequestParams>() {
        @Override
        public CallDetailRequestParams createFromParcel(Parcel source) {
            return new CallDetailRequestParams(source);
        }

        @Override
        public CallDetailRequestParams[] newArray(int size) {
            return new CallDetailRequestParams[size];
        }
    };
}
