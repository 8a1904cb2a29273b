/*
 * Retrofit service that POSTs a caller-built RequestBody to /auth/reg and parses the reply as
 * LoginRes, like the login calls.
 */
package com.teldaren.com.base.api.bean.inf;

import com.teldaren.com.base.api.bean.response.LoginRes;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RegisterGetReq {

    @POST("/auth/reg")
    Observable<LoginRes> postLoginReq(@Body RequestBody body);
}
