package com.teldaren.com.base.api.call.entity;

/**
 * Reply of the user base info request; it maps none of the reply's fields.
 */
public class UserBaseInfoBean {
}
