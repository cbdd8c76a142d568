package com.zaltavia.android.zaltavia.view.show_photo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

/**
 * Full-screen picture viewer. After {@link #enable()} it zooms with two fingers (up to 3x), pans
 * and flings a zoomed picture, rotates with two fingers (snapping to quarter turns on release),
 * and toggles between fitted and 2x on a double tap. A single tap is a click. {@link #getInfo()}
 * records where the picture is drawn in window coordinates; {@link #animaFrom} and
 * {@link #animaTo} animate between such a record and the fitted picture.
 */
public class PhotoView extends AppCompatImageView implements RotateListener {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;
    private static final long ANIM_DURATION = 300;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];

    /**
     * The scale type asked for by the layout or code; the view itself always draws with MATRIX.
     * No initializer: the super constructor may set it before this class's fields are set up.
     */
    private ScaleType requestedScaleType;
    private boolean zoomEnabled;
    /**
     * Rotation of the picture in degrees, as added up from the rotate gesture.
     */
    private float rotation;
    private boolean multiTouch;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private RotationGestureDetector rotationDetector;
    private OverScroller scroller;
    private FlingRunnable flingRunnable;
    private ValueAnimator animator;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (requestedScaleType == null || requestedScaleType == ScaleType.MATRIX) {
            requestedScaleType = ScaleType.FIT_CENTER;
        }
        super.setScaleType(ScaleType.MATRIX);
        scroller = new OverScroller(context);
        rotationDetector = new RotationGestureDetector(this);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale(suppMatrix);
                // Allows a little over- and under-zoom while pinching; release brings it back.
                if ((scale < MAX_SCALE * 1.25f || factor < 1f) && (scale > 0.5f || factor > 1f)) {
                    suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    applyMatrix();
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                suppMatrix.postTranslate(-distanceX, -distanceY);
                if (!multiTouch) {
                    fixBounds(suppMatrix);
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!multiTouch) {
                    startFling(velocityX, velocityY);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Matrix target = new Matrix(suppMatrix);
                float scale = getScale(suppMatrix);
                if (scale > 1.01f) {
                    target.postScale(1f / scale, 1f / scale, e.getX(), e.getY());
                } else {
                    target.postScale(DOUBLE_TAP_SCALE / scale, DOUBLE_TAP_SCALE / scale, e.getX(), e.getY());
                }
                fixBounds(target);
                animateSupp(target, null);
                return true;
            }
        });
    }

    /**
     * Turns on the zoom, pan, rotate and double-tap gestures.
     */
    public void enable() {
        zoomEnabled = true;
    }

    /**
     * Where and how the picture is drawn now: the drawn rectangle and the view's rectangle in
     * window coordinates, the picture's own size, the visible part, the view centre, the fitting
     * scale, the rotation and the scale type.
     */
    public ImageDisplayState getInfo() {
        int[] location = new int[2];
        getLocationInWindow(location);
        RectF viewRect = new RectF(location[0], location[1],
                location[0] + getWidth(), location[1] + getHeight());
        RectF shown = new RectF(currentDisplayRect());
        shown.offset(location[0], location[1]);
        RectF imageRect = new RectF();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        RectF cropRect = new RectF(shown);
        if (!cropRect.intersect(viewRect)) {
            cropRect.setEmpty();
        }
        PointF pivot = new PointF(viewRect.centerX(), viewRect.centerY());
        return new ImageDisplayState(shown, viewRect, imageRect, cropRect, pivot,
                getScale(baseMatrix), rotation, requestedScaleType);
    }

    /**
     * Starts the picture at the place the record describes and animates it to the fitted place.
     */
    public void animaFrom(ImageDisplayState info) {
        cancelMotion();
        Matrix start = matrixFor(info);
        if (start == null) {
            resetSupp();
            return;
        }
        suppMatrix.set(start);
        rotation = info.rotation;
        applyMatrix();
        animateSupp(new Matrix(), null);
        rotation = 0;
    }

    /**
     * Animates the picture from where it is now to the place the record describes, then runs
     * onEnd (if given).
     */
    public void animaTo(ImageDisplayState info, final Runnable onEnd) {
        cancelMotion();
        Matrix end = matrixFor(info);
        if (end == null) {
            end = new Matrix();
        }
        rotation = info != null ? info.rotation : 0;
        animateSupp(end, onEnd);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType == ScaleType.MATRIX) {
            super.setScaleType(ScaleType.MATRIX);
            return;
        }
        requestedScaleType = scaleType;
        // Before the constructor has finished, the matrices do not exist yet.
        if (baseMatrix != null) {
            super.setScaleType(ScaleType.MATRIX);
            updateBaseMatrix();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (baseMatrix != null) {
            cancelMotion();
            suppMatrix.reset();
            rotation = 0;
            updateBaseMatrix();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (baseMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (baseMatrix != null) {
            cancelMotion();
            suppMatrix.reset();
            rotation = 0;
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelMotion();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            cancelMotion();
            multiTouch = false;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            multiTouch = true;
        }
        rotationDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (multiTouch) {
                settle();
            }
            multiTouch = false;
        }
        return true;
    }

    @Override
    public void onRotate(float degrees, float px, float py) {
        if (Float.isNaN(degrees)) {
            return;
        }
        suppMatrix.postRotate(degrees, px, py);
        rotation += degrees;
        applyMatrix();
    }

    /**
     * After a two-finger gesture: rotation snaps to the nearest quarter turn, the zoom comes back
     * into 1x..3x and the picture is moved to fill or centre in the view.
     */
    private void settle() {
        Matrix target = new Matrix(suppMatrix);
        float snapped = Math.round(rotation / 90f) * 90f;
        target.postRotate(snapped - rotation, getWidth() / 2f, getHeight() / 2f);
        rotation = snapped;
        float scale = getScale(target);
        if (scale < 1f) {
            target.postScale(1f / scale, 1f / scale, getWidth() / 2f, getHeight() / 2f);
        } else if (scale > MAX_SCALE) {
            target.postScale(MAX_SCALE / scale, MAX_SCALE / scale, getWidth() / 2f, getHeight() / 2f);
        }
        fixBounds(target);
        animateSupp(target, null);
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            applyMatrix();
            return;
        }
        int drawableWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : viewWidth;
        int drawableHeight = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : viewHeight;
        float widthScale = viewWidth / (float) drawableWidth;
        float heightScale = viewHeight / (float) drawableHeight;
        RectF source = new RectF(0, 0, drawableWidth, drawableHeight);
        RectF dest = new RectF(0, 0, viewWidth, viewHeight);
        switch (requestedScaleType) {
            case CENTER:
                baseMatrix.postTranslate((viewWidth - drawableWidth) / 2f, (viewHeight - drawableHeight) / 2f);
                break;
            case CENTER_CROP: {
                float scale = Math.max(widthScale, heightScale);
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f,
                        (viewHeight - drawableHeight * scale) / 2f);
                break;
            }
            case CENTER_INSIDE: {
                float scale = Math.min(1f, Math.min(widthScale, heightScale));
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f,
                        (viewHeight - drawableHeight * scale) / 2f);
                break;
            }
            case FIT_XY:
                baseMatrix.setRectToRect(source, dest, Matrix.ScaleToFit.FILL);
                break;
            case FIT_START:
                baseMatrix.setRectToRect(source, dest, Matrix.ScaleToFit.START);
                break;
            case FIT_END:
                baseMatrix.setRectToRect(source, dest, Matrix.ScaleToFit.END);
                break;
            default:
                baseMatrix.setRectToRect(source, dest, Matrix.ScaleToFit.CENTER);
                break;
        }
        baseMatrix.postTranslate(getPaddingLeft(), getPaddingTop());
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    /**
     * The drawn rectangle, in this view's coordinates, for the given user matrix.
     */
    private RectF displayRectFor(Matrix supp) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            displayRect.setEmpty();
            return displayRect;
        }
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(supp);
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(displayRect);
        return displayRect;
    }

    private RectF currentDisplayRect() {
        return displayRectFor(suppMatrix);
    }

    /**
     * Moves the picture so it covers the view along each axis where it is larger than the view,
     * and sits centred where it is smaller.
     */
    private void fixBounds(Matrix supp) {
        RectF rect = displayRectFor(supp);
        if (rect.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        float dx = 0;
        float dy = 0;
        if (rect.height() <= height) {
            dy = (height - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        if (rect.width() <= width) {
            dx = (width - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        supp.postTranslate(dx, dy);
    }

    /**
     * The user matrix that draws the fitted picture at the record's rectangle, or null when the
     * record or this view has nothing drawn to compare.
     */
    private Matrix matrixFor(ImageDisplayState info) {
        if (info == null || info.displayRect.isEmpty()) {
            return null;
        }
        RectF fitted = new RectF(displayRectFor(new Matrix()));
        if (fitted.isEmpty()) {
            return null;
        }
        int[] location = new int[2];
        getLocationInWindow(location);
        RectF target = new RectF(info.displayRect);
        target.offset(-location[0], -location[1]);
        Matrix matrix = new Matrix();
        if (info.rotation != 0) {
            matrix.setRotate(info.rotation, fitted.centerX(), fitted.centerY());
        }
        RectF turned = new RectF(fitted);
        matrix.mapRect(turned);
        Matrix fit = new Matrix();
        fit.setRectToRect(turned, target, Matrix.ScaleToFit.CENTER);
        matrix.postConcat(fit);
        return matrix;
    }

    private float getScale(Matrix matrix) {
        matrix.getValues(matrixValues);
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float skewY = matrixValues[Matrix.MSKEW_Y];
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    private void resetSupp() {
        suppMatrix.reset();
        rotation = 0;
        applyMatrix();
    }

    private void animateSupp(Matrix target, final Runnable onEnd) {
        if (animator != null) {
            animator.cancel();
        }
        final float[] from = new float[9];
        final float[] to = new float[9];
        final float[] now = new float[9];
        suppMatrix.getValues(from);
        target.getValues(to);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIM_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                for (int i = 0; i < 9; i++) {
                    now[i] = from[i] + (to[i] - from[i]) * fraction;
                }
                suppMatrix.setValues(now);
                applyMatrix();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    suppMatrix.setValues(to);
                    applyMatrix();
                }
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
        animator.start();
    }

    private void cancelMotion() {
        if (flingRunnable != null) {
            flingRunnable.cancel();
            flingRunnable = null;
        }
        if (animator != null && animator.isRunning()) {
            // Jumps to the end so that any pending end action still runs.
            animator.end();
        }
    }

    private void startFling(float velocityX, float velocityY) {
        RectF rect = currentDisplayRect();
        if (rect.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        int startX = Math.round(-rect.left);
        int startY = Math.round(-rect.top);
        int minX;
        int maxX;
        int minY;
        int maxY;
        if (rect.width() > width) {
            minX = 0;
            maxX = Math.round(rect.width() - width);
        } else {
            minX = maxX = startX;
        }
        if (rect.height() > height) {
            minY = 0;
            maxY = Math.round(rect.height() - height);
        } else {
            minY = maxY = startY;
        }
        if (minX == maxX && minY == maxY) {
            return;
        }
        flingRunnable = new FlingRunnable(startX, startY);
        scroller.fling(startX, startY, Math.round(-velocityX), Math.round(-velocityY),
                minX, maxX, minY, maxY);
        ViewCompat.postOnAnimation(this, flingRunnable);
    }

    private class FlingRunnable implements Runnable {
        private int currentX;
        private int currentY;
        private boolean cancelled;

        FlingRunnable(int startX, int startY) {
            currentX = startX;
            currentY = startY;
        }

        void cancel() {
            cancelled = true;
            scroller.forceFinished(true);
        }

        @Override
        public void run() {
            if (cancelled || scroller.isFinished() || !scroller.computeScrollOffset()) {
                return;
            }
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            suppMatrix.postTranslate(currentX - newX, currentY - newY);
            applyMatrix();
            currentX = newX;
            currentY = newY;
            ViewCompat.postOnAnimation(PhotoView.this, this);
        }
    }
}
