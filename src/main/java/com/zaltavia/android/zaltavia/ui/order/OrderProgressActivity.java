/*
 * Shows the status history of one order. It reads the order id from the launching intent, asks
 * OrderProgressPresenter for the order detail, and fills the header views and a node list from the
 * reply. The detail callback adds local nodes for unpaid or paid orders, then requests progress
 * nodes for the first item, which getOrderProgressBean appends to the same list, so progress nodes
 * always follow the local ones. A call button dials a customer service number behind the
 * CALL_PHONE permission.
 */
package com.zaltavia.android.zaltavia.ui.order;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.order.OrderProgressRecyclerViewAdapter;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailNewBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderItemBean;
import com.zaltavia.android.zaltavia.data.bean.third_party.progress.OrderProcessBean2nd;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.presenter.order.OrderProgressPresenter;
import com.zaltavia.android.zaltavia.view.order.OrderDetailProgressView;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 订单物流
 */

public class OrderProgressActivity extends SlidingActivity implements OrderDetailProgressView, EasyPermissions.PermissionCallbacks {
    private static final String TAG = OrderProgressActivity.class.getSimpleName();
    private String currentUserId = AppPrefs.getInstance().getSignInInfo().userId;
    private String orderId;     //由外层传入的orderId
    private TextView backButton;
    private TextView titleView;
    private RecyclerView recyclerView;
    private TextView callServiceIcon;
    private TextView clickToCallView;
    private Typeface typeface;
    private OrderProgressRecyclerViewAdapter adapter;
    private OrderProgressPresenter orderPresenter;
    private ImageView productImageView;
    private TextView productNameView, priceView, statusView, areaView, addressView, orderNumberView, timeView;
    private String address;
    private TextView checkOrderView;
    /**
     * Timeline entries shared by both presenter callbacks; the detail reply may add local entries
     * before the progress reply appends the rest.
     */
    private List<OrderProcessBean2nd.NodesBean> nodes = new ArrayList<>();
    /**
     * Last order detail received; the header views and the progress request are read from it.
     */
    private OrderDetailNewBean orderDetail;

    @Override
    public void onResume() {
        // Umeng analytics session tracking; each onResume report is paired with the onPause report
        // below.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter request is sent before the views and adapter exist, so its callbacks,
        // which touch both, must arrive after onCreate returns.
        super.onCreate(savedInstanceState);
        parseIntentData();
        loadOrderDetail();
        initViews();
        initTypeface();
        initRecyclerView();
        bindListeners();
    }

    private void initRecyclerView() {
        // The adapter is only filled later, from the presenter callbacks.
        adapter = new OrderProgressRecyclerViewAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Nested scrolling is turned off so the list does not scroll on its own inside its parent
        // layout.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clickToCallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callCustomerService();
            }
        });
        checkOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping this view only shows a toast.
                Toast.makeText(OrderProgressActivity.this, "查看协议", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Used both to request the permission and to recognise its result in
     * onRequestPermissionsResult.
     */
    private final static int REQUEST_CODE_CALL_PERMISSION = 1;

    /**
     * EasyPermissions calls this method again once every permission under this request code has
     * been granted.
     */
    @AfterPermissionGranted(REQUEST_CODE_CALL_PERMISSION)
    private void callCustomerService() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            try {
                // This number is used unless the "CommonConfigBean-tel" preference holds a
                // non-empty value.
                String phoneNum = "4000000000";
                if (!StringUtils.isEmpty(AppPrefs.getInstance().getUserDetail("CommonConfigBean-tel")))
                    phoneNum = (AppPrefs.getInstance().getUserDetail("CommonConfigBean-tel"));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phoneNum));
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, "请给与我打电话的权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, "请给与我打电话的权限",
                    REQUEST_CODE_CALL_PERMISSION, perms);
        }
    }

    private void initViews() {
        // Must run before any findViewById below.
        setContentView(R.layout.activity_order_progress);
        // From API 23 the status bar is made translucent with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (android.os.Build.BRAND.equals("Xiaomi"))
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);    //小米特殊处理，状态栏颜色为黑色调
        backButton = (TextView) findViewById(R.id.icon_01_02_back);
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        titleView.setText("订单状态详情");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setVisibility(View.VISIBLE);
        timeView = (TextView) findViewById(R.id.time);
        checkOrderView = (TextView) findViewById(R.id.check_order);
        orderNumberView = (TextView) findViewById(R.id.orderNumber);
        addressView = (TextView) findViewById(R.id.address);
        areaView = (TextView) findViewById(R.id.area);
        statusView = (TextView) findViewById(R.id.productProgressSign);
        priceView = (TextView) findViewById(R.id.productPrice);
        productNameView = (TextView) findViewById(R.id.productName);
        productImageView = (ImageView) findViewById(R.id.productPic);
        callServiceIcon = (TextView) findViewById(R.id.iconCallService);
        clickToCallView = (TextView) findViewById(R.id.clickToCall);
    }

    private void initTypeface() {
        // Loads the icon font so the back button and call-service icon render their text as
        // glyphs; it needs the views from initViews.
        typeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backButton.setTypeface(typeface);
        callServiceIcon.setTypeface(typeface);
    }

    private void loadOrderDetail() {
        orderPresenter = new OrderProgressPresenter();
        orderPresenter.attachView(this);
        orderPresenter.doGetOrderDetailNewRequest(orderId);
    }

    private void parseIntentData() {
        Intent intent = getIntent();
        // The order id is cut out of the URL between "order/details.html?id=" and the first "&",
        // or to the end if there is none; for example "…/order/details.html?id=123&from=a" gives
        // "123" and "…/order/details.html?id=123" gives "123".
        String URL = intent.getStringExtra("URL");
        if (!StringUtils.isEmpty(URL)) {
            Log.d(TAG, "initIntentData: URL: " + URL);
            int indexOfP = URL.indexOf("order/details.html?id=");
            if (URL.contains("&")) {
                int lastIndex = URL.indexOf("&");
                orderId = URL.substring(indexOfP + "order/details.html?id=".length(), lastIndex);
            } else {
                orderId = URL.substring(indexOfP + "order/details.html?id=".length());
            }
        }
        // A non-empty "OrderId" extra wins over the id taken from the URL.
        String OrderId = intent.getStringExtra("OrderId");
        if (!StringUtils.isEmpty(OrderId)) {
            orderId = OrderId;
        }
    }

    @Override
    public void getOrderProgressBean(OrderProcessBean2nd orderProgress) {
        Log.d(TAG, "getOrderProgressBean: " + GsonUtil.createGsonString(orderProgress));
        // Null, missing or empty node lists leave the timeline unchanged.
        if (orderProgress != null && orderProgress.nodes != null && orderProgress.nodes.size() > 0) {
            // Records whether the list was empty before appending, which is the case for statuses
            // "2" to "4", where the detail callback adds no local nodes.
            boolean listNotHanded = nodes.isEmpty();
            for (OrderProcessBean2nd.NodesBean nodesBean : orderProgress.nodes) {
                nodes.add(nodesBean);
            }
            // An empty list is handed whole to the adapter; otherwise the adapter already got the
            // list from the detail callback and only needs to be told it changed.
            if (listNotHanded) {
                adapter.addAllData(nodes);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getResOrderDetailBean(OrderDetailBean responseBody) {

    }

    @Override
    public void getOrderDetailNewBeanRes(OrderDetailNewBean beanNew) {
        orderDetail = beanNew;
        if (orderDetail != null) {
            // Statuses "0" and "1" seed the timeline with locally built nodes and colour the
            // status text; "2", "3" and "4" only set the text. Any other value leaves the status
            // view unchanged.
            switch (beanNew.status) {
                case "0":
                    // Unpaid order: one "下单成功" node dated with the order time.
                    OrderProcessBean2nd.NodesBean nodesBean0 = new OrderProcessBean2nd.NodesBean();
                    nodesBean0.finishTime = orderDetail.orderTime;
                    nodesBean0.status = "2";
                    nodesBean0.progressName = "下单成功";
                    nodes.add(nodesBean0);
                    adapter.addAllData(nodes);
                    statusView.setText("未支付");
                    statusView.setTextColor(getResources().getColor(R.color.color_C9252C));
                    break;
                case "1":
                    // Paid order: the order node followed by a "付款成功" node dated with the pay
                    // time, so two nodes reach the adapter.
                    OrderProcessBean2nd.NodesBean nodesBean = new OrderProcessBean2nd.NodesBean();
                    nodesBean.finishTime = orderDetail.orderTime;
                    nodesBean.status = "2";
                    nodesBean.progressName = "下单成功";
                    nodes.add(nodesBean);
                    OrderProcessBean2nd.NodesBean nodesBean1 = new OrderProcessBean2nd.NodesBean();
                    nodesBean1.finishTime = orderDetail.payTime;
                    nodesBean1.status = "2";
                    nodesBean1.progressName = "付款成功";
                    nodes.add(nodesBean1);
                    adapter.addAllData(nodes);
                    statusView.setText("已支付");
                    statusView.setTextColor(getResources().getColor(R.color.tag_green2));
                    break;
                case "2":
                    statusView.setText("已取消");
                    break;
                case "3":
                    statusView.setText("已退款");
                    break;
                case "4":
                    statusView.setText(" 已超时");
                    break;
            }
            // The progress request uses the first item's id; its reply arrives in
            // getOrderProgressBean and is appended after the nodes added above.
            orderPresenter.doGetOrderProgressRequest(orderDetail.items.get(0).id);
            // A banner URL containing "http" is loaded as it is; any other value is prefixed with
            // ApiUrls.pHttpsBaseUrl, so "/img/a.png" becomes that base followed by "/img/a.png".
            if (!StringUtils.isEmpty(beanNew.product.bannerUrl) && beanNew.product.bannerUrl.contains("http")) {
                Glide.with(MyApplication.getContext()).load(orderDetail.product.bannerUrl).into(productImageView);
            } else {
                Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + orderDetail.product.bannerUrl).into(productImageView);
            }
            // Each header field is set only when its value is non-empty, otherwise the layout's
            // text stays.
            if (!StringUtils.isEmpty(orderDetail.price)) {
                priceView.setText("¥" + orderDetail.price);
            }
            if (!StringUtils.isEmpty(orderDetail.items.get(0).service.name)) {
                productNameView.setText(orderDetail.items.get(0).service.name);
            }
            if (!StringUtils.isEmpty(orderDetail.orderTime)) {
                timeView.setText(orderDetail.orderTime);
            }
            if (!StringUtils.isEmpty(orderDetail.items.get(0).itemNo)) {
                orderNumberView.setText(orderDetail.items.get(0).itemNo);
            }
            // A missing consignee or empty address shows "未填写".
            if (orderDetail.consignee != null) {
                address = orderDetail.consignee.address;
                if (!StringUtils.isEmpty(address)) {
                    // The literal "[默认]" tag and all spaces are removed, so "[默认]北京 朝阳" is shown
                    // as "北京朝阳".
                    if (address.contains("[默认]")) address = address.replace("[默认]", "");
                    if (address.contains(" ")) address = address.replace(" ", "");
                    addressView.setText(address);
                } else {
                    addressView.setText("未填写");
                }
            } else {
                addressView.setText("未填写");
            }
            // The first item's selectInfo fills the area view when non-empty.
            if (!StringUtils.isEmpty(orderDetail.items.get(0).selectInfo))
                areaView.setText(orderDetail.items.get(0).selectInfo);
        }
    }

    @Override
    public void getOrderItemDetailRes(OrderItemBean itemBean) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Dials the same number, chosen the same way as in callCustomerService, when this request
        // code comes back; exceptions from startActivity are only printed.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CALL_PERMISSION) {
            try {
                String phoneNum = "4000000000";
                if (!StringUtils.isEmpty(AppPrefs.getInstance().getUserDetail("CommonConfigBean-tel")))
                    phoneNum = (AppPrefs.getInstance().getUserDetail("CommonConfigBean-tel"));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phoneNum));
                startActivity(intent);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
