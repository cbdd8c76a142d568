/*
 * Shows one category of search results as a paged list, chosen by the "TypeName" extra and
 * filtered by "SearchContent", and offers a search box that runs a global search on the same
 * screen. onCreate reads the extras first, since typeName drives both the request dispatch and
 * SearchMoreAdapter, then asks for page 0. Each list callback appends to that adapter, advances
 * the shared pageNumber and ends the load-more footer. Text typed in the box goes to
 * GlobalSearchPresenter, and getGlobalSearchRes hides the paged list and fills
 * ProductSearchShowAdapter with one section per category. Tapping a section header starts a new
 * instance of this activity for that category.
 */
package com.zaltavia.android.zaltavia.ui.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.view2.ActListView;
import com.zaltavia.android.zaltavia.view2.GlobalSearchView;
import com.zaltavia.android.zaltavia.view2.InvestorListView;
import com.zaltavia.android.zaltavia.view.packaging.PackageListView;
import com.zaltavia.android.zaltavia.view.product.ProductListView;
import com.zaltavia.android.zaltavia.view.writing.HeadLineList2View;
import com.zaltavia.android.zaltavia.mvp.presenter.ActListPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.GlobalSearchPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.HatcherPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.InvestorListPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter2.HeadLineListPresenter;
import com.zaltavia.android.zaltavia.presenter.packages.PackageListPresenter;
import com.zaltavia.android.zaltavia.presenter.product.ProductListPresenter;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.data.bean.GlobalSearchBean;
import com.zaltavia.android.zaltavia.data.bean.act.ActListBean;
import com.zaltavia.android.zaltavia.data.bean.incubator.HatcherListBean;
import com.zaltavia.android.zaltavia.data.bean.invest_company.InvestCompanyListBean;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorListBean;
import com.zaltavia.android.zaltavia.data.bean.package_.PackageListBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductListBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductTypeListBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectBean;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineListBean2;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.find.DoubleWebViewAndOneButtonActivity2nd;
import com.zaltavia.android.zaltavia.ui.product.ProductDetailActivity2nd;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.ImageLoader;
import de.hdodenhof.circleimageview.CircleImageView;
import com.zaltavia.android.zaltavia.view.ShapedImageView;
import com.zaltavia.android.zaltavia.view.pull_to_refresh.PullRefreshListener;
import com.zaltavia.android.zaltavia.view.pull_to_refresh.PullToRefreshLayout;
import com.zaltavia.android.zaltavia.view.pull_to_refresh.header.SimpleHeaderView;
import com.zaltavia.android.zaltavia.view.pull_to_refresh.header.PlainHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements one view interface per presenter so that every presenter attached here can call back
 * into this activity. The two PackageListView interfaces come from different packages; the view2
 * one is written with its full name because the other is imported under the same simple name.
 * Which list callback fires depends on the single request requestCurrentTypeData sends for
 * typeName; getGlobalSearchRes answers the search box.
 */
public class ShowMoreActivity extends SlidingActivity implements GlobalSearchView,InvestorListView,com.zaltavia.android.zaltavia.view2.PackageListView,ActListView,PackageListView,ProductListView,HeadLineList2View {
    private static final String TAG = "ShowMoreActivity";
    private TextView backButton;
    private RecyclerView productRecyclerView;
    /**
     * Shown in place of the lists when the first page of the category list comes back empty or a
     * global search finds nothing; a global search with results hides it again.
     */
    private RelativeLayout emptyView;

    /**
     * Icon font loaded once in initViews and read by both ViewHolder constructors. It must be set
     * before either adapter builds a holder, which holds because onCreate runs initViews before
     * the adapters are created and attached.
     */
    private Typeface iconTypeface;
    private GlobalSearchPresenter globalSearchPresenter;
    /**
     * Adapter for the sectioned global search results shown on productRecyclerView; created by
     * initProductSearchList, the last step of onCreate, and filled only through
     * getGlobalSearchRes.
     */
    private ProductSearchShowAdapter productSearchAdapter;
    private EditText searchEditText;
    /**
     * Text read from the box when the keyboard's search action fires; it is copied into keyword
     * only when non-empty.
     */
    private String searchText;
    private InputMethodManager inputMethodManager;
    /**
     * Last non-empty text sent to the global search. Section header taps pass it on as
     * "SearchContent", so the new screen pages through the same words. It is still null when
     * initViews sets the hint, because readIntentExtras does not fill it.
     */
    private String keyword;
    private TextView clearInputButton;
    private LinearLayout searchHistoryContainer;
    private RecyclerView searchHistoryRecyclerView;
    private TextView cleanHistoryButton;

    /**
     * Bean received under the "GlobalSearchBean" extra. The global results adapter does not read
     * this field; it keeps its own bean, set by addData from each new search reply.
     */
    private GlobalSearchBean globalSearchBean;
     /**
      * Category key from the "TypeName" extra. requestCurrentTypeData,
      * SearchMoreAdapter.onBindViewHolder and SearchMoreAdapter.getItemCount all switch on it, so
      * it must be non-null: a switch on a null String throws NullPointerException. A value
      * matching none of the eight labels sends no request and gives a count of 0.
      */
     private String typeName;

    /**
     * Wraps searchMoreRecyclerView with pull-up loading. It is hidden when getGlobalSearchRes runs
     * with text in the box and when a first page comes back empty; no code in this class sets it
     * visible again.
     */
    private PullToRefreshLayout refreshLayout;
    private RecyclerView searchMoreRecyclerView;
    /**
     * Adapter for the paged category list; only the list matching typeName is filled and read.
     */
    private SearchMoreAdapter searchMoreAdapter;
    /**
     * Six list presenters, all created and attached in initPresenters. hatcherPresenter serves
     * both "投资机构" and "孵化器", and investorPresenter serves both "投资人" and "项目".
     */
    private PackageListPresenter packageListPresenter;
    private ProductListPresenter productListPresenter;
    private ActListPresenter actListPresenter;
    private InvestorListPresenter investorPresenter;
    private HeadLineListPresenter headLinePresenter;
    private HatcherPresenter hatcherPresenter;
    /**
     * Sent as a string with every category request; a page of up to 20 entries per load.
     */
    private String pageSize="20";
    /**
     * Zero-based page index shared by every list callback. It is advanced only after a non-empty
     * page arrives, so an empty or null reply leaves it unchanged and the next load-more asks for
     * the same page again.
     */
    private int pageNumber=0;
    /**
     * Sort value passed unchanged to every category request.
     */
    private String sortOrder="id,desc";

    /**
     * Search words from the "SearchContent" extra, passed as the text filter in each category
     * request.
     */
    private String searchContent;


    /**
     * The order of steps matters: readIntentExtras fills typeName before initSearchMoreList
     * switches on it, initViews finds the views and loads iconTypeface before listeners and
     * adapters use them, and the global presenter exists before any text change can call
     * requestGlobalSearch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntentExtras();
        initGlobalSearchPresenter();
        initViews();
        setupListeners();
        initSearchMoreList();
        initProductSearchList();

    }

    /**
     * 初始化查看更多列表
     * */

    private void initSearchMoreList() {

        //设置下拉刷新
        refreshLayout.setCanRefresh(false);
        //设置上拉加载
        refreshLayout.setCanLoadMore(true);
        // Pull-down refresh is off and pull-up loading is on; SimpleHeaderView is used as the
        // footer shown while the next page loads, and PlainHeaderView fills the header slot.
        SimpleHeaderView headerView1=new SimpleHeaderView(this);
        PlainHeaderView headerView2=new PlainHeaderView(this);
        refreshLayout.setFooterView(headerView1);
        refreshLayout.setHeaderView(headerView2);

        // refresh is left empty because pull-down refresh is disabled above. loadMore asks for
        // page pageNumber of the same category; the callback then calls finishLoadMore to end the
        // footer.
        refreshLayout.setRefreshListener(new PullRefreshListener() {
            @Override
            public void refresh() {

            }

            @Override
            public void loadMore() {
                requestCurrentTypeData();
            }
        });
        // Adapter and layout manager are attached before the first request so that a reply can be
        // appended and drawn at once.
        searchMoreAdapter = new SearchMoreAdapter(this);
        searchMoreRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchMoreRecyclerView.setAdapter(searchMoreAdapter);

        // Presenters must exist before requestCurrentTypeData, which calls one of them without a
        // null check; this first call asks for page 0.
        initPresenters();
        requestCurrentTypeData();
    }

    /**
     * 根据传进来的要查看类型去请求数据
     *
     * */

    private void requestCurrentTypeData(){
        // Chooses the presenter and argument layout for typeName. pageNumber is turned into a
        // string with +"". Example: the first load for "产品" sends page "0", size "20", sort
        // "id,desc" and searchContent in the fifth position. A label outside the eight cases sends
        // nothing, so the list stays empty and the empty view is not shown.
        switch (typeName){
            case "产品":
                // Product request: searchContent in the fifth position, nulls in the other filter
                // positions, and "0" as the last argument.
                productListPresenter.doGetProductListBeanRequest(pageNumber+"",pageSize, sortOrder,null,searchContent,null,null,"0");
                break;
            case "套餐":
                // Package request: searchContent is the last argument, with null in the two filter
                // positions before it.
                packageListPresenter.doGetPackageListBeanRequest(pageNumber+"",pageSize,sortOrder,null,null,searchContent);
                break;
            case "活动":
                // Activity request: the signature puts "1" first and the paging arguments at the
                // end, so page, size and sort come after searchContent and two nulls.
                actListPresenter.doGetActListRequest("1",null,null,null,null,null,null,searchContent,null,null,pageNumber+"",pageSize,sortOrder);
                break;
            case "投资人":
                // Investor request: this signature takes pageSize before the search text and the
                // page number.
                investorPresenter.doGetInvestorListRequest(pageSize,searchContent,pageNumber+"",sortOrder);
                break;
            case "项目":
                // Projects are fetched through investorPresenter; the reply arrives in
                // getProjectListBean, not in getInvestorListBean.
                investorPresenter.doGetProjectRequest(pageNumber+"", pageSize, sortOrder,searchContent,null,null,null,null,null,null,null,null);
                break;
            case "文章":
                // Article request: searchContent is the fifth argument; the reply arrives in
                // getHeadLineList2BeanRes.
                headLinePresenter.doGetHeadLineListRequest(pageNumber+"",pageSize,sortOrder,null,searchContent,null,null,null,null,null);
                break;
            case "投资机构":
                // Investment institutions come from hatcherPresenter with the search text first;
                // the reply arrives in getInvestCompanyListBean.
                hatcherPresenter.doGetInvestCompanyListRequest(searchContent,pageNumber+"", pageSize, sortOrder);
                break;
            case "孵化器":
                // Incubators also come from hatcherPresenter; the reply arrives in
                // getHatcherListBean.
                hatcherPresenter.doGetHatcherListBeanRequest(pageNumber+"",pageSize,sortOrder,null,searchContent,null,null);
                break;
        }

    }
    /**
     * All six presenters are created and attached whatever typeName is, so whichever case
     * requestCurrentTypeData takes finds its presenter non-null.
     */
    private void initPresenters() {
        packageListPresenter = new PackageListPresenter();
        packageListPresenter.attachView(this);
        productListPresenter = new ProductListPresenter();
        productListPresenter.attachView(this);
        actListPresenter = new ActListPresenter();
        actListPresenter.attachView(this);
        investorPresenter = new InvestorListPresenter();
        investorPresenter.attachView(this);
        headLinePresenter = new HeadLineListPresenter();
        headLinePresenter.attachView(this);
        hatcherPresenter = new HatcherPresenter();
        hatcherPresenter.attachView(this);

    }

    /**
     * 初始化产品搜索列表
     *
     * */


    private void initProductSearchList(){
        // The global results list lives on productRecyclerView, a separate RecyclerView from the
        // paged category list.
        productSearchAdapter
                = new ProductSearchShowAdapter(this);
        productRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        productRecyclerView.setAdapter(productSearchAdapter);
    }
    /**
     * 初始化获得全局搜索的presenter
     * */

    private void initGlobalSearchPresenter() {
        // Attached before setupListeners runs, so the first text change already has a presenter to
        // send to.
        globalSearchPresenter = new GlobalSearchPresenter();
        globalSearchPresenter.attachView(this);
    }

    /**
     * 设置所有的监听
     */

    private void setupListeners() {
        // The back glyph closes this screen and returns to whatever started it.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sets the keyboard's action key to search; the listener below handles that action.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action is consumed and returns true; any other action returns
                // false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchText = searchEditText.getText().toString();
                    if (!StringUtils.isEmpty(searchText)) {
                        // keyword is set before requestGlobalSearch because that method sends
                        // keyword, not the box text. Old results are cleared first and the
                        // keyboard is hidden after the request is sent.
                        keyword=searchText;
                        clearSearchResults();
                        requestGlobalSearch();
                        //收起键盘
                        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    } else {
                        // With an empty box a toast is shown and no request is sent.
                        CommonUtil.ToastMessage(ShowMoreActivity.this, "搜索的文字不可为空！");
                    }
                    return true;
                }
                return false;
            }
        });
        // Every edit that leaves text in the box starts a global search, so typing "ab" sends "a"
        // and then "ab". getGlobalSearchRes reads the box again when a reply arrives, so a reply
        // that comes back after the box was emptied is dropped.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text becomes the keyword, starts a search and shows the clear button.
                if (!StringUtils.isEmpty(s.toString())) {
                    keyword = s.toString();
                    requestGlobalSearch();
                    clearInputButton.setVisibility(View.VISIBLE);
                } else {
                    // An empty box hides the clear button and empties the global results list.
                    clearInputButton.setVisibility(View.GONE);
                    clearSearchResults();
                }
            }
        });
        // setText("") runs afterTextChanged with empty text, which already hides the button and
        // clears the results; the explicit clearSearchResults call clears them again.
        clearInputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
                clearSearchResults();
            }
        });
    }

    /**
     * 恢复搜索前页面
     */

    private void clearSearchResults() {
        // Empties only the global results adapter; the paged category list and its visibility are
        // left as they are.
        productSearchAdapter.cleanData();
    }

    /**
     * 请求全局搜索列表
     */

    private void requestGlobalSearch() {
        // Sends keyword, so callers set it before calling; the reply arrives in
        // getGlobalSearchRes.
        globalSearchPresenter.doGetGlobalSearchRequest(keyword);
    }

    /**
     * 初始化页面view
     */

    private void initViews() {
        // setContentView comes first because every findViewById below needs the inflated layout.
        setContentView(R.layout.activity_show_more);
        // On API 23 and above the status bar is made translucent so the layout draws behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android 6.0以上开启
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // When Build.BRAND matches this exact literal, case included, the status bar helper is
        // called with false.
        if (android.os.Build.BRAND.equals("Xiaomi")) { // 小米手机
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(this.getWindow(),
                    false);
        }

        // The back button shows a glyph from the icon font loaded on the next line.
        backButton = (TextView) findViewById(R.id.icon_01_02_back);
        // The same Typeface object is reused by the clear button and by the icon TextViews in both
        // adapters' holders.
        iconTypeface= Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backButton.setTypeface(iconTypeface);

        // recycleView2 holds the global results and recycleView3, inside the pull layout, holds
        // the paged category list.
        productRecyclerView = (RecyclerView) findViewById(R.id.recycleView2);
        emptyView=(RelativeLayout)findViewById(R.id.emptyView);
        refreshLayout=(PullToRefreshLayout)findViewById(R.id.pullToRefreshLayout);
        searchMoreRecyclerView=(RecyclerView)findViewById(R.id.recycleView3);
        // The clear button starts hidden and is shown by the text watcher once the box holds text.
        clearInputButton = (TextView) findViewById(R.id.clean);
        clearInputButton.setTypeface(iconTypeface);
        clearInputButton.setVisibility(View.GONE);

        searchEditText = (EditText) findViewById(R.id.editText);
        // keyword is still null at this point in onCreate, so the fixed prompt is used as the
        // hint.
        searchEditText.setHint(StringUtils.isEmpty(keyword)?"请输入搜索内容":keyword);
        searchEditText.setVisibility(View.VISIBLE);
        // Focus is dropped so the keyboard does not open by itself when the screen appears.
        searchEditText.clearFocus();

        searchHistoryContainer = (LinearLayout) findViewById(R.id.searchHistoryContainer);
        searchHistoryRecyclerView = (RecyclerView) findViewById(R.id.searchHistoryRecyclerView);
        cleanHistoryButton = (TextView) findViewById(R.id.cleanHistory);

        // Used in onResume and after the search action to hide the keyboard.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//输入法管理器


    }

    /**
     * Reads the three extras that the section header handlers in ProductSearchShowAdapter put; a
     * missing extra gives null. A null "TypeName" makes the switch in requestCurrentTypeData
     * throw, so every caller must supply it.
     */
    private void readIntentExtras() {
        Intent intent=getIntent();
        globalSearchBean=(GlobalSearchBean)intent.getSerializableExtra("GlobalSearchBean");
        typeName=intent.getStringExtra("TypeName");
        searchContent=intent.getStringExtra("SearchContent");
    }

    /**
     * 页面恢复时收起键盘
     */

    @Override
    public void onResume() {
        super.onResume();
        // The analytics agent gets onResume here and onPause in onPause, keeping the two calls
        // paired.
        MobclickAgent.onResume(this);

        // Hides the keyboard whenever the screen comes back while an input method is active.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the analytics onResume call.
        MobclickAgent.onPause(this);
    }

    /**
     * 获得全局搜索列表结果后处理
     * @param globalSearchBean
     */

    @Override
    public void getGlobalSearchRes(GlobalSearchBean globalSearchBean) {
        // If the box was emptied while the request was in flight, the reply is ignored and the
        // list cleared. Otherwise the paged category list is hidden whatever the reply holds.
        if (StringUtils.isEmpty(searchEditText.getText().toString())) {
            clearSearchResults();
        } else {
            //不管成功失败，先暂时将查看更多列表暂时关闭
            refreshLayout.setVisibility(View.GONE);
            // A null bean counts as no results and shows the empty view.
            if (globalSearchBean != null) {
                // True when at least one of the eight pages is non-null with non-null, non-empty
                // content; each clause of the form c != null && (c == null || c.size() != 0)
                // reduces to c != null && c.size() != 0. Example: only the product page has 3
                // entries, so the first product clause holds and the results are shown.
                if ((globalSearchBean.getHatcherPage() != null && globalSearchBean.getHatcherPage().getContent() != null && (globalSearchBean.getHatcherPage().getContent() == null || globalSearchBean.getHatcherPage().getContent().size() != 0)) || (globalSearchBean.getProductPage() != null && globalSearchBean.getProductPage().getContent() != null && (globalSearchBean.getProductPage().getContent() == null || globalSearchBean.getProductPage().getContent().size() != 0)) || (globalSearchBean.getActivityPage() != null && globalSearchBean.getActivityPage().getContent() != null && (globalSearchBean.getActivityPage().getContent() == null || globalSearchBean.getActivityPage().getContent().size() != 0)) || (globalSearchBean.getInvestorPage() != null && globalSearchBean.getInvestorPage().getContent() != null && (globalSearchBean.getInvestorPage().getContent() == null || globalSearchBean.getInvestorPage().getContent().size() != 0)) || (globalSearchBean.getInvestInstPage() != null && globalSearchBean.getInvestInstPage().getContent() != null && (globalSearchBean.getInvestInstPage().getContent() == null || globalSearchBean.getInvestInstPage().getContent().size() != 0)) || (globalSearchBean.getHeadlinePage() != null && globalSearchBean.getHeadlinePage().getContent() != null && (globalSearchBean.getHeadlinePage().getContent() == null || globalSearchBean.getHeadlinePage().getContent().size() != 0)) || (globalSearchBean.getProjectPage() != null && globalSearchBean.getProjectPage().getContent() != null && (globalSearchBean.getProjectPage().getContent() == null || globalSearchBean.getProjectPage().getContent().size() != 0)) || (globalSearchBean.getPackageInfo() != null && globalSearchBean.getPackageInfo().getContent() != null && (globalSearchBean.getPackageInfo().getContent() == null || globalSearchBean.getPackageInfo().getContent().size() != 0))) {
                    // addData replaces every list with the new reply, so results from an earlier
                    // keyword do not remain.
                    productSearchAdapter.addData(globalSearchBean);
                    emptyView.setVisibility(View.GONE);
                    productRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    // Every page is empty, so the empty view takes the list's place.
                    productRecyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }else {
                productRecyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获得套餐列表
     * */


    @Override
    public void getPackageListBean(PackageListBean packageListBean) {
        // finishLoadMore runs first so the footer ends in every outcome. A non-empty page is
        // appended and pageNumber advances; an empty first page hides the list and shows the empty
        // view; an empty later page changes nothing. Example: if the server returns 20, 20 and 5
        // entries, pageNumber reaches 3 and a fourth load-more that comes back empty leaves the 45
        // rows as they are.
        refreshLayout.finishLoadMore();
        if (packageListBean != null && packageListBean.getContent() != null && packageListBean.getContent().size() > 0) {
            searchMoreAdapter.addPackageData(packageListBean.getContent());
            pageNumber++;
        } else {
            if(pageNumber==0) {
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * 获得产品列表
     * */
    @Override
    public void getProductTypeListBean(ProductTypeListBean productTypeListBean) {

    }

    /**
     * Same paging rule as getPackageListBean; entries are appended to the product list that
     * SearchMoreAdapter reads for "产品".
     */
    @Override
    public void getProductListBean(ProductListBean productListBean) {
        refreshLayout.finishLoadMore();
        if (productListBean != null && productListBean.getContent() != null && productListBean.getContent().size() > 0) {
            searchMoreAdapter.addProductData(productListBean.getContent());
            pageNumber++;
        } else {
            if(pageNumber==0) {
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * 获得活动列表
     * */

    @Override
    public void getActList(ActListBean actList) {
        // Same paging rule; activity entries are read from the public content field and appended
        // for "活动".
        refreshLayout.finishLoadMore();
        if (actList != null && actList.content != null && actList.content.size() > 0) {
            searchMoreAdapter.addActData(actList.content);
            pageNumber++;
        } else {
            if(pageNumber==0) {
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获得报名活动的key
     * */
    @Override
    public void getActIDsWithMe(List<String> actIDsWithme) {

    }
    /**
     * 获得投资人列表
     * */


    @Override
    public void getInvestorListBean(InvestorListBean investorListBean) {
        // Same paging rule; investor entries from the public content field are appended for "投资人".
        refreshLayout.finishLoadMore();
        if (investorListBean != null && investorListBean.content != null && investorListBean.content.size() > 0) {
            searchMoreAdapter.addInvData(investorListBean.content);
            pageNumber++;
        } else {
            if(pageNumber==0) {
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /***
     * 获得项目列表
     * */
    @Override
    public void getProjectListBean(ProjectBean projectListBean) {
        // Reply to doGetProjectRequest; same paging rule, appending for "项目".
        refreshLayout.finishLoadMore();
        if (projectListBean != null && projectListBean.content != null && projectListBean.content.size() > 0) {
            searchMoreAdapter.addProjData(projectListBean.content);
            pageNumber++;
        } else {
            if(pageNumber==0) {
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }

    }
    /**
     * 获得文章列表
     * */
    @Override
    public void getHeadLineList2BeanRes(HeadLineListBean2 headLineListBean) {
        // Same paging rule for articles, appending the entries read for "文章".
        refreshLayout.finishLoadMore();
        if (headLineListBean != null && headLineListBean.content != null && headLineListBean.content.size() > 0) {
            searchMoreAdapter.addHeadLineData(headLineListBean.content);
            pageNumber++;
        } else {
            if(pageNumber==0) {
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获得投资机构
     * */

    @Override
    public void getInvestCompanyListBean(InvestCompanyListBean investCompanyListBean) {
        // Same paging rule for investment institutions, appending for "投资机构".
        refreshLayout.finishLoadMore();
        if (investCompanyListBean != null && investCompanyListBean.content != null && investCompanyListBean.content.size() > 0) {
            searchMoreAdapter.addInvCompData(investCompanyListBean.content);
            pageNumber++;
        } else {
            if(pageNumber==0) {
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获得孵化器
     * */

    @Override
    public void getHatcherListBean(HatcherListBean hatcherListBean) {
        // Same paging rule for incubators, content read through getContent and appended for "孵化器".
        refreshLayout.finishLoadMore();
        if (hatcherListBean != null && hatcherListBean.getContent() != null && hatcherListBean.getContent().size() > 0) {
            searchMoreAdapter.addHatcherData(hatcherListBean.getContent());
            pageNumber++;
        } else {
            if(pageNumber==0) {
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 查看更多里面的adapter
     * */


    private class SearchMoreAdapter extends RecyclerView.Adapter<SearchMoreAdapter.ViewHolder> {
        /**
         * The hosting activity, passed in by initSearchMoreList; used for image loads, resources
         * and starting detail screens.
         */
        private final Context context;
        /**
         * One list per category. Each list only grows through its add method and is never cleared
         * here, so pages accumulate as the user scrolls. Only the list matching typeName is read,
         * because getItemCount and onBindViewHolder both switch on it.
         */
        private List<HatcherListBean.ContentBean> hatcherList = new ArrayList<>();
        private List<InvestCompanyListBean.ContentBean> investCompanyList = new ArrayList<>();
        private List<HeadLineListBean2.ContentBean> headLineList = new ArrayList<>();
        private List<ProjectBean.ContentBean> projectList = new ArrayList<>();
        private List<InvestorListBean.ContentBean> investorList = new ArrayList<>();
        private List<ActListBean.ContentBean> actList = new ArrayList<>();
        private List<ProductListBean.ContentBean> productList = new ArrayList<>();
        private List<PackageListBean.ContentBean> packageList = new ArrayList<>();

        /**
         * Lists start empty, so getItemCount is 0 until the first page arrives.
         */
        public SearchMoreAdapter(Context context) {
            this.context = context;
        }

        /**
         * Uses the same row layout as the global results adapter; every row contains a block for
         * each category and onBindViewHolder shows one of them.
         */
        @Override
        public SearchMoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_product_search_show, parent, false);
            SearchMoreAdapter.ViewHolder viewHolder = new SearchMoreAdapter.ViewHolder(view);
            return viewHolder;
        }

        /**
         * Each bind first hides every category block, the section header and the bottom shadow,
         * because a recycled holder may still show a block from an earlier bind. Section headers
         * are not used in this list; only the row separator shadowLine varies by position.
         */
        @Override
        public void onBindViewHolder(final SearchMoreAdapter.ViewHolder holder, final int position) {
            holder.activityClickPlace.setVisibility(View.GONE);
            holder.hatcherClickPlace.setVisibility(View.GONE);
            holder.headLineClickPlace.setVisibility(View.GONE);
            holder.investorClickPlace.setVisibility(View.GONE);
            holder.investInstClickPlace.setVisibility(View.GONE);
            holder.productClickPlace.setVisibility(View.GONE);
            holder.packageClickPlace.setVisibility(View.GONE);
            holder.projectClickPlace.setVisibility(View.GONE);
            holder.typePlace.setVisibility(View.GONE);

            holder.shadowLineBottomView.setVisibility(View.GONE);
            switch (typeName){
                case "产品":
                    holder.productClickPlace.setVisibility(View.VISIBLE);
                    // The separator above a row is hidden on the first row and shown on every
                    // later one, so lines appear only between rows.
                    if (position == 0) {
                        holder.shadowLine.setVisibility(View.GONE);
                    } else {
                        holder.shadowLine.setVisibility(View.VISIBLE);
                    }
                    // position indexes straight into productList, which getItemCount sized for
                    // "产品".
                    final ProductListBean.ContentBean productContent = productList.get(position);
                    // profile_image is passed as the fallback drawable for the banner load.
                    new ImageLoader().glideToImageView(context, R.drawable.profile_image, productContent.getBannerUrl(), holder.productPic);
                    holder.productTitle.setText(productContent.title);
                    holder.productSlogan.setText(productContent.getSlogan());
                    // The price gets a "¥" prefix, so a price of 99 shows as "¥99".
                    holder.productPrice.setText("¥" + productContent.getPrice());
                    // Opens the product detail screen with the title, the detail URL built from
                    // productDetailsUrl plus the id, the id under "ProductId", and "全局搜索" under
                    // "来源".
                    holder.productClickPlace.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ProductDetailActivity2nd.class);
                            intent.putExtra("Title", productContent.title);
                            intent.putExtra("URL", ApiUrls.productDetailsUrl + productContent.getId());
                            intent.putExtra("ProductId", productContent.getId());
                            intent.putExtra("来源", "全局搜索");
                            context.startActivity(intent);
                        }
                    });
                    break;
                case "套餐":
                        // Package rows follow the same separator rule as product rows.
                        holder.packageClickPlace.setVisibility(View.VISIBLE);
                        if (position == 0) {
                            holder.shadowLine.setVisibility(View.GONE);
                        } else {
                            holder.shadowLine.setVisibility(View.VISIBLE);
                        }
                        final PackageListBean.ContentBean packContent = packageList.get(position);
                        new ImageLoader().glideToImageView(context, R.drawable.profile_image, packContent.getBanner(), holder.packagePic);
                        holder.packageTitle.setText(packContent.getTitle());
                        holder.packageSlogan.setText(packContent.getSlogan());
                        // Appending "" turns the price into text before setText; a price of 99
                        // shows "¥99".
                        holder.packagePrice.setText("¥" + packContent.getPrice() + "");
                        holder.packageClickPlace.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Packages open their own page, whose order link leads to the
                                // package order form.
                                Intent intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra("Title", packContent.getTitle());
                                intent.putExtra("URL", ApiUrls.packageUrl + packContent.getId());
                                intent.putExtra("PackageId", packContent.getId());
                                intent.putExtra("来源", "全局搜索");
                                context.startActivity(intent);
                            }
                        });
                    break;
                case "活动":
                    // Activity rows follow the same separator rule.
                    holder.activityClickPlace.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        holder.shadowLine.setVisibility(View.GONE);
                    } else {
                        holder.shadowLine.setVisibility(View.VISIBLE);
                    }
                    final ActListBean.ContentBean activityContent = actList.get(position);
                    // Banner source rule. An empty banner loads the placeholder drawable. A value
                    // containing "http" anywhere is used as it is. Anything else is treated as a
                    // path and prefixed with ApiUrls.pHttpsBaseUrl, so "/a.png" loads
                    // pHttpsBaseUrl + "/a.png". Load errors also show the placeholder.
                    Glide.with(context)
                            .load(StringUtils.isEmpty(activityContent.banner) ? R.drawable.profile_image : activityContent.banner.contains("http") ? activityContent.banner : ApiUrls.pHttpsBaseUrl + activityContent.banner)
                            .placeholder(R.drawable.profile_image)
                            .error(R.drawable.profile_image)
                            .into(holder.activityPic);

                    // The row title is the activity's theme field.
                    holder.activityTitle.setText(activityContent.theme);

                    // Both the upper and lower URL extras get the same activity detail URL,
                    // actDetailsUrl plus the id.
                    holder.activityClickPlace.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, DoubleWebViewAndOneButtonActivity2nd.class);
                            intent.putExtra("urlUp", ApiUrls.actDetailsUrl + activityContent.id);
                            intent.putExtra("urlDown", ApiUrls.actDetailsUrl + activityContent.id);
                            intent.putExtra("来源", "全局搜索");
                            context.startActivity(intent);
                        }
                    });
                    break;
                case "投资人":
                    // Investor rows follow the same separator rule.
                    holder.investorClickPlace.setVisibility(View.VISIBLE);

                    if (position == 0) {
                        holder.shadowLine.setVisibility(View.GONE);
                    } else {
                        holder.shadowLine.setVisibility(View.VISIBLE);
                    }
                    // Stage and domain codes are turned into labels below before display.
                    final InvestorListBean.ContentBean investorContent = investorList.get(position);
                    // user_profile_image is the fallback for investor avatars, unlike the
                    // profile_image used in other rows.
                    new ImageLoader().glideToImageView(context, R.drawable.user_profile_image, investorContent.avatar, holder.investorAvatar);
                    holder.investorName.setText(investorContent.name);
                    holder.investorJob.setText(investorContent.companyPosition);

                    // Maps each stage code "1" to "11" to its label and joins them with commas,
                    // with none after the last. A code outside that range maps to "" but still
                    // gets its comma: ["2", "99", "4"] gives the "2" label, ",,", then the "4"
                    // label. Null or empty stages give "".
                    String stage_there = "";
                    if (investorContent.stages != null && investorContent.stages.size() > 0) {
                        for (int i = 0; i < investorContent.stages.size(); i++) {
                            String stage = investorContent.stages.get(i);
                            String stages = "";
                            if (stage.equals("1")) {
                                stages = "种子轮";
                            } else if (stage.equals("2")) {
                                stages = "天使轮";
                            } else if (stage.equals("3")) {
                                stages = "pre-A轮";
                            } else if (stage.equals("4")) {
                                stages = "A轮";
                            } else if (stage.equals("5")) {
                                stages = "B轮";
                            } else if (stage.equals("6")) {
                                stages = "C轮";
                            } else if (stage.equals("7")) {
                                stages = "D轮";
                            } else if (stage.equals("8")) {
                                stages = "E轮";
                            } else if (stage.equals("9")) {
                                stages = "F轮";
                            } else if (stage.equals("10")) {
                                stages = "已上市";
                            } else if (stage.equals("11")) {
                                stages = "其他";
                            }
                            if (i == investorContent.stages.size() - 1) {
                                stage_there = stage_there + stages;
                            } else {
                                stage_there = stage_there + stages + ",";
                            }
                        }
                    }
                    // Same join rule for domain codes "1" to "22"; a null or empty list gives "".
                    String project_fields = "";
                    if (investorContent.domains != null && investorContent.domains.size() > 0) {
                        for (int i = 0; i < investorContent.domains.size(); i++) {
                            String projectField = investorContent.domains.get(i);
                            String projectFields = "";
                            if (projectField.equals("1")) {
                                projectFields = "游戏";
                            } else if (projectField.equals("2")) {
                                projectFields = "社交";
                            } else if (projectField.equals("3")) {
                                projectFields = "电子商务";
                            } else if (projectField.equals("4")) {
                                projectFields = "媒体资讯";
                            } else if (projectField.equals("5")) {
                                projectFields = "教育";
                            } else if (projectField.equals("6")) {
                                projectFields = "健康医疗";
                            } else if (projectField.equals("7")) {
                                projectFields = "金融";
                            } else if (projectField.equals("8")) {
                                projectFields = "旅游";
                            } else if (projectField.equals("9")) {
                                projectFields = "文化体育";
                            } else if (projectField.equals("10")) {
                                projectFields = "生活消费";
                            } else if (projectField.equals("11")) {
                                projectFields = "工具";
                            } else if (projectField.equals("12")) {
                                projectFields = "硬件";
                            } else if (projectField.equals("13")) {
                                projectFields = "企业服务";
                            } else if (projectField.equals("14")) {
                                projectFields = "O2O";
                            } else if (projectField.equals("15")) {
                                projectFields = "房产家居";
                            } else if (projectField.equals("16")) {
                                projectFields = "生态农业";
                            } else if (projectField.equals("17")) {
                                projectFields = "营销广告";
                            } else if (projectField.equals("18")) {
                                projectFields = "移动互联网";
                            } else if (projectField.equals("19")) {
                                projectFields = "视频娱乐";
                            } else if (projectField.equals("20")) {
                                projectFields = "搜索安全";
                            } else if (projectField.equals("21")) {
                                projectFields = "汽车交通";
                            } else if (projectField.equals("22")) {
                                projectFields = "其他";
                            }
                            if (i == investorContent.domains.size() - 1) {
                                project_fields = project_fields + projectFields;
                            } else {
                                project_fields = project_fields + projectFields + ",";
                            }
                        }
                    }

                    // The joined texts are written into the label views investorStageLabel and
                    // investorFocusLabel.
                    holder.investorStageLabel.setText(stage_there);
                    holder.investorFocusLabel.setText(project_fields);
                    // Opens the investor page at peopleDetailsUrl plus the id. The second putExtra
                    // with key "Title" replaces the first, so the page receives "投资人详情" rather
                    // than the name. startActivity here is the activity's own method, and context
                    // is that same activity.
                    holder.investorClickPlace.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("Title", investorContent.name);
                            intent.putExtra("URL", ApiUrls.peopleDetailsUrl + investorContent.id);
                            intent.putExtra("Title", "投资人详情");
                            startActivity(intent);
                        }
                    });
                    break;
                case "项目":
                    // Project rows follow the same separator rule.
                    holder.projectClickPlace.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        holder.shadowLine.setVisibility(View.GONE);
                    } else {
                        holder.shadowLine.setVisibility(View.VISIBLE);
                    }
                    final ProjectBean.ContentBean projectContent = projectList.get(position);
                    new ImageLoader().glideToImageView(context, R.drawable.profile_image, projectContent.logo, holder.projectPic);
                    holder.projectTitle.setText(projectContent.name);
                    // stageId is compared with equals, so it must be non-null. Only "1", "2", "3",
                    // "4", "7" and "8" have labels; any other code, for example "5", leaves the
                    // stage text empty.
                    String stageId = projectContent.stageId;
                    String stageName = "";
                    if (stageId.equals("1")) {
                        stageName = "idea阶段";
                    } else if (stageId.equals("2")) {
                        stageName = "产品研发阶段";
                    } else if (stageId.equals("3")) {
                        stageName = "运营中";
                    } else if (stageId.equals("4")) {
                        stageName = "已关闭";
                    } else if (stageId.equals("7")) {
                        stageName = "已转型";
                    } else if (stageId.equals("8")) {
                        stageName = "未上线";
                    }

                    holder.projectStage.setText(stageName);
                    holder.projectSlogan.setText(projectContent.intro);

                    // Only the first domain's name is shown as the tag; with no domains the tag
                    // text is not set in this bind.
                    if (projectContent.domains != null && projectContent.domains.size() > 0) {
                        holder.projectTag.setText(projectContent.domains.get(0).name);
                    }

                    // Opens the project page at projectDetailsUrl plus the id; as in the investor
                    // case, the later "Title" value "项目详情" replaces the name.
                    holder.projectClickPlace.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("Title", projectContent.name);
                            intent.putExtra("URL", ApiUrls.projectDetailsUrl + projectContent.id);
                            intent.putExtra("Title", "项目详情");
                            startActivity(intent);
                        }
                    });

                    break;
                case "文章":
                    // Article rows follow the same separator rule.
                    holder.headLineClickPlace.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        holder.shadowLine.setVisibility(View.GONE);
                    } else {
                        holder.shadowLine.setVisibility(View.VISIBLE);
                    }
                    final HeadLineListBean2.ContentBean headLineContent = headLineList.get(position);
                    // An empty or null browse count is shown as "0".
                    holder.headLineWatchNumber.setText(StringUtils.isEmpty(headLineContent.browseCount) ? "0" : headLineContent.browseCount);
                    holder.headLineTitle.setText(headLineContent.title);

                    // writing_defaule is the fallback image for articles.
                    new ImageLoader().glideToImageView(context, R.drawable.writing_defaule, headLineContent.banner, holder.headLinePic);

                    // The left tag shows the second tag, so it needs at least two tags; the right
                    // tag further down shows the first tag. With fewer tags, or a null name, the
                    // view is hidden.
                    if (headLineContent.tags != null && headLineContent.tags.size() > 1) {
                        String writingTagName = headLineContent.tags.get(1).name;

                        if (writingTagName != null) {
                            holder.headLineLeftTag.setVisibility(View.VISIBLE);
                            holder.headLineLeftTag.setText(writingTagName);

                            // Each known tag name picks a text colour and a matching square
                            // background; any other name falls to the default, which uses the same
                            // resources as "创业" and "头条资讯".
                            switch (writingTagName) {
                                case "投融资":
                                    holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_DC2728));
                                    holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_dc2728));
                                    break;
                                case "创业":
                                    holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_F6BC46));
                                    holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_f6bc46));
                                    break;
                                case "互联网":
                                    holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_0076FF));
                                    holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_0076ff));
                                    break;
                                case "O2O":
                                    holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_00CB0C));
                                    holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_00cb0c));
                                    break;
                                case "大数据":
                                    holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_FF6000));
                                    holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_ff6000));
                                    break;
                                case "政策":
                                    holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_8B572A));
                                    holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_8b572a));
                                    break;
                                case "人物":
                                    holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_666666));
                                    holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_666666));
                                    break;
                                case "注册解惑":
                                    holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_C9252C));
                                    holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_c9252c));
                                    break;
                                case "知识产权":
                                    holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_4990E2));
                                    holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_4990e2));
                                    break;
                                case "头条资讯":
                                    holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_F6BC46));
                                    holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_f6bc46));
                                    break;
                                case "财税筹划":
                                    holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_45B39E));
                                    holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_45b39e));
                                    break;
                                case "融资指导":
                                    holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_FF7F00));
                                    holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_ff7f00));
                                    break;
                                case "人事社保":
                                    holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_E7695D));
                                    holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_e7695d));
                                    break;
                                case "政策发布":
                                    holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_60B205));
                                    holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_60b205));
                                    break;
                                default:
                                    holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_F6BC46));
                                    holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_f6bc46));
                                    break;
                            }
                        } else {
                            holder.headLineLeftTag.setVisibility(View.GONE);
                        }
                    } else {
                        holder.headLineLeftTag.setVisibility(View.GONE);
                    }

                    // The right tag shows the first tag and is hidden when there are no tags or
                    // the name is null.
                    if (headLineContent.tags != null && headLineContent.tags.size() > 0) {
                        String writingTagName2 = headLineContent.tags.get(0).name;
                        if (writingTagName2 != null) {
                            holder.headLineRightTag.setVisibility(View.VISIBLE);
                            holder.headLineRightTag.setText(writingTagName2);

                            // Colouring happens in two steps: the name picks an index 0 to 13,
                            // then the index picks the resources. An unmatched name leaves -1,
                            // which reaches the default. Example: "大数据" gives 4, which selects
                            // tag_FF6000. The outcome matches the one-step switch used for the
                            // left tag.
                            int color_index = -1;

                            switch (writingTagName2) {
                                case "投融资":
                                    color_index = 0;
                                    break;
                                case "创业":
                                    color_index = 1;
                                    break;
                                case "互联网":
                                    color_index = 2;
                                    break;
                                case "O2O":
                                    color_index = 3;
                                    break;
                                case "大数据":
                                    color_index = 4;
                                    break;
                                case "政策":
                                    color_index = 5;
                                    break;
                                case "人物":
                                    color_index = 6;
                                    break;
                                case "注册解惑":
                                    color_index = 7;
                                    break;
                                case "知识产权":
                                    color_index = 8;
                                    break;
                                case "头条资讯":
                                    color_index = 9;
                                    break;
                                case "财税筹划":
                                    color_index = 10;
                                    break;
                                case "融资指导":
                                    color_index = 11;
                                    break;
                                case "人事社保":
                                    color_index = 12;
                                    break;
                                case "政策发布":
                                    color_index = 13;
                                    break;
                            }

                            switch (color_index) {
                                case 0:
                                    holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_DC2728));
                                    holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_dc2728));
                                    break;
                                case 1:
                                    holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_F6BC46));
                                    holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_f6bc46));
                                    break;
                                case 2:
                                    holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_0076FF));
                                    holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_0076ff));
                                    break;
                                case 3:
                                    holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_00CB0C));
                                    holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_00cb0c));
                                    break;
                                case 4:
                                    holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_FF6000));
                                    holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_ff6000));
                                    break;
                                case 5:
                                    holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_8B572A));
                                    holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_8b572a));
                                    break;
                                case 6:
                                    holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_666666));
                                    holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_666666));
                                    break;
                                case 7:
                                    holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_C9252C));
                                    holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_c9252c));
                                    break;
                                case 8:
                                    holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_4990E2));
                                    holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_4990e2));
                                    break;
                                case 9:
                                    holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_F6BC46));
                                    holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_f6bc46));
                                    break;
                                case 10:
                                    holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_45B39E));
                                    holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_45b39e));
                                    break;
                                case 11:
                                    holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_FF7F00));
                                    holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_ff7f00));
                                    break;
                                case 12:
                                    holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_E7695D));
                                    holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_e7695d));
                                    break;
                                case 13:
                                    holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_60B205));
                                    holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_60b205));
                                    break;
                                default:
                                    holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_F6BC46));
                                    holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_f6bc46));
                                    break;
                            }
                        } else {
                            holder.headLineRightTag.setVisibility(View.GONE);
                        }
                    } else {
                        holder.headLineRightTag.setVisibility(View.GONE);
                    }

                    // Opens the article at articleDetailsUrl plus the id, with the title as page
                    // title.
                    holder.headLineClickPlace.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("Title", headLineContent.title);
                            intent.putExtra("URL", ApiUrls.articleDetailsUrl + headLineContent.id);
                            context.startActivity(intent);
                        }
                    });
                    break;
                case "孵化器":
                    // Incubator rows follow the same separator rule.
                    holder.hatcherClickPlace.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        holder.shadowLine.setVisibility(View.GONE);
                    } else {
                        holder.shadowLine.setVisibility(View.VISIBLE);
                    }
                    final HatcherListBean.ContentBean hatcherContent = hatcherList.get(position);
                    // The banner uses the same three-way choice as the activity rows; for example
                    // a banner of "img/h.jpg" loads pHttpsBaseUrl + "img/h.jpg".
                    Glide.with(context)
                            .load(StringUtils.isEmpty(hatcherContent.getBanner()) ? R.drawable.profile_image : hatcherContent.getBanner().contains("http") ? hatcherContent.getBanner() : ApiUrls.pHttpsBaseUrl + hatcherContent.getBanner())
                            .placeholder(R.drawable.profile_image)
                            .error(R.drawable.profile_image)
                            .into(holder.hatcherPic);
                    holder.hatcherTitle.setText(hatcherContent.getName());
                    // Opens the incubator page at incubatorDetailsUrl plus the id.
                    holder.hatcherClickPlace.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("Title", hatcherContent.getName());
                            intent.putExtra("URL", ApiUrls.incubatorDetailsUrl + hatcherContent.getId());
                            startActivity(intent);
                        }
                    });
                    break;
                case "投资机构":
                    // Investment institution rows follow the same separator rule.
                    holder.investInstClickPlace.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        holder.shadowLine.setVisibility(View.GONE);
                    } else {
                        holder.shadowLine.setVisibility(View.VISIBLE);
                    }
                    final InvestCompanyListBean.ContentBean investCompContent = investCompanyList.get(position);
                    new ImageLoader().glideToImageView(context, R.drawable.profile_image, investCompContent.logo, holder.investInstPic);

                    holder.investInstName.setText(investCompContent.name);

                    // Stage codes use the same mapping and join rule as the investor rows: codes
                    // "1" to "11", comma between entries, unknown codes adding an empty label.
                    String string_stage_invest_comp = "";
                    if (investCompContent.stages != null && investCompContent.stages.size() > 0) {
                        for (int i = 0; i < investCompContent.stages.size(); i++) {
                            String stageCode = investCompContent.stages.get(i);
                            String stage = "";

                            if (stageCode.equals("1")) {
                                stage = "种子轮";
                            } else if (stageCode.equals("2")) {
                                stage = "天使轮";
                            } else if (stageCode.equals("3")) {
                                stage = "pre-A轮";
                            } else if (stageCode.equals("4")) {
                                stage = "A轮";
                            } else if (stageCode.equals("5")) {
                                stage = "B轮";
                            } else if (stageCode.equals("6")) {
                                stage = "C轮";
                            } else if (stageCode.equals("7")) {
                                stage = "D轮";
                            } else if (stageCode.equals("8")) {
                                stage = "E轮";
                            } else if (stageCode.equals("9")) {
                                stage = "F轮";
                            } else if (stageCode.equals("10")) {
                                stage = "已上市";
                            } else if (stageCode.equals("11")) {
                                stage = "其他";
                            }
                            if (i == investCompContent.stages.size() - 1) {
                                string_stage_invest_comp = string_stage_invest_comp + stage;
                            } else {
                                string_stage_invest_comp = string_stage_invest_comp + stage + ",";
                            }
                        }
                    }
                    // Domain codes use the same 22-entry mapping and join rule as the investor
                    // rows.
                    String string_domain_invest_comp = "";
                    if (investCompContent.domains != null && investCompContent.domains.size() > 0) {
                        for (int i = 0; i < investCompContent.domains.size(); i++) {
                            String projectDomainName = investCompContent.domains.get(i);
                            String projectDomain = "";

                            if (projectDomainName.equals("1")) {
                                projectDomain = "游戏";
                            } else if (projectDomainName.equals("2")) {
                                projectDomain = "社交";
                            } else if (projectDomainName.equals("3")) {
                                projectDomain = "电子商务";
                            } else if (projectDomainName.equals("4")) {
                                projectDomain = "媒体资讯";
                            } else if (projectDomainName.equals("5")) {
                                projectDomain = "教育";
                            } else if (projectDomainName.equals("6")) {
                                projectDomain = "健康医疗";
                            } else if (projectDomainName.equals("7")) {
                                projectDomain = "金融";
                            } else if (projectDomainName.equals("8")) {
                                projectDomain = "旅游";
                            } else if (projectDomainName.equals("9")) {
                                projectDomain = "文化体育";
                            } else if (projectDomainName.equals("10")) {
                                projectDomain = "生活消费";
                            } else if (projectDomainName.equals("11")) {
                                projectDomain = "工具";
                            } else if (projectDomainName.equals("12")) {
                                projectDomain = "硬件";
                            } else if (projectDomainName.equals("13")) {
                                projectDomain = "企业服务";
                            } else if (projectDomainName.equals("14")) {
                                projectDomain = "O2O";
                            } else if (projectDomainName.equals("15")) {
                                projectDomain = "房产家居";
                            } else if (projectDomainName.equals("16")) {
                                projectDomain = "生态农业";
                            } else if (projectDomainName.equals("17")) {
                                projectDomain = "营销广告";
                            } else if (projectDomainName.equals("18")) {
                                projectDomain = "移动互联网";
                            } else if (projectDomainName.equals("19")) {
                                projectDomain = "视频娱乐";
                            } else if (projectDomainName.equals("20")) {
                                projectDomain = "搜索安全";
                            } else if (projectDomainName.equals("21")) {
                                projectDomain = "汽车交通";
                            } else if (projectDomainName.equals("22")) {
                                projectDomain = "其他";
                            }
                            if (i == investCompContent.domains.size() - 1) {
                                string_domain_invest_comp = string_domain_invest_comp + projectDomain;
                            } else {
                                string_domain_invest_comp = string_domain_invest_comp + projectDomain + ",";
                            }
                        }
                    }
                    // As with investors, the joined texts go into the label views.
                    holder.investInstStageLabel.setText(string_stage_invest_comp);
                    holder.investInstDomainLabel.setText(string_domain_invest_comp);
                    // Opens the institution page at agencyDetailsUrl plus the id.
                    holder.investInstClickPlace.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("Title", investCompContent.name);
                            intent.putExtra("URL", ApiUrls.agencyDetailsUrl + investCompContent.id);
                            startActivity(intent);
                        }
                    });
                    break;
                // A typeName outside the eight labels binds nothing, but getItemCount is also 0
                // then, so this case has no rows to reach it.
                default:
                    break;
            }
        }

        /**
         * Returns the size of the list for typeName and 0 for any other value. Example: after two
         * "文章" pages of 20 the count is 40.
         */
        @Override
        public int getItemCount() {
            int count=0;
            switch (typeName){
                case "产品":
                    count = productList.size();
                    break;
                case "套餐":
                    count = packageList.size();
                    break;
                case "活动":
                    count = actList.size();
                    break;
                case "投资人":
                    count = investorList.size();
                    break;
                case "项目":
                    count = projectList.size();
                    break;
                case "文章":
                    count = headLineList.size();
                    break;
                case "投资机构":
                    count = investCompanyList.size();
                    break;
                case "孵化器":
                    count = hatcherList.size();
                    break;
            }
            return count;
        }

        /**
         * Each add method appends and calls notifyDataSetChanged, so the whole list is rebound.
         * The activity callbacks only call them with non-null, non-empty content.
         */
        public void addHatcherData(List<HatcherListBean.ContentBean> contentBeanList){
            hatcherList.addAll(contentBeanList);
            notifyDataSetChanged();
        }
        public void addInvCompData(List<InvestCompanyListBean.ContentBean> contentBeanList){
            investCompanyList.addAll(contentBeanList);
            notifyDataSetChanged();
        }
        public void addHeadLineData(List<HeadLineListBean2.ContentBean> contentBeanList){
            headLineList.addAll(contentBeanList);
            notifyDataSetChanged();
        }
        public void addProjData(List<ProjectBean.ContentBean> contentBeanList){
            projectList.addAll(contentBeanList);
            notifyDataSetChanged();
        }
        public void addInvData(List<InvestorListBean.ContentBean> contentBeanList){
            investorList.addAll(contentBeanList);
            notifyDataSetChanged();
        }
        public void addActData(List<ActListBean.ContentBean> contentBeanList){
            actList.addAll(contentBeanList);
            notifyDataSetChanged();
        }
        public void addProductData(List<ProductListBean.ContentBean> contentBeanList){
            productList.addAll(contentBeanList);
            notifyDataSetChanged();
        }
        public void addPackageData(List<PackageListBean.ContentBean> contentBeanList){
            packageList.addAll(contentBeanList);
            notifyDataSetChanged();
        }


        /**
         * Holds every view of the shared row layout so that a bind can show any category's block.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            private final View shadowLineBottomView;
            private final LinearLayout hatcherClickPlace;
            private final TextView hatcherTitle;
            private final ImageView hatcherPic;
            private final LinearLayout investInstClickPlace;
            private final TextView investInstDomainLabel;
            private final TextView investInstDomain;
            private final TextView investInstStageLabel;
            private final TextView investInstStage;
            private final TextView investInstName;
            private final ShapedImageView investInstPic;
            private final LinearLayout investorClickPlace;
            private final TextView investorFocusLabel;
            private final TextView investorFocus;
            private final TextView investorStageLabel;
            private final TextView investorStage;
            private final TextView investorJob;
            private final TextView investorName;
            private final TextView investorSign;
            private final CircleImageView investorAvatar;
            private final LinearLayout activityClickPlace;
            private final TextView activityTitle;
            private final ImageView activityPic;
            private final LinearLayout headLineClickPlace;
            private final ShapedImageView headLinePic;
            private final TextView headLineRightTag;
            private final TextView headLineLeftTag;
            private final TextView headLineWatchNumber;
            private final TextView headLineWatchIcon;
            private final TextView headLineTitle;
            private final LinearLayout projectClickPlace;
            private final TextView projectTag;
            private final TextView projectTagIcon;
            private final TextView projectSlogan;
            private final TextView projectStage;
            private final TextView projectTitle;
            private final ImageView projectPic;
            private final LinearLayout packageClickPlace;
            private final TextView packagePrice;
            private final TextView packageSlogan;
            private final TextView packageTitle;
            private final ImageView packagePic;
            private final LinearLayout productClickPlace;
            private final TextView productPrice;
            private final TextView productSlogan;
            private final TextView productTitle;
            private final ImageView productPic;
            private final View shadowLine;
            private final RelativeLayout typePlace;
            private final TextView exactNumber;
            private final TextView arrowIcon;
            private final TextView typeName;
            private final View typeClickPlace;

            public ViewHolder(View itemView) {
                super(itemView);

                // All ids are looked up in item_product_search_show, the layout inflated by
                // onCreateViewHolder.
                shadowLineBottomView=(View)itemView.findViewById(R.id.shadowLineBottom);
                hatcherClickPlace=(LinearLayout) itemView.findViewById(R.id.clickPlaceHatcher);
                hatcherTitle=(TextView) itemView.findViewById(R.id.titleHatcher);
                hatcherPic=(ImageView) itemView.findViewById(R.id.picHatcher);

                investInstClickPlace=(LinearLayout) itemView.findViewById(R.id.clickPlaceInvestInst);
                investInstDomainLabel=(TextView) itemView.findViewById(R.id.说明投资领域InvestInst);
                investInstDomain=(TextView) itemView.findViewById(R.id.投资领域InvestInst);
                investInstStageLabel=(TextView) itemView.findViewById(R.id.说明投资阶段InvestInst);
                investInstStage=(TextView) itemView.findViewById(R.id.投资阶段InvestInst);
                investInstName=(TextView) itemView.findViewById(R.id.nameInvestInst);
                investInstPic=(ShapedImageView) itemView.findViewById(R.id.picInvestInst);

                investorClickPlace=(LinearLayout) itemView.findViewById(R.id.clickPlaceInvestor);
                investorFocusLabel=(TextView) itemView.findViewById(R.id.说明关注领域Investor);
                investorFocus=(TextView) itemView.findViewById(R.id.关注领域Investor);
                investorStageLabel=(TextView) itemView.findViewById(R.id.说明投资阶段Investor);
                investorStage=(TextView) itemView.findViewById(R.id.投资阶段Investor);
                investorJob=(TextView) itemView.findViewById(R.id.jobInvestor);
                investorName=(TextView) itemView.findViewById(R.id.nameInvestor);
                investorSign=(TextView) itemView.findViewById(R.id.investorSignInvestor);
                investorAvatar=(CircleImageView) itemView.findViewById(R.id.avatarInvestor);

                activityClickPlace=(LinearLayout) itemView.findViewById(R.id.clickPlaceActivity);
                activityTitle=(TextView) itemView.findViewById(R.id.titleActivity);
                activityPic=(ImageView) itemView.findViewById(R.id.picActivity);

                headLineClickPlace=(LinearLayout) itemView.findViewById(R.id.clickPlaceHeadLine);
                headLinePic=(ShapedImageView) itemView.findViewById(R.id.picHeadLine);
                headLineRightTag=(TextView) itemView.findViewById(R.id.tagWritingRightHeadLine);
                headLineLeftTag=(TextView) itemView.findViewById(R.id.tagWritingLeftHeadLine);
                headLineWatchNumber=(TextView) itemView.findViewById(R.id.watchNumberHeadLine);
                headLineWatchIcon=(TextView) itemView.findViewById(R.id.iconWatchNumberHeadLine);
                headLineTitle=(TextView) itemView.findViewById(R.id.titleHeadLine);

                projectClickPlace=(LinearLayout) itemView.findViewById(R.id.clickPlaceProject);
                projectTag=(TextView) itemView.findViewById(R.id.stringTagProject);
                projectTagIcon=(TextView) itemView.findViewById(R.id.iconTagProject);
                projectSlogan=(TextView) itemView.findViewById(R.id.sloganProject);
                projectStage=(TextView) itemView.findViewById(R.id.stringStageProject);
                projectTitle=(TextView) itemView.findViewById(R.id.titleProject);
                projectPic=(ImageView) itemView.findViewById(R.id.picProject);

                packageClickPlace=(LinearLayout) itemView.findViewById(R.id.clickPlacePackage);
                packagePrice=(TextView) itemView.findViewById(R.id.moneyPackage);
                packageSlogan=(TextView) itemView.findViewById(R.id.sloganPackage);
                packageTitle=(TextView) itemView.findViewById(R.id.titlePackage);
                packagePic=(ImageView) itemView.findViewById(R.id.picPackage);


                productClickPlace=(LinearLayout) itemView.findViewById(R.id.clickPlaceProduct);
                productPrice=(TextView) itemView.findViewById(R.id.moneyProduct);
                productSlogan=(TextView) itemView.findViewById(R.id.sloganProduct);
                productTitle=(TextView) itemView.findViewById(R.id.titleProduct);
                productPic=(ImageView) itemView.findViewById(R.id.picProduct);

                shadowLine=(View)itemView.findViewById(R.id.shadowLine);

                typePlace=(RelativeLayout)itemView.findViewById(R.id.typePlace);
                exactNumber=(TextView)itemView.findViewById(R.id.exactNumber);
                arrowIcon=(TextView)itemView.findViewById(R.id.iconArrowRightMore);
                typeName=(TextView)itemView.findViewById(R.id.typeName);
                typeClickPlace=(View)itemView.findViewById(R.id.typePlaceClickPlace);

                // These three views draw glyphs from the outer activity's icon font, which must be
                // loaded before the holder is built.
                arrowIcon.setTypeface(iconTypeface);
                projectTagIcon.setTypeface(iconTypeface);
                headLineWatchIcon.setTypeface(iconTypeface);

            }
        }
    }

    /**
     * 全局搜索的adapter
     * */



    private class ProductSearchShowAdapter extends RecyclerView.Adapter<ProductSearchShowAdapter.ViewHolder> {

        /**
         * Eight lists laid end to end in a fixed order: product, package, activity, investor,
         * institution, project, incubator, article. onBindViewHolder uses this order to turn a row
         * index into a section and an offset; getItemCount only sums them.
         */
        private final Context context;
        private List<GlobalSearchBean.ActivityPageBean.ContentBean> activityList = new ArrayList<>();
        private List<GlobalSearchBean.HatcherPageBean.ContentBeanX> hatcherList = new ArrayList<>();
        private List<GlobalSearchBean.HeadlinePageBean.ContentBeanXX> headLineList = new ArrayList<>();
        private List<GlobalSearchBean.InvestorPageBean.ContentBeanXXXX> investorList = new ArrayList<>();
        private List<GlobalSearchBean.InvestInstPageBean.ContentBeanXXX> investInstList = new ArrayList<>();
        private List<GlobalSearchBean.ProductPageBean.ContentBeanXXXXXX> productList = new ArrayList<>();
        private List<GlobalSearchBean.PackageInfoBean.ContentBeanXXXXX> packageList = new ArrayList<>();
        private List<GlobalSearchBean.ProjectPageBean.ContentBeanXXXXXXX> projectList = new ArrayList<>();

        /**
         * Bean last passed to addData; its page totals fill the section headers, and header taps
         * pass it on to the next screen.
         */
        private GlobalSearchBean globalSearchBean;

        /**
         * Lists start empty, so nothing is drawn until addData runs.
         */
        public ProductSearchShowAdapter(Context context) {

            this.context = context;

        }

        /**
         * Same shared row layout as SearchMoreAdapter.
         */
        @Override
        public ProductSearchShowAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_product_search_show, parent, false);
            ProductSearchShowAdapter.ViewHolder viewHolder = new ProductSearchShowAdapter.ViewHolder(view);
            return viewHolder;
        }

        /**
         * Finds the section by comparing position against running totals of list sizes in the
         * fixed order. Example: 3 products, 1 package, 0 activities and 2 investors give rows 0-2
         * products, row 3 the package, rows 4-5 investors; row 4 has investor offset 4 - (3 + 1 +
         * 0) = 0 and so shows the header.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // All blocks, the header and the bottom shadow are hidden first because holders are
            // recycled across sections.
            holder.activityClickPlace.setVisibility(View.GONE);
            holder.hatcherClickPlace.setVisibility(View.GONE);
            holder.headLineClickPlace.setVisibility(View.GONE);
            holder.investorClickPlace.setVisibility(View.GONE);
            holder.investInstClickPlace.setVisibility(View.GONE);
            holder.productClickPlace.setVisibility(View.GONE);
            holder.packageClickPlace.setVisibility(View.GONE);
            holder.projectClickPlace.setVisibility(View.GONE);
            holder.typePlace.setVisibility(View.GONE);

            holder.shadowLineBottomView.setVisibility(View.GONE);
            // Product rows occupy positions 0 to productList.size() - 1.
            if (position < productList.size()) {
                final GlobalSearchBean.ProductPageBean.ContentBeanXXXXXX productContent = productList.get(position);

                // The section header with the category name and total is shown only on the first
                // row of a section.
                if (position == 0) {
                    holder.typePlace.setVisibility(View.VISIBLE);
                } else {
                    holder.typePlace.setVisibility(View.GONE);
                }
                // The bottom shadow is shown on the last row of the section, closing it off.
                if (position == productList.size() - 1) {
                    holder.shadowLineBottomView.setVisibility(View.VISIBLE);
                } else {
                    holder.shadowLineBottomView.setVisibility(View.GONE);
                }

                // Only the first two entries of a section show their block. With 4 products, rows
                // 0 and 1 show products, row 2 shows nothing, and row 3 shows only the bottom
                // shadow; the later rows still count in getItemCount.
                if (position < 2) {
                    holder.productClickPlace.setVisibility(View.VISIBLE);

                } else {


                    holder.productClickPlace.setVisibility(View.GONE);
                }

                // Header label for this section; the same text is passed as "TypeName" when the
                // header is tapped.
                holder.typeName.setText("产品");
                // Shows the page's totalElements, not the list size, so a reply listing 2 of 37
                // matches shows "37条". A product row exists only after addData took productList
                // from this bean's product page, so getProductPage() is non-null here.
                holder.exactNumber.setText(globalSearchBean.getProductPage().getTotalElements() + "条");
                new ImageLoader().glideToImageView(context, R.drawable.profile_image, productContent.getBannerUrl(), holder.productPic);
                holder.productTitle.setText(productContent.getTitle());
                holder.productSlogan.setText(productContent.getSlogan());
                holder.productPrice.setText("¥" + productContent.getPrice() + "");
                // Same product detail extras as in the category list.
                holder.productClickPlace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ProductDetailActivity2nd.class);
                        intent.putExtra("Title", productContent.getTitle());
                        intent.putExtra("URL", ApiUrls.productDetailsUrl + productContent.getId());
                        intent.putExtra("ProductId", productContent.getId());
                        intent.putExtra("来源", "全局搜索");
                        context.startActivity(intent);
                    }
                });

                // Opens a new instance of this activity for "产品", passing the bean and the current
                // keyword under the keys readIntentExtras reads; that screen then pages through
                // products from page 0.
                holder.typeClickPlace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ShowMoreActivity.class);
                        intent.putExtra("TypeName", "产品");
                        intent.putExtra("GlobalSearchBean", globalSearchBean);
                        intent.putExtra("SearchContent", keyword);
                        context.startActivity(intent);
                    }
                });

            } else if (position >= productList.size() && position < productList.size() + packageList.size()) {
                // Offset into packageList is position minus the product count.
                final GlobalSearchBean.PackageInfoBean.ContentBeanXXXXX packContent = packageList.get(position - productList.size());

                // Offset 0 is the first package row and gets the header.
                if (position - productList.size() == 0) {
                    holder.typePlace.setVisibility(View.VISIBLE);
                } else {
                    holder.typePlace.setVisibility(View.GONE);
                }
                // The last package row is the one before the end of products plus packages.
                if (position == productList.size() + packageList.size() - 1) {
                    holder.shadowLineBottomView.setVisibility(View.VISIBLE);
                } else {
                    holder.shadowLineBottomView.setVisibility(View.GONE);

                }

                // Only package offsets 0 and 1 show their block.
                if (position - productList.size() < 2) {
                    holder.packageClickPlace.setVisibility(View.VISIBLE);
                } else {
                    holder.packageClickPlace.setVisibility(View.GONE);
                }

                holder.typeName.setText("套餐");
                // Package totals come from getPackageInfo, the page addData took packageList from.
                holder.exactNumber.setText(globalSearchBean.getPackageInfo().getTotalElements() + "条");
                new ImageLoader().glideToImageView(context, R.drawable.profile_image, packContent.getBanner(), holder.packagePic);
                holder.packageTitle.setText(packContent.getTitle());
                holder.packageSlogan.setText(packContent.getSlogan());
                holder.packagePrice.setText("¥" + packContent.getPrice() + "");
                holder.packageClickPlace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("Title", packContent.getTitle());
                        intent.putExtra("URL", ApiUrls.packageUrl + packContent.getId());
                        intent.putExtra("PackageId", packContent.getId());
                        intent.putExtra("来源", "全局搜索");
                        context.startActivity(intent);
                    }
                });

                // Opens the package category screen with the same extras.
                holder.typeClickPlace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ShowMoreActivity.class);
                        intent.putExtra("TypeName", "套餐");
                        intent.putExtra("GlobalSearchBean", globalSearchBean);
                        intent.putExtra("SearchContent", keyword);
                        context.startActivity(intent);
                    }
                });
            } else if (position >= productList.size() + packageList.size() && position < productList.size() + packageList.size() + activityList.size()) {
                // Offset into activityList subtracts the product and package counts.
                final GlobalSearchBean.ActivityPageBean.ContentBean activityContent = activityList.get(position - (productList.size() + packageList.size()));

                if (position - (productList.size() + packageList.size()) == 0) {
                    holder.typePlace.setVisibility(View.VISIBLE);
                } else {
                    holder.typePlace.setVisibility(View.GONE);
                }
                // Bottom shadow on the last activity row.
                if (position == productList.size() + packageList.size() + activityList.size() - 1) {
                    holder.shadowLineBottomView.setVisibility(View.VISIBLE);
                } else {
                    holder.shadowLineBottomView.setVisibility(View.GONE);

                }

                // Only activity offsets 0 and 1 show their block.
                if (position - (productList.size() + packageList.size()) < 2) {
                    holder.activityClickPlace.setVisibility(View.VISIBLE);
                } else {
                    holder.activityClickPlace.setVisibility(View.GONE);
                }

                holder.typeName.setText("活动");
                holder.exactNumber.setText(globalSearchBean.getActivityPage().getTotalElements() + "条");
                Glide.with(context)
                        .load(StringUtils.isEmpty(activityContent.getBanner()) ? R.drawable.profile_image : activityContent.getBanner().contains("http") ? activityContent.getBanner() : ApiUrls.pHttpsBaseUrl + activityContent.getBanner())
                        .placeholder(R.drawable.profile_image)
                        .error(R.drawable.profile_image)
                        .into(holder.activityPic);

                holder.activityTitle.setText(activityContent.getTheme());

                holder.activityClickPlace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DoubleWebViewAndOneButtonActivity2nd.class);
                        intent.putExtra("urlUp", ApiUrls.actDetailsUrl + activityContent.getId());
                        intent.putExtra("urlDown", ApiUrls.actDetailsUrl + activityContent.getId());
                        intent.putExtra("来源", "全局搜索");
                        context.startActivity(intent);
                    }
                });

                holder.typeClickPlace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ShowMoreActivity.class);
                        intent.putExtra("TypeName", "活动");
                        intent.putExtra("GlobalSearchBean", globalSearchBean);
                        intent.putExtra("SearchContent", keyword);
                        context.startActivity(intent);
                    }
                });

            } else if (position >= productList.size() + packageList.size() + activityList.size() && position < productList.size() + packageList.size() + activityList.size() + investorList.size()) {
                // Offset into investorList subtracts the three earlier section counts.
                final GlobalSearchBean.InvestorPageBean.ContentBeanXXXX investorContent = investorList.get(position - (productList.size() + packageList.size() + activityList.size()));

                if (position - (productList.size() + packageList.size() + activityList.size()) == 0) {
                    holder.typePlace.setVisibility(View.VISIBLE);

                } else {
                    holder.typePlace.setVisibility(View.GONE);
                }
                if (position == productList.size() + packageList.size() + activityList.size() + investorList.size() - 1) {
                    holder.shadowLineBottomView.setVisibility(View.VISIBLE);
                } else {
                    holder.shadowLineBottomView.setVisibility(View.GONE);
                }

                if (position - (productList.size() + packageList.size() + activityList.size()) < 2) {
                    holder.investorClickPlace.setVisibility(View.VISIBLE);

                } else {
                    holder.investorClickPlace.setVisibility(View.GONE);
                }

                holder.typeName.setText("投资人");
                holder.exactNumber.setText(globalSearchBean.getInvestorPage().getTotalElements() + "条");
                new ImageLoader().glideToImageView(context, R.drawable.user_profile_image, investorContent.getAvatar(), holder.investorAvatar);
                holder.investorName.setText(investorContent.getName());
                holder.investorJob.setText(investorContent.getCompanyPosition());

                // Unlike the category list, stages here are objects and their names are joined
                // directly, with no code mapping: names "A" and "B" give "A,B".
                String stage_there = "";
                if (investorContent.getStages() != null && investorContent.getStages().size() > 0) {
                    for (int i = 0; i < investorContent.getStages().size(); i++) {
                        if (i == investorContent.getStages().size() - 1) {
                            stage_there = stage_there + investorContent.getStages().get(i).getName();
                        } else {
                            stage_there = stage_there + investorContent.getStages().get(i).getName() + ",";
                        }
                    }
                }
                // Domain names are joined the same way.
                String project_fields = "";
                if (investorContent.getDomains() != null && investorContent.getDomains().size() > 0) {
                    for (int i = 0; i < investorContent.getDomains().size(); i++) {
                        if (i == investorContent.getDomains().size() - 1) {
                            project_fields = project_fields + investorContent.getDomains().get(i).getName();
                        } else {
                            project_fields = project_fields + investorContent.getDomains().get(i).getName() + ",";
                        }
                    }
                }

                holder.investorStageLabel.setText(stage_there);
                holder.investorFocusLabel.setText(project_fields);
                // Opens the investor page; the second "Title" value "投资人详情" replaces the name.
                holder.investorClickPlace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("Title", investorContent.getName());
                        intent.putExtra("URL", ApiUrls.peopleDetailsUrl + investorContent.getId());
                        intent.putExtra("Title", "投资人详情");
                        startActivity(intent);
                    }
                });
                holder.typeClickPlace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ShowMoreActivity.class);
                        intent.putExtra("TypeName", "投资人");
                        intent.putExtra("GlobalSearchBean", globalSearchBean);
                        intent.putExtra("SearchContent", keyword);
                        context.startActivity(intent);
                    }
                });

            } else if (position >= productList.size() + packageList.size() + activityList.size() + investorList.size() && position < productList.size() + packageList.size() + activityList.size() + investorList.size() + investInstList.size()) {
                // Offset into investInstList subtracts the four earlier section counts.
                final GlobalSearchBean.InvestInstPageBean.ContentBeanXXX investInstContent = investInstList.get(position - (productList.size() + packageList.size() + activityList.size() + investorList.size()));
                if (position - (productList.size() + packageList.size() + activityList.size() + investorList.size()) == 0) {
                    holder.typePlace.setVisibility(View.VISIBLE);

                } else {
                    holder.typePlace.setVisibility(View.GONE);
                }
                if (position == productList.size() + packageList.size() + activityList.size() + investorList.size() + investInstList.size() - 1) {
                    holder.shadowLineBottomView.setVisibility(View.VISIBLE);
                } else {
                    holder.shadowLineBottomView.setVisibility(View.GONE);
                }

                if (position - (productList.size() + packageList.size() + activityList.size() + investorList.size()) < 2) {
                    holder.investInstClickPlace.setVisibility(View.VISIBLE);

                } else {
                    holder.investInstClickPlace.setVisibility(View.GONE);
                }

                holder.typeName.setText("投资机构");
                holder.exactNumber.setText(globalSearchBean.getInvestInstPage().getTotalElements() + "条");
                new ImageLoader().glideToImageView(context, R.drawable.profile_image, investInstContent.getLogo(), holder.investInstPic);

                holder.investInstName.setText(investInstContent.getName());

                // Stage and domain names are joined with commas, with none after the last.
                String string_stage_invest_comp = "";
                if (investInstContent.getStages() != null && investInstContent.getStages().size() > 0) {
                    for (int i = 0; i < investInstContent.getStages().size(); i++) {
                        if (i == investInstContent.getStages().size() - 1) {
                            string_stage_invest_comp = string_stage_invest_comp + investInstContent.getStages().get(i).getName();
                        } else {
                            string_stage_invest_comp = string_stage_invest_comp + investInstContent.getStages().get(i).getName() + ",";
                        }
                    }
                }
                String string_domain_invest_comp = "";
                if (investInstContent.getDomains() != null && investInstContent.getDomains().size() > 0) {
                    for (int i = 0; i < investInstContent.getDomains().size(); i++) {

                        if (i == investInstContent.getDomains().size() - 1) {
                            string_domain_invest_comp = string_domain_invest_comp + investInstContent.getDomains().get(i).getName();
                        } else {
                            string_domain_invest_comp = string_domain_invest_comp + investInstContent.getDomains().get(i).getName() + ",";
                        }
                    }
                }
                holder.investInstStageLabel.setText(string_stage_invest_comp);
                holder.investInstDomainLabel.setText(string_domain_invest_comp);
                holder.investInstClickPlace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("Title", investInstContent.getName());
                        intent.putExtra("URL", ApiUrls.agencyDetailsUrl + investInstContent.getId());
                        startActivity(intent);
                    }
                });
                holder.typeClickPlace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ShowMoreActivity.class);
                        intent.putExtra("TypeName", "投资机构");
                        intent.putExtra("GlobalSearchBean", globalSearchBean);
                        intent.putExtra("SearchContent", keyword);
                        context.startActivity(intent);
                    }
                });

            } else if (position >= productList.size() + packageList.size() + activityList.size() + investorList.size() + investInstList.size() && position < productList.size() + packageList.size() + activityList.size() + investorList.size() + investInstList.size() + projectList.size()) {
                // Offset into projectList subtracts the five earlier section counts.
                final GlobalSearchBean.ProjectPageBean.ContentBeanXXXXXXX projectContent = projectList.get(position - (productList.size() + packageList.size() + activityList.size() + investorList.size() + investInstList.size()));

                if (position - (productList.size() + packageList.size() + activityList.size() + investorList.size() + investInstList.size()) == 0) {
                    holder.typePlace.setVisibility(View.VISIBLE);

                } else {
                    holder.typePlace.setVisibility(View.GONE);
                }
                if (position == productList.size() + packageList.size() + activityList.size() + investorList.size() + investInstList.size() + projectList.size() - 1) {
                    holder.shadowLineBottomView.setVisibility(View.VISIBLE);
                } else {
                    holder.shadowLineBottomView.setVisibility(View.GONE);
                }

                if (position - (productList.size() + packageList.size() + activityList.size() + investorList.size() + investInstList.size()) < 2) {
                    holder.projectClickPlace.setVisibility(View.VISIBLE);

                } else {
                    holder.projectClickPlace.setVisibility(View.GONE);
                }

                holder.typeName.setText("项目");
                holder.exactNumber.setText(globalSearchBean.getProjectPage().getTotalElements() + "条");
                new ImageLoader().glideToImageView(context, R.drawable.profile_image, projectContent.getLogo(), holder.projectPic);
                holder.projectTitle.setText(projectContent.getName());
                // The stage label comes straight from getStage().getName(), with no code mapping.
                holder.projectStage.setText(projectContent.getStage().getName());
                holder.projectSlogan.setText(projectContent.getIntro());

                // Only the first domain's name is shown; with no domains the tag text is not set
                // in this bind.
                if (projectContent.getDomains() != null && projectContent.getDomains().size() > 0) {
                    holder.projectTag.setText(projectContent.getDomains().get(0).getName());
                }
                holder.projectClickPlace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("Title", projectContent.getName());
                        intent.putExtra("URL", ApiUrls.projectDetailsUrl + projectContent.getId());
                        intent.putExtra("Title", "项目详情");
                        startActivity(intent);
                    }
                });

                holder.typeClickPlace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ShowMoreActivity.class);
                        intent.putExtra("TypeName", "项目");
                        intent.putExtra("GlobalSearchBean", globalSearchBean);
                        intent.putExtra("SearchContent", keyword);
                        context.startActivity(intent);
                    }
                });

            } else if (position >= productList.size() + packageList.size() + activityList.size() + investorList.size() + investInstList.size() + projectList.size() && position < productList.size() + packageList.size() + activityList.size() + investorList.size() + investInstList.size() + projectList.size() + hatcherList.size()) {
                // Offset into hatcherList subtracts the six earlier section counts.
                final GlobalSearchBean.HatcherPageBean.ContentBeanX hatcherContent = hatcherList.get(position - (productList.size() + packageList.size() + activityList.size() + investorList.size() + investInstList.size() + projectList.size()));

                if (position - (productList.size() + packageList.size() + activityList.size() + investorList.size() + investInstList.size() + projectList.size()) == 0) {
                    holder.typePlace.setVisibility(View.VISIBLE);

                } else {
                    holder.typePlace.setVisibility(View.GONE);
                }
                if (position == productList.size() + packageList.size() + activityList.size() + investorList.size() + investInstList.size() + projectList.size() + hatcherList.size() - 1) {
                    holder.shadowLineBottomView.setVisibility(View.VISIBLE);
                } else {
                    holder.shadowLineBottomView.setVisibility(View.GONE);
                }

                if (position - (productList.size() + packageList.size() + activityList.size() + investorList.size() + investInstList.size() + projectList.size()) < 2) {
                    holder.hatcherClickPlace.setVisibility(View.VISIBLE);

                } else {
                    holder.hatcherClickPlace.setVisibility(View.GONE);
                }

                holder.typeName.setText("孵化器");
                holder.exactNumber.setText(globalSearchBean.getHatcherPage().getTotalElements() + "条");
                // Same banner choice as the activity rows.
                Glide.with(context)
                        .load(StringUtils.isEmpty(hatcherContent.getBanner()) ? R.drawable.profile_image : hatcherContent.getBanner().contains("http") ? hatcherContent.getBanner() : ApiUrls.pHttpsBaseUrl + hatcherContent.getBanner())
                        .placeholder(R.drawable.profile_image)
                        .error(R.drawable.profile_image)
                        .into(holder.hatcherPic);
                holder.hatcherTitle.setText(hatcherContent.getName());
                holder.hatcherClickPlace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("Title", hatcherContent.getName());
                        intent.putExtra("URL", ApiUrls.incubatorDetailsUrl + hatcherContent.getId());
                        startActivity(intent);
                    }
                });

                holder.typeClickPlace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ShowMoreActivity.class);
                        intent.putExtra("TypeName", "孵化器");
                        intent.putExtra("GlobalSearchBean", globalSearchBean);
                        intent.putExtra("SearchContent", keyword);
                        context.startActivity(intent);
                    }
                });

            } else if (position >= productList.size() + packageList.size() + activityList.size() + investorList.size() + investInstList.size() + projectList.size() + hatcherList.size() && position < productList.size() + packageList.size() + activityList.size() + investorList.size() + investInstList.size() + projectList.size() + hatcherList.size() + headLineList.size()) {
                // Offset into headLineList subtracts the seven earlier section counts; articles
                // form the last section.
                final GlobalSearchBean.HeadlinePageBean.ContentBeanXX headLineContent = headLineList.get(position - (productList.size() + packageList.size() + activityList.size() + investorList.size() + investInstList.size() + projectList.size() + hatcherList.size()));

                if (position - (productList.size() + packageList.size() + activityList.size() + investorList.size() + investInstList.size() + projectList.size() + hatcherList.size()) == 0) {
                    holder.typePlace.setVisibility(View.VISIBLE);

                } else {
                    holder.typePlace.setVisibility(View.GONE);
                }
                if (position == productList.size() + packageList.size() + activityList.size() + investorList.size() + investInstList.size() + projectList.size() + hatcherList.size() + headLineList.size() - 1) {
                    holder.shadowLineBottomView.setVisibility(View.VISIBLE);
                } else {
                    holder.shadowLineBottomView.setVisibility(View.GONE);
                }

                if (position - (productList.size() + packageList.size() + activityList.size() + investorList.size() + investInstList.size() + projectList.size() + hatcherList.size()) < 2) {
                    holder.headLineClickPlace.setVisibility(View.VISIBLE);

                } else {
                    holder.headLineClickPlace.setVisibility(View.GONE);
                }


                holder.typeName.setText("文章");
                holder.exactNumber.setText(globalSearchBean.getHeadlinePage().getTotalElements() + "条");
                holder.headLineWatchNumber.setText(StringUtils.isEmpty(headLineContent.getBrowseCount()) ? "0" : headLineContent.getBrowseCount());
                holder.headLineTitle.setText(headLineContent.getTitle());

                new ImageLoader().glideToImageView(context, R.drawable.writing_defaule, headLineContent.getBanner(), holder.headLinePic);

                // Tag display and colouring follow the same rules as the article rows in the
                // category list: second tag on the left, first tag on the right.
                if (headLineContent.getTags() != null && headLineContent.getTags().size() > 1) {
                    String writingTagName = headLineContent.getTags().get(1).getName();

                    if (writingTagName != null) {
                        holder.headLineLeftTag.setVisibility(View.VISIBLE);
                        holder.headLineLeftTag.setText(writingTagName);

                        switch (writingTagName) {
                            case "投融资":
                                holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_DC2728));
                                holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_dc2728));
                                break;
                            case "创业":
                                holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_F6BC46));
                                holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_f6bc46));
                                break;
                            case "互联网":
                                holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_0076FF));
                                holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_0076ff));
                                break;
                            case "O2O":
                                holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_00CB0C));
                                holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_00cb0c));
                                break;
                            case "大数据":
                                holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_FF6000));
                                holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_ff6000));
                                break;
                            case "政策":
                                holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_8B572A));
                                holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_8b572a));
                                break;
                            case "人物":
                                holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_666666));
                                holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_666666));
                                break;
                            case "注册解惑":
                                holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_C9252C));
                                holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_c9252c));
                                break;
                            case "知识产权":
                                holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_4990E2));
                                holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_4990e2));
                                break;
                            case "头条资讯":
                                holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_F6BC46));
                                holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_f6bc46));
                                break;
                            case "财税筹划":
                                holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_45B39E));
                                holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_45b39e));
                                break;
                            case "融资指导":
                                holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_FF7F00));
                                holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_ff7f00));
                                break;
                            case "人事社保":
                                holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_E7695D));
                                holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_e7695d));
                                break;
                            case "政策发布":
                                holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_60B205));
                                holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_60b205));
                                break;
                            default:
                                holder.headLineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_F6BC46));
                                holder.headLineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_f6bc46));
                                break;


                        }
                    } else {
                        holder.headLineLeftTag.setVisibility(View.GONE);
                    }

                } else {
                    holder.headLineLeftTag.setVisibility(View.GONE);
                }

                // Right tag: name to index, then index to resources, with unmatched names using
                // the default colours.
                if (headLineContent.getTags() != null && headLineContent.getTags().size() > 0) {
                    String writingTagName2 = headLineContent.getTags().get(0).getName();
                    if (writingTagName2 != null) {
                        holder.headLineRightTag.setVisibility(View.VISIBLE);
                        holder.headLineRightTag.setText(writingTagName2);

                        int color_index = -1;

                        switch (writingTagName2) {
                            case "投融资":
                                color_index = 0;
                                break;
                            case "创业":
                                color_index = 1;
                                break;
                            case "互联网":
                                color_index = 2;
                                break;
                            case "O2O":
                                color_index = 3;
                                break;
                            case "大数据":
                                color_index = 4;
                                break;
                            case "政策":
                                color_index = 5;
                                break;
                            case "人物":
                                color_index = 6;
                                break;
                            case "注册解惑":
                                color_index = 7;
                                break;
                            case "知识产权":
                                color_index = 8;
                                break;
                            case "头条资讯":
                                color_index = 9;
                                break;
                            case "财税筹划":
                                color_index = 10;
                                break;
                            case "融资指导":
                                color_index = 11;
                                break;
                            case "人事社保":
                                color_index = 12;
                                break;
                            case "政策发布":
                                color_index = 13;
                                break;
                        }

                        switch (color_index) {
                            case 0:
                                holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_DC2728));
                                holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_dc2728));
                                break;
                            case 1:
                                holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_F6BC46));
                                holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_f6bc46));
                                break;
                            case 2:
                                holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_0076FF));
                                holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_0076ff));
                                break;
                            case 3:
                                holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_00CB0C));
                                holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_00cb0c));
                                break;
                            case 4:
                                holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_FF6000));
                                holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_ff6000));
                                break;
                            case 5:
                                holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_8B572A));
                                holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_8b572a));
                                break;
                            case 6:
                                holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_666666));
                                holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_666666));
                                break;
                            case 7:
                                holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_C9252C));
                                holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_c9252c));
                                break;
                            case 8:
                                holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_4990E2));
                                holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_4990e2));
                                break;
                            case 9:
                                holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_F6BC46));
                                holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_f6bc46));
                                break;
                            case 10:
                                holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_45B39E));
                                holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_45b39e));
                                break;
                            case 11:
                                holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_FF7F00));
                                holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_ff7f00));
                                break;
                            case 12:
                                holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_E7695D));
                                holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_e7695d));
                                break;
                            case 13:
                                holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_60B205));
                                holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_60b205));
                                break;
                            default:
                                holder.headLineRightTag.setTextColor(context.getResources().getColor(R.color.tag_F6BC46));
                                holder.headLineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_f6bc46));
                                break;
                        }
                    } else {
                        holder.headLineRightTag.setVisibility(View.GONE);
                    }
                } else {
                    holder.headLineRightTag.setVisibility(View.GONE);
                }

                // Opens the article page at articleDetailsUrl plus the id.
                holder.headLineClickPlace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("Title", headLineContent.getTitle());
                        intent.putExtra("URL", ApiUrls.articleDetailsUrl + headLineContent.getId());
                        context.startActivity(intent);
                    }
                });

                // Opens the article category screen with the current keyword and bean.
                holder.typeClickPlace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ShowMoreActivity.class);
                        intent.putExtra("TypeName", "文章");
                        intent.putExtra("GlobalSearchBean", globalSearchBean);
                        intent.putExtra("SearchContent", keyword);
                        context.startActivity(intent);
                    }
                });


            }

        }

        /**
         * Sum of all eight list sizes; every list is non-null because addData only assigns
         * non-empty content lists.
         */
        @Override
        public int getItemCount() {
            return activityList.size() + packageList.size() + productList.size() + projectList.size() + hatcherList.size() + headLineList.size() + investInstList.size() + investorList.size();
        }

        /**
         * Replaces the shown results with a new reply; it is called only with a non-null bean.
         */
        public void addData(GlobalSearchBean globalSearchBean) {
            // Clears first so that categories missing from the new reply do not keep entries from
            // the previous one.
            cleanData();

            this.globalSearchBean = globalSearchBean;
            if (globalSearchBean.getProductPage() != null && globalSearchBean.getProductPage().getContent() != null && globalSearchBean.getProductPage().getContent().size() > 0) {
                // The field is set to the bean's own content list, not a copy of it, so this
                // adapter and the bean share that list from here on. A page that is null or empty
                // leaves the cleared list in place.
                productList = globalSearchBean.getProductPage().getContent();
            }
            if (globalSearchBean.getActivityPage() != null && globalSearchBean.getActivityPage().getContent() != null && globalSearchBean.getActivityPage().getContent().size() > 0) {
                activityList = globalSearchBean.getActivityPage().getContent();
            }
            if (globalSearchBean.getHatcherPage() != null && globalSearchBean.getHatcherPage().getContent() != null && globalSearchBean.getHatcherPage().getContent().size() > 0) {
                hatcherList = globalSearchBean.getHatcherPage().getContent();
            }
            if (globalSearchBean.getHeadlinePage() != null && globalSearchBean.getHeadlinePage().getContent() != null && globalSearchBean.getHeadlinePage().getContent().size() > 0) {
                headLineList = globalSearchBean.getHeadlinePage().getContent();
            }
            if (globalSearchBean.getInvestInstPage() != null && globalSearchBean.getInvestInstPage().getContent() != null && globalSearchBean.getInvestInstPage().getContent().size() > 0) {
                investInstList = globalSearchBean.getInvestInstPage().getContent();
            }
            if (globalSearchBean.getInvestorPage() != null && globalSearchBean.getInvestorPage().getContent() != null && globalSearchBean.getInvestorPage().getContent().size() > 0) {
                investorList = globalSearchBean.getInvestorPage().getContent();
            }
            if (globalSearchBean.getPackageInfo() != null && globalSearchBean.getPackageInfo().getContent() != null && globalSearchBean.getPackageInfo().getContent().size() > 0) {
                packageList = globalSearchBean.getPackageInfo().getContent();
            }
            if (globalSearchBean.getProjectPage() != null && globalSearchBean.getProjectPage().getContent() != null && globalSearchBean.getProjectPage().getContent().size() > 0) {
                projectList = globalSearchBean.getProjectPage().getContent();
            }

            // One notifyDataSetChanged after all eight assignments redraws every section.
            notifyDataSetChanged();
        }


        /**
         * Empties all eight lists in place and redraws. After addData the fields point at the
         * bean's content lists, so this also empties those lists inside the bean last passed to
         * addData.
         */
        public void cleanData() {
            productList.clear();
            activityList.clear();
            hatcherList.clear();
            headLineList.clear();
            investInstList.clear();
            investorList.clear();
            packageList.clear();
            projectList.clear();
            notifyDataSetChanged();
        }

        /**
         * Same view lookups as SearchMoreAdapter's holder, on the same row layout.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            private final View shadowLineBottomView;
            private final LinearLayout hatcherClickPlace;
            private final TextView hatcherTitle;
            private final ImageView hatcherPic;
            private final LinearLayout investInstClickPlace;
            private final TextView investInstDomainLabel;
            private final TextView investInstDomain;
            private final TextView investInstStageLabel;
            private final TextView investInstStage;
            private final TextView investInstName;
            private final ShapedImageView investInstPic;
            private final LinearLayout investorClickPlace;
            private final TextView investorFocusLabel;
            private final TextView investorFocus;
            private final TextView investorStageLabel;
            private final TextView investorStage;
            private final TextView investorJob;
            private final TextView investorName;
            private final TextView investorSign;
            private final CircleImageView investorAvatar;
            private final LinearLayout activityClickPlace;
            private final TextView activityTitle;
            private final ImageView activityPic;
            private final LinearLayout headLineClickPlace;
            private final ShapedImageView headLinePic;
            private final TextView headLineRightTag;
            private final TextView headLineLeftTag;
            private final TextView headLineWatchNumber;
            private final TextView headLineWatchIcon;
            private final TextView headLineTitle;
            private final LinearLayout projectClickPlace;
            private final TextView projectTag;
            private final TextView projectTagIcon;
            private final TextView projectSlogan;
            private final TextView projectStage;
            private final TextView projectTitle;
            private final ImageView projectPic;
            private final LinearLayout packageClickPlace;
            private final TextView packagePrice;
            private final TextView packageSlogan;
            private final TextView packageTitle;
            private final ImageView packagePic;
            private final LinearLayout productClickPlace;
            private final TextView productPrice;
            private final TextView productSlogan;
            private final TextView productTitle;
            private final ImageView productPic;
            private final View shadowLine;
            private final RelativeLayout typePlace;
            private final TextView exactNumber;
            private final TextView arrowIcon;
            private final TextView typeName;
            private final View typeClickPlace;

            public ViewHolder(View itemView) {
                super(itemView);

                shadowLineBottomView=(View)itemView.findViewById(R.id.shadowLineBottom);
                hatcherClickPlace=(LinearLayout) itemView.findViewById(R.id.clickPlaceHatcher);
                hatcherTitle=(TextView) itemView.findViewById(R.id.titleHatcher);
                hatcherPic=(ImageView) itemView.findViewById(R.id.picHatcher);

                investInstClickPlace=(LinearLayout) itemView.findViewById(R.id.clickPlaceInvestInst);
                investInstDomainLabel=(TextView) itemView.findViewById(R.id.说明投资领域InvestInst);
                investInstDomain=(TextView) itemView.findViewById(R.id.投资领域InvestInst);
                investInstStageLabel=(TextView) itemView.findViewById(R.id.说明投资阶段InvestInst);
                investInstStage=(TextView) itemView.findViewById(R.id.投资阶段InvestInst);
                investInstName=(TextView) itemView.findViewById(R.id.nameInvestInst);
                investInstPic=(ShapedImageView) itemView.findViewById(R.id.picInvestInst);

                investorClickPlace=(LinearLayout) itemView.findViewById(R.id.clickPlaceInvestor);
                investorFocusLabel=(TextView) itemView.findViewById(R.id.说明关注领域Investor);
                investorFocus=(TextView) itemView.findViewById(R.id.关注领域Investor);
                investorStageLabel=(TextView) itemView.findViewById(R.id.说明投资阶段Investor);
                investorStage=(TextView) itemView.findViewById(R.id.投资阶段Investor);
                investorJob=(TextView) itemView.findViewById(R.id.jobInvestor);
                investorName=(TextView) itemView.findViewById(R.id.nameInvestor);
                investorSign=(TextView) itemView.findViewById(R.id.investorSignInvestor);
                investorAvatar=(CircleImageView) itemView.findViewById(R.id.avatarInvestor);

                activityClickPlace=(LinearLayout) itemView.findViewById(R.id.clickPlaceActivity);
                activityTitle=(TextView) itemView.findViewById(R.id.titleActivity);
                activityPic=(ImageView) itemView.findViewById(R.id.picActivity);

                headLineClickPlace=(LinearLayout) itemView.findViewById(R.id.clickPlaceHeadLine);
                headLinePic=(ShapedImageView) itemView.findViewById(R.id.picHeadLine);
                headLineRightTag=(TextView) itemView.findViewById(R.id.tagWritingRightHeadLine);
                headLineLeftTag=(TextView) itemView.findViewById(R.id.tagWritingLeftHeadLine);
                headLineWatchNumber=(TextView) itemView.findViewById(R.id.watchNumberHeadLine);
                headLineWatchIcon=(TextView) itemView.findViewById(R.id.iconWatchNumberHeadLine);
                headLineTitle=(TextView) itemView.findViewById(R.id.titleHeadLine);

                projectClickPlace=(LinearLayout) itemView.findViewById(R.id.clickPlaceProject);
                projectTag=(TextView) itemView.findViewById(R.id.stringTagProject);
                projectTagIcon=(TextView) itemView.findViewById(R.id.iconTagProject);
                projectSlogan=(TextView) itemView.findViewById(R.id.sloganProject);
                projectStage=(TextView) itemView.findViewById(R.id.stringStageProject);
                projectTitle=(TextView) itemView.findViewById(R.id.titleProject);
                projectPic=(ImageView) itemView.findViewById(R.id.picProject);

                packageClickPlace=(LinearLayout) itemView.findViewById(R.id.clickPlacePackage);
                packagePrice=(TextView) itemView.findViewById(R.id.moneyPackage);
                packageSlogan=(TextView) itemView.findViewById(R.id.sloganPackage);
                packageTitle=(TextView) itemView.findViewById(R.id.titlePackage);
                packagePic=(ImageView) itemView.findViewById(R.id.picPackage);


                productClickPlace=(LinearLayout) itemView.findViewById(R.id.clickPlaceProduct);
                productPrice=(TextView) itemView.findViewById(R.id.moneyProduct);
                productSlogan=(TextView) itemView.findViewById(R.id.sloganProduct);
                productTitle=(TextView) itemView.findViewById(R.id.titleProduct);
                productPic=(ImageView) itemView.findViewById(R.id.picProduct);

                shadowLine=(View)itemView.findViewById(R.id.shadowLine);

                typePlace=(RelativeLayout)itemView.findViewById(R.id.typePlace);
                exactNumber=(TextView)itemView.findViewById(R.id.exactNumber);
                arrowIcon=(TextView)itemView.findViewById(R.id.iconArrowRightMore);
                typeName=(TextView)itemView.findViewById(R.id.typeName);
                typeClickPlace=(View)itemView.findViewById(R.id.typePlaceClickPlace);

                // Applies the outer activity's icon font to the glyph views; it must already be
                // loaded when this holder is built.
                arrowIcon.setTypeface(iconTypeface);
                projectTagIcon.setTypeface(iconTypeface);
                headLineWatchIcon.setTypeface(iconTypeface);

            }
        }
    }
}
