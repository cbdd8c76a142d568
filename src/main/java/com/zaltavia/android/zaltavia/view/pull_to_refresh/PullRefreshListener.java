package com.zaltavia.android.zaltavia.view.pull_to_refresh;

/**
 * Called by PullToRefreshLayout when a pull passes its header (refresh) or its footer (loadMore).
 * The layout stays in that state until finishRefresh or finishLoadMore is called.
 */
public interface PullRefreshListener {
    void refresh();

    void loadMore();
}
