/*
 * Runs the web flows for identity verification and contract signing. It loads the address from the
 * "URL" intent extra and checks every page start to decide when the flow has ended. An address
 * containing "callback/return" ends the flow: for signing it posts two EventBus status events,
 * shows a one-time toast and closes; for verification it asks AutonymPresenter for the result, and
 * getAutunmyResultInfo then posts the verification event and either opens AutonymSuccessActivity
 * when an order number was passed or closes. The back button, the close button and the system back
 * key all look at currentUrl and otherwise step back through WebView history.
 */
package com.zaltavia.android.zaltavia.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.mine.AntonymResultBean;
import com.zaltavia.android.zaltavia.data.bean.mine.AutonymBean;
import com.zaltavia.android.zaltavia.mvp.presenter.AutonymPresenter;
import com.zaltavia.android.zaltavia.view2.AutonymView;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.order.AutonymSuccessActivity;
import com.zaltavia.android.zaltavia.util.AppContextUtil;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.WebViewHelper;
import com.zaltavia.android.zaltavia.view.ProgressWebView;
import com.zaltavia.android.zaltavia.view.hhempty_view.HHEmptyView;

import org.greenrobot.eventbus.EventBus;

/**
 * 法大大认证、签署界面
 */
public class FadadaWebActivity extends SlidingActivity implements AutonymView {
    private static final String TAG = FadadaWebActivity.class.getSimpleName();
    private Intent intent;
    /**
     * This request code goes with PERMISSIONS to requestPermissions in myPermission.
     */
    private static final int REQUEST_PERMISSION = 0X01;
    // Intent传递的订单号
    private String orderNo;

    /**
     * All three permissions are requested together, but only when write-storage access has not
     * been granted yet.
     */
    private static String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    // Header
    private TextView backButton;
    private TextView closeButton;
    private RelativeLayout topBar;
    /**
     * This header and topBar are two header variants; a "tag" extra of "1" hides this one and
     * shows topBar.
     */
    private RelativeLayout topBarAlt;
    // 图标字体
    private Typeface iconTypeface;

    // webView
    private ProgressWebView webView;
    // 返回的链接呈现内容
    private String url;
    /**
     * Holds the last address seen in onPageStarted. The back and close handlers and onBackPressed
     * branch on substrings of it, and it stays null until the first page starts.
     */
    private String currentUrl;
    // 状态页
    private HHEmptyView emptyView;

    // 调用实名认证结果获取接口
    private AutonymPresenter autonymPresenter;
    // 防止Toast出现两次
    private boolean needToShow;

    // 保存Activity创建时的Instance
    public static FadadaWebActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the view lookups below and before readIntentExtras,
        // which switches the two headers.
        setContentView(R.layout.activity_fadada_web);

        //保存Activity到Instance
        instance = this;

        //开始权限适配
        myPermission();
        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //设置透明状态栏,这样才能让 ContentView 向上
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置状态栏字体黑色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        if (Build.BRAND.equals("Xiaomi")) {
            //将小米手机状态栏颜色更改为黑色
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(this.getWindow(), true);
        }

        webView = (ProgressWebView) findViewById(R.id.webview); // 找到WebView

        // Both header icons are glyphs of the bundled icon font and need this typeface to render
        // as icons.
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backButton = (TextView) findViewById(R.id.icon_01_02_back);
        closeButton = (TextView) findViewById(R.id.icon_01_02_back1);
        topBar = (RelativeLayout) findViewById(R.id.rl_top);
        topBarAlt = (RelativeLayout) findViewById(R.id.rl_top1);
        // 设置图标
        backButton.setTypeface(iconTypeface);
        closeButton.setTypeface(iconTypeface);

        // 调用实名认证结果获取接口
        autonymPresenter = new AutonymPresenter();
        // The presenter is attached before the WebView is set up, because a callback page seen in
        // onPageStarted calls doAutonymResultRequest on it.
        autonymPresenter.attachView(this);

        // 读取Intent的参数
        readIntentExtras();

        // WebView的相关设置
        setupWebView();

        //返回按钮点击事件
        bindBackListeners();

        // 消息提醒是否需要显示
        needToShow = true;
    }

    /**
     * 返回按钮点击事件
     */
    private void bindBackListeners() {
        //返回键监听事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 发送一个广播
                if (currentUrl != null && currentUrl.contains("signContract")) {
                    // Two events are posted, one for the signing status and one for the signing
                    // count, so listening screens can refresh before this one closes.
                    EventBus.getDefault().post(new ItemData("签署状态更新"));
                    EventBus.getDefault().post(new ItemData("签署数量状态更新"));
                    finish();
                } else if (currentUrl != null && currentUrl.contains("identityVerify")) {
                    // On a verification page this button posts only the verification event and
                    // closes; unlike onBackPressed, it does not ask the presenter for the result.
                    EventBus.getDefault().post(new ItemData("认证状态更新"));
                    finish();
                } else {
                    // 返回上一页
                    if (webView.canGoBack()) {
                        // Outside both flows the button goes back through page history and closes
                        // only from the first page.
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });

        //关闭键监听事件
        closeButton.setOnClickListener(new View.OnClickListener() {
            // The close button follows the same rules as the back button, so outside the two flows
            // it also goes back through history instead of closing at once.
            @Override
            public void onClick(View v) {
                // 发送一个广播
                if (currentUrl != null && currentUrl.contains("signContract")) {
                    EventBus.getDefault().post(new ItemData("签署状态更新"));
                    EventBus.getDefault().post(new ItemData("签署数量状态更新"));
                    finish();
                } else if (currentUrl != null && currentUrl.contains("identityVerify")) {
                    EventBus.getDefault().post(new ItemData("认证状态更新"));
                    finish();
                } else {
                    // 返回上一页
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 读取Intent的参数
     */
    private void readIntentExtras() {
        //判定是否有传递来的Intent
        emptyView = (HHEmptyView) findViewById(R.id.hh_empty_view);
        // Loading style and state are set before the extras are read, so the loading view is up
        // while the page loads.
        emptyView.setLoadingModel(2);
        emptyView.loading();

        if (getIntent().getStringExtra("URL") != null) {
            //获得传递来的URL
            url = getIntent().getStringExtra("URL");
        } else {
            //请求出错
            emptyView.success();
            // The loading view is hidden at once because there is no address to wait for.
            emptyView.setVisibility(View.GONE);
            AppContextUtil.showCenter("请求地址错误，请返回上一页重试");
        }

        if (getIntent().getStringExtra("orderNo") != null) {
            // orderNo stays null when the extra is missing, which later sends getAutunmyResultInfo
            // down the branch that closes the screen instead of opening the success screen.
            orderNo = getIntent().getStringExtra("orderNo");
        }

        //获取传递的TAG
        if (getIntent().getStringExtra("tag") != null) {
            // 替换标签
            if (getIntent().getStringExtra("tag").equals("1")) {
                // Only a tag of "1" swaps the headers; any other value, or no tag, keeps the
                // layout defaults.
                topBarAlt.setVisibility(View.GONE);
                topBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 有关WebView的相关设置
     */
    private void setupWebView() {
        /**
         * 初始化WebView
         */
        WebSettings setting = webView.getSettings();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above this lets HTTPS pages of the flow load HTTP resources instead of
            // having them blocked.
            setting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        setting.setAllowFileAccess(true);
        setting.setDomStorageEnabled(true);
        // 开启 database storage API 功能
        setting.setDatabaseEnabled(true);
        // 不使用缓存
        setting.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        setting.setJavaScriptEnabled(true);
        setting.setUseWideViewPort(true);
        // Wide viewport together with overview mode lays the page out at its declared width and
        // zooms out so it fits the screen.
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
                // currentUrl is recorded before any check, so every page start, even one with a
                // null address, replaces the last value.
                currentUrl = url;
                if (url != null) {
                    // 发送广播
                    if (url.contains("callback/return")) {
                        if (url != null && url.contains("signContract")) {
                            EventBus.getDefault().post(new ItemData("签署状态更新"));
                            EventBus.getDefault().post(new ItemData("签署数量状态更新"));
                            // 发送一个悬浮通知，告诉界面签署成功
                            if (needToShow) {
                                AppContextUtil.showCenterWithTime("签署成功", 15 * 1000); // 持续显示15秒
                                // Clearing the flag means a later callback page start in this same
                                // activity closes it without showing the toast again.
                                needToShow = false;
                                Log.d(TAG, "onPageStarted: NeedToShow  :  " + needToShow);
                            }
                            // finish runs whether or not the toast was shown this time.
                            finish();
                        } else if (url != null && url.contains("identityVerify")) {
                            // The result comes back through getAutunmyResultInfo, which decides
                            // whether to close this screen or open the success screen.
                            autonymPresenter.doAutonymResultRequest();
                        }
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 删除状态页
                emptyView.success();
                // This runs after every finished load, so the status page goes away after the
                // first page and stays hidden.
                emptyView.setVisibility(View.GONE);
            }
        });
        // The helper is called after the settings above and before loadUrl, so any setting it
        // changes replaces the value set earlier and applies to the first load.
        WebViewHelper.getInstance().setWebViewSettings(webView, AppContextUtil.getContext());
        webView.loadUrl(url);
    }

    /**
     * 把选择的结果交给WebView
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ProgressWebView.REQUEST_CAMERA) {

            // A camera result is passed on as true with a null URI, whatever resultCode and data
            // hold.
            webView.onActivityCallBack(true, null);
        } else if (requestCode == ProgressWebView.REQUEST_FILE) {
            if (data != null) {
                Uri uri = data.getData();

                Log.d("", "uri=" + uri);

                if (uri != null) {
                    webView.onActivityCallBack(false, uri);
                }
            } else {

                // A file-chooser result with no data intent, as when the user backs out, is
                // reported through nodata.
                webView.nodata();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the buttons, pressing back on a verification page only asks for the result and
        // does not close here; closing is left to getAutunmyResultInfo.
        if (currentUrl != null && currentUrl.contains("signContract")) {
            EventBus.getDefault().post(new ItemData("签署状态更新"));
            EventBus.getDefault().post(new ItemData("签署数量状态更新"));
            finish();
        } else if (currentUrl != null && currentUrl.contains("identityVerify")) {
            autonymPresenter.doAutonymResultRequest();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 权限适配的内部方法
     */
    public void myPermission() {

        // Only write-storage is checked, but when it is missing every entry in PERMISSIONS is
        // requested.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSION);
        }
    }

    /**
     * The AutonymView contract requires this method and getAutunmyResetInfo; this screen uses only
     * the result callback.
     */
    @Override
    public void getAutunmyInfo(AutonymBean b) {

    }

    @Override
    public void getAutunmyResetInfo(AutonymBean b) {

    }

    @Override
    public void getAutunmyResultInfo(AntonymResultBean bean) {
        // A null bean or a null code is ignored: nothing is posted and the screen stays open.
        if (bean != null && bean.getRespCode() != null) {
            if (bean.getRespCode().equals("00")) {
                //有订单号时，鉴权成功之后跳到实名认证成功界面
                if (orderNo != null) {
                    Intent intent = new Intent(FadadaWebActivity.this, AutonymSuccessActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    // With an order number the success screen opens and this activity is not
                    // closed here.
                    startActivity(intent);
                    EventBus.getDefault().post(new ItemData("认证状态更新"));
                } else {
                    EventBus.getDefault().post(new ItemData("认证状态更新"));
                    finish();
                }
            } else {
                // Any code other than "00" still posts the verification event and closes the
                // screen.
                EventBus.getDefault().post(new ItemData("认证状态更新"));
                finish();
            }
        }
    }
}
