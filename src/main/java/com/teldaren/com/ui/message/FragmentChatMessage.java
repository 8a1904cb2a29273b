/*
 * Loads the user's call records from the server into AdapterChatMessage, 20 per page, with
 * pull-to-refresh and load-more. mPage is the shared paging state. It is set before each request
 * and read in the response to choose between replacing and appending, and it is rolled back when a
 * later page fails so the next load-more asks for the same page again. initListener uses mAdapter,
 * so initAdapter must have run first. The fragment also deletes all records after confirmation,
 * clears unread calls when a sticky ClearUnreadMsgEvent arrives, and opens the other party's
 * profile or a call from row taps.
 */
package com.teldaren.com.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.call.reqparams.CallRecordParams;
import com.teldaren.com.base.api.call.reqparams.DelCallRecordParams;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.FragmentBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RequestParams;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.ui.call.business.CallDataManager;
import com.teldaren.com.ui.home.event.ClearUnreadMsgEvent;
import com.teldaren.com.ui.mine.activity.UserCenterActivity;
import com.teldaren.com.ui.mine.bean.CallRecordBean;
import com.teldaren.com.ui.mine.dialog.CustomDialog;
import com.teldaren.com.ui.mine.helper.GetSessionHelper;
import com.teldaren.com.widget.recyclerview.RecyclerViewLoadMore;
import com.teldaren.com.widget.refresh.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentChatMessage extends FragmentBaseBusiness {

    private RecyclerViewLoadMore rvMsglist;
    private AdapterChatMessage mAdapter;
    /**
     * Zero-based page index. Set to 0 by bindData and refresh, incremented by load-more, and
     * decremented when a page above 0 fails.
     */
    private int mPage;
    private CustomSwipeRefreshLayout csrlMsgRefresh;
    /**
     * Empty-state notice. Shown when the first page comes back empty or after delete-all succeeds.
     */
    private ConstraintLayout clNullListNotice;

    public static FragmentChatMessage newInstance() {
        return new FragmentChatMessage();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        clNullListNotice = (ConstraintLayout) findView(R.id.cl_null_list_notice);
        rvMsglist = (RecyclerViewLoadMore) findView(R.id.rv_chat_msg);
        csrlMsgRefresh = (CustomSwipeRefreshLayout) findView(R.id.csrl_msg_refresh);
    }

    @Override
    public void initListener() {
        //refresh
        csrlMsgRefresh.setOnRefreshListener(() -> {
            // Resetting to 0 makes the response replace the list and re-evaluate the empty notice
            // instead of appending.
            mPage = 0;
            getVideoCallRecord();
        });

        //加载更多
        rvMsglist.setOnLoadMoreListener(() -> {
            // Incremented before the request. getVideoCallRecord undoes this if the page fails.
            mPage++;
            getVideoCallRecord();
        });

        //用户点击
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.iv_user_head) {
                Intent intent = new Intent(getActivity(), UserCenterActivity.class);
                CallRecordBean item = mAdapter.getData().get(position);
                // The other party is the caller when the current user was the callee, and the
                // callee otherwise. For example, with current id 5, callee 5 and caller 9, the
                // result is 9.
                long otherUserId = item.getCalleeuserid() ==
                        ToolNumber.toLong(UserConfig.getInstance().getUserId()) ?
                        item.getCalleruserid() : item.getCalleeuserid();
                intent.putExtra("userId", otherUserId);
                navigateToActivity(getActivity(), intent);
            }
        });

        //跳转视频聊天
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CallRecordBean item = mAdapter.getData().get(position);
            long otherUserId = item.getCalleeuserid() ==
                    ToolNumber.toLong(UserConfig.getInstance().getUserId()) ?
                    item.getCalleruserid() : item.getCalleeuserid();
            // Same other-party rule as the avatar click, but a row tap starts a call instead of
            // opening the profile.
            CallDataManager.getInstance().navigateToCallerActivity(getActivity(), otherUserId);
        });
    }

    @Override
    public void initAdapter() {
        mAdapter = new AdapterChatMessage(new ArrayList<>());
        rvMsglist.setLayoutManager(new LinearLayoutManager(getActivityCtx()));
        rvMsglist.setAdapter(mAdapter);
    }

    @Override
    public void bindData() {
        mPage = 0;
        getVideoCallRecord();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_chat_message;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only rows bound after resume pick this up, because the adapter reads the flag in
        // convert.
        mAdapter.setIsPlayAnim(true);//允许动画播放
    }

    @Override
    public void onStop() {
        super.onStop();
        // Rows bound while the fragment is stopped get their level animation stopped instead of
        // played.
        mAdapter.setIsPlayAnim(false);//暂停动画播放
    }

    /**
     * 删除消息
     */
    public void deleteMessage() {
        // Called by FragmentMessage's delete button. The left button confirms and runs the delete,
        // the right button only cancels, and both dismiss the dialog.
        CustomDialog customDialog = new CustomDialog();
        customDialog.setDialogMsg(getString(R.string.tip), getString(R.string.sure_to_delete_all_msg));
        customDialog.setClickListener(new CustomDialog.ClickListener() {
            @Override
            public void clickLeft() {
                deleteAllMsg();
                customDialog.dismissAllowingStateLoss();
            }

            @Override
            public void clickRight() {
                customDialog.dismissAllowingStateLoss();
            }
        });
        customDialog.show(getChildFragmentManager(), "CustomDialogDelMsg");
    }

    /**
     * 清除所有消息
     */
    private void deleteAllMsg() {
        DelCallRecordParams delCallRecordParams = new DelCallRecordParams();
        // The request carries call id 0. On success the whole local list is emptied rather than
        // one row.
        delCallRecordParams.setCallId(0);
        RetrofitServiceManager.getInstance()
                .getCallService().delCall(CustomRequestBody.create(delCallRecordParams))
                .compose(ToolRx.processDefault((ActivityRx) this.getContext()))
                .safeSubscribe(new BaseObserver<NetResponseWithData>() {
                    @Override
                    protected void onResponse(boolean success, NetResponseWithData response) {
                        // Stops any refresh spinner whatever the outcome.
                        csrlMsgRefresh.setRefreshing(false);
                        if (success && response != null) {
                            if (response.isResultOk()) {
                                // Empties the adapter and shows the empty-state notice without
                                // reloading from the server.
                                mAdapter.setNewData(null);
                                mAdapter.notifyDataSetChanged();
                                clNullListNotice.setVisibility(View.VISIBLE);
                            } else {
                                getMsgIndicator().showErrorMsg(response.getErrmsg());
                            }
                        } else {
                            getMsgIndicator().showErrorMsg(getString(R.string.data_error));
                        }
                    }
                });
    }

    private void getVideoCallRecord() {
        CallRecordParams callRecordParams = new CallRecordParams();
        callRecordParams.setPageindex(mPage);
        // The page size of 20 pairs with the >= 20 check below that decides whether more pages may
        // exist.
        callRecordParams.setPagesize(20);
        RetrofitServiceManager.getInstance()
                .getCallService().getCallRecord(CustomRequestBody.create(callRecordParams))
                .compose(ToolRx.processDefault((ActivityRx) FragmentChatMessage.this.getContext()))
                .safeSubscribe(new BaseObserver<NetResponseWithData<List<CallRecordBean>>>() {
                    @Override
                    protected void onResponse(boolean success, NetResponseWithData<List<CallRecordBean>> response) {
                        csrlMsgRefresh.setRefreshing(false);
                        if (success && response != null) {
                            if (response.isResultOk()) {
                                // mPage is read here at response time, so page 0 replaces the list
                                // and later pages append to it.
                                if (mPage == 0) {
                                    // The empty notice is toggled only on the first page. An empty
                                    // later page leaves the current list and notice as they are.
                                    clNullListNotice.setVisibility(ToolList.isNullOrEmpty(response.getData()) ? View.VISIBLE : View.GONE);
                                    mAdapter.setNewData(response.getData());
                                } else {
                                    mAdapter.addData(response.getData());
                                }
                                // Passes true only for a full page. For example, 20 records pass
                                // true and 7 records pass false, marking the last page.
                                rvMsglist.loadMoreFinish(ToolList.getSize(response.getData()) >= 20);
                            } else {
                                // Rolls back the page so the next load-more requests the same page
                                // again. Page 0 has nothing to roll back.
                                if (mPage > 0) {
                                    mPage--;
                                    rvMsglist.loadMoreFinish(true);
                                }
                                getMsgIndicator().showErrorMsg(response.getErrmsg());
                            }
                        } else {
                            // A transport failure or a null response takes the same rollback as a
                            // server-side error.
                            if (mPage > 0) {
                                mPage--;
                                rvMsglist.loadMoreFinish(true);
                            }
                            getMsgIndicator().showErrorMsg(getString(R.string.data_error));
                        }
                    }
                });
    }

    /**
     * 清理消息事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void clearUnReadMsg(ClearUnreadMsgEvent event) {
        // Runs on the main thread. Because the subscription is sticky, an event posted before this
        // subscriber registered is still delivered to it.
        clearUnReadCall();
    }

    /**
     * 清空未读
     */
    private void clearUnReadCall() {
        // Sends an empty RequestParams body. Only the endpoint itself distinguishes this call.
        RetrofitServiceManager.getInstance().getCallService().getReadCall(CustomRequestBody.create(new RequestParams()))
                .compose(ToolRx.processDefault((ActivityRx) FragmentChatMessage.this.getContext()))
                .safeSubscribe(new BaseObserver<NetResponseWithData>() {
                    @Override
                    protected void onResponse(boolean success, NetResponseWithData response) {
                        csrlMsgRefresh.setRefreshing(false);
                        if (success && response != null) {
                            if (response.isResultOk()) {
                                // After the server clears unread calls, a new GetSessionHelper
                                // fetches the session with this fragment's context.
                                new GetSessionHelper().getSession(getContext());
                            } else {
                                getMsgIndicator().showErrorMsg(response.getErrmsg());
                            }
                        } else {
                            getMsgIndicator().showErrorMsg(getString(R.string.data_error));
                        }
                    }
                });
    }
}
