/*
 * Presenter that makes the three network calls of the Alipay binding screen and reports each
 * outcome to the view. sendVerifyCode sends a LoginReq through UserService. When the reply carries
 * error code 0, it keeps the returned message id and tells the view to start its countdown.
 * bindAlipayAccount needs that id, so it only goes ahead after a successful send; it builds a
 * protobuf SetCashWithdrawAccountReq and passes the saved account back to the view.
 * fetchWithdrawAccountMsg requests the current account so the view can prefill it, and each call's
 * failures go to the view's message indicator.
 */
package com.teldaren.com.ui.withdraw.bind;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.bean.response.CheckSmsRes;
import com.teldaren.com.base.api.user.UserService;
import com.teldaren.com.base.api.user.request.LoginReq;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.base.PresenterBase;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.BasePbObserver;
import com.teldaren.com.network.retrofit.RetrofitManager;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.utils.UDIDUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.ResponseBody;

import pbnua.Http;

public class AlipayAccountPresenter
    extends
    PresenterBase<ContractAlipayAccount.SubPresenter, ContractAlipayAccount.SubView>
    implements ContractAlipayAccount.SubPresenter {
  /**
   * Message id from the last successful SMS send; null until then, replaced by each later success,
   * and required by bindAlipayAccount.
   */
  private String mMsgId;

  public AlipayAccountPresenter(
      @NonNull IBaseView<ContractAlipayAccount.SubPresenter, ContractAlipayAccount.SubView> view) {
    super(view);
  }

  @Override
  public void sendVerifyCode(String phone) {
    LoginReq req = new LoginReq();
    // Device description and id sent with the request, built from Build.BRAND, Build.MODEL and
    // UDIDUtil.
    req.setDev_desc("BRAND:" + Build.BRAND + "      " + "MODEL:" + Build.MODEL);
    req.setDev_uuid(UDIDUtil.getUDID(getActivityCtx()));
    req.setFlavors("");
    req.setPlatform("Android");
    req.setVer("1.8.2");
    req.setZone(86);
    // The phone string is converted with ToolNumber.toLong; the view calls this only after
    // ToolPhone.isValidPhone accepts the number.
    req.setPhone(ToolNumber.toLong(phone));
    req.setType(3);
    RetrofitManager.getInstance().createService(UserService.class).getSmsCode(
        CustomRequestBody.create(req)
    ).compose(ToolRx.<NetResponseWithData<CheckSmsRes>>processDefault((ActivityRx)
        getActivityCtx()))
        .observeOn(AndroidSchedulers.mainThread())
        .safeSubscribe(new BaseObserver<NetResponseWithData<CheckSmsRes>>() {
          @Override
          protected void onResponse(boolean isSuccess, NetResponseWithData<CheckSmsRes> data) {
            // A transport failure shows a generic data error and never reaches the error-code
            // check.
            if (!isSuccess) {
              getView().getMsgIndicator().showErrorMsg(getActivityCtx().getString(R.string
                  .data_error));
              return;
            }
            // Reading the payload can throw, e.g. a NullPointerException if getData() returns
            // null, and the exception message is then shown instead.
            try {
              if (data.getErrcode() == 0) {
                getView().getMsgIndicator().showMsg(getActivityCtx().getString(R.string
                    .send_success));
                mMsgId = data.getData().getMsg_id();
                getView().getSubView().sendCodeSucceed();
                return;
              }
              // On a non-zero error code the server message is shown and mMsgId keeps its previous
              // value.
              getView().getMsgIndicator().showErrorMsg(data.getErrmsg());
            } catch (Exception e) {
              e.printStackTrace();
              getView().getMsgIndicator().showErrorMsg(e.getMessage());
            }
          }
        });
  }

  @Override
  public void bindAlipayAccount(Http.CashWithdrawAccount account, String accountNumber,
                                String fullName, String idNumber, String code, String phone) {
    // Stops a bind attempted before any code send succeeded, since the request needs the message
    // id.
    if (TextUtils.isEmpty(mMsgId)) {
      getView().getMsgIndicator().showErrorMsg(getActivityCtx().getString(R.string
          .withdraw_verify_code_error));
      return;
    }
    Http.SetCashWithdrawAccountReq req =
        Http.SetCashWithdrawAccountReq.newBuilder()
            .setBase(ProtoBuffUtil.createBaseReq())
            .setFullName(fullName)
            .setAccountNumber(accountNumber)
            .setZone(account.getZone())
            .setCode(code)
            .setIdNumber(idNumber)
            .setPhone(Long.parseLong(phone))
            .setMsgId(mMsgId)
            .build();
    // The protobuf request is serialized to bytes and wrapped into the request body by
    // ProtoBuffUtil.
    RetrofitServiceManager.getInstance().getUserService()
        .setWithdrawAccount(
            ProtoBuffUtil.createRequestBody(req.toByteArray())
        )
        .compose(ToolRx.<ResponseBody>processDefault((ActivityRx) getActivityCtx()))
        .safeSubscribe(new BasePbObserver<ResponseBody,
            Http.SetCashWithdrawAccountRsp>(
            Http.SetCashWithdrawAccountRsp.class.getName()) {
          @Override
          protected void onResponse(boolean isSuccess, Http.SetCashWithdrawAccountRsp rsp) {
            // A missing response or base header is treated like a transport failure.
            if (!isSuccess || rsp == null || rsp.getBase() == null) {
              getView().getMsgIndicator().showErrorMsg(getActivityCtx().getString(R.string
                  .data_error));
              return;
            }
            // Error code 0 means success; the view receives the account from the response, not the
            // one passed in.
            if (rsp.getBase().getErrCode() == 0) {
              getView().getMsgIndicator().showMsg(getActivityCtx().getString(R.string
                  .setting_success));
              getView().getSubView()
                  .showBindAlipayAccountSucceed(rsp.getAccount());
            } else {
              getView().getMsgIndicator().showErrorMsg(rsp.getBase().getErrMsg());
            }
          }
        });
  }

  @Override
  public void fetchWithdrawAccountMsg() {
    Http.GetCashWithdrawAccountReq req = Http.GetCashWithdrawAccountReq.newBuilder()
        .setBase(ProtoBuffUtil.createBaseReq())
        .build();
    RetrofitServiceManager.getInstance().getUserService()
        .getWithdrawAccountMsg(
            ProtoBuffUtil.createRequestBody(req.toByteArray())
        )
        .compose(ToolRx.<ResponseBody>processDefault((ActivityRx) getActivityCtx()))
        .safeSubscribe(new BasePbObserver<ResponseBody,
            Http.GetCashWithdrawAccountRsp>(
            Http.GetCashWithdrawAccountRsp.class.getName()) {
          @Override
          protected void onResponse(boolean isSuccess, Http.GetCashWithdrawAccountRsp rsp) {
            // Same failure handling as the bind call: no response or no base header shows the
            // generic data error.
            if (!isSuccess || rsp == null || rsp.getBase() == null) {
              getView().getMsgIndicator().showErrorMsg(getActivityCtx().getString(R.string
                  .data_error));
              return;
            }
            if (rsp.getBase().getErrCode() == 0) {
              // The whole response is handed over, and the view reads the name, ID number and
              // phone from its account.
              getView().getSubView().showUserWithdrawAccountsMsg(rsp);
            } else {
              getView().getMsgIndicator().showErrorMsg(rsp.getBase().getErrMsg());
            }
          }
        });
  }

  @Override
  public ContractAlipayAccount.SubPresenter getSubPresenter() {
    // The presenter is its own sub-presenter, which the view reaches through
    // getPresenter().getSubPresenter().
    return this;
  }
}
