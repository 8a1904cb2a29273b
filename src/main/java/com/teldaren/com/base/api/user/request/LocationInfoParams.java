/*
 * Mutable holder for one location report; the caller fills in the coordinates, the place and the
 * country, and nothing here checks or converts them.
 */
package com.teldaren.com.base.api.user.request;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Location report: coordinates as text, the place name and the country.
 */
public class LocationInfoParams extends RequestParams {

    /**
     * Latitude as text, so its format and precision are whatever the caller puts in.
     */
    private String lat;
    private String lng;
    private String loc;
    /**
     * Country name and numeric code are sent separately; nothing here keeps the two consistent.
     */
    private String country_name;
    private int country_code;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public int getCountry_code() {
        return country_code;
    }

    public void setCountry_code(int country_code) {
        this.country_code = country_code;
    }
}
