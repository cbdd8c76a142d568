/*
 * Hosts a WebView that loads PROJECT_LIST_URL and exposes this fragment to page JavaScript under
 * the name "Android". Through that bridge the page can open native screens, read the signed-in
 * user's details and switch the main tabs. inflateViews sets up the WebView, its clients and the
 * bridge, and onPageFinished injects CSS after every load. EventBus events whose var1 is "需要执行JS"
 * make the page run noticeUpdate(). The canOpen flag is reset in onResume, so at most one screen
 * is started per resume and repeated taps or page calls cannot stack duplicate activities.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.ui.main.MainOrderActivity;
import com.zaltavia.android.zaltavia.ui.message.BeforeGetChatActivity;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.view.MyWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeWebFragment extends Fragment {

    private MyWebView webView;
    private RelativeLayout titleBar;
    private TextView backIcon;
    private TextView titleView;
    private String lastUrl;
    private String lastTitle;
    private CommonUtil cssInjector;
    /**
     * This is true after each onResume. The first launch from a tel: link, loadNewWebView or
     * goToFriendDetail sets it to false, and every later launch is ignored until the fragment
     * resumes again, for example when the user returns from the opened screen.
     */
    boolean canOpen = true;

    @Override
    public void onResume() {
        super.onResume();
        canOpen = true;
    }

    @SuppressLint("JavascriptInterface")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateViews(inflater, container);
    }

    /**
     * Registering in onCreate and unregistering in onDestroy keeps the fragment subscribed for its
     * whole life, including while MessageFragment2 hides it.
     */
    @Subscribe
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Only events whose var1 equals "需要执行JS" do anything. The JavaScript call is posted to the UI
     * thread because WebView methods must run on the main thread, and EventBus may deliver on the
     * poster's thread.
     */
    @Subscribe
    public void onEvent(ItemData itemData){
        if (itemData.getVar1().equals("需要执行JS")) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:noticeUpdate()");
                }
            });
        }
    }

    @Subscribe
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("JavascriptInterface")
    @NonNull
    private View inflateViews(LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(R.layout.fragment_home, container, false);

        // The icon font supplies the back glyph, although the whole title bar is hidden just
        // below.
        Typeface iconfont = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");
        titleBar = (RelativeLayout) contentView.findViewById(R.id.activity_container_title);
        titleBar.setVisibility(View.GONE);
        backIcon = (TextView) contentView.findViewById(R.id.icon_01_02_back);
        backIcon.setTypeface(iconfont);
        backIcon.setVisibility(View.INVISIBLE);
        titleView = (TextView) contentView.findViewById(R.id.activity_container_textview_title);
        titleView.setText("订单");

        webView = (MyWebView)contentView.findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        // setMixedContentMode exists only from API 21 (Lollipop), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setJavaScriptEnabled(true);
        // Loads the page through MyWebView's own loadMyUrl with the MAIN_PAGE constant.
        webView.loadMyUrl(ApiUrls.PROJECT_LIST_URL, AppConstants.MAIN_PAGE);

        settings.setDomStorageEnabled(true);
        //设置适应 Html 5 的一些方法,开启后，就可以在 Android 中通过 localStorage 读取 js 本地保存的变量
        settings.setAppCacheMaxSize(1024*1024*8);
        String appCachePath = getActivity().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);

        // Every public @JavascriptInterface method below becomes callable from the page as
        // window.Android, for example Android.getUserInfo().
        webView.addJavascriptInterface(this,"Android");

        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // CSS is injected again after every finished load, so each page shown in this view
                // gets it.
                cssInjector = new CommonUtil();
                cssInjector.injectCSS(getActivity(),webView);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (canOpen) {
                        startActivity(intent);
                        canOpen = false;
                    }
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
        //webview提供了自定义的方法requestFocusFromTouch()来获得焦点，在WebView没有焦点的时候通过点击控件时使WebView获得焦点
        webView.requestFocusFromTouch();
        //去掉滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVisibility(View.VISIBLE);

        return contentView;
    }

    /**
     * Opens WebViewActivity with the page's title and URL plus the "点赞" marker and "来源" set to
     * "项目库"; a call made while canOpen is false does nothing.
     */
    @JavascriptInterface
    public void loadNewWebView(String pageTitle, String pageUrl){
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("Title", pageTitle);
        intent.putExtra("URL",pageUrl);
        intent.putExtra("点赞","点赞");
        intent.putExtra("来源","项目库");
        if (canOpen) {
            startActivity(intent);
            canOpen = false;
        }
    }

    @JavascriptInterface
    public String getUserInfo(){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", AppPrefs.getInstance().getSignInInfo().userId);
        jsonObject.addProperty("username", AppPrefs.getInstance().getSignInInfo().username);
        jsonObject.addProperty("accessToken", AppPrefs.getInstance().getSignInInfo().accessToken);
        jsonObject.addProperty("avatar", AppPrefs.getInstance().getSignInInfo().avatar);
        jsonObject.addProperty("phone", AppPrefs.getInstance().getUserDetail("我就是那个要在登录页面显示的电话号码,不服打我呀!!!"));
        return jsonObject.toString();
    }

    @JavascriptInterface
    public void goToFriendDetail(String friendId){
        // A null id does nothing. Otherwise it opens BeforeGetChatActivity with the id and the
        // "单独带有friendId" flag, subject to canOpen.
        if (friendId != null) {
            Intent intent = new Intent(getActivity(), BeforeGetChatActivity.class);
            intent.putExtra("friendId", friendId);
            intent.putExtra("flag", "单独带有friendId");
            if (canOpen) {
                startActivity(intent);
                canOpen = false;
            }
        }
    }

    @JavascriptInterface
    public void goToHome() {
        MainHomeActivity.showTab(getActivity(), MainHomeActivity.TAB_HOME);
    }

    @JavascriptInterface
    public void goToFind() {
        MainHomeActivity.showTab(getActivity(), MainHomeActivity.TAB_FIND);
    }

    @JavascriptInterface
    public void goToOrder() {
        startActivity(new Intent(getActivity(), MainOrderActivity.class));
    }

    @JavascriptInterface
    public void goToMine() {
        MainHomeActivity.showTab(getActivity(), MainHomeActivity.TAB_MINE);
    }
}
