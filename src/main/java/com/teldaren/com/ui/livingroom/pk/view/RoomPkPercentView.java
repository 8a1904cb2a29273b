/*
 * PK gold bar made of two images whose widths are set to each side's share of the screen width,
 * with the raw gold totals shown as text. showPkPercentView picks the host's and guest's gold from
 * a Pk.PkGiftStateAck by comparing gUid with its suid and duid, then shows the bar. resetView sets
 * both texts to 0, sets both halves to 50% and hides the view. RoomPkDetailView calls both methods
 * as gift states arrive and when the PK ends.
 */
package com.teldaren.com.ui.livingroom.pk.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.tools.tool.ToolMath;
import com.teldaren.com.tools.tool.ToolScreen;

import pbpk.Pk;

public class RoomPkPercentView extends ConstraintLayout {
    private ImageView ivPercentHost;
    private ImageView ivPercentGuest;
    private TextView tvIncomeHost;
    private TextView tvIncomeGuest;

    /**
     * Read once at inflation, so later screen width changes are not picked up.
     */
    private int mScreenWidth;

    public RoomPkPercentView(Context context) {
        super(context);
        initView(context);
    }

    public RoomPkPercentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoomPkPercentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_room_pk_percent_view, this, true);
        ivPercentHost = view.findViewById(R.id.iv_percent_host);
        ivPercentGuest = view.findViewById(R.id.iv_percent_guest);
        tvIncomeHost = view.findViewById(R.id.tv_income_host);
        tvIncomeGuest = view.findViewById(R.id.tv_income_guest);
        mScreenWidth = ToolScreen.getScreenWidth(context);
    }

    /**
     * 设置百分比图片
     */
    private void showPercentView(ImageView imageView, float percent) {
        // The cast requires each image's parent to be a LinearLayout. The width is screen width
        // times percent: 1080 × 0.5 gives 540 px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = (int) (mScreenWidth * percent);
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * 显示PK百分比 PkGiftStateAck
     */
    public void showPkPercentView(Pk.PkGiftStateAck pkGiftStateAck, long gUid) {
        // A null ack or a gUid of 0 or less leaves the bar unchanged.
        if (pkGiftStateAck == null || gUid <= 0) return;
        long sUid = pkGiftStateAck.getSuid();
        long dUid = pkGiftStateAck.getDuid();
        // hostGold is sGold when gUid equals suid and dGold otherwise, while guestGold is sGold
        // when gUid equals duid and dGold otherwise. With gUid 7, suid 7 and duid 9, the host gets
        // sGold and the guest gets dGold.
        long hostGold = gUid == sUid ? pkGiftStateAck.getSGold() : pkGiftStateAck.getDGold();
        long guestGold = gUid == dUid ? pkGiftStateAck.getSGold() : pkGiftStateAck.getDGold();
        showPercentData(false, hostGold, guestGold);
    }

    /**
     * 恢复UI
     */
    public void resetView() {
        showPercentData(true, 0, 0);
    }

    private void showPercentData(boolean isReset, long hostGold, long guestGold) {
        if (isReset) {
            tvIncomeHost.setText("0");
            tvIncomeGuest.setText("0");
            // Reset returns the bar to an even 50/50 split before hiding it.
            showPercentView(ivPercentHost, 0.5f);
            showPercentView(ivPercentGuest, 0.5f);
            setVisibility(GONE);
        } else {
            tvIncomeHost.setText(String.valueOf(hostGold));
            tvIncomeGuest.setText(String.valueOf(guestGold));
            // Each width is that side's share of the combined gold from ToolMath.doubleDiv. With
            // 300 and 100 gold, the host's share is the quotient of 300 by 400.
            showPercentView(ivPercentHost, (float) ToolMath.doubleDiv(hostGold, hostGold + guestGold, 1));
            showPercentView(ivPercentGuest, (float) ToolMath.doubleDiv(guestGold, hostGold + guestGold, 1));
            setVisibility(VISIBLE);
        }
    }
}
