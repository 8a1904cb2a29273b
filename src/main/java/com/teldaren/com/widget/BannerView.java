/*
 * Auto-scrolling banner that hides itself when it has no items and opens a page for the banner
 * item the user taps. setBannerData stores the list, then either clears and hides the view or
 * fills the adapter and indicator dots and starts scrolling. The adapter is given this view as its
 * click listener, so taps come back to onClick. The tapped item's category decides what opens: a
 * web page, a live room looked up by id first, or the invite screen.
 */
package com.teldaren.com.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class BannerView extends ConstraintLayout implements View.OnClickListener {

    private AutoScrollViewPager asViewPager;
    private LinearLayout llPoints;
    private AdapterMineBanner mAdapterBanner;
    private List<BannerListBean.DataBean> mRoomBannerModels;
    /**
     * This id is appended to web banner URLs; it is 0 until setAnchorId is called.
     */
    private long mAnchorId;

    public BannerView(Context context) {
        super(context);
        initView(context);
    }

    public BannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("SetTextI18n")
    private void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_video_chat_home_banner, this, true);
        asViewPager = inflate.findViewById(R.id.as_view_pager);
        llPoints = inflate.findViewById(R.id.ll_points);
        // Passing this as the listener routes banner item clicks to onClick.
        mAdapterBanner = new AdapterMineBanner(ApplicationBase.getContext(), asViewPager, this);

    }


    /**
     * 设置 banner 数据
     *
     * @param datas datas
     */
    public void setBannerData(List<BannerListBean.DataBean> datas) {
        mRoomBannerModels = datas;
        renderRoomBanner();
    }


    /**
     * BannerView 数据渲染
     */
    private void renderRoomBanner() {
        // A null or empty list hides the banner with INVISIBLE, so it still takes up its layout
        // space.
        if (ToolList.isNullOrEmpty(mRoomBannerModels)) {
            clearBannerData();
            setVisibility(View.INVISIBLE);
            return;
        }
        // Old dots are cleared before init builds new ones into llPoints.
        setVisibility(VISIBLE);
        mAdapterBanner.clearPoints();
        mAdapterBanner.init(mRoomBannerModels, llPoints);
        asViewPager.startAutoScroll(500);
    }

    /**
     * clear banner data
     */
    private void clearBannerData() {
        if (mAdapterBanner != null) {
            mAdapterBanner.clear();
            mAdapterBanner.clearData();
            mAdapterBanner.notifyDataSetChanged();
        }
    }

    /**
     * banner 其他 和点击 事件
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.item_banner) {
            // The item is read from the tag stored under the key R.id.item_banner; a tag of any
            // other type is ignored.
            Object tag = v.getTag(R.id.item_banner);
            if (tag instanceof BannerListBean.DataBean) {
                clickBannerAction((BannerListBean.DataBean) tag);
            }
        }
    }

    /**
     * 点击 banner 后的事件处理
     *
     * @param data data
     */
    private void clickBannerAction(BannerListBean.DataBean data) {
        if (data.getCategory() == 0) { // 网页
            Intent intent = new Intent(getContext(), WebBrowserActivity.class);
            // The id is joined with "&", which assumes the URL already has a query string. Before
            // setAnchorId, the URL ends with "&anchorId=0".
            intent.putExtra("key_browser_url", data.getUrl() + "&anchorId=" + mAnchorId);
            intent.putExtra("key_browser_title", data.getTitle());
            intent.putExtra("key_browser_share_url",data.getShare_url());
            ActivityUtils.startActivity(intent);
        } else if (data.getCategory() == 1) { // watch room room id
            // Only a positive room id starts the room lookup. Categories other than 0, 1 and 3 do
            // nothing.
            if (data.getRoomid() > 0) {
                getRoomInfo(data.getRoomid());
            }
        } else if (data.getCategory() == 3) {
            ActivityUtils.startActivity(new Intent(getContext(), ActivityInviteForDriver.class));
        }
    }


    /**
     * 获取房间信息
     *
     * @param rid rid
     */
    private void getRoomInfo(int rid) {

        GetRoomInfoParams params = new GetRoomInfoParams();
        params.setRid(rid);
        params.setMethod("get_room_info");

        RetrofitServiceManager.getInstance().getHomeService().getRoomInfo(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault((ActivityRx) getContext())).safeSubscribe(new BaseObserver<NetResponseWithData<ChatListBean>>() {
            @Override
            protected void onResponse(boolean isSuccess, NetResponseWithData<ChatListBean> result) {
                // A failed lookup is dropped without any message to the user.
                if (!isSuccess) return;
                try {
                    toWatchActivity(result.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * 跳转到观看页面
     *
     * @param bean bean
     */
    private void toWatchActivity(ChatListBean bean) {
        if (bean == null) return;

        Intent zegoIntent = new Intent(getContext(), ZegoPlayActivity.class);
        // ZegoPlayActivity is given an audience type and the room bean in a bundle under
        // "infobundle".
        zegoIntent.putExtra("livetype", "auidence");

        Bundle bundle = new Bundle();
        bundle.putParcelable("chatlistbean", bean);
        zegoIntent.putExtra("infobundle", bundle);
        ActivityUtils.startActivity(zegoIntent);
    }

    public void setAnchorId(long mAnchorId) {
        this.mAnchorId = mAnchorId;
    }
}
