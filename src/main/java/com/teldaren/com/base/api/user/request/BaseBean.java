/*
 * Parcelable reply holding one error code, written to and read back from an Android Parcel.
 */
package com.teldaren.com.base.api.user.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.bean.BaseParcelableBean;

/**
 * Reply read only for its errcode (0 is success); the exchange beans extend it and write their
 * parcel fields after it.
 */
public class BaseBean extends BaseParcelableBean {

    private int errcode;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public BaseBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this same order; a subclass that wrote its own fields
        // before calling super would shift every field.
        dest.writeInt(this.errcode);
    }

    protected BaseBean(Parcel in) {
        this.errcode = in.readInt();
    }

    /**
     * Builds a plain BaseBean; a subclass with its own fields needs its own CREATOR to get them
     * back.
     */
    public static final Parcelable.Creator<BaseBean> CREATOR = new Parcelable.Creator<BaseBean>() {
        @Override
        public BaseBean createFromParcel(Parcel source) {
            return new BaseBean(source);
        }

        @Override
        public BaseBean[] newArray(int size) {
            return new BaseBean[size];
        }
    };
}
