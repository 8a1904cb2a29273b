/*
 * Retrofit service posting a UserInfoReq to /lobby/profile and parsing the reply into
 * UserInfoBean, emitted through an RxJava Observable.
 */
package com.teldaren.com.base.api.bean.inf;

import com.teldaren.com.base.api.bean.UserInfoReq;
import com.teldaren.com.ui.mine.bean.UserInfoBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GetUserInfoPostReqINF {

    @POST("/lobby/profile")
    Observable<UserInfoBean> postLoginReq(@Body UserInfoReq body);
}
