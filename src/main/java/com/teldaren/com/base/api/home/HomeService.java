/*
 * Declares a Retrofit service in which each method is a POST that carries a caller-built
 * RequestBody and returns an RxJava Observable of the reply. Paths come from this package's Urls,
 * and many methods share one path, so for those calls the body alone tells the server which
 * operation is wanted. Replies come back in three forms: a raw String the caller parses, a bare
 * NetResponse status, or NetResponseWithData wrapping a bean or list.
 */
package com.teldaren.com.base.api.home;

import com.teldaren.com.base.api.bean.NetResponse;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.bean.SplashAdModel;
import com.teldaren.com.base.api.bean.TeenagerModeModel;
import com.teldaren.com.base.api.bean.TeenagerOpenModel;
import com.teldaren.com.base.api.user.request.BaseBean;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.common.bean.DailySignDataBean;
import com.teldaren.com.ui.common.bean.UpdateBean;
import com.teldaren.com.ui.livingroom.bean.FamilyListBean;
import com.teldaren.com.ui.mine.bean.BackpackListBean;
import com.teldaren.com.ui.mine.bean.SearchBean;
import com.teldaren.com.ui.mine.bean.StoreListBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HomeService {
    /**
     * Shares the /lobby/config path with checkUpdate, getBannerList, getGiftList and
     * getBaseConfig, and only its body tells it apart from them.
     */
    @POST(Urls.URL_APP_CONFIG_ACTIVE)
    Observable<String> activeApp(@Body RequestBody body);

    @POST(Urls.URL_GET_STORE_INFO)
    Observable<NetResponseWithData<List<StoreListBean>>> getStoreInfo(@Body RequestBody request);

    @POST(Urls.URL_UPDATE)
    Observable<NetResponseWithData<UpdateBean>> checkUpdate(@Body RequestBody body);


    @POST(Urls.URL_GET_SHAREID)
    Observable<String> getShareId(@Body RequestBody body);

    /**
     * URL_PAY_RECORD equals URL_FOLLOW, so this posts to the same profile path as the follow calls
     * below.
     */
    @POST(Urls.URL_PAY_RECORD)
    Observable<String> getPayRecord(@Body RequestBody body);

    @POST(Urls.URL_FOLLOW)
    Observable<NetResponse> followOrCancel(@Body RequestBody body);

    /**
     * Uses the same path as followOrCancel, but the reply stays a raw String for the caller to
     * parse.
     */
    @POST(Urls.URL_FOLLOW)
    Observable<String> getFollowRecommend(@Body RequestBody body);
    @POST(Urls.URL_LIKE)
    Observable<NetResponse> likes(@Body RequestBody body);

    /**
     * createChatRoom, getRoomInfo, getRoomInfoStr, getFamilyList and getChatListDetail all post to
     * URL_ONE2ONE and differ only in body and reply type.
     */
    @POST(Urls.URL_ONE2ONE)
    Observable<String> createChatRoom(@Body RequestBody body);

    @POST(Urls.URL_ONE2ONE)
    Observable<NetResponseWithData<ChatListBean>> getRoomInfo(@Body RequestBody body);

    /**
     * Takes the same request as getRoomInfo but returns the unparsed String instead of the
     * ChatListBean mapping.
     */
    @POST(Urls.URL_ONE2ONE)
    Observable<String> getRoomInfoStr(@Body RequestBody body);


    @POST(Urls.URL_GET_BANNER_LIST)
    Observable<String> getBannerList(@Body RequestBody body);

    @POST(Urls.URL_GET_GIFT_LIST)
    Observable<String> getGiftList(@Body RequestBody body);

    @POST(Urls.URL_GET_BASE_CONFIG)
    Observable<String> getBaseConfig(@Body RequestBody body);

    /**
     * The reply maps straight onto FamilyListBean, not onto a NetResponseWithData wrapper.
     */
    @POST(Urls.URL_ONE2ONE)
    Observable<FamilyListBean> getFamilyList(@Body RequestBody body);

    @POST(Urls.URL_ONE2ONE)
    Observable<NetResponseWithData<List<ChatListBean>>> getChatListDetail(@Body RequestBody body);

    @POST(Urls.URL_STAR_DAILY_BONUS_INFO)
    Observable<NetResponseWithData<DailySignDataBean>> getDailySignBonus(@Body RequestBody body);

    /**
     * This is a raw NetResponseWithData with no type argument, so its data has no compile-time
     * type.
     */
    @POST(Urls.URL_STAR_DAILY_SIGN)
    Observable<NetResponseWithData> dailySign(@Body RequestBody body);


    @POST(Urls.URL_GET_STORE_ORDER)
    Observable<String> getStoreOrder(@Body RequestBody body);

    @POST(Urls.URL_GET_STORE_ORDER_PAY)
    Observable<String> payStoreOrder(@Body RequestBody body);

    @POST(Urls.URL_FROZEN)
    Observable<NetResponse> banUser(@Body RequestBody body);


    /*************************** 背包 ***************************/
    @POST(Urls.URL_GET_BACKPACK)
    Observable<NetResponseWithData<List<BackpackListBean>>> getRiderList(@Body RequestBody body);

    /**
     * Posts to the store set_inuse path, and only a NetResponse status comes back.
     */
    @POST(Urls.URL_INUSE_RIDER)
    Observable<NetResponse> setInuseitem(@Body RequestBody body);


    /*************************** 青少年模式 ***************************/
    @POST(Urls.URL_SPLASH_AD)
    Observable<NetResponseWithData<SplashAdModel>> fetchSplashAd(@Body RequestBody body);

    /**
     * Each teenager-mode call has its own auth path, unlike the shared-path calls above.
     */
    @POST(Urls.URL_IS_OPEN_TEENAGER_MODE)
    Observable<NetResponseWithData<TeenagerModeModel>> fetchIsOpenTeenagerMode(@Body RequestBody body);

    @POST(Urls.URL_OPEN_YOUNGMOD)
    Observable<NetResponseWithData<TeenagerOpenModel>> openTeenagerMode(@Body RequestBody body);

    @POST(Urls.URL_SET_YOUNGMOD_PWD)
    Observable<NetResponse> setTeenagerModePassword(@Body RequestBody body);

    /**
     * getSearchRecommend, getRecentSearch and setRecentSearch all post to the profile path; the
     * two readers share one reply type, and the writer gets a BaseBean.
     */
    @POST(Urls.URL_SEARCH_RECOMMEND)
    Observable<NetResponseWithData<List<SearchBean>>> getSearchRecommend(@Body RequestBody body);

    @POST(Urls.URL_SEARCH_RECOMMEND)
    Observable<NetResponseWithData<List<SearchBean>>> getRecentSearch(@Body RequestBody body);

    @POST(Urls.URL_SEARCH_RECOMMEND)
    Observable<BaseBean> setRecentSearch(@Body RequestBody body);
}
