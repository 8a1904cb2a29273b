/*
 * Carries an anchor uid and a room id, both long, on top of RequestParams.
 */
package com.teldaren.com.base.api.home.params;

import com.teldaren.com.network.retrofit.RequestParams;

public class GetShareIdParams extends RequestParams {
    /**
     * The snake_case field and accessor names are kept as they stand.
     */
    private long anchor_uid;
    private long rid;

    public long getAnchor_uid() {
        return anchor_uid;
    }

    public void setAnchor_uid(long anchor_uid) {
        this.anchor_uid = anchor_uid;
    }

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }
}
