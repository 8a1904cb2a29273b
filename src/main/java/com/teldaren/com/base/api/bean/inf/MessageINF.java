/*
 * Retrofit service for the messaging endpoints; each call declares a String reply, so callers
 * parse the body themselves.
 */
package com.teldaren.com.base.api.bean.inf;

import com.teldaren.com.base.api.bean.ImSessionInfoReq;
import com.teldaren.com.base.api.bean.ImSessionRDReq;
import com.teldaren.com.base.api.bean.ImSessionReq;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MessageINF {

    /**
     * get_session and get_msg have no leading slash, so Retrofit resolves them relative to the
     * base URL's path, while the /im/... paths replace that path.
     */
    @POST("im/get_session")
    Observable<String> getMsgSession(@Body ImSessionInfoReq body);

    @POST("im/get_msg")
    Observable<String> postMsgReq(@Body ImSessionReq body);

    /**
     * setRead and delAllMsg share the ImSessionRDReq body type.
     */
    @POST("/im/set_read")
    Observable<String> setRead(@Body ImSessionRDReq body);

    @POST("/im/del_msg")
    Observable<String> delAllMsg(@Body ImSessionRDReq body);

}
