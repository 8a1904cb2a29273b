/*
 * Holds an error code, a message and a list of price entries, each entry pairing an id with a call
 * price and an anchor level. This class implements Parcelable directly. writeToParcel writes the
 * code, the message and the list, and the Parcel constructor, called from CREATOR, reads them back
 * in that order.
 */
package com.teldaren.com.ui.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetPriceConfigBean implements Parcelable {

    private int errcode;
    private String errmsg;
    /**
     * The elements are DataBean, which is Serializable, so the parcelled list stores them through
     * Java serialization.
     */
    private List<DataBean> data;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One price entry; it implements Serializable rather than Parcelable.
     */
    public static class DataBean implements Serializable {

        private int call_price;
        private int id;
        private int anchor_lv;

        public int getCall_price() {
            return call_price;
        }

        public void setCall_price(int call_price) {
            this.call_price = call_price;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAnchor_lv() {
            return anchor_lv;
        }

        public void setAnchor_lv(int anchor_lv) {
            this.anchor_lv = anchor_lv;
        }
    }

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeInt(this.errcode);
        dest.writeString(this.errmsg);
        // writeList tags each element by its runtime type, so DataBean entries go out as
        // serialized objects.
        dest.writeList(this.data);
    }

    public GetPriceConfigBean () {
    }

    protected GetPriceConfigBean (Parcel in) {
        this.errcode = in.readInt();
        this.errmsg = in.readString();
        // A fresh ArrayList is allocated before reading because readList adds into an existing
        // list; DataBean's class loader lets deserialization find the entry class.
        this.data = new ArrayList<DataBean>();
        in.readList(this.data, DataBean.class.getClassLoader());
    }

    public static final Creator<GetPriceConfigBean> CREATOR = new Creator<GetPriceConfigBean>() {
        @Override
        public GetPriceConfigBean createFromParcel (Parcel source) {
            return new GetPriceConfigBean(source);
        }

        @Override
        public GetPriceConfigBean[] newArray (int size) {
            return new GetPriceConfigBean[size];
        }
    };
}
