/*
 * Runs the main screen: five tab fragments share one container, and the bottom bar's tab callbacks
 * switch between them with hide and show transactions, so each fragment keeps its state. onCreate
 * builds or restores the fragments, picks the starting tab from the launching intent (onNewIntent
 * does the same for later intents), asks for permissions and starts presenter requests. Their
 * results come back through the get...Res, get...Info and get...List view methods. The update path
 * runs getUpdateInfo, parseVersionCode, showUpdateDialog, showDownloadDialog and downloadApk, and
 * ends either in installAPK after a signer check or in showMarketUpdateDialog. EventBus events and
 * counts stored in AppPrefs drive the unread badge on the bottom bar.
 */
package com.zaltavia.android.zaltavia.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.view2.HomeBannerView;
import com.zaltavia.android.zaltavia.view2.UpdateView;
import com.zaltavia.android.zaltavia.view2.CommonConfigView;
import com.zaltavia.android.zaltavia.mvp.presenter.HomeBannerPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.UpdatePresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.CommonConfigPresenter;
import com.zaltavia.android.zaltavia.presenter.taxreport.TaxReportPresenter;
import com.zaltavia.android.zaltavia.view.taxreport.TaxReportView;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.data.bean.CommonConfigBean;
import com.zaltavia.android.zaltavia.data.bean.HomeBannerBean;
import com.zaltavia.android.zaltavia.data.bean.UpdateInfoBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailNewBean;
import com.zaltavia.android.zaltavia.data.bean.tax_report.ProfitBean;
import com.zaltavia.android.zaltavia.data.bean.tax_report.ReportInfoBean;
import com.zaltavia.android.zaltavia.data.bean.tax_report.TaxReportCompanyListBean;
import com.zaltavia.android.zaltavia.data.bean.tax_report.YDZReportInfoBean;
import com.zaltavia.android.zaltavia.greendao.SessionListDao;
import com.zaltavia.android.zaltavia.greendao.SessionList;
import com.zaltavia.android.zaltavia.receiver.MyReceiver;
import com.zaltavia.android.zaltavia.service.GeTuiIntentService;
import com.zaltavia.android.zaltavia.service.GeTuiPushService;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.find.DoubleWebViewAndOneButtonActivity2nd;
import com.zaltavia.android.zaltavia.ui.main.circle.CircleFragment;
import com.zaltavia.android.zaltavia.ui.main.find.FindNewFragment;
import com.zaltavia.android.zaltavia.ui.main.home.HomeNewFragment;
import com.zaltavia.android.zaltavia.ui.main.message.MessageFragment;
import com.zaltavia.android.zaltavia.ui.main.mine.MineFragment;
import com.zaltavia.android.zaltavia.ui.main.order.OrderNewFragment;
import com.zaltavia.android.zaltavia.ui.order.MyOrderActivity;
import com.zaltavia.android.zaltavia.ui.order.PayChooseActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.AnalyticsUtil;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.ApkUpdater;
import com.zaltavia.android.zaltavia.view.dialog.PromptDialog;
import com.zaltavia.android.zaltavia.view.dialog.TutorialDialog;
import com.zaltavia.android.zaltavia.view.bottom_bar.BottomOrderBar;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.kymjs.kjframe.utils.FileUtils;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Receives presenter results through the HomeBannerView, UpdateView, TaxReportView and
 * CommonConfigView methods, and bottom-bar taps through the OnTabClickListener methods. The tab
 * methods use fragmentManager, rootLayout and the five fragment fields, so they need onCreate to
 * have filled those first.
 */
public class MainHomeActivity extends AppCompatActivity implements HomeBannerView, UpdateView,TaxReportView,CommonConfigView,BottomOrderBar.OnTabClickListener,EasyPermissions.PermissionCallbacks {
    private static final String TAG = "MainHomeActivity";
    /**
     * Names the bottom tab to show when this screen is started or brought back: one of the TAB_
     * names. Without it the home tab shows.
     */
    public static final String EXTRA_TAB = "Tab";
    /**
     * chooseTab compares each TAB_ value with equals. A value that matches none of them, or a
     * missing extra, leaves whatever tab is already showing.
     */
    public static final String TAB_HOME = "首页";
    public static final String TAB_ORDER = "创圈";
    public static final String TAB_FIND = "发现";
    public static final String TAB_MESSAGE = "消息";
    public static final String TAB_MINE = "我的";
    /**
     * Set to the activity whose onCreate ran last; nothing in this class clears it again.
     */
    public static MainHomeActivity instance;
    /**
     * Public so other code can reach the bar. Its tab taps call back into the five
     * ...FragmentItemClicked methods, and updateUnreadBadge and onEvent write the badge count into
     * it.
     */
    public BottomOrderBar bottomBar;
    private HomeNewFragment homeFragment;
    /**
     * Declared as plain Fragment because onCreate stores either a CircleFragment or an
     * OrderNewFragment here, depending on AppConstants.cacheEnabled.
     */
    private Fragment orderFragment;
    private FindNewFragment findFragment;
    private MessageFragment messageFragment;
    private MineFragment mineFragment;
    private FragmentManager fragmentManager;
    /**
     * The keyboard listener set up in onCreate changes this container's bottom margin: zero while
     * the keyboard is up, the bottom bar's height otherwise.
     */
    private FrameLayout fragmentContainer;
    private InputMethodManager inputMethodManager;
    private RelativeLayout rootLayout;
    private MyReceiver myReceiver;
    /**
     * Each tab method creates a fresh dialog on every tap. Whether it is shown depends only on the
     * per-tutorial flag stored in AppPrefs, so each tutorial appears at most once per stored flag.
     */
    private TutorialDialog tutorialDialog1, tutorialDialog2, tutorialDialog3, tutorialDialog4,
            tutorialDialog5, tutorialDialog8, tutorialDialog9;
    /**
     * Both presenters are recreated on every request, so a field holds only the most recent one.
     */
    private HomeBannerPresenter homeBannerPresenter;
    private UpdatePresenter updatePresenter;
    /**
     * These request codes tell the cases apart in onRequestPermissionsResult. The contacts code is
     * used only for the first-run batch request, and no branch there handles it.
     */
    private static final int PERMISSION_REQUEST_CODE_STORAGE = 12;
    private static final int PERMISSION_REQUEST_CODE_LOCATION = 1;
    private static final int PERMISSION_REQUEST_CODE_CONTACTS = 124;

    public AMapLocationClientOption locationOption = null;
    public AMapLocationClient locationClient = null;


    /**
     * Forwards every result to UMShareAPI so that share or login flows started from this screen or
     * its fragments receive their outcome; the request code is not inspected here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adds a global layout listener to rootView and returns it so the caller can remove it later.
     * After each layout the keyboard counts as shown when the gap below the visible frame is more
     * than a third of the root view's height.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener doMonitorSoftKeyWord(final View rootView, final SoftKeyboardListener listener) {
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);

                int screenHeight = rootView.getRootView()
                        .getHeight();

                // Example: with a root height of 1920 and r.bottom of 1100, keypadHeight is 820,
                // which is above 640, so isShown is true. With r.bottom of 1800 the gap is 120,
                // which a navigation bar alone can produce, so isShown stays false.
                int keypadHeight = screenHeight - r.bottom;
                boolean isShown = keypadHeight > screenHeight / 3;

                if (listener != null) {
                    listener.hasShow(isShown);
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        return onGlobalLayoutListener;
    }

    /**
     * Record which tab was last selected, so that a second tap on the same tab refreshes it
     * instead of only showing it. The message and mine tabs have no flag; selecting either one
     * clears all three.
     */
    Boolean homeTabSelected = false;
    Boolean orderTabSelected = false;
    Boolean findTabSelected = false;

    /**
     * EventBus subscriber, registered in onCreate. A "Product" type opens the pay-or-view-order
     * prompt, and the var1 values "UnreadNumber" and "UnreadNumberBubbleUpdate" update the badge.
     * A NullPointerException anywhere in the body, including from a null getVar1(), is caught and
     * only printed.
     */
    @Subscribe
    public void onEvent(final ItemData itemData) throws Exception {
        try {
            if (itemData.getProductOrPackage() != null) {
                switch (itemData.getProductOrPackage()) {
                    case "Product":
                        // The "Flag" extra is handed to PromptDialog along with the intent. The
                        // button handlers below run later, when a button is tapped, so they are
                        // outside this method's try block.
                        final Intent intent = new Intent();
                        intent.putExtra("Flag", "自定义订单");
                        final PromptDialog dialog1 = new PromptDialog(MainHomeActivity.this, intent);
                        dialog1.setOnClickListener(new PromptDialog.PromptClickListener() {
                            @Override
                            public void onRightClick() {
                                //立即支付
                                OrderDetailNewBean orderDetailNewBean = itemData.getOrderDetailNewBean();
                                // Builds the payment screen's extras from the order: both its
                                // number and id, the first item's service name as the subject, and
                                // the product slogan as the body. The order must therefore have at
                                // least one item.
                                Intent in1 = new Intent(MyApplication.getContext(),
                                        PayChooseActivity.class);
                                in1.putExtra("OrderNumber", orderDetailNewBean.orderNo);
                                in1.putExtra("OrderNo", orderDetailNewBean.id);
                                in1.putExtra("ProductSubject", orderDetailNewBean.items.get(0).service.name);
                                in1.putExtra("Body", orderDetailNewBean.product.slogan);
                                in1.putExtra("Price", orderDetailNewBean.price);
                                startActivity(in1);
                                dialog1.dismiss();
                            }

                            @Override
                            public void onLeftClick() {
                                //查看订单
                                Intent in2 = new Intent(MyApplication.getContext(),
                                        MyOrderActivity.class);
                                // The "来源" extra records which prompt button led to the order
                                // list, and "Flag" names this screen to MyOrderActivity.
                                in2.putExtra("Title", "我的订单");
                                in2.putExtra("来源", "自定义订单Dialog的[查看订单]选项");
                                in2.putExtra("Flag", "MainActivity");
                                startActivity(in2);
                                dialog1.dismiss();
                            }

                            @Override
                            public void onBgClick() {
                                dialog1.dismiss();
                            }
                        });
                        dialog1.show();
                        break;

                    case "Package":
                        break;
                }
            }

            // var2 carries the message count as text. The friend-request count stored in AppPrefs
            // is added when it parses, and otherwise ignored. Example: var2 "3" and a stored "2"
            // give a badge of 5; a stored "x" leaves it at 3.
            if (itemData.getVar1().equals("UnreadNumber")) {
                int number = Integer.valueOf(itemData.getVar2());
                String numberNotFriendInFriendApplyRequestBeanList = AppPrefs.getInstance().getUserDetail("numberNotFriendInFriendApplyRequestBeanList");
                if (!StringUtils.isEmpty(numberNotFriendInFriendApplyRequestBeanList)) {
                    try {
                        number += Integer.valueOf(numberNotFriendInFriendApplyRequestBeanList);
                    } catch (Exception e) {
                    }
                }
                bottomBar.setUnreadNumberSignStatus(number);
            }

            // Unlike "UnreadNumber", this event carries no count; the badge is recomputed only
            // from the two stored values.
            if (itemData.getVar1().equals("UnreadNumberBubbleUpdate")) {
                updateUnreadBadge();
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums the stored message count and the stored friend-request count. Each is skipped when it
     * is empty or does not parse as an integer. Example: "4" and "abc" give 4; two empty values
     * give 0, which is still passed to the bar.
     */
    private void updateUnreadBadge(){
        String number = AppPrefs.getInstance().getUserDetail("UnreadNumberMessage");
        String numberNotFriendInFriendApplyRequestBeanList = AppPrefs.getInstance().getUserDetail("numberNotFriendInFriendApplyRequestBeanList");
        Integer badgeNumber=0;
        if (!StringUtils.isEmpty(numberNotFriendInFriendApplyRequestBeanList)) {
            try {
                badgeNumber += Integer.valueOf(numberNotFriendInFriendApplyRequestBeanList);
            } catch (Exception e) {
            }
        }

        if (!StringUtils.isEmpty(number)) {
            try {
                badgeNumber += Integer.valueOf(number);
            } catch (Exception e) {
            }
        }
        bottomBar.setUnreadNumberSignStatus(badgeNumber);
    }


    /**
     * Unregistering here balances the register call in onCreate, so a destroyed activity stops
     * receiving EventBus events.
     */
    @Subscribe
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    @SuppressLint("CommitTransaction")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the fragments are created below, so events they post during setup can
        // already reach onEvent.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_main_home);
        instance = this;
        // The same status-bar setup runs again in every tab method, because each tab may set
        // different system UI flags.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        /*小米手机设置文字颜色*/
        String brand = Build.BRAND;
        Log.d(TAG, "onCreate: brand: "+brand);
        // On devices whose Build.BRAND equals the checked brand, MiuiStatusBarUtils receives false
        // here. Every tab method does the same except the find tab, which passes true.
        if (brand.equals("Xiaomi")){
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), false);
        }
        // Kept in a field because showDownloadDialog later applies it to the icon text view of the
        // progress dialog.
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");//打开Assets



        rootLayout = (RelativeLayout) findViewById(R.id.relative_layout);
        bottomBar = (BottomOrderBar) findViewById(R.id.bottombar);
        fragmentContainer = (FrameLayout) findViewById(R.id.activity_main_framlayout);
        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the five fragments, so they
        // are looked up by the tags used in the add calls below instead of being created twice. A
        // tag renamed in one place and not the other would leave the field null.
        if (savedInstanceState != null) {
            homeFragment = (HomeNewFragment) fragmentManager.findFragmentByTag("HomeFragment");
            orderFragment = fragmentManager.findFragmentByTag("OrderFragment");
            findFragment = (FindNewFragment) fragmentManager.findFragmentByTag("FindFragment");
            messageFragment = (MessageFragment) fragmentManager.findFragmentByTag("MessageFragment");
            mineFragment = (MineFragment) fragmentManager.findFragmentByTag("MineFragment");
        } else {
            homeFragment = new HomeNewFragment();

            // The flag decides which of two fragment classes serves the second tab. Because the
            // field is typed as Fragment, the tab methods only hide and show it and post an event
            // to it, and never call it directly.
            if (AppConstants.cacheEnabled){
                orderFragment = new CircleFragment();
            }else {
                orderFragment=new OrderNewFragment();
            }

            findFragment = new FindNewFragment();
            messageFragment = new MessageFragment();
            mineFragment = new MineFragment();
            // All five fragments are added up front, each in its own transaction. From then on
            // only hide and show change what is visible, so switching tabs never recreates a
            // fragment.
            fragmentManager.beginTransaction().add(R.id.activity_main_framlayout, homeFragment, "HomeFragment").commit();
            fragmentManager.beginTransaction().add(R.id.activity_main_framlayout, orderFragment, "OrderFragment").commit();
            fragmentManager.beginTransaction().add(R.id.activity_main_framlayout, findFragment, "FindFragment").commit();
            fragmentManager.beginTransaction().add(R.id.activity_main_framlayout, messageFragment, "MessageFragment").commit();
            fragmentManager.beginTransaction().add(R.id.activity_main_framlayout, mineFragment, "MineFragment").commit();
        }
        // homeFragmentItemClicked runs first so that the home tab is visible by default. chooseTab
        // then switches tabs only when the intent names one.
        handleBannerIntent();
        homeFragmentItemClicked();
        chooseTab(getIntent());


        // When AppPrefs holds the delete sign, the assistant session rows are removed once and the
        // sign is cleared, so later launches skip this step.
        if (AppPrefs.getInstance().DeleteAssistantSign()) {
            removeAssistantSessions();
            AppPrefs.getInstance().doNotDeleteAssistant();
        }

        // On the very first launch one dialog asks for contacts, storage, camera and location
        // together. On later launches only location is requested, and only while
        // MyApplication.isIAmOpened() is still false.
        boolean isFirstRequestPermission = AppPrefs.getInstance().getIsFirstRequestPermission();
        Log.d(TAG, "onCreate: isFirstRequestPermission: " + isFirstRequestPermission);
        if (isFirstRequestPermission) {
            AppPrefs.getInstance().saveIsFirstRequestPermission();
            EasyPermissions.requestPermissions(this,"为了方便您使用Lumio，需要获取通讯录、存储、相机、位置权限",PERMISSION_REQUEST_CODE_CONTACTS,Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA,Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            if (!MyApplication.isIAmOpened()){
                requestLocationPermission();
                MyApplication.setIAmOpened(true);
            }
        }

        // loadPackageInfo has to run before the update request, because getUpdateInfo compares the
        // server's versions against the versionName read here.
        loadPackageInfo();
        checkAppUpdate();

        //个推
        PushManager.getInstance().initialize(getApplicationContext(), GeTuiPushService.class);
        // The push alias is the signed-in user's id, so getSignInInfo() has to return sign-in data
        // here. onResume repeats these three push calls.
        PushManager.getInstance().bindAlias(MyApplication.getContext(), AppPrefs.getInstance().getSignInInfo().userId);
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), GeTuiIntentService.class);


        requestCommonConfig();

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Calling onGlobalLayout directly applies the margin and bar visibility right away,
        // instead of waiting for the first layout pass to trigger the listener.
        doMonitorSoftKeyWord(rootLayout, new SoftKeyboardListener() {
            @Override
            public void hasShow(boolean shown) {
                int bottomBarHeight = bottomBar.getHeight();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                if (shown) {
                    bottomBar.setVisibility(View.GONE);
                    layoutParams.setMargins(0, 0, 0, 0);
                } else {
                    bottomBar.setVisibility(View.VISIBLE);
                    layoutParams.setMargins(0, 0, 0, bottomBarHeight);
                }
                // Setting the same margin again would lay the screen out again, and this listener
                // runs after every layout.
                if (fragmentContainer != null && ((ViewGroup.MarginLayoutParams) fragmentContainer.getLayoutParams()).bottomMargin != layoutParams.bottomMargin)
                    fragmentContainer.setLayoutParams(layoutParams);
            }
        }).onGlobalLayout();

        // Stores the bar's declared layout height, not its measured height, as text under its own
        // key in AppPrefs.
        int height = bottomBar.getLayoutParams().height;
        Log.d(TAG, "hasShow: BottomBar.getLayoutParams().height: " + height);
        AppPrefs.getInstance().saveUserDetail("BottomBar.getLayoutParams().height", String.valueOf(height));

        // A result of 0 from isNetworkAvailable is treated as no connection and only produces a
        // toast; start-up continues either way.
        int networkType = CommonUtil.isNetworkAvailable(MainHomeActivity.this);
        if (networkType == 0){
            CommonUtil.ToastMessage(MainHomeActivity.this, "网络异常");
        }

        // The company list is requested on each launch until getTaxReportCompanyList receives a
        // non-empty list and stores the marker value under this key.
        if (StringUtils.isEmpty(AppPrefs.getInstance().getUserDetail("是否需要请求财税报表"))){
            requestTaxReportCompanyList();
        }

        updateUnreadBadge();

    }

    /**
     * The user's phone number is read from AppPrefs under its key; the result arrives in
     * getTaxReportCompanyList through the TaxReportView callback.
     */
    private void requestTaxReportCompanyList() {
        TaxReportPresenter taxReportPresenter = new TaxReportPresenter();
        taxReportPresenter.attachView(this);
        taxReportPresenter.doGetTaxReportCompanyListRequest(AppPrefs.getInstance().getUserDetail("我就是那个要在登录页面显示的电话号码,不服打我呀!!!"),null);
    }

    //动态获取定位权
    private void requestLocationPermission() {
        // Does nothing while the GPS provider is switched off. When it is on, location starts at
        // once if the permission is already granted; otherwise the permission is requested and
        // onRequestPermissionsResult starts location after a grant.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // 判断GPS模块是否开启
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                EasyPermissions.requestPermissions(this, "请给与我位置权限", PERMISSION_REQUEST_CODE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION);
            } else {
                startLocation();
            }
        }
    }

    private void startLocation() {
        setupLocationClient();
    }

    /**
     * Builds a new client for each call and asks for a single, most recent fix in battery-saving
     * mode. Address data is enabled because the listener reads getCity(), which depends on reverse
     * geocoding.
     */
    private void setupLocationClient() {
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(locationListener);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//设置定位模式
        locationOption.setOnceLocation(true);
        locationOption.setInterval(1000);
        locationOption.setOnceLocationLatest(true);
        locationOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        locationOption.setWifiActiveScan(false);//设置是否强制刷新WIFI
        locationOption.setMockEnable(false);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    private String city;
    /**
     * Stores the fix's city in MyApplication, but only when it is non-empty, so a failed fix
     * leaves any earlier city in place.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            city = amapLocation.getCity();
            if (!StringUtils.isEmpty(city)) {
                MyApplication.setMingDaDaLocatedCity(city);
            }
        }
    };


    /**
     * Reads the launch intent's extras. A "HomeBannerBeanString" JSON banner opens a screen chosen
     * by its refType: "0" the package order detail URL plus refId, "1" the two-page detail
     * activity with the same activity URL in both halves, "2" the banner's own refUrl, and "3" the
     * article detail URL. Any other refType, or a parse failure, opens nothing.
     */
    private void handleBannerIntent() {
        Intent intent = getIntent();
        // This extra only triggers the home tab again; onCreate already shows the home tab right
        // after this method returns.
        if (intent.getStringExtra("来源") != null && intent.getStringExtra("来源").equals("我的收藏")) {
            homeFragmentItemClicked();
        }
        String bannerJson = intent.getStringExtra("HomeBannerBeanString");
        if (bannerJson != null) {
            try {
                HomeBannerBean homeBannerBean = GsonUtil.changeGsonToBean(bannerJson,
                        HomeBannerBean.class);

                switch (homeBannerBean.getRefType()) {
                    case "0":
                        Intent i1 = new Intent(MainHomeActivity.this,
                                WebViewActivity.class);
                        i1.putExtra("Title", " ");
                        i1.putExtra("URL", ApiUrls.packageOrderDetailIdUrl + homeBannerBean.getRefId());
                        i1.putExtra("来源", "广告页");
                        startActivity(i1);
                        break;

                    case "1":
                        Intent i2 = new Intent(MainHomeActivity.this,
                                DoubleWebViewAndOneButtonActivity2nd.class);
                        i2.putExtra("urlUp", ApiUrls.actDetailsUrl + homeBannerBean.getRefId());
                        i2.putExtra("urlDown", ApiUrls.actDetailsUrl + homeBannerBean.getRefId());
                        i2.putExtra("来源", "广告页");
                        startActivity(i2);
                        break;

                    case "2":
                        Intent i3 = new Intent(MainHomeActivity.this,
                                WebViewActivity.class);
                        i3.putExtra("Title", " ");
                        i3.putExtra("URL", homeBannerBean.getRefUrl());
                        i3.putExtra("来源", "广告页");
                        startActivity(i3);
                        break;

                    case "3":
                        Intent i4 = new Intent(MainHomeActivity.this,
                                WebViewActivity.class);
                        i4.putExtra("Title", "头条详情");
                        i4.putExtra("URL", ApiUrls.articleDetailsUrl + homeBannerBean.getRefId());
                        i4.putExtra("来源", "广告页");
                        startActivity(i4);
                        break;
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }



    /**
     * Runs on every return to the screen: analytics resume, the push setup again, and a new banner
     * request whose result lands in getHomeBannerRes.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        //个推
        PushManager.getInstance().initialize(getApplicationContext(), GeTuiPushService.class);
        PushManager.getInstance().bindAlias(MyApplication.getContext(), AppPrefs.getInstance().getSignInInfo().userId);
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), GeTuiIntentService.class);

        requestHomeBanner();
    }

    /**
     * Response arrives in getCommonConfigRes, which can replace the bottom bar icons and stores
     * the contact fields.
     */
    private void requestCommonConfig() {
        CommonConfigPresenter commonConfigPresenter = new CommonConfigPresenter();
        commonConfigPresenter.attachView(this);
        commonConfigPresenter.doGetCommonConfigRequest();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * The positional arguments are passed as they stand to the presenter; the result comes back in
     * getHomeBannerRes.
     */
    private void requestHomeBanner() {
        homeBannerPresenter = new HomeBannerPresenter();
        homeBannerPresenter.attachView(this);
        homeBannerPresenter.doGetHomeBannerRequest("3", null, null, "1", null,null);
    }

    /**
     * Response arrives in getUpdateInfo, which decides from the three version numbers whether to
     * show the update dialog.
     */
    private void checkAppUpdate() {
        updatePresenter = new UpdatePresenter();
        updatePresenter.attachView(this);
        updatePresenter.doUpdateRequest();
    }

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long lastBackPressedTime = 0;

    /**
     * A second back press within 2000 ms sends the user to the launcher's home screen instead of
     * finishing this activity. Example: a press at t=10000 shows the toast, a press at t=11500
     * (1500 ms later) goes home, and one at t=13000 (3000 ms later) would show the toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            long sinceLastBack = System.currentTimeMillis() - lastBackPressedTime;

            if (sinceLastBack > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次返回桌面", Toast.LENGTH_SHORT).show();
                lastBackPressedTime = System.currentTimeMillis();
            } else {
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }

            // Returning true consumes the back key, so the default finish never runs for it.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    // 当前版本信息
    private PackageManager packageManager;
    /**
     * versionName, filled by loadPackageInfo, is the installed version that getUpdateInfo compares
     * against.
     */
    private PackageInfo packageInfo;
    private int versionCode;
    private String versionName;


    /**
     * If the lookup throws, versionName stays null. parseVersionCode then throws inside
     * getUpdateInfo, whose catch means no update dialog is shown.
     */
    private void loadPackageInfo() {
        try {
            packageManager = this.getPackageManager();
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * setIntent makes later getIntent() calls see the new extras. showTab's CLEAR_TOP and
     * SINGLE_TOP flags deliver the intent here rather than to a new instance, so the tab switch
     * happens in the running activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        chooseTab(intent);
    }

    /**
     * Shows the tab named by EXTRA_TAB through the bottom bar, so the bar's highlight follows.
     */
    private void chooseTab(Intent intent) {
        // A missing extra gives null, and each equals call below returns false on null, so no tab
        // changes.
        String tab = intent.getStringExtra(EXTRA_TAB);
        if (TAB_HOME.equals(tab)) {
            bottomBar.findViewById(R.id.bottom_bar_linearlayout_home).performClick();
        } else if (TAB_ORDER.equals(tab)) {
            bottomBar.findViewById(R.id.bottom_bar_linearlayout_order).performClick();
        } else if (TAB_FIND.equals(tab)) {
            bottomBar.findViewById(R.id.bottom_bar_linearlayout_find).performClick();
        } else if (TAB_MESSAGE.equals(tab)) {
            bottomBar.findViewById(R.id.bottom_bar_linearlayout_message).performClick();
        } else if (TAB_MINE.equals(tab)) {
            bottomBar.findViewById(R.id.bottom_bar_linearlayout_mine).performClick();
        }
    }

    /** Brings this screen forward (or starts it) on the named tab, closing the screens above it. */
    public static void showTab(Context context, String tab) {
        // CLEAR_TOP closes the activities above an existing instance, and SINGLE_TOP then delivers
        // the intent to onNewIntent instead of recreating the activity.
        Intent intent = new Intent(context, MainHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_TAB, tab);
        context.startActivity(intent);
    }

    /**
     * A second tap on an already selected home tab calls homeFragment.refresh(). Every tap hides
     * the other four fragments, shows home, sets the red header background and offers tutorials 1
     * and 2.
     */
    @Override
    public void homeFragmentItemClicked() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        /*小米手机设置文字颜色*/
        String brand = Build.BRAND;
        Log.d(TAG, "onCreate: brand: "+brand);
        if (brand.equals("Xiaomi")){
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), false);
        }
        AnalyticsUtil.setCountEventClick("BottomBar_Home");
        if (homeTabSelected) {
            homeFragment.refresh();
        }
        homeTabSelected = true;
        orderTabSelected = false;
        findTabSelected = false;
        rootLayout.setBackgroundResource(R.drawable.head_bg_red);
        // Each hide and show is its own committed transaction; together they leave exactly one of
        // the five fragments visible.
        fragmentManager.beginTransaction().hide(orderFragment).commit();
        fragmentManager.beginTransaction().hide(findFragment).commit();
        fragmentManager.beginTransaction().hide(messageFragment).commit();
        fragmentManager.beginTransaction().hide(mineFragment).commit();
        fragmentManager.beginTransaction().show(homeFragment).commit();

        boolean isNewbieTutorial01Showed = AppPrefs.getInstance().getIsNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_01_SHOWED");
        Log.d(TAG, "isNewbieTutorial01Showed: " + isNewbieTutorial01Showed);
        tutorialDialog1 = new TutorialDialog(this, "1");
        if (!isNewbieTutorial01Showed) {
            tutorialDialog1.show();
            AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_01_SHOWED", true);
        }

        // The listener is attached even when tutorial 1 was not shown this time, so tutorial 2 can
        // only follow a dismissal of tutorial 1. Its own stored flag still keeps it to a single
        // showing.
        tutorialDialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                boolean isNewbieTutorial02Showed = AppPrefs.getInstance().getIsNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_02_SHOWED");
                Log.d(TAG, "isNewbieTutorial02Showed: " + isNewbieTutorial02Showed);
                tutorialDialog2 = new TutorialDialog(MainHomeActivity.this, "2");
                if (!isNewbieTutorial02Showed) {
                    tutorialDialog2.show();
                    AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_02_SHOWED", true);
                }
            }
        });
    }

    /**
     * A second tap on the selected tab posts a reload event over EventBus instead of calling the
     * fragment, since orderFragment may be either of two classes.
     */
    @Override
    public void orderFragmentItemClicked() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        /*小米手机设置文字颜色*/
        String brand = Build.BRAND;
        Log.d(TAG, "onCreate: brand: "+brand);
        if (brand.equals("Xiaomi")){
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), false);
        }
        AnalyticsUtil.setCountEventClick("BottomBar_Order");
        if (orderTabSelected) {
            EventBus.getDefault().post(new ItemData("CircleFragment重新加载"));
        }
        homeTabSelected = false;
        orderTabSelected = true;
        findTabSelected = false;
        rootLayout.setBackgroundResource(R.color.color_C9252C);
        fragmentManager.beginTransaction().show(orderFragment).commit();
        fragmentManager.beginTransaction().hide(findFragment).commit();
        fragmentManager.beginTransaction().hide(messageFragment).commit();
        fragmentManager.beginTransaction().hide(mineFragment).commit();
        fragmentManager.beginTransaction().hide(homeFragment).commit();
    }

    /**
     * The only tab that asks for dark status-bar icons, both through the system flag and the
     * brand-specific helper, to suit its light background. Tutorials 3, 4 and 5 are chained
     * through dismiss listeners in that order.
     */
    @Override
    public void findFragmentItemClicked() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            // setSystemUiVisibility replaces the whole flag set, so this light-status-bar value
            // stands in for the LAYOUT_STABLE flag the other tabs set; they switch it back when
            // selected.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        /*小米手机设置文字颜色*/
        String brand = Build.BRAND;
        Log.d(TAG, "onCreate: brand: "+brand);
        if (brand.equals("Xiaomi")){
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        AnalyticsUtil.setCountEventClick("BottomBar_Find");
        if (findTabSelected) {
            findFragment.refresh();
        }
        homeTabSelected = false;
        orderTabSelected = false;
        findTabSelected = true;
        rootLayout.setBackgroundResource(R.color._F6F6F6);
        fragmentManager.beginTransaction().hide(orderFragment).commit();
        fragmentManager.beginTransaction().show(findFragment).commit();
        fragmentManager.beginTransaction().hide(messageFragment).commit();
        fragmentManager.beginTransaction().hide(mineFragment).commit();
        fragmentManager.beginTransaction().hide(homeFragment).commit();

        boolean isNewbieTutorial03Showed = AppPrefs.getInstance().getIsNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_03_SHOWED");
        Log.d(TAG, "onResume: isNewbieTutorial03Showed: " + isNewbieTutorial03Showed);
        tutorialDialog3 = new TutorialDialog(this, "3");
        if (!isNewbieTutorial03Showed) {
            tutorialDialog3.show();
            AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_03_SHOWED", true);
        }

        tutorialDialog3.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                boolean isNewbieTutorial04Showed = AppPrefs.getInstance().getIsNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_04_SHOWED");
                Log.d(TAG, "onResume: isNewbieTutorial04Showed: " + isNewbieTutorial04Showed);
                tutorialDialog4 = new TutorialDialog(MainHomeActivity.this, "4");
                if (!isNewbieTutorial04Showed) {
                    tutorialDialog4.show();
                    AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_04_SHOWED", true);
                }

                // Attached inside tutorial 3's dismissal, so tutorial 5 can only follow tutorial
                // 4, which can only follow tutorial 3.
                tutorialDialog4.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        boolean isNewbieTutorial05Showed = AppPrefs.getInstance().getIsNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_05_SHOWED");
                        Log.d(TAG, "onResume: isNewbieTutorial05Showed: " + isNewbieTutorial05Showed);
                        tutorialDialog5 = new TutorialDialog(MainHomeActivity.this, "5");
                        if (!isNewbieTutorial05Showed) {
                            tutorialDialog5.show();
                            AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_05_SHOWED", true);
                        }
                    }
                });
            }
        });
    }

    /**
     * Has no selected flag, so repeated taps never refresh the message fragment. Tutorial 9 can
     * only follow a dismissal of tutorial 8.
     */
    @Override
    public void messageFragmentItemClicked() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        /*小米手机设置文字颜色*/
        String brand = Build.BRAND;
        Log.d(TAG, "onCreate: brand: "+brand);
        if (brand.equals("Xiaomi")){
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), false);
        }
        AnalyticsUtil.setCountEventClick("BottomBar_Message");
        homeTabSelected = false;
        orderTabSelected = false;
        findTabSelected = false;
        rootLayout.setBackgroundResource(R.color.color_C9252C);
        fragmentManager.beginTransaction().hide(orderFragment).commit();
        fragmentManager.beginTransaction().hide(findFragment).commit();
        fragmentManager.beginTransaction().show(messageFragment).commit();
        fragmentManager.beginTransaction().hide(mineFragment).commit();
        fragmentManager.beginTransaction().hide(homeFragment).commit();

        boolean isNewbieTutorial08Showed = AppPrefs.getInstance().getIsNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_08_SHOWED");
        Log.d(TAG, "onResume: isNewbieTutorial08Showed: " + isNewbieTutorial08Showed);
        tutorialDialog8 = new TutorialDialog(this, "8");
        if (!isNewbieTutorial08Showed) {
            tutorialDialog8.show();
            AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_08_SHOWED", true);
        }

        tutorialDialog8.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                boolean isNewbieTutorial09Showed = AppPrefs.getInstance().getIsNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_09_SHOWED");
                Log.d(TAG, "onResume: isNewbieTutorial09Showed: " + isNewbieTutorial09Showed);
                tutorialDialog9 = new TutorialDialog(MainHomeActivity.this, "9");
                if (!isNewbieTutorial09Showed) {
                    tutorialDialog9.show();
                    AppPrefs.getInstance().saveNewbieTutorialShowed("IS_NEWBIE_TUTORIAL_09_SHOWED", true);
                }
            }
        });
    }

    /**
     * Like the message tab, it clears all three selected flags and has no refresh on a repeated
     * tap.
     */
    @Override
    public void mineFragmentItemClicked() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        /*小米手机设置文字颜色*/
        String brand = Build.BRAND;
        Log.d(TAG, "onCreate: brand: "+brand);
        if (brand.equals("Xiaomi")){
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), false);
        }
        AnalyticsUtil.setCountEventClick("BottomBar_Mine");
        homeTabSelected = false;
        orderTabSelected = false;
        findTabSelected = false;
        rootLayout.setBackgroundResource(R.drawable.mime_bg_img);
        fragmentManager.beginTransaction().hide(orderFragment).commit();
        fragmentManager.beginTransaction().hide(findFragment).commit();
        fragmentManager.beginTransaction().hide(messageFragment).commit();
        fragmentManager.beginTransaction().show(mineFragment).commit();
        fragmentManager.beginTransaction().hide(homeFragment).commit();
    }


    /**
     * getUpdateInfo fills these from the server response, and showUpdateDialog, downloadApk and
     * the permission retry read them later, so they must be set before the update dialog appears.
     */
    private String currentVersion, lowestVersion, downloadUrl;
    private String updateDescription;
    private boolean forceUpgrade;
    private Typeface iconTypeface;
    private TextView installStatusText;
    private ProgressBar updateProgressBar;
    private Dialog updateDialog;
    /**
     * Integer forms of the server's current and lowest versions and of the installed versionName,
     * made by parseVersionCode so they compare with plain integer less-than.
     */
    private int fakeCurrentVersionCode, fakeLowestVersionCode, fakeVersionCode;


    /**
     * Shows the update dialog when the installed version is below either server version. Example:
     * installed "1.2.3" gives 1002003 and current "1.3.0" gives 1003000, so the dialog appears;
     * with lowest "1.2.4" (1002004) it becomes the forced form. Any parse failure is caught, and
     * then no dialog is shown.
     */
    @Override
    public void getUpdateInfo(UpdateInfoBean updateInfoBean) {
        if (updateInfoBean != null) {
            try {
                downloadUrl = updateInfoBean.downloadUrl;
                updateDescription = updateInfoBean.description;
                forceUpgrade = updateInfoBean.forceUpgrade;
                currentVersion = updateInfoBean.currentVersion;
                lowestVersion = updateInfoBean.lowestVersion;

                Log.d(TAG, "getUpdateInfo: DownloadUrl : " + downloadUrl);
                Log.d(TAG, "getUpdateInfo: Description : " + updateDescription);
                Log.d(TAG, "getUpdateInfo: ForceUpgrade : " + forceUpgrade);
                Log.d(TAG, "getUpdateInfo: CurrentVersion : " + currentVersion);
                Log.d(TAG, "getUpdateInfo: LowestVersion : " + lowestVersion);

                //  currentVersion：当前版本，其含义与versionName一致。
                //  lowestVersion：最低版本。当低于该版本时，不能再继续使用APP，会强制更新。
                //  versionName：APP版本。

                fakeCurrentVersionCode = parseVersionCode(currentVersion);
                fakeLowestVersionCode = parseVersionCode(lowestVersion);
                fakeVersionCode = parseVersionCode(versionName);

                Log.d(TAG, "getUpdateInfo: FakeCurrentVersionCode: " + fakeCurrentVersionCode + "\nFakeLowestVersionCode: " + fakeLowestVersionCode + "\nFakeVersionCode: " + fakeVersionCode);

                if ((fakeVersionCode < fakeCurrentVersionCode) || (fakeVersionCode < fakeLowestVersionCode)) {
                    showUpdateDialog();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns an "x.y.z" version name into one comparable int. Each part of one or two digits gets
     * leading zeros to reach three digits, and the parts are joined. Example: "1.2.3" becomes
     * "001" + "002" + "003" = 1002003, and "2.10.5" becomes 2010005.
     */
    private int parseVersionCode(String versionName) {
        // indexOf returns -1 when there is no dot, and substring(0, -1) then throws
        // StringIndexOutOfBoundsException. A name needs two dots to get through this method.
        int firstDiv = versionName.indexOf(".");
        String major = versionName.substring(0, firstDiv);
        String minorAndPatch = versionName.substring(firstDiv + 1);

        int secondDiv = minorAndPatch.indexOf(".");
        String minor = minorAndPatch.substring(0, secondDiv);
        String patch = minorAndPatch.substring(secondDiv + 1);

        int majorLength = major.length();
        int minorLength = minor.length();
        int patchLength = patch.length();

        // Parts of three or more digits are left unpadded. Example: "1.100.2" becomes "001" +
        // "100" + "002" = 1100002.
        if (majorLength == 1) {
            major = "00" + major;
        } else if (majorLength == 2) {
            major = "0" + major;
        }

        if (minorLength == 1) {
            minor = "00" + minor;
        } else if (minorLength == 2) {
            minor = "0" + minor;
        }

        if (patchLength == 1) {
            patch = "00" + patch;
        } else if (patchLength == 2) {
            patch = "0" + patch;
        }

        return Integer.parseInt(major + minor + patch);
    }

    /**
     * Below the lowest version, the cancel button label is null, so only the upgrade button is
     * offered. A non-empty server description replaces the default message in both the forced and
     * the optional case.
     */
    private void showUpdateDialog() {
        String msg;
        if (fakeVersionCode < fakeLowestVersionCode) {
            msg = StringUtils.isEmpty(updateDescription) ? "此版本已经不能使用,请立即升级!" : updateDescription;
        } else {
            msg = StringUtils.isEmpty(updateDescription) ? "有新版本噢!升级吧!" : updateDescription;
        }
        AlertView alertView;
        alertView = new AlertView("更新提示", msg, (fakeVersionCode < fakeLowestVersionCode) ? null : "稍后再说", new String[]{"立刻升级"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position 0 is the single upgrade button. With an empty downloadUrl the tap does
                // nothing.
                if (position == 0) {
                    if (!StringUtils.isEmpty(downloadUrl)) {
                        try {
                            // The progress dialog has to exist before downloadApk, because the
                            // download callbacks write to updateProgressBar, installStatusText and
                            // updateDialog.
                            showDownloadDialog();
                            downloadApk();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        alertView.show();
    }


    /**
     * The dialog cannot be cancelled by back or outside touches, so it stays until a download or
     * install failure dismisses it.
     */
    private void showDownloadDialog() {
        updateDialog = new Dialog(MainHomeActivity.this);
        updateDialog.setContentView(R.layout.dialog_do_not_let_user_use);
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView icon = (TextView) updateDialog.findViewById(R.id.tv1);
        icon.setTypeface(iconTypeface);
        installStatusText = (TextView) updateDialog.findViewById(R.id.tv2);
        updateProgressBar = (ProgressBar) updateDialog.findViewById(R.id.progress);
        updateDialog.show();
    }

    /**
     * Install is attempted from onComplete only when the progress bar passed 95 and the file's
     * signer matches the installed app. Example: a bar at 100 with a matching signer installs,
     * while a bar left at 90 closes the dialog and offers the market.
     */
    private void downloadApk() {
        try {
            ApkUpdater apkUpdater = new ApkUpdater(this, downloadUrl, "Lumio_update", new ApkUpdater.DownloadListener() {
                @Override
                public void onStart() {
                    Log.i(TAG, "InstallUtil2nd---onStart");
                    updateProgressBar.setProgress(0);
                }

                @Override
                public void onComplete(String path) {
                    Log.i(TAG, "InstallUtil2nd---onComplete:" + path);
                    int progress = updateProgressBar.getProgress();
                    if (progress > 95 && isPackageFromSameSigner(path)) {
                        ApkUpdater.installAPK(MainHomeActivity.this, path, MainHomeActivity.this.getPackageName() + ".fileprovider", new ApkUpdater.InstallListener() {
                            @Override
                            public void onSuccess() {
                                installStatusText.setText("安装程序中");
                            }

                            @Override
                            public void onFail(Exception e) {
                                updateDialog.dismiss();
                                showMarketUpdateDialog();
                            }
                        });
                    } else {
                        updateDialog.dismiss();
                        showMarketUpdateDialog();
                    }
                }

                @Override
                public void onLoading(long total, long current) {
                    // Percent of bytes received: with total 2,000,000 and current 500,000,
                    // progress is 50,000,000 / 2,000,000 = 25.
                    long progress = (current * 100) / total;

                    Log.i(TAG, "InstallUtil2nd----onLoading:-----total:" + total + ",current:" + current + "," + progress + "%");
                    updateProgressBar.setProgress((int) progress);

                }

                @Override
                public void onFail(Exception e) {
                    Log.i(TAG, "InstallUtil2nd---onFail:" + e.getMessage());
                    updateDialog.dismiss();
                    showMarketUpdateDialog();
                }
            });
            apkUpdater.downloadAPK();
        } catch (Exception e) {
            Log.d(TAG, "downloadApk: Exception: " + e.getLocalizedMessage());
            // A failure whose message mentions WRITE_EXTERNAL_STORAGE requests storage permission
            // under PERMISSION_REQUEST_CODE_STORAGE, and onRequestPermissionsResult then retries
            // the download. Other failures close the progress dialog and point to the app market.
            if (e.getLocalizedMessage() != null && e.getLocalizedMessage().contains("WRITE_EXTERNAL_STORAGE")){
                EasyPermissions.requestPermissions(MainHomeActivity.this, "为了方便您更新LumioAPP，需要获取存储权限", PERMISSION_REQUEST_CODE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                updateDialog.dismiss();
                showMarketUpdateDialog();
            }
        }
    }

    /**
     * Returns true when the archive's package name equals this app's and its signature array
     * equals the installed one element by element in order (Arrays.equals). A missing archive, no
     * signatures, another package name or any exception gives false.
     */
    private boolean isPackageFromSameSigner(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || !getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "onRestart: ");
    }


    //处理小助手
    private void insertAssistantSessions() {
        // Each of four fixed session ids gets a row with its name and the assistant flag only when
        // a raw query finds none, so repeated calls add no duplicates.
        SessionListDao sessionListDao = DaoSessionHolder.getSLS().getSessionListDao();
        List<SessionList> sessionLists1 = sessionListDao.queryRaw("where  SESSION_ID =999999999999991");
        if (sessionLists1 == null || sessionLists1.size() == 0) {
            SessionList sessionList = new SessionList();
            sessionList.setSession_name("订单小助手");
            sessionList.setSession_id("999999999999991");
            sessionList.setIs_assistant(true);
            sessionListDao.insert(sessionList);
        }

        List<SessionList> sessionLists2 = sessionListDao.queryRaw("where  SESSION_ID =999999999999992");
        if (sessionLists2 == null || sessionLists2.size() == 0) {
            SessionList sessionList = new SessionList();
            sessionList.setSession_name("项目小助手");
            sessionList.setSession_id("999999999999992");
            sessionList.setIs_assistant(true);
            sessionListDao.insert(sessionList);
        }

        List<SessionList> sessionLists3 = sessionListDao.queryRaw("where  SESSION_ID =999999999999993");
        if (sessionLists3 == null || sessionLists3.size() == 0) {
            SessionList sessionList = new SessionList();
            sessionList.setSession_name("活动小助手");
            sessionList.setSession_id("999999999999993");
            sessionList.setIs_assistant(true);
            sessionListDao.insert(sessionList);
        }

        List<SessionList> sessionLists4 = sessionListDao.queryRaw("where  SESSION_ID =999999999999994");
        if (sessionLists4 == null || sessionLists4.size() == 0) {
            SessionList sessionList = new SessionList();
            sessionList.setSession_name("投资人小助手");
            sessionList.setSession_id("999999999999994");
            sessionList.setIs_assistant(true);
            sessionListDao.insert(sessionList);
        }

        removeAssistantSessions();

        // Posted so that EventBus subscribers holding the session list can reload it from the
        // database.
        EventBus.getDefault().post(new ItemData("数据库更新"));

    }

    /**
     * Deletes every row matching each of the four fixed session ids. A null or empty query result
     * skips that id. onCreate calls this when the delete sign in AppPrefs is set.
     */
    private void removeAssistantSessions() {
        SessionListDao sessionListDao = DaoSessionHolder.getSLS().getSessionListDao();
        List<SessionList> sessionLists1 = sessionListDao.queryRaw("where  SESSION_ID =999999999999991");
        if (sessionLists1 != null && sessionLists1.size() != 0) {
            for (SessionList s : sessionLists1) {
                sessionListDao.delete(s);
            }
        }
        List<SessionList> sessionLists2 = sessionListDao.queryRaw("where  SESSION_ID =999999999999992");
        if (sessionLists2 != null && sessionLists2.size() != 0) {
            for (SessionList s : sessionLists2) {
                sessionListDao.delete(s);
            }
        }
        List<SessionList> sessionLists3 = sessionListDao.queryRaw("where  SESSION_ID =999999999999993");
        if (sessionLists3 != null && sessionLists3.size() != 0) {
            for (SessionList s : sessionLists3) {
                sessionListDao.delete(s);
            }
        }
        List<SessionList> sessionLists4 = sessionListDao.queryRaw("where  SESSION_ID =999999999999994");
        if (sessionLists4 != null && sessionLists4.size() != 0) {
            for (SessionList s : sessionLists4) {
                sessionListDao.delete(s);
            }
        }
    }



    /**
     * Callback for doMonitorSoftKeyWord, invoked after every global layout with the current shown
     * state.
     */
    public interface SoftKeyboardListener {
        void hasShow(boolean isShown);
    }

    /**
     * Checks only the first grant result. A storage grant restarts the download with callbacks
     * that check the signer but not the progress bar, a location grant starts location, and a
     * storage denial closes the progress dialog and offers the market.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The first-run batch request uses the contacts code, which matches neither branch, so
        // nothing here follows from that dialog.
        if ((grantResults != null) && (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            if (requestCode == PERMISSION_REQUEST_CODE_STORAGE) {
                try {
                    ApkUpdater apkUpdater = new ApkUpdater(this, downloadUrl, "Lumio_update", new ApkUpdater.DownloadListener() {
                        @Override
                        public void onStart() {
                            Log.i(TAG, "InstallUtil2nd---onStart");
                            updateProgressBar.setProgress(0);
                        }

                        @Override
                        public void onComplete(String path) {
                            Log.i(TAG, "InstallUtil2nd---onComplete:" + path);
                            if (!isPackageFromSameSigner(path)) {
                                updateDialog.dismiss();
                                showMarketUpdateDialog();
                                return;
                            }
                            ApkUpdater.installAPK(MainHomeActivity.this, path, MainHomeActivity.this.getPackageName() + ".fileprovider", new ApkUpdater.InstallListener() {
                                @Override
                                public void onSuccess() {
                                    installStatusText.setText("安装程序中");
                                }

                                @Override
                                public void onFail(Exception e) {
                                    updateDialog.dismiss();
                                    showMarketUpdateDialog();
                                }
                            });
                        }

                        @Override
                        public void onLoading(long total, long current) {
                            long progress = (current * 100) / total;
                            Log.i(TAG, "InstallUtil2nd----onLoading:-----total:" + total + ",current:" + current + "," + progress + "%");
                            updateProgressBar.setProgress((int) progress);
                        }

                        @Override
                        public void onFail(Exception e) {
                            Log.i(TAG, "InstallUtil2nd---onFail:" + e.getMessage());
                            updateDialog.dismiss();
                            showMarketUpdateDialog();
                        }
                    });
                    apkUpdater.downloadAPK();
                    // The toast appears right after downloadAPK() returns, before any download
                    // callback reports.
                    CommonUtil.ToastMessage(MainHomeActivity.this, "下载更新中");
                } catch (Exception e) {
                    updateDialog.dismiss();
                    showMarketUpdateDialog();
                }
            } else if (requestCode == PERMISSION_REQUEST_CODE_LOCATION) {
                startLocation();
            }
        } else if (requestCode == PERMISSION_REQUEST_CODE_STORAGE) {
            updateDialog.dismiss();
            showMarketUpdateDialog();
        }

    }

    /**
     * Both EasyPermissions callbacks are empty; the outcomes this screen acts on are handled in
     * onRequestPermissionsResult.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }


    /**
     * Saves the first banner's info to AppPrefs, then downloads its image at screen width by
     * screen height minus the status bar and writes it under the external storage directory.
     * Example: 1080x1920 pixels with frame.top 72 gives a 1080x1848 center-cropped bitmap.
     */
    @Override
    public void getHomeBannerRes(List<HomeBannerBean> banners) {
        if (banners != null && banners.size() > 0 && banners.get(0) != null) {
            AppPrefs.getInstance().saveAdInfo(banners.get(0));
            // Glide's get() blocks until the bitmap is ready, so the load runs on a new thread
            // instead of the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String banner = banners.get(0).banner;
                    // A relative banner path is resolved against ApiUrls.pHttpsBaseUrl; anything
                    // containing "http" is used as it is.
                    if (!banner.contains("http")) {
                        banner = ApiUrls.pHttpsBaseUrl + banner;
                    }

                    // The decor view's visible frame top is the status bar height, which is
                    // subtracted from the screen height below.
                    Rect frame = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);

                    int width = metrics.widthPixels;
                    int height = metrics.heightPixels - frame.top;

                    try {
                        Bitmap b = Glide.with(MyApplication.getContext())
                                .load(banner)
                                .asBitmap()
                                .centerCrop()
                                .into(width, height)
                                .get();

                        // The bitmap goes to a fixed folder under the external storage directory;
                        // the result is only logged.
                        boolean saved = FileUtils.bitmapToFile(b, Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZaltaVia/AD");
                        Log.d(TAG, "getHomeBannerRes: b: " + saved);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }


    /**
     * Replaces the bottom bar icons only when the config carries a non-empty sub-menu list. The
     * intro, tel and site values are stored in AppPrefs, with a missing value stored as an empty
     * string so later reads get no null.
     */
    @Override
    public void getCommonConfigRes(CommonConfigBean commonConfigBean) {
        Log.d(TAG, "getCommonConfigRes: " + GsonUtil.createGsonString(commonConfigBean));
        try {
            if (commonConfigBean!=null&&commonConfigBean.getV1()!=null) {
                if (commonConfigBean.getV1().getMenus() != null && commonConfigBean.getV1().getMenus().getSubMenus() != null && commonConfigBean.getV1().getMenus().getSubMenus().size() > 0) {
                    bottomBar.setBottomBarNewIconPic(commonConfigBean);
                }
                if (commonConfigBean.getV1().param!=null){
                    String intro=commonConfigBean.getV1().param.intro;
                    String tel=commonConfigBean.getV1().param.tel;
                    String site=commonConfigBean.getV1().param.site;
                    intro = !StringUtils.isEmpty(intro) ? intro : "";
                    tel = !StringUtils.isEmpty(tel) ? tel : "";
                    site = !StringUtils.isEmpty(site) ? site : "";
                    AppPrefs.getInstance().saveUserDetail("CommonConfigBean-intro",intro);//简介
                    AppPrefs.getInstance().saveUserDetail("CommonConfigBean-tel",tel);//电话
                    AppPrefs.getInstance().saveUserDetail("CommonConfigBean-site",site);//网址
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This and the other empty report callbacks are required by TaxReportView; this screen acts
     * only on the company list.
     */
    @Override
    public void getReportInfo(ReportInfoBean reportInfoBean) {

    }

    @Override
    public void getIsOrNoYDZReportInfo(YDZReportInfoBean yDZReportInfoBean) {

    }

    /**
     * Joins the company names with commas and shows them in the bind dialog. Example: names A and
     * B build ",A,B", and substring(1) gives "A,B". A null or empty list stores nothing, so the
     * next onCreate requests the list again.
     */
    @Override
    public void getTaxReportCompanyList(List<TaxReportCompanyListBean> taxReportCompanyListBeen) {
        if (taxReportCompanyListBeen != null&&taxReportCompanyListBeen.size()>0){
            String qymcs="";
            for (TaxReportCompanyListBean taxReportCompanyListBean:taxReportCompanyListBeen){
                qymcs=qymcs+","+taxReportCompanyListBean.getQymc();
            }
            showTaxBindDialog(qymcs.substring(1));
            AppPrefs.getInstance().saveUserDetail("是否需要请求财税报表","不需要了");
        }

    }

    @Override
    public void getProfitBean(ProfitBean profitBean) {

    }

    @Override
    public void getYDZReportInfo(YDZReportInfoBean yDZReportInfoBean) {

    }

    /**
     * Offers a market page for this package. Starting it inside try means that a device with no
     * app handling the market URI gets a toast instead of an exception.
     */
    private void showMarketUpdateDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_ok_i_know);
        final TextView okButton = (TextView) dialog.findViewById(R.id.button);
        final TextView text = (TextView) dialog.findViewById(R.id.longText);
        final String s = "更新失败\n可以从应用市场更新";

        text.setText(s);
        okButton.setText("去更新");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                try {
                    Uri marketUri = Uri.parse("market://details?id=" + MainHomeActivity.this.getPackageName());
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(marketIntent);
                } catch (Exception e) {
                    Toast.makeText(MainHomeActivity.this, "打开应用市场失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }



    /**
     * Cannot be cancelled by back or an outside touch; only the button closes it.
     */
    private void showTaxBindDialog(String companyNames) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_ok_i_know);
        final TextView okButton = (TextView) dialog.findViewById(R.id.button);
        final TextView text = (TextView) dialog.findViewById(R.id.longText);
        text.setText(String.format("自动为您绑定“%s”的财税报表", companyNames));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Hides the long text view and shows the message in the short one. Like the other dialogs
     * here, only its button closes it.
     */
    private void showShortMessageDialog(String message, boolean darkBackGround) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_ok_i_know);
        TextView okButton = (TextView) dialog.findViewById(R.id.button);
        TextView text = (TextView) dialog.findViewById(R.id.longText);
        final TextView shortText = (TextView) dialog.findViewById(R.id.shortText);
        text.setVisibility(View.GONE);
        shortText.setText(message);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

}
