package com.teldaren.com.base.api.bean;

/**
 * Reply of the live limit request; no caller reads a field of it.
 */
public class LiveLimitBean {
}
