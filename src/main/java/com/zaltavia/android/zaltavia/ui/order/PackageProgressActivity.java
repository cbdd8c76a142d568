/*
 * Shows the progress timeline for each item of an order, and drives the real-name verification and
 * contract-signing steps that start from it. The order arrives either as a serialized list entry
 * or as an id that is fetched first. Item detail and item progress are then requested one item at
 * a time, and each response triggers the next request until every item has a node group and the
 * adapter is filled. Verification result, contract URL and contract view requests run alongside,
 * each guarded by a boolean that is cleared when the request is sent and set again in its
 * callback. EventBus events re-trigger those requests and decide when the sign or check button row
 * is shown.
 */
package com.zaltavia.android.zaltavia.ui.order;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.order.PackageProgressRecyclerViewAdapter;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.presenter.order.OrderProgressPresenter;
import com.zaltavia.android.zaltavia.presenter.order.SignContractPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.AutonymPresenter;
import com.zaltavia.android.zaltavia.view.order.OrderDetailProgressView;
import com.zaltavia.android.zaltavia.view.order.SignContractView;
import com.zaltavia.android.zaltavia.view2.AutonymView;
import com.zaltavia.android.zaltavia.data.bean.mine.AntonymResultBean;
import com.zaltavia.android.zaltavia.data.bean.mine.AutonymBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailNewBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderItemBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderListNewBean;
import com.zaltavia.android.zaltavia.data.bean.order.SignContractResultBean;
import com.zaltavia.android.zaltavia.data.bean.order.SignContractViewBean;
import com.zaltavia.android.zaltavia.data.bean.third_party.progress.OrderProcessBean2nd;
import com.zaltavia.android.zaltavia.ui.CheckServiceActivity;
import com.zaltavia.android.zaltavia.ui.FadadaWebActivity;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.ItemData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the view for the order progress, verification and contract presenters and as the
 * EasyPermissions callback target, so every server result reaches this activity through the
 * overridden callbacks below.
 */
public class PackageProgressActivity extends SlidingActivity implements OrderDetailProgressView,
        SignContractView, AutonymView, EasyPermissions.PermissionCallbacks {


    private static final String TAG = "PackageProgressActivity";
    private TextView callButton;
    private TextView callIcon;
    private RecyclerView recyclerView;
    private PackageProgressRecyclerViewAdapter adapter;
    private OrderProgressPresenter orderProgressPresenter;
    private OrderListNewBean.ContentBean orderContent;
    /**
     * Index of the order item whose detail and progress are being fetched. It is incremented once
     * per progress response, so it also counts the node groups already finished.
     */
    private int itemIndex = 0;
    /**
     * Blocks a second item detail request while one item's detail and progress pair is still in
     * flight. It is cleared when a detail request is sent and set again in getOrderProgressBean.
     */
    private boolean canRequestItemDetail = true;
    /**
     * True when the last contract view response carried code "00" and a URL; it decides whether
     * the check row is shown instead of the sign row.
     */
    private boolean signContractViewed;
    /**
     * Node list for the item currently being built. getOrderItemDetailRes replaces it with a fresh
     * list before filling it, which keeps each list added to nodeGroups separate.
     */
    private List<OrderProcessBean2nd.NodesBean> progressNodes = new ArrayList<>();
    /**
     * One node list per order item, in item order, passed to the adapter together with extraItems
     * once every item is done.
     */
    private List<List<OrderProcessBean2nd.NodesBean>> nodeGroups = new ArrayList<>();
    /**
     * Item detail responses in arrival order, running parallel to nodeGroups.
     */
    private List<OrderItemBean> extraItems = new ArrayList<>();
    private KProgressHUD progressHud;
    private LinearLayout rootSign;
    private TextView signButton;
    private LinearLayout rootCheck;
    private TextView checkButton;
    private AutonymPresenter autonymPresenter;
    /**
     * True when no verification URL request is outstanding; it is reset in getAutunmyInfo.
     */
    private boolean canRequestAutonym;
    /**
     * True when no verification result request is outstanding; it is reset at the end of
     * getAutunmyResultInfo.
     */
    private boolean needAutonymResult;
    private String autonymUrl;
    private AlertDialog autonymDialog;
    private static final int REQUEST_CALL_PHONE = 1;
    private SignContractPresenter signContractPresenter;
    private String signContractUrl;
    /**
     * True when no contract URL request is outstanding; it is reset in getSignContract.
     */
    private boolean needSignContract;
    /**
     * Last verification result code. It is null until the first result arrives, and in that state
     * the sign button only shows and hides the HUD.
     */
    private String autonymRespCode;
    /**
     * True when no contract view request is outstanding; it is reset in getSignContractView.
     */
    private boolean needSignContractView;
    private String checkServiceUrl;
    /**
     * Becomes true after the show-buttons event, and from then on every contract view response
     * re-applies the row visibility.
     */
    private boolean signViewRequested;
    private OrderDetailNewBean orderDetail;
    /**
     * When non-empty, selects the fetched-order path (orderDetail) over the list-entry path
     * (orderContent) throughout the activity.
     */
    private String orderId = null;
    private TextView backIcon;
    private TextView titleView;
    private Dialog reviewDialog;

    /**
     * Handles keyed ItemData posted on the default EventBus. Null events, null keys and unmatched
     * keys are ignored.
     */
    @Subscribe
    public void onEvent(ItemData itemData) {
        if (itemData != null) {
            if (itemData.getKey() != null && itemData.getKey().equals("签署状态更新")) {
                adapter.refresh();
                // The list entry's order number is used first here; the fetched detail is used
                // only when no entry was passed.
                if (orderContent != null && orderContent.orderNo != null) {
                    // A new view request is sent only if none is outstanding, and the flag returns
                    // to true in getSignContractView.
                    if (needSignContractView) {
                        signContractPresenter.doSignContractViewRequest(orderContent.orderNo);
                        needSignContractView = false;
                    }
                } else if (orderDetail != null && orderDetail.orderNo != null) {
                    if (needSignContractView) {
                        signContractPresenter.doSignContractViewRequest(orderDetail.orderNo);
                        needSignContractView = false;
                    }
                }

            } else if (itemData.getKey() != null && itemData.getKey().equals("认证状态更新")) {
                adapter.refresh();
                // Skipped while a result request is pending; that request's callback sets
                // needAutonymResult back to true.
                if (needAutonymResult) {
                    autonymPresenter.doAutonymResultRequest();
                    needAutonymResult = false;
                }

            } else if (itemData.getKey() != null && itemData.getKey().equals("显示签署按钮或者查看按钮")) {
                // Applies the visibility now; setting signViewRequested afterwards makes later
                // contract view responses apply it too.
                updateSignCheckVisibility();
                signViewRequested = true;
            }
        }
    }

    /**
     * Leaves exactly one of the two rows visible: the check row when the contract view URL was
     * obtained, otherwise the sign row.
     */
    private void updateSignCheckVisibility() {
        rootCheck.setVisibility(View.GONE);
        rootSign.setVisibility(View.GONE);
        if (signContractViewed) {
            rootCheck.setVisibility(View.VISIBLE);
            rootSign.setVisibility(View.GONE);
        } else {
            rootCheck.setVisibility(View.GONE);
            rootSign.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @Subscribe
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (adapter != null) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    @Subscribe
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Every guard starts in the "nothing outstanding" state; initPresenters uses
        // needAutonymResult at once to send the first verification result request.
        needAutonymResult = true;
        needSignContractView = true;
        needSignContract = true;
        canRequestAutonym = true;
        signViewRequested = false;
        // readIntentExtras must run before requestOrderData, which reads orderId and orderContent.
        // initViews must run before the listener and RecyclerView setup, which use the views it
        // finds.
        readIntentExtras();
        initPresenters();
        initViews();
        initClickListeners();
        initRecyclerView();
        requestOrderData();
    }

    /**
     * With an id, only the order detail is requested here, and the item chain starts in
     * getOrderDetailNewBeanRes. Otherwise the chain starts here from the passed entry, which must
     * be non-null and hold an item at itemIndex. Both index branches request items[itemIndex].
     */
    private void requestOrderData() {
        if (!StringUtils.isEmpty(orderId)) {
            orderProgressPresenter.doGetOrderDetailNewRequest(orderId);
        } else {
            if (canRequestItemDetail) {
                if (itemIndex == 0) {
                    canRequestItemDetail = false;
                    orderProgressPresenter.doGetOrderItemDetailRequest(orderContent.items.get(0).id);
                } else if (itemIndex > 0) {
                    canRequestItemDetail = false;
                    orderProgressPresenter.doGetOrderItemDetailRequest(orderContent.items.get(itemIndex).id);
                }
            }
        }
    }

    /**
     * List-entry path of the item chain: requests the detail of orderContent.items[itemIndex]
     * unless a request is already in flight.
     */
    private void requestNextItemDetail() {
        if (canRequestItemDetail) {
            if (itemIndex == 0) {
                canRequestItemDetail = false;
                orderProgressPresenter.doGetOrderItemDetailRequest(orderContent.items.get(0).id);
            } else if (itemIndex > 0) {
                canRequestItemDetail = false;
                orderProgressPresenter.doGetOrderItemDetailRequest(orderContent.items.get(itemIndex).id);
            }
        }
    }

    /**
     * Fetched-order path of the item chain: same as requestNextItemDetail, but reads the items of
     * orderDetail.
     */
    private void requestNextItemDetailNew() {
        if (canRequestItemDetail) {
            if (itemIndex == 0) {
                canRequestItemDetail = false;
                orderProgressPresenter.doGetOrderItemDetailRequest(orderDetail.items.get(0).id);
            } else if (itemIndex > 0) {
                canRequestItemDetail = false;
                orderProgressPresenter.doGetOrderItemDetailRequest(orderDetail.items.get(itemIndex).id);
            }
        }
    }

    /**
     * Attaches all three presenters to this activity. The first verification result request goes
     * out here, and its callback fills the autonymRespCode that the sign button depends on.
     */
    private void initPresenters() {
        orderProgressPresenter = new OrderProgressPresenter();
        orderProgressPresenter.attachView(this);
        autonymPresenter = new AutonymPresenter();
        autonymPresenter.attachView(this);
        if (needAutonymResult) {
            autonymPresenter.doAutonymResultRequest();
            needAutonymResult = false;
        }

        signContractPresenter = new SignContractPresenter();
        signContractPresenter.attachView(this);
    }

    private void initRecyclerView() {
        adapter = new PackageProgressRecyclerViewAdapter(PackageProgressActivity.this);
        LinearLayoutManager manager = new LinearLayoutManager(PackageProgressActivity.this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Any item click reported by the adapter scrolls the list back to the first position.
        adapter.setOnClick(new PackageProgressRecyclerViewAdapter.OnItemClickListener2() {
            @Override
            public void onClick(int position) {
                PackageProgressActivity.this.recyclerView.scrollToPosition(0);
            }
        });
    }

    private void initClickListeners() {
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                // Branches on the last verification result code. "02"/"03" and "01" open the
                // verification dialog, "00" opens the signing page, and "04" shows the
                // manual-review notice. A null or any other code only shows and hides the HUD.
                if (autonymRespCode != null) {
                    if (autonymRespCode.equals("03") || autonymRespCode.equals("02")) {
                        showAutonymDialog();

                    } else if (autonymRespCode.equals("00")) {
                        // signContractUrl is filled by getSignContract after a "00" result
                        // triggers the contract request. An empty value means that response has
                        // not arrived or carried no URL.
                        if (!TextUtils.isEmpty(signContractUrl)) {
                            Intent intent = new Intent(PackageProgressActivity.this, FadadaWebActivity.class);
                            intent.putExtra("Title", "法大大");
                            intent.putExtra("URL", signContractUrl);
                            // The fetched detail's orderNo is passed when present. Otherwise the
                            // list entry's orderCode is passed under the same extra key.
                            if (orderDetail != null && orderDetail.orderNo != null) {
                                intent.putExtra("orderNo", orderDetail.orderNo);
                            } else if (orderContent != null && orderContent.orderNo != null) {
                                intent.putExtra("orderNo", orderContent.orderCode);
                            }
                            startActivity(intent);
                            dismissLoading();
                        } else {
                            dismissLoading();
                            CommonUtil.ToastMessage(PackageProgressActivity.this, "打开签署失败，请重试");
                        }
                    } else if (autonymRespCode.equals("01")) {
                        dismissLoading();
                        showAutonymDialog();
                    } else if (autonymRespCode.equals("04")) {
                        dismissLoading();
                        showAutonymReviewDialog();
                    }
                }
                // Runs after every branch, so the HUD is hidden even where a branch did not do it.
                // When a branch already dismissed it, the null check in dismissLoading leaves this
                // call nothing to do.
                dismissLoading();
            }
        });

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkServiceUrl is set only by a contract view response with code "00"; without
                // it a toast asks the user to retry.
                if (!TextUtils.isEmpty(checkServiceUrl)) {
                    Intent intent = new Intent(PackageProgressActivity.this, CheckServiceActivity.class);
                    intent.putExtra("URL", checkServiceUrl);
                    if (orderDetail != null && orderDetail.orderNo != null) {
                        intent.putExtra("orderNo", orderDetail.orderNo);
                    } else if (orderContent != null && orderContent.orderNo != null) {
                        intent.putExtra("orderNo", orderContent.orderCode);
                    }
                    startActivity(intent);
                    dismissLoading();
                } else {
                    dismissLoading();
                    CommonUtil.ToastMessage(PackageProgressActivity.this, "打开查看失败，请重试");
                }
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callCustomerService();
            }
        });
    }

    /**
     * Shows the verification prompt with a transparent window background. A tap on the start area
     * re-requests the verification result. Because the dialog is then showing,
     * getAutunmyResultInfo requests the verification URL for codes "01" to "03", and
     * getAutunmyInfo opens that URL. If a result request is already pending, the tap only shows
     * the HUD, and the pending callback hides it.
     */
    private void showAutonymDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_autonym, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_start);
        ImageView closeIcon = (ImageView) view.findViewById(R.id.icon_close);
        autonymDialog = new AlertDialog.Builder(this).setView(view).show();
        autonymDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                if (needAutonymResult) {
                    autonymPresenter.doAutonymResultRequest();
                    needAutonymResult = false;
                }
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autonymDialog.dismiss();
            }
        });
    }

    /**
     * Calls directly when CALL_PHONE is already held. Otherwise it asks for the permission through
     * EasyPermissions with REQUEST_CALL_PHONE, and the call after the system dialog is placed in
     * onRequestPermissionsResult.
     */
    @AfterPermissionGranted(REQUEST_CALL_PHONE)
    private void callCustomerService() {

        String perm = Manifest.permission.CALL_PHONE;
        if (EasyPermissions.hasPermissions(MyApplication.getContext(), perm)) {
            try {
                // Configured service number, falling back to the default one
                String telphone = StringUtils.isEmpty(AppPrefs.getInstance().getUserDetail("CommonConfigBean-tel")) ? "4000000000" : AppPrefs.getInstance().getUserDetail("CommonConfigBean-tel");
                Intent mmIntent = new Intent();
                mmIntent.setAction(Intent.ACTION_CALL);
                mmIntent.setData(Uri.parse("tel:" + telphone));
                startActivity(mmIntent);
            } catch (Exception e) {
                Toast.makeText(MyApplication.getContext(), "请给与打电话的权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            EasyPermissions.requestPermissions(this, "请给与打电话的权限", REQUEST_CALL_PHONE, perm);
        }
    }


    /**
     * Sets the layout, so it must run before any other view lookup. On API 23 and above the status
     * bar is made translucent with dark icons, and on Xiaomi devices the MIUI light mode is also
     * applied.
     */
    private void initViews() {
        setContentView(R.layout.activity_package_progress);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        if (android.os.Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        if (android.os.Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        callButton = (TextView) findViewById(R.id.clickToCall);
        callIcon = (TextView) findViewById(R.id.iconCallService);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        // The icon font is loaded from assets so that the back and call TextViews render glyphs
        // instead of plain text.
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "iconfont/iconfont.ttf");

        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);

        backIcon.setTypeface(typeface);
        callIcon.setTypeface(typeface);

        titleView.setText("订单状态详情");

        rootSign = (LinearLayout) findViewById(R.id.rootSign);
        signButton = (TextView) findViewById(R.id.signButton);
        rootCheck = (LinearLayout) findViewById(R.id.rootCheck);
        checkButton = (TextView) findViewById(R.id.checkTV);
    }

    /**
     * Either extra may be absent. A non-empty "OrderId" selects the fetched path; otherwise the
     * "ContentBean" entry is required.
     */
    private void readIntentExtras() {
        Intent intent = this.getIntent();
        orderContent = (OrderListNewBean.ContentBean) intent.getSerializableExtra("ContentBean");
        orderId = intent.getStringExtra("OrderId");
    }

    /**
     * Each call creates a new HUD and overwrites the reference, so only the latest one can be
     * dismissed through dismissLoading.
     */
    private void showLoading() {
        progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .show();
    }

    /**
     * Posts to the current thread's looper with zero delay, so the HUD hides after the running
     * callback returns. The runnable clears the reference, so several calls from one handler
     * dismiss it only once.
     */
    private void dismissLoading() {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (progressHud != null) {
                    progressHud.dismiss();
                    progressHud = null;
                }
            }
        };
        handler.postDelayed(runnable, 0);
    }


    /**
     * For the CALL_PHONE request code this dials without inspecting grantResults. If the
     * permission was refused, the failure to start the call is caught and only its stack trace is
     * printed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CALL_PHONE) {
            try {
                String telphone = StringUtils.isEmpty(AppPrefs.getInstance().getUserDetail("CommonConfigBean-tel")) ? "4000000000" : AppPrefs.getInstance().getUserDetail("CommonConfigBean-tel");
                Intent mmIntent = new Intent();
                mmIntent.setAction(Intent.ACTION_CALL);
                mmIntent.setData(Uri.parse("tel:" + telphone));
                startActivity(mmIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void getResOrderDetailBean(OrderDetailBean orderDetailBean) {

    }

    /**
     * Second half of each item's round: it appends the server nodes after the local ones, closes
     * the group and moves on to the next item or hands everything to the adapter.
     */
    @Override
    public void getOrderProgressBean(OrderProcessBean2nd orderProcessBean) {
        if (orderProcessBean != null && orderProcessBean.nodes != null && orderProcessBean.nodes.size() > 0) {
            for (OrderProcessBean2nd.NodesBean bean : orderProcessBean.nodes) {
                progressNodes.add(bean);
            }
        }
        // The group is added even when the server returned no nodes. Each item therefore keeps a
        // group, possibly holding only local nodes, and nodeGroups stays aligned with extraItems.
        nodeGroups.add(progressNodes);
        // Example: with two items, the first response sets itemIndex to 1, and since 1 < 2 item 1
        // is requested. The second response sets itemIndex to 2, and since 2 equals the size, two
        // groups and two item details reach the adapter.
        itemIndex++;
        canRequestItemDetail = true;
        if (!StringUtils.isEmpty(orderId)) {
            if (itemIndex < orderDetail.items.size()) {
                requestNextItemDetailNew();
            } else if (itemIndex == orderDetail.items.size()) {
                adapter.addExtraLists(nodeGroups, extraItems);
                adapter.addAllData(orderDetail);
                adapter.addOrderStatus(orderDetail.status);
            }
            // These requests ride on every progress response, but the flags allow only one of each
            // to be outstanding; another is sent only after the previous callback resets its flag.
            if (needAutonymResult) {
                autonymPresenter.doAutonymResultRequest();
                needAutonymResult = false;
            }
            if (needSignContractView) {
                signContractPresenter.doSignContractViewRequest(orderDetail.orderNo);
                needSignContractView = false;
            }
        } else {
            if (itemIndex < orderContent.items.size()) {
                requestNextItemDetail();
            } else if (itemIndex == orderContent.items.size()) {
                adapter.addExtraLists(nodeGroups, extraItems);
                adapter.addAllData(orderContent);
                adapter.addOrderStatus(orderContent.status);
            }
            if (needAutonymResult) {
                autonymPresenter.doAutonymResultRequest();
                needAutonymResult = false;
            }
            if (needSignContractView) {
                signContractPresenter.doSignContractViewRequest(orderContent.orderNo);
                needSignContractView = false;
            }
        }
    }

    @Override
    public void getOrderItemDetailRes(OrderItemBean orderItemBean) {
        // A fresh list is needed because the previous item's list is already referenced from
        // nodeGroups; reusing it would mix nodes from two items.
        progressNodes = new ArrayList<>();
        extraItems.add(orderItemBean);
        // Orders that are new or paid get local "ordered"/"paid" nodes before the server progress
        if (!StringUtils.isEmpty(orderId)) {
            // Statuses other than "0" and "1" add no local nodes. On the fetched path both times
            // come from the order. On the entry path the order time comes from the item at
            // itemIndex and the pay time from the entry.
            switch (orderDetail.status) {
                case "0":
                    OrderProcessBean2nd.NodesBean bean = new OrderProcessBean2nd.NodesBean();
                    bean.finishTime = orderDetail.orderTime;
                    bean.status = "2";
                    bean.progressName = "下单成功";
                    progressNodes.add(bean);
                    break;
                case "1":
                    OrderProcessBean2nd.NodesBean bean2 = new OrderProcessBean2nd.NodesBean();
                    bean2.finishTime = orderDetail.orderTime;
                    bean2.status = "2";
                    bean2.progressName = "下单成功";
                    progressNodes.add(bean2);

                    OrderProcessBean2nd.NodesBean bean3 = new OrderProcessBean2nd.NodesBean();
                    bean3.finishTime = orderDetail.payTime;
                    bean3.status = "2";
                    bean3.progressName = "付款成功";
                    progressNodes.add(bean3);
                    break;
            }
        } else {
            switch (orderContent.status) {
                case "0":
                    OrderProcessBean2nd.NodesBean bean = new OrderProcessBean2nd.NodesBean();
                    bean.finishTime = orderContent.items.get(itemIndex).orderTime;
                    bean.status = "2";
                    bean.progressName = "下单成功";
                    progressNodes.add(bean);
                    break;
                case "1":
                    OrderProcessBean2nd.NodesBean bean2 = new OrderProcessBean2nd.NodesBean();
                    bean2.finishTime = orderContent.items.get(itemIndex).orderTime;
                    bean2.status = "2";
                    bean2.progressName = "下单成功";
                    progressNodes.add(bean2);

                    OrderProcessBean2nd.NodesBean bean3 = new OrderProcessBean2nd.NodesBean();
                    bean3.finishTime = orderContent.payTime;
                    bean3.status = "2";
                    bean3.progressName = "付款成功";
                    progressNodes.add(bean3);
                    break;
            }
        }
        // Progress is requested for the same itemIndex; the index advances only in
        // getOrderProgressBean, after that response arrives.
        if (!StringUtils.isEmpty(orderId)) {
            orderProgressPresenter.doGetOrderProgressRequest(orderDetail.items.get(itemIndex).id);
        } else {
            orderProgressPresenter.doGetOrderProgressRequest(orderContent.items.get(itemIndex).id);
        }
    }

    /**
     * Stores the fetched order before the item chain begins, because the item callbacks read
     * orderDetail's status and items. The chain then starts at items[itemIndex], which is 0 on
     * first load.
     */
    @Override
    public void getOrderDetailNewBeanRes(OrderDetailNewBean bean) {
        this.orderDetail = bean;

        if (canRequestItemDetail) {
            if (itemIndex == 0) {
                canRequestItemDetail = false;
                orderProgressPresenter.doGetOrderItemDetailRequest(bean.items.get(0).id);
            } else if (itemIndex > 0) {
                canRequestItemDetail = false;
                orderProgressPresenter.doGetOrderItemDetailRequest(bean.items.get(itemIndex).id);
            }
        }
    }

    /**
     * Stores the verification URL and opens it only while the verification dialog is still
     * showing. A response that arrives after the dialog was closed just keeps the URL.
     */
    @Override
    public void getAutunmyInfo(AutonymBean autonymBean) {
        if (autonymBean != null && autonymBean.getMessage() != null && autonymBean.getResult() != null && autonymBean.getResult().getUrl() != null && autonymBean.getResult().getUrl().length() > 0) {
            autonymUrl = autonymBean.getResult().getUrl();
            if (autonymDialog != null && autonymDialog.isShowing()) {
                if (autonymUrl != null && autonymUrl.length() > 0) {
                    Intent intent = new Intent(PackageProgressActivity.this, FadadaWebActivity.class);
                    intent.putExtra("Title", "法大大");
                    if (orderDetail != null && orderDetail.orderNo != null) {
                        intent.putExtra("orderNo", orderDetail.orderNo);
                    } else if (orderContent != null && orderContent.orderNo != null) {
                        intent.putExtra("orderNo", orderContent.orderCode);
                    }
                    // Opens the same FadadaWebActivity as signing, with the extra "tag" set to "1"
                    // and the verification URL instead of the contract URL.
                    intent.putExtra("tag", "1");
                    intent.putExtra("URL", autonymUrl);
                    intent.putExtra("tag", "1");
                    startActivity(intent);
                    autonymDialog.dismiss();
                    dismissLoading();
                } else {
                    dismissLoading();
                    CommonUtil.ToastMessage(PackageProgressActivity.this, "打开认证失败，请重试");
                }
            }
        }
        // Hides the HUD and allows another verification URL request whatever the response
        // contained.
        dismissLoading();
        canRequestAutonym = true;
    }

    @Override
    public void getAutunmyResetInfo(AutonymBean autonymBean) {

    }

    /**
     * Records the result code, which the sign button reads later.
     */
    @Override
    public void getAutunmyResultInfo(AntonymResultBean antonymResultBean) {
        if (antonymResultBean != null && antonymResultBean.getRespCode() != null) {
            autonymRespCode = antonymResultBean.getRespCode();
            // For "01" to "03", the verification URL is fetched only while the dialog is open. The
            // initial request from initPresenters therefore just records the code.
            if (autonymRespCode.equals("03") || autonymRespCode.equals("02") || autonymRespCode.equals("01")) {
                if (autonymDialog != null && autonymDialog.isShowing()) {
                    if (canRequestAutonym) {
                        autonymPresenter.doAutonymRequest();
                        canRequestAutonym = false;
                    }
                }
            } else if (autonymRespCode.equals("00")) {
                dismissLoading();
                if (orderContent != null && orderContent.orderNo != null) {
                    if (needSignContract) {
                        signContractPresenter.doSignContractRequest(orderContent.orderNo);
                        needSignContract = false;
                    }
                } else if (orderDetail != null && orderDetail.orderNo != null) {
                    if (needSignContract) {
                        signContractPresenter.doSignContractRequest(orderDetail.orderNo);
                        needSignContract = false;
                    }
                }
            } else {
                dismissLoading();
            }
        } else {
            dismissLoading();
        }
        // Runs for every response, including a null bean or a null code, so a later tap or event
        // can request the result again.
        needAutonymResult = true;
    }

    @Override
    public void getSignContractResult(SignContractResultBean signContractResultBean) {

    }

    /**
     * Keeps the earlier contract URL unless the response has a message, a result and a non-empty
     * URL; the guard is re-armed in either case.
     */
    @Override
    public void getSignContract(AutonymBean autonymBean) {
        if (autonymBean != null && autonymBean.getMessage() != null && autonymBean.getResult() != null && autonymBean.getResult().getUrl() != null && autonymBean.getResult().getUrl().length() > 0) {
            signContractUrl = autonymBean.getResult().getUrl();
        }
        needSignContract = true;
    }

    /**
     * A view URL is obtained only with code "00" and a non-null URL; any other response marks the
     * contract as not viewable, so the sign row is the one shown.
     */
    @Override
    public void getSignContractView(SignContractViewBean viewBean) {
        if (viewBean != null && viewBean.getRespCode() != null && viewBean.getRespCode().equals("00")
                && viewBean.getResult() != null && viewBean.getResult().getUrl() != null) {
            checkServiceUrl = viewBean.getResult().getUrl();
            signContractViewed = true;
        } else {
            signContractViewed = false;
        }
        // Before the show-buttons event has arrived the result is only stored, and both rows keep
        // their layout visibility.
        if (signViewRequested) {
            updateSignCheckVisibility();
        }
        needSignContractView = true;
    }

    /**
     * Builds a new non-cancelable notice on each call: back presses and outside touches are
     * ignored, and only its button dismisses it.
     */
    private void showAutonymReviewDialog() {
        reviewDialog = new Dialog(PackageProgressActivity.this);
        reviewDialog.setContentView(R.layout.dialog_ok_i_know);
        TextView button = (TextView) reviewDialog.findViewById(R.id.button);
        TextView longText = (TextView) reviewDialog.findViewById(R.id.longText);
        TextView shortText = (TextView) reviewDialog.findViewById(R.id.shortText);
        shortText.setText("实名认证人工审核中");
        longText.setText("实名认证人工审核中，大约需要1-2天。请稍后再试…");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reviewDialog.dismiss();
            }
        });

        reviewDialog.setCancelable(false);
        reviewDialog.setCanceledOnTouchOutside(false);
        reviewDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        reviewDialog.show();
    }
}
