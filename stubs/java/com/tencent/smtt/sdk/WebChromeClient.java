// Stand-in for the X5 web engine's WebChromeClient (vendor web engine, replaced by the system
// WebView): progress and file-chooser events of the system chrome client, reported with the X5
// WebView.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    /** What the page asks for when it opens a file chooser. */
    public static class FileChooserParams {

        private final android.webkit.WebChromeClient.FileChooserParams params;

        FileChooserParams(android.webkit.WebChromeClient.FileChooserParams params) {
            this.params = params;
        }

        public String[] getAcceptTypes() {
            return params.getAcceptTypes();
        }

        public boolean isCaptureEnabled() {
            return params.isCaptureEnabled();
        }
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    /**
     * Return true and later call filePathCallback (with null to cancel) to answer a file input;
     * false means no chooser is shown.
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }
}
