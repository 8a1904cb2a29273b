/*
 * A Parcelable bean with no fields. writeToParcel writes nothing and the parcel constructor reads
 * nothing, so a round trip through CREATOR always yields a fresh empty instance.
 */
package com.teldaren.com.ui.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.bean.BaseParcelableBean;

/**
 * One day's entry in the sign-in bonus list; it holds no fields and parcels nothing.
 */
public class DailySignBonusBean extends BaseParcelableBean {

    public DailySignBonusBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected DailySignBonusBean(Parcel in) {
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel the type; newArray only
     * allocates, so its slots start null.
     */
    public static final Parcelable.Creator<DailySignBonusBean> CREATOR = new Parcelable.Creator<DailySignBonusBean>() {
        @Override
        public DailySignBonusBean createFromParcel(Parcel source) {
            return new DailySignBonusBean(source);
        }

        @Override
        public DailySignBonusBean[] newArray(int size) {
            return new DailySignBonusBean[size];
        }
    };
}
