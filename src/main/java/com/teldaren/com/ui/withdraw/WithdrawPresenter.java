/*
 * Sends withdrawal and config requests as protobuf bodies through the shared Retrofit user service
 * and reports the results to the withdraw screen. The config response sets mGoldPercent, the only
 * state here, which getCashAmount and getCoinCashRatio both read. Until that response arrives both
 * return 0, so the screen's checks fail until fetchWithdrawCashAndCoinConfig has succeeded. A
 * successful withdrawal pushes the returned balance to the view and to UserConfig.
 */
package com.teldaren.com.ui.withdraw;

import android.support.annotation.NonNull;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.base.PresenterBase;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.retrofit.BasePbObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;

import okhttp3.ResponseBody;

import pbnua.Http;

public class WithdrawPresenter extends PresenterBase<ContractWithdraw.SubPresenter, ContractWithdraw.SubView>
    implements ContractWithdraw.SubPresenter {
    /**
     * Stores coins per cash unit, scaled by 100 and truncated: gold 10 with cash 1 gives 1000, and
     * gold 1 with cash 3 gives 33. It stays 0 until a config response arrives with error code 0.
     */
    private int mGoldPercent;

    public WithdrawPresenter(@NonNull IBaseView<ContractWithdraw.SubPresenter, ContractWithdraw.SubView> baseView) {
        super(baseView);
    }

    @Override
    public void withdraw(String accountNumber, int cash) {
        // Multiplies the cash amount by 100 before sending, so a request for 200 carries 20000.
        Http.CashWithdrawReq req = Http.CashWithdrawReq.newBuilder()
                .setBase(ProtoBuffUtil.createBaseReq())
                .setAccountNumber(accountNumber)
                .setCash(cash * 100)
                .build();

        RetrofitServiceManager.getInstance().getUserService()
                .cashWithdraw(ProtoBuffUtil.createRequestBody(req.toByteArray()))
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BasePbObserver<ResponseBody, Http.CashWithdrawRsp> (
                        Http.CashWithdrawRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean isSuccess, Http.CashWithdrawRsp response) {
                        // A failed call, a missing body or a missing base header all show the
                        // generic data error. The error code is inspected only once a base is
                        // present.
                        if (!isSuccess || response == null || response.getBase() == null) {
                            getView().getMsgIndicator().showErrorMsg(getActivityCtx().getString(R.string.data_error));
                            return;
                        }

                        // 0 表示提现申请已经发出
                        if (response.getBase().getErrCode() == 0) {
                            getView().getMsgIndicator().showMsg(
                                    getActivityCtx().getString(R.string.withdraw_withdraw_succeed)
                            );
                            // Takes the response's gold as the new balance and writes it both to
                            // the screen and to the stored user config.
                            getView().getSubView().showBalance(response.getGold());
                            UserConfig.getInstance().setUserGold(response.getGold());
                        } else {
                            getView().getMsgIndicator().showErrorMsg(response.getBase().getErrMsg());
                        }

                    }
                });
    }

    @Override
    public void fetchWithdrawCashAndCoinConfig() {
        Http.CashWithdrawCfgReq req = Http.CashWithdrawCfgReq.newBuilder()
                .setBase(ProtoBuffUtil.createBaseReq())
                .build();

        RetrofitServiceManager.getInstance().getUserService()
                .getCashWithdrawConfig(ProtoBuffUtil.createRequestBody(req.toByteArray()))
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BasePbObserver<ResponseBody, Http.CashWithdrawCfgRsp> (
                        Http.CashWithdrawCfgRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean isSuccess, Http.CashWithdrawCfgRsp response) {
                        if (!isSuccess || response == null || response.getBase() == null) {
                            getView().getMsgIndicator().showErrorMsg(getActivityCtx().getString(R.string.data_error));
                            return;
                        }

                        if (response.getBase().getErrCode() == 0) {
                            Http.CashWithdrawCfg withdrawConfig = response.getData();
                            // Multiplies before dividing so integer math keeps two extra digits of
                            // the ratio. Every successful fetch overwrites the value.
                            mGoldPercent = withdrawConfig.getGold() * 100 / withdrawConfig.getCash();
                        } else {
                            getView().getMsgIndicator().showErrorMsg(response.getBase().getErrMsg());
                        }
                    }
                });
    }

    @Override
    public void fetchUserWithdrawData() {

    }

    @Override
    public int getCashAmount(String coin) {
        // 钻石兑换人民币比例
        if (mGoldPercent == 0) {
            return 0;
        }
        // Parses the displayed balance and divides by the ratio, truncating: balance 250000 with
        // ratio 1000 gives 250. A balance string that is not a whole number makes parseLong throw
        // NumberFormatException.
        return (int) (Long.parseLong(coin) / mGoldPercent);
    }

    @Override
    public int getCoinCashRatio() {
        // 钻石兑换人民币比例
        return mGoldPercent;
    }

    @Override
    public ContractWithdraw.SubPresenter getSubPresenter() {
        return this;
    }
}
