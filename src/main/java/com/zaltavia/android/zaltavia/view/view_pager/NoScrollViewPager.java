/*
 * A ViewPager whose swipe paging can be switched off. While it is disabled, both touch methods
 * return false, so the pager neither intercepts nor consumes touches and they go to its children
 * or parent instead.
 */
package com.zaltavia.android.zaltavia.view.view_pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不可滑动的ViewPager
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * Defaults to true, so paging works until setNeedScroll(false) is called.
     */
    private boolean scrollEnabled = true;

    public void setNeedScroll(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollEnabled) {
            return super.onTouchEvent(event);
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(event);
        }

        return false;
    }

}
