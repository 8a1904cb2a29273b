/*
 * Request parameters for a call: status, caller and callee user ids, call id and channel name. All
 * of them are boxed or String, so any can be left null. They are parcelled after the parent's
 * fields. For example, a request with only callStatus = 2 set reads back with three null ids and a
 * null channel name, not zeros.
 */
package com.teldaren.com.base.api.call.reqparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.network.retrofit.RequestParams;

public class CallRequestParams extends RequestParams {
    private Integer callStatus;
    private Long callerUserId;
    private Long calleeUserId;
    private Long callId;
    private String channelName;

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

    public Long getCallerUserId() {
        return callerUserId;
    }

    public void setCallerUserId(Long callerUserId) {
        this.callerUserId = callerUserId;
    }

    public Long getCalleeUserId() {
        return calleeUserId;
    }

    public void setCalleeUserId(Long calleeUserId) {
        this.calleeUserId = calleeUserId;
    }

    public CallRequestParams() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order is status, caller id, callee id, call id, channel name. The constructor reads
        // in this same order.
        dest.writeValue(this.callStatus);
        dest.writeValue(this.callerUserId);
        dest.writeValue(this.calleeUserId);
        dest.writeValue(this.callId);
        dest.writeString(this.channelName);
    }

    protected CallRequestParams(Parcel in) {
        // super(in) must run first to consume the parent's bytes before this class's values are
        // read.
        super(in);
        this.callStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        // The Long casts hold only while the writer stores Long values at these positions. Putting
        // the Integer status here by mistake would throw ClassCastException.
        this.callerUserId = (Long) in.readValue(Long.class.getClassLoader());
        this.calleeUserId = (Long) in.readValue(Long.class.getClassLoader());
        this.callId = (Long) in.readValue(Long.class.getClassLoader());
        // channelName comes last and is read with readString, which returns null when null was
        // written.
        this.channelName = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are in the parcelled content.
        return 0;
    }

    public static final Parcelable.Creator<CallRequestParams> CREATOR = new Parcelable.Creator<CallRequestParams>() {
        @Override
        public CallRequestParams createFromParcel(Parcel source) {
            return new CallRequestParams(source);
        }

        @Override
        public CallRequestParams[] newArray(int size) {
            return new CallRequestParams[size];
        }
    };
}
