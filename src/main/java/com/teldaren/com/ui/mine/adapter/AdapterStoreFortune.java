/*
 * Shows a store banner carousel as rows of a vlayout AdapterBase list, each row holding an
 * auto-scrolling ViewPager and a container for page indicator dots. Each view holder builds its
 * own AdapterStoreBanner when created and starts auto scroll at once. Binding a BannerListBean
 * then fills the carousel and dots through init or, when the bean's data list is null or empty,
 * clears the banner adapter.
 */
package com.teldaren.com.ui.mine.adapter;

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

public class AdapterStoreFortune extends AdapterBase<AdapterStoreFortune.ChatFortuneVH, BannerListBean> {


    private Context mContext;

    public AdapterStoreFortune(@NonNull Context context) {
        // Starts with no data; rows appear once the base class list is filled.
        super(context, (BannerListBean) null);
        mContext = context;
    }

    @NonNull
    @Override
    public ChatFortuneVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_recycler_store_fortune_layout, parent, false);
        return new ChatFortuneVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatFortuneVH holder, int position) {
        super.onBindViewHolder(holder, position);

        // A null entry skips binding, so the row keeps whatever it showed before.
        BannerListBean bannerListBean = getList().get(position);
        if (bannerListBean != null) {
            holder.bindView(mContext, bannerListBean);
        }
    }

    static class ChatFortuneVH extends BaseViewHolder {

        AdapterStoreBanner mAdapterBanner;
        AutoScrollViewPager asViewPager;
        LinearLayout llPoints;

        ChatFortuneVH(View itemView) {
            super(itemView);

            findView(itemView);
        }

        private void findView(View itemView) {
            asViewPager = (AutoScrollViewPager) itemView.findViewById(R.id.as_view_pager);
            llPoints = (LinearLayout) itemView.findViewById(R.id.ll_points);
            asViewPager.setFocusable(true);
            // The banner adapter gets the application context and this holder as its page click
            // listener; the pager is handed to it through the constructor.
            mAdapterBanner = new AdapterStoreBanner(ApplicationBase.getContext(), asViewPager,this);
            asViewPager.startAutoScroll();
        }

        private void bindView(Context mContext, BannerListBean bean) {
            renderCommiunityBanner(bean);
        }

        private void renderCommiunityBanner(BannerListBean bean) {
            // Null or empty data empties the carousel instead of leaving a recycled holder's
            // earlier banners on screen.
            if (ToolList.isNullOrEmpty(bean.getData())) {
                clearBannerData();
                return;
            }
            // Old indicator dots are cleared before init is given llPoints for the new list, so
            // rebinding starts from an empty dot row.
            mAdapterBanner.clearPoints();
            mAdapterBanner.init(bean.getData(), llPoints);
        }

        private void clearBannerData() {
            if (mAdapterBanner != null) {
                // notifyDataSetChanged follows both clears so the pager drops the pages it is
                // already showing.
                mAdapterBanner.clear();
                mAdapterBanner.clearData();
                mAdapterBanner.notifyDataSetChanged();
            }
        }
    }

}
