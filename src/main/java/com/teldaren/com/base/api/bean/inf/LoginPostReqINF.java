/*
 * Retrofit service for the authentication calls: two ways to call /auth/login_by_user_info, plus
 * /auth/refresh_token and /auth/login.
 */
package com.teldaren.com.base.api.bean.inf;

import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.bean.response.LoginRes;
import com.teldaren.com.base.api.user.request.LoginReq;
import com.teldaren.com.ui.mine.bean.RefreshTokenBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginPostReqINF {

    /**
     * Returns the raw ResponseBody, so the caller reads and parses the reply text itself.
     */
    @POST("/auth/login_by_user_info")
    Observable<ResponseBody> postLoginStrReq(@Body LoginReq body);

    /**
     * Same path, but takes a caller-built RequestBody and lets the converter map the reply to
     * LoginRes.
     */
    @POST("/auth/login_by_user_info")
    Observable<LoginRes> postLoginReq(@Body RequestBody body);


    /**
     * The reply is wrapped in NetResponseWithData, whose payload is a RefreshTokenBean.DataBean.
     */
    @POST("/auth/refresh_token")
    Observable<NetResponseWithData<RefreshTokenBean.DataBean>> reFreshToken(@Body RequestBody body);

    @POST("/auth/login")
    Observable<LoginRes> postLoginReq2(@Body RequestBody body);
}
