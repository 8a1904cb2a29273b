/*
 * Singleton wrapper around the Facebook AppEventsLogger. The constructor creates the logger from
 * the application context and turns on automatic event logging. active() activates the app and
 * sends a first-open event when UserConfig reports a first launch. Every event sent through
 * sendEvent gets common parameters added before it is logged.
 */
package com.teldaren.com.common.config;

import android.app.Application;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.tools.utils.UDIDUtil;

public class AppEventManager {

    private static AppEventManager mInstance;

    private AppEventsLogger mAppEventsLogger;

    public static synchronized AppEventManager getInstance() {
        if (mInstance == null) {
            mInstance = new AppEventManager();
        }
        return mInstance;
    }

    private AppEventManager() {
        mAppEventsLogger = AppEventsLogger.newLogger(ApplicationBase.getContext());
        FacebookSdk.setAutoLogAppEventsEnabled(true);
    }

    public void active(Application application) {
        AppEventsLogger.activateApp(application);
        if (UserConfig.getInstance().IsFirstOpenApp()) {
            sendFirstOpenEvent();
        }
    }

    /**
     * 发送首次打开应用事件
     */
    public void sendFirstOpenEvent() {
        sendEvent("event_first_open", null);
    }

    /**
     * 发送事件，附带公共参数
     */
    public void sendEvent(String eventName, Bundle bundle) {
        // If logger creation yielded null, events are dropped silently.
        if (mAppEventsLogger != null) {
            bundle = addCommonParams(bundle);
            mAppEventsLogger.logEvent(eventName, bundle);
        }
    }

    /**
     * A null bundle is replaced with a new one. Caller keys with the same names as the common keys
     * are overwritten.
     */
    private Bundle addCommonParams(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putString("event_params_user_id", UserConfig.getInstance().getUserId());
        // The version is a fixed string and is not read from the package.
        bundle.putString("event_params_app_ver", "1.8.2");
        bundle.putString("event_params_app_uuid",
                UDIDUtil.getUDID(ApplicationBase.getInstance()));
        bundle.putString("event_params_app_channel",
                UserConfig.getInstance().getChannelId());
        // Time of sending, in epoch milliseconds, taken at call time.
        bundle.putLong("event_params_send_tm", System.currentTimeMillis());
        return bundle;
    }
}
