/*
 * Decides where the app goes after launch. For a logged-in user it may first show an ad set by the
 * server, with a skip countdown. initView sets a default language, starts the privilege config
 * fetch, and starts IM and network watching when the "splogin" preferences hold key_auto_login;
 * fetchSplashAd then either schedules navigateToMain after 2000 ms or starts skipTick.
 * navigateToMain picks ActivityHome or LoginActivity from the same flag and finishes this screen.
 * The isPaused and timeConsumed fields are shared by the countdown, the click handler and
 * onResume/onPause, so a countdown that ends while another screen covers this one still leads
 * onward once the user returns.
 */
package com.teldaren.com.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.bean.SplashAdModel;
import com.teldaren.com.base.api.home.HomeService;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.event.manager.PhoneEventManager;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.GetPrivilegeConfigManager;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitManager;
import com.teldaren.com.tools.other.MainHandler;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolSp;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.ui.ActivityHome;
import com.teldaren.com.ui.login.bean.RequestSplashAdBean;
import com.teldaren.com.ui.mine.activity.WebBrowserActivity;

import java.util.Locale;

public class SplashActivity extends ActivityBaseBusiness {

    /**
     * Reads the "splogin" preference file that LoginHelper.afterLoginResSuccess writes; its
     * key_auto_login flag chooses every branch between the logged-in and logged-out paths in this
     * class.
     */
    private ToolSp mSpLogin;

    private ImageView ivAdSplash;
    private TextView tvSkip;

    /**
     * Seconds left on the skip label. It is set from the ad duration on the first tick and drops
     * by one each second until it goes below zero.
     */
    private int mSkipSecond;

    /**
     * Set when the countdown ends or the ad is tapped; onResume reads it to move on to the next
     * screen after the user comes back.
     */
    private boolean timeConsumed = false;//in case network response speed is faster than skip timekeeper, so as to navigate to main ui
    /**
     * Starts true, so nothing navigates before the first onResume; skipTick only navigates
     * directly while this is false.
     */
    private boolean isPaused = true;//is app paused

    private SplashAdModel mSplashAdModel;//splash ad configs

    @Override
    public int getContentViewResId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolStatusbar.setStatusBarFullTransparent(this, false);

        // Created before the init calls below because dispatchIsLoginToRegisterIM and
        // fetchSplashAd both read the auto-login flag from it.
        mSpLogin = new ToolSp(ApplicationBase.getContext(), "splogin", Context.MODE_PRIVATE);

        ivAdSplash = findViewById(R.id.iv_ad);
        tvSkip = findViewById(R.id.tv_skip);

        // setLanguage only writes a language when UserConfig has none, so a stored choice is kept.
        setLanguage();
        getPrivilegeConfig();
        dispatchIsLoginToRegisterIM();

        fetchSplashAd();
    }

    @Override
    public void initListener() {
        ToolView.setOnClickListener(this, ivAdSplash, tvSkip);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // True means the countdown ran out or the ad was tapped while this screen was hidden, so
        // navigation happens now, 500 ms after resuming.
        if (timeConsumed) {
            MainHandler.getInstance().postDelayed(this::navigateToMain, 500);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onViewClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.iv_ad:
                // Taps that come before the ad response are ignored, because the title and URLs
                // come from mSplashAdModel.
                if (mSplashAdModel == null) return;
                tvSkip.setVisibility(View.GONE);
                // Marks the splash as done, so returning from the web view calls navigateToMain
                // through onResume.
                timeConsumed = true;
                navigateToAdWebview(mSplashAdModel.getTitle(), mSplashAdModel.getAdvertise_url(), mSplashAdModel.getShare_url());
                break;
            case R.id.tv_skip:
                navigateToMain();
                break;
            default:
                break;
        }
    }

    private void fetchSplashAd() {
        // Without the auto-login flag no ad is requested; after 2000 ms checkNavigateLocation
        // sends the user to LoginActivity.
        boolean isLogin = mSpLogin.getBoolean("key_auto_login", false);
        if (!isLogin) {
            MainHandler.getInstance().postDelayed(this::navigateToMain, 2000);
            return;
        }

        RequestSplashAdBean requestSplashAdBean = new RequestSplashAdBean();
        requestSplashAdBean.setUid(ToolNumber.toLong(UserConfig.getInstance().getUserId()));

        RetrofitManager.getInstance()
                .createService(HomeService.class)
                .fetchSplashAd(CustomRequestBody.create(requestSplashAdBean))
                .compose(ToolRx.processDefault(this))
                .safeSubscribe(new BaseObserver<NetResponseWithData<SplashAdModel>>() {

                    @Override
                    protected void onResponse(boolean isSuccess, NetResponseWithData<SplashAdModel> entity) {
                        // A failed request, a null body or null data all fall back to the same
                        // 2000 ms logo delay before navigating.
                        if (!isSuccess) {
                            MainHandler.getInstance().postDelayed(() -> navigateToMain(), 2000);
                            return;
                        }
                        if (entity == null || entity.getData() == null) {
                            MainHandler.getInstance().postDelayed(() -> navigateToMain(), 2000);
                            return;
                        }
                        mSplashAdModel = entity.getData();
                        // Only a show_adver value of 1 shows the ad; any other value takes the
                        // logo-delay branch.
                        if (mSplashAdModel.getShow_adver() == 1) {
                            //show ad, show skip ui
                            ImageLoader.getInstance()
                                    .load(mSplashAdModel.getPic_url())
                                    .with(SplashActivity.this)
                                    .into(ivAdSplash);
                            ivAdSplash.setVisibility(View.VISIBLE);

                            tvSkip.setVisibility(View.VISIBLE);
                            skipTick(true);//begin tick
                        } else {
                            //not show ad give a specific time to show logo
                            MainHandler.getInstance().postDelayed(() -> navigateToMain(), 2000);
                        }
                    }
                });

    }

    /**
     * Called once with isFirst true, then reschedules itself every 1000 ms on tvSkip. For a
     * duration of 3000 ms, mSkipSecond starts at 3 and the label shows 3, 2, 1, 0 at 0, 1, 2 and 3
     * seconds; the fourth call takes the count to -1 and ends the countdown. Because of integer
     * division, a duration of 2500 ms counts from 2.
     */
    @SuppressLint("StringFormatMatches")
    private void skipTick(boolean isFirst) {
        if (mSplashAdModel == null) return;

        if (isFirst) {
            mSkipSecond = mSplashAdModel.getDuration() / 1000;
        }

        tvSkip.setText(String.format(getString(R.string.splash_skip_text), mSkipSecond));
        mSkipSecond--;
        if (mSkipSecond < 0) {
            // While paused, navigation waits for onResume, which sees timeConsumed and navigates
            // then.
            if (!isPaused) {
                navigateToMain();
            }
            timeConsumed = true;
        } else {
            tvSkip.postDelayed(() -> skipTick(false), 1000);
        }
    }

    private void navigateToMain() {
        // Starts the target screen first, then finishes, so the splash does not stay on the back
        // stack.
        checkNavigateLocation();
        finish();
    }

    /**
     * Opens WebBrowserActivity on the ad's URL, title and share URL without finishing this screen,
     * so onResume handles the return.
     */
    private void navigateToAdWebview(String title, String url, String shareUrl) {
        Intent intent = new Intent(this, WebBrowserActivity.class);
        intent.putExtra("key_browser_url", url);
        intent.putExtra("key_browser_title", title);
        intent.putExtra("key_browser_share_url", shareUrl);
        navigateToActivity(this, intent);
    }

    private void checkNavigateLocation() {
        Intent intent;
        // LoginHelper sets key_auto_login to true after a completed login, so a set flag routes
        // straight to ActivityHome.
        if (mSpLogin.getBoolean("key_auto_login", false)) {// 已登录
            intent = new Intent(SplashActivity.this, ActivityHome.class);
        } else {
            intent = new Intent(SplashActivity.this, LoginActivity.class);
        }
        startActivity(intent);
    }

    //获取权限控制
    private void getPrivilegeConfig() {
        // The listener is registered before getParams, so the fetched privilege map is stored in
        // ApplicationBase when the result comes back.
        GetPrivilegeConfigManager.getInstance(this).setOnGetParamsListener(privilegeMap -> {
            ApplicationBase.setPrivilegeMap(privilegeMap);
        });

        GetPrivilegeConfigManager.getInstance(this).getParams("https://config.appvendor.example/conf/permission.json");
    }

    private void setLanguage() {
        // Only an unset or empty language is replaced; a language already in UserConfig is kept.
        if (UserConfig.getInstance().getLanguage() == null || UserConfig.getInstance().getLanguage().equals("")) {//没有设置语言,获取系统语言并判断是否支持
            String systemEnv = getLanguageEnv();
            String language;
            //目前支持的语言直接设置，不支持的设置为阿拉伯语
            if (systemEnv.equals("en")) {
                language = systemEnv;
            } else if (systemEnv.equals("zh")) {
                language = systemEnv;
            } else if (systemEnv.equals("hi")) {
                language = systemEnv;
            } else {
                language = "ar";
            }
            UserConfig.getInstance().setLanguage(language);
        }
    }

    private String getLanguageEnv() {//获取当前环境语言
        Locale l = Locale.getDefault();
        String language = l.getLanguage();
        // The country is lowercased so the "br" and "pt" comparisons match the upper-case country
        // codes that Locale returns.
        String country = l.getCountry().toLowerCase();
        if ("zh".equals(language)) {
            language = "zh";
        } else if ("pt".equals(language)) {
            if ("br".equals(country)) {
                language = "pt-BR";
            } else if ("pt".equals(country)) {
                language = "pt-PT";
            }
        }
        return language;
    }

    private void dispatchIsLoginToRegisterIM() {
        // IM setup runs only for a user already flagged as logged in; after a fresh login,
        // LoginHelper starts the IM login itself.
        if (mSpLogin.getBoolean("key_auto_login", false)) {
            ImManager.getInstance().init();
            // On API 21 and above no IM login call is made here; requestNetwork only publishes
            // PhoneEvent values to PhoneEventManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                requestNetwork();//需要在登录im之前监听网络变化
            } else {
                ImManager.getInstance().login();//登录聊天
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void requestNetwork() {

        // On API 23 exactly, without permission to write system settings, no network request is
        // made. Instead a PhoneEvent of type 1 with no network is published and the system
        // write-settings screen for this package is opened; any exception from starting it is
        // printed.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            try {
                PhoneEventManager.getInstance().onNext(new PhoneEventManager.PhoneEvent(1));
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // Asks for Wi-Fi or cellular transport. The callback forwards availability as
                // PhoneEvent type 1 and loss as type 2, each carrying the Network.
                connectivityManager.requestNetwork(new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build(), new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        PhoneEventManager.getInstance().onNext(new PhoneEventManager.PhoneEvent(1, network));
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        PhoneEventManager.getInstance().onNext(new PhoneEventManager.PhoneEvent(2, network));
                    }
                });
            }
        }
    }

}
