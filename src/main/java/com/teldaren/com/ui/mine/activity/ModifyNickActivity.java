/*
 * Edits either the user's nickname or status text, chosen by the modifytype extra, and returns the
 * outcome to the calling screen. initView reads the extras, shows the old value as a hint and
 * picks the result code. Save clicks go through submit, which checks the input and sends it
 * through SubmitUserInfoHelper; the helper's callback then finishes through savaDateAndFinish.
 * Back and the left title button finish through the same method, so the caller always receives a
 * result code.
 */
package com.teldaren.com.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.mine.helper.SubmitUserInfoHelper;
import com.teldaren.com.ui.mine.inf.OnSubmitData;

/**
 * @ Description : 修改昵称/状态
 */

public class ModifyNickActivity extends ActivityBaseBusiness {

    @Bind(R.id.tv_title_center)
    TextView tvTitleCenter;
    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;

    @Bind(R.id.et_modify)
    EditText etModify;
    @Bind(R.id.fl_title_left)
    FrameLayout flTitleLeft;

    private SubmitUserInfoHelper submitUserInfoHelper;
    private String stringInputText = "";
    private String modifytype;
    private String defaultValule;
    /**
     * Set true as soon as a valid submit is sent, then overwritten by the result the helper
     * reports. It decides which result code savaDateAndFinish returns.
     */
    private boolean isChageDatas = false;
    /**
     * 12 for a nickname edit and 14 for a status edit; it is returned only when isChageDatas is
     * true, and 15 is returned otherwise.
     */
    private int requstCode;

    /**
     * A successful submit finishes the screen at once. A failed one clears isChageDatas and keeps
     * the screen open so the user can retry.
     */
    private OnSubmitData onSubmitData = new OnSubmitData() {
        @Override
        public void onSubmitResult(boolean result) {
            isChageDatas = result;
            if (result) {
                savaDateAndFinish();
            }
        }

        @Override
        public void onSubmitPriceResult(boolean result, int oldPrice) {

        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolStatusbar.setStatusBarFullTransparent(this, true);
        RelativeLayout rl_common_top = findViewById(R.id.rl_common_top);
        Toolbar.LayoutParams layoutParams1 = (Toolbar.LayoutParams) rl_common_top.getLayoutParams();
        if (ModifyNickActivity.this != null) {
            layoutParams1.topMargin += ToolStatusbar.getStatusHeight(ModifyNickActivity.this);
        }
        // Binding happens here, before setDefaultValue and the title setup use the fields.
        ButterKnife.bind(this);

        modifytype = getIntent().getStringExtra("modifytype");
        defaultValule = getIntent().getStringExtra("defaultValule");
        setDefaultValue();
        // The caller must pass modifytype; any value other than nickname is treated as a status
        // edit.
        if (modifytype.equals("nickname")) {
            tvTitleCenter.setText(getString(R.string.modify_nickname));
            requstCode = 12;
            etModify.setMaxLines(20);
        } else {
            tvTitleCenter.setText(getString(R.string.modify_status));
            requstCode = 14;
            etModify.setMaxLines(60);
        }

        submitUserInfoHelper = new SubmitUserInfoHelper(ModifyNickActivity.this);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText(getString(R.string.save));

    }

    private void setDefaultValue() {
        // The old value is shown only as a hint, so the field starts empty and the user must type
        // the full new value; a null or empty value gives an empty hint.
        if (ToolText.isEmptyOrNull(defaultValule))
            defaultValule = "";

        SpannableString ss = new SpannableString(defaultValule);
        etModify.setHint(ss);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_modify;
    }

    @Override
    @OnClick({R.id.fl_title_left, R.id.tv_title_right, R.id.fl_title_right})
    protected void onViewClick(@NonNull View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.fl_title_left:
                savaDateAndFinish();
                break;
            case R.id.fl_title_right:
                submit();
                break;
            // This case falls into default, which only breaks, so the right title text behaves the
            // same as the right frame.
            case R.id.tv_title_right:
                submit();
            default:
                break;
        }
    }

    private void submit() {
        // Text that is blank after trimming is rejected. Any line break, in a status as well as a
        // nickname, also stops the submit with a fixed toast.
        if (TextUtils.isEmpty(etModify.getText().toString().trim())) {
            ToastUtils.getshortToast(this, getString(R.string.submit_are_not_empty));
            return;
        }
        if (etModify.getText().toString().contains("\n")) {
            ToastUtils.getshortToast(this, "昵称不能包含换行");
            return;
        }
        isChageDatas = true;
        if (modifytype.equals("nickname")) {
            stringInputText = etModify.getText().toString().trim();
            // A nickname goes in the second argument and status text in the fifth, both trimmed;
            // every other argument is left empty or zero.
            submitUserInfoHelper.submitReq(0, this.stringInputText, "", "", "", 0, "", onSubmitData);
        } else {
            stringInputText = etModify.getText().toString().trim();
            submitUserInfoHelper.submitReq(0, "", "", "", etModify.getText().toString().trim(), 0, "", onSubmitData);
        }
    }


    private void savaDateAndFinish() {
        // With a change, the trimmed text is returned under the stringInputText extra with
        // requstCode. Without one, code 15 and an empty intent tell the caller that nothing was
        // saved.
        if (isChageDatas) {
            Intent intent = new Intent();
            intent.putExtra("stringInputText", stringInputText);
            // only a nickname edit changes the stored user name
            if ("nickname".equals(modifytype)) {
                UserConfig.getInstance().setUserName(stringInputText);
            }
            setResult(requstCode, intent);
            finish();
        } else {
            setResult(15, new Intent());
            finish();
        }
    }

    /**
     * Back is routed through the same exit so a result is always set before finishing.
     */
    @Override
    public void onBackPressed() {
        savaDateAndFinish();
    }
}
