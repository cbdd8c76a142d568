// Stand-in for the Getui push SDK's PushManager (push service, not served): a plain stand-in that
// lets the app run. It keeps the alias and the intent-service class it was given so tests can read
// them, and no push ever arrives.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private volatile Class<?> intentServiceClass;
    private volatile String alias;

    protected PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> serviceClass) {
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
        intentServiceClass = intentService;
    }

    public void bindAlias(Context context, String alias) {
        this.alias = alias;
    }

    public void stopService(Context context) {
    }

    public String getAlias() {
        return alias;
    }

    public Class<?> getIntentServiceClass() {
        return intentServiceClass;
    }
}
