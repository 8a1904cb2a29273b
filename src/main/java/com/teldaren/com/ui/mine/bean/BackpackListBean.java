/*
 * Describes one backpack item owned by a user: a record id, owner uid, product id and product
 * type, its expiry as both text and a UTC number, and an in-use flag. It travels as a Parcelable.
 * writeToParcel lays the seven fields out in a fixed order, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.teldaren.com.ui.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.bean.BaseParcelableBean;

public class BackpackListBean extends BaseParcelableBean {

    private int    id;
    private long   uid;
    private int    prod_id;
    private int    prod_type_id;
    /**
     * Nothing in the class keeps this text and prod_expired_utc consistent; each is set on its
     * own.
     */
    private String prod_expired;
    private long   prod_expired_utc;
    private boolean  inuse;

    public int getId () {
        return id;
    }

    public void setId (int id) {
        this.id = id;
    }

    public long getUid () {
        return uid;
    }

    public void setUid (long uid) {
        this.uid = uid;
    }

    public int getProd_id () {
        return prod_id;
    }

    public void setProd_id (int prod_id) {
        this.prod_id = prod_id;
    }

    public int getProd_type_id () {
        return prod_type_id;
    }

    public void setProd_type_id (int prod_type_id) {
        this.prod_type_id = prod_type_id;
    }

    public String getProd_expired () {
        return prod_expired;
    }

    public void setProd_expired (String prod_expired) {
        this.prod_expired = prod_expired;
    }

    public long getProd_expired_utc () {
        return prod_expired_utc;
    }

    public void setProd_expired_utc (long prod_expired_utc) {
        this.prod_expired_utc = prod_expired_utc;
    }

    public boolean isInuse () {
        return inuse;
    }

    public void setInuse (boolean inuse) {
        this.inuse = inuse;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        // This field order is the parcel layout, so a field that is added or moved must change the
        // Parcel constructor at the same position.
        dest.writeInt(this.id);
        dest.writeLong(this.uid);
        dest.writeInt(this.prod_id);
        dest.writeInt(this.prod_type_id);
        dest.writeString(this.prod_expired);
        dest.writeLong(this.prod_expired_utc);
        // The boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte(inuse?(byte)1:0);
    }

    public BackpackListBean () {
    }

    protected BackpackListBean (Parcel in) {
        this.id = in.readInt();
        this.uid = in.readLong();
        this.prod_id = in.readInt();
        this.prod_type_id = in.readInt();
        this.prod_expired = in.readString();
        this.prod_expired_utc = in.readLong();
        // Any nonzero byte reads back as true, so the 1 or 0 written above round-trips exactly.
        this.inuse = in.readByte()!=0;
    }

    @Override
    public int describeContents () {
        return 0;
    }

    public static final Parcelable.Creator<BackpackListBean> CREATOR = new Parcelable.Creator<BackpackListBean>() {
        @Override
        public BackpackListBean createFromParcel (Parcel source) {
            return new BackpackListBean(source);
        }

        @Override
        public BackpackListBean[] newArray (int size) {
            return new BackpackListBean[size];
        }
    };
}
