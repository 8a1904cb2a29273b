/*
 * Shows a user's gift statistics in a five-column grid loaded from the server. setUserId stores
 * the id and starts the fetch. The protobuf request carries a base header and the uid and is
 * posted through the user service. The response replaces the adapter data only when the call
 * succeeded and the base error code is 0. The Rx pipeline is composed with the hosting context
 * cast to ActivityRx, so the view must sit inside such an activity.
 */
package com.teldaren.com.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.retrofit.BasePbObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.ui.mine.adapter.AdapterUserCenterGiftWall;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import pblobby.HttpLobby;

public class UserCenterGiftWallView extends ConstraintLayout {

    private RecyclerView rvGiftWall;
    private AdapterUserCenterGiftWall mAdapter;
    private long mUserId;

    public UserCenterGiftWallView(Context context) {
        super(context);
        initView(context);
    }

    public UserCenterGiftWallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserCenterGiftWallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("SetTextI18n")
    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_user_center_gift_wall_view, this, true);
        rvGiftWall = rootView.findViewById(R.id.rv_gift_wall);
        mAdapter = new AdapterUserCenterGiftWall(
                new ArrayList<>()
        );
        rvGiftWall.setLayoutManager(new GridLayoutManager(getContext(), 5));
        rvGiftWall.setAdapter(mAdapter);
    }

    /**
     * Each call sends a new request. An id of zero or less is stored, but nothing is fetched.
     */
    public void setUserId(long userId) {
        this.mUserId = userId;
        fetchUserGiftList();
    }

    private void fetchUserGiftList() {
        if(mUserId <= 0) {
            return;
        }
        HttpLobby.UserGiftStatsReq req = HttpLobby.UserGiftStatsReq.newBuilder()
                .setBase(ProtoBuffUtil.createBaseReq())
                .setUid(mUserId)
                .build();


        RetrofitServiceManager.getInstance().getUserService()
                .getUserGiftWall(ProtoBuffUtil.createRequestBody(req.toByteArray()))
                .compose(ToolRx.processDefault((ActivityRx) getContext()))
                .safeSubscribe(new BasePbObserver<ResponseBody, HttpLobby.UserGiftStatsRsp>(
                        HttpLobby.UserGiftStatsRsp.class.getName()) {


                    @Override
                    protected void onResponse(boolean isSuccess, HttpLobby.UserGiftStatsRsp userGiftStatsRsp) {
                        // A failed call, a null response or a missing base header leaves the grid
                        // as it was.
                        if (!isSuccess || userGiftStatsRsp == null || userGiftStatsRsp.getBase() == null) {
                            return;
                        }
                        if (getContext() == null) {
                            return;
                        }
                        int errCode = userGiftStatsRsp.getBase().getErrCode();
                        // Any non-zero error code is dropped without feedback. Only 0 replaces the
                        // grid contents with the returned data list.
                        if (errCode == 0) {

                            mAdapter.setNewData(userGiftStatsRsp.getDataList());
                        }
                    }
                });
    }



}
