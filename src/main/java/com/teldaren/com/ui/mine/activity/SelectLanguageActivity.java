/*
 * Lets the user pick one of four app languages, save the choice to the server and then restart the
 * app in that language. initView binds the views and marks the stored language through
 * fetchLanguage. Clicking a row only moves the check mark and updates mChooseLanguage, while the
 * save area sends mChooseLanguage in a set_language request. On a reply with error code 0,
 * changeLanguage stores the choice locally and relaunches SplashActivity in a fresh task.
 */
package com.teldaren.com.ui.mine.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponse;
import com.teldaren.com.base.api.user.request.SetLanguageParams;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.tools.utils.LanguageUtil;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.login.SplashActivity;

public class SelectLanguageActivity extends ActivityBaseBusiness {

    @Bind(R.id.iv_isselect_arab)
    ImageView ivIsselectArab;
    @Bind(R.id.tv_title_center)
    TextView tvTitleCenter;
    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;
    @Bind(R.id.iv_select_english)
    ImageView ivSelectEnglish;
    @Bind(R.id.iv_isselect_hi)
    ImageView ivIsselectHi;
    @Bind(R.id.iv_isselect_chinese)
    ImageView ivIsselectChinese;
    @Bind(R.id.tv_title_left)
    TextView tvTitleLeft;
    @Bind(R.id.rl_select_arab)
    RelativeLayout rlSelectArab;

    /**
     * Language code sent on save; it starts as "en" and is overwritten by fetchLanguage in
     * initView, before any click can happen.
     */
    private String mChooseLanguage="en";

    @Override
    public int getContentViewResId() {
        return R.layout.activity_select_language;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolStatusbar.setStatusBarFullTransparent(this, true);
        Toolbar.LayoutParams params = (Toolbar.LayoutParams) ((RelativeLayout) findViewById(R.id.rl_common_top)).getLayoutParams();
        params.topMargin += ToolStatusbar.getStatusHeight(this);
        ButterKnife.bind(this);

        tvTitleRight.setText(getString(R.string.save));
        tvTitleCenter.setText(getString(R.string.select_language));
        fetchLanguage();
    }

    /**
     * All six clickable areas share this handler, dispatched by view id; the binder calls it
     * through a debouncing listener.
     */
    @OnClick({R.id.fl_title_left, R.id.fl_title_right, R.id.rl_select_english, R.id.rl_select_hi, R.id.rl_select_chinese, R.id.rl_select_arab})
    public void onViewClicked(View v) {

        switch (v.getId()) {
            case R.id.fl_title_left:
                finish();
                break;
            case R.id.fl_title_right:
                saveChoose();
                break;
            case R.id.rl_select_english:

                selectEn();
                break;
            case R.id.rl_select_hi:

                selectHi();
                break;
            case R.id.rl_select_chinese:

                selectZh();
                break;
            case R.id.rl_select_arab:

                selectArab();
                break;
        }
    }

    /**
     * Nothing changes locally until the server answers; the selection is stored and applied only
     * inside the response callback.
     */
    private void saveChoose(){
        SetLanguageParams setLanguageParams = new SetLanguageParams();
        setLanguageParams.setLanguage(mChooseLanguage);
        setLanguageParams.setMethod("set_language");
        RetrofitServiceManager.getInstance().getUserService().setLanguage(CustomRequestBody.create(setLanguageParams))
                .compose(ToolRx.processDefault(this))
                .safeSubscribe(new BaseObserver<NetResponse>() {
                    @Override
                    protected void onResponse(boolean isSuccess, NetResponse bean) {
                        // A failure only shows a toast; the check below decides on its own, from
                        // the returned error code alone, whether to apply the language.
                        if (!isSuccess) {
                            ToastUtils.getshortToast(SelectLanguageActivity.this, getString(R.string.data_error));
                        }

                        // Applied only on error code 0; for example, a reply with error code 3
                        // leaves the stored language unchanged and the screen open.
                        if (bean != null && bean.getErrcode() == 0) {
                            ToastUtils.getshortToast(SelectLanguageActivity.this, getString(R.string.setting_success));

                            changeLanguage(mChooseLanguage);
                            finish();
                        }
                    }
                });
    }

    /**
     * Marks the row matching the stored code "en", "hi", "zh" or "ar"; any other code falls back
     * to English, so exactly one row is marked.
     */
    private void fetchLanguage(){
        String userLanguage= UserConfig.getInstance().getLanguage();
        if(userLanguage.equals("en")){
            selectEn();
        }else if(userLanguage.equals("hi")){
            selectHi();
        }else if(userLanguage.equals("zh")){
            selectZh();
        }else if(userLanguage.equals("ar")){
            selectArab();
        }else{
            selectEn();
        }
    }
    /**
     * Each select method sets its own row's icon to ic_separate_1 and the other three to
     * ic_separate_2, then records the code; the four methods must stay in step if a language is
     * added.
     */
    private void selectEn(){
        ivSelectEnglish.setImageResource(R.mipmap.ic_separate_1);
        ivIsselectHi.setImageResource(R.mipmap.ic_separate_2);
        ivIsselectChinese.setImageResource(R.mipmap.ic_separate_2);
        ivIsselectArab.setImageResource(R.mipmap.ic_separate_2);
        mChooseLanguage="en";
    }
    private void selectHi(){
        ivSelectEnglish.setImageResource(R.mipmap.ic_separate_2);
        ivIsselectHi.setImageResource(R.mipmap.ic_separate_1);
        ivIsselectChinese.setImageResource(R.mipmap.ic_separate_2);
        ivIsselectArab.setImageResource(R.mipmap.ic_separate_2);
        mChooseLanguage="hi";
    }
    private void selectZh(){
        ivSelectEnglish.setImageResource(R.mipmap.ic_separate_2);
        ivIsselectHi.setImageResource(R.mipmap.ic_separate_2);
        ivIsselectChinese.setImageResource(R.mipmap.ic_separate_1);
        ivIsselectArab.setImageResource(R.mipmap.ic_separate_2);
        mChooseLanguage="zh";
    }

    private void selectArab(){
        ivSelectEnglish.setImageResource(R.mipmap.ic_separate_2);
        ivIsselectHi.setImageResource(R.mipmap.ic_separate_2);
        ivIsselectChinese.setImageResource(R.mipmap.ic_separate_2);
        ivIsselectArab.setImageResource(R.mipmap.ic_separate_1);
        mChooseLanguage="ar";
    }
    /**
     * Stores the language and restarts the app from the splash screen.
     */
    private void changeLanguage(String language) {

        int SDK_INT = Build.VERSION.SDK_INT;
        // LanguageUtil.changeAppLanguage runs on the application context only on API 21 to 23
        // (LOLLIPOP up to below N); on other versions this method only stores the setting.
        if (SDK_INT < Build.VERSION_CODES.N) {
            if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                LanguageUtil.changeAppLanguage(ApplicationBase.getContext(), language);
            }
        }
        UserConfig.getInstance().setLanguage(language);

        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so no
        // screen built in the old language remains on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
