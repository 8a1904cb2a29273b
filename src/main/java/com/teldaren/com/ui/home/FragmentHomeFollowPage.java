/*
 * Shows a home tab with a strip of followed live rooms above a list of rooms, and opens the player
 * screen when one is tapped. A refresh loads page 0 of the followed-room feed. desResList drops
 * repeated uids and fills the strip, and when fewer than maxFollowSize rooms come back it also
 * loads the recommendation feed into the list below. showChatDataResult puts either feed into the
 * list adapter, replacing its data on page 0, appending on later pages, and setting the load-more
 * flag. The page counters, the uid set and mFollowList are shared across these calls, and the
 * load-more listener uses mFollowList's size to pick the feed to page.
 */
package com.teldaren.com.ui.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.home.params.GetChatListRequestParams;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.FragmentBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.home.adapter.AdapterFollowDev;
import com.teldaren.com.ui.home.adapter.ChatRoomListAdapter;
import com.teldaren.com.ui.home.adapter.DevBean;
import com.teldaren.com.ui.livingroom.activity.ZegoPlayActivity;
import com.teldaren.com.ui.mine.bean.UserInfoBean;
import com.teldaren.com.ui.mine.dialog.CustomDialog;
import com.teldaren.com.ui.mine.helper.GetUserInfoHelper;
import com.teldaren.com.widget.recyclerview.RecyclerViewLoadMore;
import com.teldaren.com.widget.refresh.CustomSwipeRefreshLayout;
import com.teldaren.com.widget.vlayout.JCDelegateAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pub.devrel.easypermissions.EasyPermissions;

public class FragmentHomeFollowPage extends FragmentBaseBusiness
{
    /**
     * True when the argument "fragmentsaction" equals 3; it is passed to both adapters when they
     * are created and picks the log tag in lifeCircleLog.
     */
    private boolean mIsRoom;
    private JCDelegateAdapter mJCDelegateAdapter;
    private VirtualLayoutManager mVirtualLayoutManager;
    private RecyclerViewLoadMore recycleView;
    private CustomSwipeRefreshLayout csrlRefreshLayout;

    /**
     * Zero-based page index of the recommendation feed; reset to 0 on refresh and advanced by
     * load-more while the follow list is short.
     */
    private int mRecommendPage;
    /**
     * Zero-based page index of the followed-room feed; at 0 the next follow response replaces the
     * strip and list, above 0 it is appended.
     */
    private int mFollowPage;
    /**
     * Holds at most one DevBean, which wraps mFollowList and backs the strip adapter.
     */
    private List<DevBean> mDevList = new ArrayList<>();

    public static final int maxFollowSize = 10;//关注数达到此值时按关注列表分页加载，否则加载推荐列表
    /**
     * Uids already shown since the last refresh; both follow branches of desResList consult it to
     * drop repeated rooms. It is created in onCreateView, so fetchFollowList must not run before
     * then.
     */
    private Set<Long> mUserSet;

    /**
     * First follow page after duplicate removal. With a page size of 10 it reaches maxFollowSize
     * only when page 0 comes back full with no repeated uid, e.g. 10 distinct rooms; then
     * load-more pages the follow feed, while with 7 rooms it pages recommendations.
     */
    private List<ChatListBean> mFollowList = new ArrayList<>();

    private ChatRoomListAdapter mChatAdapter;
    private AdapterFollowDev mChatDevAdapter;
    /**
     * Index into the list adapter's data computed by getPostDetail on each tap; toWatchActivity
     * uses it instead of the raw position for taps outside the strip.
     */
    private int mListPosition = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            // A missing key gives 0, and missing arguments leave the field at its default, so both
            // cases mean false.
            mIsRoom = bundle.getInt("fragmentsaction") == 3;
        }
        // Created before the first fetch at the end of this method, which clears and fills it.
        mUserSet = new HashSet<>();
        View view = super.onCreateView(inflater, container, savedInstanceState);

        csrlRefreshLayout = findView(R.id.csrl_follow_refresh);

        recycleView = findView(R.id.rv_followlist);
        // This manager is replaced by the GridLayoutManager set a few lines below, so a two-column
        // grid lays out the items.
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        recycleView.setLayoutManager(virtualLayoutManager);
        GridLayoutManager manager = new GridLayoutManager(getActivity(),2);
        // Position 0, the first item of the strip adapter that getJcDelegateAdapter adds first,
        // spans both columns; every later position fills one of the two columns.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position)
            {
                if (position == 0)
                {
                    return 2;
                }
                return 1;
            }
        });
        recycleView.setLayoutManager(manager);
        recycleView.setAdapter(getJcDelegateAdapter());
        // With 10 or more rooms in mFollowList the next follow page is requested, otherwise the
        // next recommendation page; fetchFollowList advances that feed's counter before sending.
        recycleView.setOnLoadMoreListener(() ->
        {
            if (mFollowList.size() >= maxFollowSize)
            {
                fetchFollowList(false, true);//加载关注列表数据
            }else
            {
                fetchFollowList(false, false);//加载推荐列表数据
            }
        });
        // Initial load: resets both page counters and the uid set, then requests follow page 0.
        fetchFollowList(true, true);//首次拉取关注列表数据
        // Pull-to-refresh reloads from page 0; desResList turns the spinner off when the follow
        // response arrives.
        csrlRefreshLayout.setOnRefreshListener(()->
        {
            csrlRefreshLayout.setRefreshing(true);
            fetchFollowList(true, true);
        });

        return view;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        lifeCircleLog("onPause");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        lifeCircleLog("onStop");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        lifeCircleLog("onResume");
    }

    @Override
    public void onStart()
    {
        super.onStart();
        lifeCircleLog("onStart");
    }

    /**
     * The first call requests recommendations at the current mRecommendPage before the second
     * resets both counters and requests follow page 0. Both responses arrive asynchronously, and
     * each picks setList or addAll from the counters at that moment.
     */
    @Override
    public void refreshData()
    {
        fetchFollowList(true);//刷新推荐列表
        fetchFollowList(true, true);//刷新关注列表
    }

    /**
     * Logs a lifecycle event under one of two tags chosen by mIsRoom; the parameter carries the
     * event name whatever its name says.
     */
    private void lifeCircleLog(String onPause)
    {
        if (mIsRoom)
        {
            LogUtils.loge("fragmentlifeCircroom-------" + onPause);
        }else
        {
            LogUtils.loge("fragmentlifeCircliving-------" + onPause);
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_home_follow_page;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    /**
     * Both adapters send taps to the same handler, which tells them apart by view id, with -1
     * taken as a tap in the follow strip.
     */
    @Override
    public void initListener() {
        getChatPostAdapter().setOnItemClickListener((view, postion) ->
        {
            onItemClickRvent(view, postion);
        });
        getAdapterFollowDev().setOnItemClickListener((view, postion) ->
        {
            onItemClickRvent(view, postion);
        });
    }

    /**
     * Resolves the room id for a tapped item, then either opens the player or shows a dialog.
     * mListPosition is computed from the list adapter even for strip taps, where toWatchActivity
     * does not use it.
     */
    private void onItemClickRvent(View view, int position)
    {
        int viewId = view.getId();
        long post_id = 0;
        mListPosition = getPostDetail(position);
        if (viewId == -1)
        {//点击关注列表
            // The room id comes from the strip bean's follow list at the raw position; an
            // out-of-range position throws, is caught, and leaves post_id at 0 so the toast below
            // shows.
            try
            {
                if (mChatDevAdapter.getList() != null && mChatDevAdapter.getList().size() > 0 && mChatDevAdapter.getList().get(0).getFollowListSize() != null && mChatDevAdapter.getList().get(0).getFollowListSize().size() > 0)
                {
                    post_id = mChatDevAdapter.getList().get(0).getFollowListSize().get(position).getRoomid();
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }else if (viewId == R.id.iv_bg_main)
        {
            // For the cover view, getPostDetail maps the delegate position to an index in the list
            // adapter's data.
            post_id = mChatAdapter.getList().get(getPostDetail(position)).getRoomid();
        }
        // 0 stands for no room found: a tap on any other view id or a failed lookup ends here with
        // a toast.
        if (post_id == 0)
        {
            ToolToast.showToast(getString(R.string.room_id_error));
            return;
        }
        // When ApplicationBase.getCollapesRoomid() holds a different room, the dialog's left
        // button exits the IM room and the right one just closes it; only a tap with no recorded
        // room, or the same room, goes on to toWatchActivity.
        if (ApplicationBase.getCollapesRoomid() > 0 && ApplicationBase.getCollapesRoomid() != post_id)
        {
            CustomDialog customDialog = new CustomDialog();
            customDialog.setDialogMsg(getString(R.string.tip), getString(R.string.inroom_collapse_exit_msg));
            customDialog.setClickListener(new CustomDialog.ClickListener()
            {
                @Override
                public void clickLeft()
                {
                    ImManager.getInstance().exitRoom();
                    customDialog.dismiss();
                }

                @Override
                public void clickRight()
                {
                    customDialog.dismiss();
                }
            });
            customDialog.show(getActivity().getSupportFragmentManager(), "CustomDialog");
        }else
        {
            toWatchActivity(viewId, position);
        }
    }

    /**
     * Subtracts the list adapter's getOffset() from the delegate position to index its data,
     * falling back to 0 when the data is empty or the index is not below its size. For example,
     * offset 1 and position 4 give 3 if the list has at least 4 items.
     */
    private int getPostDetail(int postion)
    {
        if (ToolList.isNotEmpty(getChatPostAdapter().getList()) && ToolList.getSize(getChatPostAdapter().getList()) > (postion -getChatPostAdapter().getOffset()))
        {
            return postion -getChatPostAdapter().getOffset();
        }
        return 0;
    }

    /**
     * Needs both RECORD_AUDIO and READ_EXTERNAL_STORAGE; without them it requests them with
     * request code 1 and opens nothing.
     */
    private void toWatchActivity(int viewId, int position)
    {
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE))
        {//跳转到观看页面
            List<ChatListBean> chatInfo = null;
            // Strip taps index the strip's follow list with the raw position; list taps use
            // mListPosition into the list adapter's data.
            if (viewId == -1)
            {
                chatInfo = mChatDevAdapter.getList().get(0).getFollowListSize();
            }else
            {
                chatInfo = mChatAdapter.getList();
                position = mListPosition;
            }
            int size = ToolList.getSize(chatInfo);

            // A position at or beyond the list size opens nothing.
            if (size > position)
            {
                ChatListBean chatListBean = chatInfo.get(position);
                if (chatListBean == null)
                {
                    return;
                }

                Intent intent = new Intent(getActivity(), ZegoPlayActivity.class);
                // Room type 1 sends livetype "auidence"; type 4 and every other type send
                // "chatroom".
                if (chatListBean.getRoom_type() == 1)
                {
                    intent.putExtra("livetype","auidence");
                }else if (chatListBean.getRoom_type() == 4)
                {
                    intent.putExtra("livetype","chatroom");
                } else
                {
                    intent.putExtra("livetype","chatroom");
                }
                // The whole list is passed together with the tapped index rather than a single
                // room; the cast succeeds only when the list object is an ArrayList.
                intent.putParcelableArrayListExtra("key_room_viewer_model_list", (ArrayList<? extends Parcelable>) chatInfo);
                intent.putExtra("key_room_viewer_model_position", position);
                intent.putExtra("key_room_auto_show_family", true);
                startActivity(intent);
            }
        }else
        {
            EasyPermissions.requestPermissions(this, getString(R.string.permissions_required),
                    R.string.ok, R.string.cancel, 1,
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Requests the signed-in user's info with the stored id and token. In the callback it opens
     * the player as a chat room with "intentuserisself" set if the permissions are held, or asks
     * for the same permissions otherwise.
     */
    private void getRoomInfoForEnter()
    {
        GetUserInfoHelper helper = new GetUserInfoHelper(getActivity(), response->
        {
            UserInfoBean.DataBean dataBean = response.getData().get(0);
            if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE))
            {
                //跳转到观看页面
                Intent intent = new Intent(getActivity(), ZegoPlayActivity.class);
                intent.putExtra("livetype","chatroom");
                intent.putExtra("intentuserisself",true);
                startActivity(intent);
            }else
            {
                EasyPermissions.requestPermissions(this, getString(R.string.permissions_required),
                        R.string.ok, R.string.cancel, 1,
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });
        helper.reqUserInfo(ToolNumber.toLong(UserConfig.getInstance().getUserId()),UserConfig.getInstance().getUserToken());
    }

    /**
     * Built once, with the strip adapter at index 0 and the list adapter at index 1, so strip
     * items take the first adapter positions; the span rule in onCreateView relies on this for
     * position 0.
     */
    public JCDelegateAdapter getJcDelegateAdapter()
    {
        if(mJCDelegateAdapter == null)
        {
            mJCDelegateAdapter = new JCDelegateAdapter(getVirtualLayoutManager());
            mJCDelegateAdapter.addAdapter(0,getAdapterFollowDev());
            mJCDelegateAdapter.addAdapter(1,getChatPostAdapter());
        }
        return mJCDelegateAdapter;
    }

    /**
     * Lazily created; the delegate adapter is built with this instance, not with either manager
     * set on the RecyclerView.
     */
    public VirtualLayoutManager getVirtualLayoutManager()
    {
        if(mVirtualLayoutManager == null)
        {
            mVirtualLayoutManager = new VirtualLayoutManager(getActivity());
        }
        return mVirtualLayoutManager;
    }

    @Override
    public void initAdapter()
    {

    }

    @Override
    public void bindData()
    {

    }

    /**
     * Created once with the current mIsRoom and an empty list, so mIsRoom must be set before the
     * first call; desResList later swaps in mDevList.
     */
    public AdapterFollowDev getAdapterFollowDev()
    {
        if(mChatDevAdapter == null)
        {
            mChatDevAdapter = new AdapterFollowDev(getActivity(), mIsRoom);
            mChatDevAdapter.setList(new ArrayList<DevBean>());
            mChatDevAdapter.setLayoutHelper(new LinearLayoutHelper());
        }
        return mChatDevAdapter;
    }
    /**
     * Also created once with the current mIsRoom; showChatDataResult later replaces or appends its
     * data.
     */
    public ChatRoomListAdapter getChatPostAdapter()
    {
        if(mChatAdapter == null)
        {
            mChatAdapter = new ChatRoomListAdapter(getActivity(), mIsRoom);
            mChatAdapter.setList(new ArrayList<ChatListBean>());
            mChatAdapter.setLayoutHelper(new LinearLayoutHelper());
        }
        return mChatAdapter;
    }

    /**
     * Paging rule: a refresh resets both page counters to 0 and clears the uid set; a non-refresh
     * request advances the page counter of the feed it asks for.
     */
    private void fetchFollowList(boolean isRefresh, boolean isFollowList)
    {
        // Clearing mUserSet only on refresh means duplicate filtering by uid spans the pages
        // loaded since then.
        if (isRefresh)
        {
            mFollowPage = 0;
            mUserSet.clear();
        }else if (isFollowList)
        {
            mFollowPage++;
        }
        // Example: after a refresh both counters are 0; two load-mores while mFollowList has 7
        // rooms send recommendation pages 1 and 2 and leave mFollowPage at 0.
        if (isRefresh)
        {
            mRecommendPage = 0;
        }else if (!isFollowList)
        {
            mRecommendPage++;
        }

        // Both feeds send the same request shape (country -1, page size 10, empty tag) and differ
        // only in method name and page counter.
        GetChatListRequestParams params = new GetChatListRequestParams();
        params.setCountry(-1);
        if (isFollowList)
            params.setPageindex(mFollowPage);
        else
            params.setPageindex(mRecommendPage);
        params.setPagesize(10);
        if (isFollowList)
        {
            params.setTag("");
            params.setMethod("request_get_followliveroomlist");
            // Follow responses go through desResList, which also stops the refresh spinner;
            // recommendation responses below go straight to showChatDataResult and are dropped on
            // failure or null.
            RetrofitServiceManager.getInstance().getHomeService().getChatListDetail(CustomRequestBody.create(params))
                    .compose(ToolRx.processDefault((ActivityRx) getActivityCtx())).safeSubscribe(new BaseObserver<NetResponseWithData<List<ChatListBean>>>() {
                @Override
                protected void onResponse(boolean isSuccess, NetResponseWithData<List<ChatListBean>> netResponseWithData)
                {
                    desResList(isSuccess,netResponseWithData, isFollowList,isRefresh);
                }
            });
        }else
        {
            params.setMethod("follow_recommend");
            params.setTag("");
            RetrofitServiceManager.getInstance().getHomeService().getChatListDetail(CustomRequestBody.create(params))
                    .compose(ToolRx.processDefault((ActivityRx) getActivityCtx())).safeSubscribe(new BaseObserver<NetResponseWithData<List<ChatListBean>>>() {
                @Override
                protected void onResponse(boolean isSuccess, NetResponseWithData<List<ChatListBean>> netResponseWithData)
                {
                    LogUtils.loge(""+netResponseWithData);
                    if (isSuccess && netResponseWithData != null)
                    {
                        showChatDataResult(isRefresh,netResponseWithData.getData(),isFollowList);
                    }
                }
            });
        }
    }
    /**
     * Requests recommendations at the current mRecommendPage without changing any counter.
     * desResList calls it after a short first follow page, normally right after a refresh has
     * reset the counter to 0, so the list starts with the first recommendation page.
     */
    private void fetchFollowList(boolean isRefresh)
    {
        GetChatListRequestParams params = new GetChatListRequestParams();
        params.setCountry(-1);
        params.setPageindex(mRecommendPage);
        params.setPagesize(10);
        params.setMethod("follow_recommend");
        params.setTag("");
        RetrofitServiceManager.getInstance().getHomeService().getChatListDetail(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx())).safeSubscribe(new BaseObserver<NetResponseWithData<List<ChatListBean>>>() {
            @Override
            protected void onResponse(boolean isSuccess,NetResponseWithData<List<ChatListBean>> response)
            {
                if(!isSuccess || response == null)
                {
                    return;
                }
                LogUtils.loge(""+response);
                showChatDataResult(isRefresh,response.getData(),false);
            }

        });
    }
    /**
     * Turns off the refresh spinner on any response, then stops on failure, leaving the page
     * counter already advanced by fetchFollowList.
     */
    private void desResList(boolean isSuccess,NetResponseWithData<List<ChatListBean>> response,boolean isFollowList,boolean isRefresh)
    {
        csrlRefreshLayout.setRefreshing(false);
        if(!isSuccess)
        {
            return;
        }
        // A later follow page is appended as it comes, without the uids already shown; the strip
        // and mFollowList keep the first page.
        if (isFollowList && mFollowPage > 0)
        {
            List<ChatListBean> followPage = new ArrayList<>();
            if (response.getData() != null)
            {
                for (ChatListBean chatListBean : response.getData())
                {
                    // Set.add returns false for a uid already present, so one call both checks and
                    // records it.
                    if (mUserSet.add(chatListBean.getUid()))
                    {
                        followPage.add(chatListBean);
                    }
                }
            }
            showChatDataResult(isRefresh,followPage,isFollowList);
            return;
        }
        // Page 0 of the follow feed rebuilds mFollowList from scratch, keeping the first room for
        // each uid.
        if (response.getData() != null && isFollowList)
        {
            mFollowList.clear();
            for (ChatListBean chatListBean : response.getData())
            {
                if(mUserSet.contains(chatListBean.getUid()))
                {
                    continue;
                }
                mUserSet.add(chatListBean.getUid());
                mFollowList.add(chatListBean);
            }
            // Under 10 rooms the strip shows them and recommendations are requested to fill the
            // list; otherwise the same rooms also go into the list through showChatDataResult.
            if (mFollowList.size() < maxFollowSize)
            {
                DevBean bean = new DevBean();
                bean.setFollowListSize(mFollowList);
                mDevList.clear();
                mDevList.add(0, bean);
                getAdapterFollowDev().setList(mDevList);
                fetchFollowList(isRefresh);

            }else
            {
                DevBean bean = new DevBean();
                bean.setFollowListSize(mFollowList);
                mDevList.clear();
                mDevList.add(0, bean);
                getAdapterFollowDev().setList(mDevList);
                showChatDataResult(isRefresh,mFollowList,isFollowList);
            }
            // isFollowList is true on this path, so mFollowList is shown once more; with under 10
            // rooms this only resets the strip, and the load-more flag follows that short size.
            if(isFollowList)
                showChatDataResult(isRefresh,mFollowList,isFollowList);
            else
                showChatDataResult(isRefresh,response.getData(),isFollowList);
        }else if(isFollowList)
        {
            mFollowList.clear();
            if (mFollowList.size() < maxFollowSize)
            {
                DevBean bean = new DevBean();
                bean.setFollowListSize(mFollowList);
                mDevList.clear();
                mDevList.add(0, bean);
                getAdapterFollowDev().setList(mDevList);
                fetchFollowList(isRefresh);
            }else
            {
                DevBean bean = new DevBean();
                bean.setFollowListSize(mFollowList);
                mDevList.clear();
                mDevList.add(0, bean);
                getAdapterFollowDev().setList(mDevList);
                showChatDataResult(isRefresh,mFollowList,isFollowList);
            }
        }
    }

    /**
     * Null data changes nothing, not even the load-more flag. Whether data replaces or is appended
     * depends on the page counter of the feed it came from, and both adapters are notified at the
     * end.
     */
    private void showChatDataResult(boolean isRefresh,List<ChatListBean> chatListBeans,boolean isFollowList)
    {
        if(chatListBeans == null)
        {
            return;
        }
        if(isFollowList)
        {
            // A first follow page under 10 rooms stays in the strip and leaves the list adapter's
            // data as it is, so recommendations fill the list.
            if(mFollowPage == 0 && chatListBeans.size() < 10)
            {
                // 关注数少于10时，只刷新顶部的关注列表
                getAdapterFollowDev().setList(mDevList);
            }else
            {
                if(mFollowPage == 0)
                {
                    getChatPostAdapter().setList(chatListBeans);
                }else
                {
                    getChatPostAdapter().addAll(chatListBeans);
                }
            }
        }else
        {
            if(mRecommendPage == 0)
                getChatPostAdapter().setList(chatListBeans);
            else
                getChatPostAdapter().addAll(chatListBeans);
        }
        // Load-more stays enabled only when a response fills the requested page size of 10.
        recycleView.loadMoreFinish(ToolList.getSize(chatListBeans) >= 10);
        getChatPostAdapter().notifyDataSetChanged();
        getAdapterFollowDev().notifyDataSetChanged();
    }
}
