/*
 * Shows a waiting panel for a pending PK invite: a circular avatar and a fixed 15-second countdown
 * that hides the panel when it completes. The cancel label sends a cancel message for the PK id
 * set through setPkId and stops the countdown. cancelWaitting stops it without sending anything.
 * Both stop paths hide the view only if the countdown is still running.
 */
package com.teldaren.com.ui.livingroom.pk.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.tools.tool.ToolDate;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.ui.common.helper.BusinessCountDown;
import com.teldaren.com.widget.CustomRoundView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RoomPkWaitingView extends ConstraintLayout implements View.OnClickListener {

    private CustomRoundView ivHead;
    /**
     * Holds the current countdown subscription; both cancel paths check it for null and for
     * disposed state before stopping it.
     */
    private Disposable mCountDownDisposable;
    private TextView tvWaitingCancel;
    private TextView tvWaitingTime;
    /**
     * Stays 0 until setPkId is called, and this value is what the cancel click sends.
     */
    private long mPkId;

    public RoomPkWaitingView(Context context) {
        super(context);
        initView(context);
    }

    public RoomPkWaitingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoomPkWaitingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.layout_room_pk_waiting_view, this, true);
        tvWaitingTime = layoutView.findViewById(R.id.tv_waiting_time);
        tvWaitingCancel = layoutView.findViewById(R.id.tv_cancel_waiting);
        ivHead = layoutView.findViewById(R.id.iv_head);
        ToolView.setOnClickListener(this, tvWaitingCancel);
    }

    /**
     * Makes the view visible, loads the avatar with a circle crop and the default head
     * placeholder, then starts the countdown. Each call starts a new countdown and replaces the
     * stored subscription.
     */
    public void setRoomPkWaitingData(String headUrl) {
        setVisibility(VISIBLE);
        ImageLoader.getInstance().load(headUrl).with(getContext())
                .transform(new CircleCrop())
                .placeholder(R.mipmap.pic_default_head)
                .into(ivHead);
        BusinessCountDown.countdown(15L).safeSubscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCountDownDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                tvWaitingTime.setText(ToolDate.secToTime(aLong.intValue()));
            }

            @Override
            public void onComplete() {
                // Hides the view when the countdown runs out without a cancel.
                setVisibility(GONE);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_waiting:
                // The cancel message goes out even if the countdown has already finished.
                ImManager.getInstance().sendPkInviteCancelBeforeAccept(mPkId);
                // Disposing means onComplete will not fire, so the view is hidden here instead.
                if(null!=mCountDownDisposable&&!mCountDownDisposable.isDisposed()){
                    mCountDownDisposable.dispose();
                    setVisibility(GONE);
                }
                break;
        }
    }

    /**
     * The same stop-and-hide as the cancel click, without sending the cancel message.
     */
    public void cancelWaitting() {
        if(null!=mCountDownDisposable&&!mCountDownDisposable.isDisposed()){
            mCountDownDisposable.dispose();
            setVisibility(GONE);
        }
    }

    public void setPkId(long pkId) {
        this.mPkId = pkId;
    }
}
