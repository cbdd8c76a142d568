/*
 * Shows two stacked web views for an activity's content, with the lower one hidden, and lets the
 * pages read the signed-in user's details through a JavaScript bridge. Addresses arrive through
 * the two-argument constructor, which also stores them as fragment arguments. onCreateView
 * restores the addresses from those arguments when needed, inflates the layout and binds the
 * views. It then configures both web views and loads each address with the stylesheet named in
 * AppConstants.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.view.MyWebView;

public class DoubleWebViewAndOneButtonLeftFragment extends Fragment {
    private MyWebView downWebView;
    private MyWebView upWebView;
    private WebSettings upSettings;
    private WebSettings downSettings;
    private String upUrl;
    private String downUrl;
    private String TAG= DoubleWebViewAndOneButtonLeftFragment.class.getSimpleName();


    /**
     * Used by the framework to recreate the fragment; upUrl and downUrl stay null until
     * onCreateView reads the arguments.
     */
    public DoubleWebViewAndOneButtonLeftFragment() {
    }

    @SuppressLint("ValidFragment")
    public DoubleWebViewAndOneButtonLeftFragment(String upUrl, String downUrl) {
        this.upUrl = upUrl;
        this.downUrl = downUrl;
        // Copies the addresses into arguments, which the framework keeps across recreation, unlike
        // the fields set above.
        Bundle arguments = new Bundle();
        arguments.putString("upUrl", upUrl);
        arguments.putString("downUrl", downUrl);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fragment recreated through the no-argument constructor reads its addresses back.
        if (downUrl == null && getArguments() != null) {
            upUrl = getArguments().getString("upUrl");
            downUrl = getArguments().getString("downUrl");
        }
        View root = inflater.inflate(R.layout.fragment_double_web_view_and_one_button, container, false);
        // bindViews must run before setupWebViews, which dereferences both web views.
        bindViews(root);
        setupWebViews();
        return root;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setupWebViews() {
        upSettings = upWebView.getSettings();
        downSettings = downWebView.getSettings();

        // setMixedContentMode exists only from API 21; compatibility mode lets these pages load
        // some non-secure content inside a secure page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            upSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            downSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        upSettings.setJavaScriptEnabled(true);
        upSettings.setDomStorageEnabled(true);
        // 1024 × 1024 × 8 = 8,388,608 bytes of application cache, kept in the app's cache
        // directory.
        upSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        upSettings.setAppCachePath(appCachePath);
        upSettings.setAllowFileAccess(true);
        upSettings.setAppCacheEnabled(true);
        upSettings.setBuiltInZoomControls(true);
        upSettings.setSupportZoom(true);
        upWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every address means the view never navigates away from the
                // loaded page. tel: links are handed to the system dialer, and all other links are
                // dropped.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                return true;
            }


        });

        upWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        upWebView.requestFocusFromTouch();
        upWebView.setHorizontalScrollBarEnabled(false);// 取消Horizontal ScrollBar显示
        upWebView.setVerticalScrollBarEnabled(false); // 取消Vertical ScrollBar显示
        // Exposes this fragment to page scripts as the global object "Android", so they can call
        // getUserInfo.
        upWebView.addJavascriptInterface(this, "Android");




        downSettings.setJavaScriptEnabled(true);
        downSettings.setDomStorageEnabled(true);
        downSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath1 = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        downSettings.setAppCachePath(appCachePath1);
        downSettings.setAllowFileAccess(true);
        downSettings.setAppCacheEnabled(true);
        downSettings.setBuiltInZoomControls(true);
        downSettings.setSupportZoom(true);
        // The lower page gets the same bridge as the upper one, registered before its page is
        // loaded.
        downWebView.addJavascriptInterface(this, "Android");

        downWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Same rule as the upper view: only tel: links leave the app, and nothing
                // navigates in place.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                return true;
            }

        });

        downWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        downWebView.setHorizontalScrollBarEnabled(false);// 取消Horizontal ScrollBar显示
        downWebView.setVerticalScrollBarEnabled(false); // 取消Vertical ScrollBar显示


        // Both loads run only after all settings, clients and bridges are in place, and the lower
        // view loads even while hidden.
        upWebView.loadMyUrl(this.upUrl, AppConstants.cssFileName);
        downWebView.loadMyUrl(this.downUrl, AppConstants.cssFileName);
    }


    private void bindViews(View root) {
        downWebView = ((MyWebView) root.findViewById(R.id.webview_down));
        upWebView = ((MyWebView) root.findViewById(R.id.webview_up));
        // Hidden from the start, and nothing in this fragment makes it visible again.
        downWebView.setVisibility(View.GONE);
    }


    @JavascriptInterface
    public String getUserInfo() {
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("userId", AppPrefs.getInstance().getSignInInfo().userId);
        userInfo.addProperty("username", AppPrefs.getInstance().getSignInInfo().username);
        userInfo.addProperty("accessToken", AppPrefs.getInstance().getSignInInfo().accessToken);
        userInfo.addProperty("avatar", AppPrefs.getInstance().getSignInInfo().avatar);
        userInfo.addProperty("phone", AppPrefs.getInstance().getUserDetail("我就是那个要在登录页面显示的电话号码,不服打我呀!!!"));

        return userInfo.toString();
    }

}
