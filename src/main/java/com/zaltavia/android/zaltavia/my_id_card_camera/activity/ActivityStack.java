/*
 * Process-wide singleton that keeps activities registered through addActivity so that close() can
 * finish all of them in one call, and that can launch the ID card camera screen. Activities must
 * add themselves, and should remove themselves when they end, or close() will still finish them
 * and the stack will keep references to them.
 */
package com.zaltavia.android.zaltavia.my_id_card_camera.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zaltavia.android.zaltavia.my_id_card_camera.act.TakeIDCardActivity;

import java.util.Stack;

public class ActivityStack {

    private static ActivityStack instance;

    private Stack<Activity> activities = new Stack<>();

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static ActivityStack getInst() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * 打开相机界面：
     */
    public void openCamera(Context context) {
        // Starts the camera screen with no extras.
        Intent intent = new Intent(context, TakeIDCardActivity.class);
        context.startActivity(intent);
    }

    /**
     * 关闭所有的activity
     */
    public void close() {
        // A failure to finish one activity is swallowed so the loop still reaches the rest, and
        // the stack is emptied afterwards even if some finish calls threw.
        for (Activity activity : activities) {
            try {
                activity.finish();
            } catch (Exception e) {
                // ignore
            }
        }
        activities.clear();
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

}
