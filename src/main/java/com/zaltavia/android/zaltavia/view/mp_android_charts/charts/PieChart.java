package com.zaltavia.android.zaltavia.view.mp_android_charts.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zaltavia.android.zaltavia.view.mp_android_charts.components.Legend;
import com.zaltavia.android.zaltavia.view.mp_android_charts.data.PieData;
import com.zaltavia.android.zaltavia.view.mp_android_charts.data.PieDataSet;
import com.zaltavia.android.zaltavia.view.mp_android_charts.data.PieEntry;
import com.zaltavia.android.zaltavia.view.mp_android_charts.formatter.IValueFormatter;

import java.util.List;

/**
 * A pie (or, with the hole on, a ring) drawn on a Canvas: one slice per entry, clockwise from the
 * top, each sweeping its share of the total, separated by the data set's slice space. Optional
 * parts: values written on the slices, entry labels, a legend below, turning the pie by dragging
 * (it keeps spinning after a fling, slowing by the friction coefficient) and lifting a slice out
 * by tapping it. This chart has no centre text or marker views; their switches are kept for the
 * callers that turn them off.
 */
public class PieChart extends View {

    private static final float START_ANGLE = 270f;
    private static final long FRAME_MS = 16;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Legend legend = new Legend();
    private final float density;
    private final int touchSlop;

    private PieData data;
    private boolean usePercentValues;
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean drawHole = true;
    private float holeRadiusPercent = 50f;
    private boolean touchEnabled = true;
    private boolean drawCenterText = true;
    private boolean drawEntryLabels = true;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean drawMarkerViews = true;

    private float rotationAngle = START_ANGLE;
    private int highlighted = -1;

    // Touch state for turning the pie.
    private float downX;
    private float downY;
    private float lastTouchAngle;
    private long lastTouchTime;
    private float angularVelocity;
    private boolean turning;

    private final Runnable decelerate = new Runnable() {
        @Override
        public void run() {
            angularVelocity *= dragDecelerationFrictionCoef;
            if (Math.abs(angularVelocity) < 1f) {
                angularVelocity = 0f;
                return;
            }
            rotationAngle = normalize(rotationAngle + angularVelocity * FRAME_MS / 1000f);
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        slicePaint.setStyle(Paint.Style.FILL);
        holePaint.setStyle(Paint.Style.FILL);
        holePaint.setColor(Color.WHITE);
        valuePaint.setColor(Color.WHITE);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(12 * density);
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextSize(11 * density);
    }

    // ================================ Settings ================================== //

    /** Values are written as their share of the total (in percent) instead of as they are. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    /**
     * How much of the spin speed is kept per frame after a fling, between 0 (stops at once) and
     * just below 1 (spins a long time); 1 is taken as 0.999.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        if (coef < 0f) coef = 0f;
        if (coef >= 1f) coef = 0.999f;
        this.dragDecelerationFrictionCoef = coef;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holePaint.setColor(color);
    }

    /** Radius of the hole in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        this.holeRadiusPercent = Math.max(0f, Math.min(100f, percent));
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
        if (!enabled) {
            highlighted = -1;
        }
    }

    public void setDrawMarkerViews(boolean enabled) {
        this.drawMarkerViews = enabled;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(PieData data) {
        this.data = data;
        this.highlighted = -1;
        invalidate();
    }

    // ================================ Drawing ================================== //

    private static float normalize(float angle) {
        angle %= 360f;
        return angle < 0 ? angle + 360f : angle;
    }

    private boolean hasData() {
        return data != null && data.getDataSet() != null && data.getDataSet().getValueSum() > 0f;
    }

    private float legendHeight() {
        return legend.isEnabled() && hasData() ? labelPaint.getTextSize() * 2f : 0f;
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - legendHeight()) / 2f;
    }

    private float radius() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom() - legendHeight();
        // Leave room for a lifted slice.
        return Math.max(0f, Math.min(w, h) / 2f - highlightShift());
    }

    private float highlightShift() {
        return highlightPerTapEnabled ? 6 * density : 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            labelPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, labelPaint);
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float sum = set.getValueSum();
        float cx = centerX();
        float cy = centerY();
        float radius = radius();
        if (radius <= 0f) {
            return;
        }
        float gapDegrees = (float) Math.toDegrees(set.getSliceSpace() * density / radius);
        boolean spaced = set.getSliceSpace() > 0f && countVisible(entries) > 1;

        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.max(0f, entries.get(i).getValue()) / sum * 360f;
            float drawStart = angle;
            float drawSweep = sweep;
            if (spaced) {
                drawStart += gapDegrees / 2f;
                drawSweep -= gapDegrees;
            }
            if (drawSweep > 0f) {
                float dx = 0f;
                float dy = 0f;
                if (i == highlighted) {
                    double mid = Math.toRadians(angle + sweep / 2f);
                    dx = (float) Math.cos(mid) * highlightShift();
                    dy = (float) Math.sin(mid) * highlightShift();
                }
                oval.set(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
                slicePaint.setColor(set.getColor(i));
                canvas.drawArc(oval, drawStart, drawSweep, true, slicePaint);
            }
            angle += sweep;
        }

        float holeRadius = drawHole ? radius * holeRadiusPercent / 100f : 0f;
        if (holeRadius > 0f) {
            canvas.drawCircle(cx, cy, holeRadius, holePaint);
        }

        if (data.isDrawValuesEnabled() || drawEntryLabels) {
            drawSliceTexts(canvas, entries, sum, cx, cy, radius, holeRadius);
        }
        if (legend.isEnabled()) {
            drawLegend(canvas, set);
        }
    }

    private static int countVisible(List<PieEntry> entries) {
        int count = 0;
        for (PieEntry entry : entries) {
            if (entry.getValue() > 0f) count++;
        }
        return count;
    }

    private void drawSliceTexts(Canvas canvas, List<PieEntry> entries, float sum, float cx, float cy,
                                float radius, float holeRadius) {
        IValueFormatter formatter = data.getValueFormatter();
        float textRadius = holeRadius > 0f ? (radius + holeRadius) / 2f : radius * 0.65f;
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = Math.max(0f, entry.getValue()) / sum * 360f;
            if (sweep > 0f) {
                double mid = Math.toRadians(angle + sweep / 2f);
                float x = cx + (float) Math.cos(mid) * textRadius;
                float y = cy + (float) Math.sin(mid) * textRadius;
                if (data.isDrawValuesEnabled()) {
                    float value = usePercentValues ? entry.getValue() / sum * 100f : entry.getValue();
                    String text = formatter != null ? formatter.getFormattedValue(value) : String.valueOf(value);
                    canvas.drawText(text, x, y, valuePaint);
                    y += valuePaint.getTextSize();
                }
                if (drawEntryLabels && entry.getLabel() != null) {
                    canvas.drawText(entry.getLabel(), x, y, valuePaint);
                }
            }
            angle += sweep;
        }
    }

    private void drawLegend(Canvas canvas, PieDataSet set) {
        float size = labelPaint.getTextSize();
        float x = getPaddingLeft();
        float y = getHeight() - getPaddingBottom() - size / 2f;
        labelPaint.setTextAlign(Paint.Align.LEFT);
        List<PieEntry> entries = set.getEntries();
        for (int i = 0; i < entries.size(); i++) {
            String label = entries.get(i).getLabel() != null ? entries.get(i).getLabel() : set.getLabel();
            slicePaint.setColor(set.getColor(i));
            canvas.drawRect(x, y - size, x + size, y, slicePaint);
            x += size * 1.5f;
            if (label != null && label.length() > 0) {
                canvas.drawText(label, x, y, labelPaint);
                x += labelPaint.measureText(label);
            }
            x += size;
        }
    }

    // ================================ Touch ================================== //

    private float angleOf(float x, float y) {
        return normalize((float) Math.toDegrees(Math.atan2(y - centerY(), x - centerX())));
    }

    /** Index of the slice under the point, or -1. */
    private int sliceAt(float x, float y) {
        if (!hasData()) return -1;
        float dx = x - centerX();
        float dy = y - centerY();
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        float radius = radius();
        float hole = drawHole ? radius * holeRadiusPercent / 100f : 0f;
        if (distance > radius + highlightShift() || distance < hole) return -1;
        float relative = normalize(angleOf(x, y) - rotationAngle);
        PieDataSet set = data.getDataSet();
        float sum = set.getValueSum();
        float angle = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            angle += Math.max(0f, set.getEntries().get(i).getValue()) / sum * 360f;
            if (relative < angle) return i;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasData()) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(decelerate);
                angularVelocity = 0f;
                downX = x;
                downY = y;
                turning = false;
                lastTouchAngle = angleOf(x, y);
                lastTouchTime = event.getEventTime();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!turning && rotationEnabled && Math.hypot(x - downX, y - downY) > touchSlop) {
                    turning = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (turning) {
                    float angle = angleOf(x, y);
                    float delta = angle - lastTouchAngle;
                    if (delta > 180f) delta -= 360f;
                    if (delta < -180f) delta += 360f;
                    long dt = Math.max(1, event.getEventTime() - lastTouchTime);
                    angularVelocity = delta / dt * 1000f;
                    rotationAngle = normalize(rotationAngle + delta);
                    lastTouchAngle = angle;
                    lastTouchTime = event.getEventTime();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (turning) {
                    if (dragDecelerationFrictionCoef > 0f && Math.abs(angularVelocity) > 1f) {
                        postDelayed(decelerate, FRAME_MS);
                    }
                } else if (highlightPerTapEnabled) {
                    int slice = sliceAt(x, y);
                    highlighted = slice == highlighted ? -1 : slice;
                    invalidate();
                }
                turning = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                turning = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(decelerate);
        super.onDetachedFromWindow();
    }
}
