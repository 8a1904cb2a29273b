// Stand-in for LocationManager 2.x: how a location is asked for (the two dialog messages).
package com.yayandroid.locationmanager.configuration;

public class LocationConfiguration {
    private final String rationalMessage;
    private final String gpsMessage;

    LocationConfiguration(String rationalMessage, String gpsMessage) {
        this.rationalMessage = rationalMessage;
        this.gpsMessage = gpsMessage;
    }

    public String rationalMessage() {
        return rationalMessage;
    }

    public String gpsMessage() {
        return gpsMessage;
    }
}
