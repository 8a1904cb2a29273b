/*
 * Retrofit service posting a TokenLoginReq to /lobby/login and parsing the reply as LoginRes,
 * emitted as an RxJava Observable.
 */
package com.teldaren.com.base.api.bean.inf;

import com.teldaren.com.base.api.bean.response.LoginRes;
import com.teldaren.com.base.api.user.request.TokenLoginReq;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TokenLoginReqINF {

    @POST("/lobby/login")
    Observable<LoginRes> postLoginReq(@Body TokenLoginReq body);
}
