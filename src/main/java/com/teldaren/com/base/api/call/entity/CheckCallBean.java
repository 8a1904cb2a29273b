/*
 * Plain holder for one int call status that defaults to 0, with no parcelling.
 */
package com.teldaren.com.base.api.call.entity;

public class CheckCallBean {

    private int callStatus;

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }
}
