/*
 * ScrollView that treats the first child of its LinearLayout content as a header: a downward drag
 * at the top stretches the header, release animates it back, and ordinary scrolling shifts it by
 * half the scroll. onTouchEvent tracks the drag and calls setT, resetHeader animates the "t"
 * property through setT, and onScrollChanged records scrollY and pins the scroll at zero while
 * pulling.
 */
package com.zaltavia.android.zaltavia.view.scrollview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class StretchScrollView extends ScrollView {
    private LinearLayout contentLayout;
    private ViewGroup headerContainer;
    private int scrollY = 0;
    private float downY = 0;
    private float deltaY = 0;
    private int screenHeight;
    private int headerHeight;
    private boolean initialized;
    private boolean pulling;
    private boolean dragStarted;
    private ObjectAnimator resetAnimator;

    public StretchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);

        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;
        // Example: a 1920 px screen at density 3 gives 960 minus 420, so 540 px.
        headerHeight = screenHeight / 2 - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140, context.getResources().getDisplayMetrics());

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!initialized) {
            // Runs once, after the first measure; the casts need a LinearLayout child whose first
            // child is a ViewGroup.
            contentLayout = (LinearLayout) getChildAt(0);
            headerContainer = (ViewGroup) contentLayout.getChildAt(0);
            headerContainer.getLayoutParams().height = headerHeight;
            initialized = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (scrollY <= 0) {
                    if (!dragStarted) {
                        // downY is taken on the first move at the top, not on the down event, and
                        // is cleared again on release.
                        downY = ev.getY();
                        dragStarted = true;
                    }
                    deltaY = ev.getY() - downY;
                    if (deltaY > 0) {
                        pulling = true;
                        // The cast binds before the division: deltaY 203.7 gives -203 / 4 = -50,
                        // stretching the header by 50 px.
                        setT((int) -deltaY / 4);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulling) {
                    resetHeader();
                    pulling = false;
                }
                dragStarted = false;
                break;
        }
        return super.onTouchEvent(ev);
    }

    // Setter for the "t" property animated by resetHeader(); stretches the header
    public void setT(int translationY) {
        // Keeps the content pinned at the top; only negative values change the height, so 0 leaves
        // it as last set.
        scrollTo(0, 0);
        if (translationY < 0) {
            headerContainer.getLayoutParams().height = headerHeight - translationY;
            headerContainer.requestLayout();
        }
    }

    private void resetHeader() {
        // A release while the animation is still running is ignored instead of restarting it.
        if (resetAnimator != null && resetAnimator.isRunning()) {
            return;
        }
        resetAnimator = ObjectAnimator.ofInt(this, "t", (int) -deltaY / 4, 0);
        resetAnimator.setDuration(150);
        resetAnimator.start();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrollY = t;
        if (t <= headerHeight && t >= 0 && !pulling) {
            // Integer halving: t of 101 moves the header down 50 px.
            headerContainer.setTranslationY(t / 2);
        }
        if (pulling) {
            scrollTo(0, 0);
        }
    }
}
