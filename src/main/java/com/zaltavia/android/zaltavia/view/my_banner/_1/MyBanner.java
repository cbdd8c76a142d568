/*
 * The adapter, the dots and the autoplay task all read one copied list of models. setData copies
 * the list, rebuilds the pages, returns to page 0 and redraws the dots; the page listener keeps
 * the dots in step afterwards. Autoplay is a Runnable on a main-thread Handler that posts itself
 * again after each run. Touches, detaching and stopAutoPlay remove it, and the autoPlay flag
 * decides whether lifting a finger, attaching or setData post it again.
 */
package com.zaltavia.android.zaltavia.view.my_banner._1;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: one page per model and a row of dots marking the current page. The pages are plain ImageViews that the OnBannerLoadListener fills.
 * With autoplay on, it moves to the next page every few seconds (wrapping to the first) and
 * pauses while a finger is down.
 */
public class MyBanner extends FrameLayout {

    /** Fills the page view for one model; view is the page's ImageView. */
    public interface OnBannerLoadListener {
        /**
         * Called from instantiateItem each time a page is built, including the rebuilds after
         * setData or loadImage, so the view must be filled afresh every time.
         */
        void loadBanner(MyBanner banner, Object model, View view, int position);
    }

    private static final long AUTO_PLAY_INTERVAL_MS = 3000;
    private static final int DOT_COLOR = 0x80FFFFFF;
    private static final int DOT_SELECTED_COLOR = Color.WHITE;

    private final ViewPager viewPager;
    private final LinearLayout dotContainer;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A copy of the caller's list, so later changes to that list reach the pages only through
     * another setData.
     */
    private final List<Object> models = new ArrayList<>();
    private OnBannerLoadListener loadListener;
    private boolean autoPlay;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = models.size();
            // The chain ends when autoplay is off or there are fewer than two pages.
            if (autoPlay && count > 1) {
                // With 3 pages, page 2 wraps to page 0.
                int next = (viewPager.getCurrentItem() + 1) % count;
                // The jump back to page 0 is made without animation rather than scrolling back
                // across every page.
                viewPager.setCurrentItem(next, next != 0);
                handler.postDelayed(this, AUTO_PLAY_INTERVAL_MS);
            }
        }
    };

    public MyBanner(Context context) {
        this(context, null);
    }

    public MyBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;

        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(new BannerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        dotContainer = new LinearLayout(context);
        dotContainer.setOrientation(LinearLayout.HORIZONTAL);
        dotContainer.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (10 * density);
        dotContainer.setPadding(padding, padding / 2, padding, padding / 2);
        addView(dotContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    /**
     * Shows one page per model. tips (captions) are not shown: the only caller passes none.
     */
    public void setData(List<?> models, List<String> tips) {
        this.models.clear();
        if (models != null) {
            this.models.addAll(models);
        }
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page for the new
        // list.
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        buildDots();
        // Called directly because onPageSelected may not fire when the pager already shows page 0.
        updateIndicator(0);
        if (autoPlay) {
            startAutoPlay();
        }
    }

    /** Sets who fills the pages; pages already shown are filled again. */
    public void loadImage(OnBannerLoadListener listener) {
        this.loadListener = listener;
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void startAutoPlay() {
        autoPlay = true;
        // Removing first keeps only one run pending, so repeated calls do not make the pages turn
        // faster.
        handler.removeCallbacks(autoPlayTask);
        handler.postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL_MS);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        handler.removeCallbacks(autoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hold the carousel still under the finger, and restart the countdown when it lifts.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the pending run is dropped. autoPlay stays true, so lifting the finger can
                // restart it.
                handler.removeCallbacks(autoPlayTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (autoPlay) {
                    handler.removeCallbacks(autoPlayTask);
                    // The full interval counts from the lift, so the page does not turn right
                    // after the finger leaves.
                    handler.postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL_MS);
                }
                break;
            default:
                break;
        }
        // Handling this in dispatchTouchEvent sees every touch, even those the pager consumes, and
        // still passes each one on.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The autoPlay flag is kept, so onAttachedToWindow resumes the turns.
        handler.removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) {
            handler.removeCallbacks(autoPlayTask);
            handler.postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL_MS);
        }
    }

    private void buildDots() {
        dotContainer.removeAllViews();
        // One page or none gets no dots, and updateIndicator then has nothing to colour.
        if (models.size() < 2) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // Each dot is 6 dp wide with half that as margin on each side, so at density 2 the dots
        // are 12 px wide and 12 px apart.
        int size = (int) (6 * density);
        for (int i = 0; i < models.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            dotContainer.addView(dot, params);
        }
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < dotContainer.getChildCount(); i++) {
            // A new drawable for each dot keeps each colour separate; a shared drawable would
            // recolour all the dots at once.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? DOT_SELECTED_COLOR : DOT_COLOR);
            dotContainer.getChildAt(i).setBackgroundDrawable(circle);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (loadListener != null) {
                // The listener gets a bare ImageView that is already in the pager and set to
                // crop-fill the page.
                loadListener.loadBanner(MyBanner.this, models.get(position), imageView, position);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Every rebuild uses a new ImageView from instantiateItem, so removed views are not
            // reused.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Rebuild every page on notifyDataSetChanged, so new data and a new listener show.
            return POSITION_NONE;
        }
    }
}
