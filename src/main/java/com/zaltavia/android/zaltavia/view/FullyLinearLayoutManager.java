package com.zaltavia.android.zaltavia.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Linear layout manager that measures every item, so a RecyclerView placed inside a scroll view
 * (with nested scrolling off) is as tall (or, horizontally, as wide) as all of its items together
 * and shows the whole list.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    private final Rect decorInsets = new Rect();

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        boolean vertical = getOrientation() == VERTICAL;
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();

        int totalWidth = 0;
        int totalHeight = 0;
        int count = state.getItemCount();
        for (int i = 0; i < count; i++) {
            View child;
            try {
                child = recycler.getViewForPosition(i);
            } catch (IndexOutOfBoundsException e) {
                break;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            calculateItemDecorationsForChild(child, decorInsets);
            int extraWidth = params.leftMargin + params.rightMargin + decorInsets.left + decorInsets.right;
            int extraHeight = params.topMargin + params.bottomMargin + decorInsets.top + decorInsets.bottom;
            // Along the list the item gets unlimited room; across it, the room the parent gives.
            int childWidthSpec = vertical
                    ? ViewGroup.getChildMeasureSpec(widthSpec, horizontalPadding + extraWidth, params.width)
                    : ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    0, params.width);
            int childHeightSpec = vertical
                    ? ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    0, params.height)
                    : ViewGroup.getChildMeasureSpec(heightSpec, verticalPadding + extraHeight, params.height);
            child.measure(childWidthSpec, childHeightSpec);
            int childWidth = child.getMeasuredWidth() + extraWidth;
            int childHeight = child.getMeasuredHeight() + extraHeight;
            try {
                recycler.recycleView(child);
            } catch (IllegalArgumentException e) {
                // A view still attached (one animating out) stays where it is.
            }
            if (vertical) {
                totalHeight += childHeight;
                totalWidth = Math.max(totalWidth, childWidth);
            } else {
                totalWidth += childWidth;
                totalHeight = Math.max(totalHeight, childHeight);
            }
        }

        int width = widthMode == View.MeasureSpec.EXACTLY ? widthSize : totalWidth + horizontalPadding;
        int height = heightMode == View.MeasureSpec.EXACTLY ? heightSize : totalHeight + verticalPadding;
        if (widthMode == View.MeasureSpec.AT_MOST) {
            // A vertical list fills the width it may have, as an ordinary list does.
            width = vertical ? widthSize : Math.min(width, widthSize);
        }
        if (heightMode == View.MeasureSpec.AT_MOST && vertical) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }
}
