package com.zaltavia.android.zaltavia.view.mp_android_charts.data;

/**
 * One slice of a pie: its value, and an optional label.
 */
public class PieEntry {

    private final float value;
    private final String label;

    public PieEntry(float value) {
        this(value, null);
    }

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
