/*
 * Retrofit service that POSTs a CheckSmsReq body to /auth/check and emits the reply, parsed as
 * CheckSmsRes, through an RxJava Observable.
 */
package com.teldaren.com.base.api.bean.inf;

import com.teldaren.com.base.api.bean.response.CheckSmsRes;
import com.teldaren.com.base.api.user.request.CheckSmsReq;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CheckSmsPostReqINF {

    @POST("/auth/check")
    Observable<CheckSmsRes> postLoginReq(@Body CheckSmsReq body);
}
