/*
 * Holds a user id with diamond and gold amounts as longs, on top of whatever BaseBean holds. Its
 * parcel layout puts the BaseBean part first, then uid, diamonds and gold.
 */
package com.teldaren.com.ui.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.user.request.BaseBean;

public class ExchangeResBean extends BaseBean {

    private long uid;
    private long diamonds;
    private long gold;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(long diamonds) {
        this.diamonds = diamonds;
    }

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        // The superclass writes its own part first, so the Parcel constructor must call super(in)
        // before it reads the three longs.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.uid);
        dest.writeLong(this.diamonds);
        dest.writeLong(this.gold);
    }

    public ExchangeResBean () {
    }

    protected ExchangeResBean (Parcel in) {
        // Reading the BaseBean part first keeps the reads aligned with the layout from
        // writeToParcel.
        super(in);
        this.uid = in.readLong();
        this.diamonds = in.readLong();
        this.gold = in.readLong();
    }

    @Override
    public int describeContents () {
        return 0;
    }

    public static final Parcelable.Creator<ExchangeResBean> CREATOR = new Parcelable.Creator<ExchangeResBean>() {
        @Override
        public ExchangeResBean createFromParcel (Parcel source) {
            return new ExchangeResBean(source);
        }

        @Override
        public ExchangeResBean[] newArray (int size) {
            return new ExchangeResBean[size];
        }
    };
}
