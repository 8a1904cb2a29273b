/*
 * Shows one paged ranking chosen by fragment arguments, in a header-plus-list layout. The whole
 * first-page response feeds a header adapter, whose clicks use its first entry, and a list adapter
 * receives the other entries; both sit in one delegate adapter. Pull-to-refresh and bindData
 * reload page 0, and reaching the end loads the next page. Taps go to a family list, a live room
 * or a user center depending on rank kind and live state. A follow button sends a separate request
 * and updates its row in place.
 */
package com.teldaren.com.ui.livingroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.AddOrCancelFocusReq;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.live.LivingService;
import com.teldaren.com.base.api.live.param.RankListParam;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.FragmentBaseBusiness;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.home.rank.ActivityFamilyAnchorList;
import com.teldaren.com.ui.livingroom.adapter.AdapterRankFortuneNew;
import com.teldaren.com.ui.livingroom.adapter.RankListAdapter;
import com.teldaren.com.ui.livingroom.bean.RankListResBean;
import com.teldaren.com.ui.livingroom.bean.RankListResBean.DataBean;
import com.teldaren.com.ui.livingroom.helper.JumToLivingRoomHelper;
import com.teldaren.com.ui.mine.activity.UserCenterActivity;
import com.teldaren.com.ui.mine.bean.AddOrCancelFocusBean;
import com.teldaren.com.widget.CommonNoDataPage;
import com.teldaren.com.widget.recyclerview.RecyclerViewLoadMore;
import com.teldaren.com.widget.refresh.CustomSwipeRefreshLayout;
import com.teldaren.com.widget.vlayout.JCDelegateAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentRankList extends FragmentBaseBusiness {

    /**
     * Looked up with findView in initView, which must run before any other method touches them.
     */
    RecyclerViewLoadMore rvRanklist;
    CustomSwipeRefreshLayout csrlRankRefresh;
    CommonNoDataPage commonNoDataPage;


    /**
     * Zero-based page index sent with each request; page 0 replaces both adapters' data and later
     * pages append to the list adapter.
     */
    private int mPage;
    private JCDelegateAdapter mJCDelegateAdapter;
    private VirtualLayoutManager mVirtualLayoutManager;
    private AdapterRankFortuneNew mRankFortuneAdapter;
    private RankListAdapter mRankAdapter;
    /**
     * Time window of the ranking, default 2, sent as ranktype and forwarded to the family list
     * screen.
     */
    private int rankType;
    /**
     * Selects the server method in fetchRankList (1 to 6); 4 marks a family ranking, and any other
     * value leaves the method unset.
     */
    private int rankAction;
    /**
     * Read from the "userId" argument, default 0; sent as uid with the rank request and compared
     * with entry uids when a row is tapped.
     */
    private long mAnchorid;



    @Override
    public void initView(Bundle bundle) {
        rvRanklist = findView(R.id.rv_ranklist);
        csrlRankRefresh = findView(R.id.csrl_rank_refresh);
        commonNoDataPage = findView(R.id.common_no_data_view);

        // The bundle is dereferenced directly, so the fragment must be created with arguments.
        rankType = bundle.getInt("key_rank_time_type", 2);
        rankAction = bundle.getInt("key_rank_type", 1);

        mAnchorid = bundle.getLong("userId", 0);
    }

    @Override public void initAdapter() {
        rvRanklist.setLayoutManager(new VirtualLayoutManager(getActivity()));
        // getJcDelegateAdapter creates both child adapters, so this call must come before the
        // listener lines below, which read the fields directly.
        rvRanklist.setAdapter(getJcDelegateAdapter());
        rvRanklist.setOnLoadMoreListener(() -> fetchRankList(false));
        csrlRankRefresh.setOnRefreshListener(() -> {
            // Keeps the spinner visible until the response callback clears it.
            csrlRankRefresh.setRefreshing(true);
            fetchRankList(true);
        });
        // Both adapters share one handler, which tells header taps from list taps by view id.
        mRankAdapter.setOnItemClickListener(this::onItemClickRvent);
        mRankFortuneAdapter.setOnItemClickListener(this::onItemClickRvent);
    }


    @Override
    public void bindData() {
        fetchRankList(true);
    }

    /**
     * Header ids act on the top-ranked entry of the stored first-page response; list ids turn the
     * adapter position into a list index through getPostDetail.
     */
    private void onItemClickRvent(View view, int position) {
        switch (view.getId()){
            case R.id.tv_rank_nick1 :
                // The size check keeps an empty first page from throwing when the header is
                // tapped.
                if (getRankFortuneAdapter().getList().get(0).getData().size() > 0) {
                    dispatchItemClick(getRankFortuneAdapter().getList().get(0).getData().get(0), true);
                }
                break;

            case R.id.iv_rank_no1_head  :
                if (getRankFortuneAdapter().getList().get(0).getData().size() > 0) {
                    dispatchItemClick(getRankFortuneAdapter().getList().get(0).getData().get(0), false);
                }
                break;

            case R.id.tv_name :
                dispatchItemClick(getRankPostAdapter().getList().get(getPostDetail(position)), true);
                break;

            case R.id.cl_parent :
                dispatchItemClick(getRankPostAdapter().getList().get(getPostDetail(position)), false);
                break;

            // Toggles the follow state: an already followed row sends a cancel (false), any other
            // row sends a follow (true).
            case R.id.ll_rank_focus :
                if (getRankPostAdapter().getList().get(getPostDetail(position)).isIsfollow()) {
                    addOrCancelFocus(false, getPostDetail(position));
                } else {
                    addOrCancelFocus(true, getPostDetail(position));
                }

                break;

            default:
                break;
        }
    }

    /**
     * 点击监听的核心方法  点击的一些事件分发
     * @param bean
     * @param fromRankName 是否点击的是昵称,true 点击昵称,false 点击头像或条目
     */
    private void dispatchItemClick(DataBean bean, boolean fromRankName) {
        if (bean == null) {
            return;
        }
        // In a family ranking each entry is a family, so its uid and nickname are passed on as the
        // family id and name.
        if (rankAction == 4) {
            toFamilyListActivity(bean.getUid(), bean.getNickname());
        } else {
            if (bean.getLive_state() == 1) {
                // Only an avatar or row tap on a live entry that is not the configured user opens
                // the live room. For example, with live_state 1 and uid equal to mAnchorid,
                // tapping the avatar still opens the user center.
                if (bean.getUid() != mAnchorid && !fromRankName) {
                    new JumToLivingRoomHelper().jumToLivingRoom(getActivity(),
                            bean.getUid(),
                            bean.getRoom_id());
                } else {
                    toUserCenterActivity(bean.getUid());
                }
            } else {
                toUserCenterActivity(bean.getUid());
            }
        }
    }



    private void toFamilyListActivity(long uid, String familyName) {
        Intent intent = new Intent(getActivity(), ActivityFamilyAnchorList.class);
        intent.putExtra("key_family_id", uid);
        intent.putExtra("key_family_name", familyName);
        intent.putExtra("key_rank_time_type", rankType);
        startActivity(intent);
    }

    private void fetchRankList(boolean isFirst) {
        if (isFirst) {
            mPage = 0;
        } else {
            // The page index is advanced before the request and rolled back if the request fails,
            // so a failed load-more retries that page on the next attempt.
            mPage ++;
        }
        LivingService livingService = RetrofitServiceManager.getInstance()
                .getLivingService();
        RankListParam rankParam = new RankListParam();
        switch (rankAction){
            case 1 :
                rankParam.setMethod("get_charm_rank");
                break;
            case 2 :
                rankParam.setMethod("get_sent_rank");
                break;
            case 3 :
                rankParam.setMethod("get_lucky_rank");
                break;
            case 4 :
                rankParam.setMethod("get_family_rank");
                break;
            case 5 :
                rankParam.setMethod("get_recv_rank");
                break;
            case 6:
                rankParam.setMethod("get_game_rank");
                break;
            default: break;
        }
        rankParam.setPageindex(mPage);
        // The page size of 30 must match the 30 used in showChatDataResult to decide whether more
        // pages may follow.
        rankParam.setPagesize(30);
        rankParam.setRanktype(rankType);
        rankParam.setUid(mAnchorid);
        livingService.getRankList(CustomRequestBody.create(rankParam))
                .compose(ToolRx.processDefault((ActivityRx) getActivity()))
                .safeSubscribe(new BaseObserver<RankListResBean>() {
                    @Override
                    protected void onResponse(boolean isSuccess, RankListResBean data) {
                        // The view may be gone by the time the response arrives, so it is checked
                        // before use.
                        if (csrlRankRefresh != null) {
                            csrlRankRefresh.setRefreshing(false);
                        }
                        if (!isSuccess) {
                            if (!isFirst) {
                                mPage--;
                                rvRanklist.loadMoreFinish(true);
                            }
                            return;
                        }
                        // An empty later page leaves the list as it is; only an empty first page
                        // switches to the no-data view.
                        if (ToolList.isNotEmpty(data.getData())) {
                            showChatDataResult(isSuccess, data);
                        } else {
                            if (isFirst) {
                                showNoDataLayout();
                            }
                        }
                    }
                });

    }

    private void showChatDataResult(boolean isSuccess, RankListResBean data) {
        // Hides an empty view left from an earlier empty response.
        if (commonNoDataPage != null) {
            commonNoDataPage.setVisibility(View.GONE);
        }
        if (data != null && data.getData() != null) {
            // Passes whether the page was full: 30 entries gives true, 12 gives false.
            rvRanklist.loadMoreFinish(ToolList.getSize(data.getData()) >= 30);
        }

        // The entries are copied so that removing the top entry does not change the response list
        // the header adapter keeps.
        List<DataBean> list = new ArrayList<>(data.getData());
        if (mPage == 0) {
            List<RankListResBean> beanList = new ArrayList<>(1);
            beanList.add(data);
            getRankFortuneAdapter().setList(beanList);
            // On the first page the header shows entry 0, so 30 returned entries give one header
            // item and 29 rows.
            if (list.size() >= 1) {
                list.remove(0);
            }
        }

        if (ToolList.isNullOrEmpty(list) && !isSuccess && list.size() == 0) {
            ToolToast.showToast(getString(R.string.no_more_data));
        } else {
            if (mPage == 0) {
                getRankPostAdapter().setList(list);
            } else {
                getRankPostAdapter().addAll(list);
            }
            // Both adapters are refreshed because a first page changes the header as well as the
            // list.
            getRankPostAdapter().notifyDataSetChanged();
            getRankFortuneAdapter().notifyDataSetChanged();
        }
    }




    @Override public int getContentViewResId() {
        return R.layout.fragment_board_vp;
    }


    /**
     * Built once, with the header adapter at index 0 and the list adapter at 1, so the header
     * renders above the rows and list positions are offset by the header's items.
     */
    public JCDelegateAdapter getJcDelegateAdapter() {
        if (mJCDelegateAdapter == null) {
            mJCDelegateAdapter = new JCDelegateAdapter(getVirtualLayoutManager());
            mJCDelegateAdapter.addAdapter(0, getRankFortuneAdapter());
            mJCDelegateAdapter.addAdapter(1, getRankPostAdapter());
        }
        return mJCDelegateAdapter;
    }

    public VirtualLayoutManager getVirtualLayoutManager() {
        if (mVirtualLayoutManager == null) {
            mVirtualLayoutManager = new VirtualLayoutManager(getActivity());
        }
        return mVirtualLayoutManager;
    }

    public AdapterRankFortuneNew getRankFortuneAdapter() {
        if (mRankFortuneAdapter == null) {
            // The header adapter receives the rank kind and time window read in initView.
            mRankFortuneAdapter = new AdapterRankFortuneNew(this, rankAction, rankType);
            mRankFortuneAdapter.setList(new ArrayList<>());
            mRankFortuneAdapter.setLayoutHelper(new LinearLayoutHelper());
        }
        return mRankFortuneAdapter;
    }

    public RankListAdapter getRankPostAdapter() {
        if (mRankAdapter == null) {
            // The list adapter receives the rank kind, which it can use to shape each row.
            mRankAdapter = new RankListAdapter(getActivity(), rankAction);
            mRankAdapter.setList(new ArrayList<>());
            mRankAdapter.setLayoutHelper(new LinearLayoutHelper());
        }
        return mRankAdapter;
    }




    //关注或取消关注
    private void addOrCancelFocus(boolean isCheck, final int position) {

        AddOrCancelFocusReq reqUser = new AddOrCancelFocusReq();
        reqUser.setFollow(isCheck);
        reqUser.setMethod( "submit_followuser");
        // The row is captured before the request, so the callback updates that same object even if
        // the list is replaced while the request is pending.
        final DataBean bean = getRankPostAdapter().getList().get(position);
        reqUser.setUid(bean.getUid());

        RetrofitServiceManager.getInstance().getUserService()
                .postFocsReq(CustomRequestBody.create(reqUser))
                .compose(ToolRx.processDefault((ActivityRx) getActivity()))
                .safeSubscribe(new BaseObserver<NetResponseWithData<AddOrCancelFocusBean>>() {
                    @Override protected void onResponse(boolean isSuccess, NetResponseWithData<AddOrCancelFocusBean> data) {
                        if (!isSuccess) {
                            ToolToast.showToast(getString(R.string.data_error));
                            return;
                        }
                        // A successful transport with a non-zero errcode is still treated as a
                        // failure, and the row is left unchanged.
                        if (data.getErrcode() == 0) {
                            if (isCheck) {

                                // Only the local flag is flipped and the list redrawn; the rank
                                // data is not fetched again.
                                bean.setIsfollow(true);
                                getRankPostAdapter().notifyDataSetChanged();
                                ToastUtils.getshortToast(getActivity(),getString(R.string.focus_success));
                            } else {
                                bean.setIsfollow(false);
                                getRankPostAdapter().notifyDataSetChanged();
                                ToastUtils.getshortToast(getActivity(),getString(R.string.unfocus_success));
                            }
                        } else {
                            ToastUtils.getshortToast(getActivity(), getString(R.string.data_error));
                        }
                    }
                });

    }

    /**
     * Converts a delegate position into an index in the list adapter by subtracting the items
     * placed before it. For example, with offset 1, position 5 gives 4 when the list holds more
     * than 4 entries, and falls back to 0 otherwise.
     */
    private int getPostDetail(int position) {
        if (ToolList.isNotEmpty(getRankPostAdapter().getList()) && ToolList.getSize(getRankPostAdapter().getList()) >
                position - getRankPostAdapter().getOffset()){
            return (position - getRankPostAdapter().getOffset());
        }else
            return 0;

    }



    /**
     * 到用户个人中心页
     *
     * @param userId
     */
    private void toUserCenterActivity(long userId) {
        Intent intent = new Intent(getActivity(), UserCenterActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Unbinds view bindings after the base class has torn down the view.
        ButterKnife.unbind(this);
    }

    /**
     * Reached only when the first page comes back empty; showChatDataResult hides it again on the
     * next non-empty response.
     */
    private void showNoDataLayout() {
        if (commonNoDataPage != null) {
            commonNoDataPage.setDescribe(this.getString(R.string.no_data));
            commonNoDataPage.setNoDataPicture(R.mipmap.img_empty_general);
            commonNoDataPage.setVisibility(View.VISIBLE);
        }
    }



}
