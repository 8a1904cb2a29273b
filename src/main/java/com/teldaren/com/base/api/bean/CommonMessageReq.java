/*
 * Bean for the shared header of IM calls. It groups call credentials (key, timestamp, nonce,
 * token), the caller's uid, and device and app descriptors (device description and uuid, flavors,
 * version, language, platform, bundle id). It only stores what the caller sets; nothing is derived
 * or checked here, so unset strings stay null and numbers 0.
 */
package com.teldaren.com.base.api.bean;

/**
 * Common header of an IM request (the "base" object): credentials, device and app fields.
 */
public class CommonMessageReq {

    private String key;
    private long timestamp;
    private long nonce;
    private String token;
    /**
     * myUid belongs to the header, while per-request user ids travel in the separate req objects
     * such as CommomSessionReq and CommomMsgSessionReq.
     */
    private long myUid;
    private String devDesc;
    private String devUuid;
    private String flavors;
    private String ver;
    private String language;
    private String platform;
    private String bundleId;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getNonce() {
        return nonce;
    }

    public void setNonce(long nonce) {
        this.nonce = nonce;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getMyUid() {
        return myUid;
    }

    public void setMyUid(long myUid) {
        this.myUid = myUid;
    }

    public String getDevDesc() {
        return devDesc;
    }

    public void setDevDesc(String devDesc) {
        this.devDesc = devDesc;
    }

    public String getDevUuid() {
        return devUuid;
    }

    public void setDevUuid(String devUuid) {
        this.devUuid = devUuid;
    }

    public String getFlavors() {
        return flavors;
    }

    public void setFlavors(String flavors) {
        this.flavors = flavors;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }
}
