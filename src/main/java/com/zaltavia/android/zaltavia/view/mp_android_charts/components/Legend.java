package com.zaltavia.android.zaltavia.view.mp_android_charts.components;

/**
 * The chart's legend (a colour key below the pie); it can be switched off.
 */
public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
