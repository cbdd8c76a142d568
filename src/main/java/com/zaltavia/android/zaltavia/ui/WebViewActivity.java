package com.zaltavia.android.zaltavia.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectDetailBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.find.FinancingActionActivity;
import com.zaltavia.android.zaltavia.ui.find.InvestorBusinessCardActivity;
import com.zaltavia.android.zaltavia.ui.find.ProjectDetailActivity;
import com.zaltavia.android.zaltavia.ui.find.SearchActActivity;
import com.zaltavia.android.zaltavia.ui.find.SearchInvestorAndProjectActivity;
import com.zaltavia.android.zaltavia.ui.find.ShowBPActivity;
import com.zaltavia.android.zaltavia.ui.find.ToBeInvestorActivity;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.ui.message.BeforeGetChatActivity;
import com.zaltavia.android.zaltavia.ui.order.ConfirmOrderPackageActivity;
import com.zaltavia.android.zaltavia.ui.product.MyCouponActivity;
import com.zaltavia.android.zaltavia.util.AppContextUtil;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.view.ProgressWebView;

import org.greenrobot.eventbus.EventBus;

/**
 * The in-app browser. "URL" is loaded as given; a caller that puts only "Title" gets the page that
 * title stands for (see urlForTitle). "Flag1"="Notification" with "notifyCode" means the page was
 * opened from a notification: that notification is cleared, and back leads to the main screen
 * when nothing is below. "点赞" asks the list page behind to refresh when this page closes.
 */
public class WebViewActivity extends SlidingActivity {

    private ProgressWebView webView;
    private TextView backButton;
    private TextView closeButton;
    private TextView titleView;

    private String title;
    private String url;
    private String source;
    private String flag1;
    private String notifyCode;
    private String like;
    /** The page shown, as last started; the bridge reads it on its own thread. */
    private volatile String pageUrl;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        readIntentExtras();
        initViews();
        setupWebView();
        bindListeners();
        cancelNotification();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        title = intent.getStringExtra("Title");
        url = intent.getStringExtra("URL");
        source = intent.getStringExtra("来源");
        flag1 = intent.getStringExtra("Flag1");
        notifyCode = intent.getStringExtra("notifyCode");
        like = intent.getStringExtra("点赞");
        if (url == null) {
            url = urlForTitle(title);
        }
    }

    /**
     * The pages that callers ask for by title alone. Titles are matched after trimming, so
     * "用户协议 " and "易开业 " count as "用户协议" and "易开业".
     */
    static String urlForTitle(String title) {
        if (title == null) {
            return null;
        }
        switch (title.trim()) {
            case "我的活动":
                return ApiUrls.myActivityUrl;
            case "我的项目":
                return ApiUrls.myProjectUrl;
            case "我的订单":
                return ApiUrls.orderUrl;
            case "我的优惠券":
                return ApiUrls.couponUrl;
            case "关于我们":
                return ApiUrls.aboutUsUrl;
            case "加入我们":
                return ApiUrls.joinUsUrl;
            case "用户协议":
                return ApiUrls.regProtocolAltUrl;
            case "《星启服务协议》":
                return ApiUrls.regProtocolUrl;
            case "《授权及责任说明书》":
                return ApiUrls.appClauseUrl;
            case "星辰APP使用限制及责任条例":
                return ApiUrls.appClauseAltUrl;
            case "易开业":
                return ApiUrls.siteUrl;
            default:
                return null;
        }
    }

    private void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backButton = (TextView) findViewById(R.id.icon_01_02_back);
        backButton.setTypeface(iconTypeface);
        closeButton = (TextView) findViewById(R.id.icon_01_02_back1);
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        titleView.setText(title == null ? "" : title.trim());
        webView = (ProgressWebView) findViewById(R.id.webview);
    }

    private void setupWebView() {
        WebSettings setting = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        webView.addJavascriptInterface(this, "Android");
        webView.setWebViewClient(new WebViewClient() {
            /** A product or package page orders through the app's own order form (ApiUrls.confirmOrderPackageUrl). */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String pageUrl) {
                if (pageUrl == null || !pageUrl.startsWith(ApiUrls.confirmOrderUrl)) {
                    return false;
                }
                Intent intent = new Intent(WebViewActivity.this, ConfirmOrderPackageActivity.class);
                intent.putExtra("url", pageUrl);
                startActivity(intent);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                super.onPageStarted(view, pageUrl, favicon);
                WebViewActivity.this.pageUrl = pageUrl;
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                // A page opened with a blank title shows the page's own title.
                if (title == null || title.trim().length() == 0) {
                    titleView.setText(view.getTitle());
                }
            }
        });
        if (url != null) {
            pageUrl = url;
            webView.loadUrl(url);
        } else {
            AppContextUtil.showCenter("请求地址错误，请返回上一页重试");
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            leave();
        }
    }

    /**
     * Closes the page. A page from a notification with nothing below opens the main screen; a page
     * that may have changed what the screen below lists asks it to refresh.
     */
    private void leave() {
        if ("Notification".equals(flag1) && isTaskRoot()) {
            startActivity(new Intent(this, MainHomeActivity.class));
        }
        if (like != null) {
            EventBus.getDefault().post(new ItemData("需要执行JS"));
        }
        if ("我的收藏".equals(source) && url != null) {
            if (url.startsWith(ApiUrls.articleDetailsUrl)) {
                EventBus.getDefault().post(new ItemData("文章的取消与收藏"));
            } else if (url.startsWith(ApiUrls.projectDetailsUrl)) {
                EventBus.getDefault().post(new ItemData("项目的取消与收藏"));
            } else if (url.startsWith(ApiUrls.peopleDetailsUrl)) {
                EventBus.getDefault().post(new ItemData("投资人的取消与收藏"));
            }
        }
        finish();
    }

    /**
     * NotificationHelper posts each notification under the number its "notifyCode" spells.
     */
    private void cancelNotification() {
        if ("Notification".equals(flag1) && notifyCode != null) {
            try {
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(Integer.valueOf(notifyCode));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    /* ---------------- the bridge the H5 pages call as window.Android ---------------- */

    @JavascriptInterface
    public void loadNewWebView(String pageTitle, String pageUrl) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("Title", pageTitle);
        intent.putExtra("URL", pageUrl);
        intent.putExtra("来源", source);
        startActivity(intent);
    }

    /**
     * Only a page on a host of the app's own pages reads the signed-in user; any other page, reached
     * by a link or opened through loadNewWebView, gets an empty object.
     */
    @JavascriptInterface
    public String getUserInfo() {
        JsonObject jsonObject = new JsonObject();
        if (!isOwnPage(pageUrl)) {
            return jsonObject.toString();
        }
        jsonObject.addProperty("userId", AppPrefs.getInstance().getSignInInfo().userId);
        jsonObject.addProperty("username", AppPrefs.getInstance().getSignInInfo().username);
        jsonObject.addProperty("accessToken", AppPrefs.getInstance().getSignInInfo().accessToken);
        jsonObject.addProperty("avatar", AppPrefs.getInstance().getSignInInfo().avatar);
        jsonObject.addProperty("phone", AppPrefs.getInstance().getUserDetail("我就是那个要在登录页面显示的电话号码,不服打我呀!!!"));
        return jsonObject.toString();
    }

    private static boolean isOwnPage(String pageUrl) {
        String host = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        for (String own : new String[]{ApiUrls.mBaseUrl, ApiUrls.wxBaseUrl, ApiUrls.quanBaseUrl, ApiUrls.siteUrl}) {
            if (host != null && host.equals(Uri.parse(own).getHost())) {
                return true;
            }
        }
        return false;
    }

    @JavascriptInterface
    public void goToFriendDetail(String friendId) {
        if (friendId != null) {
            Intent intent = new Intent(this, BeforeGetChatActivity.class);
            intent.putExtra("friendId", friendId);
            intent.putExtra("flag", "单独带有friendId");
            startActivity(intent);
        }
    }

    /* The Find pages (investors, projects, activities) and the coupon page open the native screens that no Java code starts. */

    /** The investor application: a new one, or the user's own one (investorId) to update. */
    @JavascriptInterface
    public void goToBeInvestor(String investorId) {
        Intent intent = new Intent(this, ToBeInvestorActivity.class);
        intent.putExtra("flag", StringUtils.isEmpty(investorId) ? "提交" : "更新");
        intent.putExtra("investorId", investorId);
        startActivity(intent);
    }

    /** A project's detail, from the project as the page read it from the server. */
    @JavascriptInterface
    public void goToProjectDetail(String projectJson) {
        Intent intent = new Intent(this, ProjectDetailActivity.class);
        intent.putExtra("ProjectDetailBean", new Gson().fromJson(projectJson, ProjectDetailBean.class));
        startActivity(intent);
    }

    /** Starts the financing round of the user's project, or edits the running one (isStartFinancing "1"). */
    @JavascriptInterface
    public void goToFinancing(String projectId, String isStartFinancing) {
        Intent intent = new Intent(this, FinancingActionActivity.class);
        intent.putExtra("ProjectId", projectId);
        intent.putExtra("Flag", "1".equals(isStartFinancing) ? "已启动融资" : "未启动融资");
        startActivity(intent);
    }

    /** A project's business plan: the one the page shows (bpUrl), or without it the project's own list and upload. */
    @JavascriptInterface
    public void goToBP(String projectId, String bpUrl) {
        Intent intent = new Intent(this, ShowBPActivity.class);
        intent.putExtra("ProjectId", projectId);
        if (!StringUtils.isEmpty(bpUrl)) {
            intent.putExtra("Flag", "查看BP");
            intent.putExtra("Url_BP", bpUrl);
        }
        startActivity(intent);
    }

    @JavascriptInterface
    public void goToInvestorCard(String investorId) {
        Intent intent = new Intent(this, InvestorBusinessCardActivity.class);
        intent.putExtra("investorId", investorId);
        startActivity(intent);
    }

    /** The investor search (SearchInvestorAndProjectActivity without a Flag searches investors). */
    @JavascriptInterface
    public void goToSearchInvestor() {
        startActivity(new Intent(this, SearchInvestorAndProjectActivity.class));
    }

    /** The activity search, from the activities page. */
    @JavascriptInterface
    public void goToSearchAct() {
        startActivity(new Intent(this, SearchActActivity.class));
    }

    /** The coupon page's native screen: redeem a code and list the user's coupons. */
    @JavascriptInterface
    public void goToMyCoupon() {
        startActivity(new Intent(this, MyCouponActivity.class));
    }
}
