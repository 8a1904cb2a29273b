/*
 * Shows a popup of lucky-egg reward gifts for a short time. The caller passes reward details,
 * which are matched by id against the cached gift list, and the matches fill a grid whose column
 * count and background height depend on how many matched. Each call makes the view visible and
 * schedules it to hide again after 2.2 seconds on the main handler. Detaching from the window
 * cancels that pending hide.
 */
package com.teldaren.com.ui.livingroom.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.teldaren.com.R;
import com.teldaren.com.base.api.gift.entity.DataBean;
import com.teldaren.com.tools.other.MainHandler;
import com.teldaren.com.tools.tool.ToolDisplay;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.ui.livingroom.adapter.AdapterLuckyEggsGift;
import com.teldaren.com.ui.livingroom.helper.GiftCacheHelper;

import java.util.ArrayList;
import java.util.List;

import pbroom.Room;

public class RoomLuckyEggRewardGiftView extends ConstraintLayout {

    /**
     * Reward details from the last setLuckyRewardGiftList call; showLuckyEggsGiftView is the only
     * reader.
     */
    private List<Room.LuckyRewardsDetail> mGiftDetailList;
    private RecyclerView rvLuckyGift;
    private View vParent;
    private AdapterLuckyEggsGift mAdapter;


    public RoomLuckyEggRewardGiftView(Context context) {
        super(context);
        initView(context);
    }

    public RoomLuckyEggRewardGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoomLuckyEggRewardGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending hide so it does not fire after the view has left the window.
        MainHandler.getInstance().removeCallbacks(mDissMissRunable);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.room_lucky_egg_reward_gift_layout, this, true);
        vParent = view.findViewById(R.id.v_eggs_bg);
        rvLuckyGift = view.findViewById(R.id.rv_lucky_gift);
        mAdapter = new AdapterLuckyEggsGift(getContext(), new ArrayList<>());
        rvLuckyGift.setAdapter(mAdapter);
    }

    private void showLuckyEggsGiftView() {
        List<DataBean> allGiftList = GiftCacheHelper.getInstance().getAllGiftList();
        // With no cached gifts or no details the method returns early, leaving visibility and grid
        // unchanged, though the caller still schedules the hide.
        if (ToolList.isNullOrEmpty(allGiftList) || ToolList.isNullOrEmpty(mGiftDetailList)) {
            return;
        }
        List<DataBean> list = new ArrayList<>();
        for (DataBean dataBean : allGiftList) {
            for (Room.LuckyRewardsDetail luckyRewardsDetail : mGiftDetailList) {
                // A cached gift is kept once for every detail whose prop id equals its id, taking
                // that detail's count and name.
                if (dataBean.getId() == luckyRewardsDetail.getPropId()) {
                    dataBean.setCount(luckyRewardsDetail.getPropCount());
                    dataBean.setName(luckyRewardsDetail.getPropName());
                    list.add(dataBean);
                }
            }
        }

        // Up to three matches use a 216.5 dp background and one column per match, so two gifts
        // give two columns in one row. Four or more use 320 dp and three columns, so five gifts
        // fill two rows.
        if (ToolList.getSize(list) <= 3) {
            setBgHeight((int) ToolDisplay.dip2Px(getContext(), 216.50f));
            // a grid needs at least one column, even when no gift matched
            rvLuckyGift.setLayoutManager(new GridLayoutManager(getContext(), Math.max(1, ToolList.getSize(list))));
        } else {
            setBgHeight((int) ToolDisplay.dip2Px(getContext(), 320));
            rvLuckyGift.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }
        mAdapter.setList(list);
        mAdapter.notifyDataSetChanged();
        setVisibility(View.VISIBLE);
    }


    private void setBgHeight(int height) {
        // The cast needs the background view to sit directly inside a ConstraintLayout in the
        // inflated layout.
        ConstraintLayout.LayoutParams layoutParams = (LayoutParams) vParent.getLayoutParams();
        layoutParams.height = height;
        vParent.setLayoutParams(layoutParams);
    }


    public void setLuckyRewardGiftList(List<Room.LuckyRewardsDetail> list) {
        mGiftDetailList = list;
        showLuckyEggsGiftView();
        // Each call posts its own hide after 2200 ms.
        MainHandler.getInstance().postDelayed(mDissMissRunable, 2200L);
    }

    private Runnable mDissMissRunable = () -> setVisibility(View.GONE);
}
