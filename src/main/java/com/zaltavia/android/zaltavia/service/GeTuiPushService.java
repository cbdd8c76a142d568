package com.zaltavia.android.zaltavia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * The service the push SDK runs its connection in; PushManager.initialize is given this class
 * (IMService, MainHomeActivity). It keeps running once started so pushes can keep arriving;
 * the messages themselves reach GeTuiIntentService.
 */
public class GeTuiPushService extends Service {

    private static final String TAG = "GeTuiPushService";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }
}
