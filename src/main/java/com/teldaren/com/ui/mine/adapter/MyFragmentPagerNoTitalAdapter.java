/*
 * Backs a ViewPager with a fixed list of fragments and no tab titles; the list is stored by
 * reference, so its size at each getCount call sets the page count.
 */
package com.teldaren.com.ui.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，无标题
 */
public class MyFragmentPagerNoTitalAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public MyFragmentPagerNoTitalAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return mFragments == null ? 0 : mFragments.size();
    }
}
