/*
 * Hosts a web game page in a WebView, shown as a bottom dialog, and lets the page close the dialog
 * or open recharge through a JavaScript bridge. setData must run before the dialog is shown, since
 * bindView loads url and onResume sizes the window from height and mAnchorRoomid. Page calls
 * arrive on AndroidtoJs, which tears down the WebView and dismisses on the UI thread. Each
 * dismissal refreshes the user's info and reports isDis to TurntableGameCallBack. File inputs in
 * the page are answered by opening the gallery and passing the picked image back in
 * onActivityResult.
 */
package com.teldaren.com.ui.mine.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.livingroom.dialog.GooglePayDialog;
import com.teldaren.com.ui.mine.activity.ActivityTeenPatti;
import com.teldaren.com.ui.mine.activity.GooglePayActivity;
import com.teldaren.com.ui.mine.helper.GetUserInfoHelper;

public class WebGameDialog extends BaseDialogFragment {

    WebView webview;
    /**
     * Pending file-chooser callbacks. onActivityResult answers each one once and then clears it.
     */
    private ValueCallback<Uri> mSingleFileCallback;
    private ValueCallback<Uri[]> mMultiFileCallback;
    private static final int REQUEST_LOAD_IMAGE_FROM_GALLERY = 16;
    String url;

    /**
     * height is in dp when mAnchorRoomid is positive and in pixels otherwise; see onResume.
     */
    public void setData(String url, long mAnchorRoomid, int height) {
        this.url = url;
        this.mAnchorRoomid = mAnchorRoomid;
        this.height = height;
    }

    long mAnchorRoomid = 0;
    private Context mContext;

    @Override
    public void dismissAllowingStateLoss() {
        GetUserInfoHelper helper = new GetUserInfoHelper(getActivity(), null);

        // Requests fresh user info for the stored user id and token before the dialog closes.
        helper.reqUserInfo(ToolNumber.toLong(UserConfig.getInstance().getUserId()), UserConfig.getInstance().getUserToken());
        if (turntableGameCallBack != null)
            turntableGameCallBack.canDismiss(isDis);
        super.dismissAllowingStateLoss();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Also reported here so that dismissals which do not go through dismissAllowingStateLoss
        // still reach the callback.
        if (turntableGameCallBack != null)
            turntableGameCallBack.canDismiss(isDis);
    }

    int height = 0;

    private void initWebview() {

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
            }

        });


        // This client is replaced by the file-chooser client set at the end of this method.
        webview.setWebChromeClient(new WebChromeClient());
        final WebSettings settings = webview.getSettings();
        //启用 JavaScript
        settings.setJavaScriptEnabled(true);
        //设置支持缩放
        settings.setBuiltInZoomControls(true);
        //设置此属性，可任意比例缩放
        settings.setUseWideViewPort(true);
        //设置加载进来的页面自适应手机屏幕
        settings.setLoadWithOverviewMode(true);
        //是否保存表单数据
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        // 开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);


        // Replaces the earlier WebChromeClient. Returning true commits this client to answering
        // uploadMsg, which happens in onActivityResult.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg,
                                             FileChooserParams fileChooserParams) {
                Log.e("Webview", "onShowFileChooser");
                mMultiFileCallback = uploadMsg;
                openGallery();
                return true;
            }

            // Single-file variant, kept in its own field because its callback takes one Uri rather
            // than an array.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                Log.e("Webview", "openFileChooser");
                mSingleFileCallback = uploadMsg;
                openGallery();
            }


        });

    }


    /**
     * 从本地相册选取图片
     */
    private void openGallery() {
        // 如果限制上传到服务器的图片类型时可以直接写如："image/jpeg 、 image/png等的类型"
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");

        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // with the same request code.
        startActivityForResult(intent, REQUEST_LOAD_IMAGE_FROM_GALLERY);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whichever callback is pending gets the result and is cleared, so a new chooser request
        // can follow. A cancelled or empty pick delivers null.
        if (requestCode == REQUEST_LOAD_IMAGE_FROM_GALLERY) {
            if (mMultiFileCallback != null) {
                mMultiFileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                mMultiFileCallback = null;
            }
            if (mSingleFileCallback != null) {
                mSingleFileCallback.onReceiveValue(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
                mSingleFileCallback = null;
            }
        }
    }

    private void dismissOnUiThread() {
        // JavaScript bridge methods run off the main thread, so the dismissal is posted to the UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * 销毁Webview
     */
    public void destroy(final WebView webView) {
        // Posted to the UI thread because this is called from bridge methods, and the WebView must
        // be handled on the main thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    // The view is detached from its parent before it is stopped and destroyed. Any
                    // error from destroy or from deleting web storage is ignored.
                    ViewGroup parent = (ViewGroup) webView.getParent();
                    parent.removeView(webView);
                    webView.stopLoading();
                    webView.getSettings().setJavaScriptEnabled(false);
                    webView.clearHistory();
                    webView.removeAllViews();
                    try {
                        webView.destroy();
                        // Deletes web storage for every origin, not only for this game's page.
                        WebStorage.getInstance().deleteAllData();
                    } catch (Throwable ex) {
                    }
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onResume, which needs a context to read the screen width and convert dp.
        this.mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();

        // With a room id the window spans the screen width and height is converted from dp.
        // Otherwise height is taken as pixels and the width is derived from it: for example,
        // height 1000 gives width 1157 after truncation.
        if (mAnchorRoomid > 0) {
            Window window = getDialog().getWindow();
            window.setLayout(ToolScreen.getScreenWidth(mContext), ToolSize.dp2Px(mContext, height));
        } else {
            int widht = (int) (height * 1.1574f);
            Window window = getDialog().getWindow();
            window.setLayout(widht, height);
        }
    }

    /**
     * Exposed to the page under the name in JS_CALL_ANDROID_HANDLE, so a script calls, for
     * example, jsCallClient.closeWebView(). Every close method destroys the WebView and then
     * dismisses; only goBackChooseGame changes what the callback receives.
     */
    public class AndroidtoJs {
        @JavascriptInterface
        public void closeWebView() {
            destroy(webview);
            dismissOnUiThread();
        }

        @JavascriptInterface
        public void closeSuperWinnerWebView() {
            destroy(webview);
            dismissOnUiThread();
        }

        @JavascriptInterface
        public void goBackChooseGame() {
            destroy(webview);
            // Set before dismissing so both dismiss paths report canDismiss(false). Nothing in
            // this class sets it back to true.
            isDis = false;
            dismissOnUiThread();
        }

        @JavascriptInterface
        public void minimizeSuperWinnerWebView() {
            destroy(webview);
            dismissOnUiThread();
        }

        @JavascriptInterface
        public void callRecharge() {
            try {
                // Inside ActivityTeenPatti the pay screen opens as an activity through its
                // navigateToActivity. Any other host gets a GooglePayDialog instead, and any
                // failure is only logged.
                if (getActivity() instanceof ActivityTeenPatti) {
                    ((ActivityTeenPatti) getActivity()).navigateToActivity(getActivity(), new Intent(getActivity(), GooglePayActivity.class));
                } else {
                    new GooglePayDialog().show(getActivity().getSupportFragmentManager(), "ChinaPayDialog");
                }
            } catch (Exception exception) {
                LogUtils.loge("WebGameDialog callRecharge error = " + exception.getLocalizedMessage());
            }
        }

    }

    /**
     * Value passed to canDismiss. It starts true and becomes false only through goBackChooseGame.
     */
    boolean isDis = true;
    private static final String JS_CALL_ANDROID_HANDLE = "jsCallClient";

    @Override
    public void bindView(View view) {
        webview = (WebView) view.findViewById(R.id.web_game);
        initWebview();
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Registered before loadUrl so the bridge object is available when the page's scripts
        // first run.
        webview.addJavascriptInterface(new AndroidtoJs(), JS_CALL_ANDROID_HANDLE);

        webview.loadUrl(url);

    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean getCancelOutside() {
        // Reported as false so a touch outside does not close the game; the page closes it through
        // AndroidtoJs.
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_web_game;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    /**
     * Optional; every call to it is null-checked.
     */
    TurntableGameCallBack turntableGameCallBack;

    public interface TurntableGameCallBack {
        void canDismiss(boolean isDis);
    }

    public void setGameCallBack(TurntableGameCallBack turntableGameCallBack) {
        this.turntableGameCallBack = turntableGameCallBack;
    }
}
