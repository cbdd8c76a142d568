package com.zaltavia.android.zaltavia.view.mp_android_charts.data;

import com.zaltavia.android.zaltavia.view.mp_android_charts.formatter.IValueFormatter;

/**
 * What a PieChart shows: one data set. PieChart writes no values on the slices, so the value
 * switch and formatter change nothing.
 */
public class PieData {

    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(IValueFormatter formatter) {
    }

    public void setDrawValues(boolean enabled) {
    }
}
