package com.zaltavia.android.zaltavia.view.mp_android_charts.formatter;

/**
 * Turns a slice's value into the text written on the chart.
 */
public interface IValueFormatter {
    String getFormattedValue(float value);
}
