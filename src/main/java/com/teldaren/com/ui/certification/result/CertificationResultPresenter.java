/*
 * Queries the living service for the current certification outcome with an empty parameter set and
 * passes the answer to the result screen. There are three outcomes. A failed call only shows a
 * generic data error. A successful call reports passed when the data's passed value is "T". A
 * server error reports false and also shows the server's message.
 */
package com.teldaren.com.ui.certification.result;

import android.support.annotation.NonNull;

import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.base.PresenterBase;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RequestParams;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.ui.certification.model.LiveCertificationResultModel;

public class CertificationResultPresenter extends PresenterBase<ContractCertificationResult.SubPresenter,
        ContractCertificationResult.SubView> implements ContractCertificationResult.SubPresenter {


    CertificationResultPresenter(@NonNull IBaseView<ContractCertificationResult.SubPresenter, ContractCertificationResult
            .SubView> view) {
        super(view);
    }

    @Override
    public void queryCertificationResult() {

        RetrofitServiceManager.getInstance().getLivingService()
                .queryAlipayCertificate(CustomRequestBody.create(new RequestParams()))
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BaseObserver<NetResponseWithData<LiveCertificationResultModel>>() {
                    @Override
                    protected void onResponse(boolean isOk, NetResponseWithData<LiveCertificationResultModel>
                            response) {
                        // showQueryResult is not called on this path, so UserConfig keeps its
                        // previous status.
                        if (!isOk) {
                            getView().getMsgIndicator().showErrorMsg(getActivityCtx().getString(R.string.data_error));
                            return;
                        }


                        if (response.isResultOk()) {

                            // The equality check is written null-safe on passed, so a null or any
                            // value other than "T" counts as not passed.
                            getView().getSubView().showQueryResult("T".equals(response.getData().getPassed()), "");

                        } else {

                            getView().getSubView().showQueryResult(false, response.getErrmsg());
                            getView().getMsgIndicator().showErrorMsg(response.getErrmsg());
                        }
                    }
                });


    }


    @Override
    public ContractCertificationResult.SubPresenter getSubPresenter() {
        return this;
    }

}
