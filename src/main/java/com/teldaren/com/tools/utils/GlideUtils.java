/*
 * Loads images by URL into an ImageView through Glide from one shared instance; loadPictures
 * center-crops, optionally rounds corners and sets placeholder and error images, while
 * loadSimplePictures applies no options.
 */
package com.teldaren.com.tools.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 加载网络图片
 */
public class GlideUtils {
    private static final GlideUtils INSTANCE = new GlideUtils();

    public static GlideUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 居中裁剪; radius(px) 大于 0 时加圆角
     */
    public void loadPictures(Context context, ImageView imageView, String url, int placeholder, int error, int radius) {
        // CenterCrop runs before RoundedCorners so the corners are cut on the already cropped
        // image; a radius of 0 or less gives a plain center crop.
        RequestOptions options = radius > 0
                ? new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius))
                : new RequestOptions().centerCrop();
        // placeholder and error are drawable resource ids, shown while loading and when the load
        // fails.
        Glide.with(context).load(url).apply(options.placeholder(placeholder).error(error)).into(imageView);
    }

    public void loadSimplePictures(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
