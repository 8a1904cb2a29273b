/*
 * Screen where the user invites friends to earn a ride and then claims it. bindData asks the
 * presenter for invite info. The presenter replies with showInviteDataModel and then
 * requestGetFriendList, which stores the mission type and fetches friends. showFriendList pads the
 * friend list with placeholder slots and sets canGet, which decides whether the main button shares
 * or claims. A successful claim shows a dialog; dismissing it refetches invite data, and the whole
 * cycle runs again. mFriendList is the same list object the adapter draws from.
 */
package com.teldaren.com.ui.invite.invitenew;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.ui.invite.dialog.ReceiveDialog;
import com.teldaren.com.ui.invite.friends.ActivityFriendManager;
import com.teldaren.com.ui.livingroom.dialog.FragmentDialogShare;

import java.util.ArrayList;
import java.util.List;

import pbnua.Http;

/**
 * Description:邀请提车
 */
public class ActivityInviteForDriver extends ActivityBaseBusiness<ContractInviteForDriver.SubPresenter, ContractInviteForDriver.SubView> implements ContractInviteForDriver.SubView {
    /**
     * These fields are package-private so the ViewBinder can assign them directly.
     */
    @Bind(R.id.rv_invite_for_driver)
    RecyclerView rvInviteForDriver;
    @Bind(R.id.tv_invite_for_driver)
    TextView tvInviteForDriver;
    @Bind(R.id.iv_invite_rule)
    ImageView ivInviteRule;
    private FrameLayout flTitleLeft;

    /**
     * Stays null until invite info arrives; getInviteUrl and getShareText fall back when it is
     * null.
     */
    private Http.InviteInfo mInviteModel;
    /**
     * The adapter holds this exact instance, so it must be changed in place with clear and addAll
     * and never reassigned.
     */
    private List<Http.Friend> mFriendList = new ArrayList<>();

    private AdapterInviteForDriver adapterInviteForDriver;

    /**
     * True when the friend count has met the threshold for the current type; the button then
     * claims instead of sharing.
     */
    private boolean canGet = false;
    /**
     * Mission type from the server, set by requestGetFriendList; 2 is also the presenter's
     * fallback, and 100 is shown as already received.
     */
    private int type = 2;

    @Override
    public IBasePresenter<ContractInviteForDriver.SubPresenter, ContractInviteForDriver.SubView> createPresenter() {
        return new InvitePresenterForDriver(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolStatusbar.setStatusBarFullTransparent(this, true);
        RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.rl_common_top);
        // The status bar is fully transparent, so content draws under it; pushing the title bar's
        // top margin down by the status bar height keeps it visible.
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) rlTitle.getLayoutParams();
        layoutParams.topMargin += ToolStatusbar.getStatusHeight(this);

        flTitleLeft = (FrameLayout) findViewById(R.id.fl_title_left);
        TextView tvTitleCenter = (TextView) findViewById(R.id.tv_title_center);
        tvTitleCenter.setText(R.string.gain_ride_from_Invitation);

        initRv();
    }

    /**
     * 初始化好友列表
     */
    private void initRv() {
        adapterInviteForDriver = new AdapterInviteForDriver(getActivityCtx(), mFriendList);
        rvInviteForDriver.setLayoutManager(new LinearLayoutManager(getActivityCtx(), LinearLayoutManager.HORIZONTAL, false));
        rvInviteForDriver.setAdapter(adapterInviteForDriver);
        // Tapping the list opens the share dialog only while nothing is claimable.
        rvInviteForDriver.setOnClickListener(view -> {
            if (!canGet) {
                //分享
                showInviteChooseDialog();
            }
        });
    }

    @Override
    public void bindData() {
        getPresenter().getSubPresenter().fetchInviteData();
    }

    @Override
    public void initListener() {
        // One listener covers all these views, and clicks are dispatched by id in onViewClick.
        ToolView.setOnClickListener(this, flTitleLeft, findView(R.id.ll_wechat), findView(R.id.ll_wechat_moment)
                , findView(R.id.ll_qq), findView(R.id.ll_weibo)
                , findView(R.id.tv_invite_for_driver), findView(R.id.tv_my_relation));
    }

    @Override
    protected void onViewClick(@NonNull View v) {
        switch (v.getId()) {
            // The same button shares while canGet is false and requests the ride claim once it is
            // true.
            case R.id.tv_invite_for_driver:
                //此处用于分享
                if (!canGet) {
                    showInviteChooseDialog();
                } else {
                    //领取礼物
                    getPresenter().getSubPresenter().getVehicle();
                }
                break;
            case R.id.fl_title_left:
                finish();
                break;
            case R.id.tv_my_relation:
                navigateToActivity(ActivityInviteForDriver.this, ActivityFriendManager.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void showInviteDataModel(Http.InviteInfo dataModel) {
        if (dataModel == null) {
            return;
        }
        this.mInviteModel = dataModel;

        // The invite command is cached so getShareText has a value even when mInviteModel is null.
        UserConfig.getInstance().setStringValue("key_user_share_text", dataModel.getInviteCommand());

    }

    @Override
    public void showFriendList(List<Http.Friend> list, boolean isGetPrize) {
        //先把数据加载进去
        mFriendList.clear();
        mFriendList.addAll(list);
        // With fewer than 3 friends, the list is padded to 3 with vacant placeholders whose head
        // is "needAdd", which makes the adapter skip image loading; for example, 1 friend gets 2
        // placeholders.
        if (mFriendList.size() < 3) {
            canGet = false;
            int m = 3 - mFriendList.size();
            for (int i = 0; i < m; i++) {
                mFriendList.add(Http.Friend.newBuilder().setNick(getString(R.string.vacant)).setHead("needAdd").build());
            }
        } else if (mFriendList.size() < 5) {
            if (type == 2) {
                canGet = true;
                tvInviteForDriver.setText(R.string.collect_it);
            } else {
                canGet = false;
                int m = 5 - mFriendList.size();
                for (int i = 0; i < m; i++) {
                    mFriendList.add(Http.Friend.newBuilder().setNick(getString(R.string.vacant)).setHead("needAdd").build());
                }
                tvInviteForDriver.setText(R.string.invitation_continue);
                ivInviteRule.setImageResource(R.mipmap.invitation_ic_box_long);
            }
        } else {
            if (type == 100) {
                tvInviteForDriver.setClickable(false);
                tvInviteForDriver.setText(R.string.Received);
            } else {
                tvInviteForDriver.setText(R.string.collect_it);
                canGet = true;
                ivInviteRule.setImageResource(R.mipmap.invitation_ic_box_long);
            }
        }
        // The adapter shares mFriendList, so this notify is enough to redraw it.
        adapterInviteForDriver.notifyDataSetChanged();
    }

    @Override
    public void showGetVehicle() {
        ReceiveDialog receiveDialog = new ReceiveDialog();
        // Only type 2 keeps the button active; other types lock it as received straight away.
        if (type == 2) {
            receiveDialog.setContent(getString(R.string.ride_is_in_your_backpack));
        } else {
            receiveDialog.setContent(getString(R.string.ride_tiger_postponed));
            tvInviteForDriver.setClickable(false);
            tvInviteForDriver.setText(R.string.Received);
        }
        // Dismissing the dialog refetches invite data, which in turn refetches friends and
        // recomputes canGet and the button state.
        receiveDialog.setOnDialogFragmentDismissListener(() -> getPresenter().getSubPresenter().fetchInviteData());
        receiveDialog.show(getSupportFragmentManager(), "ReceiveDialog");

        // Resetting canGet means another tap before that refresh shares instead of claiming again.
        canGet = false;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_invite_for_driver;
    }

    @Override
    public IBaseView.ISubView getSubView() {
        return this;
    }

    /**
     * Type is stored before the fetch so showFriendList applies the thresholds for this mission
     * type.
     */
    @Override
    public void requestGetFriendList(int type) {
        this.type = type;
        getPresenter().getSubPresenter().getFriendList(type);
    }

    private String getInviteUrl() {
        if (mInviteModel == null) {
            return "";
        }
        return mInviteModel.getInviteUrl();
    }

    private String getShareText() {
        if (mInviteModel == null) {
            return UserConfig.getInstance().getStringValue("key_user_share_text");
        } else {
            return mInviteModel.getInviteCommand();
        }
    }

    private void showInviteChooseDialog() {
        // Sharing does nothing until invite info with a non-empty URL has arrived.
        if (ToolText.isEmptyOrNull(getInviteUrl())) {
            return;
        }

        FragmentDialogShare fragmentDialogShare = new FragmentDialogShare();
        fragmentDialogShare.show(getSupportFragmentManager(), getInviteUrl(), getShareText());
    }
}
