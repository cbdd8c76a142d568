package com.zaltavia.android.zaltavia.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Linear layout manager for a RecyclerView placed inside a scroll view (with nested scrolling
 * off): the list takes the full size of all its items, so every item shows and the outer view
 * does the scrolling.
 * <p>
 * The measuring itself is the support library's auto-measure, which in an unbounded parent lays
 * out every item and sizes the list to them. The screens also call setHasFixedSize(true), with
 * which the RecyclerView no longer re-measures itself when items are added, removed or changed;
 * this manager asks for that re-measure so the list keeps matching its items.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsAdded(recyclerView, positionStart, itemCount);
        remeasure(recyclerView);
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount);
        remeasure(recyclerView);
    }

    @Override
    public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsUpdated(recyclerView, positionStart, itemCount);
        remeasure(recyclerView);
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        super.onItemsChanged(recyclerView);
        remeasure(recyclerView);
    }

    private void remeasure(final RecyclerView recyclerView) {
        if (!recyclerView.hasFixedSize()) {
            // Without a fixed size the RecyclerView re-measures on its own.
            return;
        }
        // These callbacks come during layout, when a layout request would be swallowed.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.requestLayout();
            }
        });
    }
}
