/*
 * A ViewPager whose touch handling is switched off or on by one flag, while paging by code still
 * works through the superclass.
 */
package com.teldaren.com.ui.livingroom.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager{

	private boolean isCanScroll = true;

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Passing true makes the pager ignore and not intercept touches, so the user cannot swipe
	 * pages. Passing false restores normal swiping.
	 */
	public void setNoScroll(boolean noScroll) {
		this.isCanScroll = noScroll;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		// Because the flag starts as true, swiping is off from construction until
		// setNoScroll(false) is called. Returning false here and in onInterceptTouchEvent leaves
		// touches to other views.
		if (isCanScroll)
			return false;
		return super.onTouchEvent(arg0);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		if (isCanScroll)
			return false;
		return super.onInterceptTouchEvent(arg0);

	}

}
