/*
 * Shows the user's cash withdrawal records as a paged list that loads more rows on scroll. The
 * activity builds its views and adapter, then bindData asks WithdrawRecordPresenter for a refresh,
 * and the presenter answers through showWithdrawRecordList. mAdapter must exist before
 * initListener runs, or setting its item listener fails on null. Tapping a row opens a dialog with
 * the reason only when the record's status number is 4.
 */
package com.teldaren.com.ui.withdraw.record;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.ui.dialog.DrawCashRejectReasonDialog;
import com.teldaren.com.widget.recyclerview.RecyclerViewLoadMore;

import java.util.ArrayList;
import java.util.List;

import pbnua.Http;

public class ActivityWithdrawRecord extends ActivityBaseBusiness<ContractWithdrawRecord.SubPresenter, ContractWithdrawRecord.SubView> implements ContractWithdrawRecord.SubView {

    private FrameLayout flTitleLeft;
    // RecyclerView
    private RecyclerViewLoadMore rvRecord;
    private AdapterWithdrawRecord mAdapter;

    @Override
    public IBasePresenter<ContractWithdrawRecord.SubPresenter, ContractWithdrawRecord.SubView> createPresenter() {
        return new WithdrawRecordPresenter(this);
    }

    @Override
    public IBaseView.ISubView getSubView() {
        return this;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        flTitleLeft = (FrameLayout) findViewById(R.id.fl_title_left);
        TextView tvTitleCenter = (TextView) findViewById(R.id.tv_title_center);
        tvTitleCenter.setText(getString(R.string.withdraw_record_title));
        rvRecord = (RecyclerViewLoadMore) findView(R.id.rv_record);
    }

    @Override
    public void initListener() {
        flTitleLeft.setOnClickListener(this);
        // Load-more passes false, so the presenter asks for the page after the last one that
        // loaded.
        rvRecord.setOnLoadMoreListener(() -> getPresenter().getSubPresenter().fetchUserWithdrawRecordData(false));
        mAdapter.setOnItemClickListener((view, position) -> {
            Http.CashWithdrawRecord record = mAdapter.getList().get(position);
            // Status 4 is the one the adapter labels as rejected; taps on rows with any other
            // status do nothing.
            if (4 == record.getStatus().getNumber()) {
                DrawCashRejectReasonDialog dialog = new DrawCashRejectReasonDialog();
                dialog.setReasonText(record.getReason());
                dialog.show(getSupportFragmentManager(), "DrawCashRejectReasonDialog");
            }
        });
    }

    @Override
    public void initAdapter() {
        mAdapter = new AdapterWithdrawRecord(ActivityWithdrawRecord.this, new ArrayList<>());
        rvRecord.setLayoutManager(new LinearLayoutManager(ActivityWithdrawRecord.this));
        rvRecord.setAdapter(mAdapter);
    }

    @Override
    public void bindData() {
        // The first load is a refresh, which makes the presenter ask for page 0.
        getPresenter().getSubPresenter().fetchUserWithdrawRecordData(true);
    }

    @Override
    protected void onViewClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.fl_title_left:
                finish();
                break;
        }
    }

    // SubView method:
    // 显示提现记录列表
    @Override
    public void showWithdrawRecordList(List<Http.CashWithdrawRecord> list, boolean isRefresh, boolean isHasMore) {
        // An empty page ends load more; a refresh that comes back empty clears the old rows.
        if (ToolList.isNullOrEmpty(list)) {
            if (isRefresh) mAdapter.setList(new ArrayList<>());
            rvRecord.loadMoreFinish(false);
            mAdapter.notifyDataSetChanged();
            return;
        }
        if (isRefresh) {
            // A refresh replaces the rows and a load-more page is appended to them.
            mAdapter.setList(list);
        } else {
            mAdapter.addAll(list);
        }
        // isHasMore is true when the page came back full, so load-more stays on and can fire
        // again.
        rvRecord.loadMoreFinish(isHasMore);
        mAdapter.notifyDataSetChanged();
    }
}
