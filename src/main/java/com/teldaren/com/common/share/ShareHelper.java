/*
 * Shares a link to Facebook, WhatsApp or Twitter from the activity held in mContext.
 * fetchShareIdAndShare first asks the home service for a share link for a room and anchor, parses
 * the JSON reply with Gson, and passes that link with a fixed page title to the matching platform
 * method. share does the same with a link and text the caller supplies. Facebook results arrive
 * through the CallbackManager given to the constructor, so the host activity has to forward its
 * activity results to that manager for the callback to run.
 */
package com.teldaren.com.common.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.teldaren.com.R;
import com.teldaren.com.base.api.home.params.GetShareIdParams;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.livingroom.bean.GetShareUrlBean;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

public class ShareHelper {

    /**
     * Platform codes for share and fetchShareIdAndShare; only FACEBOOK, WHATSAPP and TWITTER reach
     * a share method, and the switches ignore any other code.
     */
    public static final int FACEBOOK = 1;
    public static final int WHATSAPP = 2;

    public final static int WECHAT = 3;
    public final static int WECHAT_MOMENT = 4;
    public final static int SINA_WEIBO = 5;
    public final static int QQ = 6;
    public final static int ORDER = 7;
    public final static int TWITTER = 8;

    private CallbackManager mCallbackManager;
    private Context mContext;

    /**
     * The context is later cast to Activity for Facebook and to ActivityRx for the fetch path, so
     * it has to be an activity of those types.
     */
    public ShareHelper(Context context, CallbackManager callbackManager) {
        this.mContext = context;
        this.mCallbackManager = callbackManager;
    }

    public void fetchShareIdAndShare(long rid, long anchor_uid, int platform) {
        GetShareIdParams params = new GetShareIdParams();
        params.setRid(rid);
        params.setAnchor_uid(anchor_uid);
        // processDefault is given the ActivityRx so the request runs under that activity's
        // handling; the reply body arrives as a raw JSON string.
        RetrofitServiceManager.getInstance().getHomeService().getShareId(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault(((ActivityRx) mContext)))
                .safeSubscribe(new BaseObserver<String>() {
                    @Override
                    protected void onResponse(boolean success, String bean) {
                        // A failed request shows the data error toast and shares nothing.
                        if (!success) {
                            ToastUtils.getshortToast(mContext, mContext.getResources().getString(R.string.data_error));
                            return;
                        }
                        // Parse failures and a missing data object both land in the catch below
                        // and show the same data error toast.
                        try {
                            Gson gson = new Gson();
                            GetShareUrlBean getShareUrlBean = gson.fromJson(bean, GetShareUrlBean.class);
                            String shareUrl = getShareUrlBean.getData().getUrl();

                            switch (platform) {
                                case FACEBOOK:
                                    shareByFacebook(shareUrl, mContext.getString(R.string.share_webpage_title));
                                    break;
                                case WHATSAPP:
                                    shareByWhatApps(shareUrl, mContext.getString(R.string.share_webpage_title));
                                    break;
                                case TWITTER:
                                    shareByTwitter(shareUrl, mContext.getString(R.string.share_webpage_title));
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.getshortToast(mContext, mContext.getResources().getString(R.string.data_error));
                        }
                    }
                });
    }

    /**
     * Returns only when both link and text are empty, so a link alone or a text alone goes on to
     * the platform method.
     */
    public void share(String shareUrl, String taskDescription, int platform) {
        if (TextUtils.isEmpty(shareUrl) && TextUtils.isEmpty(taskDescription))
            return;

        if (mContext == null)
            return;

        switch (platform) {
            case FACEBOOK:
                shareByFacebook(shareUrl, taskDescription);
                break;
            case WHATSAPP:
                shareByWhatApps(shareUrl, taskDescription);
                break;
            case TWITTER:
                shareByTwitter(shareUrl, taskDescription);
                break;
        }
    }

    private void shareByFacebook(String shareUrl, String taskDescription) {
        // A new dialog and callback are created on each call; the callback only logs the outcome.
        ShareDialog shareDialog = new ShareDialog((Activity) mContext);
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.i("shareByFacebook", "onSuccess");
            }

            @Override
            public void onCancel() {
                Log.i("shareByFacebook", "onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                error.printStackTrace();
            }
        });

        // Shows nothing when the Facebook dialog can't show link content or the link is empty, so
        // a text-only share does nothing here.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
            if (!TextUtils.isEmpty(shareUrl)) {
                builder.setContentDescription(taskDescription)
                        .setContentUrl(Uri.parse(shareUrl));
                shareDialog.show(builder.build());
            }
        }
    }

    private void shareByWhatApps(String shareUrl, String taskDescription) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_VIEW);
            // Opens WhatsApp through its send scheme with the link as the message text.
            sendIntent.setData(Uri.parse("whatsapp://send?text=" + shareUrl));

            mContext.startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.getshortToast(mContext, "Whatsapp have not been installed.");
        }
    }

    private void shareByTwitter(String shareUrl, String taskDescription) {
        try {
            new TweetComposer.Builder(mContext)
                    .url(new URL(shareUrl))
                    .text(taskDescription)
                    .show();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps platform codes to a separate numbering: WHATSAPP 2 gives 1, FACEBOOK 1 gives 2, TWITTER
     * 8 gives 3, and any other code gives -1.
     */
    public static int getShareType(int type) {
        if (type == 2) {
            return 1;
        } else if (type == 1) {
            return 2;
        } else if (type == 8) {
            return 3;
        }
        return -1;
    }
}
