/*
 * Request parameters that carry a nullable user id and a method string, both parcelled after the
 * parent's fields.
 */
package com.teldaren.com.base.api.call.reqparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.network.retrofit.RequestParams;

public class CallUserRequestParams extends RequestParams {
    private Long uid;
    /**
     * New objects built with the no-arg constructor start with this string. The Parcel constructor
     * replaces it with whatever was written, including null if setMethod(null) ran before
     * parcelling.
     */
    private String method = "request_get_userinfo";

    public CallUserRequestParams() {
    }

    protected CallUserRequestParams(Parcel in) {
        super(in);
        // uid goes through readValue, so a null id survives the round trip instead of turning into
        // 0.
        this.uid = (Long) in.readValue(Long.class.getClassLoader());
        this.method = in.readString();
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.uid);
        // method is written after uid, matching the read order in the Parcel constructor.
        dest.writeString(this.method);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CallUserRequestParams> CREATOR = new Parcelable.Creator<CallUserRequestParams>() {
        @Override
        public CallUserRequestParams createFromParcel(Parcel source) {
            return new CallUserRequestParams(source);
        }

        @Override
        public CallUserRequestParams[] newArray(int size) {
            return new CallUserRequestParams[size];
        }
    };
}
