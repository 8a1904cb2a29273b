/*
 * Holds the profile and credential fields of one account as public strings, and lists in Item the
 * key strings under which such values are stored or looked up. No field is filled or checked here,
 * so any of them may be null.
 */
package com.teldaren.com.base.api;

public class AuthDataItem {
    public String mName;
    public String mScreenName;
    public String mGender;
    public String mAvatar;

    public String mUid;
    public String mUnionid;
    public String mAccessToken;
    /**
     * Expiry and update times are kept as strings, not numbers, so any parsing falls to the
     * reader.
     */
    public String mExpiredTime;
    public String mUpdateTime;
    public String mServerAuthCode;


    public static class Item {
        /**
         * AUTH_OPENID and AUTH_ACCOUNTID share one string, so a value written under either
         * constant is read back under the other.
         */
        public static final String AUTH_OPENID = "accountid";
        public static final String AUTH_NAME = "name";
        public static final String AUTH_NICKNAME = "nickname";
        public static final String AUTH_GENDER = "gender";
        public static final String AUTH_AVATAR = "avatar";
        public static final String AUTH_DESCRIPTION = "description";
        public static final String AUTH_ACCESSTOKEN = "accesstoken";
        public static final String AUTH_SERVER_AUTH_CODE = "serverauthcode";
        public static final String AUTH_EXPIREDTIME = "expiredtime";
        public static final String AUTH_LOCATION = "location";
        public static final String AUTH_ACCOUNTID = "accountid";
        public static final String AUTH_UNIONID = "unionid";
        public static final String AUTH_EMAIL = "email";
        public static final String AUTH_SECRET = "secret";
        public static final String AUTH_UID = "uid";
        public static final String AUTH_UPDATETIME= "updatetime";
        public static final String AUTH_PHONENUMBER= "phoneNumber";

    }
}
