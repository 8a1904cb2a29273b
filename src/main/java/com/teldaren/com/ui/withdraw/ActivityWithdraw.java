/*
 * Runs the withdrawal screen. It shows the coin balance and the bound payout account, validates
 * the amount the user types, confirms it in a dialog and hands it to WithdrawPresenter to submit.
 * Validation reads the text shown in the balance and account views, so what is on screen is what
 * gets checked and sent. The presenter must have loaded the conversion config before any
 * withdrawal can pass, and after a successful request it calls showBalance to refresh the screen.
 * Binding or changing the account goes through a separate screen under request code 100, and its
 * result fills the account field.
 */
package com.teldaren.com.ui.withdraw;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.ui.mine.activity.WebBrowserActivity;
import com.teldaren.com.ui.mine.dialog.CustomDialog;
import com.teldaren.com.ui.withdraw.bind.ActivityAlipayAccount;
import com.teldaren.com.ui.withdraw.record.ActivityWithdrawRecord;

import pbnua.Http;

public class ActivityWithdraw extends ActivityBaseBusiness<ContractWithdraw.SubPresenter, ContractWithdraw.SubView>
        implements ContractWithdraw.SubView {
    /**
     * Holds the account restored from saved state or returned by the binding screen. It is null
     * until one of those supplies it, and it is passed back to the binding screen whenever that
     * screen is reopened.
     */
    private Http.CashWithdrawAccount mWithdrawAccount;
    /**
     * Holds the balance text restored alongside the account; it is shown only when an account is
     * also present.
     */
    private String mAccountBalance;
    /**
     * Starts true to match the checkbox being checked in bindData, and the checkbox listener keeps
     * it in sync afterwards. withdraw refuses to continue while it is false.
     */
    private boolean mIsAgreementChecked = true;

    private FrameLayout flTitleLeft;
    private FrameLayout flTitleRight;
    private TextView tvBalance;
    private TextView tvExchange;
    private TextView tvAlipayBind;
    private EditText edtAmount;
    private TextView tvAccount;
    private CheckBox cbAgreement;
    private TextView tvAgreement;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public IBaseView.ISubView getSubView() {
        return this;
    }

    @Override
    public IBasePresenter<ContractWithdraw.SubPresenter, ContractWithdraw.SubView> createPresenter() {
        return new WithdrawPresenter(this);
    }

    @Override
    public void initVariable(Bundle savedInstanceState) {
        // Restores only when the activity is recreated. On a fresh start both fields stay null, so
        // showWithdrawAccountData returns without changing anything.
        if (savedInstanceState != null) {
            mWithdrawAccount = (Http.CashWithdrawAccount) savedInstanceState.getSerializable("withdraw_account");
            mAccountBalance = savedInstanceState.getString("withdraw_account_coin");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 状态栏透明和间距处理
        ToolStatusbar.setStatusBarFullTransparent(this, true);
        // The status bar was just made fully transparent, so the title bar's top margin grows by
        // the status bar height to keep it from drawing underneath.
        final RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_common_top);
        Toolbar.LayoutParams params = (Toolbar.LayoutParams) rl.getLayoutParams();
        if (this != null) {
            params.topMargin += ToolStatusbar.getStatusHeight(this);
        }
        flTitleLeft = (FrameLayout) findViewById(R.id.fl_title_left);
        flTitleRight = (FrameLayout) findViewById(R.id.fl_title_right);
        TextView tvRight = (TextView) findViewById(R.id.tv_title_right);
        tvRight.setText(getString(R.string.withdraw_record));
        TextView tvTile = (TextView) findViewById(R.id.tv_title_center);
        tvTile.setText(getString(R.string.my_income_withdraw));

        tvBalance = findView(R.id.tv_balance);
        tvExchange = findView(R.id.tv_exchange);
        tvAlipayBind = findView(R.id.tv_alipay_bind);
        edtAmount = findView(R.id.edt_withdraw_amount);
        tvAccount = findView(R.id.tv_alipay_account);
        cbAgreement = findView(R.id.cb_agreement);
        tvAgreement = findView(R.id.tv_agreement);
    }

    @Override
    public void initListener() {
        flTitleLeft.setOnClickListener(this);
        flTitleRight.setOnClickListener(this);
        tvAlipayBind.setOnClickListener(this);
        tvExchange.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        cbAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> mIsAgreementChecked = isChecked);
    }

    @Override
    public void bindData() {
        // The config request answers in a callback, and until it succeeds the presenter's ratio is
        // 0. A withdrawal attempted before then stops with the data error toast.
        getPresenter().getSubPresenter().fetchUserWithdrawData();
        getPresenter().getSubPresenter().fetchWithdrawCashAndCoinConfig();
        showWithdrawAccountData();
        cbAgreement.setChecked(true);
        showAgreementText();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is the one bindAlipay uses. The result code is not checked, so any returned
        // intent that carries an account replaces the current one, and its number is shown.
        if (requestCode == 100 && data != null) {
            mWithdrawAccount = (Http.CashWithdrawAccount) data.getSerializableExtra("withdraw_account");
            if (mWithdrawAccount != null) {
                tvAccount.setText(mWithdrawAccount.getAccountNumber());
            }
        }
    }

    @Override
    protected void onViewClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.fl_title_left:
                finish();
                break;
            case R.id.fl_title_right:
                navigateToWithdrawRecord();
                break;
            case R.id.tv_alipay_bind:
                bindAlipay();
                break;
            case R.id.tv_exchange:
                withdraw();
                break;
            case R.id.tv_agreement:
                // Opens the agreement page in the in-app browser, with the agreement title passed
                // alongside the address.
                Intent intent = new Intent(this, WebBrowserActivity.class);
                intent.putExtra("key_browser_url", "https://www.app.example/policy/html/SharingEconomicPA.html");
                intent.putExtra("key_browser_title", getString(R.string.withdraw_agreement_title));
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs the checks in a fixed order, and each failure stops with a toast. They require an
     * accepted agreement, a non-empty non-zero balance, a bound account (otherwise the binding
     * screen opens instead), an amount of at least 100 in steps of 100, a loaded ratio, and an
     * amount no larger than the balance covers. Example with ratio 1000 and balance 250000: the
     * cap is 250, so 200 passes, 250 fails the step rule and 300 fails the cap.
     */
    private void withdraw() {
        if (!mIsAgreementChecked) {
            ToolToast.showToast(getString(R.string.withdraw_protocol_tips));
            return;
        }
        if (ToolText.isEmptyOrNull(tvBalance.getText().toString()) || "0".equals(tvBalance.getText().toString())) {
            ToolToast.showToast(getString(R.string.withdraw_withdraw_amount_not_enough));
            return;
        }
        if (ToolText.isEmptyOrNull(tvAccount.getText().toString())) {
            bindAlipay();
            return;
        }
        String amount = edtAmount.getText().toString();
        if (ToolText.isEmptyOrNull(amount)
                || ToolNumber.toInt(amount) < 100
                || ToolNumber.toInt(amount) % 100 != 0) {
            ToolToast.showToast(getString(R.string.withdraw_withdraw_amount_hint));
            return;
        }
        int maxCashAmount = getPresenter().getSubPresenter()
                .getCashAmount(tvBalance.getText().toString());
        // Zero means either the ratio is not loaded yet or the balance is below one ratio unit,
        // because getCashAmount truncates; balance 500 with ratio 1000 gives 0. Both cases show
        // the data error rather than the not-enough message.
        if (maxCashAmount == 0) {
            ToolToast.showToast(getString(R.string.data_error));
            return;
        }
        if (ToolNumber.toInt(amount) > maxCashAmount) {
            ToolToast.showToast(getString(R.string.withdraw_withdraw_amount_not_enough));
            return;
        }
        showWithdrawCheckDialog(ToolNumber.toInt(amount));
    }

    /**
     * The dialog states the coin cost as cash times the ratio, so 200 at ratio 1000 reads 200000
     * coins. Only the right button submits, sending the displayed account number and the cash
     * amount to the presenter; the left button just dismisses.
     */
    private void showWithdrawCheckDialog(int cash) {
        int coinCashRatio = getPresenter().getSubPresenter().getCoinCashRatio();
        // A ratio of zero or less would make the stated coin cost meaningless, so no dialog is
        // shown.
        if (coinCashRatio <= 0) {
            ToolToast.showToast(getString(R.string.data_error));
            return;
        }
        CustomDialog dialog = new CustomDialog();
        dialog.title(getString(R.string.tip))
                .content(String.format(getString(R.string.withdraw_withdraw_check_tips), cash * coinCashRatio, cash))
                .confirmText(getString(R.string.withdraw_withdraw_check_cancel_text))
                .cancelText(getString(R.string.confirm))
                .listener(new CustomDialog.ClickListener() {
                    @Override
                    public void clickLeft() {
                        dialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void clickRight() {
                        getPresenter().getSubPresenter().withdraw(tvAccount.getText().toString(), cash);
                    }
                })
                .show(getSupportFragmentManager(), "withdraw_check");
    }

    @Override
    public void bindAlipay() {
        // Opens the binding screen with the current account, which may be null, and with the
        // unbinding flag set. The answer comes back in onActivityResult under code 100.
        Intent intent = new Intent(this, ActivityAlipayAccount.class);
        intent.putExtra("withdraw_account", mWithdrawAccount);
        intent.putExtra("withdraw_account_is_unbinding", true);
        navigateToActivityForResult(this, intent, 100);
    }

    @Override
    public void navigateToWithdrawRecord() {
        navigateToActivity(this, ActivityWithdrawRecord.class);
    }

    /**
     * The presenter calls this after a successful withdrawal with the new balance. The amount
     * field is cleared so the next request starts empty.
     */
    @Override
    public void showBalance(long balance) {
        tvBalance.setText(String.valueOf(balance));
        edtAmount.setText("");
    }

    /**
     * Without an account the balance view keeps its layout text. With one, this fills the balance
     * and account number and switches the bind label to the change-account text.
     */
    private void showWithdrawAccountData() {
        if (mWithdrawAccount == null) {
            return;
        }
        tvBalance.setText(mAccountBalance);
        tvAccount.setText(mWithdrawAccount.getAccountNumber());
        tvAlipayBind.setText(getString(R.string.withdraw_alipay_account_change));
    }

    public void showAgreementText() {
        // Colors the agreement text from character index 6 to the end, leaving the first six
        // characters in the default color. The string resource needs at least six characters, or
        // setSpan rejects the range.
        SpannableString spanStr = new SpannableString(getString(R.string.withdraw_agreement));
        spanStr.setSpan(new ForegroundColorSpan(
                        Color.parseColor("#55C2FF")),
                6,
                spanStr.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
        );
        tvAgreement.setText(spanStr);
    }

}
