/*
 * Two-page pager for the call screen: page 0 is a newly inflated blank layout and page 1 is the
 * single CallingControllerView passed in, so swiping between pages shows or hides the controls.
 */
package com.teldaren.com.ui.call.calling.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.teldaren.com.R;

public class CallingPageAdapter extends PagerAdapter {

    private Context mContext;
    private CallingControllerView mControllerView;

    public CallingPageAdapter(Context context, CallingControllerView controllerView) {
        mContext = context;
        mControllerView = controllerView;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view;
        // Page 1 always reuses the same view instance, so destroyItem must remove it before it is
        // added again; addView on a view that still has a parent throws IllegalStateException.
        if (position == 0) {
            view = View.inflate(mContext, R.layout.liveroom_blank, null);
            container.addView(view);
        } else {
            view = mControllerView;
            container.addView(mControllerView);
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison matches
        // each page to its view.
        return view == object;
    }
}
