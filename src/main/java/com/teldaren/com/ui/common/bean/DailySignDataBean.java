/*
 * Parcelable holder for one day's sign-in data: a list of DailySignBonusBean bonuses, a day number
 * and an isget flag. writeToParcel and the private Parcel constructor must handle the fields in
 * the same order (bonus list, day, then flag), and CREATOR rebuilds instances through that
 * constructor.
 */
package com.teldaren.com.ui.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.bean.BaseParcelableBean;

import java.util.List;

/**
 * 用户签到bean
 */
public class DailySignDataBean extends BaseParcelableBean {
    private List<DailySignBonusBean> bonus;
    private int day;
    private boolean isget;

    public List<DailySignBonusBean> getBonus() {
        return bonus;
    }

    public void setBonus(List<DailySignBonusBean> bonus) {
        this.bonus = bonus;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isIsget() {
        return isget;
    }

    public void setIsget(boolean isget) {
        this.isget = isget;
    }

    public DailySignDataBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.bonus);
        dest.writeInt(this.day);
        // The flag travels as one byte, 1 for true and 0 for false; reading treats any non-zero
        // byte as true.
        dest.writeByte(this.isget ? (byte) 1 : (byte) 0);
    }

    private DailySignDataBean(Parcel in) {
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        this.bonus = in.createTypedArrayList(DailySignBonusBean.CREATOR);
        this.day = in.readInt();
        this.isget = in.readByte() != 0;
    }

    public static final Parcelable.Creator<DailySignDataBean> CREATOR = new Parcelable.Creator<DailySignDataBean>() {
        @Override
        public DailySignDataBean createFromParcel(Parcel source) {
            return new DailySignDataBean(source);
        }

        @Override
        public DailySignDataBean[] newArray(int size) {
            return new DailySignDataBean[size];
        }
    };
}
