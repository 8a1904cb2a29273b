/*
 * Hosts a WebView whose URL, title bar layout and back behaviour all come from intent extras.
 * initView places the title bar below the transparent status bar, binds views and applies the
 * extras through initToolBar. It then configures the WebView and its clients, registers a
 * JavaScript bridge and loads the URL. Pages can open a share dialog through the bridge, or ask
 * for an image, which goes to the system picker and comes back through onActivityResult to the
 * pending callback. onDestroy detaches the WebView and tears it down.
 */
package com.teldaren.com.ui.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.common.helper.BusinessTeenager;
import com.teldaren.com.ui.livingroom.dialog.FragmentDialogShare;

public class WebBrowserActivity extends ActivityBaseBusiness {


    /**
     * The name under which AndroidtoJs appears to page scripts, so pages call
     * jsCallClient.showShareDialog().
     */
    private static final String JS_CALL_ANDROID_HANDLE = "jsCallClient";
    @Bind(R.id.fl_title_left)
    FrameLayout flTitleLeft;
    @Bind(R.id.tv_title_center)
    TextView tvTitleCenter;
    @Bind(R.id.fl_title_right)
    FrameLayout flTitleRight;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.tv_title_left)
    TextView tvTitleLeft;
    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;

    /**
     * Read from key_browser_can_finish, default true. When false, both back paths leave the screen
     * open.
     */
    private boolean mIsCanFinish;
    private String mShareUrl;

    private static final int REQUEST_LOAD_IMAGE_FROM_GALLERY = 16;
    /**
     * At most one pending callback of each kind exists; onActivityResult delivers the picked image
     * and clears it.
     */
    private ValueCallback<Uri> mSingleFileCallback;
    private ValueCallback<Uri[]> mMultiFileCallback;
    private Uri imageUri;
    private boolean useWebTitle;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_webbrowser;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolStatusbar.setStatusBarFullTransparent(this, true);
        RelativeLayout mLayoutContainer = (RelativeLayout) findViewById(R.id.rl_common_top);
        Toolbar.LayoutParams lp = (Toolbar.LayoutParams) mLayoutContainer.getLayoutParams();
        if (WebBrowserActivity.this != null) {
            // The status bar is made fully transparent, so the top bar's margin grows by the
            // status bar's height to keep the bar from sitting under it.
            lp.topMargin += ToolStatusbar.getStatusHeight(WebBrowserActivity.this);
        }
        // Binding has to happen before initToolBar and initWebview, which use the bound fields.
        ButterKnife.bind(this);
        View include_title = findViewById(R.id.include_title);
        String webUrl = getIntent().getStringExtra("key_browser_url");
        mShareUrl = getIntent().getStringExtra("key_browser_share_url");
        useWebTitle = getIntent().getBooleanExtra("key_browser_title_h5", false);
        initToolBar(getIntent(), include_title);

        initWebview();
        WebSettings settings = webview.getSettings();
        //声明调用JS
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webview.addJavascriptInterface(new AndroidtoJs(), JS_CALL_ANDROID_HANDLE);
        LogUtils.logi("webview--->" + webUrl);
        webview.loadUrl(webUrl);
    }

    @Override
    protected void onDestroy() {
        destroy(webview);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!mIsCanFinish)
            return;
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, back included, returns false and super is never called, so keys only take
        // effect through the finish call below.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mIsCanFinish) {
                    finish();
                    return false;
                }
                break;
        }
        return false;
    }


    public void initToolBar(Intent intent, View mToolbar) {
        String tvTitle = intent.getStringExtra("key_browser_title");
        boolean showLeftBack = intent.getBooleanExtra("key_browser_show_left_back", true);
        boolean showRightText = intent.getBooleanExtra("key_browser_show_right_text", false);
        mIsCanFinish = intent.getBooleanExtra("key_browser_can_finish", true);
        final String tvRightText = intent.getStringExtra("key_browser_right_text");
        flTitleLeft.setVisibility(showLeftBack ? View.VISIBLE : View.GONE);
        // The right area shows only when its flag is set and its text is non-empty. The left back
        // area defaults to shown and the right text to hidden.
        flTitleRight.setVisibility(showRightText && ToolText.isNotEmpty(tvRightText) ? View.VISIBLE : View.GONE);
        tvTitleRight.setText(tvRightText);
        flTitleRight.setOnClickListener(v -> {
            // The right area acts only when its text is the teenager-mode close string, in which
            // case it opens the teenager password screen, passing 3.
            if (tvRightText.equals(getString(R.string.teenager_mode_close_text))) {
                BusinessTeenager.navigatorToTeenagerPasswordActivity(WebBrowserActivity.this, 3);
            }

        });
        tvTitleCenter.setText(tvTitle);
        if (UserConfig.getInstance().getLanguage().equals("ar")) {
            // For Arabic, the left title text is turned 180 degrees to point the mirrored way.
            tvTitleLeft.setRotation(180);
        }
        if (getString(R.string.my_background).equals(tvTitle)) {
            mToolbar.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.fl_title_left)
    public void onClick() {
        finish();
    }


    public class AndroidtoJs {
        @JavascriptInterface
        public void showShareDialog() {
            if (ToolText.isEmptyOrNull(mShareUrl))
                return;
            // Bridge methods are called off the UI thread, so the dialog is posted to it. With no
            // share URL from the intent, the call does nothing.
            runOnUiThread(() -> new FragmentDialogShare().showUrl(getSupportFragmentManager(), mShareUrl));
        }
    }


    private void initWebview() {
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String t = view.getTitle();
                // The page's own title replaces the intent title only when key_browser_title_h5
                // was true and the page has a title.
                if (ToolText.isNotEmpty(t) && (useWebTitle)) {
                    tvTitleCenter.setText(t);
                }
            }
        });
        webview.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);

        webSettings.setDomStorageEnabled(true);

        // Set last, so this is the chrome client the WebView keeps. It routes both file-chooser
        // entry points to the gallery picker.
        webview.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                Log.e("Webview", "openFileChooser");
                mSingleFileCallback = uploadMsg;
                openGallery();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
                Log.e("Webview", "onShowFileChooser");
                mMultiFileCallback = callback;
                openGallery();
                // Returning true tells the WebView that the callback will be answered, which
                // onActivityResult does once the picker returns.
                return true;
            }
        });
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_LOAD_IMAGE_FROM_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_LOAD_IMAGE_FROM_GALLERY)
            return;
        // A cancel or missing data yields null, which tells the page nothing was chosen. For
        // example, pressing back in the picker sends null to whichever callback is waiting.
        Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
        if (mMultiFileCallback != null) {
            mMultiFileCallback.onReceiveValue(result == null ? null : new Uri[]{result});
            // Cleared after use so a later result cannot reach a callback that was already
            // answered.
            mMultiFileCallback = null;
        }
        if (mSingleFileCallback != null) {
            mSingleFileCallback.onReceiveValue(result);
            mSingleFileCallback = null;
        }
    }


    public void destroy(WebView webView) {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();

            // Any Throwable from destroy or from clearing every origin's web storage is ignored,
            // so onDestroy still reaches super.
            try {
                webView.destroy();
                WebStorage.getInstance().deleteAllData();
            } catch (Throwable ex) {

            }
        }
    }
}
