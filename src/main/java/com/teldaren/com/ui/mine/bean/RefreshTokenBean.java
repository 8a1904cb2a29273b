/*
 * Declares no fields of its own and only nests the data type of the refresh_token reply, which
 * carries the new token, its expiry and the owning uid.
 */
package com.teldaren.com.ui.mine.bean;

/**
 * Holder of the refresh_token reply data.
 */
public class RefreshTokenBean {


    /**
     * New access token, its expiry time and the uid it belongs to.
     */
    public static class DataBean {

        private long uid;
        private String accesstoken;
        /**
         * Expiry as a long named in UTC; no unit conversion is done here.
         */
        private long expire_utc;

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getAccesstoken() {
            return accesstoken;
        }

        public void setAccesstoken(String accesstoken) {
            this.accesstoken = accesstoken;
        }

        public long getExpire_utc() {
            return expire_utc;
        }

        public void setExpire_utc(long expire_utc) {
            this.expire_utc = expire_utc;
        }
    }
}
