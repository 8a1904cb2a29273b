package com.teldaren.com.network.logger;

import okhttp3.internal.platform.Platform;

/**
 * Writes log lines through java.util.logging: INFO for the info level, WARNING for everything else.
 */
class JulLogHelper {

    /**
     * Private-use helper of static methods only; constructing it always throws.
     */
    protected JulLogHelper() {
        throw new UnsupportedOperationException();
    }

    static void log(int level, String tag, String msg) {
        java.util.logging.Logger logger = java.util.logging.Logger.getLogger(tag);
        // Any level other than INFO, including unknown values, falls through to WARNING.
        switch (level) {
            case Platform.INFO:
                logger.log(java.util.logging.Level.INFO, msg);
                break;

            case Platform.WARN:
            default:
                logger.log(java.util.logging.Level.WARNING, msg);
                break;
        }
    }
}
