/*
 * Shows the confirm-order screen for a single product and submits the order. initIntent slices
 * product id, price, selection text, name, slogan and address mode out of the "url" extra and
 * reads price sections, services and trademark categories from JSON extras. The presenters then
 * fetch the user's coupons, shipping addresses and product detail, and their callbacks fill the
 * address and coupon views. Coupon choice arrives through the static setMoneyAfterClickCoupon, so
 * price, formattedPrice, selectedCoupon and two price views are shared by every instance. Tapping
 * commit builds a CommitOrderRequestBean for the order presenter; its response opens
 * PayChooseActivity for result, whose return shows a self-closing confirmation dialog.
 */
package com.zaltavia.android.zaltavia.ui.order;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.view2.ShippingAddressView;
import com.zaltavia.android.zaltavia.view.order.AfterCommitOrderView;
import com.zaltavia.android.zaltavia.view.product.ProductDetailView;
import com.zaltavia.android.zaltavia.view2.CouponListView;
import com.zaltavia.android.zaltavia.mvp.presenter.ShippingAddressPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.CouponListPresenter;
import com.zaltavia.android.zaltavia.presenter.order.AfterCommitOrderPresenter;
import com.zaltavia.android.zaltavia.presenter.product.ProductDetailPresenter;
import com.zaltavia.android.zaltavia.data.bean.address.DeletedShippingAddressInfoBean;
import com.zaltavia.android.zaltavia.data.bean.address.ShippingAddressBean;
import com.zaltavia.android.zaltavia.data.bean.coupon.CouponListBean;
import com.zaltavia.android.zaltavia.data.bean.coupon.MyCouponListBean;
import com.zaltavia.android.zaltavia.data.bean.order.AfterCommitOrderBean;
import com.zaltavia.android.zaltavia.data.bean.order.CommitOrderRequestBean;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Intro:单一产品确认订单界面
 */

public class ConfirmOrderSingleProductActivity extends SlidingActivity implements ShippingAddressView, AfterCommitOrderView, ProductDetailView, CouponListView {
    private static final String logTag = ConfirmOrderSingleProductActivity.class.getSimpleName();

    /**
     * Request code for PayChooseActivity; any result returned under it, whatever its result code,
     * triggers the confirmation dialog in onActivityResult.
     */
    private static final int REQUEST_CODE_PAY = 1431;
    /**
     * Request code for the address picker; its result is read only when the result code also
     * equals addressResultCode.
     */
    private static final int REQUEST_CODE_ADDRESS = 14332;
    /**
     * Result code the address picker must return for onActivityResult to read the ChosenAddress
     * extra; any other code leaves the current address untouched.
     */
    private int addressResultCode = 999;

    /**
     * Static so the static coupon method can reach them. formattedPrice is cleared for each new
     * order form and stays null until a coupon is applied.
     */
    private static String price;
    private static String formattedPrice;
    /**
     * Raw "url" extra from which initIntent slices productId, price, selectInfo, productName,
     * productSlogan and addrType by their query markers.
     */
    private String url;
    private String productId = null;
    private String selectInfo = null;
    private String productName = null;
    private String productSlogan = null;
    /**
     * Address mode taken from the tail of url. Empty, "0" or the literal text "null" hide the
     * address row, and "2" makes name, phone and address mandatory at commit.
     */
    private String addrType = null;
    private boolean agreed = true;
    /**
     * Toggled by the arrow; it starts false, so the first tap shows the coupon list.
     */
    private boolean couponListExpanded = false;
    /**
     * Displayed address text, possibly led by the [默认] marker, which the commit handler strips
     * before sending. The empty default lets a commit with no address reach the addrType check
     * instead of failing earlier.
     */
    private String fullAddress = "";
    private String consigneeName = "";
    private String consigneePhone = "";
    /**
     * Each onCreate rebinds these to the newest layout's views, so setMoneyAfterClickCoupon writes
     * to whichever form was created last.
     */
    private static TextView discountView;
    private static TextView payPriceView;
    private TextView totalMoneyView;
    private TextView produceMoneyView;
    /**
     * Parsed from the PriceSectionBean extra. Its attrs become priceSelects on commit, and if it
     * or its attrs is missing the loop throws and the request goes out without priceSelects.
     */
    private PriceSectionBean priceSection;
    /**
     * One order item is built per entry at commit, and each item points at the same
     * trademarkCategories list.
     */
    private List<ProductDetailBean.ServicesBean> services;
    private List<CommitOrderRequestBean.ItemsBean.BrandCategorySelectBean.CategoriesBean> trademarkCategories;
    private RecyclerView couponRecyclerView;
    private CouponListAdapter couponAdapter;
    private LinearLayout couponTitleContainer;
    private TextView couponPromptView;
    private View shadowView;
    private Dialog dialog;

    private Typeface iconTypeface;
    private LinearLayout shippingAddressContainer;
    private TextView cellView;
    private TextView nameView;
    private LinearLayout haveToClickContainer;
    private TextView backView;
    private TextView titleView;
    private TextView readOrNotView;
    private TextView arrowView;
    private TextView authorizationView;
    private TextView commitOrderView;
    private TextView shippingAddressView;
    private TextView productNameView;
    private TextView serviceAreaView;
    private LinearLayout autonymContainer;
    private TextView autonymTextView;
    private TextView autonymArrowView;

    private CouponListPresenter couponPresenter;
    private ShippingAddressPresenter shippingPresenter;
    private AfterCommitOrderPresenter orderPresenter;
    private ProductDetailPresenter productDetailPresenter;
    /**
     * Guards against opening two screens from repeated taps: onResume sets it and each launch
     * clears it, so further taps do nothing until this activity resumes again.
     */
    private boolean canStartActivity;
    /**
     * Set just before the order request is sent and cleared when getResAfterCommitOrder runs, so
     * taps on commit are ignored while a request is outstanding.
     */
    private boolean commitInProgress;

    /**
     * Stores the chosen coupon and recomputes the amount to pay as price minus the coupon's
     * discount. Example: price "100" and discount "20" give 80.0, formatted to "80.00" and shown
     * with a trailing bar, while the discount view shows the raw "20". A parse failure or missing
     * view is swallowed, leaving the views and formattedPrice as they were; selectedCoupon has
     * already been replaced by then.
     */
    public static void setMoneyAfterClickCoupon(MyCouponListBean.ContentBean bean) {
        try {
            selectedCoupon = bean;
            formattedPrice = formatPrice(String.valueOf(Double.valueOf(price) - Double.valueOf(selectedCoupon.template.discount)));
            payPriceView.setText("待支付¥" + formattedPrice + " |");
            discountView.setText("优惠¥" + selectedCoupon.template.discount);
        } catch (Exception e) {

        }
    }

    /**
     * Rounds to two decimals through Float; the "#0.00" pattern keeps one leading zero, so "0.5"
     * becomes "0.50" and "12" becomes "12.00". Non-numeric input throws NumberFormatException to
     * the caller.
     */
    private static String formatPrice(String s) {
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        return decimalFormat.format(Float.valueOf(s));
    }

    /**
     * Coupon sent with the next commit. It starts as an empty bean rather than null and onDestroy
     * resets it to one, and the commit handler still checks each of its fields before use.
     */
    private static MyCouponListBean.ContentBean selectedCoupon = new MyCouponListBean.ContentBean();

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Re-enables the launch guard whenever the screen returns to the foreground, including
        // after the address picker, agreement page or payment screen closes.
        canStartActivity = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static coupon so a later order form starts with none selected.
        selectedCoupon = new MyCouponListBean.ContentBean();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initIntent parses productId and addrType, which the presenters and views
        // read, and initTypeface and initListeners work on the views that initViews looks up.
        initIntent();
        initPresenters();
        initViews();
        initTypeface();
        initListeners();
    }

    /**
     * Runs on every coupon result, so each delivery replaces the adapter and its contents instead
     * of appending to the old list.
     */
    private void initCouponRecyclerView() {
        couponAdapter = new CouponListAdapter(this);
        couponRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponRecyclerView.setAdapter(couponAdapter);
    }

    private void initListeners() {
        /**
         * @Intro:选择收货地址
         */
        shippingAddressContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the address manager with the choose flag; the picked address comes back
                // through onActivityResult under REQUEST_CODE_ADDRESS. The analytics count is
                // recorded only when the launch actually happens.
                Intent intent = new Intent(MyApplication.getContext(), ShippingAddressManagerActivity.class);
                intent.putExtra("Flag", "comeToChooseShippingAddress");
                if (canStartActivity) {
                    startActivityForResult(intent, REQUEST_CODE_ADDRESS);
                    canStartActivity = false;
                    AnalyticsUtil.setCountEventPage("Page_MyAddress", "确认单一产品订单");
                } else {
                    return;
                }
            }
        });
        /**
         * @Intro:跳转到《授权及责任说明书》界面
         */
        authorizationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConfirmOrderSingleProductActivity.this, WebViewActivity.class);
                intent.putExtra("Title", "《授权及责任说明书》");
                if (canStartActivity) {
                    startActivity(intent);
                    canStartActivity = false;
                } else {
                    return;
                }
            }
        });
        haveToClickContainer.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
            }
        });
        /**
         * @Intro:返回按钮监听
         */
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /**
         * @Intro:优惠券列表的显示和隐藏
         */
        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponListExpanded = !couponListExpanded;
                if (couponListExpanded) {
                    couponRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    couponRecyclerView.setVisibility(View.GONE);
                }
            }
        });
        /**
         * @Intro:提交订单
         */
        commitOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission happens only while agreed is true and no earlier submission awaits its
                // response. Otherwise the tap does nothing and shows no message.
                if (agreed && !commitInProgress) {
                    // Checks for an active or connecting network first. Without one, only a short
                    // toast appears and commitInProgress stays false, so the user can retry.
                    ConnectivityManager cm = (ConnectivityManager) MyApplication.getContext().getSystemService(MyApplication.getContext().CONNECTIVITY_SERVICE);
                    NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
                    if (netWorkInfo != null && netWorkInfo.isConnectedOrConnecting()) {
                        CommitOrderRequestBean bean = new CommitOrderRequestBean();
                        CommitOrderRequestBean.ConsigneeBean consignee = new CommitOrderRequestBean.ConsigneeBean();
                        String address = "";
                        // The display marker is removed before sending, so "[默认]XYZ" is sent as
                        // "XYZ"; String.replace removes every occurrence.
                        if (fullAddress != null) {
                            if (fullAddress.contains("[默认]")) {
                                address = fullAddress.replace("[默认]","");
                            } else {
                                address = fullAddress;
                            }
                        }
                        consignee.address = address;
                        consignee.consignee = consigneeName;
                        consignee.consigneePhone = consigneePhone;
                        // Only addrType "2" requires name, phone and address. On a gap, a toast is
                        // shown and the handler returns before commitInProgress is set, so a later
                        // tap can still submit.
                        if (!StringUtils.isEmpty(addrType)) {
                            if (addrType.equals("2")){
                                if (StringUtils.isEmpty(address)||StringUtils.isEmpty(consigneeName)||StringUtils.isEmpty(consigneePhone)){
                                    CommonUtil.ToastMessage(MyApplication.getContext(), "请先完善收货地址后再下单");
                                    return;
                                }
                            }
                        }
                        bean.consignee = consignee;
                        // Each service yields one item whose brand category selection wraps the
                        // trademarkCategories list parsed from the intent.
                        List<CommitOrderRequestBean.ItemsBean> items = new ArrayList<>();
                        for (ProductDetailBean.ServicesBean s : services) {
                            CommitOrderRequestBean.ItemsBean itemsBean = new CommitOrderRequestBean.ItemsBean();
                            itemsBean.service = s.id;
                            CommitOrderRequestBean.ItemsBean.BrandCategorySelectBean bcs = new CommitOrderRequestBean.ItemsBean.BrandCategorySelectBean();
                            bcs.categories = trademarkCategories;
                            itemsBean.brandCategorySelect = bcs;
                            items.add(itemsBean);
                        }
                        // Failures while building priceSelects are only logged, so the order still
                        // goes out, just without them.
                        try {
                            List<CommitOrderRequestBean.PriceSelectsBean> pss = new ArrayList<>();
                            for (PriceSectionBean.AttrsBean priceSectionBean1 : priceSection.attrs) {
                                CommitOrderRequestBean.PriceSelectsBean priseSectionBean = new CommitOrderRequestBean.PriceSelectsBean();
                                priseSectionBean.select = priceSectionBean1.chosenName;
                                priseSectionBean.service = priceSectionBean1.service;
                                priseSectionBean.skuName = priceSectionBean1.name;
                                pss.add(priseSectionBean);
                            }
                            bean.priceSelects = pss;
                        } catch (Exception e) {
                            Log.e(logTag,"onClick: e: ",e);
                        }
                        bean.items = items;
                        bean.product = productId;
                        bean.type = "0";
                        // price is the undiscounted amount parsed from url; a chosen coupon
                        // travels separately as promoPrice, with its id in tickets.
                        bean.price = price;
                        bean.platform = "2";
                        // The coupon is attached only when it, its template, the discount and the
                        // id are all non-null; otherwise the order is sent without promoPrice or
                        // tickets.
                        if (selectedCoupon != null) {
                            if (selectedCoupon.template != null) {
                                if (selectedCoupon.template.discount != null) {
                                    if (selectedCoupon.id != null) {
                                        bean.promoPrice = selectedCoupon.template.discount;
                                        List<String> tickets = new ArrayList<>();
                                        tickets.add(selectedCoupon.id);
                                        bean.tickets = tickets;
                                    }
                                }
                            }
                        }
                        // fastjson converts the bean to a JSONObject for the presenter. The
                        // in-progress flag is raised immediately before sending, so a second tap
                        // during the request is ignored.
                        JSONObject jsonObject = (JSONObject) JSON.toJSON(bean);
                        Log.d(logTag, "onClick: JSONObject : " + GsonUtil.createGsonString(jsonObject));
                        commitInProgress = true;
                        orderPresenter.doCommitOrderRequest(jsonObject);
                    } else {
                        Toast.makeText(MyApplication.getContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        /**
         * @Intro:实名认证按钮点击
         */
        autonymContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAutonymDialog();
            }
        });
    }

    /**
     * @Intro:显示实名认证对话框
     */
    private void showAutonymDialog() {
        // Inflates the verification layout into an AlertDialog and makes the window background
        // transparent, so only the layout's own shape shows. The start row shows a long toast and
        // the close icon dismisses the dialog.
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater
                .inflate(R.layout.layout_autonym, null);
        LinearLayout startLayout = (LinearLayout) view.findViewById(R.id.ll_start);
        ImageView iconClose = (ImageView) view.findViewById(R.id.icon_close);
        final Dialog autonymDialog = new AlertDialog.Builder(this)
                .setView(view)
                .show();
        autonymDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //开始认证
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ConfirmOrderSingleProductActivity.this, "跳转到认证界面", Toast.LENGTH_LONG).show();
            }
        });
        //关闭
        iconClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autonymDialog.dismiss();
            }
        });
    }

    /**
     * Attaches this activity as the view of each presenter and starts three fetches. The coupon
     * fetch runs only when initIntent found a product id, while the product detail request is sent
     * with productId even when it is null. The order presenter is attached here and used only at
     * commit.
     */
    private void initPresenters() {
        couponPresenter = new CouponListPresenter();
        couponPresenter.attachView(this);
        if (!StringUtils.isEmpty(productId)) {
            couponPresenter.doGetMyCouponList(AppPrefs.getInstance().getSignInInfo().userId, null, null, null, productId, "0", null, null);
        }
        shippingPresenter = new ShippingAddressPresenter();
        shippingPresenter.attachView(this);
        shippingPresenter.getShippingAddress();
        orderPresenter = new AfterCommitOrderPresenter();
        orderPresenter.attachView(this);
        productDetailPresenter = new ProductDetailPresenter();
        productDetailPresenter.attachView(this);
        productDetailPresenter.doGetProductDetailRequest(productId);
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initViews() {
        // On API 23 and above, the status bar becomes translucent with dark icons; the brand check
        // then applies the same dark-text mode through MiuiStatusBarUtils.
        setContentView(R.layout.activity_confirm_order_single_product);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // 当小米手机支持时修改状态栏文字为深色
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        commitOrderView = (TextView) findViewById(R.id.commitOrder);
        discountView = (TextView) findViewById(R.id.reducePrice);
        payPriceView = (TextView) findViewById(R.id.totallyPrice);
        authorizationView = (TextView) findViewById(R.id.authorizationAndLiabilityStatement);
        haveToClickContainer = (LinearLayout) findViewById(R.id.haveToClickBeforeCommitOrder);
        readOrNotView = (TextView) findViewById(R.id.readOrNot);
        totalMoneyView = (TextView) findViewById(R.id.totalMoney);
        couponRecyclerView = (RecyclerView) findViewById(R.id.couponRecycleView);
        couponTitleContainer = (LinearLayout) findViewById(R.id.couponTitle);
        arrowView = (TextView) findViewById(R.id.icon_arrow);
        couponPromptView = (TextView) findViewById(R.id.couponPrompt);
        produceMoneyView = (TextView) findViewById(R.id.produceMoney);
        serviceAreaView = (TextView) findViewById(R.id.serviceArea);
        productNameView = (TextView) findViewById(R.id.productName);
        shippingAddressContainer = (LinearLayout) findViewById(R.id.shippingAddressContainer);
        shippingAddressView = (TextView) findViewById(R.id.shippingAddress);
        autonymContainer = (LinearLayout) findViewById(R.id.ll_autonym);
        autonymTextView = (TextView) findViewById(R.id.tv_autonym);
        autonymArrowView = (TextView) findViewById(R.id.icon_autonym_arrow);
        cellView = (TextView) findViewById(R.id.cell);
        nameView = (TextView) findViewById(R.id.name);
        backView = (TextView) findViewById(R.id.icon_01_02_back);
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        titleView.setText("确认订单");

        // The three price texts start from the raw price string from url, unformatted; only a
        // coupon selection rewrites payPriceView with a two-decimal amount. If url was empty,
        // price is not reassigned, so the static value from an earlier form, or null, is shown.
        productNameView.setText(StringUtils.isEmpty(productName) ? "" : productName);
        payPriceView.setText("待支付¥" + price);
        totalMoneyView.setText("¥" + price);
        produceMoneyView.setText("¥" + price);
        serviceAreaView.setText(!StringUtils.isEmpty(selectInfo) ? selectInfo : "");
        shadowView = findViewById(R.id.shadowView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            readOrNotView.setBackground(getResources().getDrawable(R.drawable.square_red3));
        }
        commitOrderView.setBackgroundColor(getResources().getColor(R.color.color_C9252C));
    }

    private void initTypeface() {
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        readOrNotView.setTypeface(iconTypeface);
        backView.setTypeface(iconTypeface);
        arrowView.setTypeface(iconTypeface);
        autonymArrowView.setTypeface(iconTypeface);
    }

    /**
     * Resets formattedPrice, so the payment screen receives the raw price until a coupon is
     * applied on this form. With a url present, each field is the text between one marker and the
     * next, in the fixed order id, price, selectInfo, productName, productSlogin, addrType;
     * addrType takes the rest of the string.
     */
    private void initIntent() {
        Intent intent = getIntent();
        formattedPrice = null;
        url = intent.getStringExtra("url");
        priceSection = GsonUtil.changeGsonToBean(intent.getStringExtra("PriceSectionBean"), PriceSectionBean.class);
        String servicesBeanJson = intent.getStringExtra("services");
        Gson gson = new Gson();
        services = gson.fromJson(servicesBeanJson, new TypeToken<List<ProductDetailBean.ServicesBean>>() {
        }.getType());
        if (!StringUtils.isEmpty(url)) {
            productId = getShortStrFromLongStr(url, "html?id=", "&price");
            price = getShortStrFromLongStr(url, "&price=", "&selectInfo=");
            selectInfo = getShortStrFromLongStr(url, "&selectInfo=", "&productName=");
            productName = getShortStrFromLongStr(url, "&productName=", "&productSlogin=");
            productSlogan = getShortStrFromLongStr(url, "&productSlogin=", "&addrType=");
            addrType = getShortStrFromLongStr(url, "&addrType=", null);
            Log.d(logTag, "initIntent: " +
                    "mProductId: " + productId +
                    "\nmPrice: " + price +
                    "\nmSelectInfo: " + selectInfo +
                    "\nmProductName: " + productName +
                    "\nmProductSlogan: " + productSlogan +
                    "\nmAddrType: " + addrType);
        }
        String trademarkregisterJson = intent.getStringExtra("TrademarkRegisterToCommitBeanList");
        trademarkCategories = gson.fromJson(trademarkregisterJson, new TypeToken<List<CommitOrderRequestBean.ItemsBean.BrandCategorySelectBean.CategoriesBean>>() {
        }.getType());
    }

    /**
     * @Intro:获取从详情页某个属性传值的值
     */
    public String getShortStrFromLongStr(String str, String startStr, @Nullable String endStr) {
        // Returns the text after the first startStr up to the first endStr, or up to the end when
        // endStr is null. Example: for "a.html?id=42&price=9.9&selectInfo=x", startStr "html?id="
        // and endStr "&price" yield "42". Both markers are searched from the start of the whole
        // string, so endStr must first occur after startStr, or substring throws.
        int startInt = str.indexOf(startStr);
        String resultStr = "";
        if (endStr != null) {
            int endInt = str.indexOf(endStr);
            resultStr = str.substring(startInt + startStr.length(), endInt);
        } else {
            resultStr = str.substring(startInt + startStr.length());
        }
        return resultStr;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * @Intro:如果是PayChoose页面传过来的值
         */
        if (requestCode == REQUEST_CODE_PAY) {
            showToastDialog();
        } else if (requestCode == REQUEST_CODE_ADDRESS && resultCode == addressResultCode) {
            // An address picked here is shown without the [默认] marker or the red span, unlike one
            // loaded in getShippingAddress. Empty parts are skipped when joining province, city,
            // area and detail.
            ShippingAddressBean addressBean = (ShippingAddressBean) data.getSerializableExtra("ChosenAddress");
            consigneeName = addressBean.name;
            nameView.setText(StringUtils.isEmpty(addressBean.name) ? "" : "收货人:" + consigneeName);
            consigneePhone = addressBean.mobile;
            cellView.setText(StringUtils.isEmpty(addressBean.mobile) ? "" : consigneePhone);
            fullAddress = addressBean.address == null ? "" :
                    (StringUtils.isEmpty(addressBean.address.provName) ? "" : addressBean.address.provName) +
                            (StringUtils.isEmpty(addressBean.address.cityName) ? "" : addressBean.address.cityName) +
                            (StringUtils.isEmpty(addressBean.address.areaName) ? "" : addressBean.address.areaName) +
                            (StringUtils.isEmpty(addressBean.address.detail) ? "" : addressBean.address.detail);
            shippingAddressView.setText(fullAddress);
        }
    }
    /*
       * @Intro:订单提交成功后弹出的提示框
      */

    private void showToastDialog() {
        // Builds a dialog that neither back nor an outside touch can close, with the icon font on
        // its first text. A separate thread sleeps 3000 ms and then dismisses it, so it closes
        // itself after about three seconds.
        Log.d(logTag, "showToastDialog: ");
        dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_confirm_order);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView iconConfirmOrder = (TextView) dialog.findViewById(R.id.tv1);
        iconConfirmOrder.setTypeface(iconTypeface);
        dialog.show();

        //定时关闭
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(3000);
                dialog.dismiss();
            }
        }).start();
    }

    @Override
    public void getProductDetail(ProductDetailBean productDetailBean) {
    }


    @Override
    public void getInfoAfterDeletedSingleShippingAddress(DeletedShippingAddressInfoBean bean) {

    }

    @Override
    public void getMyCouponList(MyCouponListBean bean) {
        // A null result or an empty content list hides the coupon section. Otherwise the prompt
        // shows the count, so three coupons give "有3张可用的优惠卷", and the fresh adapter receives the
        // content.
        if (bean != null) {
            initCouponRecyclerView();
            Log.d(logTag, "getMyCouponList: " + GsonUtil.createGsonString(bean));
            int size = bean.content.size();
            if (size == 0) {
                couponTitleContainer.setVisibility(View.GONE);
            } else {
                couponTitleContainer.setVisibility(View.VISIBLE);
                couponPromptView.setText("有" + String.valueOf(size) + "张可用的优惠卷");
                couponAdapter.addData(bean.content);
            }
        } else {
            Log.d(logTag, "getMyCouponList: bean==null");
            couponTitleContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void getCouponList(CouponListBean bean) {

    }

    @Override
    public void getShippingAddress(List<ShippingAddressBean> shippingAddressBean) {
        // Row visibility depends only on addrType: empty, "0" or the text "null" hide the address
        // row, and any other value shows it and hides shadowView.
        if (StringUtils.isEmpty(addrType)) {
            shippingAddressContainer.setVisibility(View.GONE);
        } else {
            if (addrType.equals("0")||addrType.equals("null")) {
                shippingAddressContainer.setVisibility(View.GONE);
            } else {
                shippingAddressContainer.setVisibility(View.VISIBLE);
                shadowView.setVisibility(View.GONE);
            }
        }
        if (shippingAddressBean != null) {
            Log.d(logTag, "getShippingAddress: " + GsonUtil.createGsonString(shippingAddressBean));
            // Uses the first address whose def is "1". If none is flagged, the first address in
            // the list is used instead, and an empty list leaves the fields as they were.
            Boolean isFound = false;
            for (ShippingAddressBean bean : shippingAddressBean) {
                if (bean.def.equals("1")) {
                    isFound = true;
                    consigneeName = bean.name;
                    nameView.setText(StringUtils.isEmpty(bean.name) ? "" : "收货人:" + consigneeName);
                    consigneePhone = bean.mobile;
                    cellView.setText(StringUtils.isEmpty(bean.mobile) ? "" : consigneePhone);
                    // Both branches prefix the [默认] marker, so even the fallback address is shown
                    // marked. When address is null, the text is empty and no span is applied.
                    fullAddress = bean.address == null ? "" :
                            "[默认]"
                                    + (StringUtils.isEmpty(bean.address.provName) ? "" : bean.address.provName) +
                                    (StringUtils.isEmpty(bean.address.cityName) ? "" : bean.address.cityName) +
                                    (StringUtils.isEmpty(bean.address.areaName) ? "" : bean.address.areaName) +
                                    (StringUtils.isEmpty(bean.address.detail) ? "" : bean.address.detail);
                    if (fullAddress.contains("[默认]")){
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullAddress);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_C9252C));
                        // The span from 0 to 4 covers exactly the four characters of [默认], so only
                        // the marker is colored red.
                        spannableStringBuilder.setSpan(colorSpan,0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        shippingAddressView.setText(spannableStringBuilder);
                    } else {
                        shippingAddressView.setText(fullAddress);
                    }
                    break;
                }
            }
            if (!isFound && !shippingAddressBean.isEmpty()) {
                ShippingAddressBean bean = shippingAddressBean.get(0);
                consigneeName = bean.name;
                nameView.setText(StringUtils.isEmpty(bean.name) ? "" : "收货人:" + consigneeName);
                consigneePhone = bean.mobile;
                cellView.setText(StringUtils.isEmpty(bean.mobile) ? "" : consigneePhone);
                fullAddress = bean.address == null ? "" :
                        "[默认]"
                                + (StringUtils.isEmpty(bean.address.provName) ? "" : bean.address.provName) +
                                (StringUtils.isEmpty(bean.address.cityName) ? "" : bean.address.cityName) +
                                (StringUtils.isEmpty(bean.address.areaName) ? "" : bean.address.areaName) +
                                (StringUtils.isEmpty(bean.address.detail) ? "" : bean.address.detail);
                if (fullAddress.contains("[默认]")){
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullAddress);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_C9252C));
                    spannableStringBuilder.setSpan(colorSpan,0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    shippingAddressView.setText(spannableStringBuilder);
                } else {
                    shippingAddressView.setText(fullAddress);
                }
            }
        } else {
            Log.d(logTag, "getShippingAddress: shippingAddressBean==null");
        }
    }

    @Override
    public void getResAfterCommitOrder(AfterCommitOrderBean afterCommitOrderBean) {
        // The flag is cleared before any check, so a null response or a missing id re-enables
        // commit without leaving the screen.
        commitInProgress = false;
        if (afterCommitOrderBean != null) {
            if (afterCommitOrderBean.id != null) {
                Intent intent = new Intent(this, PayChooseActivity.class);
                intent.putExtra("OrderNo", afterCommitOrderBean.id);
                intent.putExtra("OrderNumber", afterCommitOrderBean.orderNo);
                intent.putExtra("ProductSubject", productName);
                intent.putExtra("Body", productSlogan);
                // Passes the coupon-adjusted price when setMoneyAfterClickCoupon produced one on
                // this form, otherwise the raw url price. Example: price "100" with a coupon
                // discount of "20" sends "80.00".
                intent.putExtra("Price", !StringUtils.isEmpty(formattedPrice) ? formattedPrice : price);

                // If the launch guard is off, the payment screen is not opened and the commit time
                // is not saved.
                if (canStartActivity) {
                    startActivityForResult(intent, REQUEST_CODE_PAY);
                    canStartActivity = false;
                    // Saves the current epoch milliseconds under a fixed key right after the
                    // payment screen is launched.
                    AppPrefs.getInstance().saveTime("提交订单的时间", new Date().getTime());
                } else {
                    return;
                }
            }
        }
    }


}
