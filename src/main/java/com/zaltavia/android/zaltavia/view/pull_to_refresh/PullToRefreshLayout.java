package com.zaltavia.android.zaltavia.view.pull_to_refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.zaltavia.android.zaltavia.view.pull_to_refresh.header.PullHeaderListener;
import com.zaltavia.android.zaltavia.view.pull_to_refresh.header.PullHeaderView;

/**
 * Wraps one scrollable child (the first child in the layout file). Pulling down while the child is
 * at its top reveals the header above it; pulling up while the child is at its end reveals the
 * footer below it. Released past the header's (footer's) height, the layout holds it open and calls
 * refresh() (loadMore()) until finishRefresh() (finishLoadMore()) closes it again.
 * <p>
 * The header takes a PullHeaderListener and the footer a PullHeaderView; the two interfaces carry
 * the same callbacks: begin when a pull starts, progress(pulled, trigger) while it moves, loading
 * once it triggers, finishing(pulled, trigger) while it closes and normal once closed.
 */
public class PullToRefreshLayout extends FrameLayout {

    /** Share of the finger's travel that moves the content, so the pull feels heavy. */
    private static final float DRAG_RATE = 0.5f;
    private static final int DEFAULT_TRIGGER_DP = 60;
    /** A pull can go this many times the trigger distance. */
    private static final int MAX_PULL_FACTOR = 3;
    private static final long ANIMATION_MS = 250;

    private final int touchSlop;
    private final int defaultTrigger;

    private PullRefreshListener refreshListener;
    private PullHeaderListener header;
    private PullHeaderView footer;
    private View headerView;
    private View footerView;

    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private boolean isRefresh;
    private boolean isLoadMore;

    /** Current shift of the content: positive shows the header, negative shows the footer. */
    private float offset;
    private boolean dragging;
    /** 1 while pulling down, -1 while pulling up. */
    private int dragDirection;
    private float downY;
    private float dragStartY;
    private ValueAnimator animator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultTrigger = (int) (DEFAULT_TRIGGER_DP * getResources().getDisplayMetrics().density);
    }

    // ================================ Public API ================================== //

    public void setRefreshListener(PullRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /** True from the moment a pull-down triggers refresh() until finishRefresh(). */
    public boolean getIsRefresh() {
        return isRefresh;
    }

    public void setHeaderView(PullHeaderListener header) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        this.headerView = header == null ? null : header.getView();
        if (headerView != null) {
            detach(headerView);
            addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setFooterView(PullHeaderView footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        this.footer = footer;
        this.footerView = footer == null ? null : footer.getView();
        if (footerView != null) {
            detach(footerView);
            addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Closes the header after a refresh. */
    public void finishRefresh() {
        isRefresh = false;
        if (offset > 0) {
            animateTo(0, true);
        } else if (header != null) {
            header.normal();
        }
    }

    /** Closes the footer after loading more. */
    public void finishLoadMore() {
        isLoadMore = false;
        if (offset < 0) {
            animateTo(0, true);
        } else if (footer != null) {
            footer.normal();
        }
    }

    // ================================ Layout ================================== //

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The wrapped child: the first child that is neither header nor footer. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private int headerTrigger() {
        int h = headerView == null ? 0 : headerView.getMeasuredHeight();
        return h > 0 ? h : defaultTrigger;
    }

    private int footerTrigger() {
        int h = footerView == null ? 0 : footerView.getMeasuredHeight();
        return h > 0 ? h : defaultTrigger;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        // The header waits just above the top edge and the footer just below the bottom edge;
        // both come into view with the content's shift.
        if (headerView != null) {
            int h = headerView.getMeasuredHeight();
            headerView.layout(getPaddingLeft(), -h, width - getPaddingRight(), 0);
        }
        if (footerView != null) {
            int h = footerView.getMeasuredHeight();
            footerView.layout(getPaddingLeft(), height, width - getPaddingRight(), height + h);
        }
        applyOffset();
    }

    private void applyOffset() {
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (headerView != null) {
            headerView.setTranslationY(offset);
        }
        if (footerView != null) {
            footerView.setTranslationY(offset);
        }
    }

    // ================================ Touch ================================== //

    /** Whether the view or one of its visible descendants can still scroll in the direction. */
    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Only children in view count, e.g. the current page of a ViewPager.
                boolean inView = child.getRight() - group.getScrollX() > 0
                        && child.getLeft() - group.getScrollX() < group.getWidth();
                if (inView && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean canPullDown() {
        return canRefresh && !isRefresh && !isLoadMore && offset == 0
                && !canScroll(getContentView(), -1);
    }

    private boolean canPullUp() {
        return canLoadMore && !isRefresh && !isLoadMore && offset == 0
                && !canScroll(getContentView(), 1);
    }

    /** Starts a drag once the finger has moved past the slop in a direction that can pull. */
    private void tryStartDrag(float y) {
        float dy = y - downY;
        if (Math.abs(dy) <= touchSlop || isAnimating()) {
            return;
        }
        if (dy > 0 && canPullDown()) {
            dragDirection = 1;
        } else if (dy < 0 && canPullUp()) {
            dragDirection = -1;
        } else {
            return;
        }
        dragging = true;
        dragStartY = y;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (dragDirection > 0) {
            if (header != null) header.begin();
        } else {
            if (footer != null) footer.begin();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getContentView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    tryStartDrag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getContentView() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                // Keep receiving the gesture even when no child takes it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    tryStartDrag(event.getY());
                    if (!dragging) {
                        return true;
                    }
                }
                float pulled = (event.getY() - dragStartY) * DRAG_RATE;
                if (dragDirection > 0) {
                    setOffset(Math.max(0, Math.min(pulled, headerTrigger() * MAX_PULL_FACTOR)));
                } else {
                    setOffset(Math.min(0, Math.max(pulled, -footerTrigger() * MAX_PULL_FACTOR)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void setOffset(float value) {
        offset = value;
        applyOffset();
        if (offset > 0 && header != null) {
            header.progress(offset, headerTrigger());
        } else if (offset < 0 && footer != null) {
            footer.progress(-offset, footerTrigger());
        }
    }

    private void release() {
        if (dragDirection > 0) {
            if (offset >= headerTrigger() && offset > 0) {
                isRefresh = true;
                if (header != null) header.loading();
                animateTo(headerTrigger(), false);
                if (refreshListener != null) refreshListener.refresh();
            } else {
                animateTo(0, true);
            }
        } else {
            if (-offset >= footerTrigger() && offset < 0) {
                isLoadMore = true;
                if (footer != null) footer.loading();
                animateTo(-footerTrigger(), false);
                if (refreshListener != null) refreshListener.loadMore();
            } else {
                animateTo(0, true);
            }
        }
    }

    // ================================ Animation ================================== //

    private boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    /**
     * Moves the content to target. A closing move reports finishing() on the way and normal() at
     * the end to the header or footer that was showing.
     */
    private void animateTo(float target, final boolean closing) {
        if (animator != null) {
            animator.cancel();
        }
        final boolean wasHeader = offset > 0;
        if (offset == target) {
            if (closing) notifyNormal(wasHeader);
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(ANIMATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                applyOffset();
                if (closing) {
                    if (wasHeader && header != null) {
                        header.finishing(Math.abs(offset), headerTrigger());
                    } else if (!wasHeader && footer != null) {
                        footer.finishing(Math.abs(offset), footerTrigger());
                    }
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (closing && !cancelled) {
                    notifyNormal(wasHeader);
                }
            }
        });
        animator.start();
    }

    private void notifyNormal(boolean wasHeader) {
        if (wasHeader) {
            if (header != null) header.normal();
        } else {
            if (footer != null) footer.normal();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Jump to where the running move was going, so no half-open state is left behind.
            animator.end();
        }
        super.onDetachedFromWindow();
    }
}
