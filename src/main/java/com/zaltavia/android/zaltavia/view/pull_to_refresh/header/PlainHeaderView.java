/*
 * Pull header that only shows a fixed inflated layout and implements PullHeaderListener with empty
 * callbacks, so a host can attach it through getView while it ignores drag, loading and reset
 * events. It inflates the same layout as SimpleHeaderView but is typed against PullHeaderListener
 * rather than PullHeaderView.
 */
package com.zaltavia.android.zaltavia.view.pull_to_refresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltavia.android.zaltavia.R;

/**
 * Header with no functionality.
 */
public class PlainHeaderView extends FrameLayout implements PullHeaderListener {

    // ================================ Constructors ================================== //

    public PlainHeaderView(Context context) {
        this(context, null);
    }

    public PlainHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlainHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Every constructor reaches this call; with a null root the layout gets FrameLayout
        // default layout parameters when added.
        addView(LayoutInflater.from(context).inflate(R.layout.layout_header_my2, null));
    }

    // ================================ Listener Methods ================================== //

    @Override
    public void progress(float y, float scrolledHeight) {

    }

    @Override
    public void loading() {

    }

    @Override
    public void normal() {

    }

    @Override
    public void begin() {

    }

    @Override
    public void finishing(float y, float scrolledHeight) {

    }

    @Override
    public View getView() {
        return this;
    }
}
