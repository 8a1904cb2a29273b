/*
 * Network log verbosity steps, ordered from nothing up to full bodies.
 */
package com.teldaren.com.network.logger;

public enum Level {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
