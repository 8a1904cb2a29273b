/*
 * Request parameters for a call message: caller and callee ids, call id, call time, status,
 * callerYes, calleeOffline and callType. All are boxed, so any may be null. After the parent's
 * fields they are parcelled in an order that differs from declaration: status, caller, callee,
 * callerYes, calleeOffline, callId, callTime, callType. The Parcel constructor follows that write
 * order, not the field list, and any change must keep the two in step.
 */
package com.teldaren.com.base.api.call.reqparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.network.retrofit.RequestParams;

public class DeliverMsgRequestParams extends RequestParams {
    private Long callerUserId;
    private Long calleeUserId;
    private Long callId;
    private Long callTime;
    private Integer callStatus;
    private Integer callerYes;
    private Integer calleeOffline;
    /**
     * callType is the only field with a default, and only new objects get it. The Parcel
     * constructor's assignment runs after this initializer, so calling setCallType(null) and then
     * parcelling yields null, not 1.
     */
    private Integer callType = 1;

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

    public Integer getCallerYes() {
        return callerYes;
    }

    public void setCallerYes(Integer callerYes) {
        this.callerYes = callerYes;
    }

    public Integer getCalleeOffline() {
        return calleeOffline;
    }

    public void setCalleeOffline(Integer calleeOffline) {
        this.calleeOffline = calleeOffline;
    }

    public Long getCallId() {
        return callId;
    }

    public void setCallId(Long callId) {
        this.callId = callId;
    }

    public Long getCallTime() {
        return callTime;
    }

    public void setCallTime(Long callTime) {
        this.callTime = callTime;
    }

    public Integer getCallType() {
        return callType;
    }

    public void setCallType(Integer callType) {
        this.callType = callType;
    }
    /**
     * Leaves every field null except callType, which is 1.
     */
    public DeliverMsgRequestParams() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue tags each value with its type, so null fields and mixed Integer/Long
        // positions both round-trip.
        dest.writeValue(this.callStatus);
        dest.writeValue(this.callerUserId);
        dest.writeValue(this.calleeUserId);
        dest.writeValue(this.callerYes);
        dest.writeValue(this.calleeOffline);
        dest.writeValue(this.callId);
        dest.writeValue(this.callTime);
        dest.writeValue(this.callType);
    }

    protected DeliverMsgRequestParams(Parcel in) {
        super(in);
        // Each cast must match the type written at that position. callerYes and calleeOffline are
        // Integers, while callId and callTime are Longs. Reading a Long slot as Integer would
        // throw ClassCastException.
        this.callStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.callerUserId = (Long) in.readValue(Long.class.getClassLoader());
        this.calleeUserId = (Long) in.readValue(Long.class.getClassLoader());
        this.callerYes = (Integer) in.readValue(Integer.class.getClassLoader());
        this.calleeOffline = (Integer) in.readValue(Integer.class.getClassLoader());
        this.callId = (Long) in.readValue(Long.class.getClassLoader());
        this.callTime = (Long) in.readValue(Long.class.getClassLoader());
        // callType is read last. Its value from the parcel overrides the default of 1.
        this.callType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DeliverMsgRequestParams> CREATOR = new Parcelable.Creator<DeliverMsgRequestParams>() {
        @Override
        public DeliverMsgRequestParams createFromParcel(Parcel source) {
            return new DeliverMsgRequestParams(source);
        }

        @Override
        public DeliverMsgRequestParams[] newArray(int size) {
            return new DeliverMsgRequestParams[size];
        }
    };
}
