/*
 * Loads invite info from the server for the invite screen. fetchInviteData serializes a protobuf
 * request carrying the common base header and posts it through InviteService. The observer parses
 * the reply as InviteInfoRsp, then hands either the data or an error message to the view.
 */
package com.teldaren.com.ui.invite;

import android.support.annotation.NonNull;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.base.PresenterBase;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.retrofit.BasePbObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;

import okhttp3.ResponseBody;

import pbnua.Http;

public class InvitePresenter extends PresenterBase<ContractInvite.SubPresenter, ContractInvite.SubView> implements ContractInvite.SubPresenter {

    public InvitePresenter(@NonNull IBaseView<ContractInvite.SubPresenter, ContractInvite.SubView> baseView) {
        super(baseView);
    }

    @Override
    public ContractInvite.SubPresenter getSubPresenter() {
        return this;
    }

    @Override
    public void fetchInviteData() {
        // The base header comes from ProtoBuffUtil and is attached to every request built this
        // way.
        Http.InviteInfoReq reqBody =  Http.InviteInfoReq.newBuilder()
                .setBase(ProtoBuffUtil.createBaseReq())
                .build();

        RetrofitServiceManager.getInstance()
                .getInviteService()
                .getInviteData(ProtoBuffUtil.createRequestBody(reqBody.toByteArray()))
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BasePbObserver<ResponseBody, Http.InviteInfoRsp>(Http.InviteInfoRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean isSuccess, Http.InviteInfoRsp respBody) {
                        // A transport failure or an unparsed body shows the generic data error
                        // text.
                        if (!isSuccess || null == respBody) {
                             getView().getMsgIndicator().showErrorMsg(getActivityCtx().getString(R.string.data_error));
                            return;
                        }

                        // Error code 0 passes the data to the view; any other code shows the
                        // server's own message.
                        if (respBody.getBase().getErrCode() == 0) {
                            getView().getSubView().showInviteDataModel(respBody.getData());
                        } else {
                            getView().getMsgIndicator().showErrorMsg(respBody.getBase().getErrMsg());
                        }
                    }
                });
    }

    @Override
    public void share(int type, String linkUrl) {

    }
}
