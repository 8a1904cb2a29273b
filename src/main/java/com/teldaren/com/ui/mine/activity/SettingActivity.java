/*
 * Runs the settings screen, which shows the cache size, the current language, the call price and
 * two switches, and turns taps on its rows into dialogs or other screens. initView binds the views
 * and fills the labels from UserConfig. initListener makes the location switch submit a user-info
 * request and the answer-call switch send a call-state change. bindData starts two requests, one
 * for the price tiers and one for the current call state, and the tiers land in two parallel lists
 * that the choose-price dialog reads by position.
 */
package com.teldaren.com.ui.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.base.api.IAuthService;
import com.teldaren.com.base.api.user.UserService;
import com.teldaren.com.base.api.user.request.GetPriceReq;
import com.teldaren.com.base.util.SNSManager;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.BasePbObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolSp;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.tools.utils.DataCleanManager;
import com.teldaren.com.tools.utils.DialogUtils;
import com.teldaren.com.tools.utils.SystemSettingUtils;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.common.helper.BusinessTeenager;
import com.teldaren.com.ui.login.LoginActivity;
import com.teldaren.com.ui.login.PhoneAndRegActivity;
import com.teldaren.com.ui.mine.bean.GetPriceConfigBean;
import com.teldaren.com.ui.mine.dialog.CustomDialog;
import com.teldaren.com.ui.mine.dialog.FragmentDialogChoosePrice;
import com.teldaren.com.ui.mine.event.ActivityHomeFinish;
import com.teldaren.com.ui.mine.helper.SubmitUserInfoHelper;
import com.teldaren.com.ui.mine.inf.OnSubmitData;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import pblobby.HttpLobby;

public class SettingActivity extends ActivityBaseBusiness  {

    private static final String TAG = "settingactivity";
    @Bind(R.id.tv_title_left)
    TextView tvTitleLeft;
    @Bind(R.id.fl_title_left)
    FrameLayout flTitleLeft;
    @Bind(R.id.tv_title_center)
    TextView tvTitleCenter;
    @Bind(R.id.tv_title_incenter)
    TextView tvTitleIncenter;
    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;
    @Bind(R.id.fl_title_right)
    FrameLayout flTitleRight;
    @Bind(R.id.tv_chche_size)
    TextView tvChcheSize;
    @Bind(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @Bind(R.id.rl_about)
    RelativeLayout rlAbout;
    @Bind(R.id.btlogout)
    TextView tvLogout;
    @Bind(R.id.iv_arrow0)
    ImageView ivArrow0;
    @Bind(R.id.iv_arrow1)
    ImageView ivArrow1;
    @Bind(R.id.iv_arrow2)
    ImageView ivArrow2;
    @Bind(R.id.rl_select_language)
    RelativeLayout rlSelectLanguage;
    @Bind(R.id.tv_language)
    TextView tvLanguage;
    @Bind(R.id.rl_phonenumber)
    RelativeLayout rlPhoneNumBind;
    @Bind(R.id.tv_phone_num)
    TextView tvPhoneNumber;
    @Bind(R.id.rl_common_top)
    RelativeLayout rlCommonTop;
    @Bind(R.id.switch_show_location)
    SwitchButton switchShowLocation;
    @Bind(R.id.switch_answer_call)
    SwitchButton switchAnswerCall;
    @Bind(R.id.tv_set_price)
    TextView tvSetPrice;
    /**
     * Created in initView. The location switch and the price dialog both send their requests
     * through it, so neither may fire before initView has run.
     */
    SubmitUserInfoHelper submitUserInfoHelper;
    /**
     * Preferences opened under the name "splogin"; here they are only written, to turn off
     * auto-login on logout.
     */
    private ToolSp mSpLogin;
    /**
     * Price tiers from the server, replaced whole by each successful reply. The list starts empty,
     * so a submit that comes before the reply fails the size check and returns.
     */
    private List<GetPriceConfigBean.DataBean> mPriceData = new ArrayList<>();
    /**
     * Display text for each tier, at the same index as in mPriceData. It stays null until the
     * first successful reply, and the dialog is not shown while it is null or empty.
     */
    private List<String> mPriceLists;
    /**
     * True only during the setChecked call that applies the loaded call state, so the switch
     * listener can tell that change apart from a user's.
     */
    private boolean mLoadingCallState;

    @SuppressLint("SetTextI18n")
    @Override
    public void initView(Bundle savedInstanceState) {
        // The status bar is made transparent and the top bar is pushed down by the status bar's
        // height, so the title row sits below the status bar rather than under it. The cast needs
        // the parent of rl_common_top to be a Toolbar, or it throws ClassCastException.
        ToolStatusbar.setStatusBarFullTransparent(this, true);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_common_top);
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) relativeLayout.getLayoutParams();
        if (this != null) {
            layoutParams.topMargin = layoutParams.topMargin + ToolStatusbar.getStatusHeight(this);
        }

        // Binds the annotated fields, and every field used below depends on this call.
        // rl_common_top above is looked up directly, so it does not depend on it.
        ButterKnife.bind(this);
        mSpLogin = new ToolSp(ApplicationBase.getContext(), "splogin", 0);
        tvTitleCenter.setText(getString(R.string.setting));
        updateBufferSize();
        fetchLanguage();
        switchShowLocation.setChecked(UserConfig.getInstance().getHideCity());
        submitUserInfoHelper = new SubmitUserInfoHelper(this);
        // The price and the per-minute string are joined, so a stored price of 60 shows as 60
        // followed by that string.
        tvSetPrice.setText(UserConfig.getInstance().getCallPrice() + getString(R.string.per_min));

    }

    @Override
    public void initListener() {
        switchShowLocation.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The first argument picks the change: 2 when the switch is turned on and 1 when it is
            // turned off. The remaining arguments are sent empty, zero or null.
            if (isChecked) {
                submitUserInfoHelper.submitReq(2, "", "", "", "", 0, "", null);
            } else {
                submitUserInfoHelper.submitReq(1, "", "", "", "", 0, "", null);
            }
        });

        // This fires for every setChecked as well as for user taps, except while the loaded call
        // state is applied. The modify response below calls setChecked, so it triggers another
        // modify request when the state actually flips.
        switchAnswerCall.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!mLoadingCallState) {
                modifyCallState(isChecked);
            }
        });
    }

    @Override
    public void bindData() {
        // The two requests run independently and may finish in either order; neither one uses the
        // other's result.
        requestPriceConfig();
        requestCallStateConfig();
    }

    @Override
    @OnClick({R.id.fl_title_left, R.id.rl_clear_cache, R.id.btlogout, R.id.rl_about,
            R.id.rl_phonenumber, R.id.rl_black_list, R.id.rl_select_language,R.id.rl_set_price,R.id.rl_teenager_mode})
    public void onViewClick(View view) {
        // One handler serves every clickable row. The id of the tapped view picks the branch, and
        // any id not listed falls to default and does nothing.
        switch (view.getId()) {
            case R.id.fl_title_left:
                finish();
                break;
            case R.id.rl_clear_cache:
                final CustomDialog dialog = new CustomDialog();
                dialog.setDialogMsg(getString(R.string.tip), getString(R.string.weather_clear_cache));
                dialog.setClickListener(new CustomDialog.ClickListener() {
                    @Override
                    public void clickLeft() {
                        // The left button clears the cache, closes the dialog and then reads the
                        // size again, so the label shows what is left. The right button has an
                        // empty callback.
                        DataCleanManager.clearAllCache(SettingActivity.this);
                        dialog.dismiss();
                        updateBufferSize();
                    }

                    @Override
                    public void clickRight() {

                    }
                });
                dialog.show(getSupportFragmentManager(), "cache");
                break;
            case R.id.rl_about:
                Intent intent2 = new Intent(this, AboutUsActivity.class);
                startActivity(intent2);
                break;
            case R.id.btlogout:
                final CustomDialog logoutDialog = new CustomDialog();
                logoutDialog.setDialogMsg(getString(R.string.tip), getString(R.string.weather_log_out));
                logoutDialog.setClickListener(new CustomDialog.ClickListener() {
                    @Override
                    public void clickLeft() {
                        // Logout runs before the dialog is dismissed; appLogout starts the login
                        // screen and finishes this one.
                        appLogout();
                        logoutDialog.dismiss();
                    }

                    @Override
                    public void clickRight() {


                    }
                });
                logoutDialog.show(getSupportFragmentManager(), "cache");
                break;
            case R.id.rl_phonenumber:
                // A stored phone number of 0 opens the phone and registration screen, with the
                // extra keyed by TAG set to "bindphone". Any other value opens the bound-phone
                // screen.
                if (UserConfig.getInstance().getPhoneNumber() == 0) {
                    Intent intent5 = new Intent(this, PhoneAndRegActivity.class);
                    intent5.putExtra(TAG, "bindphone");
                    startActivity(intent5);
                } else {
                    Intent intent6 = new Intent(SettingActivity.this, BindPhoneActivity.class);
                    startActivity(intent6);
                }
                break;
            case R.id.rl_select_language:
                Intent intent8 = new Intent(this, SelectLanguageActivity.class);
                startActivity(intent8);
                break;
            case R.id.rl_black_list:
                Intent intent = new Intent(SettingActivity.this, ActivityBlackList.class);
                navigateToActivity(this, intent);
                break;
            case R.id.rl_set_price:
                showSetCallPriceDialog();
                break;
            case R.id.rl_teenager_mode:
                //未成年模式
                BusinessTeenager.checkTeenagerMode(this,true,200);
                break;
            default:
                break;
        }
    }

    private void showSetCallPriceDialog() {
        FragmentDialogChoosePrice price = new FragmentDialogChoosePrice();
        // The dialog is shown only once the tier texts have loaded. Otherwise the listener below
        // is still set, but the dialog never appears.
        if (ToolList.isNotEmpty(mPriceLists)) {
            price.show(getSupportFragmentManager(), mPriceLists);
        }
        price.setOnSubmitListener(position -> {
            // The position must index into mPriceData, which guards against a list that is still
            // empty or has changed by the time the submit comes back.
            if (ToolList.isNullOrEmpty(mPriceData) || mPriceData.size() <= position) {
                return;
            }
            int anchor_lv = mPriceData.get(position).getAnchor_lv();
            // A tier requires the user's anchor level to be at least the tier's level. With a tier
            // at level 3 and the user at 2, the toast shows the message followed by 3 and nothing
            // is sent.
            if (UserConfig.getInstance().getAnchorLv() < anchor_lv) {
                ToolToast.showToast(getString(R.string.setting_charm_level_not_reach) + anchor_lv);
                return;
            }
            int selectedPrice = mPriceData.get(position).getCall_price();
            submitUserInfoHelper.submitPriceReq(selectedPrice, new OnSubmitData() {
                @Override
                public void onSubmitResult(boolean b) {

                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onSubmitPriceResult(boolean b, int price) {
                    // The label shows the price handed back with the result, for example 60
                    // followed by the per-minute string.
                    tvSetPrice.setText(price + getString(R.string.per_min));

                }

            });
        });
    }

    /**
     * Auto-login is turned off, the third-party sign-in and the IM session ended and the user data
     * cleared before the home screen is told to finish. Only then does the login screen open, so
     * nothing reopens with stale credentials.
     */
    private void appLogout() {
        mSpLogin.setBoolean("key_auto_login", false);
        mSpLogin.apply();
        unRegisterAppLogin();
        ImManager.getInstance().shutdown();
        UserConfig.getInstance().clearLoginUserData();
        EventBus.getDefault().post(new ActivityHomeFinish());
        Intent intent3 = new Intent(this, LoginActivity.class);
        startActivity(intent3);
        // Finishing here takes the settings screen off the back stack, so going back from the
        // login screen does not return to it.
        finish();
    }

    private void unRegisterAppLogin() {
        // The auth service is looked up under the key "auth". Only login types 5 and 2 lead to an
        // unAuth call, with 3 and 4 as their first argument; every other type leaves the service
        // untouched.
        IAuthService authService = (IAuthService) SNSManager.getInstance().findServiceImp("auth");
        int loginType = UserConfig.getInstance().getLoginType();
        // release the third-party authorization matching the login type
        switch (loginType) {
            case 5:
                authService.unAuth(3, this, null);
                break;
            case 2:
                authService.unAuth(4, this, null);
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_setting;
    }

    private void fetchLanguage() {
        String language = UserConfig.getInstance().getLanguage();
        // language must not be null, since equals is called on it. Each known code shows its
        // language name in that language's own script, and any other code falls back to English.
        if (language.equals("en")) {
            tvLanguage.setText("English");
        } else if (language.equals("hi")) {
            tvLanguage.setText("हिन्दी");
        } else if (language.equals("zh")) {
            tvLanguage.setText("中文");
        } else if (language.equals("ar")) {
            tvLanguage.setText("العربية");
        } else {
            tvLanguage.setText("English");
        }
    }

    private void updateBufferSize() {
        try {
            // Any exception while measuring the size or setting the label is swallowed, and the
            // label keeps its previous text.
            String cache = DataCleanManager.getTotalCacheSize(this);
            tvChcheSize.setText(cache);
        } catch (Exception e) {
        }
    }

    private void requestPriceConfig() {
        UserService userService = RetrofitServiceManager.getInstance().getUserService();
        GetPriceReq req = new GetPriceReq();
        // The request names the list it wants and identifies the client by platform and version;
        // the reply comes back as JSON text.
        req.setMethod("call_price_list");
        req.setPlatform("android");
        req.setVer("1.8.2");
        userService.getPriceConfig(CustomRequestBody.create(req))
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BaseObserver<String>() {
                    @Override
                    protected void onResponse(boolean isOk, String result) {
                        // On failure only a toast appears, and the tier lists keep whatever an
                        // earlier reply put there.
                        if (!isOk) {
                            ToastUtils.getshortToast(SettingActivity.this, getString(R.string.data_error));
                            return;
                        }

                        mPriceData = new Gson().fromJson(result, GetPriceConfigBean.class).getData();
                        // The text list is built fresh for each reply, with one entry per tier in
                        // the same order as mPriceData.
                        mPriceLists = new ArrayList<>();
                        for (int i = 0; i < mPriceData.size(); i++) {
                            String priceText;
                            GetPriceConfigBean.DataBean dataBean = mPriceData.get(i);
                            // Each tier's price and level fill the format string in that order;
                            // for example, a tier with price 60 and level 3 passes 60 and then 3.
                            priceText = String.format(getString(R.string.setting_call_price_text), dataBean.getCall_price(), dataBean.getAnchor_lv());
                            mPriceLists.add(priceText);
                        }

                    }
                });
    }

    private void requestCallStateConfig() {
        // The request carries only the common base header; it is built as a protobuf and sent as
        // raw bytes.
        HttpLobby.GetUserCallStateReq req = HttpLobby.GetUserCallStateReq.newBuilder()
                .setBase(ProtoBuffUtil.createBaseReq())
                .build();
        UserService userService = RetrofitServiceManager.getInstance().getUserService();
        userService.getCallState(ProtoBuffUtil.createRequestBody(req.toByteArray()))
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BasePbObserver<ResponseBody, HttpLobby.GetUserCallStateRsp>(HttpLobby.GetUserCallStateRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean isOk, HttpLobby.GetUserCallStateRsp data) {
                        // A failed call, a missing body or header, or a null activity context ends
                        // the handling here. The error text is shown only while the activity
                        // context is still there.
                        if (!isOk || data == null || data.getBase() == null || getActivityCtx() == null) {
                            if (getActivityCtx() != null) {
                                getMsgIndicator().showMsg(getActivityCtx().getString(R.string.data_error));
                            }
                            return;
                        }
                        if (data.getBase().getErrCode() == 0) {
                            // The flag is raised around setChecked so that the listener, which
                            // runs inside that call, does not send the loaded state back to the
                            // server. A call state of 0 turns the switch on.
                            mLoadingCallState = true;
                            switchAnswerCall.setChecked(data.getCallState() == 0);
                            mLoadingCallState = false;
                        } else {
                            getMsgIndicator().showMsg(data.getBase().getErrMsg());
                        }
                    }
                });

    }

    /**
     * 接单状态
     * HttpLobby.ModifyUserCallStateReq	HttpLobby.ModifyUserCallStateRsp
     */
    private void modifyCallState(boolean isOpen) {
        // The switch maps inversely to the value sent: on sends call state 0 and off sends 1,
        // matching how replies are read, where 0 means on.
        HttpLobby.ModifyUserCallStateReq req = HttpLobby.ModifyUserCallStateReq.newBuilder()
                .setBase(ProtoBuffUtil.createBaseReq())
                .setCallState(!isOpen ? 1 : 0)
                .build();
        UserService userService = RetrofitServiceManager.getInstance().getUserService();
        userService.modifyCallState(ProtoBuffUtil.createRequestBody(req.toByteArray()))
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BasePbObserver<ResponseBody, HttpLobby.ModifyUserCallStateRsp>(HttpLobby.ModifyUserCallStateRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean isOk, HttpLobby.ModifyUserCallStateRsp data) {
                        if (!isOk || data == null || data.getBase() == null || getActivityCtx() == null) {
                            if (getActivityCtx() != null) {
                                getMsgIndicator().showMsg(getActivityCtx().getString(R.string.data_error));
                            }
                            return;
                        }
                        // A zero error code with isOk of 0 counts as success. The switch then
                        // takes the state the server returned.
                        if (data.getBase().getErrCode() == 0 && data.getIsOk() == 0) {
                            boolean answerCallOn = data.getCallState() == 0;
                            switchAnswerCall.setChecked(answerCallOn);
                            // The auto-start prompt follows only when the server reports answering
                            // as on.
                            if(answerCallOn){
                                showOpenAutoPermissionDialog();
                            }
                        } else {
                            getMsgIndicator().showMsg(data.getBase().getErrMsg());
                        }
                    }
                });
    }

    private void showOpenAutoPermissionDialog() {
        // The prompt appears only on Android 9 (API 28) and later, and nothing is shown on older
        // versions. Its OK button calls startToAutoStartSetting with this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DialogUtils.showCommonAlertDialog(this, getString(R.string.tip), getString(R.string.permission_open_auto_tips), getString(R.string.ok), v -> {
                SystemSettingUtils.startToAutoStartSetting(this);
            });
        }
    }
}
