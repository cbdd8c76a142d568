/*
 * Pull header that shows a fixed inflated layout and implements every PullHeaderView callback as
 * an empty method, so a host working with PullHeaderView gets a static header through getView.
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
public class SimpleHeaderView extends FrameLayout implements PullHeaderView {

    public SimpleHeaderView(Context context) {
        this(context, null);
    }

    public SimpleHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // All three constructors reach this call; the null root means the layout's root attributes
        // are dropped and FrameLayout defaults apply instead.
        addView(LayoutInflater.from(context).inflate(R.layout.layout_header_my2, null));
    }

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
