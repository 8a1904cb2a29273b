/*
 * Builds each page of a cycling banner pager from BannerListBean.DataBean items through the
 * getVpItemView hook of AdapterPager4Cycle. Every page shares the one click listener given at
 * construction, and each carries a bean as a tag so that listener can tell which banner was
 * tapped.
 */
package com.teldaren.com.ui.home.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.ui.chat.bean.BannerListBean;
import com.teldaren.com.widget.viewpager.AdapterPager4Cycle;

public class AdapterChatBanner extends AdapterPager4Cycle<BannerListBean.DataBean> {

    private final View.OnClickListener mOnClickListener;

    public AdapterChatBanner(Context context, ViewPager viewPager, View.OnClickListener mOnClickListener) {
        super(context, viewPager);
        this.mOnClickListener = mOnClickListener;
    }


    @Override
    public View getVpItemView(Context context, ViewGroup container, BannerListBean.DataBean data, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_chat_banner_layout, null);
        ImageView ivBanner = (ImageView) itemView.findViewById(R.id.iv_bannre_contnt);
        BannerListBean.DataBean data1 = getItemData(position);
        // The image comes from the bean looked up by position; it is center-cropped with corners
        // rounded by 8, and the default banner shows while loading and on error.
        ImageLoader.getInstance().load(data1.getImg()).with(context)
                .transforms(new CenterCrop(), new RoundedCorners(8)).placeholder(R.drawable.pic_default_banner)
                .error(R.drawable.pic_default_banner).into(ivBanner);
        // The bean passed in as data is stored under the item_banner key and the view id is set to
        // item_banner, so the shared listener can check the id and read the tag.
        itemView.setTag(R.id.item_banner, data);
        itemView.setOnClickListener(mOnClickListener);
        itemView.setId(R.id.item_banner);

        return itemView;

    }
}
