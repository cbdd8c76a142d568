/*
 * Turns a ListAdapter's items into child views and places them left to right, wrapping into new
 * rows. setAdapter registers a DataSetObserver whose callbacks, like setAdapter itself, run
 * reloadData, which drops every child, asks the adapter for new ones and rebinds taps. onMeasure
 * and onLayout apply the same wrap rule, so the laid-out rows match the measured size. Child
 * indices equal adapter positions because reloadData adds one child per position in order, and the
 * selection reported to the listener uses them.
 */
package com.zaltavia.android.zaltavia.view.flow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out one view per adapter item in rows, starting a new row when the next tag would not fit
 * the width. Rebuilds itself when the adapter's data changes.
 * <p>
 * In the single checked mode tapping a tag selects it (tapping the selected tag clears it). Selected
 * tags get View.setSelected(true), and every change of the selection goes to the
 * OnItemSelectListener.
 */
public class FlowTagLayout extends ViewGroup {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;

    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    };
    private int tagCheckedMode = FLOW_TAG_CHECKED_NONE;
    private OnItemSelectListener onTagSelectListener;

    public FlowTagLayout(Context context) {
        this(context, null);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ================================ Public API ================================== //

    public void setAdapter(ListAdapter adapter) {
        // Unhooks the old adapter so its changes stop rebuilding this layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reloadData();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /** FLOW_TAG_CHECKED_NONE (0) or FLOW_TAG_CHECKED_SINGLE (1). */
    public void setTagCheckedMode(int mode) {
        this.tagCheckedMode = mode;
        bindClicks();
    }

    public void setOnTagSelectListener(OnItemSelectListener listener) {
        this.onTagSelectListener = listener;
    }

    // ================================ Tags ================================== //

    private void reloadData() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // No old child is offered for reuse; the old children and their selected state were
            // removed above.
            View tag = adapter.getView(i, null, this);
            LayoutParams params = tag.getLayoutParams();
            // Margins from the tag's own params are kept; anything else, including null from a
            // view inflated without a parent, becomes wrap_content with no margins, so the casts
            // in onMeasure and onLayout hold.
            addView(tag, params instanceof MarginLayoutParams ? params : generateDefaultLayoutParams());
        }
        bindClicks();
    }

    /**
     * Takes the taps on the tags, but only in the single checked mode, so that a click listener
     * the adapter set on a tag's root view keeps working otherwise.
     */
    private void bindClicks() {
        if (tagCheckedMode != FLOW_TAG_CHECKED_SINGLE) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            final View tag = getChildAt(i);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked(tag);
                }
            });
        }
    }

    private void onTagClicked(View tag) {
        // The toggle uses the tag's own state, then every tag is cleared so at most one stays
        // selected: tapping tag 4 reports [4], tapping it again reports an empty list.
        boolean select = !tag.isSelected();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
        tag.setSelected(select);
        notifySelection();
    }

    private void notifySelection() {
        if (onTagSelectListener == null) {
            return;
        }
        // Positions of the selected children in ascending order, hidden children counted.
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                selected.add(i);
            }
        }
        onTagSelectListener.onItemSelect(this, selected);
    }

    // ================================ Layout ================================== //

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit every tag goes on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the whole width with nothing used, so a tag is not
            // shrunk to fit the rest of its row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row only breaks if it already holds a tag, so a tag wider than the limit gets a
            // row of its own instead of an empty row before it. Example: limit 300 and widths 120,
            // 120, 100 give rows of 240 and 100, usedWidth 240, and a height that sums each row's
            // tallest tag.
            if (lineWidth > 0 && lineWidth + w > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // The last row is never closed inside the loop, so it is added here.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same rule as onMeasure's lineWidth > 0 check, x past the left padding meaning the
            // row already holds a tag.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            // Tags sit at the top of their row, offset by their own top margin; shorter tags are
            // not centred.
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets children declared in XML carry layout_margin attributes.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // ViewGroup converts params that fail this check through generateLayoutParams(p), so every
        // child ends up with MarginLayoutParams.
        return p instanceof MarginLayoutParams;
    }
}
