package com.teldaren.com;

/**
 * Build constants of the app (the Gradle-generated class in the original build).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    /** Store channel: "googleplay" or "china" (UserConfig.USER_FLAVOR_GOOGLE / USER_FLAVOR_CHINA). */
    public static final String USER_FLAVOR = "googleplay";
}
