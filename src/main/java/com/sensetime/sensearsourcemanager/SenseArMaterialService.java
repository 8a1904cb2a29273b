/*
 * Central material API, reached through a lazily created singleton. initialize stores the
 * application context and a private preferences file. authorizeWithAppId then sets RemoteClient's
 * static credentials and uses ConfigManager's token to decide whether to ask the server. A
 * successful reply is spread out: list and flow-control settings go to preferences, the whole
 * config with its token goes to ConfigManager, and a license file is downloaded when its URL has
 * changed. Cache, download and cache-path calls are passed to MaterialCache, keyed by
 * materialFileId. Fetch calls go through RemoteClient and turn the JSON into SenseArMaterial or
 * SenseArMaterialGroupId objects for the listener. License file methods read the stored context,
 * so initialize must run first.
 */
package com.sensetime.sensearsourcemanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.sensetime.sensearsourcemanager.api.AppInfo;
import com.sensetime.sensearsourcemanager.api.RemoteClient;
import com.sensetime.sensearsourcemanager.config.ConfigKeys;
import com.sensetime.sensearsourcemanager.util.CipherUtil;
import com.sensetime.sensearsourcemanager.util.ConfigManager;
import com.sensetime.sensearsourcemanager.util.ContextHolder;
import com.sensetime.sensearsourcemanager.util.EvictionListener;
import com.sensetime.sensearsourcemanager.util.FileSizes;
import com.sensetime.sensearsourcemanager.util.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 素材管理 API
 */
public class SenseArMaterialService {
    /**
     * Created on the first shareInstance call. release only clears this reference.
     */
    private static SenseArMaterialService instance = null;
    /**
     * Static, so it is shared by every instance and is kept across release.
     */
    private static SenseArServerType serverType = SenseArServerType.DomesticServer;

    /**
     * Set by authorizeWithAppId, either from a valid token or from an OK server reply. It also
     * stops a single call from sending onSuccess twice.
     */
    private boolean authorized = false;

    /**
     * Application context stored by initialize. The license methods build file paths from its
     * files directory, so they need initialize to have run with a non-null context.
     */
    private Context context;
    /**
     * Backed by the private "clients" preferences file. It stays null until initialize runs, and
     * while it is null the config savers skip writing.
     */
    private SharedPreferences preferences = null;

    /**
     * 广告流控
     */
    private boolean flowControlEnabled = false;
    /**
     * Per-ad flow-control values parsed from the ad-control JSON. Each config update adds or
     * overwrites entries; nothing here removes them.
     */
    private HashMap<String, Integer> flowControlMap = new HashMap<>();

    public static SenseArServerType getServerType() {
        return serverType;
    }

    public static void setServerType(SenseArServerType serverType) {
        SenseArMaterialService.serverType = serverType;
    }

    /**
     * SenseArMaterialService实例。
     */
    public static SenseArMaterialService shareInstance(){
        // Locking on the class makes the null check and the creation one step, so concurrent first
        // calls all get the same object.
        synchronized (SenseArMaterialService.class){
            if(instance == null){
                instance = new SenseArMaterialService();
            }
        }

        return instance;
    }

    /**
     * 初始化
     * @param context
     */
    public void initialize(Context context){
        // With a null context nothing is set, and preferences and context both stay null.
        if(context != null){
            String name = "clients";
            preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            // The application context is kept instead of the passed one, so the long-lived
            // singleton does not hold on to a short-lived component.
            this.context = context.getApplicationContext();

            AppInfo.init(context);

            ContextHolder.init(context);
        }
    }

    /**
     * 加载配置
     * @param context
     */
    private void loadRemoteConfig(Context context){
        // Reads the config that ConfigManager stored earlier. A null result means nothing is
        // applied.
        JSONObject config = ConfigManager.getInstance().loadConfig(context);

        if(config != null){
            try {
                // getString throws when the app key is missing. The catch then skips the list,
                // remote and item steps without reporting anything.
                RemoteClient.appKey = config.getString(ConfigKeys.KEY_APP_KEY);

                saveListConfig(config);

                setRemoteConfig(config);

                setItemConfig(config);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * 设置流控配置
     *
     * @param remoteFlowConfig
     */
    private void setFlowControlConfig(JSONObject remoteFlowConfig) {
        try {
            // The flow-control block must be a nested object. When it is missing, only a warning
            // is logged and no preferences are changed.
            JSONObject flowJson = remoteFlowConfig.optJSONObject(ConfigKeys.KEY_FLOW_CONTROL);
            if (flowJson != null) {
                // The global switch defaults to on: a missing key or the value 1 enables it, and
                // any other number turns it off.
                flowControlEnabled = (flowJson.optInt(ConfigKeys.KEY_FLOW_CONTROL_GLOBAL, 1) == 1);

                // The ad control arrives as a JSON string inside the object, so it is parsed a
                // second time. For example {"a":0,"b":"x"} puts a=0 and b=1, because optInt falls
                // back to 1 when a value is not a number.
                String adControl = flowJson.optString(ConfigKeys.KEY_AD_CONTROL, null);
                if (adControl != null) {
                    JSONObject object = new JSONObject(adControl);
                    Iterator<String> iterator = object.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        int value = object.optInt(key, 1);
                        if (key != null) {
                            flowControlMap.put(key, value);
                        }
                    }
                }

                Logger2.info("SenseArMaterialService", "setFlowControlConfig global=" + flowControlEnabled + ";ad_control=" + adControl);
                for (String key : flowControlMap.keySet()) {
                    Logger2.info("SenseArMaterialService", "key= " + key + " and value= " + flowControlMap.get(key));
                }
                // The raw flow-control object is stored under "ad_flow_control", and commit writes
                // it synchronously. A malformed ad-control string throws before this point, so
                // that update is not persisted, although entries already put in the map stay
                // there.
                if (preferences != null) {
                    SharedPreferences.Editor ed = preferences.edit();
                    ed.putString("ad_flow_control", flowJson.toString());
                    ed.commit();
                }
            } else {
                Logger2.warn("SenseArMaterialService", "remoteFlowConfigJson is null");
            }
        } catch (JSONException e) {

        }
    }

    /**
     * 下载授权文件
     * @param url
     */
    private boolean downloadLicense(String url) {
        // Any exception from the URL, the network or file I/O is swallowed, and the method returns
        // false.
        try {
            URL httpUrl = new URL(url);
            // The connection is wrapped by Firebase Performance so that the request is measured.
            // The cast keeps the plain URLConnection type.
            URLConnection conn = (URLConnection) FirebasePerfUrlConnection.instrument(httpUrl.openConnection());
            InputStream is = conn.getInputStream();
            // Overwrites the license in the app's private files directory. This needs context,
            // which initialize sets.
            FileOutputStream os = new FileOutputStream(context.getFilesDir().getAbsolutePath() + File.separator + ConfigKeys.LICENSE_FILE_NAME);
            FileSizes.copy(is, os);
            is.close();
            os.close();

            // The marker is written only after the license has been copied. If the download fails,
            // the old marker stays in place, so the next isLicenseChanged still sees a different
            // URL and the download is tried again.
            File licenseMd5File = new File(context.getFilesDir().getAbsolutePath() + File.separator + ConfigKeys.LICENSE_CHECK_FILE_NAME);
            FileWriter fw = new FileWriter(licenseMd5File);
            fw.write(CipherUtil.encrypt(url, RemoteClient.appSecret));
            fw.close();

            return true;
        } catch (Exception e){

        }

        return false;
    }

    /**
     * 读取远程配置并输出日志
     *
     * @param config
     */
    private void setRemoteConfig(JSONObject config) {
        // A missing remote-config section is ignored. A present one is checked for the log feature
        // and then logged in full.
        JSONObject remoteConfig = config.optJSONObject(ConfigKeys.KEY_REMOTE_CONFIG);
        if (remoteConfig != null) {
            // isNull is true both for an absent key and for an explicit JSON null, so both cases
            // log the error.
            if (remoteConfig.isNull(ConfigKeys.KEY_LOG_FEATURE)) {
                Log.e("SenseArMaterialService", "Remote feature for log is not valid");
            }
            remoteConfig.optInt(ConfigKeys.KEY_LOG_FEATURE, 0);
            Logger2.info("SenseArMaterialService", "Set remoteConfigData: " + remoteConfig.toString());
        }
    }

    /**
     * 读取资源的配置。
     * @param config
     */
    private void setItemConfig(JSONObject config) {
        // Walks each entry of the item-config object. Entries whose values are not objects are
        // skipped.
        JSONObject itemConfig = config.optJSONObject(ConfigKeys.KEY_ITEM_CONFIG);
        if (itemConfig != null) {
            Iterator<String> iterator = itemConfig.keys();
            while (iterator.hasNext()) {
                JSONObject value = itemConfig.optJSONObject(iterator.next());
                if (value != null) {
                    value.optInt(ConfigKeys.KEY_IS_CACHE, 0);
                    value.optInt(ConfigKeys.KEY_IS_DOWNLOAD, -1);
                }
            }
        }
    }

    /**
     * 判断授权文件是否需要重新下载
     */
    private boolean isLicenseChanged(JSONObject config) {
        // An absent or empty license URL counts as no change, so no download is started.
        String v1 = config.optString(ConfigKeys.KEY_LICENSE_URL);
        if (!TextUtils.isEmpty(v1)) {
            // Reads the encrypted URL marker that downloadLicense writes to LICENSE_CHECK_FILE_NAME.
            File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + ConfigKeys.LICENSE_CHECK_FILE_NAME);
            // No marker file means no license URL has been recorded yet, so a download is needed.
            if (file.exists()) {
                try {
                    StringBuilder builder = new StringBuilder();
                    FileReader fr = new FileReader(file);
                    char[] buffer = new char[1024];
                    int count;
                    while ((count = fr.read(buffer)) != -1) {
                        builder.append(buffer, 0, count);
                    }
                    // The decrypted stored URL is compared with the new one: a stored A against a
                    // config B returns true, and A against A returns false.
                    String v2 = CipherUtil.decrypt(builder.toString(), RemoteClient.appSecret);
                    return !v2.equals(v1);
                } catch (Exception e) {

                }
            } else {
                return true;
            }
        }

        // Reached when the URL is empty or the marker could not be read or decrypted. In both
        // cases the current license is kept.
        return false;
    }


    /**
     * Result callback for authorizeWithAppId. onSuccess comes either right away for a valid token
     * or later from the server reply.
     */
    public interface OnAuthorizedListener{
        public void onSuccess();
        public void onFailure(AuthorizeErrorCode error, String message);
    }


    /**
     * The list config is itself a JSON string that contains the lists as another string, so both
     * are parsed. The array is stored under "lists" in preferences. A parse error silently drops
     * the whole update.
     */
    private void saveListConfig(JSONObject config) {
        String listConfigJson = config.optString(ConfigKeys.KEY_LIST_CONFIG, null);
        if (listConfigJson != null) {
            try {
                JSONObject listConfig = new JSONObject(listConfigJson);
                String configListData = listConfig.optString(ConfigKeys.KEY_LISTS, null);
                if (configListData != null) {
                    JSONArray configListArray = new JSONArray(configListData);
                    if (preferences != null) {
                        SharedPreferences.Editor ed = preferences.edit();
                        ed.putString("lists", configListArray.toString());
                        ed.commit();
                        return;
                    }
                    for (int i = 0; i < configListArray.length(); i += 1) {
                        JSONObject object = configListArray.getJSONObject(i);
                        if (object != null) {
                            object.optString(ConfigKeys.KEY_NAME, null);
                            object.optInt(ConfigKeys.KEY_LIST_TYPE, 0);
                        }
                    }
                }
            } catch (JSONException e) {

            }
        }
    }

    /**
     * 授权结果枚举类型
     */
    public enum AuthorizeErrorCode {
        /**密钥错误 */
        AUTHORIZE_ERROR_KEY_NOT_MATCHED,

        /**参数无效 */
        AUTHORIZE_ERROR_INVALID_ARGUMENT,

        /**网络错误 */
        AUTHORIZE_ERROR_NETWORK_NOT_AVAILABLE,

        /**未知错误 */
        AUTHORIZE_ERROR_UNKNOWN,
    }

    /**
     * 使用appId进行授权
     * @param context 上下文
     * @param appId 应用的唯一标识。
     * @param appKey 应用密钥。
     * @param listener 授权结果回调。
     */
    public void authorizeWithAppId(Context context, String appId, String appKey, final OnAuthorizedListener listener){
        // These statics are read by RemoteClient and by the license encryption. They are assigned
        // before any check, so even a call with a null context replaces them.
        RemoteClient.appId = appId;
        RemoteClient.appSecret = appKey;
        if(context == null && listener != null) {
            listener.onFailure(AuthorizeErrorCode.AUTHORIZE_ERROR_UNKNOWN, "context is NULL");
        }

        // Reset so that success from an earlier call does not suppress this call's callback.
        authorized = false;
        // A token that ConfigManager already holds is used only if it is valid. A held but invalid
        // token skips the saved config and goes straight to the server request.
        if(ConfigManager.getInstance().getToken() != null){
            if(ConfigManager.getInstance().isTokenValid()){
                authorized = true;
                if(listener != null){
                    listener.onSuccess();
                }
            }
        } else {
            // With no token held, the saved config is loaded, and then ConfigManager is asked for
            // a token again.
            loadRemoteConfig(context);
            if (ConfigManager.getInstance().getToken() != null) {
                if (ConfigManager.getInstance().isTokenValid()) {
                    authorized = true;
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            }
        }

        // The server is skipped only when authorized and no refresh is needed. An authorized
        // caller that needs a refresh has already had onSuccess; the reply then updates the config
        // without a second onSuccess.
        if (authorized && !ConfigManager.getInstance().needsRefresh()) {
            Logger2.info("SenseArMaterialService", "Token valid, no authentication required");
        } else {
            RemoteClient.getInstance().getAuthorizeInfo(new RemoteClient.ObjectCallback() {
                @Override
                public void onResult(JSONObject result, int errCode) {
                    if(result != null){
                        try {
                            // getString throws when the status is missing. That goes to the catch
                            // below, which reports AUTHORIZE_ERROR_UNKNOWN.
                            String status = result.getString(ConfigKeys.KEY_STATUS);
                            if(status.equals("OK")){
                                // The data field is a JSON string, not a nested object, so it is
                                // parsed again. The token is at the top level of the reply and is
                                // copied into the data, so the saved config carries it.
                                String data = result.optString(ConfigKeys.KEY_DATA);
                                if(data != null) {
                                    JSONObject dataJson = new JSONObject(data);
                                    RemoteClient.appKey = dataJson.getString(ConfigKeys.KEY_APP_KEY);
                                    String token = result.optString(ConfigKeys.KEY_TOKEN, null);

                                    dataJson.put(ConfigKeys.KEY_TOKEN, token);

                                    // The reply is applied in steps: list and flow-control
                                    // settings go to preferences, the full object with the token
                                    // goes to ConfigManager, and then the remote config is logged,
                                    // the item config is read and the license is checked.
                                    saveListConfig(dataJson);

                                    setFlowControlConfig(dataJson);

                                    ConfigManager.getInstance().saveConfig(context, dataJson);

                                    setRemoteConfig(dataJson);

                                    setItemConfig(dataJson);

                                    // Downloads only when no marker exists or the stored URL
                                    // differs. The result is not checked.
                                    if (isLicenseChanged(dataJson)) {
                                        downloadLicense(dataJson.optString(ConfigKeys.KEY_LICENSE_URL));
                                    }
                                }

                                // Prevents a second onSuccess when a valid token already reported
                                // success earlier in this call.
                                if(!authorized) {
                                    if (listener != null) {
                                        listener.onSuccess();
                                    }

                                    authorized = true;
                                }
                            }else {
                                if(listener != null){
                                    listener.onFailure(AuthorizeErrorCode.AUTHORIZE_ERROR_UNKNOWN, status == null ? "status is NOT OK" : status);
                                    if(errCode == 401) {
                                        listener.onFailure(AuthorizeErrorCode.AUTHORIZE_ERROR_KEY_NOT_MATCHED, "Key and Id not matched");
                                    } else if(errCode == 400) {
                                        listener.onFailure(AuthorizeErrorCode.AUTHORIZE_ERROR_INVALID_ARGUMENT, "Invalid request argument");
                                    } else {
                                        listener.onFailure(AuthorizeErrorCode.AUTHORIZE_ERROR_UNKNOWN, "Unknown error");
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if(listener != null){
                                listener.onFailure(AuthorizeErrorCode.AUTHORIZE_ERROR_UNKNOWN, e.toString());
                            }
                        }
                    }else {
                        if(listener != null){
                            // With no reply body, RemoteClient's errCode chooses the failure type.
                            // Codes other than the three listed fall back to
                            // AUTHORIZE_ERROR_UNKNOWN.
                            if(errCode == -302) {
                                listener.onFailure(AuthorizeErrorCode.AUTHORIZE_ERROR_NETWORK_NOT_AVAILABLE, "Network not available");
                            } else if(errCode == 401) {
                                listener.onFailure(AuthorizeErrorCode.AUTHORIZE_ERROR_KEY_NOT_MATCHED, "Key and Id not matched");
                            } else if(errCode == 400) {
                                listener.onFailure(AuthorizeErrorCode.AUTHORIZE_ERROR_INVALID_ARGUMENT, "Invalid request argument");
                            } else {
                                listener.onFailure(AuthorizeErrorCode.AUTHORIZE_ERROR_UNKNOWN, "Unknown error");
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取素材授权证书数据。
     */
    public byte[] getLicenseData(){
        // Needs context from initialize. Returns null until a license file has been downloaded.
        File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + ConfigKeys.LICENSE_FILE_NAME);
        if (file.exists()) {
            return FileSizes.readBytes(file.getPath());
        }
        return null;
    }

    /**
     * 设置素材缓存的大小。
     */
    public void setMaterialCacheSize(Context context, int size) {
        // All cache operations go to MaterialCache.getInstance for the given context. This service
        // keeps no cache state of its own.
        MaterialCache.getInstance(context).setMaxCacheSize(size);
    }

    /**
     * 获取素材缓存的大小。
     */
    public long getMaterialCacheSize(Context context){
        return MaterialCache.getInstance(context).getCacheSize();
    }

    /**
     * 清理素材缓存。
     */
    public void clearCache(Context context){
        MaterialCache.getInstance(context).clearCache();
    }

    /**
     * 释放SenseArMaterialService对象
     */
    public void release(){
        // Only clears the static reference. The next shareInstance builds a new object with
        // authorized false and no context, so initialize must run again. serverType and
        // RemoteClient's static fields are kept.
        instance = null;
    }

    /**
     * 下载错误类型。
     */
    public interface DownloadErrorCode {
        /**下载成功*/
        public static final int Success = 0;

        /**下载失败，网络状态不可用*/
        public static final int NetworkUnAvailable = -1;

        /**下载失败，素材组不存在*/
        public static final int GroupNotFound = -2;

        /**下载失败，未授权*/
        public static final int NotAuthorized = -3;

        /**下载失败, token 失效，需要重新授权*/
        public static final int TokenInvalid = -4;

        /**下载失败，未知错误*/
        public static final int UnknownError = -5;
    }

    /**
     * 素材下载监听器。
     */
    public interface DownloadMaterialListener {
        /**
         * 下载成功
         *
         * @param material
         */
        void onSuccess(SenseArMaterial material);

        /**
         * 下载失败
         *
         * @param material
         * @param errCode
         * @param msg
         */
        void onFailure(SenseArMaterial material, int errCode, String msg);

        /**
         * 下载进度变化
         *
         * @param material
         * @param percent
         * @param size
         */
        void onProgress(SenseArMaterial material, float percent, int size);
    }

    /**
     * 素材下载
     *
     * @param material 素材
     */
    public void downloadMaterial(Context context, SenseArMaterial material, final DownloadMaterialListener listener) {
        // The listener is passed on unchanged, so success, failure and progress callbacks come
        // from MaterialCache.
        MaterialCache.getInstance(context).downloadMaterial(material, listener);
    }

    /**
     * 获取素材的缓存路径
     * @param context 上下文。
     * @param material 素材对象。
     * @return 缓存路径
     */
    public String getMaterialCachedPath(Context context, SenseArMaterial material) {
        // The cache is keyed by materialFileId, not by id. A null material or file id returns null
        // without touching the cache.
        if (material != null && material.materialFileId != null) {
            return MaterialCache.getInstance(context).getCachePath(material.materialFileId);
        }

        return null;
    }

    /**
     * 判断素材是否已经缓存下来
     *
     * @param context
     * @param material
     * @return 是否缓存
     */
    public boolean isMaterialDownloaded(Context context, SenseArMaterial material){
        if(material != null && material.materialFileId != null){
            return MaterialCache.getInstance(context).isCached(material.materialFileId);
        }
        return  false;
    }

    /**
     * 素材是否正在下载
     *
     * 该方法返回素材是否正在下载。
     *
     * @param context 上下文
     * @param material 素材对象
     * @return 是否正在下载
     */
    public boolean isMaterialDownloading(Context context, SenseArMaterial material){
        if(material != null && material.materialFileId != null){
            // Same key rule as the cache-path lookup: with no material or file id the answer is
            // false.
            return MaterialCache.getInstance(context).isDownloading(material.materialFileId);
        }
        return  false;
    }

    /**
     * 素材取消下载监听器
     */
    public interface CancelDownloadMaterialListener {
        /**
         * @param material the cancelled material
         * @param errCode the error occurred
         * @param msg human readable error info
         */
        void onResult(SenseArMaterial material, int errCode, String msg);
    }

    /**
     * 取消下载正在下载的素材。
     *
     * @param context 上下文。
     * @param material 被取消下载的素材。
     * @param listener 取消下载监听器。
     */
    public void cancelDownloadingMaterial(Context context, SenseArMaterial material, final CancelDownloadMaterialListener listener) {
        // The material and listener are passed to MaterialCache as they are. This method makes no
        // null check of its own.
        MaterialCache.getInstance(context).cancelDownload(material, listener);
    }

    /**
     * 清除素材缓存
     * @param context
     * @param material
     * @return 是否清除成功
     */
    public boolean clearMaterialCache(Context context, SenseArMaterial material){
        // A null material counts as cleared. Otherwise MaterialCache's result for materialFileId
        // is returned.
        if (material != null) {
            return MaterialCache.getInstance(context).deleteMaterial(material.materialFileId);
        }
        return true;
    }

    /**
     * 素材组获取监听器
     */
    public interface FetchGroupsListener {
        /**
         * 获取成功
         *
         * @param groupIds 素材组 ID 列表
         */
        void onSuccess(List<SenseArMaterialGroupId> groupIds);

        /**
         * 获取失败
         *
         * @param errCode
         * @param msg
         */
        void onFailure(int errCode, String msg);
    }

    /**
     * 获取列表内的素材组。
     *
     * @param listener 素材组获取监听器
     */
    public void fetchAllGroups(final FetchGroupsListener listener) {
        // The reply arrives through RemoteClient's callback. The listener then gets either
        // onFailure or onSuccess with the groups that pass the checks below.
        RemoteClient.getInstance().fetchGroupList(new RemoteClient.ArrayCallback() {
            @Override
            public void onResult(JSONArray result, int errCode) {
                // A null result means the request failed, and RemoteClient's errCode is forwarded
                // unchanged.
                if (result == null) {
                    Logger2.error("SenseArMaterialService", "No group list");
                    if(listener != null){
                        listener.onFailure(errCode, "GROUP LIST IS NULL");
                    }
                    return;
                }
                List<SenseArMaterialGroupId> groupList = new ArrayList<>();
                // An element that is not an object throws here. That fails the whole list with
                // UnknownError, and no onSuccess is sent.
                try {
                    // Entries without a group id or a name are skipped, while the icon URL and
                    // extend info may be null. For example, an entry with both fields and an entry
                    // with only a name yield one group.
                    for(int i = 0; i < result.length(); i++){
                        SenseArMaterialGroupId group = new SenseArMaterialGroupId();
                        JSONObject object = result.getJSONObject(i);
                        String id = object.optString(ConfigKeys.KEY_GROUP_ID, null);
                        if(id != null){
                            group.mId = id;
                        } else {
                            continue;
                        }
                        String name = object.optString(ConfigKeys.KEY_NAME, null);
                        if(name != null){
                            group.mName = name;
                        } else {
                            continue;
                        }
                        String url = object.optString(ConfigKeys.KEY_ICON_URL, null);
                        group.mIconURL = url;
                        String extInfo = EvictionListener.parseExtendInfo(object.optString(ConfigKeys.KEY_GROUP_EXTEND_INFO, null));
                        group.mExtendInfo = extInfo;

                        groupList.add(group);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if(listener != null){
                        listener.onFailure(DownloadErrorCode.UnknownError, "JSON EXCEPTION");
                    }
                    return;
                }

                if(listener != null){
                    listener.onSuccess(groupList);
                }
            }

        });
    }

    /**
     * 素材信息获取监听器
     */
    public interface FetchMaterialListener {
        /**
         * 获取成功
         *
         * @param materials
         */
        void onSuccess(List<SenseArMaterial> materials);

        /**
         * 获取失败
         *
         * @param errCode
         * @param msg
         */
        void onFailure(int errCode, String msg);
    }

    /**
     * 解析素材信息。
     */
    private SenseArMaterial parseMaterial(JSONObject material) throws JSONException {
        // getString throws for a missing material id, file id or materials field, so the material
        // fails. The other fields are optional: most become null, type becomes -1, and adLink uses
        // optString with no null fallback.
        String materialId = material.getString(ConfigKeys.KEY_MATERIAL_ID);
        String thumbnail = material.optString(ConfigKeys.KEY_THUMBNAIL, null);
        String materialFileId = material.getString(ConfigKeys.KEY_MATERIAL_FILE_ID);
        String requestId = material.optString(ConfigKeys.KEY_REQUEST_ID, null);
        String config = material.getString(ConfigKeys.KEY_MATERIALS);
        String adLink = material.optString(ConfigKeys.KEY_AD_LINK);

        SenseArMaterial material1 = new SenseArMaterial();
        material1.id = materialId;
        material1.materialFileId = materialFileId;
        material1.requestId = requestId;

        int typeInt = material.optInt(ConfigKeys.KEY_TYPE, -1);
        material1.type = typeInt;
        material1.thumbnail = thumbnail;
        material1.materials = config;
        material1.adLink = adLink;

        JSONArray triggerActionArray = material.optJSONArray(ConfigKeys.KEY_TRIGGER_ACTIONS);
        int length = 0;
        // length is assigned during the test. An absent or empty array leaves triggerActions null,
        // which matches the check in toString. Each action needs both an id and a tip, or the
        // whole material fails.
        if(triggerActionArray != null && (length = triggerActionArray.length()) > 0){
            material1.triggerActions = new SenseArMaterial.TriggerAction[length];
            for(int j = 0; j < length; j++){
                material1.triggerActions[j] = new SenseArMaterial.TriggerAction();
                material1.triggerActions[j].actionId = triggerActionArray.getJSONObject(j).getInt(ConfigKeys.KEY_ACTION_ID);
                material1.triggerActions[j].actionTip = triggerActionArray.getJSONObject(j).getString(ConfigKeys.KEY_ACTION_TIP);
            }
        } else {
            material1.triggerActions = null ;
        }

        String name = material.optString(ConfigKeys.KEY_MATERIAL_NAME, null);
        material1.name = name;
        String advertisingWord = material.optString(ConfigKeys.KEY_AD_SLOGAN, null);
        material1.adSlogan = advertisingWord;
        String ideaId = material.optString(ConfigKeys.KEY_IDEA_ID, null);
        material1.ideaId = ideaId;
        String materialInstructions = material.optString(ConfigKeys.KEY_MATERIAL_INSTRUCTIONS, null);
        material1.materialInstructions = materialInstructions;
        String extendInfo = material.optString(ConfigKeys.KEY_EXTEND_INFO, null);
        material1.extend_info = extendInfo;
        // isNull covers both a missing key and a JSON null. A non-empty value is Base64-decoded
        // and made into a String with the platform charset. A decode error or an empty value
        // leaves extend_info2 null.
        String extendInfo2 = material.isNull(ConfigKeys.KEY_EXTEND_INFO2) ? null : material.optString(ConfigKeys.KEY_EXTEND_INFO2);
        if(extendInfo2 != null && extendInfo2.length() > 0){
            try{
                material1.extend_info2 = new String(Base64.decode(extendInfo2.getBytes(), Base64.DEFAULT));
            }catch(Exception e){

            }
        }

        return material1;
    }

    /**
     * 获取素材列表
     *
     * @param extend_info 扩展字段
     * @param groupId 素材组 ID
     * @param filterType 类型
     * @param listener 获取素材列表监听器
     */
    public void fetchMaterialsFromGroupId(String extend_info, final String groupId, SenseArMaterialType filterType, final FetchMaterialListener listener) {
        // A null or empty extend_info is sent as an empty string. The groupId argument is later
        // set on each parsed material.
        RemoteClient.getInstance().fetchMaterialList(TextUtils.isEmpty(extend_info) ? "" : extend_info, groupId, filterType, new RemoteClient.ArrayCallback() {
            @Override
            public void onResult(JSONArray result, int errCode) {
                if (result == null) {
                    Logger2.error("SenseArMaterialService", "No material list");
                    if(listener != null){
                        listener.onFailure(errCode, "No Material List");
                    }
                    return;
                }

                List<SenseArMaterial> materials = new ArrayList<>();
                for(int i = 0; i < result.length(); i++){
                    try {
                        JSONObject material = result.getJSONObject(i);
                        SenseArMaterial material1 = parseMaterial(material);
                        material1.groupId = groupId;

                        materials.add(material1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(listener != null){
                            listener.onFailure(DownloadErrorCode.UnknownError, "JSON EXCEPTION");
                        }
                    }
                }

                if(listener != null){
                    listener.onSuccess(materials);
                }
            }

        });

    }

    /**
     * 根据素材 ID 获取素材信息
     *
     * @param extend_info 扩展字段
     * @param materialId 素材 ID
     * @param listener 获取素材信息监听器
     */
    public void fetchMaterialById(String extend_info, final String materialId, final FetchMaterialListener listener) {
        // A null or empty id is rejected before any request is made.
        if(materialId == null || materialId.length() == 0){
            listener.onFailure(SenseArMaterialService.DownloadErrorCode.UnknownError, "Empty Id");
            return;
        }

        // The reply is a single object, but it is still delivered as a one-item list through the
        // same listener type used for group fetches.
        RemoteClient.getInstance().fetchMaterial(TextUtils.isEmpty(extend_info) ? "" : extend_info, materialId, new RemoteClient.ObjectCallback() {
            @Override
            public void onResult(JSONObject result, int errCode) {
                if (result == null) {
                    Logger2.error("SenseArMaterialService", "No material");
                    if(listener != null) {
                        listener.onFailure(errCode, "No Material");
                    }
                    return;
                }

                List<SenseArMaterial> materials = new ArrayList<>();
                try {
                    materials.add(parseMaterial(result));
                } catch (Exception e) {
                    e.printStackTrace();
                    if(listener != null){
                        listener.onFailure(DownloadErrorCode.UnknownError, "JSON EXCEPTION");
                    }
                }

                if(listener != null){
                    listener.onSuccess(materials);
                }
            }

        });
    }
}
