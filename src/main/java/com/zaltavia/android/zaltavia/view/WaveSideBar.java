/*
 * Draws a column of index labels and turns vertical drags on it into item picks. onMeasure asks
 * for one column and one row per item, listTop centres the rows in the height actually given, and
 * select maps a touch y to a row through the same listTop, so drawing and picking agree.
 * onTouchEvent keeps touching, touchY and currentIndex, which onDraw reads to draw the wave, shift
 * labels and show the bubble.
 */
package com.zaltavia.android.zaltavia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Index bar along the right edge. The index items are drawn in one column, centred vertically.
 * While a finger is on the column the bar bulges out towards the touch and shows the chosen item
 * in a bubble; each time the chosen item changes the listener gets it.
 */
public class WaveSideBar extends View {

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    private static final String[] DEFAULT_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * A copy of the defaults, so clearing it in setIndexItemsList leaves DEFAULT_ITEMS untouched.
     */
    private final List<String> indexItems = new ArrayList<>(Arrays.asList(DEFAULT_ITEMS));
    private OnSelectIndexItemListener listener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubbleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();

    private final int textColor = Color.parseColor("#828282");
    private final int selectedTextColor = Color.WHITE;
    private final int waveColor = Color.parseColor("#DC2728");

    private final float itemHeight;
    private final float columnWidth;
    private final float bubbleRadius;

    private int currentIndex = -1;
    private float touchY;
    private boolean touching;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        bubbleTextPaint.setTextSize(textSize * 2.5f);
        bubbleTextPaint.setTextAlign(Paint.Align.CENTER);
        bubbleTextPaint.setColor(Color.WHITE);
        bubbleTextPaint.setFakeBoldText(true);
        wavePaint.setColor(waveColor);
        wavePaint.setStyle(Paint.Style.FILL);
        // Each row is 1.6 times the text size: at 2px per sp the text is 24px and a row 38.4px, so
        // the 27 default items want about 1036px.
        itemHeight = textSize * 1.6f;
        columnWidth = 24 * density;
        bubbleRadius = 28 * density;
    }

    /**
     * Null leaves the bar empty, and an empty bar draws nothing and ignores touches; the old
     * choice is cleared since its index may no longer exist, and requestLayout lets onMeasure ask
     * for the new height.
     */
    public void setIndexItemsList(ArrayList<String> items) {
        indexItems.clear();
        if (items != null) {
            indexItems.addAll(items);
        }
        currentIndex = -1;
        requestLayout();
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedWidth = (int) (columnWidth + getPaddingLeft() + getPaddingRight());
        int wantedHeight = (int) (indexItems.size() * itemHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    private float columnCenterX() {
        return getWidth() - getPaddingRight() - columnWidth / 2f;
    }

    private float listTop() {
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // When the view is shorter than the list, the max keeps the first row at the top padding
        // and the last rows run past the bottom.
        return getPaddingTop() + Math.max(0, (contentHeight - indexItems.size() * itemHeight) / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexItems.isEmpty()) {
            return;
        }
        float centerX = columnCenterX();
        float top = listTop();
        if (touching) {
            drawWave(canvas, centerX);
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Distance from a row's top to the baseline that centres the ascent-to-descent box in the
        // row; ascent is negative, so subtracting it moves down past the text's top.
        float baselineOffset = (itemHeight - (metrics.descent - metrics.ascent)) / 2f - metrics.ascent;
        for (int i = 0; i < indexItems.size(); i++) {
            boolean selected = touching && i == currentIndex;
            textPaint.setColor(selected ? selectedTextColor : textColor);
            textPaint.setFakeBoldText(selected);
            float y = top + i * itemHeight;
            float x = centerX;
            if (touching) {
                // Items near the finger follow the bulge of the wave.
                float distance = Math.abs(y + itemHeight / 2f - touchY);
                float spread = bubbleRadius * 2.5f;
                if (distance < spread) {
                    // Labels within 2.5 bubble radii (70dp) of the finger move left, most at the
                    // finger: a label at the finger moves 0.6 × 24dp = 14.4dp, one 35dp away half
                    // that.
                    x -= (1 - distance / spread) * columnWidth * 0.6f;
                }
            }
            canvas.drawText(indexItems.get(i), x, y + baselineOffset, textPaint);
        }
        if (touching && currentIndex >= 0) {
            // The bubble's left edge lands at width − paddingRight − 106dp, so it only shows when
            // the view is at least that wide, far more than the 24dp column onMeasure asks for.
            float bubbleX = centerX - columnWidth - bubbleRadius * 1.5f;
            if (bubbleX - bubbleRadius >= 0) {
                canvas.drawCircle(bubbleX, touchY, bubbleRadius, wavePaint);
                Paint.FontMetrics big = bubbleTextPaint.getFontMetrics();
                canvas.drawText(indexItems.get(currentIndex), bubbleX,
                        touchY - (big.ascent + big.descent) / 2f, bubbleTextPaint);
            }
        }
    }

    private void drawWave(Canvas canvas, float centerX) {
        float right = getWidth();
        float halfHeight = bubbleRadius * 2.5f;
        // The bulge runs from the right edge at touchY − 70dp to a peak 21.6dp left of the column
        // centre at touchY and back to the right edge at touchY + 70dp.
        float peakX = centerX - columnWidth * 0.9f;
        wavePath.reset();
        wavePath.moveTo(right, touchY - halfHeight);
        wavePath.cubicTo(right, touchY - halfHeight / 2f, peakX, touchY - halfHeight / 2f, peakX, touchY);
        wavePath.cubicTo(peakX, touchY + halfHeight / 2f, right, touchY + halfHeight / 2f, right, touchY + halfHeight);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexItems.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the index column starts a selection; touches elsewhere fall through to the
                // views below.
                if (event.getX() < getWidth() - getPaddingRight() - columnWidth * 1.5f) {
                    // The accepted strip reaches 36dp left of the right padding; returning false
                    // on the down means this view gets none of the gesture's later events.
                    return false;
                }
                touching = true;
                select(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    select(event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // Ending the touch clears the choice without telling the listener.
                currentIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void select(float y) {
        touchY = y;
        // Truncation picks the row and the clamp sends touches above or below the list to the
        // first or last item: with the list top at 0 and 38.4px rows, y = 100 gives row 2, "C",
        // and y = 2000 gives "#".
        int index = (int) ((y - listTop()) / itemHeight);
        index = Math.max(0, Math.min(indexItems.size() - 1, index));
        // The listener hears only changes, but invalidate runs on every call so the wave and
        // bubble follow the finger within a row.
        if (index != currentIndex) {
            currentIndex = index;
            if (listener != null) {
                listener.onSelectIndexItem(indexItems.get(index));
            }
        }
        invalidate();
    }
}
