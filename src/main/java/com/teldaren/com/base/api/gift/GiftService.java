/*
 * Retrofit interface for the gift endpoints: each call POSTs a RequestBody the caller has already
 * built and emits the parsed reply, a GiftListBean or GiftSendBean, through an RxJava Observable.
 */
package com.teldaren.com.base.api.gift;

import com.teldaren.com.base.api.gift.entity.GiftListBean;
import com.teldaren.com.base.api.gift.entity.GiftSendBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GiftService {
    @POST(Urls.URL_GIFT_LIST)
    Observable<GiftListBean> getGiftList(@Body RequestBody requestBody);

    @POST(Urls.URL_GIFT_SEND)
    Observable<GiftSendBean> sendGift(@Body RequestBody requestBody);
}
