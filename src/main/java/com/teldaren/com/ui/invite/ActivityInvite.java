/*
 * Shows the user's invite code, invite and earnings counts, and reward rules, and lets the user
 * copy the code or open a share dialog. bindData asks the presenter to fetch invite info. The
 * presenter answers through showInviteDataModel, which fills the views and stores the model. Copy
 * and share both read that stored model, so a tap before the response arrives does nothing.
 */
package com.teldaren.com.ui.invite;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.teldaren.com.tools.tool.ToolClip;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.ui.invite.friends.ActivityFriendManager;
import com.teldaren.com.ui.invite.view.InviteDescLayout;
import com.teldaren.com.ui.livingroom.dialog.FragmentDialogShare;

import pbnua.Http;

/**
 * 邀请
 */
public class ActivityInvite extends ActivityBaseBusiness<ContractInvite.SubPresenter,ContractInvite.SubView> implements ContractInvite.SubView {

    private FrameLayout flTitleLeft;
    private TextView tvInviteCode, tvInviteCodeCopy;
    private TextView tvFriendCounts, tvCoinCounts;
    private InviteDescLayout inviteDescLayout;

    /**
     * Last invite info received; null until the first non-null response.
     */
    private Http.InviteInfo mInviteModel;

    @NonNull
    @Override
    public IBasePresenter<ContractInvite.SubPresenter, ContractInvite.SubView> createPresenter() {
        return new InvitePresenter(this);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_invite;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolStatusbar.setStatusBarFullTransparent(ActivityInvite.this, true);
        RelativeLayout mtoolbar = (RelativeLayout) findViewById(R.id.rl_common_top);
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) mtoolbar.getLayoutParams();
        // Pushes the top bar down by the status bar height so the now transparent status bar does
        // not cover it. The cast assumes the bar's parent supplies Toolbar.LayoutParams.
        layoutParams.topMargin += ToolStatusbar.getStatusHeight(this);

        flTitleLeft = (FrameLayout) findViewById(R.id.fl_title_left);
        TextView title = (TextView) findViewById(R.id.tv_title_center);
        title.setText(getString(R.string.invite_invite_title));

        tvInviteCode = (TextView) findViewById(R.id.tv_invite_code);
        tvInviteCodeCopy = (TextView) findViewById(R.id.tv_invite_copy);
        tvFriendCounts = (TextView) findViewById(R.id.tv_invite_friend_counts);
        tvCoinCounts = (TextView) findViewById(R.id.tv_earn_coin);

        inviteDescLayout = (InviteDescLayout) findViewById(R.id.invite_desc);
    }

    @Override
    public void bindData() {
        getPresenter().getSubPresenter().fetchInviteData();
    }

    @Override
    public void initListener() {
        // Registers this activity for the listed views; clicks arrive in onViewClick.
        ToolView.setOnClickListener(this, flTitleLeft , findView(R.id.tv_my_relation), tvInviteCodeCopy, findView(R.id.ll_wechat), findView(R.id.ll_wechat_moment),
                findView(R.id.ll_qq), findView(R.id.ll_weibo), findView(R.id.fl_invite), findView(R.id.ll_qq));
    }

    @Override
    protected void onViewClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.fl_title_left:
                finish();
                break;
            case R.id.tv_my_relation:
                //我的关系
                navigateToActivity(this, ActivityFriendManager.class);
                break;
            case R.id.tv_invite_copy:
                // 复制
                if (null != mInviteModel) {
                    ToolClip.copyToClipboard(this,
                            mInviteModel.getInviteCode());
                }
                break;

            case R.id.fl_invite:
                showInviteChooseDialog();
                break;


        }
    }

    @Override
    public void showInviteDataModel(Http.InviteInfo model) {
        // A null model keeps whatever the views already show.
        if (null == model) {
            return;
        }

        mInviteModel = model;

        // The localized format string receives the invite code as its argument.
        tvInviteCode.setText(String.format(getString(R.string.invite_invite_code),
                model.getInviteCode()));

        tvFriendCounts.setText(String.valueOf(mInviteModel.getInviteCount()));
        tvCoinCounts.setText(String.valueOf(mInviteModel.getTotalContribution()));

        // Saved so that getShareText can fall back to it when mInviteModel is null.
        UserConfig.getInstance().setStringValue("key_user_share_text", mInviteModel.getInviteCommand());
        inviteDescLayout.setInviteDescConfigList(mInviteModel.getContributionCfgListList());
    }
    /**
     * Returns an empty string when no model is held, which showInviteChooseDialog treats as
     * nothing to share.
     */
    private String getInviteUrl() {
        if (null == mInviteModel) {
            return "";
        }

        return mInviteModel.getInviteUrl();
    }

    private String getShareText() {
        if (null == mInviteModel) {
            return UserConfig.getInstance().
                    getStringValue("key_user_share_text");
        }

        return mInviteModel.getInviteCommand();
    }
    private void showInviteChooseDialog() {
        // With no model or an empty URL the method returns, so the dialog never opens without a
        // link.
        if (ToolText.isEmptyOrNull(getInviteUrl())) {
            return;
        }

        FragmentDialogShare dialogShare = new FragmentDialogShare();
        dialogShare.show(getSupportFragmentManager(), getInviteUrl(), getShareText());
    }

}
