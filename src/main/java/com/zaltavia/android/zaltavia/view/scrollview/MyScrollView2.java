/*
 * ScrollView without fading edges that takes touch events from its children only when a gesture
 * detector sees a mainly vertical scroll, leaving other drags to the child.
 */
package com.zaltavia.android.zaltavia.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView2 extends ScrollView {
    View.OnTouchListener touchListener;
    private GestureDetector gestureDetector = new GestureDetector(new VerticalScrollGestureListener());
    public MyScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFadingEdgeLength(0);
    }

    // Intercepts only when the scroll gesture is mainly vertical
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both the gesture detector and the ScrollView see every event; interception needs both to agree.
        boolean vertical = gestureDetector.onTouchEvent(ev);
        // The detector returns false on a down event and on any scroll that is not mostly
        // vertical, so interception starts only once the movement turns vertical.
        return super.onInterceptTouchEvent(ev) && vertical;
    }

    class VerticalScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // Strictly greater: distanceX 3 and distanceY 5 count as vertical, equal distances do
            // not.
            if (Math.abs(distanceY) > Math.abs(distanceX)) {
                return true;
            }
            return false;
        }
    }
}
