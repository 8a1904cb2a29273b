/*
 * Shows one paged list of video chat rows, with a banner header and a one-time call guide for the
 * home type. The fragment drives VideoChatListPresenter: the first bind and pull-to-refresh ask
 * for the banner and page 0, and scrolling to the end asks for the next page. The presenter
 * answers through the SubView callbacks. A refresh replaces the rows, later pages append, and a
 * full 30-row page keeps load more enabled. Two flags record that the banner and the list have
 * each answered, and whichever arrives second schedules the guide.
 */
package com.teldaren.com.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.teldaren.com.R;
import com.teldaren.com.common.base.FragmentBaseBusiness;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.call.business.CallDataManager;
import com.teldaren.com.ui.chat.adapter.VideoChatListAdapter;
import com.teldaren.com.ui.chat.bean.BannerListBean;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.mine.activity.UserCenterActivity;
import com.teldaren.com.widget.BannerView;
import com.teldaren.com.widget.CustomGuide;
import com.teldaren.com.widget.recyclerview.RecyclerViewLoadMore;
import com.teldaren.com.widget.refresh.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FragmentVideoChatList extends FragmentBaseBusiness<ContractVideoChatList.SubPresenter, ContractVideoChatList.SubView> implements ContractVideoChatList.SubView {
    public static final int VIDEO_CHAT_TYPE_HOME = 1;
    public static final int VIDEO_CHAT_TYPE_FOLLOW = 2;
    public static final int VIDEO_CHAT_TYPE_NEW = 3;

    private RecyclerViewLoadMore rvVideoChat;
    private CustomSwipeRefreshLayout csrlVideoChatRefresh;
    private VideoChatListAdapter mAdapter;

    /**
     * List type, one of the three constants above; it also decides whether the banner and the
     * guide apply.
     */
    private int mVideoChatType;

    /**
     * Set after a non-empty list page and never cleared; together with mIsBannerResponse it gates
     * the guide.
     */
    private boolean mIsVideoListResponse;
    private boolean mIsBannerResponse;

    public static FragmentVideoChatList newInstance(int type){
        Bundle args = new Bundle();
        args.putInt("key_video_chat_type" , type);
        FragmentVideoChatList fragment = new FragmentVideoChatList();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getContentViewResId(){
        return R.layout.fragment_video_chat_list;
    }
    @Nullable
    @Override
    public IBasePresenter<ContractVideoChatList.SubPresenter, ContractVideoChatList.SubView> createPresenter(){
        return new VideoChatListPresenter(this);
    }

    @Override
    public ContractVideoChatList.SubView getSubView(){
        return this;
    }

    @Override
    public void initVariable(Bundle savedInstanceState){
        if (null != savedInstanceState){
            // The type is read from a restored state bundle under the same key newInstance writes,
            // falling back to 1 (home).
            mVideoChatType = savedInstanceState.getInt("key_video_chat_type" , 1);
        }
        // The presenter needs the type before the first fetch in bindData, because the type picks
        // the request method and whether a banner is fetched.
        getPresenter().getSubPresenter().setVideoChatType(mVideoChatType);
    }

    @Override
    public void initView(Bundle savedInstanceState){
        rvVideoChat = findView(R.id.rv_video_chat);
        csrlVideoChatRefresh = findView(R.id.csrl_video_chat_refresh);
    }

    @Override
    public void initAdapter(){
        mAdapter = new VideoChatListAdapter(new ArrayList());
        rvVideoChat.setLayoutManager(new LinearLayoutManager(getActivityCtx()));
        rvVideoChat.setAdapter(mAdapter);
        // Inflated against the list's parent for its layout params but not attached; the adapter
        // shows it while it holds no rows.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_no_data_page, (ViewGroup) rvVideoChat.getParent(), false);
        ((TextView) emptyView.findViewById(R.id.common_default_error_page_desc)).setText(getString(R.string.no_data));
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void initListener(){
        csrlVideoChatRefresh.setOnRefreshListener(() -> {
            // The spinner is turned off by hideRefresh, which the presenter calls on every list
            // response, success or failure.
            csrlVideoChatRefresh.setRefreshing(true);
            getPresenter().getSubPresenter().fetchBanner();
            getPresenter().getSubPresenter().fetchVideoChatList(true);
        });
        // Load more requests the next page; refresh and load more share the presenter's page
        // counter.
        rvVideoChat.setOnLoadMoreListener(() -> getPresenter().getSubPresenter().fetchVideoChatList(false));
        mAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            // The clicked row's bean is found by the position passed in. The avatar opens that
            // user's profile, and the invite button starts a call with the user's id and call
            // price.
            ChatListBean chatListBean = mAdapter.getData().get(i);
            switch (view.getId()){
                case R.id.iv_chat_main:
                    Intent intent = new Intent(getActivity(), UserCenterActivity.class);
                    intent.putExtra("userId", chatListBean.getUid());
                    getActivityCtx().startActivity(intent);
                    break;
                case R.id.ll_video_call_invite:
                    CallDataManager.getInstance().navigateToCallerActivity(getActivity(), chatListBean.getUid(), chatListBean.getCall_price());
                    break;
            }
        });
    }

    @Override
    public void bindData(){
        getPresenter().getSubPresenter().fetchBanner();
        getPresenter().getSubPresenter().fetchVideoChatList(true);
    }

    @Override
    public void onStart(){
        super.onStart();
        // Rebinding every row after the flag changes applies the animation state to rows already
        // on screen; onStop turns the animation off while the list is hidden.
        mAdapter.setIsPlayAnim(true);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStop(){
        super.onStop();
        mAdapter.setIsPlayAnim(false);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showVideoChatList(boolean isRefresh, List<ChatListBean> listBeanList){
        // Empty or null pages end load more; a refresh with no results clears the old rows.
        if (ToolList.isNullOrEmpty(listBeanList)) {
            if (isRefresh) mAdapter.setNewData(new ArrayList<>());
            rvVideoChat.loadMoreFinish(false);
            return;
        }
        if (isRefresh){
            mAdapter.setNewData(listBeanList);
        } else {
            // Appends to the adapter's own list in place, which is why notifyDataSetChanged
            // follows. Paging stays on only for a full page of 30, the presenter's page size: 30
            // rows passes true, 12 rows passes false.
            mAdapter.getData().addAll(listBeanList);
        }
        // 设置loadMore
        rvVideoChat.loadMoreFinish(ToolList.getSize(listBeanList) >= 30);
        mAdapter.notifyDataSetChanged();

        // Set only after a non-empty page; empty results return earlier and leave the guide
        // waiting.
        mIsVideoListResponse = true;
        // 展示guide
        showFirstCallGuideView();
    }

    @Override
    public void showBannerList(BannerListBean bannerListBean){
        if (null == bannerListBean || ToolList.isNullOrEmpty(bannerListBean.getData())) return;
        // Later refreshes reuse the banner already in the header instead of adding a second one.
        // If the first header child is not a BannerView, nothing is updated.
        if (mAdapter.getHeaderLayoutCount() > 0) {
            View ad = mAdapter.getHeaderLayout().getChildAt(0);
            if (ad instanceof BannerView) {
                ((BannerView)ad).setBannerData(bannerListBean.getData());
            }
        } else {
            BannerView bannerView = new BannerView(getActivityCtx());
            bannerView.setBannerData(bannerListBean.getData());
            mAdapter.addHeaderView(bannerView);
        }

        // Also set when an existing header is reused; null or empty banner data returns earlier
        // and never sets it.
        mIsBannerResponse = true;
        showFirstCallGuideView();
    }

    @Override
    public void hideRefresh(){
        if (null != csrlVideoChatRefresh){
            csrlVideoChatRefresh.setRefreshing(false);
        }
    }

    @Override
    public void loadMoreFail(){
        // Passing true, as for a full page, keeps load more available, so scrolling again retries
        // the same page.
        rvVideoChat.loadMoreFinish(true);
    }

    /**
     * 新手引导
     */
    private void showFirstCallGuideView(){
        try {
            // The guide applies only to the home list, and only once both the banner and a list
            // page have arrived.
            if (mVideoChatType != VIDEO_CHAT_TYPE_HOME || !mIsBannerResponse || !mIsVideoListResponse){
                return;
            }
            // The 500 ms delay lets the list lay out its rows. With the banner header on top,
            // child 1 is the first chat row, and the check skips the guide if that row or the
            // activity is gone.
            rvVideoChat.postDelayed(() -> {
                if (null == getActivity() || null == rvVideoChat.getChildAt(1)){
                    return;
                }
                // Highlights the call invite button inside that row; tapping anywhere dismisses
                // the guide.
                NewbieGuide.with(getActivity())
                        .setLabel("call_guide")
                        .setShowCounts(1) // Show only once
                        .addGuidePage(GuidePage.newInstance()
                                .setEverywhereCancelable(true)
                                .addHighLight(rvVideoChat.getChildAt(1).findViewById(R.id.ll_video_call_invite), HighLight.Shape.ROUND_RECTANGLE, 15, 0, new CustomGuide(R.layout.layout_first_call_guide_view, Gravity.TOP)))
                        .show();
            }, 500);
        } catch (Exception e){
            // Failures while scheduling the guide are logged and otherwise ignored.
            LogUtils.loge("showFirstCallGuideView error , reason = " + e.getMessage());
        }
    }

}
