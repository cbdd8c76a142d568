/*
 * Pull header showing a title, an arrow and a progress bar, driven by PullHeaderView callbacks.
 * The pulling host reports drag distance through progress, which flips the arrow and swaps the
 * prompt near the release point, while loading and normal change the text and hide the arrow or
 * the progress bar. getView returns this FrameLayout for the host to attach.
 */
package com.zaltavia.android.zaltavia.view.pull_to_refresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;

/**
 * Header with title text and an arrow indicator.
 */
public class ArrowHeaderView extends FrameLayout implements PullHeaderView {


    private ImageView arrowView;
    private TextView titleText;
    private ProgressBar progressBar;

    // ================================ Constructors ================================== //

    public ArrowHeaderView(Context context) {
        this(context, null);
    }

    public ArrowHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Every constructor chains here, so the three fields are set before any callback runs; the
        // null root drops the layout root's own layout attributes.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_header_my1, null);
        addView(view);
        titleText = (TextView) view.findViewById(R.id.header_tv);
        arrowView = (ImageView) view.findViewById(R.id.header_arrow);
        progressBar = (ProgressBar)view.findViewById(R.id.header_progress);
    }

    // ================================ Listener Methods ================================== //

    @Override
    public void progress(float y, float scrolledHeight) {
        // With scrolledHeight 100, y of 90 meets both thresholds (ratio 0.9, and 100 minus 10), so
        // the arrow turns to 0 and the release prompt shows; y of 89 gives 180 and the pull
        // prompt.
        if( y / scrolledHeight >= 0.9f ){
            arrowView.setRotation(0);
        }else {
            arrowView.setRotation(180);
        }
        if( y >= scrolledHeight - 10.0f){
            titleText.setText("松开显示产品详情");
        }else {
            titleText.setText("上拉显示产品详情");
        }
    }

    @Override
    public void loading() {
        arrowView.setVisibility(View.GONE);
        titleText.setText("加载中...");
    }

    @Override
    public void normal() {
        progressBar.setVisibility(View.GONE);
        titleText.setText("上拉加载");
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
