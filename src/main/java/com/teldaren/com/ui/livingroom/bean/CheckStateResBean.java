/*
 * Carries a state code and a uid between Android components. writeToParcel writes both as ints,
 * and CREATOR rebuilds an instance by reading them back in the same order through the Parcel
 * constructor.
 */
package com.teldaren.com.ui.livingroom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.bean.BaseParcelableBean;

public class CheckStateResBean extends BaseParcelableBean {

    private int state;
    private int uid;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is state, then uid. The Parcel constructor reads in that same order, so
        // reordering only one side would swap the two values in the copy.
        dest.writeInt(this.state);
        dest.writeInt(this.uid);
    }

    public CheckStateResBean() {
    }

    protected CheckStateResBean(Parcel in) {
        this.state = in.readInt();
        this.uid = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are among the written contents.
        return 0;
    }

    public static final Parcelable.Creator<CheckStateResBean> CREATOR = new Parcelable.Creator<CheckStateResBean>() {
        @Override
        public CheckStateResBean createFromParcel(Parcel source) {
            return new CheckStateResBean(source);
        }

        @Override
        public CheckStateResBean[] newArray(int size) {
            return new CheckStateResBean[size];
        }
    };
}
