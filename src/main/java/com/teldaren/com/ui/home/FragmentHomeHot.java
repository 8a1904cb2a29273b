/*
 * Shows a banner section above a paged list of popular chat rooms, with pull-to-refresh and
 * load-more. The recycler's delegate adapter stacks the banner adapter at index 0 and the room
 * adapter at index 1; bindData and pull-to-refresh load banners and page 0, and load-more requests
 * the next page. Room requests share mPage, the seen-uid set mUserSet and mLastPageSize, which
 * together drive paging, de-duplication and whether loading continues. Clicks from both adapters
 * go to one handler that opens a user page, runs a banner action, or enters a room (asking first
 * if another room is minimized). The invite share path asks for storage permissions, then fetches
 * invite data over protobuf and shows a share dialog.
 */
package com.teldaren.com.ui.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.home.params.GetBannerReqParams;
import com.teldaren.com.base.api.home.params.GetChatListRequestParams;
import com.teldaren.com.base.api.home.params.GetRoomInfoParams;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.FragmentBaseBusiness;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.BasePbObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.chat.bean.BannerListBean;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.home.adapter.AdapterChatFortune;
import com.teldaren.com.ui.home.adapter.ChatRoomListAdapter;
import com.teldaren.com.ui.invite.dialog.InviteShareDialog;
import com.teldaren.com.ui.invite.invitenew.ActivityInviteForDriver;
import com.teldaren.com.ui.livingroom.activity.ZegoPlayActivity;
import com.teldaren.com.ui.mine.activity.UserCenterActivity;
import com.teldaren.com.ui.mine.activity.WebBrowserActivity;
import com.teldaren.com.ui.mine.dialog.CustomDialog;
import com.teldaren.com.widget.recyclerview.RecyclerViewLoadMore;
import com.teldaren.com.widget.refresh.CustomSwipeRefreshLayout;
import com.teldaren.com.widget.vlayout.JCDelegateAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.ResponseBody;

import pbnua.Http;

import pub.devrel.easypermissions.EasyPermissions;

public class FragmentHomeHot extends FragmentBaseBusiness {
    /**
     * PermissionGen sends the permission result to whichever annotated method carries this request
     * code, so readyToScreenShot, permissionSuccess and permissionFail must all use it.
     */
    public static final int REQUEST_WRITE_EXTERNAL_STORAGE = 888;

    private CustomSwipeRefreshLayout csrlRefreshLayout;
    private RecyclerViewLoadMore rvHotList;
    private ImageView ivNull;
    private TextView tvNull;

    public boolean shouldPlayAnim = false;

    private JCDelegateAdapter mJCDelegateAdapter;
    private VirtualLayoutManager mVirtualLayoutManager;
    private ChatRoomListAdapter mChatAdapter;
    private AdapterChatFortune mChatFortuneAdapter;
    /**
     * Zero-based page index: a refresh sets it to 0, load-more increments it, and a failed
     * load-more rolls it back; showChatDataResult replaces the list on 0 and appends otherwise.
     */
    private int mPage;
    /**
     * Uids already shown since the last refresh; a room whose uid is already here is dropped, so
     * each owner appears only once across pages.
     */
    private Set<Long> mUserSet;
    /**
     * Wraps the parsed banner response as a one-item list for the banner adapter; while it is null
     * or empty, banner clicks are ignored.
     */
    private List<BannerListBean> bannerListBeans;
    /**
     * Index in the room list of the last tapped room cover, passed to ZegoPlayActivity as the
     * starting room.
     */
    private int mListPosition = 0;
    /**
     * Size of the last server page before de-duplication, or 0 when the server returned no data;
     * it decides whether load-more stays enabled.
     */
    private int mLastPageSize;

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_home_hot;
    }

    @Override
    public void initView(Bundle bundle) {
        csrlRefreshLayout = findView(R.id.csrl_hot_refresh);
        rvHotList = findView(R.id.rv_hotlist);
        ivNull = findView(R.id.iv_not_play_empty);
        tvNull = findView(R.id.tv_not_play_empty);

        // Created before any fetch because the de-duplication loop in fetchFollowList calls
        // contains and add on it without a null check.
        mUserSet = new HashSet<>();

        // setGridManager(0) below replaces this layout manager, so the list ends up on a
        // two-column grid.
        rvHotList.setLayoutManager(new VirtualLayoutManager(getActivity()));
        rvHotList.setAdapter(getJcDelegateAdapter());
        ivNull.setVisibility(View.GONE);
        tvNull.setVisibility(View.GONE);

        // Load-more passes false, which advances mPage and appends the next page.
        rvHotList.setOnLoadMoreListener(() -> fetchFollowList(false));
        setGridManager(0);

        csrlRefreshLayout.setOnRefreshListener(() -> {
            // Refresh reloads the banners and also restarts the room list from page 0.
            csrlRefreshLayout.setRefreshing(true);
            //banner
            fetchBannerList();
            fetchFollowList(true);
        });
    }

    @Override
    public void bindData() {
        // Initial load: the same two requests as pull-to-refresh, without showing the spinner.
        fetchBannerList();
        fetchFollowList(true);
    }

    private void setGridManager(int bannerNum) {
        // With bannerNum 0, position 0 spans both columns and the rest fill one column each, so
        // positions 1 and 2 share a row.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        // the item at bannerNum spans the full width, all others take one column
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == bannerNum)
                    return 2;
                else
                    return 1;
            }
        });
        rvHotList.setLayoutManager(manager);
    }

    private void fetchBannerList() {
        GetBannerReqParams bannerReqParams = new GetBannerReqParams();
        bannerReqParams.setArea("0");
        bannerReqParams.setBanner_type(1);
        bannerReqParams.setMethod("get_banner_list");
        RetrofitServiceManager.getInstance().getHomeService().getBannerList(CustomRequestBody.create(bannerReqParams)).compose(ToolRx.processDefault((ActivityRx) getActivity())).safeSubscribe(new BaseObserver<String>() {
            @Override
            protected void onResponse(boolean success, String response) {
                // On failure the banners already shown are kept.
                if (!success) {
                    return;
                }
                // The whole response is parsed into one BannerListBean; single banner entries
                // reach the click handler through view tags set by the adapter.
                BannerListBean bannerListBean = new Gson().fromJson(response, BannerListBean.class);
                // A new list each time, so repeated refreshes replace the banner rather than
                // stacking copies.
                bannerListBeans = new ArrayList<>(1);
                bannerListBeans.add(bannerListBean);
                getChatFortuneAdapter().setList(bannerListBeans);
                getChatFortuneAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initListener() {
        // Both adapters report to one handler, which dispatches on the id of the clicked view
        // rather than on the adapter.
        getChatPostAdapter().setOnItemClickListener((view, position) -> onItemClickRvent(view, position));
        getChatFortuneAdapter().setOnItemClickListener((view, position) -> onItemClickRvent(view, position));
    }

    /**
     * A flag of 1 turns the room-list animation on and any other value turns it off; nothing
     * happens while the fragment has no activity.
     */
    public void shouldPlayAnim(int flag) {
        if (getActivity() == null)
            return;
        if (flag == 1) {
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

    @Override
    public void refreshData() {
        LogUtils.logd("refreshData调用了-----");
        // Reloads only the room list; the banners are left as they are.
        fetchFollowList(true);
    }

    private void lifeCircleLog(String whichCircle) {
        LogUtils.logd("fragmentlifeCirchot-------" + whichCircle);
    }

    private int getPostDetail(int position) {
        // Turns a delegate-adapter position into a room-list index by subtracting the room
        // adapter's offset (the rows in front of it). With offset 1 and position 5 the index is 4
        // if the list has more than 4 rooms; otherwise it falls back to 0, the first room.
        if (ToolList.isNotEmpty(getChatPostAdapter().getList()) && ToolList.getSize(getChatPostAdapter().getList()) > position - getChatPostAdapter().getOffset())
            return position - getChatPostAdapter().getOffset();
        else
            return 0;
    }

    private void onItemClickRvent(View view, int position) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                Intent userCenter = new Intent(getActivity(), UserCenterActivity.class);
                // Opens the user center for the uid of the tapped room.
                userCenter.putExtra("userId", mChatAdapter.getList().get(getPostDetail(position)).getUid());
                navigateToActivity(getActivity(), userCenter);
                break;
            case R.id.item_banner:
                if (bannerListBeans!=null&&bannerListBeans.size()>0) {
                    // The banner entry is read from the view tag, not from the position, since the
                    // banner adapter holds one combined response.
                    clickBannerAction((BannerListBean.DataBean) view.getTag(R.id.item_banner));
                }
                break;
            case R.id.iv_bg_main:
                // Stored before toWatchActivityZego, which reads it as the starting index.
                mListPosition = getPostDetail(position);
                long roomID = mChatAdapter.getList().get(getPostDetail(position)).getRoomid();
                // A room id of 0 is rejected with a toast and nothing opens.
                if (roomID == 0) {
                    ToastUtils.getshortToast(getActivity(), getString(R.string.room_id_error));
                } else if (ApplicationBase.getCollapesRoomid() > 0 && ApplicationBase.getCollapesRoomid() != roomID) {
                    final CustomDialog customDialog = new CustomDialog();
                    customDialog.setDialogMsg(getString(R.string.tip), getString(R.string.inroom_collapse_exit_msg));
                    customDialog.setClickListener(new CustomDialog.ClickListener() {
                        @Override
                        public void clickLeft() {
                            // exitRoom runs on a new background thread, off the main thread that
                            // handles the click.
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
                    customDialog.show(getActivity().getSupportFragmentManager(), "CustomDialog");
                } else {
                    toWatchActivityZego();
                }
                break;
        }
    }


    private void clickBannerAction(BannerListBean.DataBean object) {
        // Category 0 opens a web page with URL, title and share URL; 1 loads a live room by id,
        // but only for a positive id; 3 opens the invite page; any other category does nothing.
        if (object.getCategory() == 0) {
            Intent intent1 = new Intent(getContext(), WebBrowserActivity.class);
            intent1.putExtra("key_browser_url", object.getUrl());
            intent1.putExtra("key_browser_title", object.getTitle());
            intent1.putExtra("key_browser_share_url", object.getShare_url());
            startActivity(intent1);
        }else if (object.getCategory() == 1){
            if (object.getRoomid() > 0) {
                getRoomInfo(object.getRoomid());
            }
        }else if (object.getCategory() == 3){
            startActivity(new Intent(getContext(), ActivityInviteForDriver.class));
        }
    }

    /**
     * Fetches a single room by id and opens the player with it alone; on failure nothing opens,
     * and exceptions thrown while starting the activity are caught and printed.
     */
    private void getRoomInfo(int rId) {
        GetRoomInfoParams reqParams = new GetRoomInfoParams();
        reqParams.setRid(rId);
        reqParams.setMethod("get_room_info");
        RetrofitServiceManager.getInstance().getHomeService().getRoomInfo(CustomRequestBody.create(reqParams)).compose(ToolRx.processDefault((ActivityRx) getActivity())).safeSubscribe(new BaseObserver<NetResponseWithData<ChatListBean>>() {
            @Override
            protected void onResponse(boolean success, NetResponseWithData<ChatListBean> response) {

                if (!success) {
                    return;
                }
                try {
                    toWatchActivity(response.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public JCDelegateAdapter getJcDelegateAdapter() {
        // Built once. Banner adapter first and room adapter second: this order sets the room
        // adapter offset used by getPostDetail.
        if (mJCDelegateAdapter == null) {
            mJCDelegateAdapter = new JCDelegateAdapter(getVirtualLayoutManager());
            mJCDelegateAdapter.addAdapter(0, getChatFortuneAdapter());
            mJCDelegateAdapter.addAdapter(1, getChatPostAdapter());
        }
        return mJCDelegateAdapter;
    }

    public VirtualLayoutManager getVirtualLayoutManager() {
        if (mVirtualLayoutManager == null)
            mVirtualLayoutManager = new VirtualLayoutManager(getActivity());
        return mVirtualLayoutManager;
    }

    public AdapterChatFortune getChatFortuneAdapter() {
        if (mChatFortuneAdapter == null) {
            mChatFortuneAdapter = new AdapterChatFortune(getActivity());
            // Starts with an empty list so the adapter has a list before the banner response
            // arrives.
            mChatFortuneAdapter.setList(new ArrayList<BannerListBean>());
            mChatFortuneAdapter.setLayoutHelper(new LinearLayoutHelper());
        }
        return mChatFortuneAdapter;
    }

    public ChatRoomListAdapter getChatPostAdapter() {
        FragmentActivity acitivity = getActivity();
        if (mChatAdapter == null) {
            mChatAdapter = new ChatRoomListAdapter(acitivity, true);
            // Starts with an empty list; later pages are set or appended by showChatDataResult.
            mChatAdapter.setList(new ArrayList<ChatListBean>());
            mChatAdapter.setLayoutHelper(new LinearLayoutHelper());
        }
        return mChatAdapter;
    }

    private void fetchFollowList(final boolean isRefresh) {
        // A refresh restarts at page 0 and forgets the seen uids; load-more moves on to the next
        // page index.
        if (isRefresh) {
            mPage = 0;
            if (mUserSet != null)
                mUserSet.clear();
        } else {
            mPage++;
        }
        GetChatListRequestParams chatListRequestParams = new GetChatListRequestParams();
        chatListRequestParams.setCountry(-1);
        chatListRequestParams.setPageindex(mPage);
        // The page size of 30 must match the threshold used in showChatDataResult to decide
        // whether more pages exist.
        chatListRequestParams.setPagesize(30);
        chatListRequestParams.setTag("");
        chatListRequestParams.setMethod("get_popular_room_list_mix");
        RetrofitServiceManager.getInstance().getHomeService().getChatListDetail(CustomRequestBody.create(chatListRequestParams)).compose(ToolRx.processDefault((ActivityRx) getActivityCtx())).safeSubscribe(new BaseObserver<NetResponseWithData<List<ChatListBean>>>() {
            @Override
            protected void onResponse(boolean success, NetResponseWithData<List<ChatListBean>> response) {
                // The refresh spinner stops on every response, successful or not.
                if (null != csrlRefreshLayout) {
                    csrlRefreshLayout.setRefreshing(false);
                }

                if (!success) {
                    // A failed load-more rolls mPage back so the next attempt asks for the same
                    // page, and loadMoreFinish(true) keeps load-more available. A failed refresh
                    // leaves the current list untouched.
                    if (!isRefresh) {
                        mPage--;
                        rvHotList.loadMoreFinish(true);
                    }
                    return;
                }
                // Missing data counts as an empty page: mLastPageSize becomes 0, which ends
                // paging, and on page 0 the list is replaced by an empty one.
                if (response.getData() == null) {
                    List<ChatListBean> bannerListBeans = new ArrayList<>();
                    mLastPageSize = 0;
                    showChatDataResult(success, bannerListBeans);
                } else if (response.getData() != null) {

                    if (isRefresh && mUserSet != null)
                        mUserSet.clear();
                    //去重操作
                    List<ChatListBean> mList = new ArrayList<>();
                    // Example: a page with uids 7, 8, 7 keeps two rooms (7 and 8) and sets
                    // mLastPageSize to 3. A uid seen on an earlier page since the last refresh is
                    // skipped as well.
                    for (ChatListBean mChatListBean : response.getData()) {
                        if (mUserSet.contains(mChatListBean.getUid())) {
                            continue;
                        }
                        mUserSet.add(mChatListBean.getUid());
                        mList.add(mChatListBean);
                    }
                    mLastPageSize = response.getData().size();
                    showChatDataResult(success, mList);
                }

            }
        });
    }

    private void toWatchActivity(ChatListBean chatListBean) {
        if (chatListBean == null)
            return;
        // The player gets a one-room list at position 0, opened in audience mode.
        List<ChatListBean> chatList = new ArrayList<>();
        chatList.add(chatListBean);
        Intent intent = new Intent(getActivity(), ZegoPlayActivity.class);
        intent.putExtra("livetype", "auidence");
        intent.putParcelableArrayListExtra("key_room_viewer_model_list", (ArrayList<? extends Parcelable>) chatList);
        intent.putExtra("key_room_viewer_model_position", 0);
        startActivity(intent);
    }

    private void toWatchActivityZego() {
        // Both record-audio and read-storage permissions are required. If either is missing, it
        // requests them with request code 1 and does not open the room, so the user taps again
        // after granting.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ZegoPlayActivity.actionStart(getActivity(), mChatAdapter.getList(), mListPosition);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permissions_required), R.string.ok, R.string.cancel, 1, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    private void showChatDataResult(boolean success, List<ChatListBean> chatDetailResponse) {
        LogUtils.logw("热门刷新消息-->" + success + "--列表数量-" + chatDetailResponse.size());
        // It returns early only when the list is empty and the request also failed; an empty
        // successful page still runs the rest, clearing the list on page 0.
        if (ToolList.isNullOrEmpty(chatDetailResponse) && !success) {
            return;
        }
        // Page 0 replaces the room list; later pages are appended after what is already shown.
        if (mPage == 0) {
            getChatPostAdapter().setList(chatDetailResponse);
        } else {
            getChatPostAdapter().addAll(chatDetailResponse);
        }
        // A page with fewer than 30 items ends paging; the count is taken before de-duplication, so
        // a full page of 30 that lost 2 duplicates (28 left) keeps paging.
        rvHotList.loadMoreFinish(mLastPageSize >= 30);
        getChatPostAdapter().notifyDataSetChanged();
    }

    public void readyToScreenShot() {
        // Starts the storage permission request; PermissionGen then calls permissionSuccess or
        // permissionFail for this request code.
        PermissionGen.with(this)
                .addRequestCode(REQUEST_WRITE_EXTERNAL_STORAGE)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
    }

    @PermissionSuccess(requestCode = REQUEST_WRITE_EXTERNAL_STORAGE)
    private void permissionSuccess() {
        // The protobuf request carries only the common base header, and its serialized bytes form
        // the request body.
        final Http.InviteInfoReq inviteReq = Http.InviteInfoReq.newBuilder().setBase(ProtoBuffUtil.createBaseReq()).build();
        // BasePbObserver is given the response class name so it can parse the body into
        // InviteInfoRsp.
        RetrofitServiceManager.getInstance().getInviteService().getInviteData(ProtoBuffUtil.createRequestBody(inviteReq.toByteArray())).compose(ToolRx.processDefault((ActivityRx) getActivityCtx())).safeSubscribe(new BasePbObserver<ResponseBody, Http.InviteInfoRsp>(Http.InviteInfoRsp.class.getName()) {
            @Override
            protected void onResponse(boolean success, Http.InviteInfoRsp response) {
                if (!success || response == null)
                    return;
                // An error code of 0 means success and opens the share dialog with the invite
                // data; any other code shows the server's error message as a toast.
                if (response.getBase().getErrCode() == 0) {
                    InviteShareDialog inviteShareDialog = new InviteShareDialog();
                    inviteShareDialog.setShareData(response.getData());
                    inviteShareDialog.show(getFragmentManager(), "share_code");
                } else {
                    ToastUtils.getshortToast(getActivity(), response.getBase().getErrMsg());
                }
            }
        });
    }

    @PermissionFail(requestCode = REQUEST_WRITE_EXTERNAL_STORAGE)
    private void permissionFail() {
        // When the permissions are denied, a toast explains why they are needed, and no invite
        // request is made.
        ToolToast.showToast(getString(R.string.invite_share_permission_text));
    }
}
