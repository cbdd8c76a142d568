package com.zaltavia.android.zaltavia.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Avatar image view. A square view shows its picture in a circle; any other shape (a business
 * card, for example) keeps the rounded rectangle of {@link ShapedImageView}.
 */
public class MultiImageView extends ShapedImageView {

    public MultiImageView(Context context) {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void buildShape(Path path, RectF rect) {
        if (Math.abs(rect.width() - rect.height()) < 1f) {
            path.addCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2f,
                    Path.Direction.CW);
        } else {
            super.buildShape(path, rect);
        }
    }
}
