/*
 * A ViewPager with switchable swipe paging set through setScrollable; the scrollTo and
 * setCurrentItem overrides only pass through to ViewPager.
 */
package com.zaltavia.android.zaltavia.view.view_pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager {
	/**
	 * True by default; when false, both touch methods return false so swipes never page, while
	 * setCurrentItem still changes pages from code.
	 */
	private boolean scrollable = true;

	public ViewPagerFixed(Context context) {
		super(context);

	}

	public ViewPagerFixed(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public void setScrollable(boolean scroll){
		scrollable = scroll;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(scrollable){
			return super.onTouchEvent(event);
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if(scrollable){
			return super.onInterceptTouchEvent(event);
		}
		return false;
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}
}
