// Stand-in for the PullToRefresh library's base view (the served build lacks the RecyclerView
// extra and setHeaderLayout/setFooterLayout): a container holding a scrollable view with a header
// above it and a footer below it (the views the app sets), both hidden at rest. Pulling down
// while the view is at its top reveals the header; released past the header's height it starts
// refreshing and calls onPullDownToRefresh. Pulling up at the bottom does the same with the footer and
// onPullUpToRefresh. onRefreshComplete hides them again.
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /** Told which end was pulled. */
    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    private enum Direction {
        START, END
    }

    /** The finger moves this many pixels for each pixel the layout moves. */
    private static final float FRICTION = 2.0f;
    private static final int SMOOTH_SCROLL_MILLIS = 200;

    private final T refreshableView;
    private final FrameLayout headerContainer;
    private final FrameLayout footerContainer;
    private final int touchSlop;

    private View headerLayout;
    private View footerLayout;
    private State state = State.RESET;
    private Direction direction = Direction.START;
    private boolean hasPullUpFriction = true;
    private OnRefreshListener2<T> onRefreshListener2;

    private float initialX;
    private float initialY;
    private boolean beingDragged;
    private ValueAnimator scrollAnimator;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        headerContainer = new FrameLayout(context);
        addView(headerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footerContainer = new FrameLayout(context);
        addView(footerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Builds the view that scrolls inside this container. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the view is scrolled to its very top, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the view is scrolled to its very end, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** Uses the view as the header shown while pulling down; any View, or a LoadingLayoutBase. */
    public void setHeaderLayout(View header) {
        headerLayout = replaceIn(headerContainer, header);
    }

    /** Uses the view as the footer shown while pulling up; any View, or a LoadingLayoutBase. */
    public void setFooterLayout(View footer) {
        footerLayout = replaceIn(footerContainer, footer);
    }

    /**
     * With friction (the default) a pull up moves the footer half as far as the finger, like a
     * pull down; without it the footer follows the finger.
     */
    public void setHasPullUpFriction(boolean hasPullUpFriction) {
        this.hasPullUpFriction = hasPullUpFriction;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /**
     * Shows the header in its refreshing state. The listener is not called: the callers start
     * their own request before or after calling this, so calling it here would request twice.
     */
    public final void setRefreshing() {
        if (isRefreshing()) {
            return;
        }
        direction = Direction.START;
        setState(State.REFRESHING);
        smoothScrollTo(-headerContainer.getMeasuredHeight());
    }

    /** Ends refreshing and hides the header and footer. */
    public final void onRefreshComplete() {
        beingDragged = false;
        setState(State.RESET);
        smoothScrollTo(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        refreshableView.layout(0, 0, width, height);
        int headerHeight = headerContainer.getMeasuredHeight();
        headerContainer.layout(0, -headerHeight, width, 0);
        int footerHeight = footerContainer.getMeasuredHeight();
        footerContainer.layout(0, height, width, height + footerHeight);
        if (state == State.REFRESHING && (scrollAnimator == null || !scrollAnimator.isRunning())) {
            scrollTo(0, direction == Direction.START ? -headerHeight : footerHeight);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && beingDragged) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            initialX = event.getX();
            initialY = event.getY();
            beingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            startDragIfPulled(event);
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = event.getY();
                beingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(event);
                }
                if (beingDragged) {
                    pullTo(event.getY());
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) {
                    return false;
                }
                beingDragged = false;
                if (state == State.RELEASE_TO_REFRESH) {
                    setState(State.REFRESHING);
                    smoothScrollTo(direction == Direction.START
                            ? -headerContainer.getHeight() : footerContainer.getHeight());
                    notifyRefresh();
                } else if (state != State.REFRESHING) {
                    setState(State.RESET);
                    smoothScrollTo(0);
                }
                return true;
            default:
                return false;
        }
    }

    private void startDragIfPulled(MotionEvent event) {
        if (isRefreshing()) {
            return;
        }
        float dy = event.getY() - initialY;
        float dx = event.getX() - initialX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && isReadyForPullStart()) {
            direction = Direction.START;
            beingDragged = true;
        } else if (dy < 0 && isReadyForPullEnd()) {
            direction = Direction.END;
            beingDragged = true;
        }
    }

    private void pullTo(float y) {
        int scroll;
        int size;
        if (direction == Direction.START) {
            scroll = Math.round(Math.min(initialY - y, 0) / FRICTION);
            size = headerContainer.getHeight();
        } else {
            float friction = hasPullUpFriction ? FRICTION : 1f;
            scroll = Math.round(Math.max(initialY - y, 0) / friction);
            size = footerContainer.getHeight();
        }
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        scrollTo(0, scroll);
        if (scroll == 0) {
            return;
        }
        if (state != State.PULL_TO_REFRESH && Math.abs(scroll) <= size) {
            setState(State.PULL_TO_REFRESH);
        } else if (state != State.RELEASE_TO_REFRESH && Math.abs(scroll) > size) {
            setState(State.RELEASE_TO_REFRESH);
        }
    }

    private void setState(State newState) {
        state = newState;
        View layout = direction == Direction.START ? headerLayout : footerLayout;
        LoadingLayoutBase loading = layout instanceof LoadingLayoutBase ? (LoadingLayoutBase) layout : null;
        switch (newState) {
            case PULL_TO_REFRESH:
                if (loading != null) {
                    loading.pullToRefresh();
                }
                break;
            case RELEASE_TO_REFRESH:
                if (loading != null) {
                    loading.releaseToRefresh();
                }
                break;
            case REFRESHING:
                if (loading != null) {
                    loading.refreshing();
                }
                break;
            default:
                if (headerLayout instanceof LoadingLayoutBase) {
                    ((LoadingLayoutBase) headerLayout).reset();
                }
                if (footerLayout instanceof LoadingLayoutBase) {
                    ((LoadingLayoutBase) footerLayout).reset();
                }
                break;
        }
    }

    private void notifyRefresh() {
        if (onRefreshListener2 != null) {
            if (direction == Direction.START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void smoothScrollTo(int target) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
        if (getScrollY() == target) {
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), target);
        scrollAnimator.setDuration(SMOOTH_SCROLL_MILLIS);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }

    private static View replaceIn(FrameLayout container, View view) {
        container.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int height = params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            container.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        return view;
    }
}
