package com.zaltavia.android.zaltavia.view.layout;

import android.content.Context;

/**
 * Footer of a pull-to-refresh list (shown when pulling up): pull to load more, release to load,
 * loading.
 */
public class LoadingDownLayout extends PullLoadingLayout {

    public LoadingDownLayout(Context context) {
        super(context, false, "上拉加载更多", "松开加载", "正在加载...");
    }
}
