/*
 * Pages of a pie chart are not kept: setData stores the data and onDraw reads it on every draw.
 * onDraw fits the largest circle inside the padding and walks the entries in list order, adding
 * each one's share of 360 degrees to a running angle. It paints the hole over the centre last.
 * Besides the data, only the hole settings change what is drawn.
 */
package com.zaltavia.android.zaltavia.view.mp_android_charts.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zaltavia.android.zaltavia.view.mp_android_charts.components.Legend;
import com.zaltavia.android.zaltavia.view.mp_android_charts.data.PieData;
import com.zaltavia.android.zaltavia.view.mp_android_charts.data.PieDataSet;
import com.zaltavia.android.zaltavia.view.mp_android_charts.data.PieEntry;

import java.util.List;

/**
 * A pie (or, with the hole on, a ring) drawn on a Canvas: one slice per entry, clockwise from the
 * top, each sweeping its share of the total, separated by the data set's slice space. It draws
 * only the slices and the hole: the switches for values, percentages, entry labels, centre text,
 * marker views, the legend, touch, turning and highlighting are taken and change nothing (its
 * caller turns them all off).
 */
public class PieChart extends View {

    /**
     * Canvas angles run clockwise from three o'clock, with y pointing down, so 270 degrees is
     * straight up and the first slice starts at the top.
     */
    private static final float START_ANGLE = 270f;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Legend legend = new Legend();
    private final float density;

    private PieData data;
    private boolean drawHole = true;
    private float holeRadiusPercent = 50f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        slicePaint.setStyle(Paint.Style.FILL);
        holePaint.setStyle(Paint.Style.FILL);
        holePaint.setColor(Color.WHITE);
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextSize(11 * density);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    // ================================ Settings ================================== //

    public void setUsePercentValues(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holePaint.setColor(color);
    }

    /** Radius of the hole in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        // For example, 120 becomes 100, a hole over the whole pie, and -5 becomes 0, no hole.
        this.holeRadiusPercent = Math.max(0f, Math.min(100f, percent));
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setDrawEntryLabels(boolean enabled) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setDrawMarkerViews(boolean enabled) {
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(PieData data) {
        // The data set is stored, not copied, so it is drawn as it stands at the next redraw.
        this.data = data;
        invalidate();
    }

    // ================================ Drawing ================================== //

    private boolean hasData() {
        // A set whose values sum to zero (empty, all zeros or all negative) counts as no data,
        // which keeps onDraw from dividing by a zero sum.
        return data != null && data.getDataSet() != null && data.getDataSet().getValueSum() > 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, labelPaint);
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float sum = set.getValueSum();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // The circle fits the shorter side, e.g. 400 by 300 px inside the padding gives a radius
        // of 150.
        float radius = Math.min(w, h) / 2f;
        // A zero radius would also make the gap angle below divide by zero.
        if (radius <= 0f) {
            return;
        }
        // Arc length over radius gives radians: 2 dp at density 3 with a radius of 300 px is 6 /
        // 300 = 0.02 rad, about 1.15 degrees.
        float gapDegrees = (float) Math.toDegrees(set.getSliceSpace() * density / radius);
        // With at most one positive slice there is nothing to separate, so a single slice stays a
        // full circle.
        boolean spaced = set.getSliceSpace() > 0f && countVisible(entries) > 1;

        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = START_ANGLE;
        for (int i = 0; i < entries.size(); i++) {
            // Values 1 and 3 (sum 4) sweep 90 and 270 degrees, from 270 to 360 and from 360 to
            // 630. Negative values sweep nothing.
            float sweep = Math.max(0f, entries.get(i).getValue()) / sum * 360f;
            float drawStart = angle;
            float drawSweep = sweep;
            // Half a gap is cut from each end, so neighbours end up a full gap apart.
            if (spaced) {
                drawStart += gapDegrees / 2f;
                drawSweep -= gapDegrees;
            }
            if (drawSweep > 0f) {
                slicePaint.setColor(set.getColor(i));
                canvas.drawArc(oval, drawStart, drawSweep, true, slicePaint);
            }
            // The angle advances by the full sweep even for skipped or shortened slices, so the
            // slices keep their true positions.
            angle += sweep;
        }

        // Drawn over the slices, the circle turns the pie into a ring. When the hole is off or set
        // to 0 percent, nothing is drawn.
        float holeRadius = drawHole ? radius * holeRadiusPercent / 100f : 0f;
        if (holeRadius > 0f) {
            canvas.drawCircle(cx, cy, holeRadius, holePaint);
        }
    }

    private static int countVisible(List<PieEntry> entries) {
        int count = 0;
        for (PieEntry entry : entries) {
            if (entry.getValue() > 0f) count++;
        }
        return count;
    }
}
