/*
 * Collects the endpoint paths that the Retrofit service interfaces pass to @POST, plus one full
 * avatar-upload address built from the base URL. As interface fields they are implicitly public
 * static final. Any field used inside an annotation must stay a compile-time constant.
 */
package com.teldaren.com.base.api.user;

import com.teldaren.com.network.retrofit.RetrofitManager;

public interface Urls {

    String URL_GET_SMSCODE = "/auth/send_code";
    String URL_LOGIN = "/auth/login_by_user_info";
    String URL_BINDPHONE = "/auth/bind";
    String URL_REGISTER = "/auth/reg";
    String URL_CHANGEPWD = "/auth/change_pwd";
    String URL_RESET = "/auth/reset_pwd";
    String URL_PROFILE = "/lobby/profile";
    String URL_UPLOADIMG = "/lobby/upload_avatar";
    /**
     * Joins the base URL and the avatar path into one complete address, for callers that send the
     * request without a Retrofit annotation resolving a relative path.
     */
    String URL_UPLOADIMG_FULL = RetrofitManager.BASE_URL + URL_UPLOADIMG;


    String URL_UPLOAD_IDCARD = "/lobby/upload_id_photo";

    /**
     * URL_JPUSH, URL_GET_LANGUAGE and URL_SEARCHUSER hold the same path as URL_PROFILE, so
     * requests through any of them reach one endpoint. Changing one of these values moves only the
     * calls bound to that constant.
     */
    String URL_JPUSH = "/lobby/profile";
    String URL_GET_LANGUAGE = "/lobby/profile";
    String URL_SEARCHUSER = "/lobby/profile";
    String URL_REMOVE_BLACK_LIST = "lobby/profile";

    /*红包提现*/
    String URL_CASH_WITHDRAW = "nua/cash_withdraw";
    /*获取提现收益*/
    String URL_GET_MY_INCOME = "nua/get_reward";
    /*获取兑换配置*/
    String URL_GET_EXCHANGE_CONFIG = "/nua/gold_to_diamonds_cfg";
    /*请求兑换*/
    String URL_GET_EXCHANGE_GOLD = "/nua/gold_to_diamonds";
    /*获取提现账号信息*/
    String URL_GET_WITHDRAW_ACCOUNT = "nua/get_cash_withdraw_account";
    /*设置提现账号信息*/
    String URL_SET_CASH_WITHDRAW_ACCOUNT = "nua/set_cash_withdraw_account";
    String URL_GET_CASH_WITHDRAW_RECORD = "nua/get_cash_withdraw_record";
    String URL_GET_CASH_WITHDRAW_CFG = "nua/get_cash_withdraw_cfg";

    //上传位置信息
    String URL_GOOGLE_MAP_RECEIPT = "/auth/location";
    //google 支付校验
    String URL_GOOGLE_PAY_RECEIPT = "/pay/google_receipt";
    //获取用户在不同场景的 通话状态
    String URL_GET_CALL_STATE = "call/get_call_state";
    //修改通话中的 某些用户状态
    String URL_MODIFY_CALL_STATE = "call/modify_call_state";
    //支付 下单
    String URL_GOOGLE_PAY = "/pay/order";

    String URL_1V1PRICE_CONFIG = "/lobby/config";

    //礼物墙 URL
    String URL_GET_USER_GIFT = "lobby/user_gift_stats";
    //相册 删除 图片
    String URL_DELETE_ALBUM = "lobby/album_delete";
    //获取黑名单
    String URL_GET_BLACK_LIST = "lobby/get_black_user_info_list";
    //获取钱包流水
    String URL_GET_COIN_LOG = "nua/get_coin_log";
    //获取任务
    String URL_GET_TASK_LIST = "nua/mission";
    //上报位置信息
    String URL_AUTH_LOCATION = "/auth/location";
}
