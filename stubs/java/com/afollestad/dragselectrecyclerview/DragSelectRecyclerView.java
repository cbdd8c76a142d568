// Stand-in for the drag-select-recyclerview library's RecyclerView, 0.3/0.4 API (the served
// versions lack it): once drag selection is activated at a position, moving the finger selects
// every position from there to the one under the finger; lifting the finger ends it.
package com.afollestad.dragselectrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DragSelectRecyclerView extends RecyclerView {

    private DragSelectRecyclerViewAdapter<?> adapter;
    private boolean dragSelectActive;
    private int initialSelection = NO_POSITION;
    private int lastDraggedIndex = NO_POSITION;
    private int minReached = NO_POSITION;
    private int maxReached = NO_POSITION;

    public DragSelectRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter instanceof DragSelectRecyclerViewAdapter
                ? (DragSelectRecyclerViewAdapter<?>) adapter : null;
        super.setAdapter(adapter);
    }

    /**
     * Starts (or stops) drag selection anchored at the given position, selecting it. Returns
     * false when nothing changed: already active, no drag-select adapter, or a bad position.
     */
    public boolean setDragSelectActive(boolean active, int initialSelection) {
        if (!active) {
            boolean was = dragSelectActive;
            dragSelectActive = false;
            return was;
        }
        if (dragSelectActive || adapter == null || initialSelection < 0
                || initialSelection >= adapter.getItemCount()) {
            return false;
        }
        adapter.setSelected(initialSelection, true);
        dragSelectActive = true;
        this.initialSelection = initialSelection;
        lastDraggedIndex = initialSelection;
        minReached = initialSelection;
        maxReached = initialSelection;
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!dragSelectActive || adapter == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragSelectActive = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int index = positionUnder(e.getX(), e.getY());
                if (index != NO_POSITION && index != lastDraggedIndex) {
                    lastDraggedIndex = index;
                    minReached = Math.min(minReached, index);
                    maxReached = Math.max(maxReached, index);
                    adapter.selectRange(initialSelection, index, minReached, maxReached);
                }
                return true;
            default:
                return true;
        }
    }

    private int positionUnder(float x, float y) {
        View child = findChildViewUnder(x, y);
        if (child == null) {
            return NO_POSITION;
        }
        return getChildAdapterPosition(child);
    }
}
