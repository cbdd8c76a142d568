/*
 * Hosts two WebViews and exposes the signed-in user's details to their pages. Its addresses come
 * from the three-argument constructor, or from the saved arguments when the system rebuilds the
 * fragment through the no-argument constructor. onCreateView inflates the layout, binds both
 * views, then configures and loads them. Both pages get the fragment itself as a JavaScript object
 * named "Android", so their scripts can call getUserInfo. Neither page navigates on its own: tel
 * links are passed to the system dialer and every other link tap is consumed.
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
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.view.MyWebView;

/**
 * 两个WebView 一个按钮 的 Fragment
 */

public class DoubleWebViewAndOneButtonRightFragment extends Fragment {

    private String tag = DoubleWebViewAndOneButtonRightFragment.class.getSimpleName();

    /**
     * Settings of the two views, kept once initWebViews has read them from the bound views.
     */
    private WebSettings upperSettings;
    private WebSettings lowerSettings;

    private MyWebView upperWebView;
    private MyWebView lowerWebView;

    /**
     * Upper address is loaded as given; the lower value is appended to ApiUrls.actDetailUrl before
     * loading.
     */
    private String upperUrl;
    private String lowerUrl;
    private String extraInfo;

    /**
     * Public no-argument constructor the system uses when it recreates the fragment; fields then
     * stay null until onCreateView reads the arguments.
     */
    public DoubleWebViewAndOneButtonRightFragment(){
    }

    /**
     * Sets the fields directly and also copies them into the arguments Bundle under the same keys
     * onCreateView reads, so the values survive recreation.
     */
    @SuppressLint("ValidFragment")
    public DoubleWebViewAndOneButtonRightFragment(String upperUrl, String extraInfo, String lowerUrl) {
        this.upperUrl = upperUrl;
        this.extraInfo = extraInfo;
        this.lowerUrl = lowerUrl;
        Bundle arguments = new Bundle();
        arguments.putString("upperUrl", upperUrl);
        arguments.putString("extraInfo", extraInfo);
        arguments.putString("lowerUrl", lowerUrl);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fragment recreated through the no-argument constructor reads its addresses back.
        if (lowerUrl == null && getArguments() != null) {
            upperUrl = getArguments().getString("upperUrl");
            extraInfo = getArguments().getString("extraInfo");
            lowerUrl = getArguments().getString("lowerUrl");
        }
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_double_web_view_and_one_button, container, false);
        // bindViews must run first, because initWebViews dereferences both view fields.
        bindViews(rootView);
        initWebViews();
        return rootView;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebViews() {
        // Both views' settings are configured separately but with the same values below.
        upperSettings = upperWebView.getSettings();
        lowerSettings = lowerWebView.getSettings();

        // 兼容Http
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, so older devices keep their default
            // handling of http content on https pages.
            upperSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            lowerSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        upperSettings.setJavaScriptEnabled(true);// 是否可用JavaScript
        upperSettings.setDomStorageEnabled(true);// 启动DOM storage API功能
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MiB limit for the application cache.
        upperSettings.setAppCacheMaxSize(1024 * 1024 * 8);// 缓存最大容量
        // getActivity is non-null here because onCreateView only runs while the fragment is
        // attached.
        final String appCacheDir = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        upperSettings.setAppCachePath(appCacheDir);// 缓存文件路径
        upperSettings.setAllowFileAccess(true);
        upperSettings.setAppCacheEnabled(true);// 是否可用缓存启动
        upperSettings.setBuiltInZoomControls(true);// 是否显示缩放按钮，默认false
        upperSettings.setSupportZoom(true);// 设置是否支持缩放
        // The empty start and finish overrides only call super and change nothing.
        upperWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // Returning true for every URL stops the view from loading any tapped link; a tel link
            // (e.g. "tel:10086") is instead handed to ACTION_VIEW so the dialer opens, and all
            // other links do nothing.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // handle "tel" scheme links
                if (url.startsWith(WebView.SCHEME_TEL)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                return true;
            }
        });
        upperWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // 加载完返回 newProgress == 100
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // Gives the view focus on touch so form fields in the page can receive keyboard input.
        upperWebView.requestFocusFromTouch();
        upperWebView.setHorizontalScrollBarEnabled(false);// 水平不显示
        upperWebView.setVerticalScrollBarEnabled(false); // 垂直不显示
        // js调native code
        upperWebView.addJavascriptInterface(this, "Android");

        lowerSettings.setJavaScriptEnabled(true);// 是否可用JavaScript
        lowerSettings.setDomStorageEnabled(true);// 启动DOM storage API功能
        lowerSettings.setAppCacheMaxSize(1024 * 1024 * 8);// 缓存最大容量
        final String appCacheDir1 = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        lowerSettings.setAppCachePath(appCacheDir1);// 缓存文件路径
        lowerSettings.setAllowFileAccess(true);
        lowerSettings.setAppCacheEnabled(true);// 是否可用缓存启动
        lowerSettings.setBuiltInZoomControls(true);// 是否显示缩放按钮，默认false
        lowerSettings.setSupportZoom(true);// 设置是否支持缩放
        // js调native code
        lowerWebView.addJavascriptInterface(this, "Android");
        lowerWebView.setWebViewClient(new WebViewClient() {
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
                // handle "tel" scheme links
                if (url.startsWith(WebView.SCHEME_TEL)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                return true;
            }
        });
        lowerWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // 加载完返回 newProgress == 100
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        lowerWebView.setHorizontalScrollBarEnabled(false);// 水平不显示
        lowerWebView.setVerticalScrollBarEnabled(false); // 垂直不显示

        // Both pages load with the same CSS file name passed to MyWebView.loadMyUrl; the upper
        // page loads even though bindViews hides its view.
        upperWebView.loadMyUrl(upperUrl, AppConstants.cssFileName);
        // With lowerUrl "42" the page requested is ApiUrls.actDetailUrl followed directly by "42",
        // with no separator added.
        lowerWebView.loadMyUrl(ApiUrls.actDetailUrl + lowerUrl, AppConstants.cssFileName);
    }

    private void bindViews(View rootView) {
        // The casts require both layout ids to be MyWebView instances.
        lowerWebView = (MyWebView) rootView.findViewById(R.id.webview_down);
        upperWebView = (MyWebView) rootView.findViewById(R.id.webview_up);
        // The upper view starts hidden (GONE), so it takes no space in the layout.
        upperWebView.setVisibility(View.GONE);
    }

    /**
     * 供js调用，返回当前登录用户信息
     */
    @JavascriptInterface
    public String getUserInfo() {
        // Builds a fresh JSON object on every call from the current sign-in info, so a page always
        // sees the user signed in at that moment; WebView runs such calls on its own background
        // thread, not the UI thread.
        JsonObject result = new JsonObject();

        result.addProperty("userId", AppPrefs.getInstance().getSignInInfo().userId);
        result.addProperty("username", AppPrefs.getInstance().getSignInInfo().username);
        result.addProperty("accessToken", AppPrefs.getInstance().getSignInInfo().accessToken);
        result.addProperty("avatar", AppPrefs.getInstance().getSignInInfo().avatar);
        // The phone number is not part of the sign-in info; it is read from AppPrefs.getUserDetail
        // under this fixed key.
        result.addProperty("phone", AppPrefs.getInstance().getUserDetail("我就是那个要在登录页面显示的电话号码,不服打我呀!!!"));

        return result.toString();
    }

}
