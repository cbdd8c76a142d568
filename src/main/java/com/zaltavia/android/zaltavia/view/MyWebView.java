package com.zaltavia.android.zaltavia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.util.Base64;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * WebView that loads a page together with a style sheet from the app's assets: loadMyUrl(url,
 * cssFileName) loads the url and, each time a page has finished loading, adds the named asset to
 * it as a style element. The WebViewClient given to setWebViewClient still gets every callback;
 * the style sheet goes in after its onPageFinished.
 */
public class MyWebView extends WebView {

    private String cssFileName;
    private WebViewClient client = new WebViewClient();

    public MyWebView(Context context) {
        super(context);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setWebViewClient(new CssInjectingClient());
    }

    /** Loads url and styles every finished page with the asset cssFileName. */
    public void loadMyUrl(String url, String cssFileName) {
        this.cssFileName = cssFileName;
        loadUrl(url);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        this.client = client != null ? client : new WebViewClient();
    }

    /** Adds the style sheet asset to the current page; a missing asset adds nothing. */
    private void injectCss() {
        if (cssFileName == null || cssFileName.length() == 0) {
            return;
        }
        String encoded;
        try {
            InputStream in = getContext().getAssets().open(cssFileName);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                encoded = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return;
        }
        loadUrl("javascript:(function() {"
                + "var parent = document.getElementsByTagName('head').item(0) || document.documentElement;"
                + "var style = document.createElement('style');"
                + "style.type = 'text/css';"
                + "style.innerHTML = decodeURIComponent(escape(window.atob('" + encoded + "')));"
                + "parent.appendChild(style);"
                + "})()");
    }

    /** Hands every callback to the caller's client and styles each finished page. */
    private class CssInjectingClient extends WebViewClient {

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return client.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return client.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            client.onPageFinished(view, url);
            injectCss();
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            client.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            client.onReceivedSslError(view, handler, error);
        }
    }
}
