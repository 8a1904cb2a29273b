/*
 * Routes a tapped push notification or an external deep link to the app's deep-link handling, then
 * closes itself. onCreate classifies the intent as type 0, 1 or 2. Types 0 and 1 pull a deep link
 * out of the intent into a PushMessageExtrasBean, and type 2 wraps the intent's Uri. Both paths
 * end in getDeepLinkDo. If the main activity is alive, it dispatches to DeepLinkManager; otherwise
 * it parks the bundle in DeepLinkBundleManager and starts SplashActivity.
 */
package com.teldaren.com.common.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.app.hubert.guide.util.LogUtil;
import com.teldaren.com.common.TransActivityHelper;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.MyActivityManager;
import com.teldaren.com.common.notification.PushMessageExtrasBean;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.login.SplashActivity;

/**
 * 桥接中心，处理推送通知与外部深链的跳转
 */
public class ActivityVisitorCenter extends FragmentActivity {

    public static final String TAG = "ActivityVisitorCenter";

    /**
     * Extra key holding a deep-link string; checkIsFcmMsg reads the same key as a literal.
     */
    public static final String KEY_PUSH_MESSAGE = "deepLink";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        TransActivityHelper.checkIfNeedFixOrientation(this);
        super.onCreate(savedInstanceState);
        LogUtils.loge(TAG + " onCreate data = " + String.valueOf(getIntent().getExtras()));
        byte type = getMessageType(getIntent());
        // Type 0 also takes the push path, so an intent with a Data Uri or a deepLink extra is
        // still handled. Type 2 is reserved for app-scheme Uris with a known host.
        if (type == 1 || type == 0) {
            PushMessageExtrasBean bean = doPushManufacturerLogic(this.getIntent());
            if (bean != null) {
                Bundle bundle = NotificationHelper.createReceivedDataBundle(type, bean);
                pushData(bundle);
            }
        } else {
            outerDeepLink(type);
        }
        // Runs even when no bean or Uri was found, so this activity never stays on screen.
        finish();
    }

    /**
     * 返回值不为空表示需要执行通知逻辑
     */
    @Nullable
    private Parcelable parseData(byte type) {
        if (1 == type) {
            return getIntent().getParcelableExtra("key_received_data_from_notification");
        }
        return null;
    }

    private void pushData(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        getDeepLinkDo(bundle);
    }


    private void outerDeepLink(byte type) {
        // Without a Uri nothing is dispatched; onCreate still finishes.
        if (getIntent() == null || getIntent().getData() == null) {
            return;
        }
        Uri uri = getIntent().getData();

        Bundle bundle = new Bundle();
        // getDeepLinkDo reads only the payload key. The type byte travels with the bundle when it
        // is stored for a cold start.
        bundle.putParcelable("key_received_data_from_visitor_bundle_data", uri);
        bundle.putByte("key_received_data_from_visitor_bundle_data_type", type);
        getDeepLinkDo(bundle);
    }

    /**
     * 检测主界面Activity是否存活
     */
    private boolean isAppAlive() {
        Activity mainActivity = MyActivityManager.getInstance().getMainActivity();
        if (mainActivity != null && !mainActivity.isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * 厂商推送：深链可能在Data、Extras或通知数据中
     */
    @Nullable
    private PushMessageExtrasBean doPushManufacturerLogic(Intent intent) {
        String deepLink = "";
        if (intent.getData() != null) {
            deepLink = intent.getData().toString();
        }
        if (TextUtils.isEmpty(deepLink) && intent.getExtras() != null) {
            deepLink = intent.getExtras().getString(KEY_PUSH_MESSAGE);
        }
        if (ToolText.isNotEmpty(deepLink)) {
            PushMessageExtrasBean bean = new PushMessageExtrasBean();
            bean.setDeepLink(deepLink);
            return bean;
        }
        // Reached only with an empty deepLink, so the notification parcelable is returned as is
        // and is null when that extra is absent.
        if (TextUtils.isEmpty(deepLink)) {
            LogUtil.d("manufacturer push message data is empty ");
            return (PushMessageExtrasBean) intent.getParcelableExtra("key_received_data_from_notification");
        }
        return null;
    }


    private void getDeepLinkDo(Bundle bundle) {
        // Alive means the main activity exists and is not finishing.
        if (isAppAlive()) {
            Parcelable parcelable = bundle.getParcelable("key_received_data_from_visitor_bundle_data");
            if (parcelable != null) {
                ActivityBaseBusiness activityBaseBusiness = MyActivityManager.getInstance().getMainActivity();
                // A bean is reduced to its deep-link string; any other Parcelable, such as the Uri
                // from outerDeepLink, is passed through unchanged.
                if (parcelable instanceof PushMessageExtrasBean) {
                    DeepLinkManager.getInstance().processDeepLink4Outer(activityBaseBusiness, ((PushMessageExtrasBean) parcelable).getDeepLink());
                } else {
                    DeepLinkManager.getInstance().processDeepLink4Outer(activityBaseBusiness, parcelable);
                }
            }
        } else {
            // Stores the whole bundle in DeepLinkBundleManager and launches SplashActivity instead
            // of dispatching now.
            DeepLinkBundleManager.getInstance().setBundle(bundle);
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * intentData存在Data或者Extras数据的区别 firebase打开推送界面的时候，如果有直接点击跳转的需求就会在Data设置值，如果是不需要点击进跳转的推送信息则不需要设置
     */
    private byte getMessageType(Intent intent) {
        if (intent == null) {
            return 0;
        }
        // Checks run in order: a non-empty deepLink extra gives 1, a PushMessageExtrasBean
        // notification extra gives 1, and a matching Uri gives 2. Anything else gives 0.
        if (checkIsFcmMsg(intent)) {
            return 1;
        }
        //是否是firebase推送等内部会带通知的类型
        Parcelable receivedData = intent.getParcelableExtra("key_received_data_from_notification");
        if (receivedData instanceof PushMessageExtrasBean) {
            return 1;
        }

        Uri data = intent.getData();
        if (data == null) {
            return 0;
        }
        // The scheme must equal DeepLinkManager's scheme and the host must be one of nine names,
        // ignoring case. For example, "<scheme>://live?id=3" gives 2, while an https link gives 0.
        // A null Uri scheme makes equalsIgnoreCase return false.
        if (DeepLinkManager.getInstance().getScheme().equalsIgnoreCase(data.getScheme())
                && ("home".equalsIgnoreCase(data.getHost())
                || "certification_result".equalsIgnoreCase(data.getHost())
                || "live".equalsIgnoreCase(data.getHost())
                || "product_expired".equalsIgnoreCase(data.getHost())
                || "income".equalsIgnoreCase(data.getHost())
                || "me".equalsIgnoreCase(data.getHost())
                || "msg".equalsIgnoreCase(data.getHost())
                || "call".equalsIgnoreCase(data.getHost())
                || "url".equalsIgnoreCase(data.getHost()))
                ) {
            return 2;

        }
        return 0;
    }

    private boolean checkIsFcmMsg(Intent intent) {
        Bundle data = intent.getExtras();

        boolean isFcm = false;
        if (data != null) {
            String deepLinkStr = data.getString("deepLink");
            if (ToolText.isNotEmpty(deepLinkStr)) {
                isFcm = true;
            }
        }

        return isFcm;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When the helper asks for interception, the orientation request is dropped entirely.
        if (TransActivityHelper.isNeedInterceptRequestedOrientation(this)) {
            return;
        }
        try {
            super.setRequestedOrientation(requestedOrientation);
        } catch (IllegalStateException ex) {
            LogUtil.w(TAG, ex);
        }

    }
}
