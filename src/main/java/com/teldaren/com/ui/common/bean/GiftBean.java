/*
 * Parcelable description of a gift with an id, a type, a name, a picture string, a price, an
 * ActTimes count, an ActUrl string and a remark. Fields are plain get/set pairs with no checks.
 * writeToParcel writes them in declaration order and the private Parcel constructor reads them
 * back in that same order. CREATOR is the entry point Android uses to rebuild instances and
 * arrays.
 */
package com.teldaren.com.ui.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.bean.BaseParcelableBean;

public class GiftBean extends BaseParcelableBean {

    private int Id;
    private int Type;
    private String Name;
    private String Pic;
    private int Price;
    private int ActTimes;
    private String ActUrl;
    private String Remark;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String pic) {
        Pic = pic;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public int getActTimes() {
        return ActTimes;
    }

    public void setActTimes(int actTimes) {
        ActTimes = actTimes;
    }

    public String getActUrl() {
        return ActUrl;
    }

    public void setActUrl(String actUrl) {
        ActUrl = actUrl;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public GiftBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints and strings are interleaved, so adding, removing or reordering a write here without
        // the matching change in the Parcel constructor shifts every later field and misreads it;
        // writeString accepts null strings.
        dest.writeInt(this.Id);
        dest.writeInt(this.Type);
        dest.writeString(this.Name);
        dest.writeString(this.Pic);
        dest.writeInt(this.Price);
        dest.writeInt(this.ActTimes);
        dest.writeString(this.ActUrl);
        dest.writeString(this.Remark);
    }

    private GiftBean(Parcel in) {
        // Reads mirror writeToParcel exactly: Id, Type, Name, Pic, Price, ActTimes, ActUrl,
        // Remark.
        this.Id = in.readInt();
        this.Type = in.readInt();
        this.Name = in.readString();
        this.Pic = in.readString();
        this.Price = in.readInt();
        this.ActTimes = in.readInt();
        this.ActUrl = in.readString();
        this.Remark = in.readString();
    }

    public static final Parcelable.Creator<GiftBean> CREATOR = new Parcelable.Creator<GiftBean>() {
        @Override
        public GiftBean createFromParcel(Parcel source) {
            return new GiftBean(source);
        }

        @Override
        public GiftBean[] newArray(int size) {
            // newArray only allocates; its elements start as null.
            return new GiftBean[size];
        }
    };
}
