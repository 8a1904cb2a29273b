/*
 * Keeps the signed-in user's profile, balances, server addresses and assorted one-time flags in a
 * private preference store, reached through one lazily built shared instance. Each setter writes
 * through ToolSp and then calls save2Sp, which schedules mSpConfig.apply() on the RxJava io
 * scheduler, so the caller's thread returns before the store is applied. Most getters read
 * straight from the store with a fixed default, while the user name and the language that picks
 * tag and theme defaults come from in-memory fields. clearLoginUserData resets the account fields
 * on logout and then hands off to the teenager-mode helper and the Zego manager. The class also
 * holds shared key names, message strings and Weibo login settings.
 */
package com.teldaren.com.common.config;

import android.content.Context;
import android.support.annotation.NonNull;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.BuildConfig;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolSp;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.ui.common.helper.BusinessTeenager;
import com.teldaren.com.ui.livingroom.zego.ZegoApiManager;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * 用户配置信息
 */

public class UserConfig {

    /**
     * Compile-time constant false, so any branch on it elsewhere is fixed when the code is
     * compiled.
     */
    public static final boolean isDebug = false;
    public static final String SP_NAME_LOGIN = "splogin";
    public static final String STRING_LOGIN_BEAN = "loginjson";

    /**
     * Store name that getInstance passes to ToolSp together with Context.MODE_PRIVATE; every typed
     * accessor below reads and writes this one store.
     */
    private static final String SP_NAME_USER = "user_config.preferences";
    public static final String KEY_USER_ID = "key_user_id";
    public static final String KEY_USER_TOKEN = "key_user_token";
    public static final String KEY_LOGIN_TYPE = "key_login_type";
    public static final String KEY_ANCHOR_TYPE = "key_anchor_type";
    public static final String KEY_LANGUAGE_TYPE = "key_language_type";
    public static final String KEY_LOCATION_TYPE = "key_location_type";
    public static final String KEY_CHANNEL_ID = "key_channel_id";
    private static final String KEY_USER_NAME = "key_user_name";
    private static final String KEY_USER_LOGIN_STATE = "key_user_login_state";
    private static final String KEY_USER_HEAD_PIC = "key_user_head_pic";
    private static final String KEY_USER_PHONENUMBER = "key_user_phonenumber";
    public static final String KEY_USER_STARID = "key_user_starid";
    public static final String KEY_USER_LV = "key_user_lv";
    public static final String KEY_IS_SHOW_ALLOW_CALL = "key_is_show_allow_call";

    public static final String STRING_USERINFO_BEAN = "key_userinfo_bean";
    private static final String KEY_USER_INFO_EDIT = "key_user_info_edit";

    /**
     * 是否直播中key
     */
    private static final String KEY_USER_IS_LIVING = "key_is_living";
    /**
     * 是否隐藏城市key
     */
    public static final String IS_HIDE_CITY = "is_hide_city";

    public static final String KEY_TAG_CONTENT = "key_tag_content";

    public static final String KEY_THEME_CONTENT = "key_theme_content";
    public static final String KEY_UNQUE_ID = "key_UNQUE_ID";
    public static final String KEY_UNQUE_ID_TYPE = "key_UNQUE_ID_TYPE";
    public static final String KEY_UNQUE_PROD_ID = "key_unque_prod_id";
    public static final String KEY_USER_VIP = "key_user_vip";
    public static final String KEY_VIP_EXPIRED = "key_vip_expired";
    public static final String KEY_FIRST_INSTALL = "key_first_install";
    public static final String KEY_VIP_EXPIRED_TIME = "key_vip_expired_time";
    public static final String KEY_USER_DIAMOND = "KEY_USER_DIAMOND";
    public static final String KEY_USER_GOLD = "KEY_USER_GOLD";
    public static final String KEY_TOKEN_EXPIRE_TIME = "key_token_expire_time";

    public static final String KEY_GETPID_SCHEME = "key_getdate_pid";
    public static final String KEY_GETURL_SCHEME = "key_getdate_url";
    private static final String KEY_DEFERRED_LINK = "key_deferred_link";
    public static final String KEY_GETDATEFROM_SCHEME = "key_getdatefromscheme";

    public static final String KEY_SIGNAL_TOKEN = "key_signal_token";

    public static final String KEY_Beauty_CONFIG = "key_beauty_config";
    public static final String KEY_CHATROOMID_TYPE = "key_chatroomid_type";
    public static final String KEY_HTTP_URL = "key_http_url";
    public static final String KEY_H5_URL = "key_h5_url";
    public static final String KEY_TCP_URL = "key_tcp_url";
    public static final String KEY_HEADWEAR_ID = "key_headwear_id";
    public static final String KEY_ANCHOR_LV = "key_anchor_lv";

    public static final String VERSION = "1.8.2";
    /**
     * Strips the dots and converts the rest, so "1.8.2" becomes "182" before ToolNumber.toInt
     * turns it into a number.
     */
    public static final int VERSION_INT = ToolNumber.toInt(VERSION.replace(".", ""));

    //分享到facebook的内容
    public static final String KEY_USER_SHARE_TEXT = "key_user_share_text";

    //分享到hws，让对方关注hws
    public static final String OFFICE_WECHAT_ACCOUNT = "contact@service.example";

    private static final String KEY_ANCHOR_CERTIFICATE = "key_anchor_certificate";

    public static final String USER_FLAVOR_GOOGLE = "googleplay";
    public static final String USER_FLAVOR_CHINA = "china";

    public static final String FIRST_INSTALL_APP = "first_install_app";

    public static final String KEY_FCM_TOKEN = "key_fcm_token";

    public static final String IS_FIRST_OPEN_APP = "is_first_open_app";
    public static final String KEY_IS_FIRST_SHOW_CALL_RECOMMEND = "key_is_first_show_call_recommend";


    /**
     * 是否开启未成年模式
     */
    public static final String KEY_USER_IS_OPEN_TEENAGER_MODE = "key_user_is_open_teenager_mode";

    /**
     * 最后一次弹出未成年弹框的时间
     */
    public static final String KEY_USER_SHOW_TEENAGER_MODE_DIALOG_TIME = "key_user_show_teenager_mode_dialog_tm";

    /**
     * Fixed English message strings for callers to show or log; unlike the key constants they are
     * never written to the store.
     */
    public static final String CANNOTNULL = "Can't be empty!";
    public static final String DATAERROR = "Data Error!";
    public static final String ACTIONFILED = "Action Filed";
    public static final String BANNERERROR = "Banner Error!";
    public static final String NODATA = "No Data";
    public static final String LOGINFILED = "LoginFailed";
    public static final String NOMONEY = "You have no money";
    public static final String GETUSERINFOERROR = "Get user info error";
    public static final String SENDGIFTERROR = "Send gift error";
    public static final String NULLPULLURL = "Pull url is null";


    public static final String REQUEST_KEY = "horoscope";

    public static final String SP_WEBP_FILE = "spwebp";
    public static final String WEBP_CACHE = "webp_cache";

    //weibo
    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    /**
     * Joined by concatenation into one comma-separated list with no spaces, for example
     * "email,direct_messages_read,..."; each piece must end with a comma or two scopes would run
     * together.
     */
    public static final String SCOPE = "email,"
            + "direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,"
            + "statuses_to_me_read,follow_app_official_microblog,"
            + "invitation_write";

    /**
     * 打开直播间时需要,跳转到h5时需要.
     */
    public static final String AUTO_LOGIN = "key_auto_login";
    /**
     * Key names kept alongside AUTO_LOGIN; this class only defines them and never reads or writes
     * them itself.
     */
    public static final String BROWSER_CAN_FINISH = "key_browser_can_finish";
    public static final String BROWSER_URL = "key_browser_url";
    public static final String BROWSER_TITLE = "key_browser_title";
    public static final String BROWSER_TITLE_USE_H5 = "key_browser_title_h5";
    public static final String BROWSER_RIGHT_TEXT = "key_browser_right_text";
    public static final String BROWSER_SHOW_RIGHT_TEXT = "key_browser_show_right_text";
    public static final String BROWSER_SHOW_LEFT_BACK = "key_browser_show_left_back";
    public static final String BROWSER_SHARE_URL = "key_browser_share_url";
    public static final String ANCHOR_ID = "key_web_anchor_id";

    /**
     * Static and shared by every caller; getInstance rebuilds it, along with the instance,
     * whenever it is null.
     */
    private static ToolSp mSpConfig;
    private static UserConfig mInstance;
    /**
     * In-memory copies filled by loadLocalConfig and updated by the setters; getUserName returns
     * mUserName, whereas getUserId and getUserToken read the store, so isLogin sees the name only
     * through this field.
     */
    private String mUserName;
    private String mUserId;
    private String mUserToken;

    public static final String KEY_USER_INFO = "key_user_info";

    /**
     * Private so only getInstance builds it; mSpConfig must already be assigned, because
     * loadLocalConfig reads from it at once.
     */
    private UserConfig() {

        loadLocalConfig();
    }

    @NonNull
    public synchronized static UserConfig getInstance() {
        // Synchronized, so two threads cannot both build an instance; if either static is null
        // both are replaced together and the cached fields are reloaded from the store.
        if (mInstance == null || mSpConfig == null) {
            // Needs ApplicationBase.getContext() to return a usable context at the time of the
            // first call.
            mSpConfig = new ToolSp(ApplicationBase.getContext(), SP_NAME_USER, Context.MODE_PRIVATE);
            mInstance = new UserConfig();
        }
        return mInstance;
    }

    public boolean isLogin() {
        // True only when both the stored id and the cached name are non-empty; clearing either
        // one, as clearLoginUserData does, makes this return false.
        return ToolText.isNotEmpty(getUserId()) && ToolText.isNotEmpty(getUserName());
    }

    public void setLv(int lv) {
        mSpConfig.setInt(KEY_USER_LV, lv);
        save2Sp();
    }

    public int getLv() {
        return mSpConfig.getInt(KEY_USER_LV, 0);
    }

    public void setStarId(int id) {
        mSpConfig.setInt(KEY_USER_STARID, id);
        save2Sp();
    }

    public int getStarId() {
        // Unlike the other int getters the default is 1, while clearLoginUserData stores 0, so
        // after logout this returns 0 rather than 1.
        return mSpConfig.getInt(KEY_USER_STARID, 1);
    }

    public void setUserId(String id) {
        mUserId = id;
        // A null id is stored as "", so getUserId never returns null; setUserName and setUserToken
        // follow the same rule.
        mSpConfig.setString(KEY_USER_ID, id == null ? "" : id);
        save2Sp();
    }

    public String getUserId() {
        return mSpConfig.getString(KEY_USER_ID, "");
    }

    public void setUserName(String name) {
        mUserName = name;
        mSpConfig.setString(KEY_USER_NAME, name == null ? "" : name);
        save2Sp();
    }

    public String getUserName() {
        // Returns the value loaded at construction or the last one set, without reading the store
        // again.
        return mUserName;
    }

    public void setUserToken(String token) {
        mUserToken = token;
        mSpConfig.setString(KEY_USER_TOKEN, token == null ? "" : token);
        save2Sp();
    }

    public String getUserToken() {
        return mSpConfig.getString(KEY_USER_TOKEN, "");
    }

    public void setLoginType(int type) {
        // A type of 0 is stored as 4, the same value getLoginType uses as its default;
        // clearLoginUserData's setLoginType(0) therefore leaves 4 in the store.
        mSpConfig.setInt(KEY_LOGIN_TYPE, type == 0 ? 4 : type);
        save2Sp();
    }

    public void setFCMToken(String token) {
        mSpConfig.setString(KEY_FCM_TOKEN, token == null ? "" : token);
        save2Sp();
    }

    public String getFCMToken() {
        return mSpConfig.getString(KEY_FCM_TOKEN, "");
    }

    public int getLoginType() {
        return mSpConfig.getInt(KEY_LOGIN_TYPE, 4);
    }

    public int getAnchortype() {
        return mSpConfig.getInt(KEY_ANCHOR_TYPE, 0);
    }

    public void setAnchortype(int type) {
        mSpConfig.setInt(KEY_ANCHOR_TYPE, type);
        save2Sp();
    }

    public String getChannelId() {
        return mSpConfig.getString(KEY_CHANNEL_ID, "");
    }

    public void setChannelId(String channelId) {
        mSpConfig.setString(KEY_CHANNEL_ID, channelId == null ? "" : channelId);
        save2Sp();
    }

    public String getLanguage() {
        // The default depends on the build flavor: "zh" for the china flavor, otherwise "en"; a
        // stored value always wins over either default.
        if (USER_FLAVOR_CHINA.equals(BuildConfig.USER_FLAVOR)) {
            return mSpConfig.getString(KEY_LANGUAGE_TYPE, "zh");
        }
        return mSpConfig.getString(KEY_LANGUAGE_TYPE, "en");
    }

    /**
     * Starts as "en" and changes only through setLanguage; it is not loaded from the store, so
     * after a restart the tag and theme defaults follow "en" until setLanguage runs again.
     */
    private String mLanguage = "en";

    public void setLanguage(String language) {
        mLanguage = language;
        mSpConfig.setString(KEY_LANGUAGE_TYPE, language == null ? "" : language);
        save2Sp();
    }

    public String getLocation() {
        return mSpConfig.getString(KEY_LOCATION_TYPE, "Unknow");
    }

    public void setLocation(String location) {
        // Unlike setUserId, the value is passed through unchanged, with no mapping of null to "".
        mSpConfig.setString(KEY_LOCATION_TYPE, location);
        save2Sp();
    }

    public void setExpireTime(long time) {
        mSpConfig.setLong(KEY_TOKEN_EXPIRE_TIME, time);
        save2Sp();
    }

    /**
     * Returns a boxed Long, 0 when nothing has been stored.
     */
    public Long getExpireTime() {
        return mSpConfig.getLong(KEY_TOKEN_EXPIRE_TIME, 0);
    }

    public void setPhoneNumber(long phoneNumber) {
        mSpConfig.setLong(KEY_USER_PHONENUMBER, phoneNumber);
        save2Sp();
    }

    public long getPhoneNumber() {
        return mSpConfig.getLong(KEY_USER_PHONENUMBER, 0);
    }

    public void setTagContent(String tagContent) {
        mSpConfig.setString(KEY_TAG_CONTENT, tagContent);
        save2Sp();
    }

    public String getTagContent() {
        String content = "";
        // mLanguage only picks the fallback used when no tag content is stored; for example "ar"
        // gives Constants.tagContentAr, "zh" gives tagContentZh, and "en" or any other value gives
        // tagContentEn.
        if (mLanguage.equals("ar")) {
            content = mSpConfig.getString(KEY_TAG_CONTENT, Constants.tagContentAr);
        } else {
            //TODO : 待补充日语样式
            if (mLanguage.equals("zh")) {
                content = mSpConfig.getString(KEY_TAG_CONTENT, Constants.tagContentZh);
            } else {
                content = mSpConfig.getString(KEY_TAG_CONTENT, Constants.tagContentEn);
            }
        }
        return content;
    }

    public void setThemeContent(String themeContent) {
        mSpConfig.setString(KEY_THEME_CONTENT, themeContent);
        save2Sp();
    }

    public String getThemeContent() {
        String content = "";
        // Same language rule as getTagContent, choosing among the Ar, Zh and En theme defaults.
        if (mLanguage.equals("ar")) {
            content = mSpConfig.getString(KEY_THEME_CONTENT, Constants.themeContentAr);
        } else {
            //TODO : 待补充日语样式
            if (mLanguage.equals("zh")) {
                content = mSpConfig.getString(KEY_THEME_CONTENT, Constants.themeContentZh);
            } else {
                content = mSpConfig.getString(KEY_THEME_CONTENT, Constants.themeContentEn);
            }
        }
        return content;
    }

    public void setBeautyConfig(String config) {
        mSpConfig.setString(KEY_Beauty_CONFIG, config);
        save2Sp();
    }

    public String getBeautyConfig() {
        return mSpConfig.getString(KEY_Beauty_CONFIG, "");
    }

    public void setChatRoomId(long chatRoomId) {
        mSpConfig.setLong(KEY_CHATROOMID_TYPE, chatRoomId);
        save2Sp();
    }

    public long getChatRoomId() {
        return mSpConfig.getLong(KEY_CHATROOMID_TYPE, 0);
    }

    /*appconfig*/
    public void setHttpUrl(String httpUrl) {
        mSpConfig.setString(KEY_HTTP_URL, httpUrl);
        save2Sp();
    }

    public String getHttpUrl() {
        // When nothing is stored these three getters return fixed addresses; a stored value from
        // the matching setter replaces the default.
        return mSpConfig.getString(KEY_HTTP_URL, "https://app.service.example");
    }

    public void setH5Url(String h5Url) {
        mSpConfig.setString(KEY_H5_URL, h5Url);
        save2Sp();
    }

    public String getH5Url() {
        return mSpConfig.getString(KEY_H5_URL, "https://www.service.example/");
    }

    public void setTcpUrl(String tcpUrl) {
        mSpConfig.setString(KEY_TCP_URL, tcpUrl);
        save2Sp();
    }

    public String getTcpUrl() {
        return mSpConfig.getString(KEY_TCP_URL, "app.service.example");
    }

    public void setHeadwearId(int headwearId) {
        mSpConfig.setInt(KEY_HEADWEAR_ID, headwearId);
        save2Sp();
    }

    public int getHeadwearId() {
        return mSpConfig.getInt(KEY_HEADWEAR_ID, 0);
    }

    public void setAnchorLv(int anchorLv) {
        mSpConfig.setInt(KEY_ANCHOR_LV, anchorLv);
        save2Sp();
    }

    public int getAnchorLv() {
        return mSpConfig.getInt(KEY_ANCHOR_LV, 0);
    }

    public void setUnquId(int unquId) {
        mSpConfig.setInt(KEY_UNQUE_ID, unquId);
        save2Sp();
    }

    public int getUnquid() {
        return mSpConfig.getInt(KEY_UNQUE_ID, 0);
    }

    public void setUnquIdType(int unquidType) {
        mSpConfig.setInt(KEY_UNQUE_ID_TYPE, unquidType);
        save2Sp();
    }

    public int getUnquidType() {
        return mSpConfig.getInt(KEY_UNQUE_ID_TYPE, 0);
    }

    public void setUnquProdId(int prodId) {
        mSpConfig.setInt(KEY_UNQUE_PROD_ID, prodId);
        save2Sp();
    }

    public int getUnquProdid() {
        return mSpConfig.getInt(KEY_UNQUE_PROD_ID, 0);
    }

    public void setVip(int vip) {
        mSpConfig.setInt(KEY_USER_VIP, vip);
        save2Sp();
    }

    public int getVip() {
        return mSpConfig.getInt(KEY_USER_VIP, 0);
    }

    public void setVipExpired(boolean isVipExpired) {
        mSpConfig.setBoolean(KEY_VIP_EXPIRED, isVipExpired);
        save2Sp();
    }

    public boolean getVipExpired() {
        return mSpConfig.getBoolean(KEY_VIP_EXPIRED, false);
    }

    public void setFirstInstall(boolean firstInstall) {
        mSpConfig.setBoolean(KEY_FIRST_INSTALL, firstInstall);
        save2Sp();
    }

    public boolean getFirstInstall() {
        // Defaults to true, so a fresh store reports a first install until setFirstInstall(false)
        // is called.
        return mSpConfig.getBoolean(KEY_FIRST_INSTALL, true);
    }

    public void setVipExpiredTime(long expiredTime) {
        mSpConfig.setLong(KEY_VIP_EXPIRED_TIME, expiredTime);
        save2Sp();
    }

    public long getVipExpiredTime() {
        return mSpConfig.getLong(KEY_VIP_EXPIRED_TIME, 0);
    }

    public long getUserDiamond() {
        return mSpConfig.getLong(KEY_USER_DIAMOND, 0);
    }

    public void setUserDiamond(long diamond) {
        mSpConfig.setLong(KEY_USER_DIAMOND, diamond);
        save2Sp();
    }

    public long getUserGold() {
        return mSpConfig.getLong(KEY_USER_GOLD, 0);
    }

    public void setUserGold(long gold) {
        mSpConfig.setLong(KEY_USER_GOLD, gold);
        save2Sp();
    }

    /**
     * Called only from the constructor; each missing key loads as "", never null.
     */
    private void loadLocalConfig() {
        mUserId = mSpConfig.getString(KEY_USER_ID, "");
        mUserName = mSpConfig.getString(KEY_USER_NAME, "");
        mUserToken = mSpConfig.getString(KEY_USER_TOKEN, "");
    }

    /**
     * 提交本地化内容
     */
    public void save2Sp(boolean forceCommit) {
        // Schedules an apply only when forceCommit is true; with false this call schedules
        // nothing, so setDeferredLinkDone can change the value without queuing a write of its own.
        if (forceCommit) {
            save2Sp();
        }
    }

    /**
     * 异步提交结果到sp
     */
    public void save2Sp() {
        // Every call schedules its own task, so a run of setters, as in clearLoginUserData, queues
        // one apply per setter; the caller returns without waiting for any of them.
        final Scheduler scheduler = Schedulers.io();
        scheduler.scheduleDirect(() -> mSpConfig.apply());
    }

    /**
     * 移除对应设置值
     */
    public void removeKeys(String... keys) {
        // Unlike the setters this does not call save2Sp, so no apply is scheduled here.
        mSpConfig.removeKeys(keys);
    }

    public void setUserLoginState(boolean hasLogin) {
        mSpConfig.setBoolean(KEY_USER_LOGIN_STATE, hasLogin);
        save2Sp();
    }

    public boolean getUserLoginState() {
        return mSpConfig.getBoolean(KEY_USER_LOGIN_STATE, false);
    }

    public void setUserHeadPic(String headPicUrl) {
        mSpConfig.setString(KEY_USER_HEAD_PIC, headPicUrl);
        save2Sp();
    }

    public String getUserHeadPic() {
        return mSpConfig.getString(KEY_USER_HEAD_PIC, "");
    }

    public boolean getBooleanValue(String key) {
        // Shorthand for the two-argument form with false as the default.
        return getBooleanValue(key, false);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return mSpConfig.getBoolean(key, defaultValue);
    }

    public void setLongValue(String key, long v) {
        mSpConfig.setLong(key, v);
        save2Sp();

    }


    public long getLongValue(String key) {
        return mSpConfig.getLong(key, 0);
    }

    public void setStringValue(String key, String v) {
        mSpConfig.setString(key, v);
        save2Sp();
    }

    public String getStringValue(String key) {
        // The default here is null, not "", so getSignalToken returns null when no token has been
        // stored.
        return getStringValue(key, null);
    }

    public String getStringValue(String key, String defaultValue) {
        return mSpConfig.getString(key, defaultValue);
    }

    public void setSignalToken(String token) {
        setStringValue(KEY_SIGNAL_TOKEN, token);
    }

    public String getSignalToken() {
        return getStringValue(KEY_SIGNAL_TOKEN);
    }

    public int getCertificatedState() {
        // -1 when nothing is stored, which sets it apart from any state value that has been saved.
        return mSpConfig.getInt(KEY_ANCHOR_CERTIFICATE, -1);
    }

    public void setAnchorCertificated(int state) {
        mSpConfig.setInt(KEY_ANCHOR_CERTIFICATE, state);
        save2Sp();
    }

    public void setDeferredLinkDone(boolean done, boolean isSave) {
        mSpConfig.setBoolean(KEY_DEFERRED_LINK, done);
        // The isSave flag goes to save2Sp(boolean), so an apply is scheduled only when it is true.
        save2Sp(isSave);
    }

    public void setIsLiving(boolean isLiving) {
        mSpConfig.setBoolean(KEY_USER_IS_LIVING, isLiving);
        save2Sp();
    }

    public boolean getIsLiving() {
        return mSpConfig.getBoolean(KEY_USER_IS_LIVING, false);
    }


    public void setHideCity(boolean isHideCity) {
        mSpConfig.setBoolean(IS_HIDE_CITY, isHideCity);
        save2Sp();
    }

    public boolean getHideCity() {
        return mSpConfig.getBoolean(IS_HIDE_CITY, false);
    }

    /**
     * 是否开启未成年模式
     */
    public void setUserOpenTeenagerMode(boolean open) {
        mSpConfig.setBoolean(KEY_USER_IS_OPEN_TEENAGER_MODE, open);
        save2Sp();
    }

    /**
     * 查询用户是否开启未成年模式
     */
    public boolean getIsUserOpenTeenagerMode() {
        return mSpConfig.getBoolean(KEY_USER_IS_OPEN_TEENAGER_MODE, false);
    }

    /**
     * 是否第一次打开过app
     */
    public void setIsFirstOpenApp(boolean isFrist) {
        mSpConfig.setBoolean(IS_FIRST_OPEN_APP, isFrist);
        save2Sp();
    }

    /**
     * 是否第一次打开过app
     */
    public boolean IsFirstOpenApp() {
        // Defaults to true until setIsFirstOpenApp stores a value.
        return mSpConfig.getBoolean(IS_FIRST_OPEN_APP, true);
    }

    /**
     * 是否第一次打开过推荐语dialog
     */
    public void setIsFirstShowCallRecommend(boolean isFrist) {
        mSpConfig.setBoolean(KEY_IS_FIRST_SHOW_CALL_RECOMMEND, isFrist);
        save2Sp();
    }

    /**
     * 是否第一次打开过推荐语dialog
     */
    public boolean isFirstShowCallRecommend() {
        return mSpConfig.getBoolean(KEY_IS_FIRST_SHOW_CALL_RECOMMEND, true);
    }

    /**
     * 是否是初次安装的app
     */
    public boolean getIsFirstInstallApp() {
        // Shares the FIRST_INSTALL_APP key with setIsInstallOpenApp and is separate from
        // KEY_FIRST_INSTALL, which getFirstInstall reads.
        return mSpConfig.getBoolean(FIRST_INSTALL_APP, true);
    }

    /**
     * 是否打开过app
     */
    public void setIsInstallOpenApp(boolean isInstall) {
        mSpConfig.setBoolean(FIRST_INSTALL_APP, isInstall);
        save2Sp();
    }

    /**
     * 设置通话价格
     */
    public void setCallPrice(int price) {
        mSpConfig.setInt(KEY_USER_CALL_PRICE, price);
        save2Sp();
    }

    /**
     * 可以用来判断该用户是否是主播身份来判断
     */
    public int getCallPrice() {
        // -1 when never set; clearLoginUserData stores 0, so after logout this returns 0 rather
        // than -1.
        return mSpConfig.getInt(KEY_USER_CALL_PRICE, -1);
    }

    /**
     * Declared after the methods that use it; as a compile-time constant it is inlined, so the
     * order does not matter.
     */
    public static final String KEY_USER_CALL_PRICE = "key_user_call_price";

    /**
     * 设置离线时,是否已提示允许被呼叫的dialog
     */
    public void setIsShowAllowCallDialog(boolean isShow) {
        mSpConfig.setBoolean(KEY_IS_SHOW_ALLOW_CALL, isShow);
        save2Sp();
    }

    /**
     * 获取离线时,是否已提示允许被呼叫的dialog
     */
    public boolean IsShowAllowCallDialog() {
        return mSpConfig.getBoolean(KEY_IS_SHOW_ALLOW_CALL, false);
    }


    /**
     * 用户退出时,清除保存的用户信息
     */
    public void clearLoginUserData() {
        // Each line goes back through getInstance, and each setter schedules its own apply on the
        // io scheduler.
        UserConfig.getInstance().setUserDiamond(0);
        UserConfig.getInstance().setUserName("");
        UserConfig.getInstance().setUserHeadPic("");
        UserConfig.getInstance().setStarId(0);
        UserConfig.getInstance().setAnchortype(0);
        UserConfig.getInstance().setChatRoomId(0);
        UserConfig.getInstance().setHeadwearId(0);
        UserConfig.getInstance().setAnchorLv(0);
        UserConfig.getInstance().setUnquId(0);
        UserConfig.getInstance().setUnquIdType(0);
        UserConfig.getInstance().setUnquProdId(0);
        // Logout marks the VIP state as expired (true), not the false default of getVipExpired.
        UserConfig.getInstance().setVipExpired(true);
        UserConfig.getInstance().setVip(0);
        UserConfig.getInstance().setUserGold(0);
        UserConfig.getInstance().setLv(0);
        UserConfig.getInstance().setPhoneNumber(0);
        // Stored as 4 because setLoginType maps 0 to 4.
        UserConfig.getInstance().setLoginType(0);
        // The name was already cleared above, so isLogin is false from that point on, before the
        // id and token are cleared here.
        UserConfig.getInstance().setUserId("");
        UserConfig.getInstance().setUserToken("");
        UserConfig.getInstance().setUserOpenTeenagerMode(false);
        UserConfig.getInstance().setHideCity(false);
        // Keys not listed here, such as the FCM token, language, location, channel id, server
        // URLs, token expiry and signal token, keep their stored values after logout.
        UserConfig.getInstance().setCallPrice(0);
        // Runs only after every stored field above has been reset, followed by clearing the Zego
        // user.
        BusinessTeenager.setShowTeenagerModeDialogTm();
        ZegoApiManager.getInstance().clearZegoUser();

    }
}
