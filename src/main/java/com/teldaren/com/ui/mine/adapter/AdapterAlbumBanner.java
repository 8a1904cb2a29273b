/*
 * Builds one page per album image URL for a cycling ViewPager banner, supplied through the
 * AdapterPager4Cycle base. Each page inflates its own layout and loads a non-empty URL
 * centre-cropped with rounded corners, showing the default head picture while loading or on error.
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
import com.teldaren.com.widget.viewpager.AdapterPager4Cycle;

public class AdapterAlbumBanner extends AdapterPager4Cycle<String> {

    public AdapterAlbumBanner(Context context, ViewPager viewPager) {
        super(context, viewPager);
    }

    @Override
    public View getVpItemView(Context context, ViewGroup viewGroup, String bannerBean, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_album_layout, null);
        ImageView ivContent = view.findViewById(R.id.iv_content);
        // A null or empty URL returns the page with nothing loaded into the image view.
        if (bannerBean == null || bannerBean.equals("")) {
            return view;
        }
        // The URL loaded comes from getItemData(position), not the passed argument, so the base
        // class's position mapping decides which image appears.
        bannerBean=getItemData(position);
        ImageLoader.getInstance().load(bannerBean).transforms(new CenterCrop(), new RoundedCorners(18))
                .error(R.mipmap.pic_default_head)
                .placeholder(R.mipmap.pic_default_head)
                .with(context)
                .into(ivContent);
        return view;
    }
}
