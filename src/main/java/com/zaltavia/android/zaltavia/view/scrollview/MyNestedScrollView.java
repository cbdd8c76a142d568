package com.zaltavia.android.zaltavia.view.scrollview;

import android.content.Context;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class MyNestedScrollView extends NestedScrollView {

    private ScrollStateListener scrollListener;
    /**
     * Starts as top with no notification; the listener first hears a state on the first
     * over-scroll or scroll change.
     */
    private boolean scrolledToTop = true;
    private boolean scrolledToBottom = false;

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Listener for knowing when the scrollView is at the top or bottom state
     * @param listener
     */
    public void setScanScrollChangedListener(ScrollStateListener listener) {
        scrollListener = listener;
    }

    /**
     * Checks the scroll state of {@link MyNestedScrollView} and determines whether
     * the {@link MyNestedScrollView} is at the top or bottom.
     */
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // At scrollY 0, clampedY means the scroll was held against the top edge. Anywhere else,
        // clampedY means it was held against the bottom edge.
        if ( scrollY == 0 ) {
            scrolledToTop = clampedY;
            scrolledToBottom = false;
        } else {
            scrolledToTop = false;
            scrolledToBottom = clampedY;
        }

        // Fires on every over-scroll, so the listener can get the same state many times in a row.
        notifyScrollState();
    }

    /**
     * For versions less than API 9, because they do not have {@link #onOverScrolled(int, int, boolean, boolean)}
     * implemented for them, we need to determine the scrollState by the old method.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            if (getScrollY() == 0) {
                scrolledToTop = true;
                scrolledToBottom = false;
            }else if(getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() == getChildAt(0).getHeight()) {
                scrolledToBottom = true;
                scrolledToTop = false;
            } else {
                scrolledToTop = false;
                scrolledToBottom = false;
            }

            notifyScrollState();
        }
    }

    /**
     * Based on the {@link #scrolledToBottom} and {@link #scrolledToTop} the listener
     * will be notified
     */
    private void notifyScrollState() {
        // Top takes precedence over bottom. Exactly one callback fires, and none if no listener is
        // set.
        if ( scrolledToTop ) {
            if ( scrollListener != null )
                scrollListener.onScrolledToTop();
        } else if ( scrolledToBottom) {
            if ( scrollListener != null )
                scrollListener.onScrolledToBottom();
        } else if( !scrolledToBottom && !scrolledToTop ) {
            if ( scrollListener != null )
                scrollListener.onScrolledToNotTopEitherBottom();
        }
    }

    public boolean isScrolledToTop() {
        return scrolledToTop;
    }

    public boolean isScrolledToBottom() {
        return scrolledToBottom;
    }

    /**
     * Listener used to get notified to when the {@link MyNestedScrollView}'s
     * scrollable content is at the top or bottom.
     */
    public interface ScrollStateListener {
        public void onScrolledToTop();

        public void onScrolledToBottom();

        public void onScrolledToNotTopEitherBottom();
    }
}
