/*
 * Integer codes for location visibility: 0 none, 1 hide, 2 show.
 */
package com.teldaren.com.common.config;

public class LocationType {
    public static final int HIDE_LOCATION = 1;
    public static final int SHOW_LOCATION = 2;
    public static final int NONE_LOCATION = 0;
}
