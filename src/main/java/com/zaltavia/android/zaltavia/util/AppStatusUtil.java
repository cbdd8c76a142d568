package com.zaltavia.android.zaltavia.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Whether the app is what the user sees right now.
 */
public class AppStatusUtil {

    /** True when this app's process runs in the foreground. */
    public static boolean isAppForeground() {
        Context context = AppContextUtil.getContext();
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (packageName.equals(process.processName)) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
