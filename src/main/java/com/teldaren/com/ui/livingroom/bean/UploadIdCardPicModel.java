/*
 * Carries a photo string and an int photo type across an Android Parcel. writeToParcel writes the
 * string and then the int, and the Parcel constructor, called through CREATOR, reads them back in
 * that order.
 */
package com.teldaren.com.ui.livingroom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.bean.BaseParcelableBean;

public class UploadIdCardPicModel extends BaseParcelableBean {

    private String photo;
    private int photo_type;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getPhoto_type() {
        return photo_type;
    }

    public void setPhoto_type(int photo_type) {
        this.photo_type = photo_type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, string first and then int, must match the reads in the Parcel
        // constructor, or the values would be read back wrong.
        dest.writeString(this.photo);
        dest.writeInt(this.photo_type);
    }

    public UploadIdCardPicModel() {
    }

    /**
     * A null photo written as a string is read back as null. photo_type reads back exactly the int
     * that was written.
     */
    protected UploadIdCardPicModel(Parcel in) {
        this.photo = in.readString();
        this.photo_type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UploadIdCardPicModel> CREATOR = new Parcelable.Creator<UploadIdCardPicModel>() {
        public UploadIdCardPicModel createFromParcel(Parcel source) {
            return new UploadIdCardPicModel(source);
        }

        public UploadIdCardPicModel[] newArray(int size) {
            return new UploadIdCardPicModel[size];
        }
    };
}
