/*
 * Wraps the balance reply with an error code and a data object whose diamond balance is a long,
 * the same type used by the Google Play receipt reply.
 */
package com.teldaren.com.ui.mine.bean;

/**
 * Balance reply (get_user_fund).
 */
public class UserFundBean {

    private int errcode;
    private DataBean data;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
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
