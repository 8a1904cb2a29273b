/*
 * Holds the server's certification verdict as a string and can be passed between components as a
 * Parcelable. CertificationResultPresenter treats only the exact value "T" as passed.
 */
package com.teldaren.com.ui.certification.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.bean.BaseParcelableBean;

public class LiveCertificationResultModel extends BaseParcelableBean {


    /**
     * passed : T
     */

    private String passed;

    public String getPassed() {
        return passed;
    }

    public void setPassed(String passed) {
        this.passed = passed;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor.
        dest.writeString(this.passed);
    }

    public LiveCertificationResultModel() {
    }

    protected LiveCertificationResultModel(Parcel in) {
        this.passed = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<LiveCertificationResultModel> CREATOR = new Parcelable.Creator<LiveCertificationResultModel>() {
        @Override
        public LiveCertificationResultModel createFromParcel(Parcel source) {
            return new LiveCertificationResultModel(source);
        }

        @Override
        public LiveCertificationResultModel[] newArray(int size) {
            return new LiveCertificationResultModel[size];
        }
    };
}
