package com.zaltavia.android.zaltavia.view.layout;

import android.content.Context;

/**
 * Footer of the search result lists; the same pull-up footer as LoadingDownLayout.
 */
public class RefreshFooterLayout extends LoadingDownLayout {

    public RefreshFooterLayout(Context context) {
        super(context);
    }
}
