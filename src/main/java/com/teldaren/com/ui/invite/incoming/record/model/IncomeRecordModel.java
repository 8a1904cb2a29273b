/*
 * Holds one income record as a Parcelable: a raw time, a preformatted display time, an income type
 * code, a friend's name and a coin amount. Setters fill a record built with the public
 * constructor. writeToParcel and the Parcel constructor must handle the five fields in the same
 * order and with the same types (long, String, int, String, long). CREATOR rebuilds records from
 * that stream.
 */
package com.teldaren.com.ui.invite.incoming.record.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.bean.BaseParcelableBean;

public class IncomeRecordModel extends BaseParcelableBean {
    private long time;
    private String showTime;
    private int incomeType;
    private String friendName;
    private long incomeCoin;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public int getIncomeType() {
        return incomeType;
    }

    public void setIncomeType(int incomeType) {
        this.incomeType = incomeType;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public long getIncomeCoin() {
        return incomeCoin;
    }

    public void setIncomeCoin(long incomeCoin) {
        this.incomeCoin = incomeCoin;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the protected constructor; a new field has to go in at the
        // same position in both, or every later field reads back wrongly.
        dest.writeLong(this.time);
        dest.writeString(this.showTime);
        dest.writeInt(this.incomeType);
        dest.writeString(this.friendName);
        dest.writeLong(this.incomeCoin);
    }

    public IncomeRecordModel() {
    }

    protected IncomeRecordModel(Parcel in) {
        this.time = in.readLong();
        this.showTime = in.readString();
        this.incomeType = in.readInt();
        this.friendName = in.readString();
        this.incomeCoin = in.readLong();
    }

    /**
     * Android looks up this static field by the name CREATOR when unparcelling; newArray returns
     * an array of nulls for the framework to fill.
     */
    public static final Parcelable.Creator<IncomeRecordModel> CREATOR = new Parcelable.Creator<IncomeRecordModel>() {
        @Override
        public IncomeRecordModel createFromParcel(Parcel source) {
            return new IncomeRecordModel(source);
        }

        @Override
        public IncomeRecordModel[] newArray(int size) {
            return new IncomeRecordModel[size];
        }
    };
}
