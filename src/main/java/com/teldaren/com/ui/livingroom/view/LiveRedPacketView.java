/*
 * Floating red packet badge in the live room: setRedPacketAmount shows it with a count, optionally
 * through an entry animation, and hides it at zero. Tapping it opens a LiveRedPacketDialog, whose
 * close callback hides the badge again. Open results that arrive later are passed on to that
 * dialog through setOpenEnvelopeAck.
 */
package com.teldaren.com.ui.livingroom.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.ui.dialog.LiveRedPacketDialog;
import com.teldaren.com.ui.livingroom.helper.RoomAnimBusiness;

import pbredenvelopes.Redenvelopes;

public class LiveRedPacketView extends ConstraintLayout implements View.OnClickListener {
    private TextView tvAmount;
    private Context context;
    /**
     * Most recent dialog opened from this view; stays null until the first tap.
     */
    private LiveRedPacketDialog mRedPacketDialog;

    /**
     * Resting X position captured after layout and handed to the entry animation.
     */
    private float mViewX;

    public LiveRedPacketView(Context context) {
        super(context);

        initView(context);
    }

    public LiveRedPacketView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public LiveRedPacketView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.layout_live_red_packet_view, this, true);

        tvAmount = view.findViewById(R.id.tv_red_packet_amount);
        ToolView.setOnClickListener(this, view.findViewById(R.id.cl_parent));
    }

    @Override
    protected void onAttachedToWindow() {
        // Posted so getX is read once layout has run; until then the field keeps its default 0.
        post(() -> {
            mViewX = getX();
        });
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cl_parent) {
            showLiveRedPacketOpenDialog();
        }
    }

    private void showLiveRedPacketOpenDialog() {
        mRedPacketDialog = new LiveRedPacketDialog();
        mRedPacketDialog.setOnRedPacketDialogCloseCallBack(() -> setRedPacketAmount(0,false));
        // The context must be a FragmentActivity, since its support fragment manager hosts the
        // dialog.
        mRedPacketDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(),"red_packet_dialog");
    }

    /**
     * Example: amount 3 with isAnim true sets the text to "3" and leaves showing the view to the
     * animation call; amount 0 or less hides both the view and the count, whatever isAnim is.
     */
    public void setRedPacketAmount(int amount,boolean isAnim) {
        if (amount > 0) {
            tvAmount.setText(String.valueOf(amount));
            if (isAnim) {
                RoomAnimBusiness.showRedPacketViewAnim(getContext(), mViewX, this);
            } else {
                setVisibility(VISIBLE);
            }
        } else {
            setVisibility(GONE);
        }
        tvAmount.setVisibility(amount > 0 ? VISIBLE : GONE);
    }

    public void setOpenEnvelopeAck(Redenvelopes.OpenEnvelopeAck openEnvelopeAck,long diamond,boolean isOpen) {
        // Acks that arrive before any dialog was opened are dropped.
        if (mRedPacketDialog != null) {
            mRedPacketDialog.setOpenEnvelopeAck(openEnvelopeAck,diamond,isOpen);
        }
    }

}
