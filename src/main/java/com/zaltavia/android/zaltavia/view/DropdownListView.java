/*
 * Pull-to-load header on a ListView with four states. The header's position is its top padding.
 * Touches count as a pull only while the list is at its top. The pull is halved and set as that
 * padding, and it switches between pulling and release-to-refresh at the header height. Lifting
 * the finger in release state calls refresh(). refresh() runs the listener and then posts
 * foldHeader to hide the header.
 */
package com.zaltavia.android.zaltavia.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * List view for chat history that loads older entries when pulled down at its top. Pulling shows
 * a header that follows the finger; letting go past the header's height shows the loading state
 * and calls {@link OnRefreshListener#onRefresh()}. The listener loads synchronously, so the header
 * folds away again right after the call.
 */
public class DropdownListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * The header follows the finger at this fraction of the pull distance.
     */
    private static final float PULL_RATIO = 0.5f;
    /**
     * Milliseconds the loading header stays visible after onRefresh returns, before foldHeader
     * hides it.
     */
    private static final long FOLD_DELAY = 300;

    /**
     * updateState sets the header text and spinner for each state. foldHeader sets state straight
     * back to idle.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    private final LinearLayout header;
    private final ProgressBar headerProgress;
    private final TextView headerText;
    private final int headerHeight;

    private OnRefreshListener refreshListener;
    private int state = STATE_IDLE;
    private float startY;
    private boolean tracking;

    /**
     * Posted by refresh(). It returns to idle and hides the header and spinner again.
     */
    private final Runnable foldHeader = new Runnable() {
        @Override
        public void run() {
            state = STATE_IDLE;
            setHeaderPadding(-headerHeight);
            headerProgress.setVisibility(GONE);
        }
    };

    public DropdownListView(Context context) {
        this(context, null);
    }

    public DropdownListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public DropdownListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Header height is 44dp. For example, at density 3 it is 132 pixels, so a drag of 264
        // pixels, or 132 pixels of pull, is needed to reach release-to-refresh.
        headerHeight = (int) (44 * density);

        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER);

        int progressSize = (int) (20 * density);
        headerProgress = new ProgressBar(context);
        headerProgress.setIndeterminate(true);
        headerProgress.setVisibility(GONE);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(progressSize, progressSize);
        progressParams.rightMargin = (int) (8 * density);
        header.addView(headerProgress, progressParams);

        headerText = new TextView(context);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        headerText.setTextColor(Color.parseColor("#828282"));
        headerText.setGravity(Gravity.CENTER_VERTICAL);
        // The header is as tall as its text; a top padding of minus that height folds it away.
        header.addView(headerText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, headerHeight));

        // Added as a non-selectable header, and folded from the start by a negative top padding.
        addHeaderView(header, null, false);
        setHeaderPadding(-headerHeight);
    }

    public void setOnRefreshListenerHead(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no listener, the list only scrolls. While refreshing, touches are not tracked, so a
        // second load cannot start.
        if (refreshListener == null || state == STATE_REFRESHING) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Tracking starts at once only if the finger goes down while the list is already
                // at its top.
                tracking = isAtTop();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // When a drag scrolls the list back to its top, tracking starts from that point,
                // so the earlier scroll distance does not count as pull.
                if (!tracking && isAtTop()) {
                    tracking = true;
                    startY = ev.getY();
                }
                if (tracking) {
                    // For example, a 300-pixel drag gives 150 pixels of pull. With headerHeight
                    // 132, the padding becomes 18 and the state becomes release-to-refresh.
                    float pulled = (ev.getY() - startY) * PULL_RATIO;
                    if (pulled > 0) {
                        setHeaderPadding((int) pulled - headerHeight);
                        updateState(pulled >= headerHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULLING);
                        // Keeps the first row in view, and the move is consumed, so ListView does
                        // not scroll as well.
                        setSelection(0);
                        return true;
                    } else if (state != STATE_IDLE) {
                        setHeaderPadding(-headerHeight);
                        updateState(STATE_IDLE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                // Only a real lift of the finger past the threshold loads; a cancel never does.
                if (state == STATE_RELEASE_TO_REFRESH && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    refresh();
                    return true;
                } else if (state == STATE_PULLING) {
                    setHeaderPadding(-headerHeight);
                    updateState(STATE_IDLE);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The list is at its top when the first visible row is row 0 (the header) and its top edge is
     * not above the list padding. An empty list counts as at the top.
     */
    private boolean isAtTop() {
        if (getFirstVisiblePosition() != 0) {
            return false;
        }
        if (getChildCount() == 0) {
            return true;
        }
        return getChildAt(0).getTop() >= getListPaddingTop();
    }

    private void refresh() {
        updateState(STATE_REFRESHING);
        // Padding 0 shows the header at full height with the spinner while the listener runs.
        setHeaderPadding(0);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
        // Removing any pending fold first leaves one fold at a time, timed from this refresh.
        removeCallbacks(foldHeader);
        postDelayed(foldHeader, FOLD_DELAY);
    }

    private void updateState(int newState) {
        // During a drag this is called on every move. Returning early skips resetting the text and
        // spinner when the state is unchanged.
        if (state == newState) {
            return;
        }
        state = newState;
        switch (newState) {
            case STATE_PULLING:
                headerProgress.setVisibility(GONE);
                headerText.setText("下拉加载更多");
                break;
            case STATE_RELEASE_TO_REFRESH:
                headerProgress.setVisibility(GONE);
                headerText.setText("松开加载更多");
                break;
            case STATE_REFRESHING:
                headerProgress.setVisibility(VISIBLE);
                headerText.setText("正在加载…");
                break;
            default:
                headerProgress.setVisibility(GONE);
                headerText.setText("");
                break;
        }
    }

    private void setHeaderPadding(int top) {
        header.setPadding(0, top, 0, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending fold so that it does not run after the view has left its window.
        removeCallbacks(foldHeader);
        super.onDetachedFromWindow();
    }
}
