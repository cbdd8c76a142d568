/*
 * Shows a product's detail screen as two swipeable pages, a native product page and a web detail
 * page, with a bottom bar for collecting, sharing, calling and buying. onCreate reads the user and
 * product ids, fires coupon, detail and collection requests through presenters, then builds the
 * views and the pager. The responses come back later through the view-interface callbacks, which
 * update the bottom bar and hand data to ProductDetailFragment. That fragment drives the header
 * through FragmentCallback, switching between a title and tabs and showing or hiding the bottom
 * bar and top shadow. The collected and resumed flags are shared between the click handlers and
 * these callbacks.
 */
package com.zaltavia.android.zaltavia.ui.product;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.ViewPagerAdapter;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.coupon.CouponListBean;
import com.zaltavia.android.zaltavia.data.bean.coupon.MyCouponListBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductDetailBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductListBean;
import com.zaltavia.android.zaltavia.data.bean.project.InfoNeededBeforeCollectProjectBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.mvp.presenter.CouponListPresenter;
import com.zaltavia.android.zaltavia.presenter.product.CollectionPresenter;
import com.zaltavia.android.zaltavia.presenter.product.ProductDetailPresenter;
import com.zaltavia.android.zaltavia.view2.CouponListView;
import com.zaltavia.android.zaltavia.view.product.ProductCollectionView;
import com.zaltavia.android.zaltavia.view.product.ProductDetailView;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.order.ConfirmOrderSingleProductActivity;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.view.view_pager.ViewPagerFixed;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ProductDetailActivity2nd extends SlidingActivity implements ProductCollectionView, ProductDetailView, CouponListView, EasyPermissions.PermissionCallbacks {
    private static final String TAG = ProductDetailActivity2nd.class.getSimpleName();
    CollectionPresenter collectPresenter;
    private TabLayout tabLayout;
    private ViewPagerFixed viewPager;
    /**
     * Holds only a non-empty coupon list; getCouponList ignores null or empty results, so it stays
     * null then.
     */
    private CouponListBean couponListBean;
    /**
     * Created in setupViewPager, so initFragmentCallback, onNewIntent and the presenter callbacks
     * that call into it depend on setupViewPager having run first.
     */
    private ProductDetailFragment productDetailFragment;
    private String productId;

    private LinearLayout bottomLayout;
    private View topShadowView;
    private TextView titleView;

    private TextView backIcon;
    private Typeface iconTypeface;


    private TextView collectIcon, callIcon, shareIcon;
    private TextView buyButton;

    private String userId;
    /**
     * Mirrors whether this product is in the user's collection: it is set from the collection list
     * response and toggled by collect or cancel responses, and the collect icon's click picks the
     * request from it.
     */
    private boolean collected = false;
    /**
     * Stays null until the detail response arrives; while it is null, share clicks return early
     * and buy clicks end in the NullPointerException handler.
     */
    private ProductDetailBean productDetailBean;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK so a share flow started from the share icon can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Re-arms the buy button: its handler clears this after starting the order screen, so
        // repeated taps before the next resume start nothing.
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the ids must be read before the requests use them, initViews must bind
        // viewPager and tabLayout before setupViewPager, and setupViewPager must create the
        // fragment before initFragmentCallback uses it.
        initData();
        requestData();
        initViews();
        setClickListeners();
        setupViewPager();
        initFragmentCallback();
    }

    private void initFragmentCallback() {
        // Title and tabs are kept mutually exclusive; in title mode the pager can't be swiped to
        // the web page, in tab mode it can.
        productDetailFragment.setProductDetailFragmentCallback(new ProductDetailFragment.FragmentCallback() {
            @Override
            public void showTitle() {
                titleView.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.GONE);
                viewPager.setScrollable(false);
            }

            @Override
            public void showTab() {
                tabLayout.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
                viewPager.setScrollable(true);
            }

            @Override
            public void showBottomButtons() {
                bottomLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideBottomButtons() {
                bottomLayout.setVisibility(View.GONE);
            }

            @Override
            public void showTopShadowView() {
                topShadowView.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideTopShadowView() {
                topShadowView.setVisibility(View.GONE);
            }
        });
    }

    private void initData() {
        // userId comes from stored sign-in info and productId from the "ProductId" extra, which is
        // null if the extra is missing.
        userId = AppPrefs.getInstance().getSignInInfo().userId;
        productId = getIntent().getStringExtra("ProductId");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The fragment handles the new intent itself; the activity keeps its original productId
        // and sends no new requests.
        productDetailFragment.setNewIntent(intent);
    }

    private void requestData() {
        // Fires four requests whose results arrive later through the view callbacks below. Only
        // the collection presenter is kept in a field, because the collect icon reuses it.
        CouponListPresenter mCouponListPresenter = new CouponListPresenter();
        mCouponListPresenter.attachView(this);
        mCouponListPresenter.doGetCouponList(null, null, null, productId);
        ProductDetailPresenter detailPresenter = new ProductDetailPresenter();
        detailPresenter.attachView(this);
        detailPresenter.doGetProductDetailRequest(productId);
        collectPresenter = new CollectionPresenter();
        collectPresenter.attachView(this);
        collectPresenter.doGetCollectedActRequest(userId);
        collectPresenter.doGetCollectionProductListBeanRequest(userId, null, null, null);
    }

    private void setupViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Both pages get the same product id; the order of addFrag calls fixes the tab order,
        // product page first and web detail second.
        ProductDetailWebViewFragment productDetailWebViewFragment = new ProductDetailWebViewFragment(productId);
        productDetailFragment = new ProductDetailFragment(productId);
        adapter.addFrag(productDetailFragment, "产品");
        adapter.addFrag(productDetailWebViewFragment, "详情");
        viewPager.setAdapter(adapter);
        // With two pages, a limit of 2 keeps both fragments alive, so the web page is not rebuilt
        // when swiping back and forth.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void setClickListeners() {
        // Swallows clicks so they do not reach the views below the shadow
        topShadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        collectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the request from the local flag; the icon and the flag change only when
                // getNormalResponseBean sees the matching server message.
                if (collected) {
                    collectPresenter.doCancelCollectProductRequest(userId, productId);
                } else {
                    InfoNeededBeforeCollectProjectBean collectBean = new InfoNeededBeforeCollectProjectBean();
                    // productId must parse as an integer here; Integer.valueOf throws
                    // NumberFormatException for a null or non-numeric id.
                    collectBean.id = Integer.valueOf(productId);
                    // fastjson turns the bean into the JSONObject body sent with the collect
                    // request.
                    JSONObject object = (JSONObject) JSON.toJSON(collectBean);

                    collectPresenter.doCollectProductRequest(userId, object);
                }

            }
        });

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (productDetailBean == null) {
                    return;
                }
                // Shares a link built as packageOrderDetailIdUrl + productId, titled with the
                // slogan or "产品详情" when the slogan is null, with the banner as image.
                CommonUtil.showShareOption(ProductDetailActivity2nd.this, ApiUrls.packageOrderDetailIdUrl + productId, productDetailBean.slogan == null ? "产品详情" : productDetailBean.slogan,
                        AppConstants.createShareDescription, productDetailBean.bannerUrl == null ? null : productDetailBean.bannerUrl, true,
                        "product", productId, null, ProductDetailActivity2nd.this);
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        callToAskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone();
            }
        });

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the button reads "立即下单" and a product id exists;
                // getProductDetail relabels the button "已下线" for status "1", which turns ordering
                // off.
                if (buyButton.getText().toString().equals("立即下单") && !StringUtils.isEmpty(productId)) {

                    try {
                        // Builds the order URL from the product id, the payable amount rounded to
                        // two decimals, the selected options (empty string if none), title, slogan
                        // and addrType (null if empty).
                        String url = String.format(ApiUrls.confirmOrderFormatUrl, productDetailBean.id, ProductDetailFragment.accountToTwoDecimalPlaces(productDetailFragment.getPriceActuallyNeedToPay()),
                                StringUtils.isEmpty(productDetailFragment.getSelectedInfo()) ? "" : productDetailFragment.getSelectedInfo(), productDetailBean.title, productDetailBean.slogan, StringUtils.isEmpty(productDetailBean.addrType) ? null : productDetailBean.addrType);
                        Intent i = new Intent(ProductDetailActivity2nd.this, ConfirmOrderSingleProductActivity.class);

                        i.putExtra("PriceSectionBean", GsonUtil.createGsonString(productDetailFragment.getPriceSectionBean()));
                        i.putExtra("services", GsonUtil.createGsonString(productDetailBean.services));
                        // For feeType 1 a trademark category is required: if the category row is
                        // shown but its button still reads "点击选择类别", the fragment shows its prompt
                        // and nothing is started.
                        if (productDetailBean.feeType == 1) {
                            if (productDetailFragment.getTvTrademarkCategory().getVisibility() == View.VISIBLE) {
                                if (productDetailFragment.get商标类别按钮文字().equals("点击选择类别")) {
                                    productDetailFragment.setTv请选择类别AndTopLineAndBottomLineVisible();
                                    return;
                                }
                            }
                            // Rebuilds the URL with the price text as displayed rather than the
                            // computed amount, and adds the trademark entries to commit.
                            url = String.format(ApiUrls.confirmOrderFormatUrl, productDetailBean.id, ProductDetailFragment.getPrice().getText().toString(),
                                    StringUtils.isEmpty(productDetailFragment.getSelectedInfo()) ? "" : productDetailFragment.getSelectedInfo(), productDetailBean.title, productDetailBean.slogan, StringUtils.isEmpty(productDetailBean.addrType) ? null : productDetailBean.addrType);
                            i.putExtra("TrademarkRegisterToCommitBeanList", GsonUtil.createGsonString(productDetailFragment.getTrademarkRegisterToCommitBeanList()));

                        }


                        i.putExtra("url", url);
                        // Blocks a second start before the activity resumes again: with two quick
                        // taps, the first starts the screen and clears resumed, the second returns
                        // here.
                        if (!resumed)
                            return;
                        startActivity(i);


                        resumed = false;


                    } catch (NullPointerException e) {
                        // Any null on this path, such as a detail response that never arrived,
                        // lands here; a toast appears only when the network is flagged inactive,
                        // otherwise the tap does nothing.
                        if (!AppPrefs.getInstance().isNetworkActived()) {
                            Toast.makeText(MyApplication.getContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }


    private static final int REQUEST_CALL_PHONE = 1;



    /**
     * EasyPermissions may run this method again once the permission is granted. It calls directly
     * when CALL_PHONE is already held, otherwise it asks for the permission with a rationale.
     */
    @AfterPermissionGranted(REQUEST_CALL_PHONE)
    private void callPhone() {
        String[] per = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, per)) {
            try {
                // Uses the stored "CommonConfigBean-tel" setting when it is non-empty, otherwise a
                // fixed fallback number.
                String phoneNumber = !StringUtils.isEmpty(AppPrefs.getInstance().getUserDetail("CommonConfigBean-tel")) ? AppPrefs.getInstance().getUserDetail("CommonConfigBean-tel") : "4000000000";
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phoneNumber);
                intent.setData(data);
                startActivity(intent);
            } catch (Exception e) {
                // ACTION_CALL can throw, for example a SecurityException if the permission is
                // missing at call time; a toast about the call permission is shown instead.
                Toast.makeText(this, "请给与我打电话的权限", Toast.LENGTH_SHORT).show();
            }


        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, "请给与我打电话的权限", REQUEST_CALL_PHONE, per);
        }
    }

    private void goBack() {
        // The back key and the back icon both just finish the activity.
        finish();
    }

    private LinearLayout callToAskLayout;

    private void initViews() {
        // Must run before any of the findViewById calls below.
        setContentView(R.layout.activity_product_detail_2nd);

        /**
         * 沉浸式状态栏
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The light status bar flag makes the icons on the translucent bar dark; it is applied
            // only on M and later, where the flag exists.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }


        if (android.os.Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        // The icon TextViews show glyphs from this font, and the R.string icon strings select the
        // glyph.
        iconTypeface = Typeface.createFromAsset(this.getAssets(), "iconfont/iconfont.ttf");
        buyButton = (TextView) findViewById(R.id.clickToBuy);
        callToAskLayout = (LinearLayout) findViewById(R.id.callToASk);
        callIcon = (TextView) findViewById(R.id.icon_产品详情_电话咨询);
        viewPager = (ViewPagerFixed) findViewById(R.id.viewPager);
        shareIcon = (TextView) findViewById(R.id.backup_land_i_am_a_textview);
        collectIcon = (TextView) findViewById(R.id.tv_collect);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        titleView.setText("产品详情");
        // The title starts hidden; FragmentCallback.showTitle reveals it and showTab hides it
        // again.
        titleView.setVisibility(View.GONE);
        callIcon.setTypeface(iconTypeface);
        backIcon.setTypeface(iconTypeface);
        collectIcon.setVisibility(View.VISIBLE);
        collectIcon.setText(R.string.icon_collect);
        shareIcon.setTypeface(iconTypeface);
        collectIcon.setTypeface(iconTypeface);
        shareIcon.setText(R.string.icon_share);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom);
        topShadowView = findViewById(R.id.shadowViewTop);
    }

    @Override
    public void getCollectedProductsList(List<String> list) {

    }

    @Override
    public void getMyCouponList(MyCouponListBean myCouponListBean) {

    }

    @Override
    public void getCouponList(CouponListBean couponListBean) {
        // Only non-empty lists are passed on; a null or empty result leaves the fragment's coupons
        // unset.
        if (couponListBean != null && couponListBean.content != null && couponListBean.content.size() > 0) {
            this.couponListBean = couponListBean;
            productDetailFragment.setCouponListBean(this.couponListBean);
        }
    }

    @Override
    public void getProductDetail(ProductDetailBean productDetailBean) {
        Log.d(TAG, "getProductDetail: " + GsonUtil.createGsonString(productDetailBean));
        productDetailBean.price = "0";
        productDetailBean.costPrice = "0";
        this.productDetailBean = productDetailBean;
        // Status "0" keeps the button as laid out, and "1" relabels and grays it, which also stops
        // the buy handler because that handler checks the label; other values change nothing here.
        if (productDetailBean.status.equals("0")) { // 上架

        } else if (productDetailBean.status.equals("1")) { // 下架
            buyButton.setText("已下线");
            buyButton.setBackgroundColor(getResources().getColor(R.color.gray));
        }
        // The fragment gets the bean after the status handling, whatever the status.
        productDetailFragment.setProductDetailBean(this.productDetailBean);
    }

    /**
     * Starts false until the first onResume, is set true there, and is cleared after the order
     * screen starts.
     */
    boolean resumed;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles the call request code itself and tries the call whatever the grant result, so a
        // denial ends in the caught exception, which is only printed.
        switch (requestCode) {
            case REQUEST_CALL_PHONE: {
                try {
                    String phoneNumber = !StringUtils.isEmpty(AppPrefs.getInstance().getUserDetail("CommonConfigBean-tel")) ? AppPrefs.getInstance().getUserDetail("CommonConfigBean-tel") : "4000000000";
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + phoneNumber);
                    intent.setData(data);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            break;
        }


    }

    @Override
    public void getCollectionProductListBean(ProductListBean productListBean) {
        if (productListBean != null) {
            List<ProductListBean.ContentBean> content = productListBean.content;
            // Marks the product collected if any entry's id equals productId; nothing here clears
            // the flag, so an absent product keeps the previous state.
            for (ProductListBean.ContentBean contentBean : content) {
                if (contentBean.id.equals(productId)) {
                    collected = true;
                    collectIcon.setText(R.string.icon_collected); // 收藏图标
                    collectIcon.setTextColor(getResources().getColor(R.color.color_dc2728));
                }
            }
        }
    }

    @Override
    public void getNormalResponseBean(NormalResponseBean normalResponseBean) {
        if (normalResponseBean != null) {
            // Matches the server message text exactly: "收藏成功" sets collected and "取消成功" clears it,
            // while any other message leaves the state as it is.
            if (!StringUtils.isEmpty(normalResponseBean.message) && normalResponseBean.message.equals("收藏成功")) {
                collectIcon.setText(R.string.icon_collected);
                collectIcon.setTextColor(getResources().getColor(R.color.color_dc2728));
                collected = true;
                CommonUtil.ToastMessage(this, "收藏成功");
            } else if (!StringUtils.isEmpty(normalResponseBean.message) && normalResponseBean.message.equals("取消成功")) {
                collectIcon.setText(R.string.icon_collect);
                collectIcon.setTextColor(getResources().getColor(R.color._666666));
                collected = false;
                CommonUtil.ToastMessage(this, "取消收藏");
            }
            // Posted for every non-null response, whether or not a message matched.
            EventBus.getDefault().post(new ItemData("产品的取消与收藏"));
        }
    }
    /**
     * Left empty; calls after a grant are attempted from onRequestPermissionsResult.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Some permissions have been granted
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Some permissions have been denied
    }
}
