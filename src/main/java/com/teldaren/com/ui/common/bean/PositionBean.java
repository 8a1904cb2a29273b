/*
 * Plain holder of three address strings (locality, administrative area and country code), read and
 * written through getters and setters. Every field stays null until its setter runs.
 */
package com.teldaren.com.ui.common.bean;

/**
 * One geocoder address as JSON: locality, admin area and country code.
 */
public class PositionBean {

    private String locality;
    private String adminArea;
    private String countryCode;

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getAdminArea() {
        return adminArea;
    }

    public void setAdminArea(String adminArea) {
        this.adminArea = adminArea;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
