/*
 * Callback for one rotation step: the angle change in degrees and the midpoint between the two
 * fingers.
 */
package com.zaltavia.android.zaltavia.view.show_photo;

interface RotateListener {
    void onRotate(float rotation, float px, float py);
}
