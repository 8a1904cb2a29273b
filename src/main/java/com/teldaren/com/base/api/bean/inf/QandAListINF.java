/*
 * Retrofit service posting a QandAlistReq to /lobby/profile and parsing the reply as
 * QandAListBean, delivered through an RxJava Observable.
 */
package com.teldaren.com.base.api.bean.inf;

import com.teldaren.com.base.api.bean.QandAlistReq;
import com.teldaren.com.ui.mine.bean.QandAListBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface QandAListINF {

    @POST("/lobby/profile")
    Observable<QandAListBean> postLoginReq(@Body QandAlistReq body);
}
