// Stand-in for the AlertView library's item listener (not served).
package com.bigkoo.alertview;

public interface OnItemClickListener {

    /**
     * Called after a button is tapped and the dialog has closed. o is the AlertView itself;
     * position counts the destructive entries first, then the others; the cancel button is
     * {@link AlertView#CANCELPOSITION}.
     */
    void onItemClick(Object o, int position);
}
