package com.teldaren.com.base.api.call.entity;

/**
 * Reply of the user base info request; no caller reads a field of it.
 */
public class UserBaseInfoBean {
}
