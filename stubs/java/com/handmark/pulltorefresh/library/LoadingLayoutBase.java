// Part of the stand-in for the PullToRefresh library (the served build lacks the RecyclerView
// extra and setHeaderLayout/setFooterLayout): an optional base for header and footer views. Any
// View can be a header or footer; one that extends this class is also told the pull state.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.widget.FrameLayout;

public class LoadingLayoutBase extends FrameLayout {

    public LoadingLayoutBase(Context context) {
        super(context);
    }

    /** Pulled, but not yet far enough to refresh on release. */
    public void pullToRefresh() {
    }

    /** Pulled far enough: releasing now refreshes. */
    public void releaseToRefresh() {
    }

    /** Refreshing until onRefreshComplete. */
    public void refreshing() {
    }

    /** Back at rest, hidden. */
    public void reset() {
    }
}
