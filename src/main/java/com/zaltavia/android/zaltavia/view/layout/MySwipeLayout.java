package com.zaltavia.android.zaltavia.view.layout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row that slides left to uncover buttons behind it. The first child is the back view (the
 * buttons), which sits at the right edge; the last child is the front view (the row itself),
 * which covers it. Dragging the front to the left by more than half the back view's width, or
 * flinging it left, opens the row; anything else closes it again.
 * <p>
 * The SwipeLayoutListener hears onStartOpen / onStartClose when a drag leaves the closed / open
 * position, onDraging on every move, and onOpen / onClose when the row comes to rest.
 */
public class MySwipeLayout extends FrameLayout {

    public interface SwipeLayoutListener {
        void onClose(MySwipeLayout layout);

        void onOpen(MySwipeLayout layout);

        void onDraging(MySwipeLayout layout);

        void onStartClose(MySwipeLayout layout);

        void onStartOpen(MySwipeLayout layout);
    }

    private enum State {
        CLOSED, OPEN, DRAGGING
    }

    private final ViewDragHelper dragHelper;
    private final float minFlingVelocity;
    private SwipeLayoutListener swipeLayoutListener;
    private State state = State.CLOSED;
    private int frontLeft;
    private float downX;
    private float downY;

    public MySwipeLayout(Context context) {
        this(context, null);
    }

    public MySwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        minFlingVelocity = 400 * getResources().getDisplayMetrics().density;
    }

    public void setSwipeLayoutListener(SwipeLayoutListener listener) {
        this.swipeLayoutListener = listener;
    }

    /** Slides the row closed. */
    public void close() {
        View front = getFrontView();
        if (front == null || frontLeft == 0) {
            return;
        }
        if (dragHelper.smoothSlideViewTo(front, getPaddingLeft(), front.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            frontLeft = 0;
            requestLayout();
            updateState();
        }
    }

    private void open() {
        View front = getFrontView();
        if (front != null && dragHelper.smoothSlideViewTo(front, getPaddingLeft() - getBackWidth(), front.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private View getFrontView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBackView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private int getBackWidth() {
        View back = getBackView();
        return back == null ? 0 : back.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        View back = getBackView();
        if (back != null) {
            // The buttons wait at the right edge, behind the row.
            int backWidth = back.getMeasuredWidth();
            back.layout(width - getPaddingRight() - backWidth, back.getTop(),
                    width - getPaddingRight(), back.getBottom());
        }
        View front = getFrontView();
        if (front != null && frontLeft != 0) {
            front.offsetLeftAndRight(frontLeft - front.getLeft() + getPaddingLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getBackView() == null) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getBackView() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A sideways drag belongs to this row, not to the list that scrolls vertically.
                if (Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY) && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /** Works out the state from the front view's position and tells the listener of changes. */
    private void updateState() {
        State newState;
        if (frontLeft == 0) {
            newState = State.CLOSED;
        } else if (frontLeft == -getBackWidth()) {
            newState = State.OPEN;
        } else {
            newState = State.DRAGGING;
        }
        State oldState = state;
        state = newState;
        if (swipeLayoutListener == null || oldState == newState) {
            return;
        }
        if (newState == State.CLOSED) {
            swipeLayoutListener.onClose(this);
        } else if (newState == State.OPEN) {
            swipeLayoutListener.onOpen(this);
        } else if (oldState == State.CLOSED) {
            swipeLayoutListener.onStartOpen(this);
        } else if (oldState == State.OPEN) {
            swipeLayoutListener.onStartClose(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getFrontView();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getBackWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(getPaddingLeft() - getBackWidth(), Math.min(getPaddingLeft(), left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            frontLeft = left - getPaddingLeft();
            updateState();
            if (swipeLayoutListener != null) {
                swipeLayoutListener.onDraging(MySwipeLayout.this);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (xvel <= -minFlingVelocity) {
                open();
            } else if (xvel >= minFlingVelocity) {
                close();
            } else if (frontLeft < -getBackWidth() / 2) {
                open();
            } else {
                close();
            }
        }
    }
}
