/*
 * Request parameters with a call id, channel name, call status and callerYes. They are parcelled
 * after the parent's fields in the order status, call id, channel name, callerYes. The boxed
 * fields use writeValue and readValue so that null survives, and the channel name uses
 * writeString.
 */
package com.teldaren.com.base.api.call.reqparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.network.retrofit.RequestParams;

public class HeartbeatRequestParams extends RequestParams {
    private Long callId;
    private String channelName;
    private Integer callStatus;
    private Integer callerYes;


    public Integer getCallerYes() {
        return callerYes;
    }

    public void setCallerYes(Integer callerYes) {
        this.callerYes = callerYes;
    }

    public Long getCallId() {
        return callId;
    }

    public void setCallId(Long callId) {
        this.callId = callId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public Integer getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(Integer callStatus) {
        this.callStatus = callStatus;
    }


    public HeartbeatRequestParams() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The write order is status, id, channel, callerYes. It differs from the declaration
        // order, and the constructor must follow it.
        dest.writeValue(this.callStatus);
        dest.writeValue(this.callId);
        dest.writeString(this.channelName);
        dest.writeValue(this.callerYes);
    }

    protected HeartbeatRequestParams(Parcel in) {
        super(in);
        // A null callStatus comes back as null, not 0, because writeValue recorded a null tag. The
        // cast assumes an Integer was written at this slot.
        this.callStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.callId = (Long) in.readValue(Long.class.getClassLoader());
        // channelName sits between the two boxed values. Reading it with readValue instead of
        // readString would break the sequence that follows.
        this.channelName = in.readString();
        // callerYes is read last, matching its final position in writeToParcel.
        this.callerYes = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HeartbeatRequestParams> CREATOR = new Parcelable.Creator<HeartbeatRequestParams>() {
        @Override
        public HeartbeatRequestParams createFromParcel(Parcel source) {
            return new HeartbeatRequestParams(source);
        }

        @Override
        public HeartbeatRequestParams[] newArray(int size) {
            return new HeartbeatRequestParams[size];
        }
    };
}
