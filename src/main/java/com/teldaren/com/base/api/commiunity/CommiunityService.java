/*
 * Retrofit interface that POSTs a caller-built raw request body to the invite or answer path and
 * hands back the reply as an RxJava Observable of NetResponse.
 */
package com.teldaren.com.base.api.commiunity;

import com.teldaren.com.base.api.bean.NetResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CommiunityService {
    @POST(Urls.URL_COMMIUNITY_INVITE_ANSWER)
    Observable<NetResponse> invite(@Body RequestBody requestBody);

    @POST(Urls.URL_COMMIUNITY_POST_ANSWER)
    Observable<NetResponse> answer(@Body RequestBody requestBody);
}
