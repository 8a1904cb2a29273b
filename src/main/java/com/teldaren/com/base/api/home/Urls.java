/*
 * Holds HomeService's request paths as interface constants, which Java makes public static final
 * compile-time strings usable inside annotations. Every path starts with a slash, so Retrofit
 * resolves it from the host root.
 */
package com.teldaren.com.base.api.home;

public interface Urls {

    /**
     * Five names map to this one config path, and requests to them are told apart only by body.
     */
    String URL_GET_BASE_CONFIG = "/lobby/config";
    String URL_GET_BANNER_LIST = "/lobby/config";
    String URL_GET_GIFT_LIST = "/lobby/config";
    String URL_APP_CONFIG_ACTIVE = "/lobby/config";
    String URL_UPDATE = "/lobby/config";
    String URL_FROZEN = "/lobby/frozen";
    // 建造房间
    String URL_ONE2ONE = "/lobby/live";
    /**
     * URL_CREATE_ROOM and URL_GETROOM_INFO hold the same path as URL_ONE2ONE.
     */
    String URL_CREATE_ROOM = "/lobby/live";

    //signin 签到
    String URL_STAR_DAILY_BONUS_INFO = "/lobby/daily_bonus_info";
    String URL_STAR_DAILY_SIGN = "/lobby/get_daily_bonus";
    String URL_GETROOM_INFO = "/lobby/live";
    //  请求用户信息 获取关注列表 添加删除关注
    String URL_FOLLOW = "/lobby/profile";
    String URL_GET_SHAREID = "/lobby/share_get_share_url";
    String URL_HOT_POST_DETAIL = "/lobby/get_posts";
    String URL_LIKE = "/lobby/posts_likes";
    String URL_GIFT_SEND = "/lobby/posts_rewards";

    // 请求支付记录列表
    String URL_PAY_RECORD = "/lobby/profile";

    String URL_STAR_HOT_POST_LIST = "/lobby/get_top_posts";

    String URL_STAR_HOT_QUESTION_LIST = "/lobby/hot_question_list";

    /**
     * Same path as URL_FOLLOW and URL_PAY_RECORD.
     */
    String URL_SEARCH_RECOMMEND = "/lobby/profile";

    String URL_STAR_FORTUNE = "/lobby/horo";

    String URL_GET_STORE_INFO = "/store/prod_info";
    String URL_GET_STORE_ORDER = "/store/order";
    String URL_GET_STORE_ORDER_PAY = "/store/pay";

    // 背包
    String URL_GET_BACKPACK = "/store/get_knapsack";
    String URL_INUSE_RIDER = "/store/set_inuse";

    //青少年模式
    String URL_SPLASH_AD = "/auth/get_advertise_cfg";
    /**
     * The teenager-mode and splash paths sit under /auth rather than /lobby.
     */
    String URL_IS_OPEN_TEENAGER_MODE = "/auth/is_open_youngmod";
    String URL_OPEN_YOUNGMOD = "/auth/open_youngmod";
    String URL_SET_YOUNGMOD_PWD = "/auth/set_youngmod_pwd";
}
