/*
 * Shows the user's paged payment history in a pull-to-refresh list, with an empty-state text when
 * there is none. The base class drives the hooks: initView binds views, initAdapter installs an
 * empty BillListAdapter, initListener connects refresh and load-more, and bindData loads the first
 * page. Every load goes through featchBillList, which sets mPage, requests 20 records and passes a
 * non-empty reply to showFriendListDataResult. That method replaces the adapter list on page 0 and
 * appends on later pages.
 */
package com.teldaren.com.ui.mine.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.teldaren.com.R;
import com.teldaren.com.base.api.home.params.GetChatListRequestParams;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolJson;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.ui.mine.adapter.BillListAdapter;
import com.teldaren.com.ui.mine.bean.BillListBean;
import com.teldaren.com.widget.recyclerview.RecyclerViewLoadMore;
import com.teldaren.com.widget.refresh.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RechargeListActivity extends ActivityBaseBusiness {
    @Bind(R.id.tv_no_pay_record)
    TextView tvNoPayRecord;
    private BillListAdapter mAdapter;
    @Bind(R.id.rv_bill_list)
    RecyclerViewLoadMore rvBillList;
    @Bind(R.id.csrl_bill_refresh)
    CustomSwipeRefreshLayout csrlBillRefresh;
    /**
     * Zero-based index of the last requested page, shared by the request builder and by
     * showFriendListDataResult, which uses it to choose between replacing and appending.
     */
    private int mPage;
    private List<BillListBean.DataBean> friendList;
    @Bind(R.id.fl_title_left)
    FrameLayout flTitleLeft;
    @Bind(R.id.tv_title_center)
    TextView tvTitleCenter;
    @Bind(R.id.tv_title_left)
    TextView tvTitleLeft;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_recharge_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolStatusbar.setStatusBarFullTransparent(this, true);
        // The status bar is made transparent, so the top bar's margin grows by the status bar
        // height to keep it below the status bar.
        Toolbar.LayoutParams params = (Toolbar.LayoutParams) ((RelativeLayout) findViewById(R.id.rl_common_top)).getLayoutParams();
        params.topMargin += ToolStatusbar.getStatusHeight(this);
        // Binding happens here, before the title views are used on the next lines; touching them
        // earlier would hit null fields.
        ButterKnife.bind(this);

        tvTitleCenter.setText(getString(R.string.pay_history));
        if (UserConfig.getInstance().getLanguage().equals("ar")) {
            tvTitleLeft.setRotation(180);
        }
    }

    @Override
    public void initAdapter() {
        friendList = new ArrayList<>();
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        rvBillList.setLayoutManager(layoutManager);
        mAdapter = new BillListAdapter(this);
        // Starts with an empty list so the adapter has data before the first response arrives.
        mAdapter.setList(new ArrayList<>());
        rvBillList.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        csrlBillRefresh.setOnRefreshListener(() -> {
            csrlBillRefresh.setRefreshing(true);
            featchBillList(true);
        });
        // Load-more asks for the next page; mPage is stepped back if that request fails.
        rvBillList.setOnLoadMoreListener(() -> featchBillList(false));
    }

    @Override
    public void bindData() {
        featchBillList(true);
    }

    @OnClick({R.id.fl_title_left})
    @Override
    protected void onViewClick(@NonNull View v) {
        finish();
    }

    private void featchBillList(boolean isfresh) {
        // Example: the first load and each refresh use page 0; two load-mores then ask for pages 1
        // and 2; if page 2 fails, mPage drops back to 1 so the next load-more asks for page 2
        // again.
        if (isfresh) {
            mPage = 0;
        } else {
            mPage++;
        }

        GetChatListRequestParams requestParams = new GetChatListRequestParams();
        requestParams.setPageindex(mPage);
        requestParams.setPagesize(20);
        requestParams.setMethod("get_user_bill");
        RetrofitServiceManager.getInstance().getHomeService().getPayRecord(CustomRequestBody.create(requestParams))
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BaseObserver<String>() {
                    @Override
                    protected void onResponse(boolean isSuccess, String basebean) {
                        // The refresh spinner is stopped whatever the outcome, including failure.
                        csrlBillRefresh.setRefreshing(false);
                        BillListBean bean = ToolJson.json2Object(basebean, BillListBean.class);

                        if (!isSuccess) {
                            // Only a failed load-more needs undoing; a failed refresh leaves mPage
                            // at 0 and keeps whatever the adapter already shows.
                            if (!isfresh) {
                                mPage--;
                                rvBillList.loadMoreFinish(true);
                            }
                            return;
                        }

                        // The field keeps the last non-empty page; an empty page leaves the
                        // previous one in place.
                        if (bean.getData().size() > 0) {
                            friendList = bean.getData();
                        }

                        if (ToolList.getSize(bean.getData()) > 0) {
                            showFriendListDataResult(isSuccess, bean.getData());
                        }

                        // A full page of 20 passes true and a shorter one false; for example, 20
                        // records give true and 7 give false. This runs for empty pages too, where
                        // showFriendListDataResult is skipped.
                        rvBillList.loadMoreFinish(ToolList.getSize(bean.getData()) >= 20);
                    }
                });
    }

    /**
     * Switches between the list and the empty-state text, then loads the records into the adapter;
     * the parameter shadows the friendList field.
     */
    private void showFriendListDataResult(boolean isSuccess, List<BillListBean.DataBean> friendList) {
        boolean isNullResponse = ToolList.isNullOrEmpty(friendList);
        if (isNullResponse && !isSuccess) {
            ToolToast.showToast(getString(R.string.data_error));
            return;
        }

        // With zero records the list is hidden, the no-record text is shown and the adapter is
        // left untouched.
        int size = friendList.size();
        if (size == 0) {
            rvBillList.setVisibility(View.GONE);
            tvNoPayRecord.setVisibility(View.VISIBLE);
            return;
        } else {
            rvBillList.setVisibility(View.VISIBLE);
            tvNoPayRecord.setVisibility(View.GONE);
        }

        // Page 0 replaces the adapter's list, so a refresh drops earlier pages; later pages are
        // appended to it.
        if (mPage == 0) {
            mAdapter.setList(friendList);
        } else {
            mAdapter.addAll(friendList);
        }

        rvBillList.loadMoreFinish(ToolList.getSize(friendList) >= 20);
        // notifyDataSetChanged redraws every row after the list change.
        mAdapter.notifyDataSetChanged();
    }

}
