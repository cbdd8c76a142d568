/*
 * Shows a web page whose address comes in the "URL" intent extra, and covers it with a loading
 * view until the WebView reports that a page has finished. onCreate does everything in one pass:
 * it reads the extra, configures the WebView, starts the load, styles the status bar and wires the
 * back icon to close the screen. When the extra is missing, the loading view is hidden at once and
 * a centered message asks the user to go back and try again.
 */
package com.zaltavia.android.zaltavia.ui;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.util.AppContextUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.view.ProgressWebView;
import com.zaltavia.android.zaltavia.view.hhempty_view.HHEmptyView;

public class CheckServiceActivity extends AppCompatActivity {
    // 定义一个WebView
    private ProgressWebView webView;
    // 返回按钮
    private TextView backButton;
    // 图标字体
    private Typeface iconTypeface;
    private String url;
    private HHEmptyView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_service);
        webView = (ProgressWebView) findViewById(R.id.webview); // 找到WebView
        emptyView = (HHEmptyView) findViewById(R.id.hh_empty_view);
        emptyView.setLoadingModel(2);
        // The loading state is shown before the extra is checked, so a valid address keeps it
        // visible until onPageFinished.
        emptyView.loading();
        //判定是否有传递来的Intent
        if (getIntent().getStringExtra("URL") != null) {
            //获得传递来的URL
            url = getIntent().getStringExtra("URL");
        } else {
            //请求出错
            emptyView.success();
            // Hiding it at once keeps the loading view from covering the screen when there is no
            // address to wait for.
            emptyView.setVisibility(View.GONE);
            AppContextUtil.showCenter("请求地址错误，请返回上一页重试");
        }

        /**
         * 初始化WebView
         */
        WebSettings setting = webView.getSettings();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above this lets an HTTPS page load HTTP resources instead of having
            // them blocked.
            setting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // File access plus DOM and database storage let pages read local files and keep script
        // data between page loads.
        setting.setAllowFileAccess(true);
        setting.setDomStorageEnabled(true);
        // 开启 database storage API 功能
        setting.setDatabaseEnabled(true);
        // 不使用缓存
        setting.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        setting.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode lays the page out at its declared width and
        // then zooms out so it fits the screen.
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setSupportZoom(true); // 支持缩放
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs after every finished load, redirects included, so the loading view
                // goes away after the first page and stays hidden.
                emptyView.success();
                emptyView.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);
        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //设置透明状态栏,这样才能让 ContentView 向上
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置状态栏字体黑色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The brand string is compared exactly, case included; devices that report another
        // spelling skip the brand-specific status-bar call.
        if (Build.BRAND.equals("Xiaomi")) {
            //将小米手机状态栏颜色更改为黑色
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(this.getWindow(), true);
        }
        backButton = (TextView) findViewById(R.id.icon_01_02_back);
        // The back icon is a glyph in the bundled icon font, so it needs this typeface to show as
        // an icon rather than a plain character.
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        //设置图标
        backButton.setTypeface(iconTypeface);
        //设置监听
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //finish 当前界面
                finish();
            }
        });
    }
}
