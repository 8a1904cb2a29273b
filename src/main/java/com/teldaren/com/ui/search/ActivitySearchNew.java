/*
 * Search screen with three parts: a horizontal row of recent searches, a two-column grid of
 * recommended rooms, and a paged result list shown once a query is submitted. User actions call
 * the presenter's sub-presenter (getSearchList with the trimmed text and searchIndex,
 * getRecommendList, getRecentSearchList), and results come back through the SubView callbacks.
 * Those callbacks refill the lists the adapters were built on and notify them. searchIndex is the
 * shared paging state: each fresh search resets it to 0 so results replace the list, and load-more
 * increments it so results are appended. Tapping an entry opens a live room when livestate is 1,
 * after a permission check, and the user centre otherwise.
 */
package com.teldaren.com.ui.search;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.AddOrCancelFocusReq;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.user.UserService;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.tools.utils.DialogUtils;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.call.business.CallDataManager;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.livingroom.activity.ZegoPlayActivity;
import com.teldaren.com.ui.mine.activity.UserCenterActivity;
import com.teldaren.com.ui.mine.bean.AddOrCancelFocusBean;
import com.teldaren.com.ui.mine.bean.SearchBean;
import com.teldaren.com.widget.CommonNoDataPage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Also acts as the EditText's editor-action listener, so the keyboard's search key runs the same
 * query as the search label.
 */
public class ActivitySearchNew extends ActivityBaseBusiness<ContractSearch.SubPresenter, ContractSearch.SubView> implements TextView.OnEditorActionListener, ContractSearch.SubView {
    @Bind(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @Bind(R.id.rv_recently_search)
    RecyclerView rvRecentlySearch;
    @Bind(R.id.rv_you_may_like)
    RecyclerView rvYouMayLike;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.srl_you_may_like)
    SmartRefreshLayout srlYouMayLike;
    @Bind(R.id.view_search)
    View viewSearch;
    @Bind(R.id.rv_search)
    RecyclerView rvSearch;
    @Bind(R.id.abl_search)
    AppBarLayout ablSearch;
    @Bind(R.id.recommend_nodata)
    CommonNoDataPage recommendNodata;
    @Bind(R.id.srl_search)
    SmartRefreshLayout srlSearch;
    @Bind(R.id.iv_remove)
    ImageView ivRemove;
    @Bind(R.id.tv_search_empty)
    TextView tvSearchEmpty;

    /**
     * The three lists are passed to their adapters at creation and only changed in place with
     * clear and addAll, so each adapter keeps seeing the current contents.
     */
    List<SearchBean> recentSearchList = new ArrayList<>();

    AdapterRecentSearchList adapterRecentSearchList;
    List<ChatListBean> recommendList = new ArrayList<>();
    List<SearchBean> searchList = new ArrayList<>();

    AdapterRecommendList adapterRecommendList;
    AdapterWatchList adapterWatchList;
    /**
     * Page number sent with each search. 0 means the next result replaces searchList, and a higher
     * value means it is appended. For example, a refresh gives 0, and two load-mores after it give
     * 1 and then 2.
     */
    int searchIndex = 0;


    @Override
    public IBasePresenter<ContractSearch.SubPresenter, ContractSearch.SubView> createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // ButterKnife.bind must run before any bound field is read, because the fields are null
        // until then.
        ToolStatusbar.translucentStatusBar(this);
        ButterKnife.bind(this);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvSearchCancel.getLayoutParams();

        // The status bar is made translucent, so the cancel label's top margin is increased by the
        // status bar height to keep it below the bar. The LayoutParams object is edited in place.
        params.topMargin = params.topMargin + ToolStatusbar.getStatusHeight(this);

        initEditText();
        // Focus and the keyboard are requested on start; the keyboard itself appears after
        // openKeyBoard's delay.
        openKeyBoard(etSearch);
        refreshLoadEvent();
        // Adapters are set up here, before onResume first asks the presenter for data, so the show
        // callbacks find non-null adapters.
        refreshSearch();
        initRecentSearchRv();
        initRecommendRv();
        initSearchRv();
        ablSearch.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapse progress is |offset| / total scroll range. For example, with a range of
                // 200 and an offset of -100, v is 0.5 and the alpha is 0.6. The extra 0.1 keeps
                // the view faintly visible when the bar is fully expanded.
                float fraction = ((float) appBarLayout.getTotalScrollRange());
                float v = Math.abs(verticalOffset) / fraction;
                viewSearch.setAlpha(v + 0.1F);
            }
        });
        etSearch.setOnEditorActionListener(this);


    }


    /**
     * Grid of recommended rooms in two columns, backed by recommendList.
     */
    private void initRecommendRv() {
        adapterRecommendList = new AdapterRecommendList(R.layout.item_recycler_chatroom_list_layout, recommendList);
        rvYouMayLike.setAdapter(adapterRecommendList);
        rvYouMayLike.setLayoutManager(new GridLayoutManager(this, 2));
        adapterRecommendList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // livestate 1 opens the player; any other value opens that user's centre page by
                // uid.
                if (recommendList.get(position).getLivestate() == 1) {
                    toWatchActivity(position);

                } else {
                    startActivity(new Intent(ActivitySearchNew.this, UserCenterActivity.class).putExtra("userId", recommendList.get(position).getUid()));

                }
            }
        });

    }

    private void toWatchActivity(int position) {
        // Both permissions must already be granted to open the player. Otherwise they are
        // requested with request code 1 and nothing is opened by this tap.
        String[] mPerms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(ActivitySearchNew.this, mPerms)) {

            // Passes the whole recommend list together with the tapped position.
            ZegoPlayActivity.actionStart(ActivitySearchNew.this, recommendList, position);
        } else {
            EasyPermissions.requestPermissions(ActivitySearchNew.this, getString(R.string.permissions_required),
                    R.string.ok, R.string.cancel, 1, mPerms);
        }
    }

    /**
     * Horizontal row of recent searches. When it is empty, the adapter shows a no-data page with a
     * hint text and no image.
     */
    private void initRecentSearchRv() {
        adapterRecentSearchList = new AdapterRecentSearchList(R.layout.item_search, recentSearchList);
        // The parent is passed so the page gets matching layout params, but attachToRoot is false
        // because the adapter places the view itself.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.common_no_data_page, (ViewGroup) rvRecentlySearch.getParent(), false);
        TextView common_default_error_page_desc = (TextView) view.findViewById(R.id.common_default_error_page_desc);
        ImageView common_default_error_page_net_image = (ImageView) view.findViewById(R.id.common_default_error_page_net_image);

        common_default_error_page_desc.setText(R.string.search_name_or_ID);
        common_default_error_page_net_image.setVisibility(View.GONE);

        adapterRecentSearchList.setEmptyView(view);
        rvRecentlySearch.setAdapter(adapterRecentSearchList);
        rvRecentlySearch.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapterRecentSearchList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same routing rule as the recommend grid, but the player is reached through
                // toLiveActivity, which builds a one-item list from the SearchBean.
                if (recentSearchList.get(position).getLivestate() == 1) {
                    toLiveActivity(ActivitySearchNew.this, recentSearchList.get(position));
                } else {
                    startActivity(new Intent(ActivitySearchNew.this, UserCenterActivity.class).putExtra("userId", recentSearchList.get(position).getUid()));
                }
            }
        });
    }


    /**
     * The recommend grid only supports pull-to-refresh, which re-requests the recommend list;
     * load-more is turned off.
     */
    private void refreshLoadEvent() {
        srlYouMayLike.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getPresenter().getSubPresenter().getRecommendList();
            }
        });
        srlYouMayLike.setEnableLoadMore(false);

    }


    private void refreshSearch() {
        srlSearch.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts paging at 0 so showSearchData replaces the list instead of
                // appending.
                searchIndex = 0;
                getPresenter().getSubPresenter().getSearchList(etSearch.getText().toString().trim(), searchIndex);
            }
        });
        srlSearch.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The index is incremented before the request, so the response for page n+1 is
                // appended to pages 0..n.
                searchIndex++;
                getPresenter().getSubPresenter().getSearchList(etSearch.getText().toString().trim(), searchIndex);
            }
        });
    }


    /**
     * Result list backed by searchList. When it is empty, the adapter shows a no-data page with
     * its own message.
     */
    private void initSearchRv() {
        adapterWatchList = new AdapterWatchList(R.layout.item_recycler_searchlist_layout, searchList);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.common_no_data_page, (ViewGroup) rvSearch.getParent(), false);
        TextView common_default_error_page_desc = (TextView) view.findViewById(R.id.common_default_error_page_desc);
        common_default_error_page_desc.setText(R.string.no_chat_likelytag_usre);
        adapterWatchList.setEmptyView(view);
        rvSearch.setAdapter(adapterWatchList);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));

        adapterWatchList.setOnItemChildClickListener((adapter, view1, position) -> {
            switch (view1.getId()) {
                case R.id.iv_follow:
                    // The follow icon toggles: an item already followed sends an unfollow request,
                    // and any other item sends a follow request.
                    if (searchList.get(position).isFollow()) {
                        addOrCancelFocus(false, position);
                    } else {
                        addOrCancelFocus(true, position);
                    }
                    break;
                case R.id.iv_call:
                    // Calls the user in this row, unless it is the current user (see call).
                    call(adapterWatchList.getData().get(position));
                    break;
            }


        });

        adapterWatchList.setOnItemClickListener((adapter1, view12, position) -> {
            // The tapped uid is reported to the presenter before navigating, whichever screen is
            // opened.
            getPresenter().getSubPresenter().pushSearch(searchList.get(position).getUid());
            if (searchList.get(position).getLivestate() == 1) {
                toLiveActivity(this, searchList.get(position));
            } else {
                Intent intent = new Intent(this, UserCenterActivity.class);
                intent.putExtra("userId", searchList.get(position).getUid());
                startActivity(intent);
            }
        });

    }

    @OnClick({R.id.tv_search_cancel, R.id.tv_search_empty, R.id.iv_remove})
    @Override
    protected void onViewClick(@NonNull View view) {
        // The three cases match the three views wired to this method in the binder.
        switch (view.getId()) {
            case R.id.tv_search_cancel:
                // The label is set by the text watcher: "cancel" while the box is empty, "search"
                // otherwise. Comparing the text therefore decides between closing the screen and
                // running a query.
                if (tvSearchCancel.getText().equals(getString(R.string.cancel))) {
                    finish();
                } else if (tvSearchCancel.getText().equals(getString(R.string.search))) {
                    // The result panel is shown first, then page 0 is requested with the trimmed
                    // text.
                    srlSearch.setVisibility(View.VISIBLE);
                    searchIndex = 0;
                    getPresenter().getSubPresenter().getSearchList(etSearch.getText().toString().trim(), searchIndex);
                }
                break;
            case R.id.tv_search_empty:
                // Clearing needs confirmation. On confirm, clean is issued and then the recent
                // list is requested again to refresh the row.
                DialogUtils.showCommonAlertDialog(this, getString(R.string.tip), getString(R.string.sure_del_recent_search), getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter().getSubPresenter().cleanRecentSearch();
                        getPresenter().getSubPresenter().getRecentSearchList();
                    }
                });
                break;
            case R.id.iv_remove:
                // Hides the results and empties the box. The text watcher then switches the label
                // back to "cancel" and hides this icon.
                srlSearch.setVisibility(View.GONE);
                etSearch.setText("");
                break;
        }
    }

    /**
     * The item is captured when the request is sent, so the follow flag is written to that item
     * even if searchList is replaced before the response arrives (new search or refresh).
     */
    private void addOrCancelFocus(boolean isFocus, int position) {
        // Builds a submit_followuser request carrying the target uid and the requested follow
        // state.
        UserService userService = RetrofitServiceManager.getInstance().getUserService();
        AddOrCancelFocusReq req = new AddOrCancelFocusReq();
        final SearchBean bean = searchList.get(position);
        req.setFollow(isFocus);
        req.setMethod("submit_followuser");
        req.setUid(bean.getUid());
        userService.postFocsReq(CustomRequestBody.create(req))
                .compose(ToolRx.processDefault(this))
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(new BaseObserver<NetResponseWithData<AddOrCancelFocusBean>>() {
                    @Override
                    protected void onResponse(boolean isSuccess, NetResponseWithData<AddOrCancelFocusBean> data) {
                        // A transport failure ends here with a toast; the bean and the row are
                        // left unchanged.
                        if (!isSuccess) {
                            ToolToast.showToast("数据错误");
                            return;
                        }
                        if (data.getErrcode() == 0) {
                            // The captured bean's current row is looked up. It is -1 when the bean
                            // is no longer in searchList, and then only the bean is updated and no
                            // row is redrawn.
                            int index = searchList.indexOf(bean);
                            if (isFocus) {
                                bean.setFollow(true);
                                if (index >= 0) adapterWatchList.notifyItemChanged(index);
                                ToastUtils.getshortToast(ActivitySearchNew.this, getString(R.string.focus_success));

                            } else {
                                bean.setFollow(false);
                                if (index >= 0) adapterWatchList.notifyItemChanged(index);
                                ToastUtils.getshortToast(ActivitySearchNew.this, getString(R.string.unfocus_success));

                            }
                        } else {
                            // A response that arrived but has a nonzero errcode also leaves the
                            // follow flag unchanged.
                            ToastUtils.getshortToast(ActivitySearchNew.this, getString(R.string.data_error));

                        }
                    }
                });
    }

    /**
     * Keeps the label and the clear icon in step with the text. Empty text gives "cancel" with the
     * icon hidden, and any text gives "search" with the icon shown.
     */
    private void initEditText() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    tvSearchCancel.setText(getString(R.string.cancel));
                    ivRemove.setVisibility(View.GONE);
                } else {
                    tvSearchCancel.setText(getString(R.string.search));
                    ivRemove.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are reloaded on every resume, including the return from a user centre or
        // player screen.
        getPresenter().getSubPresenter().getRecommendList();
        getPresenter().getSubPresenter().getRecentSearchList();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_search_new;
    }


    @Override
    public IBaseView.ISubView getSubView() {
        return this;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is handled. It hides the keyboard, shows the results and
        // requests page 0, then returns true to consume the event. Other actions return false so
        // the default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //点击搜索执行以下内容
            InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            srlSearch.setVisibility(View.VISIBLE);
            searchIndex = 0;
            getPresenter().getSubPresenter().getSearchList(etSearch.getText().toString().trim(), searchIndex);
            return true;
        }
        return false;
    }

    /**
     * The player receives a list built from one ChatListBean copied from the search result, with
     * position 0, as an audience viewer.
     */
    private void toLiveActivity(Context context, SearchBean searchBean) {


        String[] mPerms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(ActivitySearchNew.this, mPerms)) {
            Intent intent = new Intent(context, ZegoPlayActivity.class);
            intent.putExtra("livetype", "auidence");
            intent.putExtra("intentuserisself", false);

            ChatListBean chatListBean = new ChatListBean();
            chatListBean.setHead(searchBean.getHead());
            chatListBean.setNick(searchBean.getNickname());
            chatListBean.setUid(searchBean.getUid());
            chatListBean.setRoomid(searchBean.getRoomId());
            chatListBean.setAnchor_type(searchBean.getAnchorType());
            chatListBean.setAnchor_lv(searchBean.getAnchor_lv());
            chatListBean.setHeadwearId(searchBean.getHeadwearId());
            chatListBean.setAnchor_lv(searchBean.getAnchor_lv());
            chatListBean.setVip(searchBean.getVip());
            chatListBean.setVipExpired(searchBean.isVipExpired());
            chatListBean.setStream_url(searchBean.getStream_url());


            List<ChatListBean> list = new ArrayList<>();
            list.add(chatListBean);

            intent.putParcelableArrayListExtra(
                    "key_room_viewer_model_list",
                    (ArrayList<? extends Parcelable>) list);
            intent.putExtra(
                    "key_room_viewer_model_position", 0);
            // NEW_TASK is set because the intent is started from the context passed in, which is
            // not necessarily this activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("key_room_auto_show_family", true);
            context.startActivity(intent);

        } else {
            // Same permission rule as toWatchActivity: a missing permission only triggers the
            // request, with code 1.
            EasyPermissions.requestPermissions(ActivitySearchNew.this, getString(R.string.permissions_required),
                    R.string.ok, R.string.cancel, 1, mPerms);
        }

    }


    /**
     * The keyboard is shown after a 200 ms delay, because showSoftInput made before the window has
     * focus may be ignored. The TimerTask runs on a background thread, so it posts the work to the
     * main thread, which then moves the cursor to the end of the text.
     */
    public void openKeyBoard(final EditText mEditText) {
        // The view is made focusable first so that requestFocus can take effect.
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                mEditText.post(() -> {
                InputMethodManager imm = (InputMethodManager) ApplicationBase.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditText, 0);
                mEditText.setSelection(mEditText.getText().length());
                });

            }
        }, 200);
    }

    @Override
    public void showSearchData(List<SearchBean> searchBeans) {
        // Both animations are finished with a 1000 ms delay, because either a refresh or a
        // load-more may have issued this request.
        srlSearch.finishRefresh(1000);
        srlSearch.finishLoadMore(1000);

        // Page 0 replaces the list; later pages append. For example, 20 items followed by 20 more
        // gives 40 rows.
        if (searchIndex == 0) {
            searchList.clear();
        }
        searchList.addAll(searchBeans);
        adapterWatchList.notifyDataSetChanged();
    }

    @Override
    public void showRecommendData(List<ChatListBean> recommend) {
        srlYouMayLike.finishRefresh(1000);
        // Null or empty data swaps the grid for the no-data page and keeps the old recommendList
        // contents.
        if (recommend == null || recommend.size() <= 0) {
            rvYouMayLike.setVisibility(View.GONE);
            recommendNodata.setVisibility(View.VISIBLE);
            return;
        }
        rvYouMayLike.setVisibility(View.VISIBLE);
        recommendNodata.setVisibility(View.GONE);
        recommendList.clear();
        recommendList.addAll(recommend);
        adapterRecommendList.notifyDataSetChanged();
    }

    @Override
    public void showRecentSearchData(List<SearchBean> recommend) {
        // Null is treated as an empty list, which makes the adapter show its empty view.
        recentSearchList.clear();
        if (recommend != null) {
            recentSearchList.addAll(recommend);
        }
        adapterRecentSearchList.notifyDataSetChanged();
    }

    @Override
    public void showNoMoreSearch(List<SearchBean> searchBeans) {
        // The last page is merged by the same rule as showSearchData, and then load-more is marked
        // as having no more data.
        if (searchIndex == 0) {
            searchList.clear();
        }
        searchList.addAll(searchBeans);
        adapterWatchList.notifyDataSetChanged();

        srlSearch.finishRefresh(1000);
        srlSearch.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showError() {
        // All refresh and load-more animations are stopped, and the recommend area shows the
        // no-data page whichever request failed.
        srlYouMayLike.finishRefresh(1000);
        srlSearch.finishRefresh(1000);
        srlSearch.finishLoadMore(1000);

        rvYouMayLike.setVisibility(View.GONE);
        recommendNodata.setVisibility(View.VISIBLE);
    }

    private void call(SearchBean searchBean) {
        // The user's own uid is parsed from the stored user id string for comparison. Calling
        // oneself only shows a toast, and any other uid goes to the caller screen.
        if (searchBean.getUid() == ToolNumber.toInt(UserConfig.getInstance().getUserId())) {
            ToastUtils.getshortToast(this, getString(R.string.cannot_call_myself));
        } else {
            CallDataManager.getInstance().navigateToCallerActivity(this, searchBean.getUid());
        }

    }
}
