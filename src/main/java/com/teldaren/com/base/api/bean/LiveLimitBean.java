package com.teldaren.com.base.api.bean;

/**
 * Reply of the live limit request; it maps none of the reply's fields.
 */
public class LiveLimitBean {
}
