/*
 * Reveals a view once a delay has passed: ticks do nothing and onFinish sets the view to VISIBLE.
 * When built with the two-argument constructor, view stays null and finishing has no effect.
 */
package com.zaltavia.android.zaltavia.view.timer;

import android.os.CountDownTimer;
import android.view.View;

public class ViewShowTimer extends CountDownTimer {
    private View view;

    public ViewShowTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public ViewShowTimer(long millisInFuture, long countDownInterval, View view) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
