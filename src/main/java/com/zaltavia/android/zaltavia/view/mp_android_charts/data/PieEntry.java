package com.zaltavia.android.zaltavia.view.mp_android_charts.data;

/**
 * One slice of a pie: its value.
 */
public class PieEntry {

    private final float value;

    public PieEntry(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
