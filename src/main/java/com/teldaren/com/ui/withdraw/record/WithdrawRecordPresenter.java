/*
 * Loads the user's withdrawal records from the server in pages of 10 and passes each page to the
 * view. A refresh starts again at page 0, and a load-more asks for mPage + 1. The request is a
 * protobuf message sent through the user service. mPage moves only after the server reports
 * success, so a failed load-more asks for the same page again. Errors go to the view's message
 * indicator and not to the list.
 */
package com.teldaren.com.ui.withdraw.record;

import android.support.annotation.NonNull;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.base.PresenterBase;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.retrofit.BasePbObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolRx;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import pbnua.Http;

public class WithdrawRecordPresenter extends PresenterBase<ContractWithdrawRecord.SubPresenter, ContractWithdrawRecord.SubView> implements ContractWithdrawRecord.SubPresenter{

    /**
     * Zero-based index of the last page loaded; it is reset on refresh and advanced when a
     * load-more succeeds.
     */
    private int mPage;

    public WithdrawRecordPresenter(@NonNull IBaseView<ContractWithdrawRecord.SubPresenter, ContractWithdrawRecord.SubView> view) {
        super(view);
    }

    @Override
    public ContractWithdrawRecord.SubPresenter getSubPresenter() {
        return this;
    }

    @Override
    public void fetchUserWithdrawRecordData(boolean isRefresh) {

        // page is final so the response callback can use the page that this call actually
        // requested.
        final int page;
        if (isRefresh) {
            mPage = 0;
            page = 0;
        } else {
            // The next page is requested, and mPage only moves to it once the request succeeds.
            page = mPage + 1;
        }

        final Http.CashWithdrawRecordReq request = Http.CashWithdrawRecordReq.newBuilder()
                .setBase(ProtoBuffUtil.createBaseReq())
                .setPageindex(page)
                .setPagesize(10)
                .build();

        RetrofitServiceManager.getInstance().getUserService()
                .getCashWithdrawRecord(ProtoBuffUtil.createRequestBody(request.toByteArray()))
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BasePbObserver<ResponseBody, Http.CashWithdrawRecordRsp>(Http.CashWithdrawRecordRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean isSuccess, Http.CashWithdrawRecordRsp result) {

                        // A failed call, or a missing result or base, shows the generic data_error
                        // text.
                        if (isSuccess && result != null && result.getBase() != null) {
                            // Only errCode 0 counts as success; any other code shows the server's
                            // own message.
                            if (result.getBase().getErrCode() == 0) {
                                mPage = page;
                                getView().getSubView().showWithdrawRecordList(new ArrayList<>(result.getDataList()),
                                        isRefresh,
                                        ToolList.getSize(result.getDataList()) == 10);
                            } else {
                                getView().getMsgIndicator().showErrorMsg(result.getBase().getErrMsg());
                            }
                        } else {
                            getView().getMsgIndicator().showErrorMsg(getActivityCtx().getString(R.string.data_error));
                        }
                    }
                });
    }

}
