/*
 * Retrofit service that POSTs a CommitPersonaReq to /lobby/profile and emits only the base
 * BaseResp reply as an RxJava Observable.
 */
package com.teldaren.com.base.api.bean.inf;

import com.teldaren.com.base.api.bean.BaseResp;
import com.teldaren.com.base.api.bean.CommitPersonaReq;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CommitPersonaDataReq {

    @POST("/lobby/profile")
    Observable<BaseResp> postLoginReq(@Body CommitPersonaReq body);
}
