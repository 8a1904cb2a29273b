/*
 * Compound view that shows invite count, total contribution and total reward gold from a user
 * record, with the last two divided by 10000 before display. A click listener for the rule text
 * can be attached after inflation through setIncomingRuleClickListener.
 */
package com.teldaren.com.ui.invite.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.teldaren.com.R;

import pbnua.Http;

public class FriendMangerCardLayout extends ConstraintLayout {
    private TextView tvInviteCounts;
    private TextView tvDevoteCounts;
    private TextView tvRewardCounts;
    private View.OnClickListener mOnIncomingRuleClickListener;

    public FriendMangerCardLayout(Context context) {
        super(context);
        initView(context);
    }

    public FriendMangerCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FriendMangerCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_friend_manager_card, this, true);
        tvInviteCounts = view.findViewById(R.id.tv_friend_counts);
        tvDevoteCounts = view.findViewById(R.id.tv_devote_counts);
        tvRewardCounts = view.findViewById(R.id.tv_reward_counts);
        TextView tvIncomingRule = view.findViewById(R.id.tv_incoming_rule);
        if(mOnIncomingRuleClickListener != null){
            tvIncomingRule.setOnClickListener(mOnIncomingRuleClickListener);
        }
    }

    public void showFriendCardData(Http.UserInfo friendInviteData) {
        // A null record returns early and leaves the previous values on screen.
        if (friendInviteData == null) {
            return;
        }
        // The invite count is shown unscaled.
        tvInviteCounts.setText(String.valueOf(friendInviteData.getInviteCount()));
        long contribution = friendInviteData.getTotalContribution();
        // Integer division truncates: a contribution of 25999 shows as 2, and anything below 10000
        // shows as 0.
        tvDevoteCounts.setText(String.valueOf(contribution / 10000));
        long totalRewardGold = friendInviteData.getTotalRewardGold();
        tvRewardCounts.setText(String.valueOf(totalRewardGold / 10000));

    }

    public void setIncomingRuleClickListener(OnClickListener onClickListener){
        this.mOnIncomingRuleClickListener = onClickListener;
        if (onClickListener != null) {
            // The rule text is looked up again by id because initView keeps it only in a local
            // variable.
            findViewById(R.id.tv_incoming_rule).setOnClickListener(onClickListener);
        }
    }

}
