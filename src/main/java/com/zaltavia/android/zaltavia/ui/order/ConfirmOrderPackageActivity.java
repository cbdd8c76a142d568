/*
 * Runs the order-confirmation screen for either a single product or a package, picking the mode by
 * whether the launch "url" extra contains "&packageId=". onCreate parses order fields out of that
 * url and starts presenter requests for coupons, shipping addresses, product detail and, in
 * package mode, package detail. The view callbacks then fill a product list adapter, the address
 * block, the coupon list and the price labels. The commit button checks the network, the attribute
 * choices and, for addrType "2", a complete address, then sends a CommitOrderRequestBean
 * serialized with fastjson; the reply opens the payment screen, and returning from it shows a
 * timed dialog. Several fields are static so setMoneyAfterClickCoupon can change the labels and
 * the selected coupon from outside an instance, and onDestroy resets that coupon.
 */
package com.zaltavia.android.zaltavia.ui.order;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.coupon.CouponListAdapter;
import com.zaltavia.android.zaltavia.adapter.order.ProductListAdapter;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.view2.ShippingAddressView;
import com.zaltavia.android.zaltavia.view.order.AfterCommitOrderView;
import com.zaltavia.android.zaltavia.view.order.PackageDetailView;
import com.zaltavia.android.zaltavia.view.order.PackagePriceSectionView;
import com.zaltavia.android.zaltavia.view.product.ProductDetailView;
import com.zaltavia.android.zaltavia.view2.CouponListView;
import com.zaltavia.android.zaltavia.mvp.presenter.ShippingAddressPresenter;
import com.zaltavia.android.zaltavia.presenter.order.AfterCommitOrderPresenter;
import com.zaltavia.android.zaltavia.presenter.order.PackageDetailPresenter;
import com.zaltavia.android.zaltavia.presenter.order.PackageItemPriceSectionPresenter;
import com.zaltavia.android.zaltavia.presenter.product.ProductDetailPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.CouponListPresenter;
import com.zaltavia.android.zaltavia.data.bean.address.DeletedShippingAddressInfoBean;
import com.zaltavia.android.zaltavia.data.bean.address.ShippingAddressBean;
import com.zaltavia.android.zaltavia.data.bean.coupon.CouponListBean;
import com.zaltavia.android.zaltavia.data.bean.coupon.MyCouponListBean;
import com.zaltavia.android.zaltavia.data.bean.order.ALitterProductInfoBean;
import com.zaltavia.android.zaltavia.data.bean.order.AfterCommitOrderBean;
import com.zaltavia.android.zaltavia.data.bean.order.CommitOrderRequestBean;
import com.zaltavia.android.zaltavia.data.bean.package_.PackageDetailBean;
import com.zaltavia.android.zaltavia.data.bean.package_.PackageItemPriceSectionBean;
import com.zaltavia.android.zaltavia.data.bean.product.PriceSectionBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductDetailBean;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.mine.ShippingAddressManagerActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.AnalyticsUtil;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements six view interfaces so each presenter can hand its result back to this one activity;
 * the callbacks share the address, price and product-list fields that the commit handler reads
 * later.
 */
public class ConfirmOrderPackageActivity extends SlidingActivity implements
        ShippingAddressView,
        AfterCommitOrderView,
        PackageDetailView,
        PackagePriceSectionView,
        ProductDetailView,
        CouponListView
{
    private static final String TAG = ConfirmOrderPackageActivity.class.getSimpleName();
    /**
     * The address picker's result is applied in onActivityResult only when its resultCode equals
     * this value; any other code leaves the current address unchanged.
     */
    private int expectedResultCode = 999;//getshippingaddress请返回 目标界面的 唯一label
    private TextView backView;
    private TextView titleView;
    private TextView commitOrderButton;
    private TextView productNameView;
    private TextView productCountView;
    private TextView shippingAddressView;
    private TextView consigneeNameView;
    private TextView phoneView;
    private TextView readOrNotView;
    /**
     * Static, like reducePriceView, price and productListAdapter, so the static
     * setMoneyAfterClickCoupon and getProductListAdapter can reach them; each onCreate overwrites
     * them with the newest instance's views and values.
     */
    private static TextView totalPriceView;
    private static TextView reducePriceView;
    private String productId = null;
    /**
     * Amount to pay, kept as text from the url's price parameter; it fills the pay label, the
     * request's price field and the payment screen's Price extra, and Double.valueOf parses it for
     * the discount arithmetic.
     */
    private static String price;
    /**
     * Chosen attribute names from the url, two names joined by "|", for example "Red|L";
     * getProductDetail turns them back into item indexes.
     */
    private String selectInfo = null;
    private RecyclerView productRecyclerView;
    private static ProductListAdapter productListAdapter;
    private LinearLayout couponTitleLayout;
    private RecyclerView couponRecyclerView;
    private CouponListAdapter couponAdapter;
    private boolean couponExpanded = false;
    private TextView arrowIcon;
    private LinearLayout shippingAddressContainer;
    private LinearLayout agreementContainer;
    private TextView authorizationButton;
    private String productName = null;
    private String productSlogan = null;
    private String addrType = null;
    private Typeface iconTypeface;
    private TextView couponPromptView;
    private boolean agreementChecked = true;
    private AfterCommitOrderPresenter commitOrderPresenter;
    /**
     * Set just before the order request is sent and cleared only in getResAfterCommitOrder, so
     * taps on the commit button do nothing while a request is outstanding.
     */
    private boolean commitInProgress;
    private ProductDetailPresenter productDetailPresenter;
    private boolean hasLoaded = false;
    private View shadowView;
    private TextView totalMoneyView;
    /**
     * The consignee fields start as empty strings rather than null; they are filled from the
     * default address or the picker and checked with StringUtils.isEmpty before an addrType "2"
     * order may be sent.
     */
    private String address = "";
    private String consignee = "";
    private String consigneePhone = "";
    /**
     * Copy of the adapter's rows taken when commit is tapped; the package branch reads it at the
     * same index as packageDetail.items.
     */
    private List<ALitterProductInfoBean> productList;
    private CouponListPresenter couponPresenter;
    /**
     * Request codes that let onActivityResult tell the address picker's result from the payment
     * screen's.
     */
    private static final int REQUEST_ADDRESS = 14332;
    private static final int REQUEST_PAY = 1431;
    private ShippingAddressPresenter shippingAddressPresenter;
    private boolean addressSelectedFlag = false;
    private View couponShadowView;
    private Dialog confirmDialog;
    /**
     * Running sum of the package items' prices, built in getPackageDetailBean and compared with
     * price to show the discount.
     */
    private Double totalPrice = 0.0;
    private String url;
    private String packageId;
    /**
     * Rows passed in as JSON in a launch extra; when present, getPackageDetailBean shows them
     * instead of requesting item price sections.
     */
    private List<ALitterProductInfoBean> intentProductList;
    private PackageDetailPresenter packageDetailPresenter;
    /**
     * Set by getPackageDetailBean; the commit handler returns without sending while it is null,
     * and getPackageItemPriceSectionRes reads its items.
     */
    private PackageDetailBean packageDetail;
    private String packageName;
    private PackageItemPriceSectionPresenter packageItemPresenter;
    /**
     * Coupon picked from the coupon list, shared statically; the commit handler adds it to the
     * request only when its template, discount and id are all non-null.
     */
    private static MyCouponListBean.ContentBean selectedCoupon = new MyCouponListBean.ContentBean();

    /**
     * Gives static access to the newest instance's adapter, whose rows carry the attribute choices
     * the commit handler reads.
     */
    public static ProductListAdapter getProductListAdapter() {
        return productListAdapter;
    }

    /**
     * Stores the coupon first and then sets the pay label to price minus the discount; for price
     * "100" and discount "20" it shows 待支付¥80.0 |, since String.valueOf of a double keeps one
     * decimal. If either value is null or not a number, the exception is swallowed and the labels
     * keep their old text, while selectedCoupon already holds the new coupon.
     */
    public static void setMoneyAfterClickCoupon(MyCouponListBean.ContentBean contentBean) {//接收优惠券订单金额

        try {
            selectedCoupon = contentBean;
            double temp = Double.valueOf(price) - Double.valueOf(selectedCoupon.template.discount);
            totalPriceView.setText("待支付" + "¥" + String.valueOf(temp) + " |");
            reducePriceView.setText("优惠" + "¥" + selectedCoupon.template.discount);
        } catch (Exception ignored) {
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports page resume and pause to the Umeng analytics agent, paired across onResume and
        // onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 注意：销毁界面时，一定要回调一下函数使selectedCoupon = new MyCouponListBean.ContentBean();
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting the static coupon stops a later instance from starting with this screen's
        // choice; its commit handler then sees the fields of a fresh bean.
        selectedCoupon = new MyCouponListBean.ContentBean();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: parseIntentExtras fills url, productId, packageId and price, which
        // initPresenters uses for its requests and initViews uses for the first labels, so it has
        // to run first.
        parseIntentExtras();

        initPresenters();

        initViews();

        initTypeface();

        // The presenter callbacks add rows to the two adapters created in these methods.
        initProductList();

        initCouponList();

        bindClickListeners();
    }

    private void initCouponList() {
        couponAdapter = new CouponListAdapter(this);
        couponRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponRecyclerView.setAdapter(couponAdapter);
    }

    private void initProductList() {
        productListAdapter = new ProductListAdapter(this);
        productRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        productRecyclerView.setAdapter(productListAdapter);
    }

    private void initTypeface() {
        // Loads the icon font from assets; these three views show glyphs from it, and
        // showConfirmDialog reuses the same typeface.
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        readOrNotView.setTypeface(iconTypeface);
        backView.setTypeface(iconTypeface);
        arrowIcon.setTypeface(iconTypeface);
    }

    private void bindClickListeners() {
        shippingAddressContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Flag extra and REQUEST_ADDRESS ask the address manager for a choice, which
                // comes back through onActivityResult.
                Intent intent = new Intent(MyApplication.getContext(), ShippingAddressManagerActivity.class);
                intent.putExtra("Flag", "comeToChooseShippingAddress");
                startActivityForResult(intent, REQUEST_ADDRESS);
                AnalyticsUtil.setCountEventPage("Page_MyAddress", "确认套餐订单");
            }
        });

        authorizationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the statement page in a web view, with its title passed as an extra.
                Intent intent = new Intent(ConfirmOrderPackageActivity.this, WebViewActivity.class);
                intent.putExtra("Title", "《授权及责任说明书》");
                startActivity(intent);
            }
        });

        agreementContainer.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmOrderPackageActivity.this.finish();
            }
        });

        arrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips couponExpanded and shows or hides the coupon list to match; the
                // flag starts false, so the first tap makes the list visible.
                couponExpanded = !couponExpanded;
                if (couponExpanded) {
                    couponRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    couponRecyclerView.setVisibility(View.GONE);
                }
            }
        });

        commitOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing unless agreementChecked is set and no earlier commit is still
                // waiting for its reply.
                if (agreementChecked && !commitInProgress) {
                    // Checks the active network first; if there is none, or it is neither
                    // connected nor connecting, a toast is shown and nothing is sent.
                    ConnectivityManager manager = (ConnectivityManager) MyApplication.getContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = manager.getActiveNetworkInfo();
                    if (info == null || !info.isConnectedOrConnecting()) {
                        Toast.makeText(MyApplication.getContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    } else {
                        // Every row's attribute groups must have a chosenId; the first empty one
                        // stops the commit with a prompt to fill in the type. Rows with a null
                        // price section are skipped.
                        productList = productListAdapter.getList();
                        //check attrs
                        for (ALitterProductInfoBean bean : productList) {
                            if (bean.priceSectionBean != null && bean.priceSectionBean.attrs != null) {
                                for (PriceSectionBean.AttrsBean attrsBean : bean.priceSectionBean.attrs) {
                                    if (StringUtils.isEmpty(attrsBean.chosenId)) {
                                        CommonUtil.ToastMessage(ConfirmOrderPackageActivity.this, "请补充类型");
                                        return;
                                    }
                                }
                            }
                        }

                        CommitOrderRequestBean bean = new CommitOrderRequestBean();

                        CommitOrderRequestBean.ConsigneeBean consigneeBean = new CommitOrderRequestBean.ConsigneeBean();

                        // The "[默认]" marker that getShippingAddress puts in front of the default
                        // address for display is stripped here, so only the address text is sent;
                        // a null address becomes an empty string.
                        String addressContent = "";
                        if (address != null) {
                            if (address.contains("[默认]")) {
                                addressContent = address.replace("[默认]", "");
                            } else {
                                addressContent = address;
                            }
                        }
                        consigneeBean.address = addressContent;

                        consigneeBean.consignee = consignee;

                        consigneeBean.consigneePhone = consigneePhone;

                        // Only addrType "2" makes the address compulsory; in that case an empty
                        // address, consignee or phone stops the commit.
                        if (!StringUtils.isEmpty(addrType) && addrType.equals("2")) {//判断是否需要收货地址
                            if (StringUtils.isEmpty(addressContent) || StringUtils.isEmpty(consignee) || StringUtils.isEmpty(consigneePhone)) {//判断地址是否已填写
                                CommonUtil.ToastMessage(MyApplication.getContext(), "请先完善收货地址后再下单");
                                return;
                            }
                        }

                        bean.consignee = consigneeBean;

                        List<CommitOrderRequestBean.ItemsBean> items = new ArrayList<>();

                        // Package orders get one item per packageDetail item, priced with that
                        // item's product price, and take the attribute text from the adapter row
                        // at the same index. For a row with two groups whose chosenIds are "1" and
                        // "0", selectInfo becomes items[1].name of the first group plus "|" plus
                        // items[0].name of the second.
                        if (url.contains("&packageId=")) {//套餐
                            if (packageDetail == null) {
                                return;
                            }
                            for (int i = 0; i < packageDetail.items.size(); i++) {
                                CommitOrderRequestBean.ItemsBean itemsBean = new CommitOrderRequestBean.ItemsBean();
                                itemsBean.price = packageDetail.items.get(i).product.price;
                                // Any failure while reading the row, such as a missing row, a null
                                // section or a non-numeric chosenId, is swallowed; the item is
                                // still added, without selectInfo.
                                try {
                                    if (productList != null) {
                                        if (productList.get(i).priceSectionBean.attrs != null) {
                                            if (productList.get(i).priceSectionBean.attrs.size() == 2) {
                                                //first cluster
                                                Integer index = Integer.valueOf(productList.get(i).priceSectionBean.attrs.get(0).chosenId);
                                                String first = productList.get(i).priceSectionBean.attrs.get(0).items.get(index).name;
                                                //second cluster
                                                Integer index2 = Integer.valueOf(productList.get(i).priceSectionBean.attrs.get(1).chosenId);
                                                String second = productList.get(i).priceSectionBean.attrs.get(1).items.get(index2).name;
                                                itemsBean.selectInfo = first + "|" + second;
                                            } else if (productList.get(i).priceSectionBean.attrs.size() == 1) {
                                                //first cluster
                                                Integer index = Integer.valueOf(productList.get(i).priceSectionBean.attrs.get(0).chosenId);
                                                String first = productList.get(i).priceSectionBean.attrs.get(0).items.get(index).name;
                                                itemsBean.selectInfo = first;
                                            }
                                        }
                                    }
                                } catch (Exception ex) {

                                }

                                items.add(itemsBean);
                            }
                        } else {//单品
                            // Single-product orders send one item with the url's price and
                            // selectInfo, and the first row's chosen attributes overwrite that
                            // selectInfo when present; unlike the package branch, this lookup has
                            // no try around it.
                            CommitOrderRequestBean.ItemsBean itemsBean = new CommitOrderRequestBean.ItemsBean();
                            itemsBean.price = price;
                            itemsBean.selectInfo = selectInfo;
                            if (productList != null && !productList.isEmpty()) {
                                if (productList.get(0).priceSectionBean.attrs != null) {
                                    if (productList.get(0).priceSectionBean.attrs.size() == 2) {
                                        //first cluster
                                        Integer index = Integer.valueOf(productList.get(0).priceSectionBean.attrs.get(0).chosenId);
                                        String first = productList.get(0).priceSectionBean.attrs.get(0).items.get(index).name;
                                        //second cluster
                                        Integer index2 = Integer.valueOf(productList.get(0).priceSectionBean.attrs.get(1).chosenId);
                                        String second = productList.get(0).priceSectionBean.attrs.get(1).items.get(index2).name;
                                        itemsBean.selectInfo = first + "|" + second;
                                    } else if (productList.get(0).priceSectionBean.attrs.size() == 1) {
                                        //first cluster
                                        Integer index = Integer.valueOf(productList.get(0).priceSectionBean.attrs.get(0).chosenId);
                                        String first = productList.get(0).priceSectionBean.attrs.get(0).items.get(index).name;
                                        itemsBean.selectInfo = first;
                                    }
                                }
                            }
                            items.add(itemsBean);
                        }

                        bean.items = items;

                        // type "1" marks a package order and "0" a single product; only the
                        // single-product order also carries the product id.
                        if (url.contains("&packageId=")) {
                            bean.type = "1";
                        } else {
                            bean.product = productId;
                            bean.type = "0";
                        }

                        // price is the url amount before any coupon; the coupon's discount travels
                        // separately in promoPrice.
                        bean.price = price;

                        bean.platform = "2";

                        // The coupon id goes into tickets as a one-element list.
                        if (selectedCoupon != null && selectedCoupon.template != null && selectedCoupon.template.discount != null && selectedCoupon.id != null) {
                            bean.promoPrice = selectedCoupon.template.discount;
                            List<String> list = new ArrayList<>();
                            list.add(selectedCoupon.id);
                            bean.tickets = list;
                        }

                        // fastjson turns the bean into the JSONObject the presenter sends; the
                        // Gson call only builds the log text.
                        JSONObject jsonObject = (JSONObject) JSON.toJSON(bean);

                        Log.d(TAG, "onClick: JSONObject : " + GsonUtil.createGsonString(jsonObject));

                        // The flag is raised before the request, so a second tap cannot send a
                        // duplicate while the reply is pending.
                        commitInProgress = true;
                        commitOrderPresenter.doCommitOrderRequest(jsonObject);
                    }
                }
            }
        });
    }

    /**
     * Each presenter is attached to this activity before its first request, so its result comes
     * back through the matching view callback.
     */
    private void initPresenters() {
        couponPresenter = new CouponListPresenter();
        couponPresenter.attachView(this);
        // Coupons are requested only when the url gave a product id, which happens only in
        // single-product mode; the userId comes from the stored sign-in info.
        if (!StringUtils.isEmpty(productId))
            couponPresenter.doGetMyCouponList(AppPrefs.getInstance().getSignInInfo().userId, null, null, null, productId, "0", null, null);

        shippingAddressPresenter = new ShippingAddressPresenter();
        shippingAddressPresenter.attachView(this);
        // Addresses are fetched in both modes; getShippingAddress decides from addrType whether
        // the address block is shown.
        shippingAddressPresenter.getShippingAddress();

        commitOrderPresenter = new AfterCommitOrderPresenter();
        commitOrderPresenter.attachView(this);


        productDetailPresenter = new ProductDetailPresenter();
        productDetailPresenter.attachView(this);
        // Product detail is requested with productId in both modes; in package mode productId is
        // still null here.
        productDetailPresenter.doGetProductDetailRequest(productId);

        packageDetailPresenter = new PackageDetailPresenter();
        packageDetailPresenter.attachView(this);
        // In package mode the package detail is requested now, and the item price sections later,
        // from getPackageDetailBean.
        if (url.contains("&packageId=")) {
            packageDetailPresenter.doGetPackageDetailRequest(packageId);
        }

        packageItemPresenter = new PackageItemPriceSectionPresenter();
        packageItemPresenter.attachView(this);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initViews() {
        // The layout has to be set before any of the findViewById calls below.
        setContentView(R.layout.activity_confirm_order_package);

        // On Android M and later the status bar becomes translucent with dark icons; for one
        // device brand, a vendor helper also sets light status bar mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = getWindow().getDecorView();
            // 深色状态栏图标
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        commitOrderButton = (TextView) findViewById(R.id.commitOrder);
        reducePriceView = (TextView) findViewById(R.id.reducePrice);
        totalPriceView = (TextView) findViewById(R.id.totallyPrice);
        authorizationButton = (TextView) findViewById(R.id.authorizationAndLiabilityStatement);
        agreementContainer = (LinearLayout) findViewById(R.id.haveToClickBeforeCommitOrder);
        totalMoneyView = (TextView) findViewById(R.id.totalMoney);
        productCountView = (TextView) findViewById(R.id.productCount);
        productRecyclerView = (RecyclerView) findViewById(R.id.productRecycleView);
        couponRecyclerView = (RecyclerView) findViewById(R.id.couponRecycleView);
        couponTitleLayout = (LinearLayout) findViewById(R.id.couponTitle);
        // The coupon title and its shadow start hidden; getMyCouponList shows the title only when
        // coupons exist.
        couponTitleLayout.setVisibility(View.GONE);
        couponShadowView = findViewById(R.id.shadowViewAboveCouponTitle);
        couponShadowView.setVisibility(View.GONE);
        arrowIcon = (TextView) findViewById(R.id.icon_arrow);
        couponPromptView = (TextView) findViewById(R.id.couponPrompt);
        productNameView = (TextView) findViewById(R.id.productName);
        shippingAddressView = (TextView) findViewById(R.id.shippingAddress);
        shippingAddressContainer = (LinearLayout) findViewById(R.id.shippingAddressContainer);
        phoneView = (TextView) findViewById(R.id.cell);
        consigneeNameView = (TextView) findViewById(R.id.name);
        readOrNotView = (TextView) findViewById(R.id.readOrNot);
        backView = (TextView) findViewById(R.id.icon_01_02_back);
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        titleView.setText("确认订单");

        productNameView.setText(StringUtils.isEmpty(productName) ? "" : productName);
        // Uses the price already parsed from the url; the coupon and package callbacks later
        // rewrite this label with a " |" suffix.
        totalPriceView.setText("待支付" + "¥" + price);
        shadowView = findViewById(R.id.shadowView);

        // setBackground needs API 16, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            readOrNotView.setBackground(getResources()
                    .getDrawable(R.drawable.square_red3));
        commitOrderButton.setBackgroundColor(getResources().getColor(R.color.color_C9252C));
    }

    /**
     * Reads the launch extras: an optional JSON list of preselected rows, and the url whose text
     * holds the order parameters. When url is empty, every parsed field stays null.
     */
    private void parseIntentExtras() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");

        String packageL = intent.getStringExtra("相关服务内容选择");

        if (!StringUtils.isEmpty(packageL)) {

            // Gson needs the TypeToken to rebuild a List<ALitterProductInfoBean> with its element
            // type.
            intentProductList = new Gson()
                    .fromJson(
                            packageL,
                            new TypeToken<
                                    List<ALitterProductInfoBean>>() {
                            }.getType());

            Log.d(TAG, "initIntent: m相关服务内容选择" + "ArrayList: " + GsonUtil.createGsonString(intentProductList));
        }


        if (!StringUtils.isEmpty(url)) {
            // Package url layout: packageId=<id>&addrType=<t>&price=<p>, with price running to the
            // end of the string.
            if (url.contains("&packageId=")) {

                packageId = getShortStrFromLongStr(url, "packageId=", "&addrType=");


                addrType = getShortStrFromLongStr(url, "addrType=", "&price=");
                price = getShortStrFromLongStr(url, "&price=", null);
            } else {
                // Single-product layout:
                // html?id=<id>&price=<p>&selectInfo=<s>&productName=<n>&productSlogin=<g>&addrType=<t>,
                // with addrType running to the end. For
                // "x.html?id=12&price=30&selectInfo=Red&productName=A&productSlogin=B&addrType=2"
                // this gives productId "12", price "30", selectInfo "Red", productName "A",
                // productSlogan "B" and addrType "2".
                productId = getShortStrFromLongStr(url, "html?id=", "&price");
                price = getShortStrFromLongStr(url, "&price=", "&selectInfo=");
                selectInfo = getShortStrFromLongStr(url, "&selectInfo=", "&productName=");
                productName = getShortStrFromLongStr(url, "&productName=", "&productSlogin=");
                productSlogan = getShortStrFromLongStr(url, "&productSlogin=", "&addrType=");
                addrType = getShortStrFromLongStr(url, "&addrType=", null);
                Log.d(TAG, "initIntent: mProductId: " + productId + "\n" +
                        "mPrice: " + price + "\n" +
                        "mSelectInfo: " + selectInfo + "\n" +
                        "mProductName: " + productName + "\n" +
                        "mProductSlogan: " + productSlogan + "\n" +
                        "mAddrType: " + addrType);
            }


        }
    }

    /**
     * Returns the text between the first markStr and the first endMarker, or everything after
     * markStr when endMarker is null; ("a|b", "|", null) gives "b". Both markers are found with
     * indexOf from the start of longStr, so callers rely on markStr being present and on the first
     * endMarker coming after it; if endMarker comes first, substring throws
     * StringIndexOutOfBoundsException.
     */
    public String getShortStrFromLongStr(String longStr,
                                         String markStr,
                                         @Nullable String endMarker) {
        int index = longStr.indexOf(markStr);
        String temp;
        if (endMarker != null) {
            int last = longStr.indexOf(endMarker);
            temp = longStr.substring(index + markStr.length(), last);
        } else {
            temp = longStr.substring(index + markStr.length());
        }
        return temp;
    }

    /**
     * Shows a dialog that back presses and outside taps cannot cancel, using the icon font; a
     * separate thread sleeps 3000 ms and then dismisses it, so the main thread is not held while
     * it waits.
     */
    private void showConfirmDialog() {
        Log.d(TAG, "showToastDialog: ");

        confirmDialog = new Dialog(this);
        confirmDialog.setContentView(R.layout.dialog_confirm_order);
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView dialog_confirmIcon = (TextView) confirmDialog.findViewById(R.id.tv1);
        dialog_confirmIcon.setTypeface(iconTypeface);

        confirmDialog.show();
        Thread dismissThread = new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(3000);
                confirmDialog.dismiss();
            }
        });
        dismissThread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return from the payment screen shows the dialog, whatever its resultCode.
        if (requestCode == REQUEST_PAY) {
            showConfirmDialog();
        } else if (requestCode == REQUEST_ADDRESS && resultCode == expectedResultCode) {
            ShippingAddressBean bean = (ShippingAddressBean) data.getSerializableExtra("ChosenAddress");
            consignee = bean.name;
            consigneeNameView.setText(StringUtils.isEmpty(bean.name) ? "" : "收货人:" + consignee);
            consigneePhone = bean.mobile;
            phoneView.setText(StringUtils.isEmpty(bean.mobile) ? "" : consigneePhone);
            address = bean.address == null ? "" :
                    (
                            (StringUtils.isEmpty(bean.address.provName) ? "" : bean.address.provName)
                                    + (StringUtils.isEmpty(bean.address.cityName) ? "" : bean.address.cityName)
                                    + (StringUtils.isEmpty(bean.address.areaName) ? "" : bean.address.areaName)
                                    + (StringUtils.isEmpty(bean.address.detail) ? "" : bean.address.detail)
                    );
            shippingAddressView.setText(address);
        }
    }

    @Override
    public void getMyCouponList(MyCouponListBean list) {
        if (list != null) {
            Log.d(TAG, "getMyCouponList: " + GsonUtil.createGsonString(list));

            int couponCount = list.content.size();

            if (couponCount == 0) {
                couponTitleLayout.setVisibility(View.GONE);
                couponShadowView.setVisibility(View.GONE);
            } else {
                couponTitleLayout.setVisibility(View.VISIBLE);
                couponPromptView.setText("有" + String.valueOf(couponCount) + "张可用的优惠卷");
                couponAdapter.addData(list.content);
            }
        } else {
            Log.d(TAG, "getMyCouponList: bean==null");
            couponTitleLayout.setVisibility(View.GONE);
            couponShadowView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getCouponList(CouponListBean couponListBean) {
    }

    //获取地址
    @Override
    public void getShippingAddress(List<ShippingAddressBean> shippingAddressBean) {

        if (!StringUtils.isEmpty(addrType) && !addrType.equals("0") && !addrType.equals("null")) {

            shippingAddressContainer.setVisibility(View.VISIBLE);//确定是否显示地址区域

            shadowView.setVisibility(View.GONE);

        } else {

            shippingAddressContainer.setVisibility(View.GONE);//确定是否显示地址区域
        }

        if (shippingAddressBean != null) {
            Log.d(TAG, "getShippingAddress: " + GsonUtil.createGsonString(shippingAddressBean));

            // The first address whose def is "1" is used and the loop stops; if none has it, the
            // first address in the list is used. Either way the shown text gets the four-character
            // "[默认]" prefix, and the span from 0 to 4 colours exactly those four characters.
            Boolean hasDefaultAddress = false;//用于判断列表里是否有默认地址,有->true; 没有->需要将index=0的地址设置为默认地址

            for (ShippingAddressBean bean : shippingAddressBean) {
                if (bean.def.equals("1")) {

                    hasDefaultAddress = true;//接口有默认地址,无需将index==0设置为默认

                    consignee = bean.name;
                    consigneeNameView.setText(StringUtils.isEmpty(bean.name) ? "" : "收货人:" + consignee);
                    consigneePhone = bean.mobile;
                    phoneView.setText(StringUtils.isEmpty(bean.mobile) ? "" : consigneePhone);
                    address = bean.address == null ? "" : "[默认]" + (
                            (StringUtils.isEmpty(bean.address.provName) ? "" : bean.address.provName)
                                    + (StringUtils.isEmpty(bean.address.cityName) ? "" : bean.address.cityName)
                                    + (StringUtils.isEmpty(bean.address.areaName) ? "" : bean.address.areaName)
                                    + (StringUtils.isEmpty(bean.address.detail) ? "" : bean.address.detail)
                    );
                    if (address.contains("[默认]")) {
                        SpannableStringBuilder style = new SpannableStringBuilder(address);
                        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_C9252C)), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        shippingAddressView.setText(style);
                    } else
                        shippingAddressView.setText(address);
                    break;
                }
            }

            // Skipped for an empty list, which leaves the address fields as they were.
            if (!hasDefaultAddress && !shippingAddressBean.isEmpty()) {//如果列表无默认地址,则将index的为0的地址设置为默认地址
                ShippingAddressBean bean = shippingAddressBean.get(0);
                consignee = bean.name;
                consigneeNameView.setText(StringUtils.isEmpty(bean.name) ? "" : "收货人:" + consignee);
                consigneePhone = bean.mobile;
                phoneView.setText(StringUtils.isEmpty(bean.mobile) ? "" : consigneePhone);
                address = bean.address == null ? "" : "[默认]" + (
                        (StringUtils.isEmpty(bean.address.provName) ? "" : bean.address.provName)
                                + (StringUtils.isEmpty(bean.address.cityName) ? "" : bean.address.cityName)
                                + (StringUtils.isEmpty(bean.address.areaName) ? "" : bean.address.areaName)
                                + (StringUtils.isEmpty(bean.address.detail) ? "" : bean.address.detail)
                );
                if (address.contains("[默认]")) {
                    SpannableStringBuilder style = new SpannableStringBuilder(address);
                    style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_C9252C)), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    shippingAddressView.setText(style);
                } else
                    shippingAddressView.setText(address);
            }
        } else {
            Log.d(TAG, "getShippingAddress: shippingAddressBean==null");
        }
    }

    @Override
    public void getResAfterCommitOrder(AfterCommitOrderBean list) {
        // The flag is cleared even for a null or id-less reply, so commit can be tapped again;
        // only a reply with an id moves on to payment.
        commitInProgress = false;
        if (list != null && list.id != null) {
            // Package orders pass packageName as both subject and body, single orders pass the
            // product name and slogan; REQUEST_PAY makes the return from payment call
            // showConfirmDialog.
            Intent intent = new Intent(ConfirmOrderPackageActivity.this, PayChooseActivity.class);
            intent.putExtra("OrderNo", list.id);
            intent.putExtra("OrderNumber", list.orderNo);
            intent.putExtra("ProductSubject", url.contains("&packageId=") ? packageName : productName);
            intent.putExtra("Body", url.contains("&packageId=") ? packageName : productSlogan);
            intent.putExtra("Price", price);
            startActivityForResult(intent, REQUEST_PAY);
        }

    }

    @Override
    public void getInfoAfterDeletedSingleShippingAddress(DeletedShippingAddressInfoBean shippingAddressBean) {
    }

    @Override
    public void getProductDetail(ProductDetailBean productDetailBean) {
        Log.d(TAG, "getProductDetail: ProductDetailBean: " + GsonUtil.createGsonString(productDetailBean));
        if (productDetailBean != null) {
            PriceSectionBean priceSectionBean = GsonUtil.changeGsonToBean(productDetailBean.priceSection.replace("\\\"", "\""), PriceSectionBean.class);
            // For "Red|L", getShortStrFromLongStr returns "L", the text after the first "|", so
            // firstCluster holds the second group's name and firstB holds "Red" for the first
            // group. The position of each matching item becomes chosenId, and because the loops
            // don't break, the last match wins when names repeat.
            if (selectInfo.contains("|")) {//多分类
                String firstCluster = getShortStrFromLongStr(selectInfo, "|", null);
                String firstB = selectInfo.replace("|" + firstCluster, "");
                for (int i = 0; i < priceSectionBean.attrs.get(0).items.size(); i++) {//找选中类型序号
                    if (firstB.equals(priceSectionBean.attrs.get(0).items.get(i).name)) {
                        priceSectionBean.attrs.get(0).chosenId = String.valueOf(i);
                    }
                }
                // A missing second attribute group throws here and is ignored, so only the first
                // choice is set.
                try {
                    for (int i = 0; i < priceSectionBean.attrs.get(1).items.size(); i++) {//找选中类型序号
                        if (firstCluster.equals(priceSectionBean.attrs.get(1).items.get(i).name)) {
                            priceSectionBean.attrs.get(1).chosenId = String.valueOf(i);
                        }
                    }
                } catch (Exception ex) {
                }

            } else {//单分类
                // A missing first group is ignored the same way, leaving no choice set.
                try {
                    for (int i = 0; i < priceSectionBean.attrs.get(0).items.size(); i++) {//找选中类型序号
                        if (selectInfo.equals(priceSectionBean.attrs.get(0).items.get(i).name)) {
                            priceSectionBean.attrs.get(0).chosenId = String.valueOf(i);
                        }
                    }
                } catch (Exception ex) {
                }
            }

            // The row combines the url values with the parsed section and is appended to the
            // adapter as a one-element list.
            ALitterProductInfoBean bean = new ALitterProductInfoBean();
            bean.price = price;
            bean.productId = productId;
            bean.productName = productName;
            bean.selectInfo = selectInfo;

            bean.priceSectionBean = priceSectionBean;

            if (!StringUtils.isEmpty(productDetailBean.bannerUrl))
                bean.bannerUrl = productDetailBean.bannerUrl;

            List<ALitterProductInfoBean> list = new ArrayList<>();
            list.add(bean);

            productListAdapter.addData(list);
        }
    }

    @Override
    public void getPackageDetailBean(PackageDetailBean bean) {


        if (bean != null) {

            packageDetail = bean;


            Log.d(TAG, "getPackageDetailBean: " + GsonUtil.createGsonString(packageDetail));

            packageName = packageDetail.name;

            productNameView.setText(packageDetail.name);

            String size = String.valueOf(packageDetail.items.size());

            productCountView.setText("共" + size + "项商品  合计:");

            // Each launch row's selectInfo is rebuilt from its chosenIds, as in the commit
            // handler, for one or two attribute groups; rows with any other count keep their
            // existing selectInfo.
            if (intentProductList != null && intentProductList.size() > 0) {
                for (ALitterProductInfoBean infoBean : intentProductList) {
                    if (infoBean.priceSectionBean != null) {
                        if (infoBean.priceSectionBean.attrs != null && infoBean.priceSectionBean.attrs.size() > 0) {
                            if (infoBean.priceSectionBean.attrs.size() == 1) {
                                int indexOfChosenItem = Integer.valueOf(infoBean.priceSectionBean.attrs.get(0).chosenId);
                                infoBean.selectInfo = infoBean.priceSectionBean.attrs.get(0).items.get(indexOfChosenItem).name;
                            } else if (infoBean.priceSectionBean.attrs.size() == 2) {
                                int index = Integer.valueOf(infoBean.priceSectionBean.attrs.get(0).chosenId);
                                String first = infoBean.priceSectionBean.attrs.get(0).items.get(index).name;
                                int index2 = Integer.valueOf(infoBean.priceSectionBean.attrs.get(1).chosenId);
                                String second = infoBean.priceSectionBean.attrs.get(1).items.get(index2).name;
                                infoBean.selectInfo = first + "|" + second;
                            }
                        }
                    }
                }
                productListAdapter.addData(intentProductList);
                Log.d(TAG, "getPackageDetailBean: m相关服务内容选择" + "ArrayList!=null&&m相关服务内容选择ArrayList.size()>0  *yep* ");
            } else {
                // Without launch rows, the item sections arrive in getPackageItemPriceSectionRes,
                // which relies on packageDetail having been set above.
                packageItemPresenter.doPackageItemPriceSectionRequest(packageDetail.id);
                Log.d(TAG, "getPackageDetailBean: m相关服务内容选择" + "ArrayList!=null&&m相关服务内容选择ArrayList.size()>0  *nope*");
            }


            // Sums the item prices: items at "30" and "50" give totalPrice 80.0, and with price
            // "60" the labels show ¥80.00 and a discount of ¥20.00. An item price that
            // Double.valueOf can't parse calls finish(), yet the loop and the label updates still
            // run.
            for (PackageDetailBean.ItemsBean itemsBean : packageDetail.items) {
                try {
                    Double temp = Double.valueOf(itemsBean.price);
                    totalPrice += temp;
                } catch (Exception e) {
                    finish();
                }

            }
            totalMoneyView.setText("¥" + String.format("%.2f", totalPrice));
            totalPriceView.setText("待支付" + "¥" + price + " |");
            reducePriceView.setText("优惠" + "¥" + String.format("%.2f", totalPrice - Double.valueOf(price)));
        }
    }

    @Override
    public void getPackageItemPriceSectionRes(PackageItemPriceSectionBean bean) {
        if (bean != null) {
            Log.d(TAG, "getPackageItemPriceSectionRes: " + GsonUtil.createGsonString(bean));
            List<ALitterProductInfoBean> list = new ArrayList<>();
            for (int i = 0; i < packageDetail.items.size(); i++) {
                PackageDetailBean.ItemsBean bean1 = packageDetail.items.get(i);
                ALitterProductInfoBean temp = new ALitterProductInfoBean();
                temp.price = bean1.product.price;
                temp.productId = bean1.product.id;
                temp.productName = bean1.product.typeName;
                if (!StringUtils.isEmpty(bean1.product.bannerUrl)) {
                    temp.bannerUrl = bean1.product.bannerUrl;
                }
                for (int j = 0; j < bean.items.size(); j++) {
                    if (bean1.id.equals(bean.items.get(j).id)) {
                        PackageItemPriceSectionBean.ItemsBean packItemBean = bean.items.get(j);
                        if (packItemBean.priceSection != null) {
                            temp.priceSectionBean = GsonUtil.changeGsonToBean(bean.items.get(j)
                                    .priceSection
                                    .replace("\\\"", "\""), PriceSectionBean.class);
                            break;
                        }
                    }
                }
                list.add(temp);
            }
            productListAdapter.addData(list);
        }
    }
}
