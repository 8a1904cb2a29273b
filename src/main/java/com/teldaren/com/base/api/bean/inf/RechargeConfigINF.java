/*
 * Retrofit service that posts a caller-built RequestBody to /lobby/config and maps the reply to
 * RechargeCfgListBean.
 */
package com.teldaren.com.base.api.bean.inf;

import com.teldaren.com.ui.mine.bean.RechargeCfgListBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RechargeConfigINF {

    @POST("/lobby/config")
    Observable<RechargeCfgListBean> postLoginReq(@Body RequestBody body);
}
