/*
 * Pluggable sink for tagged log lines; the DEFAULT instance forwards level and message to OkHttp's
 * platform logger and drops the tag.
 */
package com.teldaren.com.network.logger;

import okhttp3.internal.platform.Platform;

public interface Logger {
    void log(int level,String tag, String message);

    Logger DEFAULT = new Logger() {
        @Override
        public void log(int level, String tag, String message) {
                    Platform.get().log(level,message, null);
        }
    };
}
