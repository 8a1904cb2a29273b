/*
 * Two-part request: the common base header plus a SetMsgReadReq body, whose sample req names a
 * session by session_id and carries a code.
 */
package com.teldaren.com.base.api.bean;

public class ImSessionRDReq {

    /**
     * base : {"type":22000,"uid":50504,"token":"<token>"}
     * req : {"code":255,"session_id":"a_cinntioqmdKH1VB6bp"}
     */

    private CommonMessageReq base;
    private SetMsgReadReq req;

    public CommonMessageReq getBase() {
        return base;
    }

    public void setBase(CommonMessageReq base) {
        this.base = base;
    }

    public SetMsgReadReq getReq() {
        return req;
    }

    public void setReq(SetMsgReadReq req) {
        this.req = req;
    }



}
