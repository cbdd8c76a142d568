package com.zaltavia.android.zaltavia.view.layout;

import android.content.Context;

/**
 * Header of a pull-to-refresh list (shown when pulling down): pull to refresh, release to refresh,
 * refreshing.
 */
public class LoadingUpLayout extends PullLoadingLayout {

    public LoadingUpLayout(Context context) {
        super(context, true, "下拉刷新", "松开刷新", "正在刷新...");
    }
}
