package com.zaltavia.android.zaltavia.view.layout;

import android.content.Context;

/**
 * Header of the search result lists; the same pull-down header as LoadingUpLayout.
 */
public class RefreshHeaderLayout extends LoadingUpLayout {

    public RefreshHeaderLayout(Context context) {
        super(context);
    }
}
