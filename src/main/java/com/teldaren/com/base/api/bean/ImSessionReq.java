/*
 * Two-part request: the common base header plus a CommomMsgSessionReq body, whose sample req
 * carries a type and a code.
 */
package com.teldaren.com.base.api.bean;

public class ImSessionReq {

    /**
     * base : {"type":20004,"uid":50504,"token":"<token>"}
     * req : {"type":3,"code":255}
     */

    private CommonMessageReq base;
    private CommomMsgSessionReq req;

    public CommonMessageReq getBase() {
        return base;
    }

    public void setBase(CommonMessageReq base) {
        this.base = base;
    }

    public CommomMsgSessionReq getReq() {
        return req;
    }

    public void setReq(CommomMsgSessionReq req) {
        this.req = req;
    }



}
