/*
 * Retrofit service for the calling feature, covering placing and checking calls, call messages,
 * video tokens, heartbeats, unanswered calls, profiles, call records and user recommendations.
 * Most paths come from the package-private Urls constants; the last three are written inline.
 * Every method takes a RequestBody built by the caller. Most replies are wrapped in
 * NetResponseWithData with a typed payload, while some return a plain NetResponse or a bean
 * directly.
 */
package com.teldaren.com.base.api.call;

import com.teldaren.com.base.api.bean.NetResponse;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.call.entity.CallBean;
import com.teldaren.com.base.api.call.entity.CallDetailBean;
import com.teldaren.com.base.api.call.entity.CheckCallBean;
import com.teldaren.com.base.api.call.entity.HeartbeatBean;
import com.teldaren.com.base.api.call.entity.UserBaseInfoBean;
import com.teldaren.com.ui.mine.bean.CallRecordBean;
import com.teldaren.com.ui.mine.bean.UserInfoBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CallService {

    @POST(Urls.URL_CALL)
    Observable<NetResponseWithData<CallBean>> call(@Body RequestBody body);

    @POST(Urls.URL_CHECK_CALL)
    Observable<NetResponseWithData<CheckCallBean>> checkCall(@Body RequestBody body);

    @POST(Urls.URL_DELIVER_MSG)
    Observable<NetResponseWithData<CallBean>> deliverMsg(@Body RequestBody body);

    @POST(Urls.URL_GET_VIDEO_TOKEN)
    Observable<NetResponseWithData<String>> getVideoToken(@Body RequestBody body);

    /**
     * Unlike most calls here, the reply is a HeartbeatBean itself, not a NetResponseWithData
     * wrapper.
     */
    @POST(Urls.URL_HEARTBEAT)
    Observable<HeartbeatBean> heartbeat(@Body RequestBody body);

    /**
     * Only the plain NetResponse status comes back, with no payload; exposureUsers works the same
     * way.
     */
    @POST(Urls.URL_NO_ANSWER)
    Observable<NetResponse> noAnswer(@Body RequestBody body);

    @POST(Urls.URL_GET_USER_BASE_INFO)
    Observable<NetResponseWithData<UserBaseInfoBean>> getUserBaseInfo(@Body RequestBody body);

    /**
     * The payload is a list of CallRecordBean entries, one per record.
     */
    @POST(Urls.URL_CALL_RECORD)
    Observable<NetResponseWithData<List<CallRecordBean>>> getCallRecord(@Body RequestBody body);

    @POST(Urls.URL_GET_CALL_DETAIL)
    Observable<NetResponseWithData<CallDetailBean>> getCallDetail(@Body RequestBody body);

    @POST(Urls.URL_USER_EXPOSURE)
    Observable<NetResponse> exposureUsers(@Body RequestBody body);

    @POST(Urls.URL_USER_RECOMMEND)
    Observable<NetResponseWithData<List<UserInfoBean.DataBean>>> getRecommendUsers(@Body RequestBody body);

    /**
     * Uses the raw NetResponseWithData type, so no payload type is declared for this reply;
     * delCall does the same.
     */
    @POST("/call/read_record")
    Observable<NetResponseWithData> getReadCall(@Body RequestBody body);

    /**
     * The payload is a single Integer.
     */
    @POST("/call/get_red_cnt")
    Observable<NetResponseWithData<Integer>> getUnreadCall(@Body RequestBody body);

    @POST("/call/remove_record")
    Observable<NetResponseWithData> delCall(@Body RequestBody body);

}
