/*
 * Shows the invited-friends screen: a top card with contribution data, a paged friend list and
 * links to contribution pages. FriendManagerPresenter does the fetching. bindData asks for a
 * refresh, the list's load-more listener asks for the next page, and the presenter reports back
 * through showFriendDevoteData and showFriendListData. Friend rows, the day, month and sum cells
 * and the rule link open WebBrowserActivity with a URL built from an HtmlConst base. The invite
 * button opens ActivityInviteForDriver. mAdapter is read in showFriendListData, so initAdapter
 * must have run before any result arrives.
 */
package com.teldaren.com.ui.invite.friends;

import android.content.Intent;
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
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.consts.HtmlConst;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.ui.invite.invitenew.ActivityInviteForDriver;
import com.teldaren.com.ui.invite.view.FriendManagerTopCardLayout;
import com.teldaren.com.ui.mine.activity.WebBrowserActivity;
import com.teldaren.com.widget.CommonNoDataPage;
import com.teldaren.com.widget.recyclerview.RecyclerViewLoadMore;

import java.util.ArrayList;
import java.util.List;

import pbnua.Http;

/**
 * 好友管理界面(邀请成为好友)
 */
public class ActivityFriendManager extends ActivityBaseBusiness<ContractFriendManager.SubPresenter, ContractFriendManager.SubView> implements ContractFriendManager.SubView {
    private RecyclerViewLoadMore rvFriend;
    private TextView tvInvite;
    private TextView tvSumFriend;
    private AdapterFriendList mAdapter;

    private FriendManagerTopCardLayout friendMangerCardLayout;
    private CommonNoDataPage commonNoDataView;
    private FrameLayout flTitleRight;
    private FrameLayout flTitleLeft;

    @Override
    public IBasePresenter<ContractFriendManager.SubPresenter, ContractFriendManager.SubView> createPresenter() {
        return new FriendManagerPresenter(this);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_friend_manager;
    }

    @Override
    public IBaseView.ISubView getSubView() {
        return this;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolStatusbar.setStatusBarFullTransparent(this, true);

        RelativeLayout rlCommonTop = (RelativeLayout) findViewById(R.id.rl_common_top);
        final Toolbar.LayoutParams titleLayoutParams = (Toolbar.LayoutParams) rlCommonTop.getLayoutParams();
        // The status bar is made fully transparent, so the title row is pushed down by the status
        // bar height to avoid being drawn beneath it.
        titleLayoutParams.topMargin += ToolStatusbar.getStatusHeight(this);

        flTitleLeft = (FrameLayout) findViewById(R.id.fl_title_left);
        flTitleRight = (FrameLayout) findViewById(R.id.fl_title_right);
        friendMangerCardLayout = (FriendManagerTopCardLayout) findViewById(R.id.layout_friend_card);
        ((TextView) findViewById(R.id.tv_title_center)).setText(getString(R.string.friend_manager_title));
        rvFriend = (RecyclerViewLoadMore) findView(R.id.rv_friend);
        tvInvite = (TextView) findView(R.id.tv_invite);
        tvSumFriend = (TextView) findView(R.id.tvSumFriend);
        commonNoDataView = (CommonNoDataPage) findView(R.id.common_no_data_view);

    }

    @Override
    public void initListener() {
        friendMangerCardLayout.setContentClickListener(this);
        rvFriend.setOnLoadMoreListener(() -> {
            // false asks the presenter for the next page rather than a reload. showFriendListData
            // then appends that page instead of replacing the list.
            getPresenter().getSubPresenter().fetchFriendDevoteData(false);
        });
        // Each view listed here is dispatched by id in onViewClick.
        ToolView.setOnClickListener(this, findView(R.id.tv_incoming_rule),flTitleLeft,flTitleRight, tvInvite,findView(R.id.consDay),findView(R.id.consMonth),findView(R.id.consSum));
    }

    @Override
    public void initAdapter() {
        mAdapter = new AdapterFriendList(this, new ArrayList<>());
        rvFriend.setAdapter(mAdapter);
        rvFriend.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemClickListener((view, position) -> {
            // position indexes the adapter's own list. The friend's nick goes into the page title
            // and the uid into the detail URL.
            Http.Friend friendBean = mAdapter.getList().get(position);
            navigateToFriendContributionDetail(friendBean.getNick(), friendBean.getUid());
        });
    }

    @Override
    public void bindData() {
        // The first load is a refresh, so its page replaces the list that initAdapter left empty.
        getPresenter().getSubPresenter().fetchFriendDevoteData(true);
    }

    @Override
    protected void onViewClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.consDay:
                navigateToDevoteDay();
                break;
            case R.id.consMonth:
                navigateToDevoteMonth();
                break;
            case R.id.consSum:
                navigateToDevoteHistory();
                break;
            case R.id.tv_incoming_rule:
                navigateToDevoteRule();
                break;
            case R.id.fl_title_left:
                finish();
                break;
                case R.id.tv_invite:
                    inviteFriend();
                    break;
            case R.id.fl_title_right:
                break;
            default:
        }
    }


    @Override
    public void showFriendDevoteData(Http.UserInfo friendDevoteData) {
        // A null result is ignored, and the card keeps whatever it showed before.
        if (friendDevoteData == null) {
            return;
        }
        friendMangerCardLayout.showFriendCardData(friendDevoteData);
    }

    @Override
    public void showFriendListData(List<Http.Friend> friendList, boolean isRefresh, boolean isLoadMore) {
        // The empty page appears only when both the new page and the current list are empty.
        // Example: a first refresh with no friends shows it, while an empty further page on a list
        // of 20 keeps those 20 rows.
        if (ToolList.isNullOrEmpty(friendList) && ToolList.isNullOrEmpty(mAdapter.getList())) {
            showCommonNoDataView(true);
            return;
        }
        // The count shows the size of the whole list once this page is applied. A null friendList
        // with a non-empty adapter is passed on to the adapter as is.
        showCommonNoDataView(false);
        if (isRefresh) {
            mAdapter.setList(friendList);
        } else {
            mAdapter.addAll(friendList);
        }
        // The count is taken after the page is applied. Example: 10 rows plus a page of 5 shows
        // "(15" followed by the friendmanager_poeple text and ")".
        tvSumFriend.setText("("+mAdapter.getList().size()+getString(R.string.friendmanager_poeple)+")");
        rvFriend.loadMoreFinish(isLoadMore);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void navigateToDevoteHistory() {
        // The history, day and month pages differ only in their URL builder and title string. All
        // three set key_browser_title_h5 to true.
        Intent friendListIntent = new Intent(this, WebBrowserActivity.class);
        friendListIntent.putExtra("key_browser_url", createContributionHistoryHtml());
        friendListIntent.putExtra("key_browser_title", getString(R.string.frendmanage_sum_contribute));
        friendListIntent.putExtra("key_browser_title_h5", true);
        navigateToActivity(this, friendListIntent);
    }

    @Override
    public void navigateToDevoteDay() {
        Intent intent = new Intent(this, WebBrowserActivity.class);
        intent.putExtra("key_browser_url", createContributionDayHtml());
        intent.putExtra("key_browser_title", getString(R.string.frendmanage_day_contribute));
        intent.putExtra("key_browser_title_h5", true);
        navigateToActivity(this, intent);
    }

    @Override
    public void navigateToDevoteMonth() {
        Intent intent = new Intent(this, WebBrowserActivity.class);
        intent.putExtra("key_browser_url", createContributionMonthHtml());
        intent.putExtra("key_browser_title", getString(R.string.frendmanage_month_contribute));
        intent.putExtra("key_browser_title_h5", true);
        navigateToActivity(this, intent);
    }

    @Override
    public void navigateToDevoteRule() {
        Intent intent = new Intent(this, WebBrowserActivity.class);
        // The rule page uses a fixed URL without the token and does not set key_browser_title_h5.
        intent.putExtra("key_browser_url", HtmlConst.INCOMING_RULE_HTML);
        intent.putExtra("key_browser_title", getString(R.string.friend_manager_incoming_rule));
        navigateToActivity(this, intent);
    }

    @Override
    public void inviteFriend() {
        navigateToActivity(this, ActivityInviteForDriver.class);
    }

    @Override
    public void navigateToFriendDetail() {

    }
    private void showCommonNoDataView(boolean isShow) {
        // The picture and the description are set again on every call, together with the
        // visibility.
        commonNoDataView.setNoDataPicture(R.drawable.ic_invite_no_friend_bg)
                .setDescribe(getString(R.string.friend_manger_no_data))
                .setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void navigateToFriendContributionDetail(String nick, long uid) {
        Intent intent = new Intent(this, WebBrowserActivity.class);
        intent.putExtra("key_browser_url", createFriendDetailHtml(uid));
        // friend_manager_friend_contribution_history must hold one string placeholder, which the
        // friend's nick fills.
        intent.putExtra("key_browser_title", String.format(getString(R.string.friend_manager_friend_contribution_history), nick));
        intent.putExtra("key_browser_title_h5", true);
        navigateToActivity(this, intent);
    }

    private String createFriendDetailHtml(long uid) {
        // The base URL receives a "?" here, so it must not carry its own query string. Example:
        // uid 1024 gives base + "?token=" + the stored token + "&invitee_uid=1024".
        return HtmlConst.HTML_CONTRUBUTE_DETATIL + "?token=" + UserConfig.getInstance().getUserToken() + "&invitee_uid=" + uid;
    }

    private String createContributionHistoryHtml() {
        return HtmlConst.HTML_CONTRUBUTE_HISTORY + "?token=" + UserConfig.getInstance().getUserToken();
    }

    private String createContributionDayHtml() {
        return HtmlConst.HTML_CONTRUBUTE_DAY + "?token=" + UserConfig.getInstance().getUserToken();
    }

    private String createContributionMonthHtml() {
        return HtmlConst.HTML_CONTRUBUTE_MONTH + "?token=" + UserConfig.getInstance().getUserToken();
    }
}
