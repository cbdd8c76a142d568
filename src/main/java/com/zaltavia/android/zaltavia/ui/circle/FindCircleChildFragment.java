/*
 * Hosts the find-circle web page inside a fragment and links it to native screens. initView reuses
 * the home layout with its native title bar hidden, sets up the WebView, loads
 * ApiUrls.findCircleUrl with the app's CSS file, and registers this fragment as the JavaScript
 * object "Android". CSS is injected again after every page load, and link clicks inside the page
 * are consumed. The page calls the @JavascriptInterface methods to open another page, read the
 * signed-in user or start a chat.
 */
package com.zaltavia.android.zaltavia.ui.circle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.message.BeforeGetChatActivity;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.view.MyWebView;

public class FindCircleChildFragment extends Fragment {
    private RelativeLayout titleContainer;
    private TextView backIcon;
    private TextView titleText;
    private MyWebView webView;
    /**
     * Replaced with a new instance on every finished page load.
     */
    private CommonUtil cssInjector;

    @SuppressLint("JavascriptInterface")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container);
    }

    @SuppressLint("JavascriptInterface")
    @NonNull
    private View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The icon font supplies the glyph drawn as the back icon's text.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");
        titleContainer = (RelativeLayout) view.findViewById(R.id.activity_container_title);
        // The native title bar is hidden, so the title and back icon set below stay off screen.
        titleContainer.setVisibility(View.GONE);
        backIcon = (TextView) view.findViewById(R.id.icon_01_02_back);
        backIcon.setTypeface(typeface);
        backIcon.setVisibility(View.INVISIBLE);
        titleText = (TextView) view.findViewById(R.id.activity_container_textview_title);
        titleText.setText("订单");
        webView = (MyWebView) view.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load some HTTP content. The setting exists only from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);

        webView.loadMyUrl(ApiUrls.findCircleUrl, AppConstants.cssFileName);
        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8 MiB of application cache, stored under the activity's cache
        // directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // Exposes every @JavascriptInterface method of this fragment to page scripts as
        // window.Android, e.g. Android.getUserInfo().
        webView.addJavascriptInterface(this, "Android");
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every page load, including reloads from refresh, so the injected
                // styles are applied again each time.
                cssInjector = new CommonUtil();
                cssInjector.injectCSS(getActivity(), webView);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL stops the WebView from following link clicks. Only
                // tel: links do anything; they are handed to whatever app handles ACTION_VIEW for
                // that number.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                return true;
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

        // Gives the WebView focus so the page can take touch and key input at once.
        webView.requestFocusFromTouch();
        webView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        webView.setVerticalScrollBarEnabled(false); //垂直不显示小方块
        webView.setVisibility(View.VISIBLE);
        return view;
    }


    /**
     * Called from page script on a WebView background thread. It only builds and starts an intent,
     * passing the title and URL as the "Title" and "URL" extras.
     */
    @JavascriptInterface
    public void loadNewWebView(String title, String url) {// WebView 加载新页面
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("Title", title);
        intent.putExtra("URL", url);
        startActivity(intent);
    }

    /**
     * Returns the signed-in user as a JSON string with userId, username, accessToken, avatar and
     * phone. The phone is read from the user-detail store under the key shown.
     */
    @JavascriptInterface
    public String getUserInfo() {
        JsonObject obj = new JsonObject();
        obj.addProperty("userId", AppPrefs.getInstance().getSignInInfo().userId);
        obj.addProperty("username", AppPrefs.getInstance().getSignInInfo().username);
        obj.addProperty("accessToken", AppPrefs.getInstance().getSignInInfo().accessToken);
        obj.addProperty("avatar", AppPrefs.getInstance().getSignInInfo().avatar);
        obj.addProperty("phone", AppPrefs.getInstance().getUserDetail("我就是那个要在登录页面显示的电话号码,不服打我呀!!!"));
        return obj.toString();
    }

    /**
     * These four navigation hooks do nothing here, so a page call to any of them leaves the view
     * unchanged.
     */
    @JavascriptInterface
    public void goToFind() {// 当前为发现页，不需要跳转
    }

    @JavascriptInterface
    public void goToHome() {// 当前为发现页，不需要跳转
    }

    @JavascriptInterface
    public void goToMine() {// 当前为发现页，不需要跳转
    }

    @JavascriptInterface
    public void goToOrder() {// 当前为发现页，不需要跳转
    }

    @JavascriptInterface
    public void goToFriendDetail(String friendId) {// 会话列表 跳转到 聊天
        // A null id from the page is ignored. Any other id opens BeforeGetChatActivity with the id
        // plus a fixed "flag" value.
        if (friendId != null) {
            Intent intent = new Intent(getActivity(), BeforeGetChatActivity.class);
            intent.putExtra("friendId", friendId);
            intent.putExtra("flag", "单独带有friendId");
            startActivity(intent);
        }
    }

    /**
     * Loads the find-circle start URL again with the CSS file.
     */
    public void refresh() {
        webView.loadMyUrl(ApiUrls.findCircleUrl, AppConstants.cssFileName);
    }
}
