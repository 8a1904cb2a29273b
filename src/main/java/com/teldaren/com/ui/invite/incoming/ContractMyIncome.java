/*
 * Contract between the income screen and its presenter. The presenter exposes two fetches, for
 * reward figures and withdraw-account data. The view exposes one display method for each result,
 * plus the navigation targets the screen can open.
 */
package com.teldaren.com.ui.invite.incoming;

import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;

import pbnua.Http;

public interface ContractMyIncome {
    interface SubView extends IBaseView.ISubView{
        void showUserIncomeData(Http.RewardRsp rsp);

        void showUserWithdrawAccountsMsg(Http.GetCashWithdrawAccountRsp rsp);

        void navigateToWithdraw(Http.CashWithdrawAccount account);

        void navigateToIncomeRecord();

        void navigateToExchangedDiamond();

        void navigateToBindWithdrawAccount();

        void navigateToLiveRecord();
    }

    interface SubPresenter extends IBasePresenter.ISubPresenter{
        void fetchUserIncomeData();

        void fetchWithdrawAccountMsg();
    }
}
