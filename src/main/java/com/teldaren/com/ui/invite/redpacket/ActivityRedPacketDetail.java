/*
 * Shows a screen with the inviter's nickname and the red-packet diamond amount, and closes from
 * either the title back area or the acknowledge button. initVariable reads both values from the
 * saved-state bundle. initView looks up the text views. bindData then writes the values into them,
 * so it relies on tvDesc and tvAmount already being set by initView. The presenter carries no
 * logic of its own.
 */
package com.teldaren.com.ui.invite.redpacket;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.tools.tool.ToolView;

public class ActivityRedPacketDetail extends ActivityBaseBusiness<ContractRedPacketDetail.SubPresenter, ContractRedPacketDetail.SubView> implements ContractRedPacketDetail.SubView {
    private FrameLayout flTitleLeft;
    private int mRedPacketAmount;//红包钻石数值
    private String mInviteNick;
    private TextView tvDesc;
    private TextView tvAmount;

    @Override
    public IBasePresenter<ContractRedPacketDetail.SubPresenter, ContractRedPacketDetail.SubView> createPresenter() {
        return  new RedPacketPresenter(this);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_red_packet_detail;
    }

    @Override
    public void initVariable(Bundle savedInstanceState) {
        // Only the saved-state bundle is read. When it is null, the amount keeps its default of 0
        // and the nickname stays null.
        if (savedInstanceState != null) {
            mRedPacketAmount = savedInstanceState.getInt("key_received_invite_redpacket_diamond");
            mInviteNick = savedInstanceState.getString("key_received_invite_redpacket_nick");
        }
    }

    @Override
    public void bindData() {
        showRedPacketDetailData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        flTitleLeft = findViewById(R.id.fl_title_left);
        flTitleLeft = findViewById(R.id.fl_title_left);
        TextView tvTitleCenter = findViewById(R.id.tv_title_center);
        tvTitleCenter.setText(getString(R.string.red_packet_detail_title));
        tvTitleCenter.setTextColor(ContextCompat.getColor(this, R.color.white));
        tvDesc = findView(R.id.tv_success_text);
        tvAmount = findView(R.id.tv_amount);
    }

    @Override
    public void initListener() {
        // Registers this activity as the click listener for both the acknowledge button and the
        // title back area.
        ToolView.setOnClickListener(this, findViewById(R.id.tv_know), flTitleLeft);
    }

    @Override
    public IBaseView.ISubView getSubView() {
        return this;
    }

    @Override
    protected void onViewClick(@NonNull View v) {
        // Both ids lead to the same result, closing the screen, and any other id is ignored.
        switch (v.getId()) {
            case R.id.fl_title_left://返回
            case R.id.tv_know://知道了
                finish();
                break;
            default:
                break;
        }
    }

    public void showRedPacketDetailData() {
        // The localized format string takes the inviter nickname as its argument.
        tvDesc.setText(String.format(getString(R.string.red_packet_input_success_text), mInviteNick));
        // The amount is shown as a plain integer, with no unit or digit grouping.
        tvAmount.setText(String.valueOf(mRedPacketAmount));
    }
}
