/*
 * Fixed int codes, one per account or service kind, usable in switch cases and compared by value.
 */
package com.teldaren.com.base;

public class AuthType {
    public final static int AUTH_TYPE_DEVICEID = 0;
    public final static int AUTH_TYPE_SINAWEIBO = 1;
    public final static int AUTH_TYPE_WEIXIN = 2;
    public final static int AUTH_TYPE_QQ = 3;
    public final static int AUTH_TYPE_GOOGLE = 4;
    public final static int AUTH_TYPE_FACEBOOK = 5;
    public final static int AUTH_TYPE_TWITTER = 6;
    public final static int AUTH_TYPE_PHONENUM = 7;
    public final static int AUTH_TYPE_TIKTOK = 8;
    public final static int AUTH_TYPE_JIGUANG = 9;
    /**
     * Codes jump from 9 to 0x0f (15); 0x10 is 16 and 0x11 is 17, so 10 to 14 are unused and every
     * code stays distinct.
     */
    public final static int AUTH_TYPE_JPUSH = 0x0f;
    public final static int AUTH_TYPE_JSMS = 0x10;
    public final static int AUTH_TYPE_JANALY = 0x11;

}
