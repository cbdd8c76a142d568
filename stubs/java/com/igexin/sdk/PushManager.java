// Stand-in for the Getui push SDK's PushManager (push service, not served): a plain stand-in that
// lets the app run. It keeps what it was given so tests can read it, and no push ever arrives.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private volatile boolean running;
    private volatile Class<?> pushServiceClass;
    private volatile Class<?> intentServiceClass;
    private volatile String alias;

    protected PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> serviceClass) {
        pushServiceClass = serviceClass;
        running = true;
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
        intentServiceClass = intentService;
    }

    /** Records the alias; returns true when an alias was given. */
    public boolean bindAlias(Context context, String alias) {
        if (alias == null || alias.isEmpty()) {
            return false;
        }
        this.alias = alias;
        return true;
    }

    public void stopService(Context context) {
        running = false;
    }

    public boolean isPushTurnedOn(Context context) {
        return running;
    }

    public String getAlias() {
        return alias;
    }

    public Class<?> getPushServiceClass() {
        return pushServiceClass;
    }

    public Class<?> getIntentServiceClass() {
        return intentServiceClass;
    }
}
