/*
 * Creates store banner pages for a cycling ViewPager from BannerListBean.DataBean items, loading
 * each image centre-cropped with rounded corners and the banner placeholder. Every page carries
 * its data bean as a tag under item_banner and the id item_banner. All pages share the click
 * listener given to the constructor, which uses the id to spot a banner click and the tag to find
 * the bean.
 */
package com.teldaren.com.ui.mine.adapter;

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

public class AdapterStoreBanner extends AdapterPager4Cycle<BannerListBean.DataBean> {

    /**
     * In AdapterStoreFortune this is the row's view holder, so that holder receives every page
     * click.
     */
    private final View.OnClickListener mOnClickListener;

    public AdapterStoreBanner(Context context, ViewPager viewPager, View.OnClickListener onClickListener) {
        super(context, viewPager);
        mOnClickListener = onClickListener;
    }

    @Override
    public View getVpItemView(Context context, ViewGroup viewGroup, BannerListBean.DataBean bannerBean, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_store_banner_layout, null);
        ImageView ivBanner = (ImageView) view.findViewById(R.id.iv_bannre_contnt);
        BannerListBean.DataBean itemData = getItemData(position);
        ImageLoader.getInstance().load(itemData.getImg())
                .with(context)
                .transforms(new CenterCrop(),new RoundedCorners(8))
                .placeholder(R.drawable.pic_default_banner)
                .error(R.drawable.pic_default_banner)
                .into(ivBanner);
        // The tag and the id together let the shared listener recognise a banner click and find
        // its bean.
        view.setTag(R.id.item_banner, bannerBean);
        view.setOnClickListener(mOnClickListener);
        view.setId(R.id.item_banner);
        return view;
    }
}
