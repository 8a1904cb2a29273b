/*
 * Request parameters of three strings, callUid, channelName and callUserId, parcelled after the
 * parent's fields. All three share one type, so a mismatch between write and read order would not
 * fail. It would silently swap values.
 */
package com.teldaren.com.base.api.call.reqparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.network.retrofit.RequestParams;

public class GetTokenRequestParams extends RequestParams {
    private String callUid;
    private String channelName;
    private String callUserId;

    public String getCallUid() {
        return callUid;
    }

    public void setCallUid(String callUid) {
        this.callUid = callUid;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getCallUserId() {
        return callUserId;
    }

    public void setCallUserId(String callUserId) {
        this.callUserId = callUserId;
    }


    /**
     * Leaves all three strings null.
     */
    public GetTokenRequestParams() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // channelName is written before callUid, unlike the declaration order, and the constructor
        // reads channelName, callUid, callUserId to match. For example, with channelName "a" and
        // callUid "b", reading callUid first would set callUid to "a".
        dest.writeString(this.channelName);
        dest.writeString(this.callUid);
        dest.writeString(this.callUserId);
    }

    protected GetTokenRequestParams(Parcel in) {
        super(in);
        // Same order as writeToParcel; null strings come back null.
        this.channelName = in.readString();
        this.callUid = in.readString();
        this.callUserId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GetTokenRequestParams> CREATOR = new Parcelable.Creator<GetTokenRequestParams>() {
        @Override
        public GetTokenRequestParams createFromParcel(Parcel source) {
            return new GetTokenRequestParams(source);
        }

        @Override
        public GetTokenRequestParams[] newArray(int size) {
            return new GetTokenRequestParams[size];
        }
    };
}
