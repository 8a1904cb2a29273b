/*
 * Routes app-scheme deep links to screens. processDeepLink4Notification and
 * processDeepLink4AppInner parse a string and pass through analysisDeepLink. processDeepLink4Outer
 * takes a Uri or string, requires a logged-in user and marks the deferred link as done afterwards.
 * All of them end in analysisDeepLinkAndJump, which checks the scheme against the app_scheme
 * string resource, picks a screen by the Uri's authority and reads its query parameters. Live-room
 * and call links first make a network request and navigate from its callback.
 */
package com.teldaren.com.common.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.call.entity.CheckCallBean;
import com.teldaren.com.base.api.call.reqparams.CallRequestParams;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.MyActivityManager;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.other.MainHandler;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.ui.SimpleRouter;
import com.teldaren.com.ui.call.called.ActivityCalled;
import com.teldaren.com.ui.certification.result.ActivityCertificationResult;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.invite.incoming.ActivityMyInCome;
import com.teldaren.com.ui.livingroom.activity.ZegoPlayActivity;
import com.teldaren.com.ui.livingroom.activity.ZegoPublishActivity;
import com.teldaren.com.ui.mine.activity.BackpackActivity;
import com.teldaren.com.ui.mine.activity.VipActivity;
import com.teldaren.com.ui.mine.activity.WebBrowserActivity;
import com.teldaren.com.ui.mine.bean.UserInfoBean;
import com.teldaren.com.ui.mine.helper.GetUserInfoHelper;

import java.util.ArrayList;
import java.util.List;

public class DeepLinkManager {

    private static DeepLinkManager mInstance;

    /**
     * Lazily creates the shared instance on the first call.
     */
    public static DeepLinkManager getInstance() {
        if (mInstance == null) {
            mInstance = new DeepLinkManager();
        }
        return mInstance;
    }

    /**
     * Read from resources on each call; isSchemeRight, isDeepLink and
     * ActivityVisitorCenter.getMessageType all compare against it.
     */
    public String getScheme() {
        return ApplicationBase.getInstance().getString(R.string.app_scheme);
    }

    /**
     * Unlike processDeepLink4Outer, this path does not check login state; empty strings and links
     * that fail to parse are dropped.
     */
    public void processDeepLink4Notification(ActivityBaseBusiness activityBaseBusiness, String deepLink) {
        if (ToolText.isEmptyOrNull(deepLink)) {
            return;
        }
        Uri deepLinkUri = BusinessDeepLinkUri.createUri(deepLink);
        if (deepLinkUri == null) {
            return;
        }
        analysisDeepLink4Outer(activityBaseBusiness, deepLinkUri);
    }

    /**
     * Only Uri and String payloads are accepted; anything else, including null, ends here. The
     * deferred-link flag is set even when the router returns early, e.g. for a wrong scheme or the
     * "home" host.
     */
    public void processDeepLink4Outer(ActivityBaseBusiness activityBaseBusiness, Object obj) {
        if (!UserConfig.getInstance().isLogin()) {
            return;
        }
        Uri uri = null;
        if (obj instanceof Uri) {
            uri = (Uri) obj;
        } else if (obj instanceof String) {
            uri = BusinessDeepLinkUri.createUri((String) obj);
        }
        if (uri == null) {
            return;
        }
        analysisDeepLinkAndJump(activityBaseBusiness, uri);
        UserConfig.getInstance().setDeferredLinkDone(true, true);
    }

    /**
     * Public String form: it parses the link and calls the private Uri overload, which routes the
     * same way as the other entry points.
     */
    public void processDeepLink4AppInner(ActivityBaseBusiness activityBaseBusiness, String deepLink) {
        if (ToolText.isEmptyOrNull(deepLink)) {
            return;
        }
        Uri deepLinkUri = BusinessDeepLinkUri.createUri(deepLink);
        if (deepLinkUri == null) {
            return;
        }
        processDeepLink4AppInner(activityBaseBusiness, deepLinkUri);
    }

    private void analysisDeepLink4Outer(ActivityBaseBusiness activityBaseBusiness, Uri uri) {
        analysisDeepLink(activityBaseBusiness, uri, false);
    }

    private void processDeepLink4AppInner(ActivityBaseBusiness activityBaseBusiness, Uri uri) {
        analysisDeepLink(activityBaseBusiness, uri, true);
    }


    private void analysisDeepLink(ActivityBaseBusiness activityBaseBusiness, Uri uri, boolean isApp) {
        analysisDeepLinkAndJump(activityBaseBusiness, uri);

    }

    /**
     * Router shared by all entry points; a scheme other than the app scheme, compared ignoring
     * case, leads to no navigation.
     */
    private void analysisDeepLinkAndJump(ActivityBaseBusiness activityBaseBusiness, Uri uri) {
        if (!isSchemeRight(uri)) {
            return;
        }

        String host = uri.getAuthority();
        if (ToolText.isEmptyOrNull(host) || host.equalsIgnoreCase("home")) {
            return;
        }
        if (host.equalsIgnoreCase("certification_result")) {
            navigatorToCertificationResult(activityBaseBusiness);
        } else if (host.equalsIgnoreCase("live")) {
            navigatorToLiveRoom(activityBaseBusiness,
                    BusinessDeepLinkUri.queryValueFromDeepLink(uri, "rid"),
                    BusinessDeepLinkUri.queryValueFromDeepLink(uri, "uid")
            );
        } else if (host.equalsIgnoreCase("product_expired")) {
            navigatorToProductExpiredPage(activityBaseBusiness,
                    ToolNumber.toInt(BusinessDeepLinkUri.queryValueFromDeepLink(uri, "prod_type_id")));
        } else if (host.equalsIgnoreCase("url")) {
            navigatorToWebview(activityBaseBusiness,
                    BusinessDeepLinkUri.queryValueFromDeepLink(uri, "url"),
                    BusinessDeepLinkUri.queryValueFromDeepLink(uri, "title"));
        } else if (host.equalsIgnoreCase("income")) {
            navigatorToIncome(activityBaseBusiness);
        } else if (host.equalsIgnoreCase("msg")) {
            // msg and me take no parameters and go through SimpleRouter rather than the passed
            // activity.
            SimpleRouter.getInstance().toMessage();
        } else if (host.equalsIgnoreCase("me")) {
            SimpleRouter.getInstance().toMine();
        } else if (host.equalsIgnoreCase("call")) {
            String callerUserId = BusinessDeepLinkUri.queryValueFromDeepLink(uri, "callerUserId");
            String callId = BusinessDeepLinkUri.queryValueFromDeepLink(uri, "callId");
            int callStatus = ToolNumber.toInt(BusinessDeepLinkUri.queryValueFromDeepLink(uri, "callStatus"));
            // Only a callStatus that converts to 0 leads to the server check; other values ignore
            // the link.
            if (callStatus == 0) {
                checkCall(activityBaseBusiness, callerUserId, callId);
            }
        }
    }

    /**
     * A missing scheme fails; otherwise the comparison ignores case.
     */
    public boolean isSchemeRight(Uri uri) {
        String scheme = uri.getScheme();
        return !ToolText.isEmptyOrNull(scheme) && scheme.equalsIgnoreCase(getScheme());
    }

    /**
     * Unlike isSchemeRight, this is a case-sensitive prefix test on the raw string, so the scheme
     * must appear exactly as in the resource and be followed by "://".
     */
    public boolean isDeepLink(String url) {
        if (ToolText.isNotEmpty(url)
                && url.startsWith(getScheme() + "://")) {
            return true;
        }
        return false;
    }

    private void navigatorToCertificationResult(ActivityBaseBusiness activityBaseBusiness) {
        activityBaseBusiness.navigateToActivity(activityBaseBusiness, ActivityCertificationResult.class);
    }

    private void navigatorToLiveRoom(ActivityBaseBusiness activityBaseBusiness, String roomId, String uid) {
        // When UserConfig reports the user as living, a toast is shown and no room is opened.
        if (UserConfig.getInstance().getIsLiving()) {
            ToolToast.showToast(activityBaseBusiness.getString(R.string.live_now_tip_msg));
            return;
        }

        Context context = activityBaseBusiness.getApplicationContext();
        // Fetches the profile for uid, converted to long, with the user's token. The callback
        // takes the first data entry, finishes a live publish or play screen if one is current,
        // and posts the viewer launch one second later on the main handler with rid converted to
        // int.
        new GetUserInfoHelper(context, userInfoBean -> {
            UserInfoBean.DataBean dataBean = userInfoBean.getData().get(0);
            FragmentActivity currentActivity = MyActivityManager.getInstance().currentActivity();
            if (currentActivity instanceof ZegoPublishActivity || currentActivity instanceof ZegoPlayActivity) {
                currentActivity.finish();
            }
            MainHandler.getInstance().postDelayed(() -> {
                toLiveActivity(activityBaseBusiness, dataBean, ToolNumber.toInt(roomId));
            }, 1000);

        }).reqUserInfo(ToolNumber.toLong(uid), UserConfig.getInstance().getUserToken());
    }

    /**
     * Opens the player as a viewer of a one-item room list at position 0, filled from the fetched
     * profile and the room id; FLAG_ACTIVITY_NEW_TASK is set on the intent.
     */
    private void toLiveActivity(Context context, UserInfoBean.DataBean dataBean, int roomId) {
        Intent intent = new Intent(context, ZegoPlayActivity.class);
        intent.putExtra("livetype", "auidence");//观众
        intent.putExtra("intentuserisself", false);//不是自己

        ChatListBean model = new ChatListBean();
        model.setHead(dataBean.getHead());
        model.setNick(dataBean.getNick());
        model.setUid(dataBean.getUid());
        model.setRoomid(roomId);
        model.setAnchor_type(dataBean.getAnchorType());
        model.setAnchor_lv(dataBean.getAnchor_lv());
        model.setHeadwearId(dataBean.getHeadwearId());
        model.setAnchor_lv(dataBean.getAnchor_lv());
        model.setVip(dataBean.getVip());
        model.setVipExpired(dataBean.isVipExpired());

        List<ChatListBean> mList = new ArrayList<>();
        mList.add(model);
        intent.putParcelableArrayListExtra("key_room_viewer_model_list", (ArrayList<? extends Parcelable>) mList);
        intent.putExtra("key_room_viewer_model_position", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void navigatorToProductExpiredPage(ActivityBaseBusiness activityBaseBusiness, int prodTypeId) {
        // Product type 4 opens VipActivity; every other value opens BackpackActivity.
        if (prodTypeId == 4) {
            activityBaseBusiness.navigateToActivity(activityBaseBusiness, VipActivity.class);
        } else {
            activityBaseBusiness.navigateToActivity(activityBaseBusiness, BackpackActivity.class);
        }
    }

    private void navigatorToWebview(ActivityBaseBusiness context, String url, String title) {
        // Without a url nothing opens; the title is passed even when null or empty.
        if (ToolText.isEmptyOrNull(url)) {
            return;
        }
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra("key_browser_url", url);
        intent.putExtra("key_browser_title", title);
        context.navigateToActivity(context, intent);
    }

    private void navigatorToIncome(ActivityBaseBusiness activityBaseBusiness) {
        if (activityBaseBusiness == null) {
            return;
        }
        Class nextActivityClz = ActivityMyInCome.class;
        Intent intent = new Intent(activityBaseBusiness, nextActivityClz);
        activityBaseBusiness.navigateToActivity(activityBaseBusiness, intent);
    }

    private void navigatorToActivityCalled(ActivityBaseBusiness activityBaseBusiness, String callerUserId, String callId) {
        if (activityBaseBusiness == null) {
            return;
        }
        Class nextActivityClz = ActivityCalled.class;
        Intent intent = new Intent(activityBaseBusiness, nextActivityClz);
        intent.putExtra("userId", callerUserId);
        intent.putExtra("key_call_id", callId);
        intent.putExtra("key_current_time", System.currentTimeMillis());
        activityBaseBusiness.navigateToActivity(activityBaseBusiness, intent);
    }

    private void checkCall(ActivityBaseBusiness currentActivity, String callerUserId, String callId) {
        // Needs an activity and both ids; the call id is sent to the server as a long.
        if (currentActivity == null || ToolText.isEmptyOrNull(callerUserId) || ToolText.isEmptyOrNull(callId)) {
            return;
        }

        CallRequestParams params = new CallRequestParams();
        params.setCallId(ToolNumber.toLong(callId));
        RetrofitServiceManager.getInstance().getCallService().checkCall(
                CustomRequestBody.create(params))
                .compose(ToolRx.processDefault(currentActivity))
                .safeSubscribe(new BaseObserver<NetResponseWithData<CheckCallBean>>() {
                    @Override
                    protected void onResponse(boolean success, NetResponseWithData<CheckCallBean> resp) {
                        if (!success) {
                            return;
                        }
                        // The called screen opens only when the request succeeded, the result is
                        // ok and the server still reports callStatus 0, so a link for a call that
                        // has since changed does nothing.
                        if (resp.isResultOk() && resp.getData().getCallStatus() == 0) {
                            navigatorToActivityCalled(currentActivity, callerUserId, callId);
                        }
                    }
                });
    }
}
