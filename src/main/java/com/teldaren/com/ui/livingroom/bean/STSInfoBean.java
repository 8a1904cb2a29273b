/*
 * Carries three credential strings from the key, secret and token fields and sends them across an
 * Android Parcel. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order to rebuild the object.
 */
package com.teldaren.com.ui.livingroom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.bean.BaseParcelableBean;

public class STSInfoBean extends BaseParcelableBean {
    private String access_key_id;
    private String AccessKeySecret;
    private String SecurityToken;

    public String getAccess_key_id() {
        return access_key_id;
    }

    public void setAccess_key_id(String access_key_id) {
        this.access_key_id = access_key_id;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor. Swapping two
        // lines would put each value into the wrong field when the object is rebuilt.
        dest.writeString(this.access_key_id);
        dest.writeString(this.AccessKeySecret);
        dest.writeString(this.SecurityToken);
    }

    public STSInfoBean() {
    }

    protected STSInfoBean(Parcel in) {
        this.access_key_id = in.readString();
        this.AccessKeySecret = in.readString();
        this.SecurityToken = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    /**
     * The static CREATOR is what rebuilds instances from a Parcel. newArray returns an array of
     * the given size with every slot null.
     */
    public static final Parcelable.Creator<STSInfoBean> CREATOR = new Parcelable.Creator<STSInfoBean>() {
        public STSInfoBean createFromParcel(Parcel source) {
            return new STSInfoBean(source);
        }

        public STSInfoBean[] newArray(int size) {
            return new STSInfoBean[size];
        }
    };
}
