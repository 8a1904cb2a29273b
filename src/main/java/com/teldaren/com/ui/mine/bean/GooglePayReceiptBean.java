/*
 * Wraps the reply to a Google Play receipt check with an error code, an error message and a data
 * object. The balance in data is a long, matching the diamond field of the balance reply.
 */
package com.teldaren.com.ui.mine.bean;

/**
 * Google Play receipt check reply; on success data holds the new diamond balance.
 */
public class GooglePayReceiptBean {

    /**
     * Callers read errcode and errmsg to tell success from failure before using data.
     */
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

    public static class DataBean {

        private long diamonds;

        public long getDiamonds() {
            return diamonds;
        }

        public void setDiamonds(long diamonds) {
            this.diamonds = diamonds;
        }
    }
}
