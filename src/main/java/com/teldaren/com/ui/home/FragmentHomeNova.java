/*
 * Shows newbie chat rooms as a pull-to-refresh, load-more grid. bindData, refreshData and a pull
 * all call fetchFollowList(true), which requests page 0. Reaching the end of the list calls
 * fetchFollowList(false) for the next page. Each response is filtered against mUserSet so that a
 * host's uid appears once per refresh cycle. showChatDataResult then replaces or appends the
 * adapter list according to mPage and toggles the empty view. Tapping a room opens the host's
 * profile, or passes checks for a minimised room and for permissions and starts the player with
 * the whole list and the tapped index.
 */
package com.teldaren.com.ui.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.home.params.GetChatListRequestParams;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.FragmentBaseBusiness;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.chat.bean.BannerListBean;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.home.adapter.AdapterChatFortune;
import com.teldaren.com.ui.home.adapter.ChatRoomListAdapter;
import com.teldaren.com.ui.livingroom.activity.ZegoPlayActivity;
import com.teldaren.com.ui.mine.activity.UserCenterActivity;
import com.teldaren.com.ui.mine.dialog.CustomDialog;
import com.teldaren.com.widget.recyclerview.RecyclerViewLoadMore;
import com.teldaren.com.widget.refresh.CustomSwipeRefreshLayout;
import com.teldaren.com.widget.vlayout.JCDelegateAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pub.devrel.easypermissions.EasyPermissions;

public class FragmentHomeNova extends FragmentBaseBusiness {
    public boolean shouldPlayAnim = false;
    private CustomSwipeRefreshLayout csrlRefreshLayout;
    private RecyclerViewLoadMore rvHotList;
    private JCDelegateAdapter mJCDelegateAdapter;
    //标识当前页面
    private int mPage;
    private ImageView ivNull;
    private TextView tvNull;
    private VirtualLayoutManager mVirtualLayoutManager;
    private ChatRoomListAdapter mChatAdapter;
    private AdapterChatFortune mChatFortuneAdapter;
    private List<BannerListBean> bannerListBeans;
    /**
     * Uids of hosts added since the last refresh; fetchFollowList skips any room whose uid is
     * already here, so a host listed on page 0 is dropped from later pages.
     */
    private Set<Long> mUserSet;
    /**
     * Index into the adapter list of the last tapped room, handed to the player as its starting
     * position.
     */
    private int mListPosition = 0;
    /**
     * Number of rooms the server returned for the latest page, before the uid filter.
     */
    private int mLastPageSize = 0;

    public FragmentHomeNova() {
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_home_hot;
    }

    /**
     * Looks up the views and attaches the delegate adapter, which getJcDelegateAdapter creates
     * together with the room adapter. Load-more asks for the next page; a pull shows the spinner
     * and restarts from page 0 until the response stops it.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        csrlRefreshLayout = findView(R.id.csrl_hot_refresh);
        rvHotList = findView(R.id.rv_hotlist);
        ivNull = findView(R.id.iv_not_play_empty);
        tvNull = findView(R.id.tv_not_play_empty);
        mUserSet = new HashSet<>();
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        rvHotList.setLayoutManager(virtualLayoutManager);
        rvHotList.setAdapter(getJcDelegateAdapter());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        rvHotList.setLayoutManager(layoutManager);
        rvHotList.setOnLoadMoreListener(() -> {
            fetchFollowList(false);
        });
        csrlRefreshLayout.setOnRefreshListener(() -> {
            csrlRefreshLayout.setRefreshing(true);
            fetchFollowList(true);
        });
    }

    @Override
    public void bindData() {
        fetchFollowList(true);
    }

    /**
     * Room clicks go to onItemClickRvent with the adapter position; getChatPostAdapter creates the
     * adapter if it does not exist yet.
     */
    @Override
    public void initListener() {
        getChatPostAdapter().setOnItemClickListener((view, position) -> {
            onItemClickRvent(view, position);
        });
    }

    /**
     * Only visible == 1 turns the room adapter's animation on; any other value turns it off. Every
     * row is redrawn either way, and nothing happens while the fragment has no activity.
     */
    public void shouldPlayAnim(int visible) {
        if (getActivity() == null) {
            return;
        }
        if (visible == 1) {
            getChatPostAdapter().setIsPlayAnim(true);
            getChatPostAdapter().notifyDataSetChanged();
        } else {
            getChatPostAdapter().setIsPlayAnim(false);
            getChatPostAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        lifeCircleLog("onStop");

    }

    @Override
    public void onResume() {
        super.onResume();
        lifeCircleLog("onResume");

    }

    @Override
    public void onStart() {
        super.onStart();
        lifeCircleLog("onStart");

    }

    /**
     * Same as a pull: page 0 again with the seen uids cleared.
     */
    @Override
    public void refreshData() {
        fetchFollowList(true);
    }

    /**
     * 测试生命周期绑定
     */
    private void lifeCircleLog(String s) {
        LogUtils.logd("fragmentlifeCirchot-------" + s);
    }

    /**
     * 获取点击的item
     */
    private int getPostDetail(int position) {
        // Turns an adapter position into a room list index by subtracting the adapter's offset. An
        // empty list, or an index not below the list size, falls back to 0. With offset 1 and 5
        // rooms, position 3 gives index 2 and position 7 gives 0.
        if (ToolList.isNotEmpty(getChatPostAdapter().getList())
                && ToolList.getSize(getChatPostAdapter().getList())
                > position - getChatPostAdapter().getOffset()) {
            return position - getChatPostAdapter().getOffset();
        } else {
            return 0;
        }
    }

    /**
     * adapter中的点击事件
     */
    private void onItemClickRvent(View v, int position) {
        // The clicked child view's id picks the action; the avatar opens the host's user center
        // with the room's uid.
        switch (v.getId()) {
            case R.id.iv_avatar:
                Intent uc = new Intent(getActivity(), UserCenterActivity.class);
                uc.putExtra("userId", mChatAdapter.getList().get(getPostDetail(position)).getUid());
                navigateToActivity(getActivity(), uc);
                break;
            case R.id.iv_bg_main:
                //点击跳转到直播间 观众
                mListPosition = getPostDetail(position);
                // The index is stored before the checks so that toWatchActivityZego can pass it to
                // the player.
                long roomId = mChatAdapter.getList().get(getPostDetail(position)).getRoomid();
                if (roomId == 0) {
                    ToastUtils.getshortToast(getActivity(), getString(R.string.room_id_error));
                } else if (ApplicationBase.getCollapesRoomid() > 0 && ApplicationBase.getCollapesRoomid() != roomId) {
                    // Another room is held minimised (its id is above 0 and differs from the
                    // tapped one), so a dialog asks first. Left exits the held IM room and closes
                    // the dialog without opening the tapped room; right only closes it.
                    final CustomDialog customDialog = new CustomDialog();
                    customDialog.setDialogMsg(getString(R.string.tip), getString(R.string.inroom_collapse_exit_msg));
                    customDialog.setClickListener(new CustomDialog.ClickListener() {
                        @Override
                        public void clickLeft() {
                            // The exit runs on a new thread, and the dialog is dismissed without
                            // waiting for it to finish.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ImManager.getInstance().exitRoom();
                                }
                            }).start();
                            customDialog.dismiss();
                        }

                        @Override
                        public void clickRight() {
                            customDialog.dismiss();
                        }
                    });
                    customDialog.show(getActivity().getSupportFragmentManager(),
                            "CustomDialog");
                } else {
                    // No room held, or the held room is the tapped one: go straight to the player.
                    toWatchActivityZego();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Created once; the room adapter sits at index 0 of the delegate adapter, which uses the
     * shared VirtualLayoutManager.
     */
    public JCDelegateAdapter getJcDelegateAdapter() {
        if (mJCDelegateAdapter == null) {
            mJCDelegateAdapter = new JCDelegateAdapter(getVirtualLayoutManager());
            mJCDelegateAdapter.addAdapter(0, getChatPostAdapter());
        }
        return mJCDelegateAdapter;
    }

    public VirtualLayoutManager getVirtualLayoutManager() {
        if (mVirtualLayoutManager == null) {
            mVirtualLayoutManager = new VirtualLayoutManager(getActivity());
        }
        return mVirtualLayoutManager;
    }

    //获得列表数据布局
    public ChatRoomListAdapter getChatPostAdapter() {
        // Created on first use with an empty list, so getList() has something to read before the
        // first response arrives; its LinearLayoutHelper sets its layout inside the delegate
        // adapter.
        final FragmentActivity ctx = getActivity();
        if (mChatAdapter == null) {
            mChatAdapter = new ChatRoomListAdapter(ctx, true);
            mChatAdapter.setList(new ArrayList<>());
            mChatAdapter.setLayoutHelper(new LinearLayoutHelper());
        }
        return mChatAdapter;
    }


    /**
     * 新的获取聊天房间的方式
     */
    private void fetchFollowList(boolean refresh) {
        // A refresh restarts at page 0 and forgets the uids seen so far; load-more moves to the
        // next page. The page counter is increased before the request and stepped back if a
        // load-more fails.
        if (refresh) {
            mPage = 0;
            if (mUserSet != null) {
                mUserSet.clear();
            }
        } else {
            ++mPage;
        }

        // The page size of 30 is the same figure showChatDataResult uses to decide whether more
        // pages exist; the country, tag and method values go to the server as given.
        GetChatListRequestParams params = new GetChatListRequestParams();
        params.setCountry(-1);
        params.setPageindex(mPage);
        params.setPagesize(30);
        params.setTag("");
        params.setMethod("get_newbie_room_list");

        // getActivityCtx() is cast to ActivityRx, so the host activity must be one.
        RetrofitServiceManager.getInstance().getHomeService()
                .getChatListDetail(CustomRequestBody.create(params))
                .compose(ToolRx.<NetResponseWithData<List<ChatListBean>>>processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BaseObserver<NetResponseWithData<List<ChatListBean>>>() {
                    @Override
                    protected void onResponse(boolean success, NetResponseWithData<List<ChatListBean>> response) {
                        // The spinner is stopped on every response, success or not.
                        if (csrlRefreshLayout != null) {
                            csrlRefreshLayout.setRefreshing(false);
                        }
                        if (!success) {
                            // A failed load-more steps mPage back so that the next load-more asks
                            // for the same page, and it leaves load-more enabled. A failed refresh
                            // leaves the screen unchanged.
                            if (!refresh) {
                                --mPage;
                                rvHotList.loadMoreFinish(true);
                            }
                            return;
                        }
                        // Null data counts as an empty page: a size of 0 ends load-more, and on
                        // page 0 it shows the empty view.
                        if (response.getData() == null) {
                            mLastPageSize = 0;
                            List<ChatListBean> removeObjsList = new ArrayList<>();
                            showChatDataResult(success, removeObjsList);
                            return;
                        }
                        if (response.getData() != null) {
                            mLastPageSize = response.getData().size();
                            List<ChatListBean> removeObjsList = new ArrayList<>();
                            // Keeps the first room per uid in server order. Uids 5, 7, 5 on page 0
                            // show 5 and 7 with mLastPageSize 3; a uid 7 on page 1 is then
                            // dropped.
                            for (ChatListBean mChatObj : response.getData()) {
                                long currentUid = mChatObj.getUid();
                                if (mUserSet.contains(currentUid)) {
                                    continue;
                                }
                                mUserSet.add(currentUid);
                                removeObjsList.add(mChatObj);
                            }
                            showChatDataResult(success, removeObjsList);
                        }
                    }
                });
    }

    /**
     * 获取权限后进入直播间
     */
    private void toWatchActivityZego() {
        // Both audio recording and storage reading are required. Without them EasyPermissions asks
        // with request code 1, and nothing is opened from here.
        if (EasyPermissions.hasPermissions(getActivity()
                , Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ZegoPlayActivity.actionStart(getActivity(), mChatAdapter.getList(), mListPosition);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this,
                    getString(R.string.permissions_required),
                    R.string.ok, R.string.cancel, 1, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * The empty view is shown only when the first page has nothing to show; a load-more that
     * returns nothing new keeps the earlier pages visible.
     */
    private void showChatDataResult(boolean success, List<ChatListBean> removeObjsList) {
        if (success == false) {
            rvHotList.setVisibility(View.GONE);
            tvNull.setVisibility(View.VISIBLE);
            ivNull.setVisibility(View.VISIBLE);
            return;
        }
        // For example, a page 1 made up only of already-seen hosts arrives here with an empty
        // list, yet the earlier rows stay visible.
        if (mPage == 0 && ToolList.isNullOrEmpty(removeObjsList)) {
            rvHotList.setVisibility(View.GONE);
            tvNull.setVisibility(View.VISIBLE);
            ivNull.setVisibility(View.VISIBLE);
        } else {
            rvHotList.setVisibility(View.VISIBLE);
            tvNull.setVisibility(View.GONE);
            ivNull.setVisibility(View.GONE);
        }
        // Page 0 replaces the whole list, so a refresh drops the old rows; later pages are
        // appended.
        if (mPage == 0) {
            getChatPostAdapter().setList(removeObjsList);
        } else {
            getChatPostAdapter().addAll(removeObjsList);
        }
        // More pages are offered only when the server returned a full page of 30, counted before
        // the uid filter.
        rvHotList.loadMoreFinish(mLastPageSize >= 30);
        getChatPostAdapter().notifyDataSetChanged();
    }

}
