/*
 * Declares a Retrofit service of POST calls, each sending a caller-built RequestBody and returning
 * an RxJava Observable. Paths come from the live package's Urls, except for three written as
 * literals. Paths with a leading slash resolve from the host root, and those without resolve
 * against the base URL's own path. So with a base URL whose path is api/, "lobby/live" reaches
 * api/lobby/live while "/lobby/live" skips api/. Methods typed ResponseBody pass the raw OkHttp
 * body to the subscriber, which has to read and close it.
 */
package com.teldaren.com.base.api.live;

import com.teldaren.com.base.api.bean.LiveLimitBean;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.user.request.BaseBean;
import com.teldaren.com.ui.certification.model.LiveCertificationModel;
import com.teldaren.com.ui.certification.model.LiveCertificationResultModel;
import com.teldaren.com.ui.livingroom.bean.CheckStateResBean;
import com.teldaren.com.ui.livingroom.bean.GameBean;
import com.teldaren.com.ui.livingroom.bean.RankListResBean;
import com.teldaren.com.ui.livingroom.bean.ReportConfigBean;
import com.teldaren.com.ui.livingroom.bean.STSInfoBean;
import com.teldaren.com.ui.mine.bean.StoreRecordBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LivingService {
    /**
     * 支付宝实名认证
     *
     * @return
     */
    @POST(Urls.URL_ALIPAY_CERTIFICATE)
    Observable<NetResponseWithData<LiveCertificationModel>> alipayCertificate(@Body RequestBody body);

    /**
     * 获取房间排行榜数据
     *
     * @param request
     * @return
     */
    @POST(Urls.URL_ROOM_RANKING)
    Observable<RankListResBean> getRankList(@Body RequestBody request);

    /**
     * 获取主播审核状态
     *
     * @param request
     * @return
     */
    @POST(Urls.URL_GET_AUDIT_STATE)
    Observable<NetResponseWithData<CheckStateResBean>> getAuditState(@Body RequestBody request);

    /**
     * 提交主播认证
     *
     * @param request
     * @return
     */
    @POST(Urls.URL_ANCHOR_COMMIT_AUDIT)
    Observable<NetResponseWithData<CheckStateResBean>> anchorCommitAudit(@Body RequestBody request);

    /**
     * 获取房间对应的游戏列表
     *
     * @param request
     * @return
     */
    @POST("/lobby/config")
    Observable<NetResponseWithData<List<GameBean>>> getGameList(@Body RequestBody request);

    /**
     * URL_REPORT is the same profile path that HomeService uses for its follow calls; the reply
     * maps to BaseBean.
     */
    @POST(Urls.URL_REPORT)
    Observable<BaseBean> commitReport(@Body RequestBody request);


    /**
     * 获取游戏状态
     *
     * @param request
     * @return
     */
    @POST("superwinner/getGameState")
    Observable<NetResponseWithData<java.lang.Integer>> getGameState(@Body RequestBody request);

    /**
     * 获取直播状态
     *
     * @param request
     * @return
     */
    @POST(Urls.URL_LIVE_STATE)
    Observable<String> getLivingStatus(@Body RequestBody request);


    /**
     * 获取STS信息
     *
     * @param request
     * @return
     */
    @POST(Urls.URL_STS_INFO)
    Observable<NetResponseWithData<STSInfoBean>> queryStsInfo(@Body RequestBody request);

    /**
     * 支付宝实名认证结果查询
     *
     * @param request
     * @return
     */
    @POST(Urls.URL_ALIPAY_CERTIFICATE_QUERY)
    Observable<NetResponseWithData<LiveCertificationResultModel>> queryAlipayCertificate(@Body RequestBody request);


    /**
     * 获取直播限制
     *
     * @param request
     * @return
     */
    @POST("/lobby/config")
    Observable<LiveLimitBean> getLivingLimit(@Body RequestBody request);

    /**
     * PKCONTUBUTE_LIST
     *
     * @param request
     * @return
     */
    @POST(Urls.URL_PKCONTUBUTE_LIST)
    Observable<ResponseBody> getPKContubuteList(@Body RequestBody request);


    /**
     * Returns a raw ResponseBody like the PK and charm calls, so parsing and closing fall to the
     * subscriber.
     */
    @POST(Urls.URL_PORED_REQ)
    Observable<ResponseBody> getPeriodCfg(@Body RequestBody request);


    @POST(Urls.URL_PORED_LIST)
    Observable<ResponseBody> getPeriodRankList(@Body RequestBody request);


    /**
     * A relative path under lucky/, resolved against the base URL's path.
     */
    @POST(Urls.URL_BACK_PACK_EGG_AWADE)
    Observable<ResponseBody> getBackPackEggAwade(@Body RequestBody request);

    /**
     * PK
     *
     * @param request
     * @return
     */
    @POST(Urls.URL_PK_SEARCH)
    Observable<ResponseBody> pkSearch(@Body RequestBody request);


    /**
     * pkSearch, pkRecommend and pkRecode all sit under the relative pk/ prefix.
     */
    @POST(Urls.URL_PK_RECOMMEND)
    Observable<ResponseBody> pkRecommend(@Body RequestBody request);


    @POST(Urls.URL_PK_RECODE)
    Observable<ResponseBody> pkRecode(@Body RequestBody request);


    @POST(Urls.URL_CHARM_POS)
    Observable<ResponseBody> getCharmPos(@Body RequestBody request);


    /**
     * URL_GOODS_RECORD is a plain path, even though it is declared among the H5 links in Urls.
     */
    @POST(Urls.URL_GOODS_RECORD)
    Observable<NetResponseWithData<List<StoreRecordBean>>> getStoreRecord(@Body RequestBody request);

    /**
     * Posts to /lobby/config and maps the reply straight onto ReportConfigBean, without the
     * NetResponseWithData wrapper.
     */
    @POST(Urls.URL_REPORT_CONFIG)
    Observable<ReportConfigBean> getReportConfit(@Body RequestBody request);

}
