/*
 * Pager adapter with exactly two live room pages: page 0 is an inflated blank placeholder, and
 * page 1 is the view owned by the supplied LiveRoomPageZegoNew. Each page object handed to the
 * pager is the page's own View. That is why isViewFromObject compares by identity and why
 * destroyItem can cast the object back to a View to remove it.
 */
package com.teldaren.com.ui.livingroom.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.teldaren.com.R;
import com.teldaren.com.ui.livingroom.view.LiveRoomPageZegoNew;

public class LivingPageAdapter extends PagerAdapter {
    private Activity mActivity;
    private boolean misBrocaster;
    private LiveRoomPageZegoNew mLiveRoomPageNew;

    public LivingPageAdapter(Activity activity, LiveRoomPageZegoNew liveRoomPageNew, boolean isBrocaster) {
        mActivity = activity;
        mLiveRoomPageNew = liveRoomPageNew;
        misBrocaster = isBrocaster;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        //根据位置展示相应的页面
        if (position == 0) {//占位用
            // Inflated with a null parent so that addView below can attach it; a fresh blank view
            // is built each time page 0 is instantiated.
            View emptyView = View.inflate(mActivity, R.layout.liveroom_blank, null);
            container.addView(emptyView);
            return emptyView;
        } else {
            if (mLiveRoomPageNew != null) {
                // The same view is returned on every call, so destroyItem must have removed it
                // from its parent before it is added again, since addView rejects a view that
                // already has a parent.
                container.addView(mLiveRoomPageNew.getView());
                return mLiveRoomPageNew.getView();
            }
            container.addView(mLiveRoomPageNew.getView());
            return mLiveRoomPageNew.getView();
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
