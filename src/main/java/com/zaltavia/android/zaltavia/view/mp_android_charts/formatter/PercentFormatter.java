package com.zaltavia.android.zaltavia.view.mp_android_charts.formatter;

import java.text.DecimalFormat;

/**
 * Writes a percentage with one decimal, e.g. 12.5 becomes "12.5 %".
 */
public class PercentFormatter implements IValueFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
