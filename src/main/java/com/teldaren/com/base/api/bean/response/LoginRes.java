/*
 * Sign-in reply with errcode and errmsg like BaseResp, though this class does not extend it, plus
 * a nested DataBean with the session values. data stays null when the reply carries no data
 * object, so read it only after checking errcode.
 */
package com.teldaren.com.base.api.bean.response;

/**
 * Sign-in reply: the access token and uid of the account, and whether this is its first sign-in.
 */
public class LoginRes {

    private int errcode;
    private String errmsg;
    private DataBean data;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so a parser can create it without an outer LoginRes instance.
     */
    public static class DataBean {

        /**
         * An int here, while the request beans carry uid as a long, so copying it into them widens
         * without loss.
         */
        private int uid;
        private String accesstoken;
        private boolean first;
        private String nick;
        private String head;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getAccesstoken() {
            return accesstoken;
        }

        public void setAccesstoken(String accesstoken) {
            this.accesstoken = accesstoken;
        }

        public boolean isFirst() {
            return first;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }
    }
}
