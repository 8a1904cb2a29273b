/*
 * Creates banner pages for a cycling ViewPager from BannerListBean.DataBean items, loading each
 * item's image with rounded corners and the banner placeholder. Every page is tagged with a data
 * bean and given the id item_banner. All pages share the one click listener passed to the
 * constructor, so that listener can recognise a banner click by id and read the bean from the tag.
 */
package com.teldaren.com.ui.mine.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.ui.chat.bean.BannerListBean;
import com.teldaren.com.widget.viewpager.AdapterPager4Cycle;

public class AdapterMineBanner extends AdapterPager4Cycle<BannerListBean.DataBean> {

    /**
     * Shared by every page this adapter creates; a null value leaves pages without a click
     * handler.
     */
    private final View.OnClickListener mOnClickListener;

    public AdapterMineBanner(Context context, ViewPager viewPager, View.OnClickListener onClickListener) {
        super(context, viewPager);
        mOnClickListener = onClickListener;
    }

    @Override
    public View getVpItemView(Context context, ViewGroup viewGroup, BannerListBean.DataBean bannerBean, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine_banner_layout, null);
        ImageView ivBanner = (ImageView) view.findViewById(R.id.iv_bannre_content);
        // The image comes from getItemData(position), while the tag below stores the bannerBean
        // argument.
        BannerListBean.DataBean itemData = getItemData(position);
        ImageLoader.getInstance().load(itemData.getImg())
                .with(context)
                .transforms(new RoundedCorners(8))
                .placeholder(R.drawable.pic_default_banner)
                .error(R.drawable.pic_default_banner)
                .into(ivBanner);
        // The listener must read the bean back with getTag(R.id.item_banner); any other key
        // returns a different tag.
        view.setTag(R.id.item_banner, bannerBean);
        view.setOnClickListener(mOnClickListener);
        view.setId(R.id.item_banner);
        return view;
    }
}
