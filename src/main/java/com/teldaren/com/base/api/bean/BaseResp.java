/*
 * Parcelable reply base holding errcode and errmsg. writeToParcel and the protected Parcel
 * constructor handle the same two fields in the same order, int then string, and CREATOR relies on
 * that order to rebuild a BaseResp.
 */
package com.teldaren.com.base.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain reply of the signed profile calls: errcode 0 is success, errmsg the server's message.
 * Subclasses write their parcel fields after these two.
 */
public class BaseResp extends BaseParcelableBean {

    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public BaseResp() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errcode);
        dest.writeString(this.errmsg);
    }

    /**
     * Protected so a subclass constructor can call it to read these two fields first and then its
     * own, matching the order it writes them.
     */
    protected BaseResp(Parcel in) {
        this.errcode = in.readInt();
        this.errmsg = in.readString();
    }

    /**
     * Always builds a plain BaseResp, so a subclass needs its own CREATOR to come back from a
     * parcel as itself.
     */
    public static final Parcelable.Creator<BaseResp> CREATOR = new Parcelable.Creator<BaseResp>() {
        @Override
        public BaseResp createFromParcel(Parcel source) {
            return new BaseResp(source);
        }

        @Override
        public BaseResp[] newArray(int size) {
            return new BaseResp[size];
        }
    };
}
