/*
 * Shows one tab's product list: a banner image on top and a RecyclerView of product rows that does
 * not scroll vertically. The fragment is built with either a product type entry or a module
 * sub-module. onCreateView binds the views and banner, asks a ProductListPresenter for the
 * products of that category, and creates the adapter, which getProductListBean later fills.
 * Tapping a row opens ProductDetailActivity2nd, and canClick lets only one tap through until the
 * fragment resumes again.
 */
package com.zaltavia.android.zaltavia.ui.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.home_page_config.ConfigBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductListBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductTypeListBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.presenter.product.ProductListPresenter;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.view.product.ProductListView;

import java.util.ArrayList;
import java.util.List;

public class RegisterCompanyItemFragment extends Fragment implements ProductListView {
    private static final String TAG = RegisterCompanyItemFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private ProductListShowAdapter adapter;
    private ImageView banner;
    private RelativeLayout emptyView;
    private ProductTypeListBean.ContentBean contentBean;
    private ProductListPresenter presenter;
    private ConfigBean.ModulesBean.SubModulesBean subModule;
    /**
     * Set true in onResume and cleared by the first row tap, so repeated taps open only one detail
     * screen until the fragment resumes.
     */
    private boolean canClick;

    /**
     * With this constructor neither source is set, so bindViews shows no banner and loadProducts
     * sends no request.
     */
    public RegisterCompanyItemFragment() {
    }

    @SuppressLint("ValidFragment")
    public RegisterCompanyItemFragment(ProductTypeListBean.ContentBean contentBean) {
        // The source is kept in a field rather than in fragment arguments, with the ValidFragment
        // lint warning suppressed.
        this.contentBean = contentBean;
    }

    @SuppressLint("ValidFragment")
    public RegisterCompanyItemFragment(ConfigBean.ModulesBean.SubModulesBean subModulesBean) {
        this.subModule = subModulesBean;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_company_item, container, false);
        bindViews(view);
        // The request is sent before the adapter exists; getProductListBean fills the adapter that
        // setupRecyclerView creates.
        loadProducts();
        setupRecyclerView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerView.clearFocus();
        // Re-enables row taps each time the fragment returns to the foreground.
        canClick = true;
    }

    private void setupRecyclerView() {
        adapter = new ProductListShowAdapter(getActivity());
        // Vertical scrolling is turned off, so the list never scrolls vertically on its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        banner = (ImageView) view.findViewById(R.id.banner);
        emptyView = (RelativeLayout) view.findViewById(R.id.emptyView);
        // The type-list source is used only when no sub-module is set; if both are null, the
        // banner stays hidden.
        if (subModule == null) {
            if (contentBean != null && !StringUtils.isEmpty(contentBean.banner)) {
                banner.setVisibility(View.VISIBLE);
                // A banner path containing "http" loads as is, and any other path is appended to
                // the HTTPS base URL. The profile image stands in while loading and on error.
                Glide.with(MyApplication.getContext()).load(contentBean.banner.contains("http") ?
                        contentBean.banner : ApiUrls.pHttpsBaseUrl + contentBean.banner)
                        .placeholder(getActivity().getResources().getDrawable(R.drawable.profile_image))
                        .error(getActivity().getResources().getDrawable(R.drawable.profile_image))
                        .into(banner);
            }
        } else {
            if (!StringUtils.isEmpty(subModule.getBanner())) {
                banner.setVisibility(View.VISIBLE);
                Glide.with(MyApplication.getContext()).load(subModule.getBanner().contains("http") ?
                        subModule.getBanner() : ApiUrls.pHttpsBaseUrl + subModule.getBanner())
                        .placeholder(getActivity().getResources().getDrawable(R.drawable.profile_image))
                        .error(getActivity().getResources().getDrawable(R.drawable.profile_image))
                        .into(banner);
                // With a sub-module banner, the list is shown in place of the empty view at once,
                // before any products arrive.
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    private class ProductListShowAdapter extends RecyclerView.Adapter<ProductListShowAdapter.ViewHolder> {
        /**
         * Starts empty, so getItemCount is 0 until addAllData runs.
         */
        private List<ProductListBean.ContentBean> items = new ArrayList<>();
        private final Context context;

        public ProductListShowAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_and_package_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ProductListBean.ContentBean contentBean = items.get(position);
            String bannerUrl = contentBean.bannerUrl;
            String price = contentBean.price;
            // An empty title shows as a single space, and the same value is passed to the detail
            // screen.
            String title = StringUtils.isEmpty(contentBean.title) ? " " : contentBean.title;
            String slogan = contentBean.slogan;
            String productId = contentBean.id;

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first tap clears canClick, so quick repeated taps start the activity
                    // only once.
                    if (canClick) {
                        canClick = false;
                        Intent intent = new Intent(getActivity(), ProductDetailActivity2nd.class);
                        intent.putExtra("Title", title);
                        // The detail URL is the package detail base followed by the product id.
                        intent.putExtra("URL", ApiUrls.packageOrderDetailIdUrl + productId);
                        intent.putExtra("ProductId", productId);
                        intent.putExtra("来源", "公司注册");
                        startActivity(intent);
                    }
                }
            });
            // The title goes into sloganView and the slogan into tagView.
            holder.sloganView.setText(title);
            holder.priceView.setText("¥" + price);
            // Rows without a banner URL skip the image load. For other rows, the same "http" rule
            // picks between the full URL and the base-relative one.
            if (!StringUtils.isEmpty(bannerUrl)) {
                if (bannerUrl.contains("http")) {
                    Glide.with(MyApplication.getContext()).load(bannerUrl).into(holder.imageView);
                } else {
                    Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + bannerUrl).into(holder.imageView);
                }
            }
            holder.tagView.setText(slogan);
            holder.tagView.setVisibility(View.VISIBLE);
            // The last row hides its divider; with 3 items, position 2 hides it while positions 0
            // and 1 show it.
            if (position == items.size() - 1) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void addAllData(ProductListBean productListBean) {
            // Replaces the list reference with the response's list, then redraws all rows.
            items = productListBean.content;
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final RelativeLayout container;
            private final TextView sloganView;
            private final TextView priceView;
            private final ImageView imageView;
            private final TextView tagView;
            private final View bottomLine;

            public ViewHolder(View view) {
                super(view);
                container = (RelativeLayout) view.findViewById(R.id.clickPlace);
                sloganView = (TextView) view.findViewById(R.id.slogan);
                priceView = (TextView) view.findViewById(R.id.price);
                imageView = (ImageView) view.findViewById(R.id.iv);
                tagView = (TextView) view.findViewById(R.id.yellowTvMaybeShowMaybeNot);
                bottomLine = view.findViewById(R.id.viewBottomLine);
            }
        }
    }

    private void loadProducts() {
        presenter = new ProductListPresenter();
        presenter.attachView(this);
        // A sub-module filters by its category and falls back to the parent category when that is
        // empty; a type entry passes its id instead. Both requests sort by priority descending.
        if (subModule != null) {
            presenter.doGetProductListBeanRequest(null, null, "priority,desc", null, null,
                    "1", StringUtils.isEmpty(subModule.getCategory()) ? subModule.getParentCategory() : subModule.getCategory(), null);
        } else if (contentBean != null) {
            presenter.doGetProductListBeanRequest(null, null, "priority,desc", contentBean.id, null,
                    "1", null, null);
        }


    }

    @Override
    public void getProductTypeListBean(ProductTypeListBean productTypeListBean) {

    }

    @Override
    public void getProductListBean(ProductListBean productListBean) {
        Log.d(TAG, "getProductListBean: " + GsonUtil.createGsonString(productListBean));
        // Only a non-empty list swaps the empty view for the list; a null or empty response leaves
        // the views unchanged.
        if (productListBean != null && productListBean.content != null && productListBean.content.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.addAllData(productListBean);
        }
    }

    /**
     * Stops any fling and drops focus from the list.
     */
    public void cleanRecycleViewFocus() {
        recyclerView.stopScroll();
        recyclerView.clearFocus();
    }
}
