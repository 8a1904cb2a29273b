/*
 * Password screen for teenager mode, driven by a type extra: 1 sets a password and then turns the
 * mode on, 2 turns it on with an existing password, and any other value, such as 3, turns it off.
 * A click first checks that the trimmed entry is exactly four characters. Type 1 then calls
 * setPassword, whose success chains into switchTeenagerMode with open true, while the other types
 * go straight to switchTeenagerMode. The server's reply, not the requested state, is stored in
 * UserConfig and decides whether the teenager web page opens or the app returns home.
 */
package com.teldaren.com.ui.common.teenager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponse;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.bean.TeenagerOpenModel;
import com.teldaren.com.base.api.home.HomeService;
import com.teldaren.com.base.api.home.params.TeenagerPwdParams;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.ui.ActivityHome;
import com.teldaren.com.ui.common.helper.BusinessTeenager;

/**
 * 青少年模式密码：1 设置密码并开启，2 输入密码开启，3 输入密码关闭
 */
public class ActivityTeenagerPassword extends ActivityBaseBusiness {

    /**
     * This is the required length of the trimmed password. Any other length, including empty, only
     * shows a toast and sends nothing.
     */
    private static final int PWD_LENGTH = 4;

    private int mPwdType;
    private EditText etPassword;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_screens_teenager_password;
    }

    @Override
    public void initVariable(Bundle savedInstanceState) {
        // Defaults to 1 when the extra is absent, so the screen then acts as set-and-open.
        mPwdType = getIntent().getIntExtra("key_teenager_mode_password_type", 1);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        etPassword = findViewById(R.id.teenager_et_password);
        TextView tvTitle = findViewById(R.id.teenager_tv_pwd_title);
        // Only type 1 shows the set-password title; every other type shares the enter-password
        // title.
        tvTitle.setText(mPwdType == 1 ? R.string.screens_teenager_set_pwd : R.string.screens_teenager_input_pwd);
    }

    @Override
    public void initListener() {
        findViewById(R.id.teenager_iv_back).setOnClickListener(this);
        findViewById(R.id.teenager_tv_confirm).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(@NonNull View view) {
        // Only back and confirm have this listener, so any click that is not back is treated as
        // confirm.
        if (view.getId() == R.id.teenager_iv_back) {
            finish();
            return;
        }
        // Leading and trailing spaces are dropped before the length check. For example, " 1234 "
        // passes as "1234".
        String pwd = etPassword.getText().toString().trim();
        if (pwd.length() != PWD_LENGTH) {
            ToolToast.showToast(R.string.screens_teenager_pwd_length);
            return;
        }
        if (mPwdType == 1) {
            setPassword(pwd);
        } else {
            // Type 2 requests open, and every other type that is not 1 requests close.
            switchTeenagerMode(pwd, mPwdType == 2);
        }
    }

    private HomeService getService() {
        // The service is fetched from RetrofitManager on every call rather than kept in a field.
        return RetrofitManager.getInstance().createService(HomeService.class);
    }

    private void setPassword(String pwd) {
        TeenagerPwdParams params = new TeenagerPwdParams();
        params.setPwd(pwd);
        getService().setTeenagerModePassword(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault(this))
                .safeSubscribe(new BaseObserver<NetResponse>() {
                    @Override
                    protected void onResponse(boolean isSuccess, NetResponse data) {
                        // A failed call or an empty body shows the generic data error, while a
                        // server rejection shows the server's own message.
                        if (!isSuccess || data == null) {
                            ToolToast.showToast(R.string.data_error);
                        } else if (!data.isResultOk()) {
                            ToolToast.showToast(data.getErrmsg());
                        } else {
                            // Opening is a second request, sent only after the password is
                            // accepted, so a failed set never turns the mode on.
                            switchTeenagerMode(pwd, true);
                        }
                    }
                });
    }

    private void switchTeenagerMode(String pwd, boolean open) {
        TeenagerPwdParams params = new TeenagerPwdParams();
        params.setPwd(pwd);
        // The open flag travels as the integer 1 or 0.
        params.setIs_open(open ? 1 : 0);
        getService().openTeenagerMode(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault(this))
                .safeSubscribe(new BaseObserver<NetResponseWithData<TeenagerOpenModel>>() {
                    @Override
                    protected void onResponse(boolean isSuccess, NetResponseWithData<TeenagerOpenModel> data) {
                        if (!isSuccess || data == null) {
                            ToolToast.showToast(R.string.data_error);
                            return;
                        }
                        // A reply marked ok but without data is treated like a rejection and shows
                        // the server message.
                        if (!data.isResultOk() || data.getData() == null) {
                            ToolToast.showToast(data.getErrmsg());
                            return;
                        }
                        // The stored flag comes from the reply, so the app follows the server even
                        // if it answers with a state other than the one requested.
                        boolean isOpen = data.getData().isIs_open();
                        UserConfig.getInstance().setUserOpenTeenagerMode(isOpen);
                        if (isOpen) {
                            BusinessTeenager.navigatorToTeenagerModeH5Page(ActivityTeenagerPassword.this);
                        } else {
                            // 关闭后回到首页，青少年模式页面一并关闭
                            Intent intent = new Intent(ActivityTeenagerPassword.this, ActivityHome.class);
                            // CLEAR_TOP with SINGLE_TOP reuses an ActivityHome already in the task
                            // and finishes every activity above it, which closes the teenager
                            // screens in one step.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                        // Both branches reach this line, so the screen closes after a successful
                        // reply but stays open after any error, letting the user retry.
                        finish();
                    }
                });
    }
}
