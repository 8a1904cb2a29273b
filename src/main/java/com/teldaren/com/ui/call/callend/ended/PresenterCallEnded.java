/*
 * Sends the follow request for the ended-call screen and reports the answer through one shared
 * observer. followUser builds a request to follow the given uid and subscribes that observer. An
 * ok result calls followUserFinish(true), a result that isn't ok shows the server's error message
 * through the view's message indicator, and a transport failure ends with no callback at all.
 */
package com.teldaren.com.ui.call.callend.ended;

import android.support.annotation.NonNull;

import com.teldaren.com.base.api.bean.AddOrCancelFocusReq;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.base.PresenterBase;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.ui.mine.bean.AddOrCancelFocusBean;

public class PresenterCallEnded extends PresenterBase<ContractCallEnded.SubPresenter,
        ContractCallEnded.SubView> implements ContractCallEnded.SubPresenter {

    private BaseObserver mFollowObserver = new BaseObserver
            <NetResponseWithData<AddOrCancelFocusBean>>() {
        @Override
        protected void onResponse(boolean success, NetResponseWithData<AddOrCancelFocusBean> data) {
            if (!success) {
                return;
            }
            if (data.isResultOk()) {
                getView().getSubView().followUserFinish(true);
            } else {
                getView().getMsgIndicator().showErrorMsg(data.getErrmsg());
            }
        }
    };

    public PresenterCallEnded(@NonNull IBaseView<ContractCallEnded.SubPresenter,
            ContractCallEnded.SubView> view) {
        super(view);
    }

    @Override
    public void followUser(long uid) {
        // The same observer is reused on every tap, so disposed() is called on it before each new
        // subscription.
        mFollowObserver.disposed();

        AddOrCancelFocusReq cancelFocusReq = new AddOrCancelFocusReq();
        // follow is set to true together with the submit_followuser method, so each call asks to
        // follow the uid.
        cancelFocusReq.setFollow(true);
        cancelFocusReq.setMethod("submit_followuser");
        cancelFocusReq.setUid(uid);

        RetrofitServiceManager.getInstance().getUserService()
                .postFocsReq(CustomRequestBody.create(cancelFocusReq)).compose(ToolRx
                . <NetResponseWithData<AddOrCancelFocusBean>>processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(mFollowObserver);
    }

    @Override
    public ContractCallEnded.SubPresenter getSubPresenter() {
        return this;
    }

}
