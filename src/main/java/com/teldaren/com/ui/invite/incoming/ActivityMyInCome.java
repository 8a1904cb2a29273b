/*
 * Screen showing the user's gold balance and two reward totals, with actions to withdraw,
 * exchange, view records and read reward explanations. The presenter's two fetches, started in
 * bindData, fill the cached reward and withdraw-account responses. Dialogs and the withdraw flow
 * read those cached responses, and each does nothing or shows an error while its data is still
 * missing. The balance shown comes from UserConfig, not from the server response, and is re-read
 * on every resume. The withdraw button runs through a throttled certification check before it
 * reaches either the withdraw screen or the account-binding screen.
 */
package com.teldaren.com.ui.invite.incoming;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding3.view.RxView;
import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.ui.certification.certificate.ActivityLiveCertification;
import com.teldaren.com.ui.invite.incoming.record.ActivityMyInComeRecord;
import com.teldaren.com.ui.livingroom.helper.ApplyAnchorHelper;
import com.teldaren.com.ui.mine.activity.GoldExchangeActivity;
import com.teldaren.com.ui.withdraw.ActivityWithdraw;
import com.teldaren.com.ui.withdraw.bind.ActivityAlipayAccount;

import java.util.concurrent.TimeUnit;

import pbnua.Http;

public class ActivityMyInCome extends ActivityBaseBusiness<ContractMyIncome.SubPresenter, ContractMyIncome.SubView> implements ContractMyIncome.SubView {

    private TextView tvWithdraw;
    private TextView tvExchangeDiamond;
    private TextView tvBalance;
    private TextView tvRechargeRewardAmount;
    private TextView tvLiveRewardAmount;
    private FrameLayout flTitleLeft;
    private FrameLayout flTitleRight;

    /**
     * Last successful income response; both reward dialogs return early while it is null.
     */
    private Http.RewardRsp mRewardRsp;
    /**
     * Last successful withdraw-account response, read by withdrawClick and
     * navigateToBindWithdrawAccount.
     */
    private Http.GetCashWithdrawAccountRsp mCashWithdrawAccountRsp;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_my_income;
    }

    @Override
    public IBasePresenter<ContractMyIncome.SubPresenter, ContractMyIncome.SubView> createPresenter() {
        return new MyIncomePresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolStatusbar.setStatusBarFullTransparent(this, true);

        RelativeLayout topLayout = findViewById(R.id.rl_common_top);
        // The status bar is made fully transparent, so the custom top bar is pushed down by the
        // status bar height to avoid sitting under it.
        Toolbar.LayoutParams params = (Toolbar.LayoutParams) topLayout.getLayoutParams();
        if (this != null) {
            params.topMargin = params.topMargin + ToolStatusbar.getStatusHeight(this);
        }

        flTitleLeft = findViewById(R.id.fl_title_left);
        flTitleRight = findViewById(R.id.fl_title_right);
        TextView tvTitleRight = findViewById(R.id.tv_title_right);
        tvTitleRight.setText(getString(R.string.my_income_record));
        TextView tvTitle = findViewById(R.id.tv_title_center);
        tvTitle.setText(getString(R.string.my_income_title));

        tvWithdraw = findView(R.id.tv_withdraw);
        tvExchangeDiamond = findView(R.id.tv_exchange);
        tvBalance = findView(R.id.tv_balance);
        tvRechargeRewardAmount = findView(R.id.tv_recharge_reward_amount);
        tvLiveRewardAmount = findView(R.id.tv_live_reward_amount);
        // Balance is shown immediately from the locally stored user gold rather than waiting for a
        // network call.
        tvBalance.setText(String.valueOf(UserConfig.getInstance().getUserGold()));
    }

    @Override
    public void initListener() {
        // tvWithdraw is left out of the plain click list below because it gets its own throttled
        // click stream here.
        setPreventShakeListener();
        ToolView.setOnClickListener(this,
                findView(R.id.tv_friend_recharge_reward),
                findView(R.id.tv_friend_live_reward),
                flTitleLeft,
                flTitleRight,
                tvExchangeDiamond,
                tvRechargeRewardAmount,
                tvLiveRewardAmount);
    }

    @Override
    public void bindData() {
        // The two requests run independently. Their responses can arrive in either order, and each
        // fills only its own cached field.
        getPresenter().getSubPresenter().fetchUserIncomeData();
        getPresenter().getSubPresenter().fetchWithdrawAccountMsg();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the balance whenever the screen comes back to the front, so a value changed in
        // UserConfig elsewhere shows up. The null check covers a resume before initView has
        // assigned the field.
        if (tvBalance !=null ) {
            tvBalance.setText(String.valueOf(UserConfig.getInstance().getUserGold()));
        }
    }

    @Override
    protected void onViewClick(@NonNull View v) {
        // Both the reward labels and their amount texts open the same dialogs, so tapping either
        // part of a row behaves the same.
        switch (v.getId()) {
            case R.id.fl_title_left:
                finish();
                break;
            case R.id.fl_title_right:
                navigateToIncomeRecord();
                break;
            case R.id.tv_friend_live_reward:
                showFriendLiveRewardDialog();
                break;
            case R.id.tv_friend_recharge_reward:
                showFriendRechargeRewardDialog();
                break;
            case R.id.tv_exchange:
                navigateToExchangedDiamond();
                break;
            case R.id.tv_recharge_reward_amount:
                showFriendRechargeRewardDialog();
                break;
            case R.id.tv_live_reward_amount:
                showFriendLiveRewardDialog();
                break;
        }
    }

    @Override
    public void showUserIncomeData(Http.RewardRsp rsp) {
        // A null response leaves the previous cache and texts untouched.
        if (rsp == null) return;
        mRewardRsp = rsp;
        tvRechargeRewardAmount.setText(String.valueOf(rsp.getRechargeRewardGold()));
        tvLiveRewardAmount.setText(String.valueOf(rsp.getLiveRewardGold()));
    }

    @Override
    public void showUserWithdrawAccountsMsg(Http.GetCashWithdrawAccountRsp rsp) {
        if (rsp == null) return;
        // Only cached here; nothing is displayed until the user taps withdraw.
        mCashWithdrawAccountRsp = rsp;
    }

    @Override
    public void navigateToWithdraw(Http.CashWithdrawAccount account) {
        if (account == null) return;
        Intent intent = new Intent(this, ActivityWithdraw.class);
        intent.putExtra("withdraw_account", account);
        // The balance passed on is whatever text is currently shown, that is, the last value read
        // from UserConfig.
        intent.putExtra("withdraw_account_coin", tvBalance.getText().toString());
        navigateToActivity(this, intent);
    }

    @Override
    public void navigateToIncomeRecord() {
        navigateToActivity(this, ActivityMyInComeRecord.class);
    }

    @Override
    public void navigateToLiveRecord() {

    }

    @Override
    public void navigateToExchangedDiamond() {
        navigateToActivity(this, GoldExchangeActivity.class);
    }

    @Override
    public void navigateToBindWithdrawAccount() {
        Intent intent = new Intent(this, ActivityAlipayAccount.class);
        // Passes the currently known account, if any, so the binding screen can prefill or replace
        // it.
        intent.putExtra("withdraw_account", mCashWithdrawAccountRsp.getAccount());
        navigateToActivity(this, intent);
    }

    //防止抖动
    private void setPreventShakeListener() {
        // throttleFirst lets the first tap in each one-second window through and drops the rest.
        // For example, taps at 0.0 s, 0.4 s and 1.2 s run checkStatus at 0.0 s and 1.2 s. The
        // disposable is registered so the subscription ends with the activity.
        addDisposable(RxView.clicks(tvWithdraw).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> checkStatus()));
    }

    // 1: certified, 2: certification under review, otherwise not certified
    private void checkStatus() {
        // Only a certified user proceeds to withdraw. Under review only shows a toast, and any
        // other state opens certification.
        ApplyAnchorHelper.getInstance().checkLivingState(this, (state) -> {
            if (state == 1) {
                withdrawClick();
            } else if (state == 2) {
                ToolToast.showToast(getString(R.string.certification_state_ing_toast));
            } else {
                navigateToActivity(this, ActivityLiveCertification.class);
            }
        });

    }

    private void withdrawClick() {
        // Shows an error while the account request has not yet succeeded, instead of guessing
        // whether an account exists.
        if (mCashWithdrawAccountRsp == null ) {
            ToolToast.showToast(getString(R.string.data_error));
            return;
        }
        // Withdrawal needs both the server's exists flag and a non-empty account number. Failing
        // either one sends the user to bind an account first.
        if (mCashWithdrawAccountRsp.getIsExists() && checkAccount()){
            navigateToWithdraw(mCashWithdrawAccountRsp.getAccount());
        } else {
            navigateToBindWithdrawAccount();
        }
    }

    private boolean checkAccount() {
        if (mCashWithdrawAccountRsp.getAccount() == null) return false;
        return ToolText.isNotEmpty(mCashWithdrawAccountRsp.getAccount().getAccountNumber());
    }

    //吼友充值提成
    private void showFriendRechargeRewardDialog() {
        if (mRewardRsp == null) return;
        IncomeDataDialog dialog = new IncomeDataDialog();
        // The recharge contribution is divided by 100 before formatting, but the live contribution
        // below is not, so the two fields are scaled differently.
        dialog.setShowContent(String.format(getString(R.string.my_income_friend_recharge_reward_dialog_content),
                ToolText.format(mRewardRsp.getLeftRechargeContribution() / 100L),
                ToolText.format(mRewardRsp.getNextRechargeRewardGold())));
        dialog.show(getSupportFragmentManager(), "reward_live_dialog");
    }

    //吼友主播直播收益提成
    private void showFriendLiveRewardDialog() {
        if (mRewardRsp == null) return;
        IncomeDataDialog dialog = new IncomeDataDialog();
        dialog.setShowContent(String.format(getString(R.string.my_income_friend_live_reward_dialog_content),
                ToolText.format(mRewardRsp.getLeftLiveContribution()),
                ToolText.format(mRewardRsp.getNextLiveRewardGold(), true)));
        dialog.show(getSupportFragmentManager(), "reward_live_dialog");
    }

    /**
     * The activity serves as its own sub-view, so presenter callbacks through getSubView land on
     * the methods above.
     */
    @Override
    public IBaseView.ISubView getSubView() {
        return this;
    }
}
