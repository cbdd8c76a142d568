/*
 * Shows one scrolling list of either products or packages, chosen by the string extra
 * "productOrPackage" read from the launching intent. onCreate reads the extras, attaches both
 * presenters and sends one list request, then builds the views and the RecyclerView adapter. The
 * presenters answer through the ProductListView and PackageListView callbacks, which pass a
 * non-empty result to the adapter and swap the empty view for the list. The adapter reads the same
 * mode string on every count and bind, and tapping a row opens a detail screen for that row's id.
 */
package com.zaltavia.android.zaltavia.ui.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.view.packaging.PackageListView;
import com.zaltavia.android.zaltavia.view.product.ProductListView;
import com.zaltavia.android.zaltavia.presenter.product.ProductListPresenter;
import com.zaltavia.android.zaltavia.presenter.packages.PackageListPresenter;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.data.bean.home_page_config.ConfigBean;
import com.zaltavia.android.zaltavia.data.bean.package_.PackageListBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductListBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductTypeListBean;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.AnalyticsUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductAndPackageListActivity extends SlidingActivity implements PackageListView, ProductListView {

    /**
     * Mode switch for the whole screen: "Product" or "Package". Any other value sends no request,
     * and the adapter then reports zero rows.
     */
    private String productOrPackage = null;
    private String typeName = null;
    /**
     * typeId and categoryId are alternative product filters, and a non-empty typeId takes
     * precedence over categoryId.
     */
    private String typeId = null;
    private ProductListPresenter productListPresenter;

    private RecyclerView recyclerView;
    private ProductAndPackageListShowAdapter adapter;
    private PackageListPresenter packageListPresenter;
    private String categoryId;
    private RelativeLayout emptyView;

    private static final String TAG = "ProductAndPackageListActivity";
    private TextView backIcon;
    private TextView titleView;
    /**
     * Gates product row taps so that rapid repeated taps start only one detail screen; onResume
     * sets it to true and the first tap sets it to false.
     */
    private boolean canClick;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);      //统计时长
        // Re-enabling taps here lets product rows be tapped again after the user returns from the
        // detail screen opened by the previous tap.
        canClick = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras must be read first, because initPresenters branches on productOrPackage and
        // initViews puts typeName in the title.
        readIntentExtras();
        initPresenters();
        initViews();
        initBackButton();
        // This runs after initViews because it needs the recyclerView that initViews looks up.
        initRecyclerView();

        AnalyticsUtil.setCountEventPage("Page_ProductList", "首页");
    }

    private void initRecyclerView() {
        adapter = new ProductAndPackageListShowAdapter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void initBackButton() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 请求网络API, 加载 pro & pkg 数据;
     */
    private void initPresenters() {
        //加载产品或套餐信息;
        productListPresenter = new ProductListPresenter();
        productListPresenter.attachView(this);

        packageListPresenter = new PackageListPresenter();
        packageListPresenter.attachView(this);

        // When StringUtils.isEmpty reports typeId as empty, the product request filters by
        // categoryId; otherwise it filters by typeId and passes null for the category. For
        // example, typeId "" with categoryId "7" sends category "7", while typeId "3" sends only
        // type "3". Both requests pass the same sort string.
        if (productOrPackage.equals("Product")) {
            if (StringUtils.isEmpty(typeId)) {
                productListPresenter.doGetProductListBeanRequest(
                        null, null, "priority,desc", null, null, "1", categoryId, null);
            } else {
                productListPresenter.doGetProductListBeanRequest(
                        null, null, "priority,desc", typeId, null, "1", null, null);
            }
        } else if (productOrPackage.equals("Package")) {
            // Package requests carry no type or category filter.
            packageListPresenter.doGetPackageListBeanRequest(
                    null, null, "priority,desc", null, null, null);
        }
    }

    /**
     * 拿到上一个 Activity 传来的参数: 判断是否是跳转到套餐页面
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // getStringExtra returns null for any extra the caller did not set. typeName becomes the
        // screen title and is also forwarded as the product detail title.
        productOrPackage = intent.getStringExtra("productOrPackage");
        typeName = intent.getStringExtra("typeName");
        typeId = intent.getStringExtra("typeId");
        categoryId = intent.getStringExtra("categoryId");
    }

    private void initViews() {
        //加载主 layout;
        setContentView(R.layout.activity_product_and_package_list);

        //设置状态栏颜色;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, the status bar is made translucent and switched to dark icons
            // through the light-status-bar flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //设置 Flag
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // 小米状态栏颜色与状态栏文字颜色
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        emptyView = (RelativeLayout) findViewById(R.id.emptyView);

        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        titleView.setText(typeName);

        // The back button is a TextView whose glyph is drawn from this bundled icon font.
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backIcon.setTypeface(iconFont);
    }

    @Override
    public void getProductListBean(ProductListBean productListBean) {
        Log.d(TAG, "getProductListBean: " + GsonUtil.createGsonString(productListBean));
        // Only a non-empty content list hides the empty view and shows the list. A null or empty
        // response leaves whatever visibility the layout set.
        if (productListBean != null && productListBean.content != null && productListBean.content.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.addAllData(productListBean);
        }
    }

    @Override
    public void getProductTypeListBean(ProductTypeListBean productTypeListBean) {

    }

    @Override
    public void getPackageListBean(PackageListBean packageListBean) {
        Log.d(TAG, "getPackageListBean: " + GsonUtil.createGsonString(packageListBean));
        if (packageListBean != null && packageListBean.content != null && packageListBean.content.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.addAllData(packageListBean);
        }
    }

    /**
     * Both modes share a single row layout. Which list feeds the rows depends on productOrPackage,
     * which is read from the activity on every call.
     */
    private class ProductAndPackageListShowAdapter extends RecyclerView.Adapter<ProductAndPackageListShowAdapter.ViewHolder> {

        private final Context context;
        /**
         * These lists start empty so that getItemCount returns 0 before any response arrives;
         * addAllData later replaces these references.
         */
        private List<ProductListBean.ContentBean> productList = new ArrayList<>();
        private List<PackageListBean.ContentBean> packageList = new ArrayList<>();
        private List<ConfigBean.ModulesBean.PackageInfosBean> packageInfoList = new ArrayList<>();
        private List<ConfigBean.ModulesBean.ProdInfosBean> prodInfoList = new ArrayList<>();

        public ProductAndPackageListShowAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_and_package_list, parent, false);
            ProductAndPackageListShowAdapter.ViewHolder viewHolder = new ProductAndPackageListShowAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // position indexes productList or packageList directly, matching the count that
            // getItemCount returned for the same mode.
            if (productOrPackage.equals("Product")) {
                ProductListBean.ContentBean bean = productList.get(position);
                String bannerUrl = bean.bannerUrl;
                String price = bean.price;
                final String ProductName;

                // An empty title is shown as a single space.
                if (StringUtils.isEmpty(bean.title)) {
                    ProductName = " ";
                } else {
                    ProductName = bean.title;
                }
                String slogan = bean.slogan;
                final String productId = bean.id;

                holder.clickContainer.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The first tap sets canClick to false, and later taps are ignored until
                        // onResume sets it back to true.
                        if (!canClick) {
                            return;
                        } else {
                            canClick = false;
                        }
                        Intent intent = new Intent(ProductAndPackageListActivity.this, ProductDetailActivity2nd.class);
                        intent.putExtra("Title", typeName);
                        // The detail URL is packageOrderDetailIdUrl followed by the product id,
                        // and the list's type name becomes the detail screen's title.
                        intent.putExtra("URL", ApiUrls.packageOrderDetailIdUrl + productId);
                        intent.putExtra("ProductId", productId);
                        intent.putExtra("来源", "产品列表页");
                        startActivity(intent);
                    }
                });

                holder.titleView.setText(ProductName);
                holder.priceView.setText("¥" + price);

                if (!StringUtils.isEmpty(bannerUrl)) {
                    // Paths without "http" get the HTTPS base URL prepended: "img/a.png" becomes
                    // pHttpsBaseUrl + "img/a.png". Any string containing "http" anywhere, not only
                    // at the start, is used as given.
                    if (!bannerUrl.contains("http")) {
                        bannerUrl = ApiUrls.pHttpsBaseUrl + bannerUrl;
                    }
                    // Glide loads with the application context, and the placeholder and the error
                    // image are the same drawable. When the banner is empty, no load is started
                    // for this row.
                    Glide.with(MyApplication.getContext()).load(bannerUrl).placeholder(R.drawable.profile_image).error(R.drawable.profile_image)
                            .into(holder.imageView);
                }
                holder.tagView.setText(slogan);
                holder.tagView.setVisibility(View.VISIBLE);

                // The divider is hidden only under the last row, so the list ends without a
                // trailing line.
                if (position == productList.size() - 1) {
                    holder.bottomLine.setVisibility(View.GONE);
                } else {
                    holder.bottomLine.setVisibility(View.VISIBLE);
                }

            } else if (productOrPackage.equals("Package")) {
                PackageListBean.ContentBean bean = packageList.get(position);
                String banner = bean.banner;
                String price = bean.price;
                final String packageName = bean.name;
                final String packageId = bean.id;
                final String packageTitle;

                if (StringUtils.isEmpty(bean.title)) {
                    packageTitle = " ";
                } else {
                    packageTitle = bean.title;
                }
                String slogan = bean.slogan;

                // Unlike product rows, package taps are not gated by canClick. Each tap opens the
                // package page in WebViewActivity, with the package name as its title.
                holder.clickContainer.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A package opens its own page, whose order link leads to the package order form.
                        Intent intent = new Intent(ProductAndPackageListActivity.this, WebViewActivity.class);
                        intent.putExtra("Title", packageName);
                        // The page URL is packageUrl followed by the package id.
                        intent.putExtra("URL", ApiUrls.packageUrl + packageId);
                        intent.putExtra("PackageId", packageId);
                        intent.putExtra("来源", "套餐列表页");
                        startActivity(intent);
                    }
                });

                holder.titleView.setText(packageTitle);
                holder.tagView.setText(slogan);
                holder.tagView.setVisibility(View.VISIBLE);
                holder.priceView.setText("¥" + price);
                if (!StringUtils.isEmpty(banner)) {
                    if (!banner.contains("http")) {
                        banner = ApiUrls.pHttpsBaseUrl + banner;
                    }
                    Glide.with(MyApplication.getContext()).load(banner).placeholder(R.drawable.profile_image).error(R.drawable.profile_image)
                            .into(holder.imageView);
                }
                if (position == packageList.size() - 1) {
                    holder.bottomLine.setVisibility(View.GONE);
                } else {
                    holder.bottomLine.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Any mode other than the two known strings yields zero rows.
            if (productOrPackage.equals("Product")) {
                return productList.size();
            } else if (productOrPackage.equals("Package")) {
                return packageList.size();
            } else {
                return 0;
            }
        }

        /**
         * This replaces the list rather than appending to it: the adapter keeps the response's own
         * content list and redraws every row.
         */
        public void addAllData(ProductListBean productListBean) {
            productList = productListBean.content;
            notifyDataSetChanged();
        }

        public void addAllData(PackageListBean packageListBean) {
            packageList = packageListBean.content;
            notifyDataSetChanged();
        }

        /**
         * Looks up each row's child views once per inflated row, so binding does no findViewById
         * calls.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            private final RelativeLayout clickContainer;
            private final TextView titleView;
            private final TextView priceView;
            private final ImageView imageView;
            private final TextView tagView;
            private final View bottomLine;

            public ViewHolder(View itemView) {
                super(itemView);
                clickContainer = (RelativeLayout) itemView.findViewById(R.id.clickPlace);
                // The title text is shown in the view with id slogan, and the slogan text goes
                // into tagView, which onBindViewHolder always makes visible.
                titleView = (TextView) itemView.findViewById(R.id.slogan);
                priceView = (TextView) itemView.findViewById(R.id.price);
                imageView = (ImageView) itemView.findViewById(R.id.iv);
                tagView = (TextView) itemView.findViewById(R.id.yellowTvMaybeShowMaybeNot);
                bottomLine = itemView.findViewById(R.id.viewBottomLine);
            }
        }
    }
}
