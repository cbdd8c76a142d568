/*
 * Turns a button into a countdown: while running, each tick disables the button and shows the
 * remaining whole seconds, and on finish the fixed label comes back and the button is clickable
 * again.
 */
package com.zaltavia.android.zaltavia.view.timer;

import android.os.CountDownTimer;
import android.widget.Button;

public class SendCodeTimer extends CountDownTimer {
    private Button button;

    public SendCodeTimer(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division drops the fraction, so 59400 ms left shows "59 s".
        button.setText(millisUntilFinished / 1000 + " s");
    }

    @Override
    public void onFinish() {
        button.setText("获取验证码");
        button.setClickable(true);
    }
}
