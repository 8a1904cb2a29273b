/*
 * Banner strip for the live room that inflates a pager with dot indicators on construction. It
 * requests banner list type 16 for area "0" and gives the items to an AdapterMineBanner that
 * auto-scrolls, hiding itself when the list is empty. Banner clicks come back through onClick and
 * act on the item's category: 0 opens a web page with the anchor id appended, 1 fetches room info
 * and opens the player as audience, and 3 opens the invite screen. Call setAnchorId before banners
 * are clicked, because the web URL reads mAnchorId.
 */
package com.teldaren.com.ui.livingroom.view;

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
import com.google.gson.Gson;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.home.params.GetBannerReqParams;
import com.teldaren.com.base.api.home.params.GetRoomInfoParams;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.MyActivityManager;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class LiveAdView extends ConstraintLayout implements View.OnClickListener {

    private LinearLayout llPoints;

    private AutoScrollViewPager asViewPager;
    public LiveAdView(Context context) {
        super(context);
        initView(context);
    }

    public LiveAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("SetTextI18n")
    private void initView(Context context) {
        // Attaches the layout to this view, so the returned view is this one and the lookups
        // search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_live_ad_view, this, true);
        asViewPager = view.findViewById(R.id.as_view_pager);
        llPoints = view.findViewById(R.id.ll_points);

        // This view is handed over as the click listener. onClick expects items with id
        // item_banner that carry their DataBean as a tag under that same id.
        mAdapterBanner = new AdapterMineBanner(ApplicationBase.getContext(), asViewPager, this);
        // Every constructor ends here, so each instance issues its own request as soon as it is
        // created.
        fetchBannerList();
    }

    private void fetchBannerList() {
        ActivityBaseBusiness activity = MyActivityManager.getInstance().currentActivity();
        // Without a current activity nothing is requested, and the view keeps its inflated state
        // rather than being hidden.
        if (activity == null) {
            return;
        }
        GetBannerReqParams reqParams = new GetBannerReqParams();
        reqParams.setArea("0");
        reqParams.setBanner_type(16);
        reqParams.setMethod("get_banner_list");
        RequestBody body = CustomRequestBody.create(reqParams);
        RetrofitServiceManager.getInstance()
                .getHomeService()
                .getBannerList(body)
                .compose(ToolRx.processDefault((ActivityRx) activity))
                .safeSubscribe(new BaseObserver<String>(){

                    @Override
                    protected void onResponse(boolean isSuccess, String return_data) {
                        // A failed response leaves any banners already shown in place.
                        if (!isSuccess) {
                            return;
                        }
                        Gson gson = new Gson();
                        BannerListBean bannerListBean = gson.fromJson(return_data,BannerListBean.class);
                        List<BannerListBean.DataBean> mRoomBannerModels = new ArrayList<BannerListBean.DataBean>(1);
                        mRoomBannerModels.addAll(bannerListBean.getData());
                        setBannerData(mRoomBannerModels);
                    }
                });
    }

    private AdapterMineBanner mAdapterBanner;
    private List<BannerListBean.DataBean> mRoomBannerModels;

    public void setBannerData(List<BannerListBean.DataBean> roomBannerModels) {
        this.mRoomBannerModels = roomBannerModels;
        renderRoomBanner();
    }

    private void renderRoomBanner() {
        // Null or empty data clears the adapter and hides the strip with INVISIBLE, which, unlike
        // GONE, keeps its layout space.
        if (ToolList.isNullOrEmpty(mRoomBannerModels)) {
            clearBannerData();
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        // Clears the old indicator points before init builds them for the new list.
        mAdapterBanner.clearPoints();
        mAdapterBanner.init(mRoomBannerModels, llPoints);
        asViewPager.startAutoScroll(500);
    }

    private void clearBannerData() {
        if (mAdapterBanner != null) {
            mAdapterBanner.clear();
            mAdapterBanner.clearData();
            mAdapterBanner.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.item_banner) {
            Object tag = view.getTag(R.id.item_banner);
            if (tag instanceof BannerListBean.DataBean) {
                BannerListBean.DataBean bannerBean = (BannerListBean.DataBean) tag;
                clickBannerAction(bannerBean);
            }
        }
    }

    private void clickBannerAction(BannerListBean.DataBean bannerBean) {
        if (bannerBean.getCategory() == 0) {
            Intent intent = new Intent(getContext(), WebBrowserActivity.class);
            // The id is appended with a leading &, so page?a=1 with mAnchorId 42 becomes
            // page?a=1&anchorId=42. If setAnchorId was never called, the value appended is 0.
            intent.putExtra("key_browser_url", bannerBean.getUrl() + "&anchorId=" + mAnchorId);
            intent.putExtra("key_browser_title", bannerBean.getTitle());
            intent.putExtra("key_browser_share_url", bannerBean.getShare_url());
            ActivityUtils.startActivity(intent);
        } else if (bannerBean.getCategory() == 1) {
            // Only positive room ids trigger the lookup. Categories other than 0, 1 and 3 do
            // nothing.
            if (bannerBean.getRoomid() > 0) {
                getRoomInfo(bannerBean.getRoomid());
            }
        } else if (bannerBean.getCategory() == 3) {
            ActivityUtils.startActivity(new Intent(getContext(), ActivityInviteForDriver.class));
        }
    }

    private void getRoomInfo(int roomId) {
        GetRoomInfoParams reqParams = new GetRoomInfoParams();
        reqParams.setRid(roomId);
        reqParams.setMethod("get_room_info");
        RequestBody body = CustomRequestBody.create(reqParams);
        RetrofitServiceManager.getInstance().getHomeService().getRoomInfo(body)
                .compose(ToolRx.processDefault((ActivityRx) getContext()))
                .safeSubscribe(new BaseObserver<NetResponseWithData<ChatListBean>>() {

                    @Override
                    protected void onResponse(boolean isSuccess, NetResponseWithData<ChatListBean> return_data) {
                        if (!isSuccess) {
                            return;
                        }
                        // Any exception while building or starting the player screen is printed
                        // and swallowed, so the click then has no visible effect.
                        try {
                            toWatchActivity(return_data.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void toWatchActivity(ChatListBean chatListBean) {
        if (chatListBean == null) {
            return;
        }
        Intent intent = new Intent(getContext(), ZegoPlayActivity.class);
        // The player gets the livetype string exactly as written here. The bean is nested: the
        // infobundle extra holds a Bundle with the Parcelable under chatlistbean.
        intent.putExtra("livetype", "auidence");
        Bundle bundle = new Bundle();
        bundle.putParcelable("chatlistbean", chatListBean);
        intent.putExtra("infobundle", bundle);
        ActivityUtils.startActivity(intent);
    }


    /**
     * Read only when a category-0 banner is clicked.
     */
    private long mAnchorId;

    public void setAnchorId(long anchorId) {
        this.mAnchorId = anchorId;
    }
}
