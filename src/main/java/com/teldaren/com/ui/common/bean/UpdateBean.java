/*
 * Parcelable carrying an update int, a url string and an instructions string, with plain getters
 * and setters. It is written as update, url, instructions and read back in that order by the
 * protected Parcel constructor, which CREATOR calls.
 */
package com.teldaren.com.ui.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.bean.BaseParcelableBean;

public class UpdateBean extends BaseParcelableBean {

    private int update;
    private String url;
    private String instructions;

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public UpdateBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // url and instructions may be null; writeString and readString carry null through.
        dest.writeInt(this.update);
        dest.writeString(this.url);
        dest.writeString(this.instructions);
    }

    /**
     * Being protected rather than private, a subclass can reuse this read sequence; it must stay
     * in step with writeToParcel.
     */
    protected UpdateBean(Parcel in) {
        this.update = in.readInt();
        this.url = in.readString();
        this.instructions = in.readString();
    }

    public static final Parcelable.Creator<UpdateBean> CREATOR = new Parcelable.Creator<UpdateBean>() {
        @Override
        public UpdateBean createFromParcel(Parcel source) {
            return new UpdateBean(source);
        }

        @Override
        public UpdateBean[] newArray(int size) {
            return new UpdateBean[size];
        }
    };
}
