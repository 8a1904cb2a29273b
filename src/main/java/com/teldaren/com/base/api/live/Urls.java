/*
 * Mixes host-root paths, slash-less relative paths and full H5 page links built from the
 * configured H5 base.
 */
package com.teldaren.com.base.api.live;

import com.teldaren.com.common.config.UserConfig;

public interface Urls {
    String URL_GET_AUDIT_STATE = "/lobby/live";
    String URL_LIVE_STATE = "/lobby/config";
    String URL_ANCHOR_COMMIT_AUDIT = "/lobby/com";
    /**
     * Has no leading slash, so it reaches a different place than URL_GET_AUDIT_STATE unless the
     * base URL has no path.
     */
    String URL_ROOM_RANKING = "lobby/live";
    String URL_ALIPAY_CERTIFICATE_QUERY = "lobby/user_certify_query";
    String URL_ALIPAY_CERTIFICATE = "lobby/user_certify";
    String URL_STS_INFO = "lobby/sts_info";
    /**
     * A full URL ending in a slash, so a key appended to it needs no separator.
     */
    String URL_ALI_OSS_PRE = "http://audio-storage.example/";
    String URL_REPORT_CONFIG = "/lobby/config";
    String URL_REPORT = "/lobby/profile";
    String URL_PKCONTUBUTE_LIST = "pk/contribute_board";
    String URL_PK_SEARCH = "pk/search_pk";
    String URL_PK_RECOMMEND = "pk/pk_recommend";
    String URL_PK_RECODE = "pk/pk_record";
    String URL_PORED_REQ = "lobby/get_period_cfg";
    String URL_PORED_LIST = "lobby/charm_top100";
    String URL_BACK_PACK_EGG_AWADE = "lucky/get_bag";
    String URL_CHARM_POS = "lobby/get_charm_pos";

    /******************************* h5链接 *******************************/

    String H5_BASE_URL = UserConfig.getInstance().getH5Url();

    /**
     * H5_BASE_URL and the links built from it are not compile-time constants. They are computed
     * once when this interface initializes, so a later change to UserConfig's H5 url is not seen
     * here.
     */
    String URL_PKEXPLAIN = H5_BASE_URL + "/share/oyeh5/pkExplain.html";

    String URL_GOODS_RECORD = "/store/record";
    String URL_CHARM_LIST = H5_BASE_URL + "/share/oyeh5/charmList.html";

    String URL_CHARM_LIST_COPY = H5_BASE_URL + "/share/oyeh5/charmListCopy.html";
}
