/*
 * Shows the product's web detail page in a WebView on the second pager tab. The product id comes
 * from the constructor or, when the framework re-creates the fragment, from its arguments.
 * onCreateView binds the WebView, configures it and loads packageOrderDetail3Url with the id
 * appended.
 */
package com.zaltavia.android.zaltavia.ui.product;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.view.MyWebView;

public class ProductDetailWebViewFragment extends Fragment {
    /**
     * Holds the product id, not a full URL; loadUrl adds the prefix.
     */
    private String url;
    /**
     * The framework uses this when re-creating the fragment; onCreateView then fills url from the
     * arguments.
     */
    public ProductDetailWebViewFragment(){

    }

    /**
     * Only this constructor sets url, and keeps it in the arguments; a fragment recreated through
     * the no-argument constructor reads it from there. The value is the product id appended to the
     * detail page URL.
     */
    @SuppressLint("ValidFragment")
    public ProductDetailWebViewFragment(String id){
        this.url = id;
        Bundle arguments = new Bundle();
        arguments.putString("ProductId", id);
        setArguments(arguments);
    }

    private MyWebView webView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (url == null && getArguments() != null) {
            url = getArguments().getString("ProductId");
        }
        View v = inflater.inflate(R.layout.fragment_product_detail_web_view, container,false);
        bindViews(v);
        setupWebView();
        return v;
    }

    private void bindViews(View v) {
        webView = (MyWebView) v.findViewById(R.id.webView);
    }

    private static String TAG = "ProductDetailWebViewFragment";
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();

        // 允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Allows some insecure subresources on a secure page, only on Lollipop and later,
            // where the setting exists.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode fits the page to the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);

        // 8 * 1024 * 1024 = 8,388,608 bytes of application cache, stored in the app's cache
        // directory.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        // getActivity() is attached here because this runs from onCreateView.
        String appCacheDir = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        webView.requestFocusFromTouch();
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // The client only logs page start and finish; links keep loading inside this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d(TAG, "onPageStarted: url: " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG, "onPageFinished: url: " + url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        // If url is null, string concatenation appends the text "null" to the prefix.
        webView.loadUrl(ApiUrls.packageOrderDetail3Url + url);
    }

}
