/*
 * Request parameters that hold only an int call id, which defaults to 0, with no parcelling code
 * of their own.
 */
package com.teldaren.com.base.api.call.reqparams;

import com.teldaren.com.network.retrofit.RequestParams;

public class DelCallRecordParams extends RequestParams{
    private int callId;

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }
}
