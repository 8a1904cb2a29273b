/*
 * Holds one exchange option, an id with a gold amount and a diamond amount, on top of BaseBean's
 * own fields, and parcels them after the BaseBean part.
 */
package com.teldaren.com.ui.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.user.request.BaseBean;

public class GoldExchangeConfigBean extends BaseBean {

    private int id;
    private long gold;
    private long diamonds;

    public int getId () {
        return id;
    }

    public void setId (int id) {
        this.id = id;
    }

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public long getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(long diamonds) {
        this.diamonds = diamonds;
    }

    public GoldExchangeConfigBean () {
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        // The layout is the BaseBean part, then gold, diamonds and id, which differs from the
        // declaration order; the Parcel constructor reads the same sequence, so any change must be
        // made in both places.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.gold);
        dest.writeLong(this.diamonds);
        dest.writeInt(this.id);
    }

    protected GoldExchangeConfigBean (Parcel in) {
        // super(in) has to run first because writeToParcel put the superclass data ahead of gold.
        super(in);
        this.gold = in.readLong();
        this.diamonds = in.readLong();
        this.id = in.readInt();
    }

    @Override
    public int describeContents () {
        return 0;
    }

    public static final Parcelable.Creator<GoldExchangeConfigBean> CREATOR = new Parcelable.Creator<GoldExchangeConfigBean>() {
        @Override
        public GoldExchangeConfigBean createFromParcel (Parcel source) {
            return new GoldExchangeConfigBean(source);
        }

        @Override
        public GoldExchangeConfigBean[] newArray (int size) {
            return new GoldExchangeConfigBean[size];
        }
    };
}
