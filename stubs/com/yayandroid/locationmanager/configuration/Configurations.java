// Stand-in for LocationManager 2.x: ready-made configurations.
package com.yayandroid.locationmanager.configuration;

public final class Configurations {
    /** Asks for the permission with rationalMessage and for GPS with gpsMessage when needed. */
    public static LocationConfiguration defaultConfiguration(String rationalMessage, String gpsMessage) {
        return new LocationConfiguration(rationalMessage, gpsMessage);
    }
}
