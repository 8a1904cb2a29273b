/*
 * Declares the contract between the withdraw screen and its presenter. The presenter submits
 * withdrawals, fetches config and converts balances; the view opens account binding and the record
 * list and shows updated balances.
 */
package com.teldaren.com.ui.withdraw;

import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;

public interface ContractWithdraw {
    interface SubPresenter extends IBasePresenter.ISubPresenter {

        void withdraw(String alipayAccount, int cash);

        void fetchWithdrawCashAndCoinConfig();

        void fetchUserWithdrawData();

        int getCashAmount(String coin);

        int getCoinCashRatio();
    }

    interface SubView extends IBaseView.ISubView {

        void bindAlipay();

        void navigateToWithdrawRecord();

        void showBalance(long balance);
    }
}
