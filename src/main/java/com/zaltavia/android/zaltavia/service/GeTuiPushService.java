package com.zaltavia.android.zaltavia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service class handed to PushManager.initialize (IMService, MainHomeActivity) and declared in
 * the manifest; the push messages themselves reach GeTuiIntentService.
 */
public class GeTuiPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
