/*
 * Request parameters that name a caller, a callee and a call by nullable Long ids, parcelled after
 * the parent's fields in caller, callee, call-id order. The getters and setters list callId first,
 * which has no effect on the parcel layout.
 */
package com.teldaren.com.base.api.call.reqparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.network.retrofit.RequestParams;

public class NoAnswerRequestParams extends RequestParams {
    private Long callerUserId;
    private Long calleeUserId;
    private Long callId;

    public Long getCallId() {
        return callId;
    }

    public void setCallId(Long callId) {
        this.callId = callId;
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

    public NoAnswerRequestParams() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // All three values are Longs, so misordering would not fail but would swap ids silently.
        // For example, with caller 5 and callee 9, reading the callee first would produce callee
        // 5.
        dest.writeValue(this.callerUserId);
        dest.writeValue(this.calleeUserId);
        dest.writeValue(this.callId);
    }

    protected NoAnswerRequestParams(Parcel in) {
        // super(in) runs first so that the parent's bytes are consumed before the three ids are
        // read.
        super(in);
        // readValue restores a null id as null rather than 0, and the cast to Long relies on a
        // Long or null having been written here.
        this.callerUserId = (Long) in.readValue(Long.class.getClassLoader());
        this.calleeUserId = (Long) in.readValue(Long.class.getClassLoader());
        this.callId = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are in the parcelled content.
        return 0;
    }

    public static final Parcelable.Creator<NoAnswerRequestParams> CREATOR = new Parcelable.Creator<NoAnswerRequestParams>() {
        @Override
        public NoAnswerRequestParams createFromParcel(Parcel source) {
            return new NoAnswerRequestParams(source);
        }

        @Override
        public NoAnswerRequestParams[] newArray(int size) {
            return new NoAnswerRequestParams[size];
        }
    };
}
