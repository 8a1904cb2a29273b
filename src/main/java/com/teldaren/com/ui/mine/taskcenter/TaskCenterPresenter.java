/*
 * Loads the task list for ActivityTaskCenter. fetchNewbieTaskList builds a MissionReq holding only
 * the common base, posts it through the user service, and reads the MissionRsp in onResponse.
 * Missions from a reply with errCode 0 go to the view's showTaskListData. Other replies and failed
 * calls become an error message on the view's message indicator.
 */
package com.teldaren.com.ui.mine.taskcenter;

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

public class TaskCenterPresenter extends PresenterBase<ContractTaskCenter.SubPresenter, ContractTaskCenter.SubView> implements ContractTaskCenter.SubPresenter {

    public TaskCenterPresenter(@NonNull IBaseView<ContractTaskCenter.SubPresenter, ContractTaskCenter.SubView> view) {
        super(view);
    }

    @Override
    public void fetchNewbieTaskList() {
        Http.MissionReq req = Http.MissionReq.newBuilder().setBase(ProtoBuffUtil.createBaseReq()).build();
        RetrofitServiceManager.getInstance().getUserService()
                .getTaskList(ProtoBuffUtil.createRequestBody(req.toByteArray()))
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BasePbObserver<ResponseBody, Http.MissionRsp>(Http.MissionRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean isSuccess, Http.MissionRsp result) {
                        // A server errCode other than 0 shows the server's errMsg. A failed call,
                        // a null result or a missing base all show data_error instead.
                        if (isSuccess && result != null && result.getBase() != null) {
                            if (result.getBase().getErrCode() == 0) {
                                getView().getSubView().showTaskListData(result.getMissionsList());
                            } else {
                                getView().getMsgIndicator().showErrorMsg(result.getBase().getErrMsg());
                            }
                        } else {
                            getView().getMsgIndicator().showErrorMsg(getActivityCtx().getString(R.string.data_error));
                        }
                    }
                });
    }

    @Override
    public ContractTaskCenter.SubPresenter getSubPresenter() {
        // Returning itself lets the activity's getPresenter().getSubPresenter() call reach
        // fetchNewbieTaskList.
        return this;
    }
}
