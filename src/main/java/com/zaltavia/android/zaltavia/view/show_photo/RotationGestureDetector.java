/*
 * Turns two-finger touch movement into step-by-step rotation angles. The slope of the line between
 * the first two pointers is recorded as a baseline when a pointer goes down or up. Each
 * multi-pointer move then reports the angle change since the previous event to the listener,
 * around the fingers' midpoint.
 */
package com.zaltavia.android.zaltavia.view.show_photo;

import android.view.MotionEvent;

public class RotationGestureDetector {
    private static final int MAX_ROTATION_DEGREES = 120; // in degrees
    private float x1;
    private float x2, y2, y1;
    private float lastSlope ;
    private float currentSlope;

    private RotateListener rotateListener;

    public RotationGestureDetector(RotateListener listener) { rotateListener = listener; }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Falls through to POINTER_UP, so both events reset the baseline slope when exactly
            // two pointers are reported.
            case MotionEvent.ACTION_POINTER_DOWN:
                // 用户第二根手指放在屏幕上
            case MotionEvent.ACTION_POINTER_UP:
                // 用户第二根手指离开屏幕
                if (event.getPointerCount() == 2) {
                    // 双指连线的斜率
                    lastSlope = computeSlope(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // 多个手指
                    currentSlope = computeSlope(event);
                    // atan maps a slope to -90..90 degrees, so crossing vertical jumps by nearly
                    // 180: going from 89 to -89 gives -178, which the 120 limit below discards as
                    // a single step.
                    double degrees = Math.toDegrees(Math.atan(currentSlope)) - Math.toDegrees(Math.atan(lastSlope));
                    if (Math.abs(degrees) <= MAX_ROTATION_DEGREES) {
                        // 这里就是旋转操作
                        rotateListener.onRotate((float) degrees, (x2+x1)/2, (y2+y1)/2);
                    }
                    // Updated even when the step was discarded, so the next move measures from the
                    // new position.
                    lastSlope = currentSlope;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Also stores both pointers' coordinates in the fields used for the midpoint; equal x values
     * give an infinite float slope, which atan turns into 90 degrees.
     */
    private float computeSlope(MotionEvent event) {
        x1 = event.getX(0);
        y1 = event.getY(0);
        x2 = event.getX(1);
        y2 = event.getY(1);
        return (y2 - y1) / (x2 - x1);
    }

}
