/*
 * Lists BannerListBean rows in a vlayout list, each drawn as an auto-scrolling banner carousel.
 * Each view holder owns an AdapterChatBanner for its pager, built with the application context and
 * with the holder itself as the click listener for the pages. Binding hands the row's banner list
 * to that adapter together with the container for the page dots, or empties the adapter when the
 * list is null or empty.
 */
package com.teldaren.com.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.ui.chat.bean.BannerListBean;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.viewpager.AutoScrollViewPager;
import com.teldaren.com.widget.vlayout.AdapterBase;

/**
 * 聊天 banner recyclerview
 */
public class AdapterChatFortune extends AdapterBase<AdapterChatFortune.ChatFortuneVH, BannerListBean> {

    private Context mContext;

    public AdapterChatFortune(@NonNull Context context) {
        super(context, (BannerListBean) null);
        this.mContext = context;
    }

    @NonNull
    @Override
    public ChatFortuneVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = getLayoutInflater().inflate(R.layout.item_recycler_chat_fortune_layout, parent, false);
        return new ChatFortuneVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatFortuneVH holder, int position) {
        super.onBindViewHolder(holder, position);
        BannerListBean bannerListBean = getList().get(position);
        // A null row is not bound, so the holder keeps whatever it showed before.
        if (bannerListBean != null) {
            holder.bindView(mContext, bannerListBean);
        }
    }

    static class ChatFortuneVH extends BaseViewHolder {

        AutoScrollViewPager asViewPager;
        LinearLayout llPoints;
        AdapterChatBanner mAdapterBanner;

        ChatFortuneVH(View itemView) {
            super(itemView);
            findView(itemView);
        }

        private void findView(View itemView) {
            asViewPager = (AutoScrollViewPager) itemView.findViewById(R.id.as_view_pager);
            llPoints = (LinearLayout) itemView.findViewById(R.id.ll_points);
            asViewPager.setFocusable(true);
            // Passing this makes the holder, through BaseViewHolder, the View.OnClickListener for
            // every banner page.
            mAdapterBanner = new AdapterChatBanner(ApplicationBase.getContext(), asViewPager, this);
            // Auto-scroll starts as soon as the holder is created, before any banner data is
            // bound.
            asViewPager.startAutoScroll();
        }

        private void bindView(Context context, BannerListBean bannerListBean) {
            renderCommiunityBanner(bannerListBean);
        }

        private void renderCommiunityBanner(BannerListBean data) {
            if (ToolList.isNullOrEmpty(data.getData())) {
                clearBannerData();
                return;
            }
            // Existing dots are cleared before init lays the new list and its dots into llPoints.
            mAdapterBanner.clearPoints();
            mAdapterBanner.init(data.getData(), llPoints);
        }

        private void clearBannerData() {
            // An empty banner list clears both the pages and the data, then notifies the pager so
            // that it shows no pages.
            if (mAdapterBanner != null) {
                mAdapterBanner.clear();
                mAdapterBanner.clearData();
                mAdapterBanner.notifyDataSetChanged();
            }
        }


    }


}
