/*
 * A countdown whose only effect comes at the end. onTick does nothing, and onFinish posts one
 * ItemData on the default EventBus, so subscribers to that type react after the given delay. The
 * event carries eventTag, or a fixed default tag whenever StringUtils.isEmpty reports eventTag
 * empty. The two-argument constructor leaves eventTag null.
 */
package com.zaltavia.android.zaltavia.view.timer;

import android.os.CountDownTimer;
import android.view.View;

import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.ItemData;

import org.greenrobot.eventbus.EventBus;

public class EventPostTimer extends CountDownTimer {
    private View placeholderView;
    private String eventTag;

    public EventPostTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public EventPostTimer(long millisInFuture, long countDownInterval, String eventTag) {
        super(millisInFuture, countDownInterval);
        this.eventTag = eventTag;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (!StringUtils.isEmpty(eventTag)) {
            // Subscribers tell these timers apart by the tag text carried in the ItemData.
            EventBus.getDefault().post(new ItemData(eventTag));
        } else {
            EventBus.getDefault().post(new ItemData("拉上去"));
        }

    }
}
