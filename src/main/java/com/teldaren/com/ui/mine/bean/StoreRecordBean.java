/*
 * Holds one store record for a user and product: ids, period, a result value and the creation time
 * both as text and as a UTC number. It can be written to an Android Parcel and rebuilt through
 * CREATOR. compareTo orders records by the numeric creation time, oldest first.
 */
package com.teldaren.com.ui.mine.bean;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.teldaren.com.base.api.bean.BaseParcelableBean;

public class StoreRecordBean extends BaseParcelableBean implements Comparable<StoreRecordBean> {

    private int id;
    private int uid;
    private int prod_id;
    private int period_id;
    private String create_time;
    /**
     * Numeric form of create_time; compareTo uses only this value, never the text.
     */
    private long create_time_utc;
    private int result;
    private int prod_type_id;
    private int prod_price_id;

    public int getProd_type_id() {
        return prod_type_id;
    }

    public void setProd_type_id(int prod_type_id) {
        this.prod_type_id = prod_type_id;
    }

    public int getProd_price_id() {
        return prod_price_id;
    }

    public void setProd_price_id(int prod_price_id) {
        this.prod_price_id = prod_price_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getProd_id() {
        return prod_id;
    }

    public void setProd_id(int prod_id) {
        this.prod_id = prod_id;
    }

    public int getPeriod_id() {
        return period_id;
    }

    public void setPeriod_id(int period_id) {
        this.period_id = period_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public long getCreate_time_utc() {
        return create_time_utc;
    }

    public void setCreate_time_utc(long create_time_utc) {
        this.create_time_utc = create_time_utc;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, uid, prod_id, prod_type_id, period_id, then the time text, the
        // long time, result and prod_price_id. This differs from the field declaration order, and
        // the Parcel constructor must keep matching it.
        dest.writeInt(this.id);
        dest.writeInt(this.uid);
        dest.writeInt(this.prod_id);
        dest.writeInt(this.prod_type_id);
        dest.writeInt(this.period_id);
        dest.writeString(this.create_time);
        dest.writeLong(this.create_time_utc);
        dest.writeInt(this.result);
        dest.writeInt(this.prod_price_id);
    }

    public StoreRecordBean() {
    }

    /**
     * Reads back in writeToParcel's order; any mismatch silently shifts every later field.
     */
    protected StoreRecordBean(Parcel in) {
        this.id = in.readInt();
        this.uid = in.readInt();
        this.prod_id = in.readInt();
        this.prod_type_id = in.readInt();
        this.period_id = in.readInt();
        this.create_time = in.readString();
        this.create_time_utc = in.readLong();
        this.result = in.readInt();
        this.prod_price_id = in.readInt();
    }

    public static final Creator<StoreRecordBean> CREATOR = new Creator<StoreRecordBean>() {
        @Override
        public StoreRecordBean createFromParcel(Parcel source) {
            return new StoreRecordBean(source);
        }

        @Override
        public StoreRecordBean[] newArray(int size) {
            return new StoreRecordBean[size];
        }
    };

    @Override
    public int compareTo(@NonNull StoreRecordBean o) {
        // Stays 0, meaning equal, if the subtraction below throws.
        int result = 0;

        try {
            // Subtracts the UTC values and narrows the difference to int: 1500 against 1200 gives
            // 300, so this record sorts after the other, which gives oldest-first order.
            result = (int) (this.getCreate_time_utc() - o.getCreate_time_utc());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
