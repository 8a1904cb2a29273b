/*
 * Talks to the material server: each public fetch posts a signed request, with its body encrypted,
 * on a two-thread pool and hands the decoded JSON array or object to a callback on that pool's
 * thread. Requests use the static appId, appKey and appSecret, a persisted device UUID and one
 * shared cookie manager. Authorization is a separately signed request whose decrypted config is
 * saved through ConfigManager. It starts before a fetch when ConfigManager asks for it, and again
 * when a response comes back 401 with code TOKEN_INVALID.
 */
package com.sensetime.sensearsourcemanager.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.sensetime.sensearsourcemanager.SenseArMaterialService;
import com.sensetime.sensearsourcemanager.SenseArMaterialType;
import com.sensetime.sensearsourcemanager.SenseArServerType;
import com.sensetime.sensearsourcemanager.config.ConfigKeys;
import com.sensetime.sensearsourcemanager.http.HttpClient;
import com.sensetime.sensearsourcemanager.http.JsonParser;
import com.sensetime.sensearsourcemanager.http.Signer;
import com.sensetime.sensearsourcemanager.util.CipherUtil;
import com.sensetime.sensearsourcemanager.util.ConfigManager;
import com.sensetime.sensearsourcemanager.util.ContextHolder;
import com.sensetime.sensearsourcemanager.util.Logger2;
import com.sensetime.sensearsourcemanager.util.ResponseStatus;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteClient {
    private static String TAG = "IFDebug";

    private static RemoteClient instance = null;
    /**
     * Set from outside this class. requestSigned refuses to send without appKey, and
     * getAuthorizeInfo needs appId and appSecret.
     */
    public static String appKey = null;
    public static String appId = null;
    public static String appSecret = null;

    /**
     * Each path is appended to the base chosen by getServerUrl.
     */
    private String groupListPath = "/sensear/v2/group/list";
    private String materialPath = "/sensear/v2/material";
    private String materialsListPath = "/sensear/v2/materials/list";
    private String authorizePath = "/sensear/v2/sdk/authorize";
    private String materialsPrelistPath = "/sensear/v2/materials/prelist";

    private CookieManager cookieManager = null;
    private ExecutorService executor = null;


    /**
     * Handles authorization responses: on code "OK" the DATA string is parsed as a JSON object,
     * the outer EXTRA value is copied into it and the result is saved by ConfigManager. It does
     * nothing while ContextHolder has no context, and a missing CODE throws JSONException, which
     * is caught.
     */
    private ObjectCallback authCallback = new ObjectCallback() {
        @Override
        public void onResult(JSONObject jsonObject, int status) {
            Logger2.debug("TokenDebug", "authCallback:" + status);
            if(ContextHolder.getContext() != null) {
                if(jsonObject != null) {
                    try {
                        String code = jsonObject.getString(ConfigKeys.CODE);
                        if(code.equals("OK")) {
                            String config = jsonObject.optString(ConfigKeys.DATA);
                            if(config != null) {
                                JSONObject configObject = new JSONObject(config);
                                // With no EXTRA in the response, optString yields null, and
                                // org.json's put with null leaves the key out.
                                configObject.put(ConfigKeys.EXTRA, jsonObject.optString(ConfigKeys.EXTRA, null));
                                ConfigManager.getInstance().saveConfig(ContextHolder.getContext(), configObject);
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    };

    public interface ObjectCallback {
        void onResult(JSONObject jsonObject, int status);
    }

    public interface ArrayCallback {
        void onResult(JSONArray jsonArray, int status);
    }

    /**
     * Installs the cookie manager as the process-wide default and also passes it to every
     * HttpClient.post, so cookies from one request carry into later ones. The fixed pool runs at
     * most two requests at once; further ones queue.
     */
    private RemoteClient() {
        cookieManager = new CookieManager();
        CookieHandler.setDefault(cookieManager);
        executor = Executors.newFixedThreadPool(2);
    }

    /**
     * Folds a response into one int: a null status or code "OK" gives 200, "TOKEN_INVALID" gives
     * -301, and anything else gives the raw HTTP code. For example, a 401 carrying TOKEN_INVALID
     * becomes -301, while a 500 with code "ERR" stays 500.
     */
    private int toStatusCode(ResponseStatus responseStatus) {
        if (responseStatus == null) {
            return 200;
        }
        if (responseStatus.getCode() != null) {
            if (responseStatus.getCode().equals("OK")) {
                return 200;
            } else if (responseStatus.getCode().equals("TOKEN_INVALID")) {
                return -301;
            }
        }
        return responseStatus.getHttpCode();
    }

    public static RemoteClient getInstance() {
        synchronized (RemoteClient.class) {
            if (instance == null) {
                instance = new RemoteClient();
            }
        }
        return instance;
    }

    /**
     * Returns the raw response body, or null without appKey or after any exception. As a side
     * effect, r receives the HTTP code from HttpClient and the CODE and MESSAGE read from the
     * body.
     */
    private String requestSigned(String url, String data, String nonce, ResponseStatus r) {
        if (appKey == null) {
            Logger2.warn(TAG, "appKey is null because not authorized");
            return null;
        }
        String resp = null;
        try {
            Logger2.debug(TAG, "url=" + url + ";data=" + data);
            Map<String, Object> params = new HashMap<>();
            // DATA is included only for a non-empty body and is encrypted with appSecret; the
            // other parameters are always sent.
            if (!TextUtils.isEmpty(data)) {
                String encrypted = CipherUtil.encrypt(data.toString(), appSecret);
                params.put(ConfigKeys.DATA, encrypted);
            }
            params.put(ConfigKeys.TIMESTAMP, nonce);
            params.put(ConfigKeys.APP_ID, appId);
            params.put(ConfigKeys.BIZ_ID, "100");
            params.put(ConfigKeys.APP_VERSION, AppInfo.getVersionName());
            params.put(ConfigKeys.DEVICE_ID, getUuid());
            params = Signer.prepare(params);
            // The TreeMap hands Signer.sign the parameters in key order; the signature, made with
            // appKey, is appended as the last query field.
            String sign = Signer.sign(new TreeMap<String, Object>(params), appKey, false);
            resp = HttpClient.post(url, new StringBuilder(Signer.buildQuery(params, true)).append("&sign=").append(sign).toString(), this.cookieManager, r);
            Logger2.debug(TAG, resp);
            try {
                JSONObject jsonObject = new JSONObject(resp);
                r.setCode(jsonObject.optString(ConfigKeys.CODE, null));
                r.setMessage(jsonObject.optString(ConfigKeys.MESSAGE, ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A 401 with TOKEN_INVALID starts a fresh authorization on the pool; the current
            // request is not retried and its response is still returned.
            if (resp != null && r.getHttpCode() == 401) {
                Logger2.debug("TokenDebug", "http return code HTTP_UNAUTHORIZED and status " + r.getCode());
                if (r.getCode() != null && r.getCode().equals("TOKEN_INVALID")) {
                    getAuthorizeInfo(authCallback);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return resp;
    }

    /**
     * Runs on the pool with the current time in milliseconds as nonce. statusCode comes from r
     * before the body is decoded with appKey. The callback gets the DATA array on code "OK", and
     * gets null plus statusCode when decoding fails, the code differs or the JSON is malformed.
     */
    private void postArray(final String url, final JSONObject body, final ArrayCallback callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                String data = body != null ? body.toString() : null;
                String nonce = String.valueOf(System.currentTimeMillis());
                ResponseStatus r = new ResponseStatus();
                String jsonResp = requestSigned(url, data, nonce, r);
                int statusCode = toStatusCode(r);
                JSONObject jsonObject = JsonParser.parseSigned(jsonResp, appKey);
                if (jsonObject != null) {
                    try {
                        String code = jsonObject.getString(ConfigKeys.CODE);
                        if (code.equals("OK")) {
                            String config = jsonObject.optString(ConfigKeys.DATA, null);
                            if (config != null) {
                                JSONArray jsonArray = new JSONArray(config);
                                if (callback != null) {
                                    callback.onResult(jsonArray, statusCode);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(null, statusCode);
                            }
                        }
                    } catch (JSONException e1) {
                        if (callback != null) {
                            callback.onResult(null, statusCode);
                        }
                        e1.printStackTrace();
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(null, statusCode);
                    }
                }
            }
        });
    }

    /**
     * Same flow as postArray, but DATA is parsed as a JSON object.
     */
    private void postObject(final String url, final JSONObject body, final ObjectCallback callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                String data = body != null ? body.toString() : null;
                String nonce = String.valueOf(System.currentTimeMillis());
                ResponseStatus r = new ResponseStatus();
                String jsonResp = requestSigned(url, data, nonce, r);
                int statusCode = toStatusCode(r);
                JSONObject jsonObject = JsonParser.parseSigned(jsonResp, appKey);
                if (jsonObject != null) {
                    try {
                        String code = jsonObject.getString(ConfigKeys.CODE);
                        if (code.equals("OK")) {
                            String config = jsonObject.optString(ConfigKeys.DATA, null);
                            if (config != null) {
                                JSONObject objElement = new JSONObject(config);
                                if (callback != null) {
                                    callback.onResult(objElement, statusCode);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(null, statusCode);
                            }
                        }
                    } catch (JSONException e1) {
                        if (callback != null) {
                            callback.onResult(null, statusCode);
                        }
                        e1.printStackTrace();
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(null, statusCode);
                    }
                }
            }
        });
    }

    /**
     * A null or unrecognized server type falls back to the same base as the domestic server.
     */
    private String getServerUrl() {
        SenseArServerType serverType = SenseArMaterialService.getServerType();
        if (serverType == SenseArServerType.DomesticServer) {
            return "https://api.materials.example";
        } else if (serverType == SenseArServerType.InternationalServer) {
            return "https://api-intl.materials.example";
        } else if (serverType == SenseArServerType.DomesticTestServer) {
            return "https://api-test.materials.example";
        }
        return "https://api.materials.example";
    }

    /**
     * Creates a random UUID once, stores it under "UUID" in the "uuid" preferences and reuses it
     * afterwards. commit writes it synchronously, so the next call finds it. Without a context,
     * each call returns a new random value.
     */
    private String getUuid() {
        String uuid = null;
        Context context = ContextHolder.getContext();
        if (context != null) {
            SharedPreferences mySharePref = context.getSharedPreferences("uuid", context.MODE_PRIVATE);
            uuid = mySharePref.getString("UUID", null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                SharedPreferences.Editor mySharedEditor = mySharePref.edit();
                mySharedEditor.putString("UUID", uuid);
                mySharedEditor.commit();
            }
        } else {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }

    public void fetchGroupList(ArrayCallback callback) {
        // Authorization is only queued, not awaited; with two pool threads, the list request may
        // run before or alongside it.
        if (ConfigManager.getInstance().needsAuthorize()) {
            getAuthorizeInfo(authCallback);
        }
        String url = getServerUrl() + groupListPath;
        postArray(url, null, callback);
    }

    /**
     * Signs differently from requestSigned: no body, and the sign is Signer.digest over the query
     * string followed by appSecret, so appKey is not needed. The response is decrypted with
     * appSecret, and the callback gets the raw HTTP code, not toStatusCode. Both a missing appId
     * and any exception give -5.
     */
    public void getAuthorizeInfo(final ObjectCallback callback) {
        Logger2.debug("TokenDebug", "getAuthorizeInfo:" + System.currentTimeMillis());
        executor.submit(new Runnable() {
            @Override
            public void run() {
                if (appId == null || appId.length() == 0) {
                    Logger2.warn("TokenDebug", "mAppID is NULL, return");
                    if (callback != null) {
                        callback.onResult(null, -5);
                    }
                    return;
                }
                String url = getServerUrl() + authorizePath;
                ResponseStatus r = new ResponseStatus();
                Map<String, Object> params = new HashMap<>();
                params.put(ConfigKeys.APP_ID, appId);
                params.put(ConfigKeys.TIMESTAMP, System.currentTimeMillis());
                params.put(ConfigKeys.BIZ_ID, "100");
                params.put(ConfigKeys.APP_VERSION, AppInfo.getVersionName());
                params.put(ConfigKeys.DEVICE_ID, getUuid());
                params = Signer.prepare(params);
                String data;
                try {
                    data = new StringBuilder(Signer.buildQuery(params, true)).toString();
                    String sign = Signer.digest(data + appSecret);
                    data = data + "&sign=" + sign;
                    String resp = HttpClient.post(url, data, cookieManager, r);
                    Log.e("authInfo", resp);
                    JSONObject jsonObject = JsonParser.parseEncrypted(resp, appSecret);
                    if(callback != null) {
                        callback.onResult(jsonObject, r.getHttpCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(callback != null) {
                        callback.onResult(null, -5);
                    }
                }
            }
        });
    }

    /**
     * org.json drops a key whose value is null, so a null groupId or pageToken is left out of the
     * body. The type is sent as a string, and a JSONException returns early without calling the
     * callback.
     */
    public void fetchMaterialList(String groupId, String pageToken, SenseArMaterialType senseArMaterialType, ArrayCallback callback) {
        if (ConfigManager.getInstance().needsAuthorize()) {
            getAuthorizeInfo(authCallback);
        }
        String url = getServerUrl() + materialsListPath;
        JSONObject body = new JSONObject();
        try {
            body.put(ConfigKeys.GROUP_ID, groupId);
            body.put(ConfigKeys.PAGE_TOKEN, pageToken);
            if (senseArMaterialType != null) {
                body.put(ConfigKeys.MATERIAL_TYPE, "" + senseArMaterialType.getType());
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            Logger2.log("COMMON_FETCH_LIST JSON EXCEPTION");
            return;
        }

        postArray(url, body, callback);
    }

    /**
     * filed is sent as FILE_ID and field as FIELD; the callback receives the DATA object through
     * postObject.
     */
    public void fetchMaterial(String filed, String field, ObjectCallback callback) {
        if (ConfigManager.getInstance().needsAuthorize()) {
            getAuthorizeInfo(authCallback);
        }
        String url = getServerUrl() + materialPath;
        JSONObject body = new JSONObject();
        try {
            body.put(ConfigKeys.FILE_ID, filed);
            body.put(ConfigKeys.FIELD, field);
        } catch (JSONException e1) {
            e1.printStackTrace();
            Logger2.log("COMMON_FETCH_MATERIAL JSON EXCEPTION");
            return;
        }
        postObject(url, body, callback);
    }
}
