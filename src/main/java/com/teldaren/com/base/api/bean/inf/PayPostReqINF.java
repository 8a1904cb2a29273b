/*
 * Retrofit service for payment: placing orders at /pay/order and fetching the user's fund data
 * from /lobby/profile.
 */
package com.teldaren.com.base.api.bean.inf;

import com.teldaren.com.base.api.bean.PayOrderReq;
import com.teldaren.com.base.api.bean.UserFundReq;
import com.teldaren.com.ui.mine.bean.PayOrderBean;
import com.teldaren.com.ui.mine.bean.UserFundBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PayPostReqINF {

    @POST("/pay/order")
    Observable<PayOrderBean> postLoginReq(@Body PayOrderReq body);

    @POST("/lobby/profile")
    Observable<UserFundBean> postUserFundReq(@Body UserFundReq body);

    /**
     * Same /pay/order path as postLoginReq, but the caller builds the RequestBody and so controls
     * the encoded fields; both map the reply to PayOrderBean.
     */
    @POST("/pay/order")
    Observable<PayOrderBean> postBuyVipReq(@Body RequestBody body);

}
