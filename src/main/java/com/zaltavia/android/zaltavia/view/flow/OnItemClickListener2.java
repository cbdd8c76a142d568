/*
 * Callback receiving the tag layout, the tapped child view and its position.
 */
package com.zaltavia.android.zaltavia.view.flow;

import android.view.View;

public interface OnItemClickListener2 {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
