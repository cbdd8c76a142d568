/*
 * Base activity that attaches a swipe-back layout unless a subclass returns false from
 * isSwipeEnabled.
 */
package com.zaltavia.android.zaltavia.ui.base;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zaltavia.android.zaltavia.view.layout.SwipeBackLayout;

public abstract class SlidingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isSwipeEnabled()) {
            SwipeBackLayout swipeBackLayout = new SwipeBackLayout(this);
            swipeBackLayout.bindActivity(this);
        }
        // Portrait orientation is locked only below Android 8.0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Subclasses override this to turn off swipe-back; it is read once, in onCreate.
     */
    protected boolean isSwipeEnabled() {
        return true;
    }
}
