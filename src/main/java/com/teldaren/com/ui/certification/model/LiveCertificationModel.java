/*
 * Holds the certification URL string and can be passed between Android components as a Parcelable.
 * Its single field travels through writeToParcel and the Parcel constructor.
 */
package com.teldaren.com.ui.certification.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.bean.BaseParcelableBean;

/**
 * 认证url地址 出参
 */
public class LiveCertificationModel extends BaseParcelableBean {


    private String certify_url;


    public String getCertify_url() {
        return certify_url;
    }

    public void setCertify_url(String certify_url) {
        this.certify_url = certify_url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must write fields in the same order the Parcel constructor reads them; a new field needs
        // both places changed.
        dest.writeString(this.certify_url);
    }

    public LiveCertificationModel() {
    }

    protected LiveCertificationModel(Parcel in) {
        this.certify_url = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<LiveCertificationModel> CREATOR = new Parcelable.Creator<LiveCertificationModel>() {
        @Override
        public LiveCertificationModel createFromParcel(Parcel source) {
            return new LiveCertificationModel(source);
        }

        @Override
        public LiveCertificationModel[] newArray(int size) {
            return new LiveCertificationModel[size];
        }
    };
}
