package com.zaltavia.android.zaltavia.view.mp_android_charts.components;

/**
 * The chart's legend switch. PieChart draws no legend, so turning it off changes nothing.
 */
public class Legend {

    public void setEnabled(boolean enabled) {
    }
}
