package com.zaltavia.android.zaltavia.util;

import android.content.Context;

/**
 * Screen measurements.
 */
public class ScreenUtils {

    /** The screen height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
