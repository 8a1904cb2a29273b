/*
 * Runs one screen that switches between SMS login, password login, registration, password
 * recovery, password setting, and binding or unbinding a phone number. It toggles which input rows
 * are visible and records the active mode in funcState. initView chooses the starting mode and SMS
 * type from the "settingactivity" intent extra. Every button then goes through onViewClick, where
 * the continue button dispatches on funcState to LoginHelper or RegisterHelper. Sending a code
 * saves a message id in mMsgId and starts a 60-second countdown whose isCountDown flag blocks
 * repeat requests; SMS login, bind and unbind pass that id on. Phone text is always read through
 * getPhoneNum and must pass isPhone before it is turned into a number.
 */
package com.teldaren.com.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.bean.response.CheckSmsRes;
import com.teldaren.com.base.api.user.UserService;
import com.teldaren.com.base.api.user.request.LoginReq;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitManager;
import com.teldaren.com.tools.tool.ToolNet;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.tools.utils.UDIDUtil;
import com.teldaren.com.ui.login.helper.LoginHelper;
import com.teldaren.com.ui.login.helper.RegisterHelper;
import com.teldaren.com.ui.mine.activity.WebBrowserActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机登陆和注册
 */
public class PhoneAndRegActivity extends ActivityBaseBusiness {

    /**
     * These fields are assigned by PhoneAndRegActivity$$ViewBinder during ButterKnife.bind, so
     * they cannot be private. They stay null until initView has bound them.
     */
    @Bind(R.id.iv_return)
    ImageView ivReturn;
    @Bind(R.id.tv_choose_func)
    TextView tvChooseFunc;
    @Bind(R.id.tv_func_title)
    TextView tvFuncTitle;
    @Bind(R.id.et_phonenum)
    EditText etPhonenum;
    @Bind(R.id.et_smscode)
    EditText etSmscode;
    @Bind(R.id.tv_get_sms_code)
    TextView tvGetSmsCode;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.tv_forget_psw)
    TextView tvForgetPsw;
    @Bind(R.id.et_psw)
    EditText etPsw;
    @Bind(R.id.tv_go_on)
    TextView tvGoOn;

    @Bind(R.id.rl_topbar)
    RelativeLayout rlTopbar;
    @Bind(R.id.tv_areanum)
    TextView tvAreanum;
    @Bind(R.id.rl_phonenumbar)
    RelativeLayout rlPhonenumbar;
    @Bind(R.id.rl_smscode_psw)
    RelativeLayout rlSmscodePsw;
    @Bind(R.id.rl_reg_or_findpsw)
    RelativeLayout rlRegOrFindpsw;
    @Bind(R.id.rl_psw)
    RelativeLayout rlPsw;
    @Bind(R.id.ll_agreement)
    LinearLayout llAgreement;


    @Override
    public void initView(Bundle savedInstanceState) {

        // Must come first, because the status-bar step and every switch method below dereference
        // the bound views.
        ButterKnife.bind(this);

        //设置透明全屏
        ToolStatusbar.setStatusBarFullTransparent(this, true);
        //设置顶部外边距
        RelativeLayout.LayoutParams params = (RelativeLayout
                .LayoutParams) rlTopbar.getLayoutParams();
        // The status bar was just made transparent and full screen, so the top bar is pushed down
        // by the status bar height to avoid sitting under it.
        params.topMargin += ToolStatusbar.getStatusHeight(this);

        //初始化进入状态
        String fromClass = getIntent().getStringExtra("settingactivity");
        // The extra selects the start mode. "bindphone" and "unbind_phone" use SMS type 2, while
        // "setpwd", any other value and a missing extra use type 1. The same type is sent with
        // every code request from getSms.
        if (fromClass != null && fromClass.equals("bindphone")) {
            mSmsType = 2;
            switchBindPhone();
        } else if (fromClass != null && fromClass.equals("setpwd")) {
            mSmsType = 1;
            switchSetPwd();
        } else if (fromClass != null && fromClass.equals("unbind_phone")) {
            mSmsType = 2;
            switchUbindPhone();
        } else {
            mSmsType = 1;
            switchSmsLogin();
        }

        // The helpers are created after the mode switch because the switch methods touch only
        // views. Requests that reach them come later, from user clicks.
        loginHelper = new LoginHelper(this);
        registerHelper = new RegisterHelper(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Enables the continue button, and gives it the login_button_red background, only while
        // the phone field has text. When the field is empty it gets the other background and is
        // made unclickable, so the continue branch in onViewClick cannot fire.
        etPhonenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    tvGoOn.setBackgroundResource(R.drawable.bg_main_gradient_c21);
                    tvGoOn.setClickable(false);
                } else {
                    tvGoOn.setBackgroundResource(R.drawable.login_button_red);
                    tvGoOn.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    @OnClick({R.id.iv_return,
            R.id.tv_user_reg_agreement,
            R.id.tv_user_private_agreement,
            R.id.tv_choose_func,
            R.id.tv_get_sms_code,
            R.id.tv_register,
            R.id.tv_go_on,
            R.id.tv_forget_psw
    })
    protected void onViewClick(@NonNull View view) {
        // The base class handles the click first. The switch below then acts only on the ids this
        // screen registered.
        super.onViewClick(view);
        switch (view.getId()) {

            // Both agreement links open WebBrowserActivity with a fixed page address under
            // key_browser_url and a string resource as the title under key_browser_title.
            case R.id.tv_user_reg_agreement:
                Intent intent1 =
                        new Intent(PhoneAndRegActivity.this, WebBrowserActivity.class);
                intent1.putExtra("key_browser_url", "https://www.app.example/policy/html/register.html");
                intent1.putExtra("key_browser_title", getString(R.string.login_agree_rule_null));
                PhoneAndRegActivity.this.startActivity(intent1);
                break;

            case R.id.tv_user_private_agreement:
                Intent intent2 = new Intent(PhoneAndRegActivity.this, WebBrowserActivity.class);
                intent2.putExtra("key_browser_url", "https://www.app.example/policy/html/privacyPolicy.html");
                intent2.putExtra("key_browser_title", getString(R.string.privacy_policy));
                PhoneAndRegActivity.this.startActivity(intent2);
                break;

            case R.id.iv_return:
                finish();
                break;

            // Toggles only between the two login modes. In any other mode funcState matches
            // neither branch, so the click does nothing.
            case R.id.tv_choose_func:
                //密码登录和短信登录
                if (FUNC_STATE_PSWLOGIN == funcState) {
                    switchSmsLogin();
                } else if (FUNC_STATE_SMSLOGIN == funcState) {
                    switchPswLogin();
                }
                break;

            case R.id.tv_get_sms_code:
                // While the countdown runs, isCountDown is true and only a "try later" toast
                // appears. Otherwise getPhoneNum toasts on a malformed number, and getSms repeats
                // the full checks before sending anything.
                if (isCountDown)
                    ToastUtils.getshortToast(this, getString(R.string.action_filed_try_later));
                else {
                    String phonenum = getPhoneNum();
                    if (TextUtils.isEmpty(phonenum))
                        ToastUtils.getshortToast(this, getString(R.string.please_into_phonenum));
                    else
                        getSms();
                }
                break;
            case R.id.tv_register:
                //切成注册页
                switchRegister();
                break;
            case R.id.tv_forget_psw:
                switchFindPsw();
                break;

            case R.id.tv_go_on:
                // The continue action picks its request from funcState. Every branch skips the
                // call when isPhone rejects the number, so Long.parseLong only ever sees eleven
                // digits matching the pattern.
                switch (funcState) {
                    case FUNC_STATE_PSWLOGIN://密码登录
                        requestLoginPsw();
                        break;
                    case FUNC_STATE_SMSLOGIN://短信登录
                        requestLoginSms();
                        break;
                    case FUNC_STATE_REGISTER://注册
                        String smsCode = etSmscode.getText().toString().trim();
                        String phoneString = getPhoneNum();
                        String psw = etPsw.getText().toString().trim();
                        // Registration requires a non-empty code and phone. The password is passed
                        // exactly as read, including when it is empty.
                        if (TextUtils.isEmpty(smsCode) || TextUtils.isEmpty(phoneString))
                            ToastUtils.showTaost(PhoneAndRegActivity.this, getString(R.string.psw_and_phone_are_not_empty));
                        else if (isPhone(phoneString)) {
                            registerHelper.register(smsCode, Long.parseLong(phoneString), psw);
                        }
                        break;
                    case FUNC_STATE_FINDPSW://找回密码
                        String smsCodeFindPsw = etSmscode.getText().toString().trim();
                        String phoneStringFindPsw = getPhoneNum();
                        // Recovery checks only the phone here. The SMS code and new password go to
                        // findPassword as read, with no emptiness check.
                        if (ToolText.isEmptyOrNull(phoneStringFindPsw)) {
                            ToastUtils.showTaost(PhoneAndRegActivity.this, getString(R.string.psw_and_phone_are_not_empty));
                            return;
                        }
                        if (!isPhone(phoneStringFindPsw)) {
                            return;
                        }
                        String pswFindPsw = etPsw.getText().toString().trim();
                        registerHelper.findPassword(smsCodeFindPsw, Long.parseLong(phoneStringFindPsw), pswFindPsw);
                        break;
                    case FUNC_STATE_BINDPHONE: //绑定手机号
                        //获取验证码
                        smsCode = etSmscode.getText().toString().trim();
                        //获取手机号
                        phoneString = getPhoneNum();
                        //获取密码
                        psw = etPsw.getText().toString().trim();
                        // Binding sends the code, phone, password, the values 1 and 86, and the
                        // message id saved by the last successful getSms. If no code was sent on
                        // this screen, mMsgId is still the empty string.
                        if (TextUtils.isEmpty(smsCode) || TextUtils.isEmpty(phoneString))
                            ToastUtils.showTaost(PhoneAndRegActivity.this, getString(R.string.smscode_and_phone_are_not_empty));
                        else if (isPhone(phoneString)) {
                            registerHelper.bindMobilePhone(smsCode, Long.parseLong(phoneString), psw, 1, 86, mMsgId);
                        }
                        break;
                    case FUNC_STATE_SETPWD:
                        //获取验证码
                        smsCode = etSmscode.getText().toString().trim();
                        //获取手机号
                        phoneString = getPhoneNum();
                        // Uses the same checks and the same findPassword call as recovery. Only
                        // the title and button text differ, and switchSetPwd sets those.
                        if (ToolText.isEmptyOrNull(phoneString)) {
                            ToastUtils.showTaost(PhoneAndRegActivity.this, getString(R.string.psw_and_phone_are_not_empty));
                            return;
                        }
                        if (!isPhone(phoneString)) {
                            return;
                        }
                        //获取密码
                        psw = etPsw.getText().toString().trim();
                        registerHelper.findPassword(smsCode, Long.parseLong(phoneString), psw);
                        break;
                    case FUNC_STATE_UNBINDPHONE: //解绑手机号
                        //获取验证码
                        smsCode = etSmscode.getText().toString().trim();
                        //获取手机号
                        phoneString = getPhoneNum();
                        // Makes the same call as binding, but with an empty password and 2 in
                        // place of 1. The phone field was prefilled from UserConfig by
                        // switchUbindPhone.
                        if (TextUtils.isEmpty(smsCode) || TextUtils.isEmpty(phoneString))
                            ToastUtils.showTaost(PhoneAndRegActivity.this, getString(R.string.smscode_and_phone_are_not_empty));
                        else if (isPhone(phoneString)) {
                            registerHelper.bindMobilePhone(smsCode, Long.parseLong(phoneString), "", 2, 86, mMsgId);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 获取短信验证码
     */
    private void getSms() {
        // Stops at the first failed check, showing its toast: empty number, pattern mismatch, then
        // no network. Only then is a request built.
        String phoneNum = getPhoneNum();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.getshortToast(this, getString(R.string.smscode_and_phone_are_not_empty));
            return;
        }
        if (!isPhone(phoneNum)) {
            ToastUtils.getshortToast(this, getString(R.string.phone_num_mismatch));
            return;
        }
        if (!ToolNet.isConnected(this)) {
            ToastUtils.getshortToast(this, getString(R.string.net_error));
            return;
        }

        // The request carries device brand and model, a device id from UDIDUtil, fixed platform,
        // version and zone fields, the phone as a number, and mSmsType, which selects the kind of
        // code.
        LoginReq req = new LoginReq();
        req.setDev_desc("BRAND:" + Build.BRAND + "      MODEL:" + Build.MODEL);
        req.setDev_uuid(UDIDUtil.getUDID(ApplicationBase.getInstance()));
        req.setFlavors("");
        req.setPlatform("Android");
        req.setVer("1.8.2");
        req.setZone(86);

        req.setPhone(ToolNumber.toLong(phoneNum));
        req.setType(mSmsType);
        // Results come back on the main thread because onResponse shows toasts and starts the
        // countdown, which both touch the UI.
        RetrofitManager.getInstance()
                .createService(UserService.class)
                .getSmsCode(CustomRequestBody.create(req))
                .compose(ToolRx.<NetResponseWithData<CheckSmsRes>>processDefault(this))
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(new BaseObserver<NetResponseWithData<CheckSmsRes>>() {
                    @Override
                    protected void onResponse(boolean isSuccess, NetResponseWithData<CheckSmsRes> data) {
                        // A failed response returns here without any toast from this method.
                        if (!isSuccess) {
                            return;
                        }
                        try {
                            // Only errcode 0 stores the message id and starts the 60-second
                            // countdown. Any other code shows the error code followed by the
                            // server message. The catch covers cases such as an absent data
                            // payload and shows the exception message.
                            if (data.getErrcode() == 0) {
                                ToastUtils.getshortToast(PhoneAndRegActivity.this, getString(R.string
                                        .send_success));
                                mMsgId = data.getData().getMsg_id();
                                countDownTimer.start();
                            } else {
                                ToastUtils.getshortToast(PhoneAndRegActivity.this,
                                        data.getErrcode() + "  ---  " +
                                                data
                                                        .getErrmsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.getshortToast(PhoneAndRegActivity.this, e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * 登陆密码
     */
    private void requestLoginPsw() {
        // Passes 4, the phone and the password, with empty strings for the SMS code and message
        // id. requestLoginSms uses the same helper method with 8 and the code instead. Nothing is
        // sent when loginHelper is null.
        if (loginHelper != null) {
            String phoneStringLoginPsw = getPhoneNum();
            String psw = etPsw.getText().toString().trim();
            if (TextUtils.isEmpty(phoneStringLoginPsw) || TextUtils.isEmpty(psw))
                ToastUtils.getshortToast(this, getString(R.string.psw_and_phone_are_not_empty));
            else if (isPhone(phoneStringLoginPsw))
                loginHelper.requestLoginPsw(4, "", "", Long.parseLong(phoneStringLoginPsw), psw, "", "", this);
        }
    }

    /**
     * 登陆短信
     */
    private void requestLoginSms() {
        // Needs both phone and code. It then sends 8, the code and mMsgId through the helper
        // method used for password login, leaving the password empty.
        String phoneNum = getPhoneNum();
        String smscode = etSmscode.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(smscode)) {
            ToastUtils.getshortToast(this, getString(R.string.smscode_and_phone_are_not_empty));
            return;
        }
        if (!isPhone(phoneNum)) {
            ToastUtils.getshortToast(this, getString(R.string.phone_num_mismatch));
            return;
        }
        if (loginHelper == null)
            return;
        loginHelper.requestLoginPsw(8, "", "", Long.parseLong(phoneNum), "", smscode, mMsgId, this);
    }


    /**
     * 切到短信登陆
     */
    private void switchSmsLogin() {
        // Leaves only the SMS-code row among the input rows, and hides the mode toggle and the
        // register and forgot links. This is also the default start mode when no extra is given.
        rlPsw.setVisibility(View.GONE);
        rlSmscodePsw.setVisibility(View.VISIBLE);
        tvChooseFunc.setVisibility(View.GONE);
        rlRegOrFindpsw.setVisibility(View.GONE);

        tvChooseFunc.setText(R.string.psw_login);
        tvFuncTitle.setText(R.string.smscode_login);
        funcState = FUNC_STATE_SMSLOGIN;
    }


    /**
     * 切到密码登陆
     */
    public void switchPswLogin() {
        // Shows the password row, 207 dp from the top, plus the register and forgot links. It does
        // not touch the toggle's visibility, which stays as the previous mode left it.
        rlSmscodePsw.setVisibility(View.GONE);
        rlPsw.setVisibility(View.VISIBLE);
        rlRegOrFindpsw.setVisibility(View.VISIBLE);
        tvFuncTitle.setText(R.string.psw_login);
        tvChooseFunc.setText(R.string.smscode_login);
        setPswLayout(207);
        funcState = FUNC_STATE_PSWLOGIN;
    }

    /**
     * 切到注册
     */
    private void switchRegister() {
        // Shows both the code row and the password row, with the password row placed 256 dp down.
        // switchBindPhone and switchUbindPhone start from this layout and then adjust it.
        tvFuncTitle.setText(R.string.phone_register);
        tvChooseFunc.setVisibility(View.GONE);
        rlSmscodePsw.setVisibility(View.VISIBLE);
        rlPsw.setVisibility(View.VISIBLE);
        rlRegOrFindpsw.setVisibility(View.GONE);
        tvGoOn.setText(R.string.register);
        setPswLayout(256);
        funcState = FUNC_STATE_REGISTER;
    }

    /**
     * 切到找回密码
     */
    private void switchFindPsw() {
        // Uses the same rows and password position as registration, but shows a "complete" button.
        // switchSetPwd builds on this layout.
        tvFuncTitle.setText(R.string.find_psw);
        tvChooseFunc.setVisibility(View.GONE);
        rlSmscodePsw.setVisibility(View.VISIBLE);
        rlPsw.setVisibility(View.VISIBLE);
        rlRegOrFindpsw.setVisibility(View.GONE);
        tvGoOn.setText(R.string.complete);
        setPswLayout(256);
        funcState = FUNC_STATE_FINDPSW;
    }

    /**
     * 切到绑定手机类型
     */
    private void switchBindPhone() {
        // Calls switchRegister first, then overrides it. funcState has to be assigned after that
        // call, or the screen would stay in FUNC_STATE_REGISTER.
        switchRegister();
        tvChooseFunc.setVisibility(View.GONE);
        rlPsw.setVisibility(View.GONE);
        tvFuncTitle.setText(getString(R.string.bind_phone));
        tvGoOn.setText(getString(R.string.commit));
        funcState = FUNC_STATE_BINDPHONE;
        llAgreement.setVisibility(View.GONE);
    }

    /**
     * 切到解绑手机类型
     */
    private void switchUbindPhone() {
        // Same order rule as switchBindPhone. It additionally prefills the phone field with the
        // stored number, so a code can be requested straight away.
        switchRegister();
        tvChooseFunc.setVisibility(View.GONE);
        rlPsw.setVisibility(View.GONE);
        tvFuncTitle.setText(getString(R.string.unbind_phone));
        tvGoOn.setText(getString(R.string.commit));
        funcState = FUNC_STATE_UNBINDPHONE;
        //设置手机号
        etPhonenum.setText(String.valueOf(UserConfig.getInstance().getPhoneNumber()));
        llAgreement.setVisibility(View.GONE);
    }

    /**
     * 切到设置密码
     */
    private void switchSetPwd() {
        // Calls switchFindPsw first for the layout. Its own title, button text and funcState must
        // follow, or they would be overwritten.
        switchFindPsw();
        tvChooseFunc.setVisibility(View.GONE);
        tvFuncTitle.setText(getString(R.string.set_psw));
        tvGoOn.setText(getString(R.string.commit));
        funcState = FUNC_STATE_SETPWD;
    }

    /**
     * 设置密码区域的位置
     */
    private void setPswLayout(int dp) {
        // Converts dp through ToolSize.dp2Px, then sets the params back on rlPsw so the new top
        // margin is applied at the next layout.
        RelativeLayout.LayoutParams pswLayoutParams = (RelativeLayout.LayoutParams) rlPsw
                .getLayoutParams();
        int margin = ToolSize.dp2Px(this, dp);
        pswLayoutParams.topMargin = margin;
        rlPsw.setLayoutParams(pswLayoutParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its callbacks do not run against views after the activity is
        // destroyed.
        countDownTimer.cancel();
    }

    /**
     * 验证手机号
     */
    private boolean isPhone(String phoneNum) {
        // phoneNum must be non-null. A wrong length shows its own toast and returns false.
        // Otherwise the pattern decides. For example, "13812345678" has 11 characters, "138"
        // matches 13[0-9] and "12345678" fills \d{8}, so it returns true. "12012345678" has no
        // matching prefix and returns false with no toast.
        if (phoneNum.length() != 11) {
            ToastUtils.getshortToast(this, "手机号应为11位数");
            return false;
        } else {
            Pattern p = Pattern.compile("^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0," +
                    "1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$");
            Matcher m = p.matcher(phoneNum);
            boolean isMatch = m.matches();
            Log.i(PhoneAndRegActivity.this.getLocalClassName(), "isPhone: 是否正则匹配" + isMatch);
            return isMatch;
        }
    }

    private String getPhoneNum() {
        // Returns the trimmed text whether or not it is valid, adding a mismatch toast when it is
        // not. An empty field also triggers that toast, since its length is not 11. Callers
        // therefore still test emptiness and isPhone themselves.
        String phonestring = etPhonenum.getText().toString().trim();
        if (isPhone(phonestring))
            return phonestring;
        else {
            ToastUtils.getshortToast(this, getString(R.string.phone_num_mismatch));
            return phonestring;
        }
    }

    /**
     * 短信验证码倒计时
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        // Runs for 60 seconds and fires once per second. Each tick sets isCountDown and shows the
        // whole seconds left, so 42500 ms remaining displays "42s".
        @Override
        public void onTick(long millisUntilFinished) {
            isCountDown = true;
            if (tvGetSmsCode != null) {
                tvGetSmsCode.setText(millisUntilFinished / 1000 + "s");
                tvGetSmsCode.setTextColor(Color.parseColor("#969799"));
            }
        }

        @Override
        public void onFinish() {
            // Clears the flag so the next tap can request a new code, and restores the button's
            // normal colour and its "get code" text.
            isCountDown = false;
            tvGetSmsCode.setTextColor(getResources().getColor(R.color.resg_action));
            tvGetSmsCode.setText(getString(R.string.get_smscode));
        }
    };

    @Override
    public int getContentViewResId() {
        return R.layout.activity_phoneandreg;
    }

    private RegisterHelper registerHelper;
    private LoginHelper loginHelper;
    /**
     * SMS type sent by getSms: 2 for the bind and unbind entries, 1 otherwise. It is set once in
     * initView and never changed by the mode switches.
     */
    private int mSmsType;
    /**
     * Mode ids compared against funcState. Only their distinctness matters to the code here.
     */
    private final int FUNC_STATE_PSWLOGIN = 1;      //密码登录
    private final int FUNC_STATE_SMSLOGIN = 2;      //短信登录
    private final int FUNC_STATE_FINDPSW = 3;       //找回密码
    private final int FUNC_STATE_REGISTER = 4;      //注册
    private final int FUNC_STATE_BINDPHONE = 5; //手机号绑定
    private final int FUNC_STATE_UNBINDPHONE = 7; //手机号解绑
    private final int FUNC_STATE_SETPWD = 6; //设置密码


    /**
     * Current mode, read by the toggle and continue buttons and overwritten by each switch method.
     * Its default matches the SMS-login start.
     */
    private int funcState = FUNC_STATE_SMSLOGIN;    //进入状态
    /**
     * Message id from the last successful code request. It stays empty until then, and is sent
     * with SMS login and with bind or unbind.
     */
    private String mMsgId = "";
    /**
     * True from the countdown's first tick until onFinish. While it is true, onViewClick refuses
     * new code requests.
     */
    private boolean isCountDown = false;

}
