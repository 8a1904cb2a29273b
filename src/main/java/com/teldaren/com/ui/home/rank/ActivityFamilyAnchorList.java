/*
 * Shows one family's anchor ranking as a paged list with pull-to-refresh and load-more. The base
 * activity drives setup through initVariable, initView, initAdapter, initListener and bindData,
 * and bindData asks the presenter for page 0. The presenter answers through the SubView callbacks,
 * which replace or append rows, stop the refresh spinner or show the empty page. A row tap either
 * opens the anchor's user page or sends a follow toggle. The tapped index is kept in
 * mClickPosition so the later follow reply can update that same row. The family id and rank time
 * type read at start are sent unchanged with every fetch.
 */
package com.teldaren.com.ui.home.rank;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.ui.livingroom.bean.RankListResBean;
import com.teldaren.com.ui.mine.activity.UserCenterActivity;
import com.teldaren.com.widget.CommonNoDataPage;
import com.teldaren.com.widget.recyclerview.RecyclerViewLoadMore;
import com.teldaren.com.widget.refresh.CustomSwipeRefreshLayout;

import java.util.ArrayList;

/**
 * 主播列表
 *
 */
public class ActivityFamilyAnchorList extends ActivityBaseBusiness<ContractFamilyAnchorList.SubPresenter, ContractFamilyAnchorList.SubView> implements ContractFamilyAnchorList.SubView {

    private RecyclerViewLoadMore rvAnchorList;
    private CustomSwipeRefreshLayout csrlRankRefresh;
    private CommonNoDataPage commonNoDataPage;
    private FamilyAnchorListAdapter mRankAdapter;

    /**
     * Request inputs read once in initVariable and resent with every fetch, on refresh and on
     * load-more alike.
     */
    private long mFamilyId;
    private int mRankTimeType;
    private String mFamliyName;
    /**
     * Index of the last tapped row; showFollowActionResult relies on it because the follow reply
     * carries only the new state, not which row it belongs to.
     */
    private int mClickPosition;
    private FrameLayout flTitleLeft;

    @Override
    public IBasePresenter<ContractFamilyAnchorList.SubPresenter, ContractFamilyAnchorList.SubView> createPresenter() {
        return new FamilyAnchorListPresenter(this);
    }

    @Override
    public void initVariable(Bundle savedInstanceState) {
        // A missing family id falls back to 0 and a missing rank time type to 2; the family name
        // has no default and goes into the title format as read.
        mFamilyId = savedInstanceState.getLong("key_family_id", 0);
        mRankTimeType = savedInstanceState.getInt("key_rank_time_type", 2);
        mFamliyName = savedInstanceState.getString("key_family_name");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //顶部透明，提升到屏幕顶部
        ToolStatusbar.setStatusBarFullTransparent(this, true);
        RelativeLayout toolbarParent = (RelativeLayout) findViewById(R.id.rl_common_top);
        Toolbar.LayoutParams toolParam = (Toolbar.LayoutParams) toolbarParent.getLayoutParams();
        // With the status bar fully transparent the layout starts at the very top of the screen,
        // so the title bar is pushed down by the status bar height to stay clear of it.
        toolParam.topMargin += ToolStatusbar.getStatusHeight(this);
        flTitleLeft = (FrameLayout) findViewById(R.id.fl_title_left);

        TextView tvTitleCenter = (TextView) findViewById(R.id.tv_title_center);
        tvTitleCenter.setText(String.format(getString(R.string.family_anchor_list_title), mFamliyName));

        rvAnchorList = (RecyclerViewLoadMore) findView(R.id.rv_anchor_list);
        csrlRankRefresh = (CustomSwipeRefreshLayout) findView(R.id.csrl_anchor_refresh);
        commonNoDataPage = (CommonNoDataPage) findView(R.id.common_no_data_view);
    }

    @Override
    public void initAdapter() {
        // The adapter is given a vlayout LinearLayoutHelper in getAdapter, and vlayout helpers are
        // laid out by VirtualLayoutManager.
        rvAnchorList.setLayoutManager(new VirtualLayoutManager(this));
        rvAnchorList.setAdapter(getAdapter());
        // Load-more asks for the next page with isRefresh false; the presenter advances its own
        // page counter.
        rvAnchorList.setOnLoadMoreListener(() -> {
            getPresenter().getSubPresenter().fetchFamilyAnchorListData(false, mFamilyId, mRankTimeType);
        });
        csrlRankRefresh.setOnRefreshListener(() -> {
            // Refresh resets the presenter to page 0; hideRefresh stops this spinner when the
            // reply arrives, success or not.
            csrlRankRefresh.setRefreshing(true);
            getPresenter().getSubPresenter().fetchFamilyAnchorListData(true, mFamilyId, mRankTimeType);
        });
    }

    @Override
    public void initListener() {
        // Item clicks come from the two views the adapter's holder registers: the whole row and
        // the follow button.
        getAdapter().setOnItemClickListener(this::onItemClickEvent);
        setOnClickListener(flTitleLeft);
    }

    @Override
    public void bindData() {
        // The first load is a refresh, so the presenter starts at page 0 and an empty reply shows
        // the no-data page.
        getPresenter().getSubPresenter().fetchFamilyAnchorListData(true, mFamilyId, mRankTimeType);
    }

    @Override
    protected void onViewClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.fl_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_family_anchor_list;
    }

    @Override
    public void showFamilyAnchorListView(int page, RankListResBean resBean) {
        if (resBean != null && resBean.getData() != null) {
            // The flag passed to loadMoreFinish is whether the page came back full at the
            // presenter's page size of 30: 30 rows passes true, 12 rows passes false.
            rvAnchorList.loadMoreFinish(resBean.getData().size() >= 30);
        }
        ArrayList<RankListResBean.DataBean> tempList = new ArrayList<>(resBean.getData());
        if (ToolList.isNullOrEmpty(tempList)) {
            ToolToast.showToast(getString(R.string.no_more_data));
            return;
        }
        // Page 0 replaces the rows, so a refresh drops the old list; any later page is appended.
        // The page number is the presenter's counter at reply time.
        if (page == 0) {
            getAdapter().setList(tempList);
        } else {
            getAdapter().addAll(tempList);
        }
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showFollowActionResult(boolean isFollow) {
        // The list may have been refreshed or shortened between the tap and the reply, so the
        // stored index is checked before use.
        if (!isClickPositionValid()) {
            return;
        }
        // Only the flag in the data is changed; the row's button text and style are redrawn from
        // it by rebinding that one item.
        getAdapter().getList().get(mClickPosition).setIsfollow(isFollow);
        getAdapter().notifyItemChanged(mClickPosition);
    }

    @Override
    public void hideRefresh() {
        if (csrlRankRefresh != null) {
            csrlRankRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showNoDataView() {
        if (commonNoDataPage != null) {
            commonNoDataPage.setDescribe(getString(R.string.no_data));
            commonNoDataPage.setNoDataPicture(R.mipmap.img_empty_general);
            commonNoDataPage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 排行列表ITEM点击事件
     */
    private void onItemClickEvent(View view, int position) {
        mClickPosition = position;
        RankListResBean.DataBean itemData = getAdapter().getList().get(mClickPosition);
        switch (view.getId()) {
            case R.id.cl_parent:
                toUserCenterActivity(itemData.getUid());
                break;
            case R.id.ll_rank_focus:
                // Sends the opposite of the row's current follow state, so the same button both
                // follows and unfollows.
                getPresenter().getSubPresenter().followAction(!itemData.isIsfollow(), itemData.getUid());
                break;
        }
    }

    /**
     * 处理排行列表点击进入主播个人主页
     */
    private void toUserCenterActivity(long anchorId) {
        Intent intent = new Intent(this, UserCenterActivity.class);
        // The anchor's uid is passed as the userId extra.
        intent.putExtra("userId", anchorId);
        startActivity(intent);
    }

    public FamilyAnchorListAdapter getAdapter() {
        // Created on first use and reused; starting with an empty list lets the click and result
        // handlers read getList before any data arrives.
        if (null == mRankAdapter) {
            mRankAdapter = new FamilyAnchorListAdapter(this);
            mRankAdapter.setList(new ArrayList<>());
            mRankAdapter.setLayoutHelper(new LinearLayoutHelper());
        }
        return mRankAdapter;
    }

    private boolean isClickPositionValid() {
        // True only for 0 <= mClickPosition < list size; for example, with 5 rows index 4 passes
        // and 5 fails.
        return mClickPosition >= 0 && ToolList.isNotEmpty(getAdapter().getList()) && getAdapter().getList().size() > mClickPosition;
    }

    @Override
    public IBaseView.ISubView getSubView() {
        return this;
    }
}
