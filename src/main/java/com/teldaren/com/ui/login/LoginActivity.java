/*
 * Login screen offering phone, Facebook and Google sign-in, plus the terms and privacy pages.
 * Phone login opens PhoneAndRegActivity. The two third-party paths show the progress bar, register
 * mAuthListener with the auth helper and start it; results come back through onActivityResult,
 * which forwards them to both helpers. A successful auth with a uid goes to
 * LoginHelper.requestLoginAsInfo, and every other outcome hides the progress bar. A frozen-account
 * reason passed in the intent is shown on launch and again for each new intent.
 */
package com.teldaren.com.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.teldaren.com.R;
import com.teldaren.com.aboard.AuthFacebook;
import com.teldaren.com.aboard.AuthGoogle;
import com.teldaren.com.base.api.AuthDataItem;
import com.teldaren.com.base.api.AuthListener;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.utils.DialogUtils;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.dialog.OfficialHintDialog;
import com.teldaren.com.ui.login.helper.LoginHelper;
import com.teldaren.com.ui.mine.activity.WebBrowserActivity;

/**
 * 登录页：手机登录、Facebook 登录、Google 登录
 */
public class LoginActivity extends ActivityBaseBusiness {

    /** 服务器的账号类型 */
    private static final int ACCOUNT_TYPE_GOOGLE = 2;
    private static final int ACCOUNT_TYPE_FACEBOOK = 5;

    /**
     * The login_progress view, shown while a third-party auth runs.
     */
    private View mProgressBar;
    private LoginHelper mLoginHelper;

    /**
     * One listener shared by both third-party helpers; each callback is told the helper's type.
     */
    private final AuthListener mAuthListener = new AuthListener() {
        @Override
        public void onAuthComplete(int type, Bundle values) {
            // Only type 5 maps to the Facebook account type 5; every other type, Google's
            // included, sends 2.
            int accountType = type == 5 ? ACCOUNT_TYPE_FACEBOOK : ACCOUNT_TYPE_GOOGLE;
            String token = values.getString(AuthDataItem.Item.AUTH_ACCESSTOKEN);
            String uid = values.getString(AuthDataItem.Item.AUTH_UID);
            // Without a uid no login request is made and the bar simply hides. On success the bar
            // stays shown; showProgressBar and hideProgressBar are public, so other code can
            // change it.
            if (TextUtils.isEmpty(uid)) {
                hideProgressBar();
                return;
            }
            // The empty string fills the fourth parameter. The remaining values come straight from
            // the auth bundle and may be null.
            mLoginHelper.requestLoginAsInfo(accountType, token, uid, "",
                    values.getString(AuthDataItem.Item.AUTH_GENDER),
                    values.getString(AuthDataItem.Item.AUTH_AVATAR),
                    values.getString(AuthDataItem.Item.AUTH_EMAIL),
                    values.getString(AuthDataItem.Item.AUTH_NICKNAME));
        }

        @Override
        public void onUnAuthComplete(int type) {
            hideProgressBar();
        }

        @Override
        public void onAuthCancel(int type) {
            hideProgressBar();
        }

        @Override
        public void onAuthFail(int type, int err, String msg) {
            hideProgressBar();
            // Only a failure shows a toast; cancel and un-auth just hide the bar.
            ToastUtils.getshortToast(LoginActivity.this, getString(R.string.screens_login_failed));
        }
    };

    @Override
    public int getContentViewResId() {
        return R.layout.activity_login_screens;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mProgressBar = findViewById(R.id.login_progress);
        mLoginHelper = new LoginHelper(this);
        // The dialog shows while UserConfig reports a first install.
        if (UserConfig.getInstance().getIsFirstInstallApp()) {
            DialogUtils.showLoginDialog(this);
        }
        // Uses the launch intent here; onNewIntent covers later intents.
        showReloginMsg(getIntent());
    }

    @Override
    public void initListener() {
        findViewById(R.id.login_tv_phone).setOnClickListener(this);
        findViewById(R.id.login_tv_facebook).setOnClickListener(this);
        findViewById(R.id.login_tv_google).setOnClickListener(this);
        findViewById(R.id.login_tv_terms).setOnClickListener(this);
        findViewById(R.id.login_tv_privacy).setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets a login screen reused for a new intent show a new frozen reason.
        showReloginMsg(intent);
    }

    /**
     * 被冻结后回到登录页，显示服务器给的原因
     */
    private void showReloginMsg(Intent intent) {
        // The reason travels as the "key_relogin_error_msg" string extra; null or empty shows
        // nothing.
        String msg = intent == null ? null : intent.getStringExtra("key_relogin_error_msg");
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        OfficialHintDialog dialog = new OfficialHintDialog();
        dialog.setHintText(msg);
        dialog.setHintTitle(getString(R.string.frozen));
        dialog.setIsOfficiaMsg(true);
        dialog.show(getSupportFragmentManager(), "OfficialHintDialog");
    }

    @Override
    protected void onViewClick(@NonNull View view) {
        int id = view.getId();
        if (id == R.id.login_tv_phone) {
            startActivity(new Intent(this, PhoneAndRegActivity.class));
        } else if (id == R.id.login_tv_facebook) {
            showProgressBar();
            // init comes before auth so the helper already has this listener when results arrive.
            AuthFacebook.getInstance().init(this, mAuthListener);
            AuthFacebook.getInstance().auth(this);
        } else if (id == R.id.login_tv_google) {
            showProgressBar();
            AuthGoogle.getInstance().init(this, mAuthListener);
            AuthGoogle.getInstance().auth(this);
        } else if (id == R.id.login_tv_terms) {
            openWeb(getString(R.string.service_terms), "https://www.sample-host.example/policy/html/TermsOfUse.html");
        } else if (id == R.id.login_tv_privacy) {
            openWeb(getString(R.string.privacy_policy), "https://www.sample-host.example/policy/html/privacyPolicy.html");
        }
    }

    private void openWeb(String title, String url) {
        Intent intent = new Intent(this, WebBrowserActivity.class);
        // The browser screen gets the page and title through these two extras.
        intent.putExtra("key_browser_url", url);
        intent.putExtra("key_browser_title", title);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both helpers get every result; this activity does not filter by request code.
        AuthFacebook.getInstance().onActivityResult(requestCode, resultCode, data);
        AuthGoogle.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void showProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the shared helpers stop calling back into a
        // destroyed activity.
        AuthFacebook.getInstance().unregisterAuthListener();
        AuthGoogle.getInstance().unregisterAuthListener();
        super.onDestroy();
    }
}
