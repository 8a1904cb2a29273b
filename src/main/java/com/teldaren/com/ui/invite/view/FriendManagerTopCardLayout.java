/*
 * Compound view that shows daily, monthly and total contribution from a user record. Each figure
 * is formatted to one decimal by ToolText, then passed through format, which shrinks a trailing
 * large-number unit. The layout is inflated in every constructor, so the setters and
 * showFriendCardData can be called right after construction. One click listener, set through
 * setContentClickListener, is shared by the three figure panels and the rule text.
 */
package com.teldaren.com.ui.invite.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.tools.tool.ToolText;

import pbnua.Http;

public class FriendManagerTopCardLayout extends ConstraintLayout {

    private TextView tvDayIncome;
    private TextView tvMonthIncome;
    private TextView tvSumIncome;
    private TextView tvIncomingRule;

    /**
     * Shared by the day, month and total panels and the rule text, so one handler receives clicks
     * from all four views.
     */
    private View.OnClickListener mOnClickListener;

    private ConstraintLayout consMonth;
    private ConstraintLayout consDay;
    private ConstraintLayout consSum;

    private Context context;

    public FriendManagerTopCardLayout(Context context) {
        super(context);
        initView(context);
    }

    public FriendManagerTopCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FriendManagerTopCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The context is kept for the unit-string lookups in format.
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_friend_manager_top_card, this, true);
        tvDayIncome = view.findViewById(R.id.tvDayIncome);
        tvMonthIncome = view.findViewById(R.id.tvMonthIncome);
        tvSumIncome = view.findViewById(R.id.tvSumIncome);
        tvIncomingRule = view.findViewById(R.id.tv_incoming_rule);
        consDay = view.findViewById(R.id.consDay);
        consMonth = view.findViewById(R.id.consMonth);
        consSum = view.findViewById(R.id.consSum);
        if (mOnClickListener != null) {
            consDay.setOnClickListener(mOnClickListener);
            consMonth.setOnClickListener(mOnClickListener);
            consSum.setOnClickListener(mOnClickListener);
            tvIncomingRule.setOnClickListener(mOnClickListener);
        }
    }

    public void showFriendCardData(Http.UserInfo friendInviteData) {
        // A null record returns early and leaves the previously shown figures on screen.
        if (friendInviteData == null) {
            return;
        }
        format(tvDayIncome, ToolText.formatOnePoint(friendInviteData.getDailyContribution()));
        format(tvMonthIncome, ToolText.formatOnePoint(friendInviteData.getMonthlyContribution()));
        format(tvSumIncome, ToolText.formatOnePoint(friendInviteData.getTotalContribution()));
    }

    public void setContentClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        if (onClickListener != null) {
            consDay.setOnClickListener(onClickListener);
            consMonth.setOnClickListener(onClickListener);
            consSum.setOnClickListener(onClickListener);
            tvIncomingRule.setOnClickListener(onClickListener);
        }
    }

    private void format(TextView tv, String content) {
        int size = -1;
        // The hundred-million unit is checked before the ten-thousand unit, and the span starts
        // where the first matching unit begins.
        if (content.contains(context.getString(R.string.a_hundred_million))) {
            size = content.indexOf(context.getString(R.string.a_hundred_million));
        } else if (content.contains(context.getString(R.string.ten_thousand))) {
            size = content.indexOf(context.getString(R.string.ten_thousand));
        }
        if (size >= 0) {
            SpannableStringBuilder s = new SpannableStringBuilder(content);
            // From the unit to the end, the text is drawn at 10 dp while the digits keep the
            // view's size. For example, 12.5 followed by the ten-thousand unit gives an index of
            // 4, so only the unit is shrunk.
            s.setSpan(new AbsoluteSizeSpan(10, true), size, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv.setText(s);
        } else {
            // Text with neither unit is shown without styling.
            tv.setText(content);
        }
    }
}
