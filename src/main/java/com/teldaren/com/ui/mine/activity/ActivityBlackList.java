/*
 * Lists the users the current user has blocked and lets them unblock one. bindData requests the
 * list as a protobuf message and fills the adapter. Tapping a child view in a row asks for
 * confirmation, records that row's position and sends a delete request with the row's uid. When
 * the server confirms, the recorded row is taken out of the adapter and the empty-data text is
 * shown or hidden to match. initAdapter must run before initListener, because the listener is set
 * on mAdapter.
 */
package com.teldaren.com.ui.mine.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponse;
import com.teldaren.com.base.api.user.request.BlackOperateParams;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.BasePbObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.tools.utils.DialogUtils;
import com.teldaren.com.ui.mine.adapter.AdapterBlackList;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import pblobby.HttpLobby;

public class ActivityBlackList extends ActivityBaseBusiness {
    @Bind(R.id.tv_title_center)
    TextView tvTitleCenter;
    @Bind(R.id.rl_common_top)
    RelativeLayout rlCommonTop;
    @Bind(R.id.rv_black_list)
    RecyclerView rvBlackList;
    @Bind(R.id.tv_no_data)
    AppCompatTextView tvNoData;

    /**
     * Created with an empty list; getBlackList replaces its data and removeBlackList takes rows
     * out of it.
     */
    private AdapterBlackList mAdapter;
    /**
     * Holds the position of the row whose removal is pending, and -1 means none. Only one position
     * is kept, so a second confirmation before the first response replaces it.
     */
    private int mWaitRemoveUserPosition = -1;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_black_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //类似不管是否支持的状态栏都要占据顶部一块区域一样，这里来了个通用设置
        ToolStatusbar.setStatusBarFullTransparent(this,true);
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) rlCommonTop.getLayoutParams();
        // The status bar is transparent, so the top bar's margin grows by the status-bar height to
        // keep it below the status bar.
        layoutParams.topMargin += ToolStatusbar.getStatusHeight(this);
        tvTitleCenter.setText(R.string.black_list_title);
    }

    @Override
    public void initAdapter() {
        mAdapter = new AdapterBlackList(new ArrayList<>());
        rvBlackList.setLayoutManager(new LinearLayoutManager(this));
        rvBlackList.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        // Any child click in a row opens the confirm dialog; position is that row's adapter
        // position.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //删除黑名单
            DialogUtils.showCommonAlertDialog(ActivityBlackList.this, getString(R.string.dialog_title_tips), getString(R.string.black_list_remove_tip_content), getString(R.string.OK), v -> {
                // Saved here because the network callback only receives the server result and
                // needs this to know which row to drop.
                mWaitRemoveUserPosition = position;
                removeBlackList(mAdapter.getData().get(position).getUid());
            });
        });
        // The back frame is registered with this activity, and its click reaches onViewClick,
        // which finishes the screen.
        ToolView.setOnClickListener(this, findView(R.id.fl_title_left));
    }

    @Override
    public void bindData() {
        getBlackList();
    }

    @Override
    protected void onViewClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.fl_title_left:
                finish();
                break;
        }
    }

    /**
     * 获取黑名单列表
     */
    private void getBlackList() {
        // The request holds only the common base header from ProtoBuffUtil, and its serialized
        // bytes become the HTTP body.
        HttpLobby.GetBlackUserInfoListReq req = HttpLobby.GetBlackUserInfoListReq.newBuilder()
                .setBase(ProtoBuffUtil.createBaseReq())
                .build();
        // processDefault applies the shared Rx handling using this activity. The observer parses
        // the body as GetBlackUserInfoListRsp, named by its class.
        RetrofitServiceManager.getInstance().getUserService()
                .getBlackList(ProtoBuffUtil.createRequestBody(req.toByteArray()))
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BasePbObserver<ResponseBody, HttpLobby.GetBlackUserInfoListRsp>(HttpLobby.GetBlackUserInfoListRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean isSuccess, HttpLobby.GetBlackUserInfoListRsp netResponse) {
                        // The result is used only if the call succeeded, the message and its base
                        // header exist and the activity is still present; otherwise a generic data
                        // error is shown.
                        if (isSuccess && netResponse != null && netResponse.getBase() != null && getActivityCtx() != null) {
                            // errCode 0 means success; any other code shows the server's errMsg
                            // and leaves the list unchanged.
                            if (netResponse.getBase().getErrCode() == 0) {
                                // The empty-data text appears when the returned list is empty, for
                                // example zero blocked users, and is hidden otherwise.
                                tvNoData.setVisibility(ToolList.isNullOrEmpty(netResponse.getDataList()) ? View.VISIBLE : View.GONE);
                                // The data is copied into an ArrayList because protobuf
                                // repeated-field lists are unmodifiable, and the adapter later
                                // removes rows from it.
                                mAdapter.setNewData(new ArrayList<>(netResponse.getDataList()));
                            } else {
                                getMsgIndicator().showMsg(netResponse.getBase().getErrMsg());
                            }
                        } else {
                            getMsgIndicator().showMsg(getActivityCtx().getString(R.string.data_error));
                        }
                    }
                });
    }

    /**
     * 从黑名单删除用户
     */
    private void removeBlackList(long uid) {
        // A uid of zero or below sends nothing and leaves the list as it is.
        if (uid <= 0) {
            return;
        }
        BlackOperateParams params = new BlackOperateParams();
        params.setUid(uid);
        // The action name travels inside the params, which CustomRequestBody turns into the
        // request body.
        params.setMethod("submit_delblack");
        RetrofitServiceManager.getInstance().getUserService()
                .removeBlackList(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BaseObserver<NetResponse>() {
                    @Override
                    protected void onResponse(boolean isSuccess, NetResponse netResponse) {
                        if (isSuccess) {
                            // isResultOk chooses between removing the row and showing the server's
                            // errmsg.
                            if (netResponse.isResultOk()) {
                                getMsgIndicator().showMsg(getString(R.string.black_list_remove_succed));

                                // The saved position is checked against the current list size
                                // before removing. For example, position 3 is skipped when only 3
                                // rows remain, so a stale position cannot index past the end.
                                if (mWaitRemoveUserPosition >= 0 && ToolList.getSize(mAdapter.getData()) > mWaitRemoveUserPosition) {
                                    mAdapter.remove(mWaitRemoveUserPosition);
                                    mAdapter.notifyItemRemoved(mWaitRemoveUserPosition);
                                }
                                // This check runs again after the removal, so removing the last
                                // row brings back the empty-data text.
                                tvNoData.setVisibility(ToolList.isNullOrEmpty(mAdapter.getData()) ? View.VISIBLE : View.GONE);
                            } else {
                                getMsgIndicator().showMsg(netResponse.getErrmsg());
                            }
                        } else {
                            getMsgIndicator().showMsg(getActivityCtx().getString(R.string.data_error));
                        }
                    }
                });
    }
}
