/*
 * Sends the recommendation screen's two network requests and passes successful results back to its
 * view. fetchCallRecommend asks for ten users and hands the list to showCallRecommend, passing
 * isFirst through unchanged. exposureUsers posts the collected uids and then signals
 * showExposureUserSuccess. Both turn their params into a request body and apply the shared Rx
 * processing tied to the hosting activity. A failed response is dropped with no view callback.
 */
package com.teldaren.com.ui.call.recommend;

import android.support.annotation.NonNull;

import com.teldaren.com.base.api.bean.NetResponse;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.call.reqparams.CallRecommendParams;
import com.teldaren.com.base.api.user.request.RecommendExposureParams;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.base.PresenterBase;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.ui.mine.bean.UserInfoBean;

import java.util.List;

import okhttp3.RequestBody;

public class PresenterCallRecommend extends PresenterBase<ContractCallRecommend.SubPresenter, ContractCallRecommend.SubView>
        implements ContractCallRecommend.SubPresenter {

    public PresenterCallRecommend(@NonNull IBaseView<ContractCallRecommend.SubPresenter, ContractCallRecommend.SubView> view) {
        super(view);
    }

    @Override
    public void fetchCallRecommend(boolean isFirst) {
        CallRecommendParams recommendParams = new CallRecommendParams();
        // Each fetch asks for ten users.
        recommendParams.setCount(10);

        RequestBody requestBody = CustomRequestBody.create(recommendParams);
        RetrofitServiceManager.getInstance().getCallService().getRecommendUsers(requestBody)
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BaseObserver<NetResponseWithData<List<UserInfoBean.DataBean>>>() {
                    @Override
                    protected void onResponse(boolean success, NetResponseWithData<List<UserInfoBean.DataBean>> response) {
                        // On failure the view is not called, so the dialog keeps what it showed
                        // before.
                        if (!success) return;
                        // showCallRecommend returns early on a null or empty list, so either is
                        // harmless here.
                        getView().getSubView().showCallRecommend(isFirst, response.getData());
                    }
                });
    }

    @Override
    public void exposureUsers(RecommendExposureParams recommendExposureParams) {
        RequestBody requestBody = CustomRequestBody.create(recommendExposureParams);
        RetrofitServiceManager.getInstance().getCallService().exposureUsers(requestBody)
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BaseObserver<NetResponse>() {
                    @Override
                    protected void onResponse(boolean success, NetResponse response) {
                        // Only a successful report lets the view clear its gathered ids.
                        if (!success) return;
                        getView().getSubView().showExposureUserSuccess();
                    }
                });
    }

    @Override
    public ContractCallRecommend.SubPresenter getSubPresenter() {
        return this;
    }
}
