// Stand-in for the drag-select-recyclerview library's adapter, 0.3/0.4 API (the served versions
// lack it): keeps the set of selected positions and refreshes changed items.
package com.afollestad.dragselectrecyclerview;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.TreeSet;

public abstract class DragSelectRecyclerViewAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    public interface SelectionListener {

        void onDragSelectionChanged(int count);
    }

    private static final String STATE_KEY = "selected_indices";

    private final TreeSet<Integer> selected = new TreeSet<>();

    protected DragSelectRecyclerViewAdapter() {
    }

    /** Keeps the item's own state in step with the selection; subclasses call it first. */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.itemView.setSelected(isIndexSelected(position));
    }

    public final void setSelected(int index, boolean select) {
        if (index < 0 || index >= getItemCount()) {
            return;
        }
        boolean changed = select ? selected.add(index) : selected.remove(index);
        if (changed) {
            notifyItemChanged(index);
        }
    }

    public final boolean toggleSelected(int index) {
        boolean select = !selected.contains(index);
        setSelected(index, select);
        return selected.contains(index);
    }

    /**
     * Makes exactly the positions between from and to (inclusive, either order) selected among
     * those between min and max, the whole range a drag has covered so far.
     */
    public final void selectRange(int from, int to, int min, int max) {
        int low = Math.min(from, to);
        int high = Math.max(from, to);
        for (int i = Math.max(0, min); i <= max && i < getItemCount(); i++) {
            boolean want = i >= low && i <= high;
            boolean did = want ? selected.add(i) : selected.remove(i);
            if (did) {
                notifyItemChanged(i);
            }
        }
    }

    /** The selected positions in ascending order. */
    public final Integer[] getSelectedIndices() {
        return selected.toArray(new Integer[0]);
    }

    public final boolean isIndexSelected(int index) {
        return selected.contains(index);
    }

    public final void saveInstanceState(Bundle out) {
        if (out != null) {
            out.putIntegerArrayList(STATE_KEY, new ArrayList<>(selected));
        }
    }
}
