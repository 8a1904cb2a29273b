/*
 * Holds the app's custom permission names as compile-time string constants.
 */
package com.teldaren.com;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.teldaren.com.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.teldaren.com.permission.JPUSH_MESSAGE";
    }
}
