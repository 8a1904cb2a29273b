/*
 * Carries an error code and message and moves them between Android components as a Parcelable:
 * writeToParcel writes the two fields, and the Parcel constructor, called from CREATOR, reads them
 * back in the same order.
 */
package com.teldaren.com.ui.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.bean.BaseParcelableBean;

public class AddOrCancelFocusBean extends BaseParcelableBean {

    private int    errcode;
    private String errmsg;

    public int getErrcode () {
        return errcode;
    }

    public void setErrcode (int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg () {
        return errmsg;
    }

    public void setErrmsg (String errmsg) {
        this.errmsg = errmsg;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        // The code is written before the message, and the Parcel constructor must read in exactly
        // this order or the values land in the wrong fields.
        dest.writeInt(this.errcode);
        dest.writeString(this.errmsg);
    }

    public AddOrCancelFocusBean () {
    }

    protected AddOrCancelFocusBean (Parcel in) {
        this.errcode = in.readInt();
        this.errmsg = in.readString();
    }

    @Override
    public int describeContents () {
        // 0 means no file descriptors are stored in the parcel.
        return 0;
    }

    public static final Parcelable.Creator<AddOrCancelFocusBean> CREATOR = new Parcelable.Creator<AddOrCancelFocusBean>() {
        @Override
        public AddOrCancelFocusBean createFromParcel (Parcel source) {
            return new AddOrCancelFocusBean(source);
        }

        @Override
        public AddOrCancelFocusBean[] newArray (int size) {
            return new AddOrCancelFocusBean[size];
        }
    };
}
