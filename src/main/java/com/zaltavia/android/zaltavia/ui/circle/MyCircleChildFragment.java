/*
 * Works the same way as the find page's WebView bridge, but loads ApiUrls.quanBaseUrl and adds
 * share handling and EventBus-driven script calls. The fragment registers with EventBus in
 * onCreate and unregisters in onDestroy; ItemData events that carry either of two marker strings
 * run a page function on the UI thread. When the page calls shareIt, the JSON request is parsed,
 * the native share options are shown, the page's callback name is saved and pendingCallback is
 * set. On the next onResume the share-success flag is read from AppPrefs and cleared, and after a
 * success the page callback is called with true.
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
import android.util.Log;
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

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.webview.ShareItBean;
import com.zaltavia.android.zaltavia.data.bean.webview.ShareItBean2;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.message.BeforeGetChatActivity;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.view.MyWebView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyCircleChildFragment extends Fragment {
    private static final String TAG = "MyCircleChildFragment";
    private MyWebView webView;
    private RelativeLayout titleContainer;
    private TextView backIcon;
    private TextView titleText;
    /**
     * Copied from AppPrefs on every resume; the stored flag is reset right after it is read.
     */
    private boolean shareSuccess = false;
    private String pendingValue;
    /**
     * Set by shareIt, and cleared only after a successful share has been reported to the page.
     */
    private boolean pendingCallback = false;
    /**
     * Name of the page's JavaScript function, taken from the share request's callback field.
     */
    private String callbackName;
    private CommonUtil cssInjector;
    /**
     * These fields hold the values of the most recent share request and keep them between calls.
     * imageUrl keeps its earlier value when an article request has no banner.
     */
    private String shareTitle;
    private String theme;
    private String shareLink;
    private String imageUrl;
    private String cachedText;

    @SuppressLint("JavascriptInterface")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container);
    }

    @Subscribe
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with unregistering in onDestroy, so events reach the fragment for
        // as long as it exists.
        EventBus.getDefault().register(this);
    }


    /**
     * EventBus delivers on the posting thread by default, so each script call is moved to the UI
     * thread, where the WebView must be used. The two var1 values map to noticeUpdate() and
     * AddCircle.upData(), and any other value is ignored.
     */
    @Subscribe
    public void onEvent(ItemData lastString) throws Exception {
        try {
            String ErrorMsg = lastString.getVar1();
            if (ErrorMsg.equals("需要执行JS")) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:noticeUpdate()");
                    }
                });
            } else if (ErrorMsg.equals("AddCircle.upData();")) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:AddCircle.upData()");
                    }
                });
            }
        } catch (NullPointerException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // Reading and clearing the stored flag together means each successful share counts for
        // only one resume.
        shareSuccess = AppPrefs.getInstance().是否分享成功();
        AppPrefs.getInstance().分享成功(false);

        // 执行js
        if (pendingCallback && shareSuccess) {
            // The argument is shareSuccess, which is always true in this branch, so a callbackName
            // of "onShare" gives "javascript:onShare(true)". A share that did not succeed leaves
            // pendingCallback set, so a later success still triggers the callback.
            webView.loadUrl(String.format("javascript:%s(%s)", callbackName, shareSuccess));
            pendingCallback = false;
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
    private View initView(LayoutInflater inflater, ViewGroup container) {
        // Setup matches FindCircleChildFragment except for the start URL: hidden title bar, mixed
        // content allowed from API 21, an 8 MiB app cache, and CSS injected after each load.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");
        titleContainer = (RelativeLayout) view.findViewById(R.id.activity_container_title);
        titleContainer.setVisibility(View.GONE);
        backIcon = (TextView) view.findViewById(R.id.icon_01_02_back);
        backIcon.setTypeface(typeface);
        backIcon.setVisibility(View.INVISIBLE);
        titleText = (TextView) view.findViewById(R.id.activity_container_textview_title);
        titleText.setText("订单");
        webView = (MyWebView) view.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);
        webView.loadMyUrl(ApiUrls.quanBaseUrl, AppConstants.cssFileName);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // Makes shareIt, getUserInfo and the other @JavascriptInterface methods callable from page
        // script as Android.*.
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
                cssInjector = new CommonUtil();
                cssInjector.injectCSS(getActivity(), webView);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                // Every URL is consumed, so the WebView never follows in-page links; only tel:
                // links are handed to an ACTION_VIEW handler.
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

        webView.requestFocusFromTouch();
        webView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        webView.setVerticalScrollBarEnabled(false); //垂直不显示小方块
        webView.setVisibility(View.VISIBLE);
        return view;
    }


    @JavascriptInterface
    public void loadNewWebView(String title, String url) {// WebView 加载新页面
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("Title", title);
        intent.putExtra("URL", url);
        // This page adds a third extra whose key and value are the same string.
        intent.putExtra("点赞", "点赞");
        startActivity(intent);
    }

    /**
     * Returns the same JSON shape as the find page: userId, username, accessToken and avatar, plus
     * phone from the user-detail store.
     */
    @JavascriptInterface
    public String getUserInfo() {
        // 获取用户信息
        JsonObject obj = new JsonObject();
        obj.addProperty("userId", AppPrefs.getInstance().getSignInInfo().userId);
        obj.addProperty("username", AppPrefs.getInstance().getSignInInfo().username);
        obj.addProperty("accessToken", AppPrefs.getInstance().getSignInInfo().accessToken);
        obj.addProperty("avatar", AppPrefs.getInstance().getSignInInfo().avatar);
        obj.addProperty("phone", AppPrefs.getInstance().getUserDetail("我就是那个要在登录页面显示的电话号码,不服打我呀!!!"));
        return obj.toString();
    }

    /**
     * The navigation hooks do nothing on this page.
     */
    @JavascriptInterface
    public void goToFind() {// 当前在圈子页面,不需要跳转
    }

    @JavascriptInterface
    public void goToHome() {// 当前在圈子页面,不需要跳转
    }

    @JavascriptInterface
    public void goToMine() {// 当前在圈子页面,不需要跳转
    }

    @JavascriptInterface
    public void goToOrder() {// 当前在圈子页面,不需要跳转
    }

    @JavascriptInterface
    public void goToFriendDetail(String friendId) {// 会话列表 跳转到 聊天
        // Null ids are ignored; any other id opens BeforeGetChatActivity with the id and a fixed
        // flag extra.
        if (friendId != null) {
            Intent intent = new Intent(getActivity(), BeforeGetChatActivity.class);
            intent.putExtra("friendId", friendId);
            intent.putExtra("flag", "单独带有friendId");
            startActivity(intent);
        }
    }

    /**
     * Parses a share request from the page, first as a ShareItBean, where banner is a list. If
     * that throws, it parses again as a ShareItBean2, where banner is a single string.
     */
    @JavascriptInterface
    public void shareIt(String success) throws NullPointerException {
        Log.d(TAG, "shareIt: " + success);
        try {
            // A null result skips everything and leaves pendingCallback unchanged.
            ShareItBean shareItBean = GsonUtil.changeGsonToBean(success, ShareItBean.class);
            if (shareItBean != null) {
                callbackName = shareItBean.callback;
                // 用来判断是否是文章
                if (shareItBean.share_type != null && shareItBean.share_id != null) {
                    // A request counts as an article only when both share_type and share_id are
                    // set. Its description is the fixed AppConstants.createShareDescription, its
                    // link comes from share_url.link, and the author name is saved to AppPrefs. A
                    // request that has share_type but no share_id matches neither branch, yet
                    // pendingCallback is still set below.
                    String share_id = shareItBean.share_id;
                    String share_type = shareItBean.share_type;
                    shareTitle = shareItBean.title;
                    theme = AppConstants.createShareDescription;
                    shareLink = shareItBean.share_url.link;
                    AppPrefs.getInstance().saveUserDetail("被分享圈子的主题作者", shareItBean.username);
                    // Only the first banner image becomes imageUrl. An empty or missing list
                    // leaves imageUrl as it was and passes null as the image list.
                    if (shareItBean.banner != null && shareItBean.banner.size() > 0) {
                        imageUrl = shareItBean.banner.get(0);
                    }
                    CommonUtil.showShareOption(getActivity(), shareLink, shareTitle, theme, imageUrl, true, share_type, share_id, shareItBean.banner != null && shareItBean.banner.size() > 0 ? shareItBean.banner : null, getActivity());
                } else if (shareItBean.share_type == null) {// 不是文章用这里的参数
                    imageUrl = shareItBean.imageUrl;
                    shareTitle = shareItBean.shareTitle;
                    shareLink = shareItBean.shareUrl;
                    theme = shareItBean.theme;
                    CommonUtil.showShareOption(getActivity(), shareLink, shareTitle, theme, imageUrl, false, null, null, null, getActivity());
                }
                // Set as soon as the options are shown, before the user has shared anything;
                // onResume decides whether the callback runs.
                pendingCallback = true;
            }
        } catch (Exception e) { // 出现这个异常说明 banner 可能是字符收组, 可能是单独的一个字符串
            ShareItBean2 shareItBean2 = GsonUtil.changeGsonToBean(success, ShareItBean2.class);
            if (shareItBean2 != null) {
                callbackName = shareItBean2.callback;
                // 用来判断是否是文章
                if (shareItBean2.share_type != null && shareItBean2.share_id != null) {
                    String share_id = shareItBean2.share_id;
                    String share_type = shareItBean2.share_type;
                    shareTitle = shareItBean2.title;
                    theme = AppConstants.createShareDescription;
                    shareLink = shareItBean2.share_url.link;
                    AppPrefs.getInstance().saveUserDetail("被分享圈子的主题作者", shareItBean2.username);
                    // The single banner string is used both as the preview image and as a
                    // one-element list, e.g. "a.jpg" gives imageUrl "a.jpg" and banner ["a.jpg"].
                    imageUrl = shareItBean2.banner;
                    List<String> banner = new ArrayList<>();
                    banner.add(imageUrl);
                    CommonUtil.showShareOption(getActivity(), shareLink, shareTitle, theme, imageUrl, true, share_type, share_id, banner, getActivity());
                } else if (shareItBean2.share_type == null) {// 不是文章用这里的参数
                    imageUrl = shareItBean2.imageUrl;
                    shareTitle = shareItBean2.shareTitle;
                    shareLink = shareItBean2.shareUrl;
                    theme = shareItBean2.theme;
                    CommonUtil.showShareOption(getActivity(), shareLink, shareTitle, theme, imageUrl, false, null, null, null, getActivity());
                }
                // Set whenever the second parse yields a bean, the same as in the first path.
                pendingCallback = true;
            }
        }
    }

    /**
     * Loads the circle start URL again with the CSS file.
     */
    public void refresh() {
        webView.loadMyUrl(ApiUrls.quanBaseUrl, AppConstants.cssFileName);
    }
}
