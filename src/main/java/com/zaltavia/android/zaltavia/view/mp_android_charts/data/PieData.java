package com.zaltavia.android.zaltavia.view.mp_android_charts.data;

import com.zaltavia.android.zaltavia.view.mp_android_charts.formatter.IValueFormatter;

/**
 * What a PieChart shows: one data set, whether each slice's value is written on it, and how that
 * value is formatted.
 */
public class PieData {

    private final PieDataSet dataSet;
    private IValueFormatter valueFormatter;
    private boolean drawValues = true;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
