package com.zaltavia.android.zaltavia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view whose picture is cut to a rounded rectangle (corner radius 4dp). Subclasses choose
 * another outline through {@link #buildShape(Path, RectF)}. Everything outside the outline is
 * left transparent.
 */
public class ShapedImageView extends AppCompatImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final RectF bounds = new RectF();
    protected final float cornerRadius;

    public ShapedImageView(Context context) {
        this(context, null);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadius = 4 * getResources().getDisplayMetrics().density;
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Adds the outline that stays visible. The default is a rounded rectangle.
     */
    protected void buildShape(Path path, RectF rect) {
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMask(w, h);
    }

    private void updateMask(int w, int h) {
        maskPath.reset();
        bounds.set(0, 0, w, h);
        buildShape(maskPath, bounds);
        // The inverse fill covers everything outside the outline, which the CLEAR mode erases.
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0 || getDrawable() == null) {
            super.onDraw(canvas);
            return;
        }
        if (maskPath.isEmpty()) {
            updateMask(w, h);
        }
        int saveCount = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.drawPath(maskPath, maskPaint);
        canvas.restoreToCount(saveCount);
    }
}
