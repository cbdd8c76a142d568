/*
 * Answers whether the item at a given position counts as selected.
 */
package com.zaltavia.android.zaltavia.view.flow;

public interface SelectionChecker {
    boolean isSelectedPosition(int position);
}
