/*
 * Shows the user's store records as a paged list with pull-to-refresh and load-more. initView
 * adjusts the title bar, binds views and requests the first page. initAdapter installs an empty
 * adapter, and initListener sends both refresh and load-more to fetchCallList. fetchCallList keeps
 * mPage in step (reset on refresh, incremented on load-more) and sends each response to
 * showListDataResult. That method replaces the list on page 0 and appends on later pages.
 */
package com.teldaren.com.ui.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.live.param.GetCallRecordParam;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.mine.adapter.StoreRecordListAdapter;
import com.teldaren.com.ui.mine.bean.StoreRecordBean;
import com.teldaren.com.widget.divider.RecycleViewDivider;
import com.teldaren.com.widget.recyclerview.RecyclerViewLoadMore;
import com.teldaren.com.widget.refresh.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商店记录
 */
public class StoreRecordActivity extends ActivityBaseBusiness {
    @Bind(R.id.tv_title_left)
    TextView tvTitleLeft;
    @Bind(R.id.fl_title_left)
    FrameLayout flTitleLeft;
    @Bind(R.id.tv_title_center)
    TextView tvTitleCenter;
    @Bind(R.id.rv_store_record)
    RecyclerViewLoadMore rvStoreRecord;
    @Bind(R.id.csrl_store_record)
    CustomSwipeRefreshLayout csrlStoreRecord;
    /**
     * Zero-based index of the last requested page. fetchCallList and showListDataResult both read
     * it to decide whether to replace or append.
     */
    private int mPage;
    private StoreRecordListAdapter mAdapter;

    @Override
    public void initView(Bundle bundle) {
        // 沉浸式状态栏
        ToolStatusbar.setStatusBarFullTransparent(this, true);
        RelativeLayout rl_common_top = findViewById(R.id.rl_common_top);
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) rl_common_top.getLayoutParams();
        // Adding the status bar height keeps the title bar clear of the transparent status bar.
        if (this != null) {
            layoutParams.topMargin += ToolStatusbar.getStatusHeight(this);
        }
        ButterKnife.bind(this);

        tvTitleCenter.setText(getString(R.string.record));
        if (UserConfig.getInstance().getLanguage().equals("ar")) {
            tvTitleLeft.setRotation(180);
        }
        // The first load is a refresh so mPage starts at 0 and the result replaces the adapter's
        // list.
        fetchCallList(true);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_store_record;
    }

    @OnClick(R.id.fl_title_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void initListener() {
        csrlStoreRecord.setOnRefreshListener(() -> {
            // The spinner is cleared in onResponse once the request returns.
            csrlStoreRecord.setRefreshing(true);
            fetchCallList(true);
        });
        rvStoreRecord.setOnLoadMoreListener(() -> {
            // Each load-more asks for the page after mPage.
            fetchCallList(false);
        });
    }

    @Override
    public void initAdapter() {
        // This adds a 1-pixel divider in a fixed colour between rows.
        rvStoreRecord.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, 0xffebebeb));
        rvStoreRecord.setLayoutManager(new VirtualLayoutManager(this));
        mAdapter = new StoreRecordListAdapter(this);
        // The adapter starts with an empty list so it has data before the first response arrives.
        mAdapter.setList(new ArrayList<StoreRecordBean>());
        rvStoreRecord.setAdapter(mAdapter);
    }

    private void fetchCallList(boolean isRefresh) {
        if (isRefresh) {
            // A refresh restarts from page 0. Load-more moves forward one page: after a refresh
            // and two load-mores, mPage is 2.
            mPage = 0;
        } else {
            mPage++;
        }

        GetCallRecordParam param = new GetCallRecordParam();
        // Page size 20 must match the threshold in showListDataResult that decides whether more
        // pages remain.
        param.setPagesize(20);
        param.setPageindex(mPage);
        RetrofitServiceManager.getInstance().getLivingService()
                .getStoreRecord(CustomRequestBody.create(param))
                .compose(ToolRx.processDefault(this))
                .safeSubscribe(new BaseObserver<NetResponseWithData<List<StoreRecordBean>>>() {
                    @Override
                    protected void onResponse(boolean success, NetResponseWithData<List<StoreRecordBean>> t) {
                        // The refresh spinner is stopped whatever the outcome.
                        csrlStoreRecord.setRefreshing(false);
                        if (!success) {
                            ToastUtils.getshortToast( StoreRecordActivity.this,getString(R.string.data_error));
                        }
                        if (t == null) {
                            ToastUtils.getshortToast( StoreRecordActivity.this,getString(R.string.data_error));
                            // When a load-more gets no response, mPage is rolled back so the next
                            // load-more asks for the same page again. loadMoreFinish(true) keeps
                            // load-more enabled.
                            if (!isRefresh) {
                                mPage--;
                                rvStoreRecord.loadMoreFinish(true);
                            }
                            return;
                        }
                        // The success flag is passed along so an empty list can be told apart from
                        // a failed request.
                        showListDataResult(success, t.getData());
                    }
                });
    }

    private void showListDataResult(boolean success, List<StoreRecordBean> list) {
        // A failed request with no data returns early and leaves the current list and visibility
        // unchanged.
        if (ToolList.isNullOrEmpty(list)) {
            if (!success) {
                ToolToast.showToast(getString(R.string.data_error));
                return;
            }
        }

        // The list is hidden only when the first page comes back empty. An empty later page goes
        // to the else branch, which appends nothing and stops load-more.
        if (ToolList.getSize(list) == 0 && mPage < 1) {
            rvStoreRecord.setVisibility(View.GONE);
        } else {
            rvStoreRecord.setVisibility(View.VISIBLE);
            if (mPage == 0) {
                mAdapter.setList(list);
            } else {
                mAdapter.addAll(list);
            }
            // A full page of 20 means more may follow. For example, a page of 7 is appended and
            // then load-more is stopped.
            rvStoreRecord.loadMoreFinish(ToolList.getSize(list) < 20 ? false : true);
            // The adapter is refreshed here in both cases, after a replace or an append.
            mAdapter.notifyDataSetChanged();
        }
    }
}
