/*
 * Callback receiving the tag layout and a list of selected positions.
 */
package com.zaltavia.android.zaltavia.view.flow;

import java.util.List;

public interface OnItemSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
