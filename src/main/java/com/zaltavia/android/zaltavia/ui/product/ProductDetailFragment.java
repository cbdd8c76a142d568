/*
 * Shows one product's detail screen: banner, title, prices, promotion and service panels, an
 * attribute selector, and a web page reached by pulling up past the intro. Data from
 * setProductDetailBean and setCouponListBean that arrives before onCreateView is kept and replayed
 * once the views exist. setPriceToPay sums a base price and one chosen item price per attribute.
 * Selector taps change that total tentatively; confirmSelection commits it and restoreSelection
 * rolls back to a snapshot taken when the selector opened. For feeType 1 products whose chosen
 * item names "内资" or "外资", updatePriceByTrademarkCategories instead prices the trademark
 * categories that a chooser activity returns as JSON.
 */
package com.zaltavia.android.zaltavia.ui.product;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.coupon.CouponListBean;
import com.zaltavia.android.zaltavia.data.bean.order.CommitOrderRequestBean;
import com.zaltavia.android.zaltavia.data.bean.package_.PackageListBean;
import com.zaltavia.android.zaltavia.data.bean.product.PriceSectionBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductDetailBean;
import com.zaltavia.android.zaltavia.data.bean.product.trademark_register.SmartRecommendBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.product.trademark_register.TrademarkRegister2ndStepChooseActivity;
import com.zaltavia.android.zaltavia.ui.product.trademark_register.TrademarkRegister3rdStepMainChooseActivity;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.ScreenUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.view.MyWebView;
import com.zaltavia.android.zaltavia.view.flow.FlowTagLayout;
import com.zaltavia.android.zaltavia.view.pull_to_refresh.PullRefreshListener;
import com.zaltavia.android.zaltavia.view.pull_to_refresh.PullToRefreshLayout;
import com.zaltavia.android.zaltavia.view.pull_to_refresh.header.ArrowHeaderView;
import com.zaltavia.android.zaltavia.view.pull_to_refresh.header.PullRefreshHeaderView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Built either with a product id, which is also written to the arguments, or with no arguments, in
 * which case onCreateView reads the id back from them. A FragmentCallback must be set through
 * setProductDetailFragmentCallback before any panel, pull or chooser result is handled, since
 * those paths call it without a null check.
 */
public class ProductDetailFragment extends Fragment {
    private static final String TAG = ProductDetailFragment.class.getSimpleName();
    /**
     * Comma-joined names of the chosen item of each attribute, such as "A,B" for two attributes;
     * lastSelectedInfo is the committed copy that restoreSelection puts back on screen.
     */
    private String selectedInfo = null;
    private String lastSelectedInfo = null;
    /**
     * Base amounts that setPriceToPay adds once before the attribute prices; setProductDetailBean
     * makes both "0", since it zeroes the bean's price and costPrice first.
     */
    private String originalPriceBase = null;
    private String priceBase = null;
    /**
     * Current totals, changed by every tap in the selector panel; the last* pair below keeps the
     * totals last committed by confirmSelection or by setPriceToPay with a non-null
     * notRecountMiddle.
     */
    private String originalPriceToPay = null;
    private String priceToPay = null;
    private String lastOriginalPriceTotal = null;
    private String lastPriceToPay = null;
    /**
     * Attribute name to chosen item price. Being a map, a second put for the same attribute
     * replaces the first, so each attribute is summed once; being a TreeMap, summing runs in key
     * order.
     */
    private Map<String, String> priceByAttrMap = new TreeMap<>();
    private Map<String, String> originalPriceByAttrMap = new TreeMap<>();
    /**
     * Copies of the two price maps taken when the selector panel opens, so restoreSelection can
     * undo taps made while it was open.
     */
    private Map<String, String> chosenPriceByAttrMap = new TreeMap<>();
    private Map<String, String> chosenOriginalPriceByAttrMap = new TreeMap<>();
    private String chosenPriceForCalculation;
    private View shadowViewOfPackageShowPart;
    private LinearLayout packageShowPart;
    private RecyclerView packageShowRecyclerView;
    private View shadowViewOfCouponBrowse;
    private View shadowViewOfChooseType;
    private MyWebView webView;
    private boolean isShowingWebDetail = false;
    private PullToRefreshLayout pullToRefreshLayout;
    private PullToRefreshLayout pullToRefreshLayoutWebView;
    private NestedScrollView shortProductIntroduce;
    private LinearLayout promotionShowPart;
    private RecyclerView promotionRecyclerView;
    private PackageAndCouponAboutThisProductAdapter packageAndCouponAdapter;
    private TextView closePromotionIcon;
    private LinearLayout chooseTypeShowPart;
    private RecyclerView chooseTypeRecyclerView;
    private ChooseCompanyTypeAdapterParent chooseCompanyTypeAdapter;
    /**
     * Set only once priceSection yields at least one attribute; the choose-type click takes its
     * snapshot and rebinds the adapter only when this is true.
     */
    private boolean hasChooseTypeData;
    private LinearLayout includedServiceShowPart;
    private TextView closeIncludedServiceIcon;
    private LinearLayout valueAddedServiceShowPart;
    private TextView closeValueAddedServiceIcon;
    private LinearLayout serviceDescriptionShowPart;
    private TextView closeServiceDescriptionIcon;
    private RelativeLayout clickToBrowseServiceLayout;
    private RelativeLayout clickToBrowseValueAddedLayout;
    private RelativeLayout clickToChooseTypeLayout;
    private RelativeLayout clickToBrowsePackageLayout;
    /**
     * Live attribute data whose chosenId fields are edited in place by taps;
     * chosenPriceSectionJson holds a JSON snapshot, so parsing it later yields an object untouched
     * by those edits.
     */
    private PriceSectionBean priceSectionBean;
    private PriceSectionBean chosenPriceSectionBean;
    private String chosenPriceSectionJson;
    private RelativeLayout shadowDetailView;
    private Button buttonYesIDo;
    private Button buttonLetItGo;
    private LinearLayout includedServiceContainer;
    private RecyclerView includedServiceRecyclerView;
    private IncludedServiceAdapter includedServiceAdapter;
    private Typeface iconTypeface;
    private String productId;
    private CouponListBean couponListBean;
    /** A detail that came before the views were made: onCreateView shows it. */
    private ProductDetailBean pendingProductDetailBean;
    private TextView closeButtonX;
    private ImageView productImage;
    private TextView introduceText;
    private TextView sloganText;
    /**
     * Static, so every instance and the static accessors share them; each onCreateView reassigns
     * them through initViews, so they point at the most recently created views. They stay null
     * until then, and methods that touch them need the views made first.
     */
    private static TextView priceText;
    private static TextView priceText2;
    private TextView originalPriceText;
    private TextView promotionContentText;
    private TextView chosenInfoText;
    private TextView trademarkCategoryText;
    private static TextView trademarkCategoryButton;
    /**
     * Static order payload built from smartRecommendBeanList by
     * getTrademarkRegisterToCommitBeanList.
     */
    private static List<CommitOrderRequestBean.ItemsBean.BrandCategorySelectBean.CategoriesBean> trademarkCommitBeanList = new ArrayList<>();
    private static TextView arrowRightSelected;
    private static TextView chooseCategoryTip;
    private static View topLine;
    private static View bottomLine;
    /**
     * Static copy of the loaded product; resetState clears it, setProductDetailBean sets it, and
     * the feeType 1 checks read it here.
     */
    private static ProductDetailBean productDetailBean = null;
    private static String selectedDomain;
    private static String selectedIndustry;
    private static int trademarkCategoryCount;
    /**
     * Price of one trademark category, taken from the chosen item whose name holds "内资" or "外资";
     * updatePriceByTrademarkCategories multiplies it by the category count.
     */
    private static String priceForCalculation;
    private final static int REQUEST_CODE_TRADEMARK = 50621;
    /**
     * Trademark categories returned by the chooser activity, each carrying a list of children.
     */
    private List<SmartRecommendBean> smartRecommendBeanList = new ArrayList<>();

    /**
     * Static view from the latest onCreateView; null before any view is made.
     */
    public static TextView getPrice() {
        return priceText;
    }

    public TextView getTvTrademarkCategory() {
        return trademarkCategoryText;
    }

    public ProductDetailFragment() {
    }

    @SuppressLint("ValidFragment")
    public ProductDetailFragment(String productId) {
        this.productId = productId;
        // A fragment recreated through the no-argument constructor reads the id back from here.
        Bundle arguments = new Bundle();
        arguments.putString("ProductId", productId);
        setArguments(arguments);
    }

    public TextView getmTv请选择类别() {
        return chooseCategoryTip;
    }

    /**
     * Shows the tip and both lines and turns the arrow red, the same look
     * setHowManyCategoriesOfTrademark gives a count of 0; it uses getActivity(), so the fragment
     * must be attached.
     */
    public void setTv请选择类别AndTopLineAndBottomLineVisible() {
        topLine.setVisibility(View.VISIBLE);
        bottomLine.setVisibility(View.VISIBLE);
        chooseCategoryTip.setVisibility(View.VISIBLE);
        arrowRightSelected.setTextColor(getActivity().getResources().getColor(R.color.color_C9252C));
    }

    public String getSelectedInfo() {
        return selectedInfo;
    }

    /**
     * Returns the attribute total, which may still hold an uncommitted tap; the trademark-category
     * price that updatePriceByTrademarkCategories writes to priceText is not stored here.
     */
    public String getPriceActuallyNeedToPay() {
        return priceToPay;
    }

    public PriceSectionBean getPriceSectionBean() {
        return priceSectionBean;
    }

    /**
     * Reads the static category button's current text, which setHowManyCategoriesOfTrademark sets
     * to "点击选择类别" or to the "共选择 N 个大类" form.
     */
    public String get商标类别按钮文字() {
        return trademarkCategoryButton.getText().toString();
    }

    public List<SmartRecommendBean> getSmartRecommendBeanList() {
        return smartRecommendBeanList;
    }

    /**
     * Replaces the list and passes its size, or 0 for null, to setHowManyCategoriesOfTrademark,
     * which restyles the category button and reprices; the views must therefore exist first.
     */
    public void setSmartRecommendBeanList(List<SmartRecommendBean> smartRecommendBeanList) {
        this.smartRecommendBeanList = smartRecommendBeanList;
        setHowManyCategoriesOfTrademark(this.smartRecommendBeanList != null && this.smartRecommendBeanList.size() > 0 ? this.smartRecommendBeanList.size() : 0);
    }

    /**
     * Static per-category price; null after resetState until a trademark item is loaded or tapped.
     */
    public static String getS用于在选了商标类别后做价格计算f() {
        return priceForCalculation;
    }

    public static void setS用于在选了商标类别后做价格计算f(String priceForCalculation) {
        ProductDetailFragment.priceForCalculation = priceForCalculation;
    }

    public static String getSelectedDomain() {
        return selectedDomain;
    }

    /**
     * Cleared to null by each onCreateView through resetState.
     */
    public static void setSelectedDomain(String selectedDomain) {
        ProductDetailFragment.selectedDomain = selectedDomain;
    }

    public static String getSelectedIndustry() {
        return selectedIndustry;
    }

    public static void setSelectedIndustry(String selectedIndustry) {
        ProductDetailFragment.selectedIndustry = selectedIndustry;
    }

    /**
     * Rebuilds the static payload on each call by copying code, name and id of every category, and
     * code, name, id and pid of each child, into order beans; a list stored by
     * setTrademarkRegisterToCommitBeanList is replaced by the next call.
     */
    public List<CommitOrderRequestBean.ItemsBean.BrandCategorySelectBean.CategoriesBean> getTrademarkRegisterToCommitBeanList() {
        trademarkCommitBeanList = new ArrayList<>();
        for (SmartRecommendBean smartRecommendBean : smartRecommendBeanList) {
            CommitOrderRequestBean.ItemsBean.BrandCategorySelectBean.CategoriesBean categoriesBean = new CommitOrderRequestBean.ItemsBean.BrandCategorySelectBean.CategoriesBean();
            categoriesBean.code = smartRecommendBean.getCode();
            categoriesBean.name = smartRecommendBean.getName();
            categoriesBean.id = smartRecommendBean.getId();
            categoriesBean.children = new ArrayList<>();
            for (SmartRecommendBean.ChildrenBean childrenBean : smartRecommendBean.getChildren()) {
                CommitOrderRequestBean.ItemsBean.BrandCategorySelectBean.CategoriesBean.ChildrenBean bean = new CommitOrderRequestBean.ItemsBean.BrandCategorySelectBean.CategoriesBean.ChildrenBean();
                bean.code = childrenBean.getCode();
                bean.name = childrenBean.getName();
                bean.id = childrenBean.getId();
                bean.pid = childrenBean.getPid();
                categoriesBean.children.add(bean);
            }
            trademarkCommitBeanList.add(categoriesBean);
        }
        return trademarkCommitBeanList;
    }

    /**
     * Replaces the static payload; getTrademarkRegisterToCommitBeanList rebuilds it from
     * smartRecommendBeanList on every call.
     */
    public static void setTrademarkRegisterToCommitBeanList(List<CommitOrderRequestBean.ItemsBean.BrandCategorySelectBean.CategoriesBean> trademarkRegisterToCommitBeanList) {
        ProductDetailFragment.trademarkCommitBeanList = trademarkRegisterToCommitBeanList;
    }

    public static int getHowManyCategoriesOfTrademark() {
        return trademarkCategoryCount;
    }

    /**
     * Stores the count statically and, for feeType 1 only, restyles. A non-zero count shows "共选择 N
     * 个大类" on the lighter button and hides the tip and lines. A count of 0 shows "点击选择类别" in the
     * red style with the tip and lines visible. Both recompute the price. Other products, or no
     * product yet, just hide the tip and lines. Resources come from MyApplication's context
     * because these views are static.
     */
    public void setHowManyCategoriesOfTrademark(int trademarkCategoryCount) {
        ProductDetailFragment.trademarkCategoryCount = trademarkCategoryCount;
        if (productDetailBean != null && productDetailBean.feeType == 1) {
            if (ProductDetailFragment.trademarkCategoryCount != 0) {
                trademarkCategoryButton.setText("共选择 " + ProductDetailFragment.trademarkCategoryCount + " 个大类");
                trademarkCategoryButton.setBackgroundDrawable(MyApplication.getContext().getResources().getDrawable(R.drawable.square_f9c4c7));
                arrowRightSelected.setTextColor(MyApplication.getContext().getResources().getColor(R.color._BFBFBF));
                topLine.setVisibility(View.GONE);
                bottomLine.setVisibility(View.GONE);
                chooseCategoryTip.setVisibility(View.GONE);
                updatePriceByTrademarkCategories();
            } else {
                trademarkCategoryButton.setText("点击选择类别");
                trademarkCategoryButton.setBackgroundDrawable(MyApplication.getContext().getResources().getDrawable(R.drawable.square_1ac9252c));
                arrowRightSelected.setTextColor(MyApplication.getContext().getResources().getColor(R.color.color_C9252C));
                topLine.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
                chooseCategoryTip.setVisibility(View.VISIBLE);
                updatePriceByTrademarkCategories();
            }
        } else {
            arrowRightSelected.setTextColor(MyApplication.getContext().getResources().getColor(R.color._BFBFBF));
            topLine.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
            chooseCategoryTip.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Checked before setupWebView, which appends productId to the page URL.
        if (productId == null && getArguments() != null) {
            productId = getArguments().getString("ProductId");
        }
        final View view = inflater.inflate(R.layout.fragment_product_detail, container, false);
        // Made before initViews, which applies it to the icon text views.
        iconTypeface = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");
        initViews(view);
        setupWebView();
        setupClickListeners();
        setupRecyclerViews();
        // Runs after initViews because it calls setHowManyCategoriesOfTrademark, which restyles
        // the static views; it also clears static state a previous instance left behind.
        resetState();
        // The activity asks the server in its onCreate; an answer that came first is shown now.
        if (pendingProductDetailBean != null) setProductDetailBean(pendingProductDetailBean);
        // couponListBean is kept by setCouponListBean even when it arrives before the views, so it
        // is replayed here.
        if (couponListBean != null) setCouponListBean(couponListBean);
        return view;
    }

    /**
     * Clears the static product, domain, industry, category count, per-category price and both
     * trademark lists. With productDetailBean null, setHowManyCategoriesOfTrademark(0) takes its
     * non-trademark branch and only hides the tip and lines.
     */
    private void resetState() {
        productDetailBean = null;
        setSelectedDomain(null);
        setSelectedIndustry(null);
        setHowManyCategoriesOfTrademark(0);
        setS用于在选了商标类别后做价格计算f(null);
        // The empty list goes through setSmartRecommendBeanList, so the count is set to 0 a second
        // time; with no product loaded, that path does not reprice.
        setSmartRecommendBeanList(new ArrayList<SmartRecommendBean>());
        setTrademarkRegisterToCommitBeanList(new ArrayList<CommitOrderRequestBean.ItemsBean.BrandCategorySelectBean.CategoriesBean>());
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setupWebView() {
        // Mixed content mode is set only from API 21, and the JavaScript bridge named "Android" is
        // only added from API 17; below those levels the WebView keeps its defaults.
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setJavaScriptEnabled(true);
//自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
//缓存:
        settings.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 is 8,388,608 bytes, stored under the app's cache directory.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        settings.setAppCachePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(this, "Android");
        }
        webView.requestFocusFromTouch();//触摸焦点；
        webView.setHorizontalScrollBarEnabled(false);//水平不显示；
        webView.setVerticalScrollBarEnabled(false); // 垂直不显示
        // The page client and the chrome client only log page start and finish; progress and title
        // fall through to the default behaviour.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d(TAG, "onPageStarted: url: " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG, "onPageFinished: url: " + url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // The page address is ApiUrls.pPackageOrder with the product id appended, so productId
        // must be set before this runs.
        webView.loadUrl(ApiUrls.pPackageOrder + productId);
    }

    /**
     * The promotion list is a single vertical column and the included services a two-column grid;
     * IncludedServiceAdapter's shadow rules assume those two columns.
     */
    private void setupRecyclerViews() {
        packageAndCouponAdapter = new PackageAndCouponAboutThisProductAdapter(getActivity());
        LinearLayoutManager showServiceManager = new LinearLayoutManager(getActivity());
        promotionRecyclerView.setLayoutManager(showServiceManager);
        promotionRecyclerView.setAdapter(packageAndCouponAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        includedServiceRecyclerView.setLayoutManager(layoutManager);
        includedServiceAdapter = new IncludedServiceAdapter(getActivity());
        includedServiceRecyclerView.setAdapter(includedServiceAdapter);
    }

    private void setupClickListeners() {

        // Dismissing the selector with the X, like buttonLetItGo, discards the taps by restoring
        // the snapshot; only buttonYesIDo commits them.
        closeButtonX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentCallback.showBottomButtons();
                fragmentCallback.hideTopShadowView();
                shadowDetailView.setVisibility(View.GONE);
                chooseTypeShowPart.setVisibility(View.GONE);
                restoreSelection();
            }
        });
        // Sends the current categories as JSON so the chooser starts from them; the result comes
        // back in onActivityResult under REQUEST_CODE_TRADEMARK.
        trademarkCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TrademarkRegister2ndStepChooseActivity.class);
                intent.putExtra("SmartRecommendBeanList", GsonUtil.createGsonString(smartRecommendBeanList));
                startActivityForResult(intent, REQUEST_CODE_TRADEMARK);
            }
        });
        // A tap on the dim backdrop closes the first visible panel in this fixed order; only the
        // selector panel rolls back its taps, and the others just hide.
        shadowDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentCallback.showBottomButtons();
                fragmentCallback.hideTopShadowView();
                if (valueAddedServiceShowPart.getVisibility() == View.VISIBLE) {
                    shadowDetailView.setVisibility(View.GONE);
                    valueAddedServiceShowPart.setVisibility(View.GONE);
                } else if (serviceDescriptionShowPart.getVisibility() == View.VISIBLE) {
                    shadowDetailView.setVisibility(View.GONE);
                    serviceDescriptionShowPart.setVisibility(View.GONE);
                } else if (chooseTypeShowPart.getVisibility() == View.VISIBLE) {
                    shadowDetailView.setVisibility(View.GONE);
                    chooseTypeShowPart.setVisibility(View.GONE);
                    restoreSelection();
                } else if (promotionShowPart.getVisibility() == View.VISIBLE) {
                    shadowDetailView.setVisibility(View.GONE);
                    promotionShowPart.setVisibility(View.GONE);
                } else if (includedServiceShowPart.getVisibility() == View.VISIBLE) {
                    shadowDetailView.setVisibility(View.GONE);
                    includedServiceShowPart.setVisibility(View.GONE);
                }
            }
        });
        includedServiceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Each browse row opens its panel over the backdrop and has the host hide its bottom
        // buttons and show the top shadow; the matching close icon or a backdrop tap reverses
        // this.
        clickToBrowseServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentCallback.hideBottomButtons();
                fragmentCallback.showTopShadowView();
                shadowDetailView.setVisibility(View.VISIBLE);
                serviceDescriptionShowPart.setVisibility(View.VISIBLE);
            }
        });
        clickToBrowseValueAddedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentCallback.hideBottomButtons();
                fragmentCallback.showTopShadowView();
                shadowDetailView.setVisibility(View.VISIBLE);
                valueAddedServiceShowPart.setVisibility(View.VISIBLE);
            }
        });
        // Opening the selector takes the snapshot that restoreSelection uses: JSON of the live
        // bean, copies of both price maps and the per-category price. addData then rebinds the
        // adapter to the current bean, which restoreSelection may have replaced with a freshly
        // parsed copy.
        clickToChooseTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentCallback.hideBottomButtons();
                fragmentCallback.showTopShadowView();
                shadowDetailView.setVisibility(View.VISIBLE);
                chooseTypeShowPart.setVisibility(View.VISIBLE);
                if (hasChooseTypeData) {
                    chosenPriceSectionBean = priceSectionBean;
                    chosenPriceSectionJson = GsonUtil.createGsonString(chosenPriceSectionBean);
                    chosenPriceByAttrMap = new TreeMap<>(priceByAttrMap);
                    chosenOriginalPriceByAttrMap = new TreeMap<>(originalPriceByAttrMap);
                    chosenPriceForCalculation = getS用于在选了商标类别后做价格计算f();
                    chooseCompanyTypeAdapter.addData(priceSectionBean);
                }
            }
        });
        clickToBrowsePackageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentCallback.hideBottomButtons();
                fragmentCallback.showTopShadowView();
                shadowDetailView.setVisibility(View.VISIBLE);
                promotionShowPart.setVisibility(View.VISIBLE);
            }
        });
        buttonLetItGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentCallback.showBottomButtons();
                fragmentCallback.hideTopShadowView();
                shadowDetailView.setVisibility(View.GONE);
                chooseTypeShowPart.setVisibility(View.GONE);
                restoreSelection();
            }
        });
        // Committing only closes the panel and calls confirmSelection; the taps have already
        // changed priceSectionBean and the price maps, and those changes are now kept.
        buttonYesIDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentCallback.showBottomButtons();
                fragmentCallback.hideTopShadowView();
                shadowDetailView.setVisibility(View.GONE);
                chooseTypeShowPart.setVisibility(View.GONE);
                confirmSelection();
            }
        });
        closeServiceDescriptionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentCallback.showBottomButtons();
                fragmentCallback.hideTopShadowView();
                shadowDetailView.setVisibility(View.GONE);
                serviceDescriptionShowPart.setVisibility(View.GONE);
            }
        });
        closeIncludedServiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentCallback.showBottomButtons();
                fragmentCallback.hideTopShadowView();
                shadowDetailView.setVisibility(View.GONE);
                includedServiceShowPart.setVisibility(View.GONE);
            }
        });
        closeValueAddedServiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentCallback.showBottomButtons();
                fragmentCallback.hideTopShadowView();
                shadowDetailView.setVisibility(View.GONE);
                valueAddedServiceShowPart.setVisibility(View.GONE);
            }
        });
        closePromotionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentCallback.showBottomButtons();
                fragmentCallback.hideTopShadowView();
                shadowDetailView.setVisibility(View.GONE);
                promotionShowPart.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Passes the service name as the "Title" extra and its instruction as the "instruction" extra.
     */
    private void startServiceDetailActivity(String name, String instruction) {
        Intent intent = new Intent(getActivity(), ServiceDetailActivity.class);
        intent.putExtra("Title", name);
        intent.putExtra("instruction", instruction);
        startActivity(intent);
    }


    /**
     * Binds every view and applies the icon font, so iconTypeface must be set first. It also wires
     * the two pull layouts and the selector adapter; setupRecyclerViews later wires the other two
     * lists.
     */
    private void initViews(View view) {
        /**
         * 初始化一些view
         */
        ArrowHeaderView arrowHeaderView = new ArrowHeaderView(getActivity());
        PullRefreshHeaderView headerView = new PullRefreshHeaderView(getActivity());
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pullToRefreshLayout);
        // The intro layout never refreshes; its footer pull triggers loadMore, which reveals the
        // web layout and slides the web page up over the intro.
        pullToRefreshLayout.setCanRefresh(false);
        pullToRefreshLayout.setFooterView(arrowHeaderView);
        pullToRefreshLayout.setRefreshListener(new PullRefreshListener() {
            @Override
            public void refresh() {

            }

            @Override
            public void loadMore() {
                // The web layout is made visible before the slide so its page can be seen as it
                // moves in.
                pullToRefreshLayoutWebView.setVisibility(View.VISIBLE);
                pullToRefreshLayout.finishLoadMore();
                showWebDetail();
                fragmentCallback.showTitle();
            }
        });
        // The web layout only refreshes: pulling down at its top slides back to the product intro
        // and asks the host to show its tab again.
        pullToRefreshLayoutWebView = (PullToRefreshLayout) view.findViewById(R.id.pullToRefreshLayoutWebView);
        pullToRefreshLayoutWebView.setCanLoadMore(false);
        pullToRefreshLayoutWebView.setHeaderView(headerView);
        pullToRefreshLayoutWebView.setRefreshListener(new PullRefreshListener() {
            @Override
            public void refresh() {
                // Ends the refresh at once; nothing is reloaded, and the pull only switches back
                // to the intro.
                pullToRefreshLayoutWebView.finishRefresh();
                showProductIntroduction();
                fragmentCallback.showTab();
            }

            @Override
            public void loadMore() {

            }
        });

        shortProductIntroduce = (NestedScrollView) view.findViewById(R.id.shortProductIntroduce);
        shadowViewOfPackageShowPart = view.findViewById(R.id.shadowViewOfPackageShowPart);
        packageShowPart = (LinearLayout) view.findViewById(R.id.packageShowPart);
        packageShowRecyclerView = (RecyclerView) view.findViewById(R.id.packageShowRecyclerView);
        shadowViewOfCouponBrowse = view.findViewById(R.id.shadowViewOfClickToBrowsePackageAndCoupon);
        shadowViewOfChooseType = view.findViewById(R.id.shadowViewOfClickToChooseTypeBeforeBuy);

        promotionShowPart = (LinearLayout) view.findViewById(R.id.促销showPart);
        closePromotionIcon = (TextView) view.findViewById(R.id.iconClose促销showPart);
        promotionRecyclerView = (RecyclerView) view.findViewById(R.id.促销RecyclerView);
        closePromotionIcon.setTypeface(iconTypeface);

        chooseTypeShowPart = (LinearLayout) view.findViewById(R.id.chooseTypeShowPart);
        priceText2 = (TextView) view.findViewById(R.id.产品价格price);
        chooseTypeRecyclerView = (RecyclerView) view.findViewById(R.id.chooseTypeRecyclerView);

        includedServiceShowPart = (LinearLayout) view.findViewById(R.id.包含的服务showPart);
        closeIncludedServiceIcon = (TextView) view.findViewById(R.id.iconClose包含的服务showPart);
        closeIncludedServiceIcon.setTypeface(iconTypeface);
        valueAddedServiceShowPart = (LinearLayout) view.findViewById(R.id.增值服务showPart);
        TextView addedService1 = (TextView) view.findViewById(R.id.icon_item_增值服务_1);
        TextView addedService2 = (TextView) view.findViewById(R.id.icon_item_增值服务_2);
        TextView addedService3 = (TextView) view.findViewById(R.id.icon_item_增值服务_3);
        closeValueAddedServiceIcon = (TextView) view.findViewById(R.id.iconClose增值服务showPart);
        addedService1.setTypeface(iconTypeface);
        addedService2.setTypeface(iconTypeface);
        addedService3.setTypeface(iconTypeface);
        closeValueAddedServiceIcon.setTypeface(iconTypeface);
        serviceDescriptionShowPart = (LinearLayout) view.findViewById(R.id.服务说明showPart);
        TextView description1 = (TextView) view.findViewById(R.id.icon_item_服务说明_1);
        TextView description2 = (TextView) view.findViewById(R.id.icon_item_服务说明_2);
        TextView description3 = (TextView) view.findViewById(R.id.icon_item_服务说明_3);
        TextView description4 = (TextView) view.findViewById(R.id.icon_item_服务说明_4);
        closeServiceDescriptionIcon = (TextView) view.findViewById(R.id.iconClose服务说明showPart);
        description1.setTypeface(iconTypeface);
        description2.setTypeface(iconTypeface);
        description3.setTypeface(iconTypeface);
        description4.setTypeface(iconTypeface);
        closeServiceDescriptionIcon.setTypeface(iconTypeface);
        buttonYesIDo = (Button) view.findViewById(R.id.buttonYesIDo);
        buttonLetItGo = (Button) view.findViewById(R.id.buttonLetItGo);
        shadowDetailView = (RelativeLayout) view.findViewById(R.id.shadowDetailView);
        webView = (MyWebView) view.findViewById(R.id.webView);
        clickToBrowseServiceLayout = (RelativeLayout) view.findViewById(R.id.clickToBrowse服务的内容);
        TextView arrowRightService = (TextView) view.findViewById(R.id.iconArrowRight服务);
        TextView service4 = (TextView) view.findViewById(R.id.icon_item_服务_4);
        TextView service3 = (TextView) view.findViewById(R.id.icon_item_服务_3);
        TextView service2 = (TextView) view.findViewById(R.id.icon_item_服务_2);
        TextView service1 = (TextView) view.findViewById(R.id.icon_item_服务_1);
        arrowRightService.setTypeface(iconTypeface);
        service4.setTypeface(iconTypeface);
        service3.setTypeface(iconTypeface);
        service2.setTypeface(iconTypeface);
        service1.setTypeface(iconTypeface);
        clickToBrowseValueAddedLayout = (RelativeLayout) view.findViewById(R.id.clickToBrowse增值的内容);
        TextView arrowRightValue = (TextView) view.findViewById(R.id.iconArrowRight增值);
        TextView value3 = (TextView) view.findViewById(R.id.icon_item_增值_3);
        TextView value2 = (TextView) view.findViewById(R.id.icon_item_增值_2);
        TextView value1 = (TextView) view.findViewById(R.id.icon_item_增值_1);
        arrowRightValue.setTypeface(iconTypeface);
        value3.setTypeface(iconTypeface);
        value2.setTypeface(iconTypeface);
        value1.setTypeface(iconTypeface);
        clickToBrowsePackageLayout = (RelativeLayout) view.findViewById(R.id.clickToBrowsePackageAndCoupon);
        TextView promotionArrow = (TextView) view.findViewById(R.id.iconArrowRight促销);
        promotionContentText = (TextView) view.findViewById(R.id.tv促销的内容);
        promotionArrow.setTypeface(iconTypeface);
        clickToChooseTypeLayout = (RelativeLayout) view.findViewById(R.id.clickToChooseTypeBeforeBuy);
        arrowRightSelected = (TextView) view.findViewById(R.id.iconArrowRight已选);
        chosenInfoText = (TextView) view.findViewById(R.id.tv选的内容);
        arrowRightSelected.setTypeface(iconTypeface);
        priceText = (TextView) view.findViewById(R.id.price);
        sloganText = (TextView) view.findViewById(R.id.yellowTvMaybeShowMaybeNot);
        introduceText = (TextView) view.findViewById(R.id.introduceTv);
        productImage = (ImageView) view.findViewById(R.id.pic);
        originalPriceText = (TextView) view.findViewById(R.id.originalPrice);
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        shadowDetailView.setVisibility(View.GONE);
        sloganText.setVisibility(View.GONE);
        chooseTypeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        chooseCompanyTypeAdapter = new ChooseCompanyTypeAdapterParent(getActivity());
        chooseTypeRecyclerView.setAdapter(chooseCompanyTypeAdapter);
        includedServiceContainer = (LinearLayout) view.findViewById(R.id.container_包含的服务);
        includedServiceRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_包含的服务);
        trademarkCategoryText = (TextView) view.findViewById(R.id.tvTrademarkCategory);
        trademarkCategoryButton = (TextView) view.findViewById(R.id.clickToChooseSomethingAboutTrademark);
        chooseCategoryTip = (TextView) view.findViewById(R.id.tv请选择类别);
        topLine = view.findViewById(R.id.topLine);
        bottomLine = view.findViewById(R.id.bottomLine);
        closeButtonX = (TextView) view.findViewById(R.id.iconX掉);
        closeButtonX.setTypeface(iconTypeface);
    }

    /**
     * Set by setProductDetailFragmentCallback; read without null checks by every panel, pull and
     * result handler.
     */
    FragmentCallback fragmentCallback;

    /**
     * Undoes uncommitted taps. The parsed JSON gives a bean with the chosenIds as they were when
     * the panel opened, the maps and per-category price return to their copies, and the totals
     * return to the last committed pair. Example: committed total 300, a tap raises priceToPay to
     * 450, then X: priceText shows 300.00 again, unless the final call re-applies trademark
     * pricing over it.
     */
    private void restoreSelection() {
        priceSectionBean = GsonUtil.changeGsonToBean(chosenPriceSectionJson, PriceSectionBean.class);
        priceByAttrMap = new TreeMap<>(chosenPriceByAttrMap);
        originalPriceByAttrMap = new TreeMap<>(chosenOriginalPriceByAttrMap);
        setS用于在选了商标类别后做价格计算f(chosenPriceForCalculation);
        priceToPay = lastPriceToPay;
        priceText.setText(accountToTwoDecimalPlaces(priceToPay));
        priceText2.setText(accountToTwoDecimalPlaces(priceToPay));
        originalPriceToPay = lastOriginalPriceTotal;
        originalPriceText.setText("¥" + accountToTwoDecimalPlaces(originalPriceToPay));
        chosenInfoText.setText(lastSelectedInfo);
        updatePriceByTrademarkCategories();
    }

    /**
     * Commits the current totals as the last* pair and rebuilds selectedInfo from each attribute's
     * chosenId, read as an index into its items. Example: chosenIds "1" and "0" over items [P,Q]
     * and [R,S] give "Q,R".
     */
    private void confirmSelection() {
        priceText.setText(accountToTwoDecimalPlaces(priceToPay));
        priceText2.setText(accountToTwoDecimalPlaces(priceToPay));
        lastPriceToPay = priceToPay;
        originalPriceText.setText("¥" + accountToTwoDecimalPlaces(originalPriceToPay));
        lastOriginalPriceTotal = originalPriceToPay;
        selectedInfo = "";
        for (int i = 0; i < priceSectionBean.attrs.size(); i++) {
            if (i == priceSectionBean.attrs.size() - 1) {
                selectedInfo = selectedInfo +
                        priceSectionBean.attrs.get(i).items.get(Integer.valueOf(priceSectionBean.attrs.get(i).chosenId)).name;
            } else {
                selectedInfo = selectedInfo +
                        priceSectionBean.attrs.get(i).items.get(Integer.valueOf(priceSectionBean.attrs.get(i).chosenId)).name + ",";
            }
        }
        // The suffix is added only when the info contains "内资" or "外资" and the count is non-zero;
        // the condition groups as (neither word || count 0). Example: "内资,X" with 3 categories
        // shows "内资,X,共选择 3 个大类".
        chosenInfoText.setText(selectedInfo + (!selectedInfo.contains("内资") && !selectedInfo.contains("外资") || trademarkCategoryCount == 0 ? "" : ",共选择 " + trademarkCategoryCount + " 个大类"));
        lastSelectedInfo = selectedInfo;
        updatePriceByTrademarkCategories();
    }

    /**
     * A null includedServiceContainer means initViews has not run yet; in that case the bean is
     * only parked and the method returns.
     */
    public void setProductDetailBean(ProductDetailBean productDetailBean) {
        if (includedServiceContainer == null) {
            pendingProductDetailBean = productDetailBean;
            return;
        }
        this.productDetailBean = productDetailBean;
        // The passed bean's price and costPrice are overwritten with "0", so priceBase and
        // originalPriceBase become 0 and totals come only from attribute items; the caller's
        // object is changed as well.
        this.productDetailBean.price = "0";
        this.productDetailBean.costPrice = "0";
        this.productDetailBean = productDetailBean;
        // The services list and its click action are set only when there is at least one service;
        // otherwise the container keeps its layout visibility.
        if (productDetailBean.services != null && productDetailBean.services.size() > 0) {
            includedServiceContainer.setVisibility(View.VISIBLE);
            includedServiceAdapter.addData(productDetailBean.services);
            includedServiceAdapter.setOnItemClick(new IncludedServiceAdapter.OnSingleClickListener() {
                @Override
                public void onSingleClick(String name, String instruction, int position) {
                    if (name.length() > 0) {
                        startServiceDetailActivity(name, instruction);
                    }
                }
            });
        }

        // A null slogan keeps the slogan view hidden, as initViews left it.
        if (productDetailBean.slogan != null) {
            sloganText.setVisibility(View.VISIBLE);
            sloganText.setText(productDetailBean.slogan);
        }
        if (!StringUtils.isEmpty(productDetailBean.bannerUrl)) {
            // A bannerUrl without "http" is treated as a path and prefixed with
            // ApiUrls.pHttpsBaseUrl.
            Glide.with(MyApplication.getContext())
                    .load(productDetailBean.bannerUrl.contains("http") ? productDetailBean.bannerUrl : ApiUrls.pHttpsBaseUrl + productDetailBean.bannerUrl)
                    .placeholder(R.drawable.profile_image).error(R.drawable.profile_image).into(productImage);
        }
        // Because costPrice was just set to "0", the original price reads "¥0" until setPriceToPay
        // writes a formatted total.
        originalPriceText.setText("¥" + productDetailBean.costPrice);
        originalPriceBase = StringUtils.isEmpty(productDetailBean.costPrice) ? "0" : productDetailBean.costPrice;
        originalPriceToPay = originalPriceBase;
        priceBase = productDetailBean.price;
        priceToPay = priceBase;
        introduceText.setText(StringUtils.isEmpty(productDetailBean.title) ? " " : productDetailBean.title);
        priceText.setText(accountToTwoDecimalPlaces(productDetailBean.price));
        priceText2.setText(accountToTwoDecimalPlaces(productDetailBean.price));
        if (productDetailBean.priceSection != null) {
            // The priceSection string carries escaped quotes; each backslash-quote pair becomes a
            // plain quote before parsing, so {\"attrs\":[]} turns into {"attrs":[]}.
            priceSectionBean = GsonUtil.changeGsonToBean(productDetailBean.priceSection.replace("\\\"", "\""), PriceSectionBean.class);
            Log.d(TAG, "PriceSectionBean: " + GsonUtil.createGsonString(priceSectionBean));
            if (priceSectionBean.attrs != null && priceSectionBean.attrs.size() > 0) {
                selectedInfo = "";
                // Every attribute starts on its first item: chosenId "0", and setPriceToPay with a
                // non-null flag commits that total as the rollback point. Example: with base 0 and
                // first items priced 100 and 50, the committed total is 150.0.
                for (int i = 0; i < priceSectionBean.attrs.size(); i++) {
                    priceSectionBean.attrs.get(i).chosenId = "0";
                    priceSectionBean.attrs.get(i).chosenName = priceSectionBean.attrs.get(i).items.get(Integer.valueOf(priceSectionBean.attrs.get(i).chosenId)).name;
                    setPriceToPay(priceSectionBean.attrs.get(i).name,
                            priceSectionBean.attrs.get(i).items.get(0).price,
                            StringUtils.isEmpty(priceSectionBean.attrs.get(i).items.get(0).originalPrice) ? "0" : priceSectionBean.attrs.get(i).items.get(0).originalPrice,
                            "yes");
                    if (i == priceSectionBean.attrs.size() - 1) {
                        selectedInfo = selectedInfo + priceSectionBean.attrs.get(i).items.get(Integer.valueOf(priceSectionBean.attrs.get(i).chosenId)).name;
                    } else {
                        selectedInfo = selectedInfo + priceSectionBean.attrs.get(i).items.get(Integer.valueOf(priceSectionBean.attrs.get(i).chosenId)).name + ",";
                    }
                }
                chosenInfoText.setText(selectedInfo);
                lastSelectedInfo = selectedInfo;
                chooseCompanyTypeAdapter.addData(priceSectionBean);
                // hasChooseTypeData turns true only on this path; without attributes, the choose
                // row and its shadow view are hidden.
                hasChooseTypeData = true;
            } else {
                clickToChooseTypeLayout.setVisibility(View.GONE);
                shadowViewOfChooseType.setVisibility(View.GONE);
            }
        } else {
            clickToChooseTypeLayout.setVisibility(View.GONE);
            shadowViewOfChooseType.setVisibility(View.GONE);
        }


        // Trademark handling is decided by the first attribute's first item only: a name with "内资"
        // or "外资" shows the category button and makes that item's price the per-category price.
        if (ProductDetailFragment.productDetailBean.feeType == 1 && priceSectionBean != null && priceSectionBean.attrs != null && priceSectionBean.attrs.size() > 0) {
            if (priceSectionBean.attrs.get(0).items.get(0).name.contains("内资") || priceSectionBean.attrs.get(0).items.get(0).name.contains("外资")) {
                trademarkCategoryButton.setVisibility(View.VISIBLE);
                trademarkCategoryText.setVisibility(View.VISIBLE);
                if (smartRecommendBeanList == null || smartRecommendBeanList.size() <= 0 || trademarkCategoryButton.getVisibility() != View.VISIBLE) {
                    arrowRightSelected.setTextColor(getActivity().getResources().getColor(R.color._BFBFBF));
                    topLine.setVisibility(View.GONE);
                    bottomLine.setVisibility(View.GONE);
                    chooseCategoryTip.setVisibility(View.GONE);
                } else {
                    arrowRightSelected.setTextColor(MyApplication.getContext().getResources().getColor(R.color._BFBFBF));
                    topLine.setVisibility(View.GONE);
                    bottomLine.setVisibility(View.GONE);
                    chooseCategoryTip.setVisibility(View.GONE);
                }
                setS用于在选了商标类别后做价格计算f(priceSectionBean.attrs.get(0).items.get(0).price);
            } else {
                arrowRightSelected.setTextColor(MyApplication.getContext().getResources().getColor(R.color._BFBFBF));
                topLine.setVisibility(View.GONE);
                bottomLine.setVisibility(View.GONE);
                chooseCategoryTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Kept even before the views exist, and shown by onCreateView then. A numberOfElements of
     * exactly "0" hides the promotion row and its shadow view; otherwise the content list feeds
     * the adapter and its size fills the row text, such as "3个促销信息".
     */
    public void setCouponListBean(CouponListBean couponListBean) {
        this.couponListBean = couponListBean;
        if (clickToBrowsePackageLayout == null) return; // shown by onCreateView
        if (this.couponListBean.numberOfElements.equals("0")) {
            clickToBrowsePackageLayout.setVisibility(View.GONE);
            shadowViewOfCouponBrowse.setVisibility(View.GONE);
        } else {
            clickToBrowsePackageLayout.setVisibility(View.VISIBLE);
            shadowViewOfCouponBrowse.setVisibility(View.VISIBLE);
            packageAndCouponAdapter.addAllData(this.couponListBean.getContent());
            promotionContentText.setText(this.couponListBean.getContent().size() + "个促销信息");
        }
    }

    /**
     * Slides the web page down by one screen height while the intro comes back from one screen
     * above, both linearly over 300 ms.
     */
    private void showProductIntroduction() {
        int i = ScreenUtils.getScreenHeight(getActivity());
        ObjectAnimator animator = ObjectAnimator.ofFloat(webView, "translationY",
                0, i);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(300);
        animator.start();

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(shortProductIntroduce, "translationY",
                -i, 0);
        animator2.setInterpolator(new LinearInterpolator());
        animator2.setDuration(300);
        animator2.start();
        // The flag records which of the two pages is on screen; showWebDetail sets it back to
        // true.
        isShowingWebDetail = false;

    }

    private void showWebDetail() {
        int i = ScreenUtils.getScreenHeight(getActivity());
        ObjectAnimator animator = ObjectAnimator.ofFloat(shortProductIntroduce, "translationY",
                0, -i);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(400);
        animator.start();

        // Four evenly spaced keyframes split the 400 ms into thirds of about 133 ms. The page
        // holds one screen below for the first third, rises to 0 in the middle third and holds
        // there, so the intro starts leaving before the page moves.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(webView, "translationY",
                i, i, 0, 0);
        animator2.setInterpolator(new LinearInterpolator());
        animator2.setDuration(400);
        animator2.start();
        isShowingWebDetail = true;
    }

    /**
     * Parses the text as a float and formats it with the pattern #0.00: at least one integer digit
     * and exactly two decimals, so "150.0" gives "150.00" and ".5" gives "0.50". Text that is not
     * a number makes Float.valueOf throw NumberFormatException.
     */
    public static String accountToTwoDecimalPlaces(String bill) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(Float.valueOf(bill));
    }

    /**
     * Records one attribute's item price, then re-sums from scratch: priceBase plus every map
     * value. Original prices are summed the same way. Example: base 0 and map {A:100, B:50};
     * setting B to 80 gives 180.0. A non-null notRecountMiddle commits the totals as the rollback
     * point; selector taps pass null, so they stay tentative until confirmSelection.
     */
    public void setPriceToPay(String name, String askToPay, String askToPayOriginalTotal, @Nullable String notRecountMiddle) {
        priceByAttrMap.put(name, askToPay);
        Iterator iterator = priceByAttrMap.keySet().iterator();
        priceToPay = null;
        while (iterator.hasNext()) {
            if (priceToPay != null) {
                priceToPay = String.valueOf(Float.valueOf(priceToPay) + Float.valueOf(priceByAttrMap.get(iterator.next())));
            } else {
                // The first entry seeds the sum with priceBase, so the base is counted once
                // whatever the map size; a map holding only B=80 with base 0 gives 80.0.
                priceToPay = String.valueOf(Float.valueOf(priceBase) + Float.valueOf(priceByAttrMap.get(iterator.next())));
            }
        }
        priceText.setText(accountToTwoDecimalPlaces(priceToPay));
        priceText2.setText(accountToTwoDecimalPlaces(priceToPay));
        originalPriceByAttrMap.put(name, askToPayOriginalTotal);
        Iterator iteratorOriginal = originalPriceByAttrMap.keySet().iterator();
        originalPriceToPay = null;
        while (iteratorOriginal.hasNext()) {
            if (originalPriceToPay != null) {
                originalPriceToPay = String.valueOf(Float.valueOf(originalPriceToPay) + Float.valueOf(originalPriceByAttrMap.get(iteratorOriginal.next())));
            } else {
                // Callers turn an empty original price into "0" before passing it, so each stored
                // value parses.
                originalPriceToPay = String.valueOf(Float.valueOf(originalPriceBase) + Float.valueOf(originalPriceByAttrMap.get(iteratorOriginal.next())));
            }
        }
        originalPriceText.setText("¥" +
                accountToTwoDecimalPlaces(originalPriceToPay));
        if (notRecountMiddle != null) {
            lastPriceToPay = priceToPay;
            lastOriginalPriceTotal = originalPriceToPay;
        }
        // Runs last so trademark pricing, when active, overrides the attribute total just written
        // to the price views.
        updatePriceByTrademarkCategories();
    }

    /**
     * Applies only while the category button is visible. Each entry whose isSelected() is false
     * counts once at the per-category price, and each of its children past the tenth adds 100.
     * Example: per-category price 300 and two such entries with 12 and 8 children give 2 * 300 + 2
     * * 100 = 800.00. An empty list shows the per-category price alone. Only the text changes;
     * priceToPay keeps the attribute total.
     */
    private void updatePriceByTrademarkCategories() {
        if (smartRecommendBeanList != null && smartRecommendBeanList.size() > 0 && trademarkCategoryButton.getVisibility() == View.VISIBLE) {
            int howMany = 0;
            int hasRemainder = 0;
            for (SmartRecommendBean smartRecommendBean : smartRecommendBeanList) {
                if (!smartRecommendBean.isSelected()) {
                    howMany = howMany + 1;
                    if (smartRecommendBean.getChildren().size() > 10) {
                        hasRemainder = hasRemainder + (smartRecommendBean.getChildren().size() - 10);
                    }
                }
            }
            float howManyPrice = howMany * Float.valueOf(getS用于在选了商标类别后做价格计算f()) + hasRemainder * 100;
            priceText.setText(accountToTwoDecimalPlaces(howManyPrice + ""));
            priceText2.setText(accountToTwoDecimalPlaces(howManyPrice + ""));
        } else if (smartRecommendBeanList != null && smartRecommendBeanList.size() == 0 && trademarkCategoryButton.getVisibility() == View.VISIBLE) {
            priceText.setText(accountToTwoDecimalPlaces(getS用于在选了商标类别后做价格计算f()));
            priceText2.setText(accountToTwoDecimalPlaces(getS用于在选了商标类别后做价格计算f()));
        }
    }

    /**
     * Both arguments are decimal strings: index picks the attribute and id picks the item, whose
     * name is copied into chosenName. An index or id outside the lists throws
     * IndexOutOfBoundsException.
     */
    public void setChosenIdInPriceSectionBean(String index, String id) {
        priceSectionBean.attrs.get(Integer.valueOf(index)).chosenId = id;
        priceSectionBean.attrs.get(Integer.valueOf(index)).chosenName =
                priceSectionBean.attrs.get(Integer.valueOf(index)).items.get(Integer.valueOf(id)).name;
    }


    /**
     * Lists the items of one attribute as tags inside a FlowTagLayout and marks the chosen one. As
     * an inner class, its clicks can reprice through the fragment's setPriceToPay and change the
     * trademark views.
     */
    public class ChooseCompanyTypeAdapter<T> extends BaseAdapter {
        private final List<T> items;
        private final Context context;
        private PriceSectionBean.AttrsBean attrsBean;
        private String attrPosition;

        public ChooseCompanyTypeAdapter(Context context) {
            this.context = context;
            items = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call; the recycled view argument is not reused.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_choose_company_type_adapter, null);
            final TextView tv = (TextView) itemView.findViewById(R.id.tv);
            final T item = items.get(i);
            if (item instanceof PriceSectionBean.AttrsBean.ItemsBean) {
                // An empty chosenId or the literal text "null" counts as the first item, so a
                // fresh attribute highlights item 0.
                String chosenIndexString = (!StringUtils.isEmpty(attrsBean.chosenId) && !attrsBean.chosenId.equals("null")) ?
                        attrsBean.chosenId : "0";
                int chosenIndex = Integer.valueOf(chosenIndexString);
                if (i == chosenIndex) {
                    tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_fac5c7_edge_white_content_radius_2dp));
                    // The chosen tag gets the red-edged background and red text; the others get
                    // the grey ones.
                    tv.setTextColor(Color.parseColor("#c9252c"));
                } else {
                    tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_e7e7e7_edge_white_content_radius_2dp));
                    tv.setTextColor(Color.parseColor("#828282"));
                }
                tv.setText(((PriceSectionBean.AttrsBean.ItemsBean) item).name);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //商标 feeType是1
                        if (productDetailBean.feeType == 1) {
                            // Choosing an item named with "内资" or "外资" shows the category button
                            // and makes this item's price the per-category price; any other item
                            // hides the button, which turns trademark pricing off.
                            if (((PriceSectionBean.AttrsBean.ItemsBean) item).name.contains("内资")
                                    || ((PriceSectionBean.AttrsBean.ItemsBean) item).name.contains("外资")) {
                                trademarkCategoryText.setVisibility(View.VISIBLE);
                                trademarkCategoryButton.setVisibility(View.VISIBLE);
                                setS用于在选了商标类别后做价格计算f(attrsBean.items.get(i).price);
                                if (smartRecommendBeanList != null && smartRecommendBeanList.size() > 0 && trademarkCategoryButton.getVisibility() == View.VISIBLE) {
                                    arrowRightSelected.setTextColor(MyApplication.getContext().getResources().getColor(R.color._BFBFBF));
                                    topLine.setVisibility(View.GONE);
                                    bottomLine.setVisibility(View.GONE);
                                    chooseCategoryTip.setVisibility(View.GONE);
                                }
                            } else {
                                trademarkCategoryText.setVisibility(View.GONE);
                                trademarkCategoryButton.setVisibility(View.GONE);
                                arrowRightSelected.setTextColor(MyApplication.getContext().getResources().getColor(R.color._BFBFBF));
                                topLine.setVisibility(View.GONE);
                                bottomLine.setVisibility(View.GONE);
                                chooseCategoryTip.setVisibility(View.GONE);
                            }
                        }
                        attrsBean.chosenId = String.valueOf(i);

                        // Null as the last argument keeps the new total tentative;
                        // confirmSelection or restoreSelection decides later.
                        setPriceToPay(attrsBean.name,
                                attrsBean.items.get(i).price,
                                StringUtils.isEmpty(attrsBean.items.get(i).originalPrice) ? "0" : attrsBean.items.get(i).originalPrice,
                                null);
                        // Also writes the index to the fragment's priceSectionBean at this
                        // adapter's attribute position, then redraws so the highlight moves.
                        setChosenIdInPriceSectionBean(attrPosition, String.valueOf(i));
                        ChooseCompanyTypeAdapter.this.notifyDataSetChanged();
                    }
                });
            }
            return itemView;
        }

        public void onlyAddAll(List<T> data) {
            items.addAll(data);
            notifyDataSetChanged();
        }

        public void clearAndAddAll(List<T> data) {
            items.clear();
            // Emptying first means a rebind never stacks a second copy of the items.
            onlyAddAll(data);
        }

        /**
         * position is the attribute index as text, later passed to setChosenIdInPriceSectionBean;
         * the items list is cast to List<T> unchecked.
         */
        public void addData(PriceSectionBean.AttrsBean bean, String position) {
            this.attrPosition = position;
            attrsBean = bean;
            clearAndAddAll((List<T>) bean.items);
        }
    }

    /**
     * One row per attribute, showing its name and its items. Every bind makes a new
     * ChooseCompanyTypeAdapter for the row's FlowTagLayout and passes the row position, so taps
     * reach the matching attribute.
     */
    public class ChooseCompanyTypeAdapterParent extends RecyclerView.Adapter<ChooseCompanyTypeAdapterParent.ViewHolder> {
        private final Context context;
        private List<PriceSectionBean.AttrsBean> attrsList = new ArrayList<>();
        private PriceSectionBean priceSectionBean;

        public ChooseCompanyTypeAdapterParent(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_company_type_adapter_parent, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            PriceSectionBean.AttrsBean attrs = attrsList.get(position);
            holder.titleText.setText(attrs.name);
            ChooseCompanyTypeAdapter<PriceSectionBean.AttrsBean.ItemsBean> adapter = new ChooseCompanyTypeAdapter<>(getActivity());
            holder.flowTagLayout.setAdapter(adapter);
            adapter.addData(attrs, String.valueOf(position));
        }

        @Override
        public int getItemCount() {
            return attrsList.size();

        }

        /**
         * The adapter keeps the bean's own attrs list, so chosenId edits made by the child
         * adapters land in that bean.
         */
        public void addData(PriceSectionBean priceSectionBean) {
            this.priceSectionBean = priceSectionBean;
            this.attrsList = this.priceSectionBean.attrs;
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final FlowTagLayout flowTagLayout;
            private final TextView titleText;

            public ViewHolder(View itemView) {
                super(itemView);
                flowTagLayout = (FlowTagLayout) itemView.findViewById(R.id.flowView);
                titleText = (TextView) itemView.findViewById(R.id.tv);
            }
        }
    }

    /**
     * Rows for packages come first, then coupons: with 1 package and 2 coupons, position 0 is the
     * package and positions 1 and 2 are coupons 0 and 1.
     */
    public class PackageAndCouponAboutThisProductAdapter extends RecyclerView.Adapter<PackageAndCouponAboutThisProductAdapter.ViewHolder> {
        private final Context context;
        private List<CouponListBean.ContentBean> couponContents = new ArrayList<>();
        private List<PackageListBean.ContentBean> packageContents = new ArrayList<>();

        public PackageAndCouponAboutThisProductAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_and_coupon_about_product_list, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            if (position >= packageContents.size()) {
                CouponListBean.ContentBean contentBean = couponContents.get(position - packageContents.size());
                holder.packageOrCouponText.setText("返券");
                holder.bodyText.setText(contentBean.getName());
            } else {
                PackageListBean.ContentBean packageBean = packageContents.get(position);
                holder.packageOrCouponText.setText("套餐");
                holder.bodyText.setText(packageBean.getName());
                holder.clickPlace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
            // The last position of the combined list hides its bottom line so the list does not
            // end on one.
            if (position == couponContents.size() + packageContents.size() - 1) {
                holder.bottomLine.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // The row count covers both lists together, matching the split in onBindViewHolder.
            return couponContents.size() + packageContents.size();
        }

        /**
         * Replaces the coupon list with the given reference; setCouponListBean calls it with the
         * coupon content.
         */
        public void addAllData(List<CouponListBean.ContentBean> couponListBean) {
            this.couponContents = couponListBean;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final RelativeLayout bottomLine;
            private final TextView packageOrCouponText;
            private final TextView bodyText;
            private final TextView arrowIcon;
            private final RelativeLayout clickPlace;

            public ViewHolder(View itemView) {
                super(itemView);
                bottomLine = (RelativeLayout) itemView.findViewById(R.id.bottomLine);
                packageOrCouponText = ((TextView) itemView.findViewById(R.id.packageOrCoupon));
                bodyText = (TextView) itemView.findViewById(R.id.body);
                arrowIcon = (TextView) itemView.findViewById(R.id.iconArrowRight);
                clickPlace = (RelativeLayout) itemView.findViewById(R.id.clickPlace);
                // Each holder loads the icon font from assets again rather than sharing
                // iconTypeface.
                arrowIcon.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf"));
            }
        }
    }

    /**
     * A static nested class, so it reaches no fragment state; clicks go out through
     * OnSingleClickListener, which setProductDetailBean sets to open ServiceDetailActivity.
     */
    public static class IncludedServiceAdapter extends RecyclerView.Adapter<IncludedServiceAdapter.ViewHolder> {
        private final Context context;
        private List<ProductDetailBean.ServicesBean> services = new ArrayList<>();
        private OnSingleClickListener onItemClickListener;

        public IncludedServiceAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_include, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final ProductDetailBean.ServicesBean servicesBean = services.get(position);
            // The items sit in two grid columns, so odd positions are the right column and hide
            // both shadow views. In the left column, a single item hides both, the last row shows
            // only the upper one, and other rows show both. Example with 5 items: positions 0 and
            // 2 show both and 4 shows the upper one only; with 4 items, position 2 is on the last
            // row and shows the upper one only.
            if (position % 2 == 1) {
                holder.shadowViewUp.setVisibility(View.GONE);
                holder.shadowViewDown.setVisibility(View.GONE);
            } else {
                if (services.size() == 1) {
                    holder.shadowViewUp.setVisibility(View.GONE);
                    holder.shadowViewDown.setVisibility(View.GONE);
                } else if (position == services.size() - 1) {
                    holder.shadowViewUp.setVisibility(View.VISIBLE);
                    holder.shadowViewDown.setVisibility(View.GONE);
                } else if (position == services.size() - 2) {
                    holder.shadowViewUp.setVisibility(View.VISIBLE);
                    holder.shadowViewDown.setVisibility(View.GONE);
                } else {
                    holder.shadowViewUp.setVisibility(View.VISIBLE);
                    holder.shadowViewDown.setVisibility(View.VISIBLE);
                }
            }
            holder.nameText.setText(servicesBean.name);
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is passed on, but the listener set by setProductDetailBean uses
                    // only name and instruction.
                    onItemClickListener.onSingleClick(servicesBean.name, servicesBean.instruction, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return services.size();
        }

        /**
         * Keeps the given list itself and redraws.
         */
        public void addData(List<ProductDetailBean.ServicesBean> services) {
            this.services = services;
            notifyDataSetChanged();
        }

        public void setOnItemClick(OnSingleClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        interface OnSingleClickListener {
            void onSingleClick(String name, String instruction, int position);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final View shadowViewUp;
            private final View shadowViewDown;
            private final TextView nameText;
            private final TextView iconText;

            public ViewHolder(View view) {
                super(view);
                shadowViewUp = view.findViewById(R.id.shadowViewUp);
                shadowViewDown = view.findViewById(R.id.shadowViewDown);
                nameText = (TextView) view.findViewById(R.id.tv);
                iconText = (TextView) view.findViewById(R.id.icon_服务类型);
                iconText.setTypeface(Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf"));
            }
        }
    }

    /**
     * Implemented by the host. The fragment hides the bottom buttons and shows the top shadow
     * while a panel is open and reverses both on close, and it asks for the title or the tab when
     * switching between the intro and the web page.
     */
    interface FragmentCallback {
        void showTopShadowView();

        void hideTopShadowView();

        void showBottomButtons();

        void hideBottomButtons();

        void showTitle();

        void showTab();
    }

    public void setProductDetailFragmentCallback(FragmentCallback fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }

    /**
     * Only the chooser's RESULT_CODE_SELECTED is handled; any other result code leaves state as it
     * is. A non-empty JSON list replaces the categories, then the panel closes and
     * confirmSelection commits the current totals and redraws the chosen text with the new count.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TRADEMARK) {
            if (resultCode == TrademarkRegister3rdStepMainChooseActivity.RESULT_CODE_SELECTED) {
                String smartRecommendBeanArrayList = data.getStringExtra("SmartRecommendBeanArrayList");
                if (!StringUtils.isEmpty(smartRecommendBeanArrayList)) {
                    // The TypeToken keeps the element type List<SmartRecommendBean>, so Gson
                    // builds SmartRecommendBean objects rather than maps.
                    this.setSmartRecommendBeanList(new Gson().fromJson(smartRecommendBeanArrayList, new TypeToken<List<SmartRecommendBean>>() {
                    }.getType()));
                }
                fragmentCallback.showBottomButtons();
                fragmentCallback.hideTopShadowView();
                shadowDetailView.setVisibility(View.GONE);
                chooseTypeShowPart.setVisibility(View.GONE);
                confirmSelection();
            }
        }
    }

    /**
     * Runs the same steps as the selected branch of onActivityResult for an intent passed in
     * directly, without checking a result code; an empty or missing extra keeps the current
     * categories.
     */
    public void setNewIntent(Intent intent)
    {
        String smartRecommendBeanArrayList = intent.getStringExtra("SmartRecommendBeanArrayList");
        if (!StringUtils.isEmpty(smartRecommendBeanArrayList)) {
            this.setSmartRecommendBeanList(new Gson().fromJson(smartRecommendBeanArrayList, new TypeToken<List<SmartRecommendBean>>() {
            }.getType()));
        }
        fragmentCallback.showBottomButtons();
        fragmentCallback.hideTopShadowView();
        shadowDetailView.setVisibility(View.GONE);
        chooseTypeShowPart.setVisibility(View.GONE);
        confirmSelection();
    }
}
