/*
 * Declares Retrofit POST calls for account, profile, wallet, payment, call-state and blacklist
 * requests. Each takes its whole body from a RequestBody the caller builds and takes its path from
 * Urls. The return type sets how much decoding Retrofit does: NetResponse and
 * NetResponseWithData<T> are converted into those beans, while ResponseBody and String results
 * leave parsing to the caller. Each returned Observable is cold: no request goes out until it is
 * subscribed, and every new subscription sends the request again.
 */
package com.teldaren.com.base.api.user;

import com.teldaren.com.base.api.bean.NetResponse;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.bean.response.CheckSmsRes;
import com.teldaren.com.base.api.bean.response.LoginRes;
import com.teldaren.com.base.api.user.request.BaseBean;
import com.teldaren.com.ui.mine.bean.AddOrCancelFocusBean;
import com.teldaren.com.ui.mine.bean.LanguageBean;
import com.teldaren.com.ui.mine.bean.SearchBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserService {

    /**
     * The reply is decoded as a NetResponseWithData envelope whose data is a CheckSmsRes. Any
     * field added to CheckSmsRes changes how this reply is read.
     */
    @POST(Urls.URL_GET_SMSCODE)
    Observable<NetResponseWithData<CheckSmsRes>> getSmsCode(@Body RequestBody parameter);

    /**
     * This call and postREGReq both decode to NetResponseWithData<LoginRes>, so a change to
     * LoginRes affects how both the login reply and the registration reply are read.
     */
    @POST(Urls.URL_LOGIN)
    Observable<NetResponseWithData<LoginRes>> postLoginReq(@Body RequestBody parameter);

    /**
     * URL_JPUSH holds the profile path, so this call, postFocsReq and submitUserInfo all post to
     * one endpoint. Only the body the caller builds and the declared response type tell them
     * apart.
     */
    @POST(Urls.URL_JPUSH)
    Observable<NetResponseWithData<BaseBean>> postJPushInfo(@Body RequestBody parameter);

    /**
     * Uses the same profile path as submitUserInfo, which reads the reply only as a bare
     * NetResponse. This call also maps the data part into AddOrCancelFocusBean.
     */
    @POST(Urls.URL_PROFILE)
    Observable<NetResponseWithData<AddOrCancelFocusBean>> postFocsReq(@Body RequestBody parameter);

    //修改个人资料、通话价格
    @POST(Urls.URL_PROFILE)
    Observable<NetResponse> submitUserInfo(@Body RequestBody parameter);

    //绑定手机号码
    @POST(Urls.URL_BINDPHONE)
    Observable<NetResponse> bindPhone(@Body RequestBody parameter);

    //注册
    @POST(Urls.URL_REGISTER)
    Observable<NetResponseWithData<LoginRes>> postREGReq(@Body RequestBody parameter);

    //修改密码
    @POST(Urls.URL_CHANGEPWD)
    Observable<NetResponseWithData<BaseBean>> changePwd(@Body RequestBody parameter);

    //用户忘记密码，重置
    @POST(Urls.URL_RESET)
    Observable<NetResponseWithData<BaseBean>> resetPwd(@Body RequestBody parameter);

    //获取用语言
    @POST(Urls.URL_GET_LANGUAGE)
    Observable<NetResponseWithData<LanguageBean>> getLanguage(@Body RequestBody parameter);

    //设置用语言
    @POST(Urls.URL_GET_LANGUAGE)
    Observable<NetResponse> setLanguage(@Body RequestBody parameter);

    //搜索用户
    @POST(Urls.URL_SEARCHUSER)
    Observable<NetResponseWithData<List<SearchBean>>> gteSearchUsreList(@Body RequestBody parameter);

    //移除黑名单
    @POST(Urls.URL_REMOVE_BLACK_LIST)
    Observable<NetResponse> removeBlackList(@Body RequestBody parameter);

    //红包提现
    @POST(Urls.URL_CASH_WITHDRAW)
    Observable<ResponseBody> cashWithdraw(@Body RequestBody parameter);

    //兑换金币为钻石配置
    @POST(Urls.URL_GET_EXCHANGE_CONFIG)
    Observable<ResponseBody> getExchangeConfig(@Body RequestBody parameter);

    //请求兑换给定金币
    @POST(Urls.URL_GET_EXCHANGE_GOLD)
    Observable<ResponseBody> doExchange(@Body RequestBody parameter);

    //获取收益信息
    @POST(Urls.URL_GET_MY_INCOME)
    Observable<ResponseBody> getMyIncomeData(@Body RequestBody parameter);

    //获取提现账号信息
    @POST(Urls.URL_GET_WITHDRAW_ACCOUNT)
    Observable<ResponseBody> getWithdrawAccountMsg(@Body RequestBody parameter);

    /**
     * Like the other ResponseBody methods, this hands back the raw body. The subscriber must read
     * or close it so that OkHttp can release the connection.
     */
    @POST(Urls.URL_SET_CASH_WITHDRAW_ACCOUNT)
    Observable<ResponseBody> setWithdrawAccount(@Body RequestBody parameter);

    //上报位置信息
    @POST(Urls.URL_GOOGLE_MAP_RECEIPT)
    Observable<String> googlemap(@Body RequestBody parameter);

    //开始上报位置信息
    @POST(Urls.URL_AUTH_LOCATION)
    Observable<String> uploadLocation(@Body RequestBody parameter);

    //google 支付 发送服务器验证
    @POST(Urls.URL_GOOGLE_PAY_RECEIPT)
    Observable<String> googleRecript(@Body RequestBody parameter);

    //获取用户在不同场景的 通话状态
    @POST(Urls.URL_GET_CALL_STATE)
    Observable<ResponseBody> getCallState(@Body RequestBody parameter);

    //修改通话中的 某些用户状态
    @POST(Urls.URL_MODIFY_CALL_STATE)
    Observable<ResponseBody> modifyCallState(@Body RequestBody parameter);

    //支付 下单
    @POST(Urls.URL_GOOGLE_PAY)
    Observable<String> googleOrder(@Body RequestBody parameter);

    //获取 视频 语音通话 价格配置
    @POST(Urls.URL_1V1PRICE_CONFIG)
    Observable<String> getPriceConfig(@Body RequestBody parameter);

    //获取 收礼墙 数据
    @POST(Urls.URL_GET_USER_GIFT)
    Observable<ResponseBody> getUserGiftWall(@Body RequestBody parameter);

    //删除相册 图片
    @POST(Urls.URL_DELETE_ALBUM)
    Observable<ResponseBody> deleteAlbum(@Body RequestBody parameter);

    //获取 黑名单列表
    @POST(Urls.URL_GET_BLACK_LIST)
    Observable<ResponseBody> getBlackList(@Body RequestBody parameter);

    //添加黑名单
    @POST(Urls.URL_REMOVE_BLACK_LIST)
    Observable<NetResponse> addBlackList(@Body RequestBody parameter);

    //获取钱包流水
    @POST(Urls.URL_GET_COIN_LOG)
    Observable<ResponseBody> getCoinLog(@Body RequestBody parameter);

    //获取任务列表
    @POST(Urls.URL_GET_TASK_LIST)
    Observable<ResponseBody> getTaskList(@Body RequestBody parameter);

    //获取提现现金的配置信息
    @POST(Urls.URL_GET_CASH_WITHDRAW_CFG)
    Observable<ResponseBody> getCashWithdrawConfig(@Body RequestBody parameter);

    //获取提现记录
    @POST(Urls.URL_GET_CASH_WITHDRAW_RECORD)
    Observable<ResponseBody> getCashWithdrawRecord(@Body RequestBody parameter);
}
