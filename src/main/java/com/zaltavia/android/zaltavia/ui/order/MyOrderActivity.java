/*
 * Hosts the four order tabs in a ViewPager, with a banner above them that counts orders still
 * needing a signed agreement. onCreate reads the launch extras and may request coupons tied to one
 * order. It then builds the views, fires the need-sign count and order list requests, creates the
 * tab fragments and binds them to the pager and tab strip. The count result shows or hides the
 * banner, and the order list result records the first order needing a signature, which the
 * banner's check link opens. An EventBus event re-runs both the count and list requests.
 */
package com.zaltavia.android.zaltavia.ui.order;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.ViewPagerAdapter;
import com.zaltavia.android.zaltavia.view.order.NeedSignCountView;
import com.zaltavia.android.zaltavia.view.order.OrderListNewView;
import com.zaltavia.android.zaltavia.view2.CouponListView;
import com.zaltavia.android.zaltavia.presenter.order.OrderListNewPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.CouponListPresenter;
import com.zaltavia.android.zaltavia.presenter.order.NeedSignCountPresenter;
import com.zaltavia.android.zaltavia.data.bean.coupon.CouponListBean;
import com.zaltavia.android.zaltavia.data.bean.coupon.MyCouponListBean;
import com.zaltavia.android.zaltavia.data.bean.order.NeedSignCountBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderListNewBean;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.AnalyticsUtil;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.view.dialog.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的订单
 */
public class MyOrderActivity extends SlidingActivity implements NeedSignCountView, OrderListNewView, CouponListView {

    private static final String TAG = "MyOrderActivity";
    //当前是从哪个页面跳过来的
    private String flag;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Tab labels in pager order; setupTabViews indexes this array by tab position, so its length
     * must match the four fragments added in setupViewPager.
     */
    private String[] tabTitles = new String[]{"全部", "已付款", "未付款", "已取消"};
    /**
     * Created in initFragments, each bound to one status filter through its constructor; they must
     * exist before setupViewPager attaches arguments to them.
     */
    private MyOrderFragment allFragment, paidFragment, notPaidFragment, canceledFragment;
    //回退按钮
    private TextView backIcon;
    //当前页名
    private TextView titleView;
    /**
     * Only created when an OrderToTicket extra was passed in.
     */
    private CouponListPresenter couponPresenter;
    //点订单到优惠卷的订单Id
    private String ticketOrderId;
    /**
     * Shown or hidden by getNeedSignCountRes; its check link opens the order stored in
     * unsignedOrderId.
     */
    private RelativeLayout needSignRoot;
    private TextView needSignCountText, needSignCheck;
    private OrderListNewPresenter orderPresenter;
    /**
     * Captured once, when the activity object is constructed, from the stored sign-in info.
     */
    private String userId = AppPrefs.getInstance().getSignInInfo().userId;
    /**
     * Passed as the last argument of the order list request, the position MyOrderFragment uses for
     * its status filter, where "1" is its Paid tab's value; with pageIndex "0" and pageSize "500",
     * one request covers up to 500 orders.
     */
    private String listType = "1";
    private String pageIndex = "0";
    private String pageSize = "500";
    private NeedSignCountPresenter needSignPresenter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * 页面来源
     */
    private String source;

    /**
     * Receives every ItemData posted to the default EventBus while registered; only a var1 of
     * 签署数量状态更新 refetches, and the list request repeats loadOrderList's arguments so
     * unsignedOrderId is recomputed.
     */
    @Subscribe
    public void onEvent(ItemData itemData) {
        if (itemData != null && itemData.getVar1() != null && itemData.getVar1().equals("签署数量状态更新")) {
            //重新获取待签数量及待签订单
            needSignPresenter.doGetNeedSignCountRequest();
            orderPresenter.doGetOrderListNewRequest(userId, null, pageIndex, pageSize, "orderTime,desc", listType);
        }
    }

    @Override
    @Subscribe
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; events posted after this no longer reach
        // onEvent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics library can time this page's session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    @Subscribe
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters below: initViews must run before setupTabs and setClickListeners, which
        // use the views it looks up, and initFragments must run before setupTabs, whose
        // setupViewPager sets arguments on those fragments.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        //处理传过来的Intent
        readIntentExtras();
        //加载优惠卷订单的优惠卷
        if (!StringUtils.isEmpty(ticketOrderId)) {
            loadCouponList();
        }
        //初始化View
        initViews();
        //加载待签数量
        loadNeedSignCount();
        //加载订单列表
        loadOrderList();
        //初始化Fragment
        initFragments(savedInstanceState);
        //设置Tabs至ViewPager
        setupTabs();
        //设置点击监听
        setClickListeners();

        // Records the Page_Order event tagged with the 来源 extra read in readIntentExtras.
        AnalyticsUtil.setCountEventPage("Page_Order", source);
    }

    /**
     * The presenter is attached before the request so getOrderListNewRes can deliver to this
     * activity; the result here only sets unsignedOrderId.
     */
    private void loadOrderList() {
        orderPresenter = new OrderListNewPresenter();
        orderPresenter.attachView(this);
        orderPresenter.doGetOrderListNewRequest(userId, null, pageIndex, pageSize, "orderTime,desc", listType);
    }

    private void loadNeedSignCount() {
        needSignPresenter = new NeedSignCountPresenter();
        needSignPresenter.attachView(this);
        needSignPresenter.doGetNeedSignCountRequest();
    }

    /**
     * Looks up coupons for the order id passed as OrderToTicket, with "0" as the only other
     * non-null filter.
     */
    private void loadCouponList() {
        couponPresenter = new CouponListPresenter();
        couponPresenter.attachView(this);
        couponPresenter.doGetMyCouponList(AppPrefs.getInstance().getSignInInfo().userId,
                null, null, null, null, "0", null, ticketOrderId);
        // Cleared right after the request, so the id is used for a single lookup.
        ticketOrderId = null;
    }

    /**
     * setupWithViewPager creates one tab per adapter page, so it must follow setupViewPager, and
     * the custom views come last because setupTabViews reads those tabs by index.
     */
    private void setupTabs() {
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        setupTabViews();
    }

    private void setupTabViews() {
        // getTabAt returns null for an index beyond the pager's page count, so tabTitles and the
        // pages added in setupViewPager must stay the same length.
        for (int i = 0; i < tabTitles.length; i++) {
            View customTabView = createTabView(i);
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            tabAt.setCustomView(customTabView);
        }
    }

    private View createTabView(int position) {
        View customTabView;
        // Inflated without a parent; the same title is written to both tv and bottomLine.
        customTabView = getLayoutInflater().inflate(R.layout.tab_text_1, null);
        RelativeLayout mother = (RelativeLayout) customTabView.findViewById(R.id.mother);
        RelativeLayout child = (RelativeLayout) customTabView.findViewById(R.id.child);
        TextView bottomLine = (TextView) customTabView.findViewById(R.id.bottomLine);
        TextView tv = (TextView) customTabView.findViewById(R.id.tv);
        tv.setText(tabTitles[position]);
        bottomLine.setText(tabTitles[position]);
        return customTabView;
    }

    private void setupViewPager(ViewPager viewPager) {
        // Pages are added in order 0 to 3, matching tabTitles, and each fragment gets an id
        // argument equal to its position.
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        Bundle bundle0 = new Bundle();
        bundle0.putInt("id", 0);
        allFragment.setArguments(bundle0);
        pagerAdapter.addFrag(allFragment, "全部");

        Bundle bundle1 = new Bundle();
        bundle1.putInt("id", 1);
        paidFragment.setArguments(bundle1);
        pagerAdapter.addFrag(paidFragment, "已付款");

        Bundle bundle2 = new Bundle();
        bundle2.putInt("id", 2);
        notPaidFragment.setArguments(bundle2);
        pagerAdapter.addFrag(notPaidFragment, "未付款");

        Bundle bundle3 = new Bundle();
        bundle3.putInt("id", 3);
        canceledFragment.setArguments(bundle3);
        pagerAdapter.addFrag(canceledFragment, "已取消");

        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 covers more than the three pages not on screen, so all four fragments stay
        // alive and keep their loaded lists while the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
    }

    /**
     * savedInstanceState is not consulted; new fragment instances are built on every onCreate,
     * each taking its status filter from the constructor flag.
     */
    private void initFragments(Bundle savedInstanceState) {
        allFragment = new MyOrderFragment("All");
        paidFragment = new MyOrderFragment("Paid");
        notPaidFragment = new MyOrderFragment("NotPaid");
        canceledFragment = new MyOrderFragment("Canceled");
    }

    /**
     * Flag decides the back behaviour, OrderToTicket triggers the coupon lookup and 来源 goes to
     * analytics; a missing extra leaves its field null.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        flag = intent.getStringExtra("Flag");
        ticketOrderId = intent.getStringExtra("OrderToTicket");
        source = intent.getStringExtra("来源");
    }

    @Override
    public void onBackPressed() {
        // A Flag of fromMineFragment or MainActivity just finishes back to the caller; with no
        // Flag, MainHomeActivity is opened first; any other non-empty Flag leaves the activity
        // open.
        if (!StringUtils.isEmpty(flag)) {
            if (flag.equals("fromMineFragment")) {
                finish();
            } else if (flag.equals("MainActivity")) {
                finish();
            }
        } else {
            Intent intent = new Intent(this, MainHomeActivity.class);
            startActivity(intent);
            finish();
        }

    }

    private void setClickListeners() {
        // Mirrors onBackPressed so the on-screen back icon and the system back key behave alike.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(flag)) {
                    if (flag.equals("fromMineFragment")) {
                        finish();
                    } else if (flag.equals("MainActivity")) {
                        finish();
                    }
                } else {
                    Intent intent = new Intent(MyOrderActivity.this, MainHomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        needSignCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // unsignedOrderId stays null until an order list result holds an order with
                // needSign set, so earlier taps do nothing.
                if (unsignedOrderId != null) {
                    Intent intentPackageProgressActivity = new Intent(MyOrderActivity.this,
                            PackageProgressActivity.class);
                    intentPackageProgressActivity.putExtra("OrderId", unsignedOrderId);
                    startActivity(intentPackageProgressActivity);
                }
            }
        });
    }

    private void initViews() {
        // Must come before the findViewById calls below, which search this layout.
        setContentView(R.layout.activity_my_order);
        // From API 23 the status bar is made translucent with dark icons; on Xiaomi devices the
        // MIUI light-mode call is made as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if ((Build.BRAND).equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The back icon is drawn with the icon font loaded from assets.
        Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        backIcon.setTypeface(iconfont);
        backIcon.setTextColor(this.getResources().getColor(R.color.white));
        titleView.setText("订单");
        //待签的Root
        needSignRoot = (RelativeLayout) findViewById(R.id.needSignCountRoot);
        needSignCheck = (TextView) findViewById(R.id.needSignCountCheck);
        needSignCountText = (TextView) findViewById(R.id.needSignCountTV);
    }

    @Override
    public void getMyCouponList(MyCouponListBean resultBean) {
        Log.d(TAG, "getMyCouponList: " + GsonUtil.createGsonString(resultBean));
        //出优惠卷弹窗
        if (resultBean.content != null && resultBean.content.size() > 0) {
            Intent couponIntent = new Intent();
            couponIntent.putExtra("Flag", "优惠卷");
            final PromptDialog promptDialog = new PromptDialog(MyOrderActivity.this, couponIntent);
            promptDialog.setOnClickListener(new PromptDialog.PromptClickListener() {
                @Override
                public void onRightClick() {
                    promptDialog.dismiss();
                    //跳转优惠卷界面
                    Intent toWebViewActivity = new Intent(MyOrderActivity.this, WebViewActivity.class);
                    toWebViewActivity.putExtra("Title", "我的优惠券");

                    startActivity(toWebViewActivity);
                }

                @Override
                public void onLeftClick() {
                    promptDialog.dismiss();
                }

                @Override
                public void onBgClick() {
                    promptDialog.dismiss();
                }
            });
            promptDialog.show();
        }
    }

    @Override
    public void getCouponList(CouponListBean resultBean) {
    }

    @Override
    public void getNeedSignCountRes(NeedSignCountBean resultBean) {
        // The count is compared as a string. Any value other than "0" shows the banner, and a
        // count of "0" hides it again.
        if (resultBean != null && resultBean.getResult() != null &&
                resultBean.getResult().getCount() != null && !resultBean.getResult().getCount().equals("0")) {
            needSignRoot.setVisibility(View.VISIBLE);
            // For a count of "3", the banner reads 您有3个订单尚未签署协议, followed by the rest of the
            // sentence.
            needSignCountText.setText("您有" + resultBean.getResult().getCount() + "个订单尚未签署协议, 为保障您的合法权益请尽快签署~");
        } else if (resultBean != null && resultBean.getResult() != null &&
                "0".equals(resultBean.getResult().getCount())) {
            // A null bean, result or count matches neither branch and leaves the banner as it was.
            needSignRoot.setVisibility(View.GONE);
        }
    }

    /**
     * 尚未签署协议的订单Id, 用于跳转至包裹进度
     */
    String unsignedOrderId = null;

    /**
     * Scans in response order and keeps the first order with needSign set; if none has it, or the
     * list is null or empty, unsignedOrderId keeps its previous value.
     */
    @Override
    public void getOrderListNewRes(OrderListNewBean resultBean) {
        //找出第一个待签署订单的Id
        if (resultBean != null && resultBean.content != null && resultBean.content.size() > 0) {
            for (OrderListNewBean.ContentBean content : resultBean.content) {
                if (content.needSign) {
                    unsignedOrderId = content.id;
                    break;
                }
            }
        }
    }
}
