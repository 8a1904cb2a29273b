/*
 * Shows the outcome of opening a red packet: either an empty state or a diamond count, plus an
 * optional row for following the packet's sender. The host fills it through setOpenEnvelopeAck,
 * setSendUid and setIsFollow, and gets a single close callback from both the OK and close buttons.
 * On OK with the follow box ticked, a follow request is sent through the current activity. On
 * success the row hides and a FollowStateRefreshEvent is posted on the default EventBus, which
 * LiveRoomPageZegoNew turns into followSuccess.
 */
package com.teldaren.com.ui.livingroom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.AddOrCancelFocusReq;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.MyActivityManager;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.ui.common.bean.FollowStateRefreshEvent;
import com.teldaren.com.ui.mine.bean.AddOrCancelFocusBean;

import org.greenrobot.eventbus.EventBus;

import pbredenvelopes.Redenvelopes;

public class LiveRedPacketResultView extends ConstraintLayout implements View.OnClickListener {
    private LinearLayout llEmpty;
    private LinearLayout llDiamond;
    private CheckBox cbFollow;
    private TextView tvDiamond;
    private LinearLayout llFollow;
    /**
     * Uid of the packet's sender and the follow target; zero or negative means no follow request
     * is sent.
     */
    private long mSendUid;

    /**
     * Receives the close signal; may stay null, in which case taps only do their local work.
     */
    private OnRedPacketResultCallBack onRedPacketResultCallBack;

    public LiveRedPacketResultView(Context context) {
        super(context);
        initView(context);
    }

    public LiveRedPacketResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveRedPacketResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("SetTextI18n")
    private void initView(Context context) {
        // Inflated with attachToRoot true, so the returned view is this layout itself and the
        // lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_live_red_packet_result, this, true);
        llEmpty = view.findViewById(R.id.ll_empty);
        llDiamond = view.findViewById(R.id.ll_diamond);
        cbFollow = view.findViewById(R.id.cb_follow);
        tvDiamond = view.findViewById(R.id.tv_diamond);
        llFollow = view.findViewById(R.id.ll_follow);
        // Both tv_ok and iv_close are routed to onClick. Tapping iv_close sends no follow and only
        // fires the close callback from this view.
        ToolView.setOnClickListener(this, view.findViewById(R.id.tv_ok), view.findViewById(R.id.iv_close));
        cbFollow.setOnCheckedChangeListener((buttonView, isChecked) -> cbFollow.setChecked(isChecked));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            okClick();
        } else if (v.getId() == R.id.iv_close && onRedPacketResultCallBack != null) {
            onRedPacketResultCallBack.onRedPacketClose();
        }
    }

    /**
     * A null ack leaves the view as it was. With 0 diamonds the empty block shows and the text
     * still becomes "x0"; with 25 the diamond block shows and reads "x25".
     */
    public void setOpenEnvelopeAck(Redenvelopes.OpenEnvelopeAck ack) {
        if (ack != null) {
            llEmpty.setVisibility(ack.getGetDiamonds() > 0 ? GONE : VISIBLE);
            llDiamond.setVisibility(ack.getGetDiamonds() > 0 ? VISIBLE : GONE);
            tvDiamond.setText("x" + ack.getGetDiamonds());
        }
    }

    /**
     * Follow is only requested when the box is ticked and the follow row is shown, so a sender
     * already marked followed through setIsFollow(true) is not followed again. The close callback
     * fires right after, without waiting for the network reply.
     */
    private void okClick() {
        if (cbFollow.isChecked() && llFollow.getVisibility() == VISIBLE) {
            followRedPacketSender();
        }
        if (onRedPacketResultCallBack != null) {
            onRedPacketResultCallBack.onRedPacketClose();
        }
    }

    private void followRedPacketSender() {
        // The request is bound to whichever activity is in front; the cast below requires it to
        // also be an ActivityRx.
        ActivityBaseBusiness business = MyActivityManager.getInstance().currentActivity();
        if (mSendUid <= 0 || business == null) {
            return;
        }

        AddOrCancelFocusReq req = new AddOrCancelFocusReq();
        req.setFollow(true);
        req.setMethod("submit_followuser");
        req.setUid(mSendUid);

        RetrofitServiceManager.getInstance().getUserService()
                .postFocsReq(CustomRequestBody.create(req))
                .compose(ToolRx.<NetResponseWithData<AddOrCancelFocusBean>>processDefault((ActivityRx) business))
                .safeSubscribe(new BaseObserver<NetResponseWithData<AddOrCancelFocusBean>>() {
                    @Override
                    protected void onResponse(boolean isSuccess, NetResponseWithData<AddOrCancelFocusBean> responseBody) {
                        // Only a successful call whose body reports errcode 0 hides the row and
                        // broadcasts the follow.
                        if (isSuccess && LiveRedPacketResultView.this.getContext() != null) {
                            if (responseBody.getErrcode() == 0){
                                setIsFollow(true);

                                FollowStateRefreshEvent followStateRefreshEvent = new FollowStateRefreshEvent();
                                followStateRefreshEvent.setFollow(true);
                                EventBus.getDefault().post(followStateRefreshEvent);
                            }
                        }
                    }
                });
    }

    public void setSendUid(long sendUid) {
        this.mSendUid = sendUid;
    }

    public void setOnRedPacketResultCallBack(OnRedPacketResultCallBack onRedPacketResultCallBack) {
        this.onRedPacketResultCallBack = onRedPacketResultCallBack;
    }

    /**
     * True hides the follow row and false shows it; okClick reads this visibility to decide
     * whether to send a follow.
     */
    public void setIsFollow(boolean isFollow) {
        llFollow.setVisibility(isFollow ? GONE : VISIBLE);
    }

    public interface OnRedPacketResultCallBack {
        void onRedPacketClose();
    }
}
