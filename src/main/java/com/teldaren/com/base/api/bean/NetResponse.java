/*
 * Common response fields (an error code and message, a message type and code, and two family
 * fields) that can be passed between Android components as a Parcelable. isResultOk treats errcode
 * 0 as success. writeToParcel and the Parcel constructor must use the same order and types,
 * because a Parcel holds values by position, not by name. CREATOR rebuilds instances from that
 * stream.
 */
package com.teldaren.com.base.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NetResponse extends BaseParcelableBean {

    private   String errmsg;
    private   int errcode;
    private   int messageType;
    private   int messageCode;
    private String family_name;
    private String family_level_image;

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) { this.errcode = errcode; }

    /**
     * Any nonzero errcode, negative included, counts as failure; errcode starts at 0, so a
     * response whose code was never set reads as OK.
     */
    public boolean isResultOk() {
        return errcode == 0;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(int messageCode) {
        this.messageCode = messageCode;
    }


    public String getFamily_name() {
        return family_name;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }


    /**
     * Leaves strings null and ints 0 until setters run.
     */
    protected NetResponse() {
    }

    public String getFamily_level_image() {
        return family_level_image;
    }

    public void setFamily_level_image(String family_level_image) {
        this.family_level_image = family_level_image;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.errmsg);
        dest.writeInt(this.errcode);
        dest.writeInt(this.messageType);
        dest.writeInt(this.messageCode);
        dest.writeString(this.family_name);
        dest.writeString(this.family_level_image);
    }


    /**
     * Reads errmsg, errcode, messageType, messageCode, family_name, family_level_image, the same
     * order writeToParcel uses; adding a field means adding it at the same spot in both.
     */
    protected NetResponse(Parcel in) {
        this.errmsg = in.readString();
        this.errcode = in.readInt();
        this.messageType = in.readInt();
        this.messageCode = in.readInt();
        this.family_name = in.readString();
        this.family_level_image = in.readString();
    }

    /**
     * The Android runtime finds this static field by the name CREATOR to unparcel; newArray gives
     * typed arrays of the requested size.
     */
    public static final Parcelable.Creator<NetResponse> CREATOR = new Parcelable.Creator<NetResponse>() {
        public NetResponse createFromParcel(Parcel source) {
            return new NetResponse(source);
        }

        public NetResponse[] newArray(int size) {
            return new NetResponse[size];
        }
    };
}
