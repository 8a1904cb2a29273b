/*
 * Screen where the user enters an Alipay account, real name, ID number, phone and SMS code, and
 * hands them to the presenter to store as the withdrawal account. On start it asks the presenter
 * for the existing account and prefills the name, ID number and phone from the reply. Tapping
 * send-code asks the presenter for an SMS code, and the presenter's success callback starts a
 * 60-second countdown that blocks further taps. Confirm checks the fields locally before calling
 * the presenter. On success, mIsUnBind decides whether the screen returns the account with result
 * code 100 or opens ActivityWithdraw, and in both cases the screen then finishes.
 */
package com.teldaren.com.ui.withdraw.bind;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.tool.ToolPhone;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.ui.withdraw.ActivityWithdraw;

import pbnua.Http;

public class ActivityAlipayAccount
    extends ActivityBaseBusiness<ContractAlipayAccount.SubPresenter, ContractAlipayAccount.SubView>
    implements
    ContractAlipayAccount.SubView {
  private FrameLayout flTitleLeft;
  private TextView tvSure;
  private TextView tvSendCode;
  private EditText edtRealName;
  private EditText edtAccount;
  private EditText edtPhone;
  private EditText edtCode;
  private EditText edtIdNum;
  /**
   * Existing account passed to the presenter on bind, which copies its zone into the request; here
   * it is set only from a restored state bundle.
   */
  private Http.CashWithdrawAccount mWithdrawAccount;
  /**
   * Chooses the success path in showBindAlipayAccountSucceed: true returns a result to the caller,
   * false opens ActivityWithdraw.
   */
  private boolean mIsUnBind;
  /**
   * True while the SMS countdown runs; onViewClick ignores send-code taps while it is set.
   */
  private boolean mIsCountDown = false;
  /**
   * secondsInFuture – the number of millis in the future from the call to start() until the
   * countdown is done and onFinish() is called
   * countDownInterval – the interval along the way to receive onTick(long) callbacks
   */
  private CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
    // Shows whole seconds left by integer division in grey, e.g. 45800 ms becomes "45s"; the label
    // update is skipped while tvSendCode is null.
    @Override
    public void onTick(long millisUntilFinished) {
      mIsCountDown = true;
      if (tvSendCode != null) {
        tvSendCode.setText((millisUntilFinished / 1000) + "s");
        tvSendCode.setTextColor(Color.parseColor("#969799"));
      }
    }

    // Clears the flag and restores the button's colour and label so a new code can be requested.
    @Override
    public void onFinish() {
      mIsCountDown = false;
      tvSendCode.setTextColor(getResources().getColor(R.color.resg_action));
      tvSendCode.setText(getString(R.string.get_smscode));
    }
  };

  @Override
  public int getContentViewResId() {
    return R.layout.activity_alipay_account;
  }

  @Override
  public IBasePresenter<ContractAlipayAccount.SubPresenter, ContractAlipayAccount.SubView>
  createPresenter() {
    return new AlipayAccountPresenter(this);
  }

  @Override
  public IBaseView.ISubView getSubView() {
    return this;
  }

  @Override
  public void initVariable(Bundle savedInstanceState) {
    // Without a saved bundle both fields keep their defaults, a null account and false.
    if (savedInstanceState != null) {
      mWithdrawAccount =
          (Http.CashWithdrawAccount) savedInstanceState.getSerializable("withdraw_account");
      mIsUnBind =
          savedInstanceState.getBoolean("withdraw_account_is_unbinding");
    }
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    flTitleLeft = (FrameLayout) findViewById(R.id.fl_title_left);
    TextView tvTitleCenter = (TextView) findViewById(R.id.tv_title_center);
    tvTitleCenter.setText(getString(R.string.my_income_withdraw));
    tvSure = findView(R.id.tv_confirm);
    tvSendCode = findView(R.id.tv_send_code);
    edtRealName = findView(R.id.edt_real_name);
    edtAccount = findView(R.id.edt_alipay_account);
    edtPhone = findView(R.id.edt_phone);
    edtCode = findView(R.id.edt_verify_code);
    edtIdNum = findView(R.id.edt_id_number);
  }

  @Override
  public void bindData() {
    // Prefill request; the reply arrives in showUserWithdrawAccountsMsg.
    getPresenter().getSubPresenter().fetchWithdrawAccountMsg();
  }

  @Override
  public void initListener() {
    flTitleLeft.setOnClickListener(this);
    tvSure.setOnClickListener(this);
    tvSendCode.setOnClickListener(this);
  }

  @Override
  protected void onViewClick(@NonNull View v) {
    switch (v.getId()) {
      case R.id.fl_title_left:
        finish();
        break;
      case R.id.tv_confirm:
        bindAlipayAccount();
        break;
      case R.id.tv_send_code:
        // A tap during the countdown does nothing.
        if (mIsCountDown) {
          return;
        }
        // An invalid number sends nothing and shows no message; only the confirm path reports
        // phone errors.
        if (ToolPhone.isValidPhone(edtPhone.getText().toString())) {
          getPresenter().getSubPresenter()
              .sendVerifyCode(edtPhone.getText().toString());
        }
        break;
    }
  }

  @Override
  public void showBindAlipayAccountSucceed(Http.CashWithdrawAccount account) {
    // 如果是修改账户过来的
    if (mIsUnBind) {
      Intent intent = new Intent();
      intent.putExtra("withdraw_account", account);
      // The caller receives the saved account under "withdraw_account" with result code 100.
      setResult(100, intent);
    } else {
      // 绑定支付宝
      Intent intent =
          new Intent(this, ActivityWithdraw.class);
      intent.putExtra("withdraw_account", account);
      // The user's gold from UserConfig travels as a string extra alongside the account.
      intent.putExtra("withdraw_account_coin",
          String.valueOf(UserConfig.getInstance().getUserGold()));
      navigateToActivity(this, intent);
    }
    // Both paths close this screen after handing on the account.
    finish();
  }

  @Override
  public void sendCodeSucceed() {
    // Called by the presenter only after the server reports the code as sent, so a failed send
    // leaves the button active.
    mCountDownTimer.start();
  }

  @Override
  public void showUserWithdrawAccountsMsg(Http.GetCashWithdrawAccountRsp rsp) {
    edtRealName.setText(rsp.getAccount().getFullName());
    edtIdNum.setText(rsp.getAccount().getIdNumber());
    // A phone value of 0 is treated as absent and leaves the field empty.
    if (rsp.getAccount().getPhone() > 0) {
      edtPhone.setText(String.valueOf(rsp.getAccount().getPhone()));
    }
  }

  private void bindAlipayAccount() {
    // Checks run in this order and stop at the first failure with its toast, e.g. a filled account
    // with an empty real name shows only the real-name message.
    if (ToolText.isEmptyOrNull(edtAccount.getText().toString())) {
      ToolToast.showToast(getString(R.string.withdraw_alipay_account_hint));
      return;
    }
    if (ToolText.isEmptyOrNull(edtRealName.getText().toString())) {
      ToolToast.showToast(getString(R.string.certification_real_name_empty_toast));
      return;
    }
    if (ToolText.isEmptyOrNull(edtIdNum.getText().toString())) {
      ToolToast.showToast(getString(R.string.certification_id_num_valid_toast));
      return;
    }
    if (ToolText.isEmptyOrNull(edtPhone.getText().toString())) {
      ToolToast.showToast(getString(R.string.certification_phone_empty_toast));
      return;
    }
    if (!ToolPhone.isValidPhone(edtPhone.getText().toString())) {
      ToolToast.showToast(getString(R.string.certification_phone_valid_toast));
      return;
    }
    if (ToolText.isEmptyOrNull(edtCode.getText().toString())) {
      ToolToast.showToast(getString(R.string.please_into_smscode));
      return;
    }
    // Passes the raw text; the presenter still rejects the bind when it holds no message id from a
    // successful code send.
    getPresenter().getSubPresenter().bindAlipayAccount(mWithdrawAccount,
        edtAccount.getText().toString(), edtRealName.getText()
            .toString(),
        edtIdNum.getText().toString(), edtCode.getText().toString(), edtPhone.getText()
            .toString());
  }
}
