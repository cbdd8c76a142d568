package com.zaltavia.android.zaltavia.view.hhempty_view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A state cover laid over content that is still on its way. loading() shows the loading state (a
 * spinner above its text), success() clears it so the content shows.
 */
public class HHEmptyView extends FrameLayout {

    private final LinearLayout loadingLayout;

    public HHEmptyView(Context context) {
        this(context, null);
    }

    public HHEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HHEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;

        loadingLayout = new LinearLayout(context);
        loadingLayout.setOrientation(LinearLayout.VERTICAL);
        loadingLayout.setGravity(Gravity.CENTER);
        loadingLayout.setBackgroundColor(Color.WHITE);
        // The cover swallows taps so the half-loaded content below cannot be used.
        loadingLayout.setClickable(true);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        int size = (int) (40 * density);
        loadingLayout.addView(progressBar, new LinearLayout.LayoutParams(size, size));

        TextView loadingText = new TextView(context);
        loadingText.setText("加载中...");
        loadingText.setTextColor(Color.parseColor("#828282"));
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (10 * density);
        loadingLayout.addView(loadingText, textParams);

        loadingLayout.setVisibility(View.GONE);
        addView(loadingLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The callers ask for the spinner model (2), the only one this view has. */
    public void setLoadingModel(int model) {
    }

    public void loading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void success() {
        loadingLayout.setVisibility(View.GONE);
    }
}
