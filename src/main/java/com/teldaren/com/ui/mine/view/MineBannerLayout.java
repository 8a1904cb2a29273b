/*
 * Auto-scrolling banner strip. setBannerData stores the list and renders it, and hides the whole
 * view when the list is null or empty. The adapter gets this view as its click listener, so taps
 * on banner items come back to onClick. onClick reads the banner bean from the item's tag and acts
 * on its category: it opens a web page, fetches room info and enters that room, or opens the
 * invite screen. Entering a room needs a network call bound to the host, so this layout's context
 * must be an ActivityRx.
 */
package com.teldaren.com.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.home.params.GetRoomInfoParams;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.ui.chat.bean.BannerListBean;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.invite.invitenew.ActivityInviteForDriver;
import com.teldaren.com.ui.livingroom.activity.ZegoPlayActivity;
import com.teldaren.com.ui.mine.activity.WebBrowserActivity;
import com.teldaren.com.ui.mine.adapter.AdapterMineBanner;
import com.teldaren.com.widget.viewpager.AutoScrollViewPager;

import java.util.List;

public class MineBannerLayout extends ConstraintLayout implements View.OnClickListener {

    private AutoScrollViewPager asViewPager;
    private LinearLayout llPoints;
    private List<BannerListBean.DataBean> mMineBannerModels;
    private AdapterMineBanner mAdapterBanner;

    public MineBannerLayout(Context context) {
        super(context);
        initView(context);
    }

    public MineBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MineBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_mine_banner, this, true);

        asViewPager = root.findViewById(R.id.as_view_pager);
        llPoints = root.findViewById(R.id.ll_points);

        // The adapter is built once, with the application context and this layout as its click
        // listener. Every later setBannerData call reuses it.
        mAdapterBanner = new AdapterMineBanner(ApplicationBase.getContext(), asViewPager, this);
    }


    /**
     * Keeps the caller's list reference and renders at once. Passing null or an empty list clears
     * the adapter and hides the layout.
     */
    public void setBannerData(List<BannerListBean.DataBean> mineBannerModels) {
        mMineBannerModels = mineBannerModels;
        renderMineBanner();
    }


    private void renderMineBanner() {
        if (ToolList.isNullOrEmpty(mMineBannerModels)) {
            clearBannerData();
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // clearPoints runs before init so that the indicator dots from an earlier list are
            // dropped before the new list is bound to llPoints.
            mAdapterBanner.clearPoints();
            mAdapterBanner.init(mMineBannerModels, llPoints);
            // Auto scrolling is started again on every non-empty render, including repeated calls
            // with new data.
            asViewPager.startAutoScroll(500);
        }
    }


    private void clearBannerData() {
        // Empties both the adapter's items and its data and then notifies it, so the pager drops
        // the old pages before the view is hidden.
        if (mAdapterBanner != null) {
            mAdapterBanner.clear();
            mAdapterBanner.clearData();
            mAdapterBanner.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        // Only clicks from banner item views are handled. The bean is read from the tag stored
        // under the same id, and a tag of any other type is ignored.
        if (v.getId() == R.id.item_banner){
            Object tag = v.getTag(R.id.item_banner);
            if (tag instanceof BannerListBean.DataBean) {
                clickBannerAction((BannerListBean.DataBean) tag);
            }
        }
    }

    private void clickBannerAction(BannerListBean.DataBean bannerModelsBean) {
        BannerListBean.DataBean dataBean = bannerModelsBean;
        // Category 0 opens the browser with url, title and share url extras. Category 1 loads a
        // room, but only for a positive room id. Category 3 opens the invite screen. Any other
        // category does nothing.
        if (dataBean.getCategory() == 0) {
            //跳h5
            Intent intent = new Intent(getContext(), WebBrowserActivity.class);
            intent.putExtra("key_browser_url", dataBean.getUrl());
            intent.putExtra("key_browser_title", dataBean.getTitle());
            intent.putExtra("key_browser_share_url", dataBean.getShare_url());
            ActivityUtils.startActivity(intent);
        } else if (dataBean.getCategory() == 1) {
            //跳转直播间
            if (dataBean.getRoomid() > 0) {
                getRoomInfo(dataBean.getRoomid());
            }
        } else if (dataBean.getCategory() == 3) {
            //邀请员
            ActivityUtils.startActivity(new Intent(getContext(), ActivityInviteForDriver.class));
        }
    }


    /**
     * Requests room details for the given id with the method get_room_info. The cast of
     * getContext() to ActivityRx throws ClassCastException if the host is any other context type.
     */
    private void getRoomInfo(int rid) {
        GetRoomInfoParams requestParams = new GetRoomInfoParams();
        requestParams.setRid(rid);
        requestParams.setMethod("get_room_info");

        RetrofitServiceManager.getInstance().getHomeService().getRoomInfo(CustomRequestBody.create(requestParams))
                .compose(ToolRx.processDefault((ActivityRx)getContext()))
                .safeSubscribe(new BaseObserver<NetResponseWithData<ChatListBean>>() {
                    @Override
                    protected void onResponse(boolean isSuccess, NetResponseWithData<ChatListBean> data) {
                        // A failed response is dropped without any message to the user.
                        if (!isSuccess) {
                            return;
                        }
                        // Any exception thrown while building or starting the intent is printed
                        // and swallowed, so the response callback does not propagate it.
                        try {
                            toWatchActivity(data.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * A null room bean, such as a success with no data, returns here without navigating. Otherwise
     * the bean is parcelled under chatlistbean inside the infobundle extra, and livetype marks the
     * viewer as audience.
     */
    private void toWatchActivity(ChatListBean c) {
        if (c == null){
            return;
        }
        Intent intent = new Intent(getContext(), ZegoPlayActivity.class);
        intent.putExtra("livetype", "auidence");
        Bundle liveBundle = new Bundle();
        liveBundle.putParcelable("chatlistbean", c);

        intent.putExtra("infobundle", liveBundle);
        ActivityUtils.startActivity(intent);
    }

}
