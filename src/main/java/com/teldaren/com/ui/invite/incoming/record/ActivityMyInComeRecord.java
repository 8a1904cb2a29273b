/*
 * Shows a paged list of coin log entries for one selected date, with income and expense totals
 * above it. The activity only renders; MyIncomeRecordPresenter owns the date and page number,
 * builds the requests and calls back into the SubView methods here. bindData asks for the first
 * page, the load-more listener asks for each following page, and picking a date empties the list
 * before the presenter fetches page zero again. The empty-state text is worked out again from the
 * adapter's list after each result.
 */
package com.teldaren.com.ui.invite.incoming.record;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.widget.recyclerview.RecyclerViewLoadMore;

import java.util.ArrayList;
import java.util.List;

import pbnua.Http;

/**
 * Description: 我的收益记录页面
 */
public class ActivityMyInComeRecord extends ActivityBaseBusiness<ContractMyIncomeRecord.SubPresenter, ContractMyIncomeRecord.SubView> implements ContractMyIncomeRecord.SubView {

    private FrameLayout flTitleLeft;
    private TextView tvTimeSelect;
    private TextView tvIncomeCounts;
    private TextView tvOutCounts;
    private RecyclerViewLoadMore rvRecord;
    private TextView tvNoData;
    /**
     * Created in initAdapter; showTimePicked and showIncomeRecordData both call into it without a
     * null check, so they rely on initAdapter having run first.
     */
    private AdapterMyIncomeRecord mAdapter;

    @Override
    public IBasePresenter<ContractMyIncomeRecord.SubPresenter, ContractMyIncomeRecord.SubView> createPresenter() {
        return new MyIncomeRecordPresenter(this);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_my_income_record;
    }

    @Override
    public IBaseView.ISubView getSubView() {
        return this;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolStatusbar.setStatusBarFullTransparent(this, true);
        // The status bar height is added to the top bar's top margin so the bar sits below the
        // status bar that was just made fully transparent.
        Toolbar.LayoutParams toolbarLayoutParams = (Toolbar.LayoutParams) ((RelativeLayout) findViewById(R.id.rl_common_top)).getLayoutParams();
        if (this != null) {
            toolbarLayoutParams.topMargin += ToolStatusbar.getStatusHeight(this);
        }

        flTitleLeft = (FrameLayout) findViewById(R.id.fl_title_left);
        tvTimeSelect = (TextView) findViewById(R.id.tv_select);
        tvIncomeCounts = (TextView) findViewById(R.id.tv_income_count);
        tvOutCounts = (TextView) findViewById(R.id.tv_out_count);
        rvRecord = (RecyclerViewLoadMore) findViewById(R.id.rv_record);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        ((TextView) findViewById(R.id.tv_title_center)).setText(getString(R.string.my_income_record_title));
    }

    @Override
    public void initListener() {
        flTitleLeft.setOnClickListener(this);
        tvTimeSelect.setOnClickListener(this);
        // Each load-more request passes false, which makes the presenter advance its page counter
        // by one instead of resetting it.
        rvRecord.setOnLoadMoreListener(() -> getPresenter().getSubPresenter().fetchIncomeRecord(false));
    }


    @Override
    public void initAdapter() {
        mAdapter = new AdapterMyIncomeRecord(this, new ArrayList<>());
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        rvRecord.setAdapter(mAdapter);
    }

    @Override
    public void bindData() {
        // The first load passes true, so the presenter starts from page zero for its currently
        // selected date.
        getPresenter().getSubPresenter().fetchIncomeRecord(true);
    }

    @Override
    protected void onViewClick(@NonNull View view) {
        // Dispatches by view id: the back frame closes the screen, the date label opens the
        // presenter's time picker, and any other id is ignored.
        switch (view.getId()) {
            case R.id.fl_title_left:
                finish();
                break;
            case R.id.tv_select:
                getPresenter().getSubPresenter().timePick(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void showTimePicked(String timeSelected) {
        // The presenter calls this from its constructor and after each pick, with the date shown
        // using dots. Emptying the list here removes the previous date's rows at once instead of
        // waiting for the new page. It needs both tvTimeSelect and mAdapter to exist.
        tvTimeSelect.setText(timeSelected);
        mAdapter.setList(new ArrayList<>());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showIncomeRecordData(Http.CoinLogRsp coinLogRsp, boolean isRefresh, boolean hasMore) {
        // A null response always returns early; rows already shown stay as they are.
        if (coinLogRsp == null) {
            showIncomeRecordNoData();
            return;
        }
        // Expenses are shown as an absolute value, so a reported -350 displays as the formatted
        // 350, while income is formatted as received.
        tvIncomeCounts.setText(ToolText.format(coinLogRsp.getIncome()));
        tvOutCounts.setText(ToolText.format(Math.abs(coinLogRsp.getExpenses())));
        List<Http.CoinLog> incomeRecordList = coinLogRsp.getCoinLogListList();
        // An empty page leaves the adapter untouched and ends load-more before returning, so a
        // later page that comes back empty keeps the rows already loaded.
        if (ToolList.isNullOrEmpty(incomeRecordList)) {
            showIncomeRecordNoData();
            rvRecord.loadMoreFinish(hasMore);
            return;
        }
        // A refresh, such as the fetch after a date pick, replaces the rows; any later page is
        // appended to the rows already listed.
        if (isRefresh) {
            mAdapter.setList(incomeRecordList);
        } else {
            mAdapter.addAll(incomeRecordList);
        }
        // Runs after the list has changed so the empty text matches the new row count;
        // notifyDataSetChanged then redraws the whole list.
        showIncomeRecordNoData();
        rvRecord.loadMoreFinish(hasMore);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showIncomeRecordNoDataView() {
        // Only hides the empty-state text. The presenter calls it after a non-zero error code or a
        // failed reply, and the rows and totals stay as they were.
        tvNoData.setVisibility(View.GONE);
    }

    /**
     * The empty text is visible when the adapter does not exist yet or holds no rows, and hidden
     * otherwise.
     */
    private void showIncomeRecordNoData() {
        if (mAdapter == null || ToolList.isNullOrEmpty(mAdapter.getList())) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
    }

}
