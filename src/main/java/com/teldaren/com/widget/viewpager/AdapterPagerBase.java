/*
 * Base for simple pagers with one page per item of mDataLists: subclasses build each page in
 * instantiateItem and return the view itself, which isViewFromObject and destroyItem rely on.
 */
package com.teldaren.com.widget.viewpager;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 适配器基类: 每页一个数据, 子类在 instantiateItem 中建页并加入 container
 */
public abstract class AdapterPagerBase<T> extends PagerAdapter {

    protected List<T> mDataLists = new ArrayList<>();

    @Override
    public int getCount() {
        // A subclass may set the list to null, which counts as no pages.
        return mDataLists == null ? 0 : mDataLists.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
