// Part of the stand-in for the PullToRefresh library: the plain header or footer used until the
// app sets its own, a line of text that follows the pull state.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

class TextLoadingLayout extends LoadingLayoutBase {

    private final TextView label;
    private final String pullText;
    private final String releaseText;
    private final String refreshingText;

    TextLoadingLayout(Context context, boolean header) {
        super(context);
        pullText = header ? "下拉刷新" : "上拉加载更多";
        releaseText = header ? "松开刷新" : "松开加载";
        refreshingText = header ? "正在刷新…" : "正在加载…";
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.DKGRAY);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                context.getResources().getDisplayMetrics()));
        addView(label, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        label.setText(pullText);
    }

    @Override
    public void pullToRefresh() {
        label.setText(pullText);
    }

    @Override
    public void releaseToRefresh() {
        label.setText(releaseText);
    }

    @Override
    public void refreshing() {
        label.setText(refreshingText);
    }

    @Override
    public void reset() {
        label.setText(pullText);
    }
}
