/*
 * Two-part request: a common base header and a CommomSessionReq body, matching the base/req shape
 * in the sample below.
 */
package com.teldaren.com.base.api.bean;

public class ImSessionInfoReq {


    /**
     * base : {"type":5001,"uid":4020,"token":"<token>"}
     * req : {"room_id":4372,"room_id_str":"ch_4372"}
     */

    private CommonMessageReq base;
    private CommomSessionReq req;

    public CommonMessageReq getBase() {
        return base;
    }

    public void setBase(CommonMessageReq base) {
        this.base = base;
    }

    public CommomSessionReq getReq() {
        return req;
    }

    public void setReq(CommomSessionReq req) {
        this.req = req;
    }



}
