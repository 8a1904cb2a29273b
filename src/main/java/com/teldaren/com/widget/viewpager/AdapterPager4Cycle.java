/*
 * Shows a list in a ViewPager that can be swiped round and round, with one indicator dot per item.
 * init copies the data, builds the dots, attaches itself to the pager and jumps near the middle of
 * a long run of pages. Every page position is then reduced modulo the data size, both for the item
 * a page shows and for the dot that is lit. The page-change listener added in the constructor
 * keeps the dots in step as the user swipes.
 */
package com.teldaren.com.widget.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 可循环的轮播适配器: 多于一项时页数取很大值并从中间开始, 页位置对数据个数取模;
 * init 时在指示点容器中按数据个数生成圆点, 当前页的点为白色
 */
public abstract class AdapterPager4Cycle<T> extends PagerAdapter {

    /**
     * Page count used when there are two or more items; pages past the data size repeat the items.
     */
    private static final int CYCLE_COUNT = 10000;

    protected final Context mContext;
    private final ViewPager mViewPager;
    private final List<T> mDataList = new ArrayList<>();
    private final List<View> mPoints = new ArrayList<>();
    private LinearLayout mPointsLayout;

    public AdapterPager4Cycle(Context context, ViewPager viewPager) {
        mContext = context;
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }
        });
    }

    public abstract View getVpItemView(Context context, ViewGroup viewGroup, T data, int position);

    public void init(List<T> list, LinearLayout pointsLayout) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        mPointsLayout = pointsLayout;
        initPoints();
        mViewPager.setAdapter(this);
        int size = getDataSize();
        if (size > 1) {
            // 从中间开始, 两个方向都能滑动; 对齐到第 0 项
            int middle = CYCLE_COUNT / 2;
            // With 3 items, middle is 5000 and 5000 % 3 = 2, so the pager starts at 4998; 4998 % 3
            // = 0 shows the first item, with about 5000 pages of room either way.
            mViewPager.setCurrentItem(middle - middle % size, false);
        }
        // Colours the dots here as well, so they are right whether or not the pager reported a
        // page change for this jump.
        selectPoint(mViewPager.getCurrentItem());
    }

    public int getDataSize() {
        return mDataList.size();
    }

    /**
     * 页位置对应的数据
     */
    public T getItemData(int position) {
        int size = getDataSize();
        // With no data this gives null, which getVpItemView then receives as its data.
        return size == 0 ? null : mDataList.get(position % size);
    }

    @Override
    public int getCount() {
        int size = getDataSize();
        // One item gives a single page, so it is never cycled, and no data gives no pages.
        return size > 1 ? CYCLE_COUNT : size;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getVpItemView(mContext, container, getItemData(position), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    private void initPoints() {
        clearPoints();
        if (mPointsLayout == null || getDataSize() <= 1) {
            return;
        }
        // Dot side of 6 dp converted to pixels and truncated; at density 2 that is 12 px dots with
        // 6 px margins on each side, so 12 px between neighbours.
        int size = (int) (6 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; i < getDataSize(); i++) {
            ImageView point = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            point.setLayoutParams(params);
            // Each dot gets its own oval drawable, which selectPoint later recolours in place and
            // casts back to GradientDrawable.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            point.setImageDrawable(dot);
            mPointsLayout.addView(point);
            mPoints.add(point);
        }
    }

    private void selectPoint(int position) {
        int size = getDataSize();
        if (size == 0) {
            return;
        }
        int selected = position % size;
        for (int i = 0; i < mPoints.size(); i++) {
            GradientDrawable dot = (GradientDrawable) ((ImageView) mPoints.get(i)).getDrawable();
            // The lit dot is opaque white; the others use the half-transparent white 0x80FFFFFF.
            dot.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
        }
    }

    /**
     * 清除指示点
     */
    public void clearPoints() {
        for (View point : mPoints) {
            // Removes each dot from whatever parent it now has, not only from mPointsLayout.
            if (point.getParent() instanceof ViewGroup) {
                ((ViewGroup) point.getParent()).removeView(point);
            }
        }
        mPoints.clear();
    }

    /**
     * 清除数据与指示点
     */
    public void clear() {
        clearPoints();
        mDataList.clear();
    }

    public void clearData() {
        mDataList.clear();
    }
}
