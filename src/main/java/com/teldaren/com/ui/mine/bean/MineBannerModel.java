/*
 * Holds one banner, a picture reference and a jump URL, parcelled as two strings. writeToParcel
 * writes the picture first and the jump URL second, and the Parcel constructor reads them in that
 * order.
 */
package com.teldaren.com.ui.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.bean.BaseParcelableBean;

public class MineBannerModel extends BaseParcelableBean {
    private String bannerPic;
    private String jumpUrl;

    public String getJumpUrl () {
        return jumpUrl;
    }

    public void setJumpUrl (String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getBannerPic () {
        return bannerPic;
    }

    public void setBannerPic (String bannerPic) {
        this.bannerPic = bannerPic;
    }

    public MineBannerModel () {
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        // The getters list jumpUrl first, but the parcel order is bannerPic then jumpUrl; swapping
        // the order on either side alone would exchange the two values on reading.
        dest.writeString(this.bannerPic);
        dest.writeString(this.jumpUrl);
    }

    protected MineBannerModel (Parcel in) {
        this.bannerPic = in.readString();
        this.jumpUrl = in.readString();
    }

    @Override
    public int describeContents () {
        return 0;
    }

    public static final Parcelable.Creator<MineBannerModel> CREATOR = new Parcelable.Creator<MineBannerModel>() {
        @Override
        public MineBannerModel createFromParcel (Parcel source) {
            return new MineBannerModel(source);
        }

        @Override
        public MineBannerModel[] newArray (int size) {
            return new MineBannerModel[size];
        }
    };
}
