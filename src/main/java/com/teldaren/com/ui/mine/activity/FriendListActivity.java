/*
 * Shows a paged list of a user's friends, followed users or fans, chosen by the "listkind" intent
 * extra, with pull-to-refresh and load-more. initView picks the title, the server method name and
 * the empty-list text, then loads page 0. fetchFriendList signs a ListBaseReq and posts it, and
 * showFriendListDataResult either replaces or appends adapter rows depending on mPage. Taps on a
 * row start a call, follow or unfollow that user through mService, or open the user's profile, and
 * leaving the screen posts FragmentMineRefresh on EventBus.
 */
package com.teldaren.com.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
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
import com.teldaren.com.base.api.bean.AddOrCancelFocusReq;
import com.teldaren.com.base.api.bean.ListBaseReq;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.bean.inf.FridListReqINF;
import com.teldaren.com.base.api.user.UserService;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitManager;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.tools.utils.MakeSign;
import com.teldaren.com.tools.utils.RadomNum;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.call.business.CallDataManager;
import com.teldaren.com.ui.mine.adapter.FriendListAdapter;
import com.teldaren.com.ui.mine.bean.AddOrCancelFocusBean;
import com.teldaren.com.ui.mine.bean.FriendListBean;
import com.teldaren.com.ui.mine.event.FragmentMineRefresh;
import com.teldaren.com.widget.recyclerview.RecyclerViewLoadMore;
import com.teldaren.com.widget.refresh.CustomSwipeRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FriendListActivity extends ActivityBaseBusiness {

    @Bind(R.id.tv_title_left)
    TextView tvTitleLeft;
    @Bind(R.id.tv_title_center)
    TextView tvTitleCenter;
    @Bind(R.id.rv_friendlist)
    RecyclerViewLoadMore rvFriendlist;
    @Bind(R.id.csrl_friend_refresh)
    CustomSwipeRefreshLayout csrlFriend;
    @Bind(R.id.fl_title_left)
    FrameLayout flTitleLeft;
    @Bind(R.id.tv_no_friend_tip)
    TextView tvNoFriendTip;
    @Bind(R.id.cl_null_list_notice)
    ConstraintLayout clNullListNotice;

    /**
     * Holds the rows shown. It starts with an empty list, and showFriendListDataResult,
     * addOrCancelFocus and the click handlers all read or change it by position.
     */
    private FriendListAdapter mAdapter;

    /**
     * Set in bindData and used only by addOrCancelFocus. The list itself is fetched through
     * RetrofitManager.
     */
    private UserService mService;

    /**
     * Raw "listkind" extra: "friend", "follow" or "fans". Any other value finishes the screen.
     */
    private String listkind;

    /**
     * Server method name sent in every list request, chosen in initView from listkind.
     */
    private String reqMethod;

    /**
     * Id of the user whose list is shown. It is 0 when the "targetid" extra is absent.
     */
    private long userId;

    /**
     * Zero-based page index of the last request: 0 on refresh, one higher on each load-more, and
     * back down when a load-more fails.
     */
    private int mPage;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_friend_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolStatusbar.setStatusBarFullTransparent(this, true);
        // The status bar was just made transparent, so the top bar is moved down by the status bar
        // height to keep it clear of it.
        Toolbar.LayoutParams topParam = (Toolbar.LayoutParams) ((RelativeLayout) findViewById(R.id.rl_common_top)).getLayoutParams();
        if (this != null)
            topParam.topMargin += ToolStatusbar.getStatusHeight(this);
        ButterKnife.bind(this);
        listkind = getIntent().getStringExtra("listkind");
        userId = getIntent().getLongExtra("targetid", 0);
        // Each kind sets three things together: the title, reqMethod and the empty-list text.
        if (listkind.equals("friend")) {
            tvTitleCenter.setText(getString(R.string.friends));
            reqMethod = "request_eachfollowsquerylist";
            tvNoFriendTip.setText(getString(R.string.no_friend_tip));
        } else if (listkind.equals("follow")) {
            tvTitleCenter.setText(getString(R.string.follow));
            reqMethod = "request_followsquerylist";
            tvNoFriendTip.setText(getString(R.string.no_follow_tip));
        } else if (listkind.equals("fans")) {
            tvTitleCenter.setText(getString(R.string.fans));
            reqMethod = "request_fansquerylist";
            tvNoFriendTip.setText(getString(R.string.no_fans_tip));
        } else {
            finish();
        }

        // When the app language is Arabic, the left title view is turned 180 degrees.
        if (UserConfig.getInstance().getLanguage().equals("ar"))
            tvTitleLeft.setRotation(180);

        //第一次进入页面调加载好友列表数据
        fetchFriendList(true);
    }

    /**
     * 获取粉丝列表等数据
     *
     * @param isRefresh
     */
    private void fetchFriendList(boolean isRefresh) {
        // Load-more increments mPage before the request and undoes it on failure, so a failed
        // page is requested again on the next scroll.
        if (isRefresh) {
            mPage = 0;
        } else {
            mPage++;
        }

        // The sign is computed over the filled request, so every field must be set before setSign.
        // The page size of 20 is the same number showFriendListDataResult uses to decide whether
        // more pages follow.
        ListBaseReq mListBaseReq = new ListBaseReq();
        mListBaseReq.setToken(UserConfig.getInstance().getUserToken());
        mListBaseReq.setKey("horoscope");
        mListBaseReq.setMethod(reqMethod);
        mListBaseReq.setNonce(RadomNum.getRadomNum(10));
        mListBaseReq.setPageindex(mPage);
        mListBaseReq.setPagesize(20);
        // Timestamp in whole seconds, so 1,700,000,000,123 ms is sent as "1700000000".
        mListBaseReq.setTimestamp(String.valueOf((System.currentTimeMillis() / 1000L)));
        mListBaseReq.setUid(userId);
        mListBaseReq.setSign(MakeSign.sign(mListBaseReq));

        // The request runs on the IO scheduler, and both callbacks run on the main thread, which
        // lets them touch views directly.
        RetrofitManager.getInstance().createService(FridListReqINF.class)
                .postLoginReq(mListBaseReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // The spinner is stopped here on success and in the error handler on failure.
                    csrlFriend.setRefreshing(false);
                    if (isRefresh) {
                        showFriendListDataResult(true, bean.getData());
                    } else {
                        showFriendListDataResult(false, bean.getData());
                    }
                }, e -> {
                    csrlFriend.setRefreshing(false);
                    // A failed refresh leaves mPage at 0 and the current rows untouched. Only
                    // load-more needs its page rolled back and its loading state ended.
                    if (!isRefresh) {
                        mPage--;
                        rvFriendlist.loadMoreFinish(true);
                    }
                    LogUtils.loge(e.getMessage());
                    ToastUtils.getshortToast(this, getString(R.string.data_error));
                });
    }

    @Override
    public void bindData() {
        // Must run before any follow tap, because addOrCancelFocus dereferences mService.
        mService = RetrofitServiceManager.getInstance().getUserService();
    }

    @Override
    public void initAdapter() {
        rvFriendlist.setLayoutManager(new VirtualLayoutManager(this));
        mAdapter = new FriendListAdapter(this);
        mAdapter.setList(new ArrayList<>());
        rvFriendlist.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        // The adapter reports the tapped child view, and onItemClickRvent uses its id to tell the
        // call button, the follow button and the row itself apart.
        mAdapter.setOnItemClickListener((view, position) -> onItemClickRvent(view, position));
        csrlFriend.setOnRefreshListener(() -> {
            // The spinner is shown here and turned off by either callback in fetchFriendList.
            csrlFriend.setRefreshing(true);
            fetchFriendList(true);
        });
        // Scrolling to the end asks for the next page, and fetchFriendList raises mPage before
        // sending.
        rvFriendlist.setOnLoadMoreListener(() -> fetchFriendList(false));
    }

    @OnClick(R.id.fl_title_left)
    public void onClick() {
        finish();
    }

    private void onItemClickRvent(View v, int position) {
        switch (v.getId()) {
            case R.id.iv_call:
                call(mAdapter.getList().get(position));
                break;
            case R.id.iv_follow:
                // The request asks for the opposite of the row's current flag: a followed user is
                // unfollowed, and an unfollowed user is followed.
                if (mAdapter.getList().get(position).isIsFollow()) {
                    addOrCancelFocus(false, position);
                } else {
                    addOrCancelFocus(true, position);
                }
                break;
            case R.id.rl_friend_item_parent:
                Intent intent = new Intent(this, UserCenterActivity.class);
                // The profile screen receives the row's uid under the "userId" key.
                intent.putExtra("userId", mAdapter.getList().get(position).getUid());
                startActivity(intent);
                break;
        }
    }

    /**
     * 显示获取数据成功UI
     *
     * @param isRefresh    是否是下拉刷新
     * @param beanDataList 数据list
     */
    private void showFriendListDataResult(boolean isRefresh, List<FriendListBean.DataBean> beanDataList) {
        // An empty or null load-more page only shows "no more data". The rows already on screen
        // stay.
        if (ToolList.isNullOrEmpty(beanDataList) && !isRefresh) {
            ToolToast.showToast(getString(R.string.no_more_data));
            return;
        }
        // An empty first page hides the list and shows the empty-list notice with the text chosen
        // in initView.
        if (beanDataList.size() == 0) {
            rvFriendlist.setVisibility(View.GONE);
            clNullListNotice.setVisibility(View.VISIBLE);
        } else {
            rvFriendlist.setVisibility(View.VISIBLE);
            clNullListNotice.setVisibility(View.GONE);
            // mPage is 0 after a refresh, so the rows are replaced. Any later page is appended.
            if (mPage == 0) {
                mAdapter.setList(beanDataList);
            } else {
                mAdapter.addAll(beanDataList);
            }
            // True is passed only for a full page. With 20 rows the list keeps offering load-more,
            // while 13 rows pass false and mark the end.
            rvFriendlist.loadMoreFinish(ToolList.getSize(beanDataList) >= 20 ? true : false);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after the screen is destroyed, so subscribers to FragmentMineRefresh can reload
        // counts that follow or unfollow taps here may have changed.
        EventBus.getDefault().post(new FragmentMineRefresh());
    }

    /**
     * The row is taken when the request is sent, so the reply sets the flag of that user even if
     * the list was refreshed meanwhile.
     */
    private void addOrCancelFocus(boolean isFocus, int position) {
        AddOrCancelFocusReq addOrCancelFocusReq = new AddOrCancelFocusReq();
        // True follows and false unfollows, both through the same "submit_followuser" method.
        addOrCancelFocusReq.setFollow(isFocus);
        addOrCancelFocusReq.setMethod("submit_followuser");
        final FriendListBean.DataBean bean = mAdapter.getList().get(position);
        addOrCancelFocusReq.setUid(bean.getUid());
        mService.postFocsReq(CustomRequestBody.create(addOrCancelFocusReq))
                .compose(ToolRx.processDefault(this))
                .safeSubscribe(new BaseObserver<NetResponseWithData<AddOrCancelFocusBean>>() {
                    @Override
                    protected void onResponse(boolean isSuccess, NetResponseWithData<AddOrCancelFocusBean> rsp) {
                        // A failed call and a non-zero errcode both only show a toast. Only
                        // errcode 0 changes the row's flag and redraws the list.
                        if (!isSuccess) {
                            ToolToast.showToast(getString(R.string.data_error));
                            return;
                        }
                        if (rsp.getErrcode() == 0) {
                            if (isFocus) {
                                bean.setIsFollow(true);
                                mAdapter.notifyDataSetChanged();
                                ToastUtils.getshortToast(FriendListActivity.this, getString(R.string.focus_success));
                            } else {
                                bean.setIsFollow(false);
                                mAdapter.notifyDataSetChanged();
                                ToastUtils.getshortToast(FriendListActivity.this, getString(R.string.unfocus_success));
                            }
                        } else {
                            ToastUtils.getshortToast(FriendListActivity.this, getString(R.string.data_error));
                        }
                    }
                });
    }

    private void call(FriendListBean.DataBean bean) {

        // The logged-in user's id is stored as text and turned into an int for the comparison.
        // Tapping call on your own row only shows a toast.
        if (bean.getUid() == ToolNumber.toInt(UserConfig.getInstance().getUserId())) {
            ToastUtils.getshortToast(this, getString(R.string.cannot_call_myself));
        } else {
            CallDataManager.getInstance().navigateToCallerActivity(this, bean.getUid());
        }
    }
}
