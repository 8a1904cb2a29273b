/*
 * Contract pairing the Alipay binding screen with its presenter: the view exposes three result
 * callbacks, and the presenter exposes three requests for sending a code, binding the account and
 * fetching the current one.
 */
package com.teldaren.com.ui.withdraw.bind;

import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;

import pbnua.Http;

public interface ContractAlipayAccount {
  interface SubView extends IBaseView.ISubView {
    void showBindAlipayAccountSucceed(Http.CashWithdrawAccount account);

    void sendCodeSucceed();

    void showUserWithdrawAccountsMsg(Http.GetCashWithdrawAccountRsp account);
  }

  interface SubPresenter extends IBasePresenter.ISubPresenter {
    void sendVerifyCode(String phone);

    void bindAlipayAccount(Http.CashWithdrawAccount account, String accountNumber, String fullName
        , String idNumber, String code, String phone);

    void fetchWithdrawAccountMsg();
  }
}
