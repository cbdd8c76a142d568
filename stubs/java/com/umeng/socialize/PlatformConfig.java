// Stand-in for the Umeng share SDK's PlatformConfig (share service, not served): a plain stand-in
// that lets the app run. The platform keys are accepted and not used.
package com.umeng.socialize;

public final class PlatformConfig {

    private PlatformConfig() {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
