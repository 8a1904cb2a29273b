/*
 * Holds the full addresses of the app's H5 pages. Each address is one base path under the
 * configured H5 host with a page name appended.
 */
package com.teldaren.com.common.consts;

import com.teldaren.com.common.config.UserConfig;

/**
 * H5 页面地址, 基于 UserConfig 中的 H5 地址 (类加载时读取一次)
 */
public class HtmlConst {

    /**
     * Read once, when the class first loads, so a later change to the H5 host in UserConfig does
     * not reach these constants. If getH5Url returns null, every address begins with the text
     * null. For example, host X gives X/share/oyeh5/redBagDetail.html.
     */
    private static final String H5_BASE_URL = UserConfig.getInstance().getH5Url() + "/share/oyeh5/";

    public static final String HTML_RED_BAG_DETAIL = H5_BASE_URL + "redBagDetail.html";
    public static final String HTML_TEENAGER_MODEL = H5_BASE_URL + "teenagerMode.html";
    public static final String HTML_GAME_TEEN_PATTI = H5_BASE_URL + "teenPatti.html";
    public static final String HTML_VIP_VIPEXPLAIN = H5_BASE_URL + "vipExplain.html";
    public static final String HTML_RECHARGE_RECORD = H5_BASE_URL + "rechargeRecord.html";
    public static final String HTML_OTHER_RECHARGE = H5_BASE_URL + "otherRecharge.html";
    public static final String HTML_RECHARGE_PAYSSION = H5_BASE_URL + "payssionRecharge.html";
    public static final String HTML_CONTRACT_SERVER = H5_BASE_URL + "contractServer.html";
    public static final String HTML_FAMILY_MANAGER = H5_BASE_URL + "familyManager.html";
    public static final String INCOMING_RULE_HTML = H5_BASE_URL + "incomingRule.html";
    public static final String HTML_CONTRUBUTE_DETATIL = H5_BASE_URL + "contributeDetail.html";
    public static final String HTML_CONTRUBUTE_HISTORY = H5_BASE_URL + "contributeHistory.html";
    public static final String HTML_CONTRUBUTE_DAY = H5_BASE_URL + "contributeDay.html";
    public static final String HTML_CONTRUBUTE_MONTH = H5_BASE_URL + "contributeMonth.html";

    /** 以 "?" 结尾, 调用方直接拼接查询参数 */
    public static final String HTML_INCOME_LIVE_RECORD = H5_BASE_URL + "incomeLiveRecord.html?";
    /**
     * Like HTML_INCOME_LIVE_RECORD, these end in ? so callers append query parameters straight
     * after them.
     */
    public static final String HTML_MINE_LEVEL_INSTRUCTION = H5_BASE_URL + "levelInstruction.html?";
    public static final String HTML_VIDEO_CALL_RECORD = H5_BASE_URL + "videoCallRecord.html?";
}
