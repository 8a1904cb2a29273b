/*
 * Base request bean holding the common fields that every JSON request carries; subclasses extend
 * it with their own fields. It can travel in a Parcel, for example inside an Intent extra.
 * writeToParcel and the Parcel constructor must list the fields in the same order with the same
 * types. A subclass's writeToParcel should call this one before writing its own fields, so that it
 * matches the reading side.
 */
package com.teldaren.com.network.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 请求参数基类: 公共参数由 CustomRequestBody 填写并签名, 以 JSON 发送.
 */
public class RequestParams implements Parcelable {

    private String token;
    private String language;
    private String key;
    /**
     * nonce and timestamp are numbers here and stay 0 until they are set.
     */
    private long nonce;
    private long timestamp;
    private String ver;
    private String platform;
    private String flavors;
    private String dev_uuid;
    private String bundle_id;
    private String sign;
    /**
     * Comes after sign, so it is the last value written to and read from the parcel.
     */
    private String shumeiDeviceId;

    public RequestParams() {
    }

    /**
     * Reads in writeToParcel order; subclasses call super(in) before reading their own fields.
     */
    protected RequestParams(Parcel in) {
        // Each read must match the write at the same position; a string may come back null, since
        // writeString records a null.
        this.token = in.readString();
        this.language = in.readString();
        this.key = in.readString();
        this.nonce = in.readLong();
        this.timestamp = in.readLong();
        this.ver = in.readString();
        this.platform = in.readString();
        this.flavors = in.readString();
        this.dev_uuid = in.readString();
        this.bundle_id = in.readString();
        this.sign = in.readString();
        this.shumeiDeviceId = in.readString();
    }

    /**
     * A field added to this class must be written here and read in the Parcel constructor at the
     * same position; otherwise every field after it is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
        dest.writeString(this.language);
        dest.writeString(this.key);
        dest.writeLong(this.nonce);
        dest.writeLong(this.timestamp);
        dest.writeString(this.ver);
        dest.writeString(this.platform);
        dest.writeString(this.flavors);
        dest.writeString(this.dev_uuid);
        dest.writeString(this.bundle_id);
        dest.writeString(this.sign);
        dest.writeString(this.shumeiDeviceId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there is nothing special to flag.
        return 0;
    }

    /**
     * Builds only the base type and reads only the fields above; a subclass that is parcelled
     * needs its own CREATOR to get its own fields back.
     */
    public static final Creator<RequestParams> CREATOR = new Creator<RequestParams>() {
        @Override
        public RequestParams createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which reads the fields in write order.
            return new RequestParams(source);
        }

        @Override
        public RequestParams[] newArray(int size) {
            // An array of the given size with every slot null, for Parcel to fill.
            return new RequestParams[size];
        }
    };

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getNonce() {
        return nonce;
    }

    public void setNonce(long nonce) {
        this.nonce = nonce;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getFlavors() {
        return flavors;
    }

    public void setFlavors(String flavors) {
        this.flavors = flavors;
    }

    public String getDev_uuid() {
        return dev_uuid;
    }

    public void setDev_uuid(String dev_uuid) {
        this.dev_uuid = dev_uuid;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getShumeiDeviceId() {
        return shumeiDeviceId;
    }

    public void setShumeiDeviceId(String shumeiDeviceId) {
        this.shumeiDeviceId = shumeiDeviceId;
    }
}
