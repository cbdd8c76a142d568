// Stand-in for the X5 web engine's ValueCallback (vendor web engine, replaced by the system
// WebView): the same contract as android.webkit.ValueCallback.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
