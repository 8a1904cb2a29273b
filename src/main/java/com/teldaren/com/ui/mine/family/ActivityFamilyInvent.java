/*
 * Lets a user join a family by entering an invitation code. The code view reports each edit and
 * each completion; completion stores the code and turns the confirm button blue. Confirm then
 * either runs an anchor certification check first or posts a protobuf BindReq straight away. The
 * activity stays registered with EventBus from onCreate to onDestroy, so a certification result
 * sent as a sticky event can resume the submit with the stored code. A successful bind opens
 * ActivityFamilyMy and closes this page.
 */
package com.teldaren.com.ui.mine.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.retrofit.BasePbObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.certification.dialog.CertificationTipsDialog;
import com.teldaren.com.ui.certification.model.CertificationResultEvn;
import com.teldaren.com.ui.certification.toknow.ActivityLiveCertificationToKnow;
import com.teldaren.com.ui.livingroom.helper.ApplyAnchorHelper;
import com.teldaren.com.widget.VerificationCodeView2;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pbfamily.FamilyHttp;

/**
 * 家族 填写邀请码
 */

public class ActivityFamilyInvent extends ActivityBaseBusiness {

    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;
    @Bind(R.id.tvOfficeAccount)
    TextView tvOfficeAccount;
    @Bind(R.id.tvConfirm)
    TextView tvConfirm;
    @Bind(R.id.etInventCode)
    VerificationCodeView2 etInventCode;


    private int auditStatus;
    /**
     * Set only by the code view's callbacks: true after onComplete, and false again after any
     * later text change. Confirm does nothing while it is false.
     */
    boolean isInputCompleted = false;
    /**
     * Holds the last code delivered by onComplete. It is not cleared when the text changes
     * afterwards, so isInputCompleted decides whether confirm may use it.
     */
    String inoutContent;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_family_invent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        ToolStatusbar.setStatusBarFullTransparent(this, true);
        RelativeLayout rl_common_top = findViewById(R.id.rl_common_top);
        // The cast requires the title bar's parent to be a Toolbar. The status-bar height is added
        // to the top margin because the status bar was just made transparent.
        Toolbar.LayoutParams linearParams = (Toolbar.LayoutParams) rl_common_top.getLayoutParams();
        if (ActivityFamilyInvent.this != null) {
            linearParams.topMargin = linearParams.topMargin + ToolStatusbar.getStatusHeight(ActivityFamilyInvent.this);
        }
        tvTitleRight.setTextColor(ContextCompat.getColor(this, R.color.text_323233));
        tvTitleRight.setTextSize(14);
        tvTitleRight.setText(R.string.creat_family);
        auditStatus = getIntent().getIntExtra("key_audit_status", 0);
        tvOfficeAccount.setText(String.format(getString(R.string.family_issues_consult_official_wx), "contact@mail.example"));
        inputText();
    }

    private void inputText() {
        etInventCode.setEmpty();
        // Any edit greys the button and invalidates the code; only onComplete re-enables confirm
        // and records the content.
        etInventCode.setOnCodeFinishListener(new VerificationCodeView2.OnCodeFinishListener() {
            @Override
            public void onTextChange(View view, String content) {
                tvConfirm.setBackground(getResources().getDrawable(R.drawable.bg_25dp_radios_grey));
                isInputCompleted = false;
            }

            @Override
            public void onComplete(View view, String content) {
                tvConfirm.setBackground(getResources().getDrawable(R.drawable.bg_25dp_radios_bule));
                isInputCompleted = true;
                inoutContent = content;
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate means a pending sticky CertificationResultEvn is delivered right
        // away on the main thread. onDestroy unregisters so the bus stops holding this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.fl_title_left, R.id.fl_title_right, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_title_left:
                finish();
                break;
            case R.id.fl_title_right:
                // The right title action, labelled with the create-family text, leaves the
                // decision about where to go to BusinessFamily.
                BusinessFamily.checkFamilyStatus(this);
                break;
            case R.id.tvConfirm:
                if (!isInputCompleted) return;
                if ("googleplay".equals("china")) {
                    checkCertificationAndCommit(inoutContent);
                } else {
                    commitCode(inoutContent);
                }
                break;
        }
    }


    private void checkCertificationAndCommit(final String inoutContent) {
        // ApplyAnchorHelper reports a certification state code. 0 (not applied) and any value
        // outside 0 to 2, such as rejected or appealing, open the certification prompt. 1
        // (approved) submits the code, and 2 (pending) only shows a toast.
        ApplyAnchorHelper.getInstance().checkLivingState(this, new ApplyAnchorHelper.OnCheckRes() {
            @Override
            public void onCheckRes(int certificate) {
                switch (certificate) {
                    case 0://未申请
                        showCertificationDialog();
                        break;
                    case 1: //审核成功
                        commitCode(inoutContent);
                        break;
                    case 2://待审核
                        ToolToast.showToast(getString(R.string.certification_state_ing_toast));
                        break;
                    default://已拒绝  申訴
                        showCertificationDialog();
                        break;
                }

            }
        });
    }

    private void showCertificationDialog() {
        CertificationTipsDialog dialog = new CertificationTipsDialog();
        dialog.content(getString(R.string.tip_family_invite_certification))
                .confirmText(getString(R.string.certification_dialog_tips_confirm))
                .cancelText(getString(R.string.certification_dialog_tips_cancel))
                .listener(new CertificationTipsDialog.ClickListener() {
                    @Override
                    public void clickLeft() {
                        dialog.dismiss();
                    }

                    @Override
                    public void clickRight() {
                        dialog.dismiss();
                        //跳转实名认证
                        navigateToActivity(ActivityFamilyInvent.this, ActivityLiveCertificationToKnow.class);
                    }
                }).show(getSupportFragmentManager(), "certification");
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getCertificationResult(CertificationResultEvn event) {
        // Removing the sticky event first keeps it from being delivered again the next time a
        // subscriber registers, for example a reopened invite page. A true result submits the last
        // completed code; false shows a failure toast.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.isCertificationResult()) {
            commitCode(inoutContent);
        } else {
            ToolToast.showToast("实名认证失败");
        }
    }

    /**
     * "提交邀请码"
     */
    private void commitCode(String code) {

        // The code goes out as entered, together with the shared base request from ProtoBuffUtil.
        // No local format check is made beyond the code view's completion.
        FamilyHttp.BindReq request = FamilyHttp.BindReq.newBuilder()
                .setBase(ProtoBuffUtil.createBaseReq())
                .setCode(code).build();
        RetrofitServiceManager.getInstance()
                .getInviteService()
                .familyBind(ProtoBuffUtil.createRequestBody(request.toByteArray()))
                .compose(ToolRx.processDefault(this))
                .safeSubscribe(new BasePbObserver<ResponseBody, FamilyHttp.BindRsp>(FamilyHttp.BindRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean success, FamilyHttp.BindRsp rsp) {
                        // Unlike the create form, this handler does not consult the success flag.
                        // errCode 0 in the base means the bind worked, any other code shows the
                        // server's errMsg, and a null reply or base does nothing.
                        if (rsp != null && rsp.getBase() != null) {
                            if (rsp.getBase().getErrCode() == 0) {
                                startActivity(new Intent(ActivityFamilyInvent.this, ActivityFamilyMy.class));
                                finish();
                            } else {
                                ToastUtils.showTaost(ActivityFamilyInvent.this, rsp.getBase().getErrMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Gives the edit text focus. Then, 200 ms later and from the Timer's own background thread, it
     * asks the input method manager to show the keyboard and moves the cursor to the end of the
     * text.
     */
    public void openKeyBoard(final EditText mEditText) {
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) ApplicationBase.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEditText, 0);
                mEditText.setSelection(mEditText.getText().length());
            }

        }, 200);
    }

}
