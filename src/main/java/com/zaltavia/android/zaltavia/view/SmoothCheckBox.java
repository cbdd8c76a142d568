/*
 * A boolean checked state and a float progress between 0 and 1 work together. setChecked, reached
 * from toggle and from performClick on a tap, flips the state, tells the listener at once and
 * starts a ValueAnimator that moves progress towards the target over 200 ms. onDraw reads only
 * progress, so the fill and the two-stroke tick follow the animation frame by frame. When the view
 * is not attached, or is detached, progress is set straight to the end value instead.
 */
package com.zaltavia.android.zaltavia.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * Round check box. Unchecked it is a grey ring; checked it fills with colour and shows a white
 * tick, with a short grow animation. A tap toggles it. The listener hears every change of state,
 * whether from a tap or from setChecked.
 */
public class SmoothCheckBox extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    private static final long ANIM_DURATION = 200;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tickPath = new Path();

    private boolean checked;
    /**
     * 0 shows the empty ring, 1 the full checked state.
     */
    private float progress;
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(1.5f * density);
        ringPaint.setColor(Color.parseColor("#BDBDBD"));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#DC2728"));
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeJoin(Paint.Join.ROUND);
        tickPaint.setStrokeWidth(2 * density);
        tickPaint.setColor(Color.WHITE);
        // Makes taps reach performClick, which does the toggling.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick means a click listener set on the view already sees
        // the new state.
        toggle();
        return super.performClick();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current state again does nothing: there is no animation and no listener
        // call.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        animateTo(checked ? 1f : 0f);
        if (listener != null) {
            // The listener runs at once, before the animation has finished.
            listener.onCheckedChanged(this, checked);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            // Cancelling leaves progress where it stopped, so the next animation starts from
            // there: reversing at 0.6 runs from 0.6 back to 0 over the full 200 ms.
            animator.cancel();
        }
        // Off screen there is nothing to animate, so the end state is shown directly.
        if (!isAttachedToWindow()) {
            progress = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Snaps to the end state, so a view that is attached again draws the settled box and not a
        // half-run animation.
        progress = checked ? 1f : 0f;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default content is 20dp square, plus padding.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        // The stroke width is taken off so the ring stays inside the content area: 20dp at density
        // 2 is 40 px, the stroke is 3 px, so the radius is 20 - 3 = 17.
        float radius = Math.min(contentWidth, contentHeight) / 2f - ringPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, ringPaint);
        if (progress <= 0f) {
            return;
        }
        // The fill grows with progress up to the radius plus the stroke width, so when full it
        // covers the ring: 17 + 3 = 20 px in the example above.
        canvas.drawCircle(cx, cy, radius * progress + ringPaint.getStrokeWidth() * progress, fillPaint);
        // The tick is drawn in two strokes; the second half appears once the fill is half grown.
        float startX = cx - radius * 0.45f;
        float startY = cy;
        float midX = cx - radius * 0.1f;
        float midY = cy + radius * 0.35f;
        float endX = cx + radius * 0.5f;
        float endY = cy - radius * 0.35f;
        tickPath.reset();
        tickPath.moveTo(startX, startY);
        // The first stroke grows twice as fast as progress and is complete at 0.5; at 0.25 it is
        // half drawn.
        float first = Math.min(1f, progress * 2f);
        tickPath.lineTo(startX + (midX - startX) * first, startY + (midY - startY) * first);
        if (progress > 0.5f) {
            // The second stroke maps progress 0.5 to 1 onto 0 to 1: at 0.75 it reaches halfway to
            // the end point.
            float second = (progress - 0.5f) * 2f;
            tickPath.lineTo(midX + (endX - midX) * second, midY + (endY - midY) * second);
        }
        canvas.drawPath(tickPath, tickPaint);
    }
}
