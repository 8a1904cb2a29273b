/*
 * Drawer panel in a live room that lists a family section and a recommended-room section in one
 * RecyclerView and lets the viewer jump to another room. setCurrentAnchorId clears both adapters
 * and requests the family list. Its response always starts the first recommend page, and that
 * page's response merges both lists into mAllList. Once data has arrived and auto-show is on, the
 * drawer opens and mCloseRecommendRunnable is scheduled to close it after three seconds. Clicking
 * a row resolves the item, then either shows a notice to an anchor or finishes the current live
 * activity and opens the player with mAllList.
 */
package com.teldaren.com.ui.livingroom.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.home.params.GetChatListRequestParams;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.other.MainHandler;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.livingroom.activity.ZegoPlayActivity;
import com.teldaren.com.ui.livingroom.activity.ZegoPublishActivity;
import com.teldaren.com.ui.livingroom.adapter.AdapterLiveRecommendFollow;
import com.teldaren.com.ui.mine.dialog.CustomDialog;
import com.teldaren.com.widget.recyclerview.RecyclerViewLoadMore;
import com.teldaren.com.widget.vlayout.JCDelegateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间侧滑推荐列表
 */
public class LiveRecommendAnchorView extends ConstraintLayout implements View.OnClickListener {

    private RecyclerViewLoadMore rvRecommend;

    /**
     * Anchor whose room is open; sent with both requests and compared on click so the current room
     * is not reopened.
     */
    private long mCurrentAnchorId;
    /**
     * Auto-open wish; acted on only once mIsResponse is true.
     */
    private boolean mIsShowAuto;
    /**
     * When true, clicks show a notice instead of switching rooms.
     */
    private boolean mIsAnchor;
    /**
     * Created in the instance initializer, so it exists before any constructor runs initView; it
     * is posted to and removed from MainHandler.
     */
    private Runnable mCloseRecommendRunnable;

    private JCDelegateAdapter mJCDelegateAdapter;
    private AdapterLiveRecommendFollow mAdapterRecommend;
    private AdapterLiveRecommendFollow mAdapterFollow;
    private VirtualLayoutManager mVirtualLayoutManager;
    /**
     * Set by a successful family response or by the first recommend page; this class never clears
     * it.
     */
    private boolean mIsResponse;
    private DrawerLayout drawerLayout;
    /**
     * Rows of both sections that have a non-zero uid, family rows first; rebuilt only by
     * sumRoomList and passed to the player together with the clicked row's index.
     */
    private List<ChatListBean> mAllList = new ArrayList<>();
    /**
     * Zero-based recommend page; rolled back when a later page fails.
     */
    private int mRecommendPage;
    private int mListPosition = 0;
    private FamilyDataCallBack familyDataCallBack;
    private boolean isRefreshByOtherClose;

    public LiveRecommendAnchorView(Context context) {
        super(context);
        initView(context);
    }

    public LiveRecommendAnchorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveRecommendAnchorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    {
        mCloseRecommendRunnable = new Runnable() {
            @Override
            public void run() {
                // Closes the drawer only if it is still open, so a manual close within the three
                // seconds leaves this with nothing to do.
                if (drawerLayout == null) {
                    return;
                }
                if (drawerLayout.isDrawerOpen(LiveRecommendAnchorView.this)) {
                    drawerLayout.closeDrawer(LiveRecommendAnchorView.this);
                }
            }
        };
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes a pending auto-close so that it cannot run after the view is detached.
        MainHandler.getInstance().removeCallbacks(mCloseRecommendRunnable);
        super.onDetachedFromWindow();
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.layout_live_recommend_anchor, this, true);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_scale);
        ivClose.setOnClickListener(this);

        rvRecommend = (RecyclerViewLoadMore) view.findViewById(R.id.rv_recommend);
        rvRecommend.setLayoutManager(new VirtualLayoutManager(getContext()));
        rvRecommend.setAdapter(getJcDelegateAdapter());
        // Both adapters report positions to onItemClickRvent, which tells the two sections apart
        // by the boolean flag.
        getRecommendAdapter().setOnItemClickListener((view1, position) -> {
            onItemClickRvent(false, position);
        });
        getFamilyAdapter().setOnItemClickListener((view1, position) -> {
            onItemClickRvent(true, position);
        });
    }

    @Override
    public void onClick(View v) {
        int ID = v.getId();
        if (ID == R.id.iv_scale) {
            if (drawerLayout == null) {
                return;
            }
            if (drawerLayout.isDrawerOpen(this)) {
                drawerLayout.closeDrawer(this);
            }
        }
    }

    public void setIsShowAuto(boolean isShowAuto) {
        mIsShowAuto = isShowAuto;
        // If data has already arrived, the drawer opens now; otherwise the first qualifying
        // response opens it.
        if (mIsShowAuto && mIsResponse) {
            //查找家族、推荐成功才自动展示
            openRecommendLayout(true);
        }
    }

    public void setIsAnchor(boolean isAnchor) {
        mIsAnchor = isAnchor;
    }

    public void setCurrentAnchorId(long anchorId) {
        // Switching anchors empties both sections at once and restarts loading from the family
        // list; the recommend page is reset when that response calls fetchRecommendList(true).
        mCurrentAnchorId = anchorId;
        getFamilyAdapter().setCurrentAnchorId(mCurrentAnchorId);
        getRecommendAdapter().setCurrentAnchorId(mCurrentAnchorId);
        getFamilyAdapter().clear();
        getRecommendAdapter().clear();
        getFamilyAdapter().notifyDataSetChanged();
        getRecommendAdapter().notifyDataSetChanged();
        fetchFamilyRoomList();
    }

    public VirtualLayoutManager getVirtualLayoutManager() {
        if (mVirtualLayoutManager == null) {
            mVirtualLayoutManager = new VirtualLayoutManager(getContext());
        }
        return mVirtualLayoutManager;
    }

    public JCDelegateAdapter getJcDelegateAdapter() {
        if (mJCDelegateAdapter == null) {
            mJCDelegateAdapter = new JCDelegateAdapter(getVirtualLayoutManager());
            // The family adapter is added at index 0 and the recommend adapter at index 1, so
            // family rows come first.
            mJCDelegateAdapter.addAdapter(0, getFamilyAdapter());
            mJCDelegateAdapter.addAdapter(1, getRecommendAdapter());
        }
        return mJCDelegateAdapter;
    }

    /**
     * 推荐
     */
    public AdapterLiveRecommendFollow getRecommendAdapter() {
        if (mAdapterRecommend == null) {
            mAdapterRecommend = new AdapterLiveRecommendFollow(getContext(), false, mCurrentAnchorId);
            mAdapterRecommend.setList(new ArrayList<>());
            mAdapterRecommend
                    .setLayoutHelper(new LinearLayoutHelper());
        }
        return mAdapterRecommend;
    }

    /**
     * 家族
     */
    public AdapterLiveRecommendFollow getFamilyAdapter() {
        if (mAdapterFollow == null) {
            mAdapterFollow = new AdapterLiveRecommendFollow(getContext(), true, mCurrentAnchorId);
            mAdapterFollow.setList(new ArrayList<>());
            mAdapterFollow
                    .setLayoutHelper(new LinearLayoutHelper());
        }
        return mAdapterFollow;
    }

    private int getItemPosition(int position, AdapterLiveRecommendFollow adapter) {
        // Turns a position into an index in the adapter's own list by subtracting its offset. For
        // example, position 7 with offset 5 gives 2 when the list has more than 2 rows. An empty
        // list or an index past the end gives 0.
        if (ToolList.isNotEmpty(adapter.getList()) && ToolList.getSize(adapter.getList()) > position - adapter.getOffset()) {
            return position - adapter.getOffset();
        } else {
            return 0;
        }
    }

    /**
     * 获取数据--推荐
     */
    private void fetchRecommendList(boolean init) {
        // init restarts at page 0; otherwise the next page is requested.
        if (init) {
            mRecommendPage = 0;
        } else {
            mRecommendPage++;
        }

        GetChatListRequestParams recommendRequestParams = new GetChatListRequestParams();
        recommendRequestParams.setCountry(-1);
        recommendRequestParams.setPageindex(mRecommendPage);
        recommendRequestParams.setPagesize(20);
        recommendRequestParams.setMethod("get_like_room_list");
        recommendRequestParams.setTag("");
        recommendRequestParams.setAnchoruid(mCurrentAnchorId);

        // Requires the context to be an ActivityRx, because processDefault is given that activity.
        RetrofitServiceManager.getInstance().getHomeService()
                .getChatListDetail(CustomRequestBody.create(recommendRequestParams))
                .compose(ToolRx.processDefault((ActivityRx) getContext()))
                .safeSubscribe(new BaseObserver<NetResponseWithData<List<ChatListBean>>>() {
                    @Override
                    protected void onResponse(boolean isSuccess, NetResponseWithData<List<ChatListBean>> response) {
                        // On failure, a load-more page is rolled back so the same page is asked
                        // for again, and mAllList is still rebuilt from what the adapters hold.
                        if (!isSuccess || response == null || response.getData() == null) {
                            if (!init) {
                                mRecommendPage--;
                                rvRecommend.loadMoreFinish(true);
                            }
                            sumRoomList();
                            return;
                        }

                        LogUtils.loge("" + response);
                        List<ChatListBean> data = response.getData();
                        if (!ToolList.isNullOrEmpty(data)) {
                            if (mRecommendPage == 0) {
                                //加一个占位view
                                data.add(0, new ChatListBean());
                            }
                            getRecommendAdapter().addAll(data);
                            getRecommendAdapter().notifyDataSetChanged();
                            // The first page counts the placeholder row, so it needs 11 rows to
                            // pass true, while later pages need 10. For example, a first page of
                            // 10 rooms plus the placeholder gives 11 and passes true.
                            rvRecommend.loadMoreFinish((ToolList.getSize(data) >= (mRecommendPage == 0 ? 11 : 10)) ? true : false);
                        }
                        sumRoomList();

                        // mIsResponse is set for page 0 even when the returned list is empty.
                        if (mRecommendPage == 0) {
                            mIsResponse = true;
                            if (mIsShowAuto) {
                                //查找家族、推荐成功才自动展示
                                openRecommendLayout(true);
                            }
                        }
                    }
                });
    }

    /**
     * 获取数据--家族
     */
    private void fetchFamilyRoomList() {
        GetChatListRequestParams foucsRequestParams = new GetChatListRequestParams();
        foucsRequestParams.setCountry(-1);
        // A single page of up to 30 family rooms; this section has no paging.
        foucsRequestParams.setPageindex(0);
        foucsRequestParams.setPagesize(30);
        foucsRequestParams.setMethod("family_roomlist");
        foucsRequestParams.setAnchoruid(mCurrentAnchorId);

        RetrofitServiceManager.getInstance().getHomeService()
                .getChatListDetail(CustomRequestBody.create(foucsRequestParams))
                .compose(ToolRx.processDefault((ActivityRx) getContext()))
                .safeSubscribe(new BaseObserver<NetResponseWithData<List<ChatListBean>>>() {
                    @Override
                    protected void onResponse(boolean isSuccess, NetResponseWithData<List<ChatListBean>> response) {
                        // Called before any check, so the recommend section loads whether or not
                        // the family request succeeded.
                        fetchRecommendList(true);

                        if (!isSuccess || response == null) {
                            return;
                        }

                        LogUtils.loge("" + response);
                        List<ChatListBean> mData = response.getData();
                        if (mData != null) {
                            // A header row carrying the family name and level image is placed
                            // before the rooms.
                            ChatListBean item = new ChatListBean();
                            item.setFamilyName(response.getFamily_name());
                            item.setFamily_level_image(response.getFamily_level_image());
                            mData.add(0, item);
                            // setList replaces the family section, while the recommend section
                            // appends pages with addAll.
                            getFamilyAdapter().setList(mData);
                            getFamilyAdapter().notifyDataSetChanged();

                            if (familyDataCallBack != null) {
                                familyDataCallBack.callBack(response.getFamily_name(), response.getFamily_level_image());
                            }
                        }

                        // Reached only for a non-null, successful response, even when its data
                        // list was null. Opening from both responses does no harm, because
                        // openRecommendLayout does nothing while the drawer is open.
                        mIsResponse = true;
                        if (mIsShowAuto) {
                            //查找家族、推荐成功才自动展示
                            openRecommendLayout(true);
                        }
                    }
                });
    }

    /**
     * Resolves the clicked row, then ignores placeholder rows (view type 0), the current anchor
     * and rows lacking a room or anchor id. It then either warns an anchor or switches rooms.
     */
    private void onItemClickRvent(boolean isFamily, int adapterPosition) {
        AdapterLiveRecommendFollow mAdapter = isFamily ? getFamilyAdapter() : getRecommendAdapter();
        mListPosition = getItemPosition(adapterPosition, mAdapter);
        if (mAdapter.getItemViewType(mListPosition) == 0) {
            //占位项，点击不执行任何操作
            return;
        }
        long mRoomId = 0;
        long mAnchorId = 0;
        // Any failure while reading the row leaves both ids at 0, which the checks below reject.
        try {
            if (ToolList.getSize(mAdapter.getList()) > 0) {
                mRoomId = mAdapter.getList().get(mListPosition).getRoomid();
                mAnchorId = mAdapter.getList().get(mListPosition).getUid();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mCurrentAnchorId == mAnchorId) {
            //已经在当前房间，不新跳转界面
            return;
        }
        if (mRoomId == 0 || mAnchorId == 0) {
            //房间id为空，不允许加入
            ToolToast.showToast(getContext().getString(R.string.room_id_error));
            return;
        }

        // Requires the context to be a FragmentActivity, for both the dialog and the activity
        // switch.
        FragmentActivity mContext = (FragmentActivity) getContext();
        if (mIsAnchor) {
            //主播身份时只弹出提示，不切换房间
            CustomDialog dialog = new CustomDialog();
            dialog.setDialogMsg(getContext().getString(R.string.tip),
                    getContext().getString(R.string.live_now_tip_msg));
            // There is only a confirm button, and both click paths just dismiss the dialog.
            dialog.confirmText(mContext.getString(R.string.OK)).showCancel(false);
            dialog.setClickListener(new CustomDialog.ClickListener() {
                @Override
                public void clickLeft() {
                    dialog.dismiss();
                }

                @Override
                public void clickRight() {
                    dialog.dismiss();
                }
            });
            dialog.show(mContext.getSupportFragmentManager(), "CustomDialog");
        } else {
            // Points this panel at the new anchor and starts reloading; the clear touches only the
            // adapters, and mAllList changes only in sumRoomList.
            setCurrentAnchorId(mAnchorId);

            //关闭当前界面然后跳转新界面
            if (mContext instanceof ZegoPublishActivity || mContext instanceof ZegoPlayActivity) {
                // Only the two live activities are finished here; any other host activity is left
                // open.
                mContext.finish();
            }
            // The index is the new anchor's place in mAllList, or 0 if it is absent.
            ZegoPlayActivity.actionStart(mContext, mAllList, getTotalListPosition(mAnchorId));
            // Zero enter and exit animations make the switch appear instant.
            mContext.overridePendingTransition(0, 0);
        }
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    /**
     * Rebuilds mAllList from both adapters, family rows followed by recommend rows, and skips any
     * row with uid 0. When the family list is empty, only recommend rows are used.
     */
    private void sumRoomList() {
        //所有直播列表
        mAllList.clear();

        List<ChatListBean> mFamilyList = getFamilyAdapter().getList();
        List<ChatListBean> mRecommendList = getRecommendAdapter().getList();

        if (ToolList.isNotEmpty(mFamilyList)) {
            //合并到新列表，不改动家族适配器的数据
            List<ChatListBean> mMergedList = new ArrayList<>(mFamilyList);
            mMergedList.addAll(mRecommendList);
            for (int i = 0; i < mMergedList.size(); i++) {
                ChatListBean bean = mMergedList.get(i);
                // Rows without an anchor id are left out, so indexes in mAllList count only rows
                // that name an anchor.
                if (bean.getUid() == 0) {
                    continue;
                }
                mAllList.add(bean);
            }
        } else if (ToolList.isNotEmpty(mRecommendList)) {
            for (int i = 0; i < mRecommendList.size(); i++) {
                ChatListBean bean = mRecommendList.get(i);
                if (bean.getUid() == 0) {
                    continue;
                }
                mAllList.add(bean);
            }
        }
    }

    /**
     * Linear search for the first row with this uid. For example, rows with uids 11, 22 and 33 and
     * an anchorId of 22 give 1; an unknown id gives 0.
     */
    private int getTotalListPosition(long anchorId) {
        if (ToolList.isNullOrEmpty(mAllList)) {
            return 0;
        }
        for (int i = 0; i < mAllList.size(); i++) {
            if (mAllList.get(i).getUid() == anchorId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Does nothing without a drawer or when the drawer is already open; with isDelay it also posts
     * the three-second auto-close.
     */
    public void openRecommendLayout(boolean isDelay) {
        if (drawerLayout == null) {
            return;
        }
        if (!drawerLayout.isDrawerOpen(this)) {
            drawerLayout.openDrawer(this);

            if (isDelay) {
                MainHandler.getInstance().postDelayed(mCloseRecommendRunnable, 3000);
            }
        }
    }

    public void setFamilyDataCallBack(FamilyDataCallBack familyDataCallBack) {
        this.familyDataCallBack = familyDataCallBack;
    }

    /**
     * Receives the family name and level image each time a family response carries a data list.
     */
    public interface FamilyDataCallBack {
        void callBack(String familyName, String familyLevelImage);
    }
}
