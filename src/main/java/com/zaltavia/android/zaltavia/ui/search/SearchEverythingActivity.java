/*
 * Runs the app-wide search screen. Text in the search box is sent to GlobalSearchPresenter, and
 * the reply comes back through getGlobalSearchRes, where ProductSearchShowAdapter lays it out as
 * one scrolling list of eight sections. HistorySearchAdapter shows past keywords, which are loaded
 * from AppPrefs as JSON. Every text change sends a request. Only the search button or the keyboard
 * search action sets lastSearch, and that keyword is saved to history when the user opens a result
 * card, at most once per activity instance. onCreate must attach the presenter and build the views
 * and the icon typeface before the listeners and adapters are set up, because both read those
 * fields. The history list is shared by reference with its adapter, and the result lists are
 * shared with the search bean, so clearing one side also empties the other.
 */
package com.zaltavia.android.zaltavia.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zaltavia.android.zaltavia.view2.GlobalSearchView;
import com.zaltavia.android.zaltavia.mvp.presenter.GlobalSearchPresenter;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.data.bean.GlobalSearchBean;
import com.zaltavia.android.zaltavia.data.bean.GlobalSearchBean.ActivityPageBean;
import com.zaltavia.android.zaltavia.data.bean.GlobalSearchBean.HatcherPageBean;
import com.zaltavia.android.zaltavia.data.bean.GlobalSearchBean.HeadlinePageBean;
import com.zaltavia.android.zaltavia.data.bean.GlobalSearchBean.InvestInstPageBean;
import com.zaltavia.android.zaltavia.data.bean.GlobalSearchBean.InvestorPageBean;
import com.zaltavia.android.zaltavia.data.bean.GlobalSearchBean.PackageInfoBean;
import com.zaltavia.android.zaltavia.data.bean.GlobalSearchBean.ProductPageBean;
import com.zaltavia.android.zaltavia.data.bean.GlobalSearchBean.ProjectPageBean;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.find.DoubleWebViewAndOneButtonActivity2nd;
import com.zaltavia.android.zaltavia.ui.product.ProductDetailActivity2nd;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.ImageLoader;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.zaltavia.android.zaltavia.view.ShapedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description: 搜索全部列表页
 */
public class SearchEverythingActivity extends AppCompatActivity implements GlobalSearchView {

    /**
     * Used only by the debug log in saveToHistory.
     */
    private static final String logTag = "SearchEverythingActivity";
    /**
     * Icon font loaded once in initViews. The result adapter's ViewHolder constructor also reads
     * it, so it must be set before the first result row is created.
     */
    private Typeface iconTypeface;
    private TextView backIcon;
    private EditText searchEditText;
    /**
     * Obtained in initViews. It hides the keyboard in onResume, in the back handler and after an
     * explicit search.
     */
    private InputMethodManager inputMethodManager;
    private TextView searchButton;
    private RecyclerView historyRecyclerView;
    /**
     * Starts as an empty list. initViews replaces it with the parsed saved history, and the
     * deduplicated copy replaces it again. The object passed to historyAdapter.addData becomes the
     * adapter's own list, so HistorySearchAdapter.clean empties this list too, and saveToHistory
     * adds to that same object.
     */
    private List<String> historyList = new ArrayList<>();

    //清空图标
    private TextView clearButton;
    //空页面
    private RelativeLayout emptyView;
    /**
     * Shows the flattened results. getGlobalSearchRes toggles it against emptyView.
     */
    private RecyclerView productRecyclerView;
    private ProductSearchShowAdapter productAdapter;
    /**
     * Holds the box text read at the moment of an explicit search. It is only used to fill
     * searchKeyword and lastSearch.
     */
    private String searchText;
    private GlobalSearchPresenter searchPresenter;
    /**
     * The keyword that requestSearch sends. Typing, explicit search and history taps all set it,
     * and every "more" header passes it to ShowMoreActivity as SearchContent.
     */
    private String searchKeyword;
    /**
     * Container for the history list. It is shown while the box is empty and hidden whenever a
     * response arrives for non-empty text.
     */
    private LinearLayout historyContainer;
    private TextView cleanHistoryButton;
    private HistorySearchAdapter historyAdapter;
    private TextView backButton;
    /**
     * Set only by the search button and the keyboard search action, never by typing or by a
     * history tap. Result taps pass it to saveToHistory, so live-typed results are saved under the
     * last explicitly searched keyword.
     */
    private String lastSearch = null;
    //标记，记录了本次搜索，是否已经被记录到历史记录
    private boolean historySaved = false;

    //统计
    @Override
    public void onResume() {
        super.onResume();
        //【统计】
        MobclickAgent.onResume(this);
        // Hides the soft keyboard each time the screen becomes visible again, for example on
        // return from a detail page opened from the results. The box's window token is used
        // because the box is the view that takes input.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    //【统计】
    @Override
    public void onPause() {
        super.onPause();
        //【统计】
        MobclickAgent.onPause(this);
    }

    /**
     * The setup order matters. The presenter is attached before any listener can send a request.
     * initViews finds the views, loads the typeface and reads the saved history before
     * initListeners wires them. initHistoryList then hands the history that initViews loaded to
     * its adapter.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested only below API 26 (O). On O and later the activity keeps whatever
        // orientation the manifest or the system gives it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        //初始化MVP P层
        initPresenter();

        //界面初始化
        initViews();

        //监听事件
        initListeners();

        //初始化列表
        initProductList();

        //初始化历史记录列表
        initHistoryList();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same bottom slide pair as the back button handler. overridePendingTransition
        // only affects this exit when it is called right after the activity starts finishing.
        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out);
    }

    /**
     * Deduplicates the historyList that initViews read, using CommonUtil, then gives the adapter
     * that exact list object. With no saved history the adapter gets the empty initial list and
     * shows zero rows.
     */
    private void initHistoryList() {
        historyAdapter = new HistorySearchAdapter(this);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyRecyclerView.setAdapter(historyAdapter);
        historyList = CommonUtil.getDuplicateRemovalList(historyList);
        historyAdapter.addData(historyList);
    }

    /**
     * The result adapter starts with eight empty lists, so no rows appear until getGlobalSearchRes
     * passes a bean with items to addData.
     */
    private void initProductList() {
        productAdapter = new ProductSearchShowAdapter(this);
        productRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        productRecyclerView.setAdapter(productAdapter);
    }

    /**
     * Wires six inputs: the back button, clear history, the search button, the keyboard search
     * action, live text changes and the clear-text icon. Each of them uses views found in
     * initViews, so this must run after initViews.
     */
    private void initListeners() {
        //返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before the activity closes, so it is not left open on the
                // screen underneath. The exit then uses the same animation pair as onBackPressed.
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                }
                finish();
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out);
            }
        });

        //清空历史搜索
        cleanHistoryButton.setOnClickListener(new View.OnClickListener() {
            // historyAdapter.clean clears the list object it shares with historyList, so the
            // in-memory history is emptied as well. A later saveToHistory therefore starts from an
            // empty list and writes only the new keyword.
            @Override
            public void onClick(View v) {
                //清空持久化存储
                AppPrefs.getInstance().saveUserDetail("全局搜索的历史记录", null);
                //清空适配器
                historyAdapter.clean();
                //隐藏历史记录容器
                historyContainer.setVisibility(View.GONE);
            }
        });
        //点击搜索
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Explicit search. If the box has text, it clears the old rows, sends a request
                // for that text and stores it in lastSearch, so that opening a result can later
                // save it to history. The text watcher has usually already requested the same text
                // while the user typed, so this request repeats it on an emptied list. Empty text
                // only shows a toast and sends nothing.
                searchText = searchEditText.getText().toString();
                if (!StringUtils.isEmpty(searchText)) {
                    searchKeyword = searchText;
                    // Clearing before the request means the list stays empty until the reply
                    // arrives, instead of showing rows from an earlier keyword.
                    clearProductResults();
                    requestSearch();
                    lastSearch = searchText;
                    inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                } else {
                    CommonUtil.ToastMessage(SearchEverythingActivity.this, "搜索的文字不可为空！");
                }
            }
        });
        //点击“输入法搜索”
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Takes the same steps as the search button, but only for IME_ACTION_SEARCH, the action
        // setImeOptions asks the keyboard to show. Returning true consumes that action. Any other
        // action returns false, so the default editor handling still applies.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchText = searchEditText.getText().toString();
                    if (!StringUtils.isEmpty(searchText)) {
                        searchKeyword = searchText;
                        clearProductResults();
                        requestSearch();
                        lastSearch = searchText;
                        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    } else {
                        CommonUtil.ToastMessage(SearchEverythingActivity.this, "搜索的文字不可为空！");
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        //监听文字查询
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Live search. Each change that leaves non-empty text sets searchKeyword and sends
                // a request, so typing "abc" one letter at a time sends requests for "a", "ab" and
                // "abc". Each reply goes through getGlobalSearchRes, which checks the box again,
                // so a reply that arrives after the box was emptied does not hide the history.
                // Empty text hides the clear icon, drops the results and shows the history. This
                // path never touches lastSearch.
                if (!StringUtils.isEmpty(s.toString())) {
                    searchKeyword = s.toString();
                    requestSearch();
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    clearProductResults();
                    historyContainer.setVisibility(View.VISIBLE);
                }
            }
        });
        //点击 清空搜索框内容 按钮
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") also fires the text watcher's empty branch, which hides the icon,
                // clears the results and shows the history. The two calls below repeat that
                // clearing and the history display.
                searchEditText.setText("");
                clearProductResults();
                historyContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    //保存搜索内容 至 搜索历史记录
    public void saveToHistory(String keyword) {
        // The body runs only while historySaved is false. The flag is set to true even when
        // keyword is empty, and nothing in this class sets it back, so within one activity
        // instance only the first result tap can record a keyword. Callers always pass lastSearch,
        // which stays unset until an explicit search.
        if (!historySaved) {
            if (!StringUtils.isEmpty(keyword)) {
                //添加到第一位
                historyList.add(0, keyword);
                Log.d(logTag, "saveToHistory: " + GsonUtil.createGsonString(historyList));
                // The JSON is written with the new keyword at index 0 before deduplication, so the
                // stored array can contain a repeat. For example, adding "b" to ["a","b"] stores
                // ["b","a","b"]. Only the in-memory list goes through getDuplicateRemovalList
                // here, and initHistoryList deduplicates the loaded list again on the next launch.
                AppPrefs.getInstance().saveUserDetail("全局搜索的历史记录", GsonUtil.createGsonString(historyList));
                historyList = CommonUtil.getDuplicateRemovalList(historyList);
                // Hands the adapter the new deduplicated list object and redraws. From then on the
                // adapter and historyList share that object.
                historyAdapter.addData(historyList);
            }
            historySaved = true;
        }
    }

    /**
     * Empties all eight section lists in the result adapter and redraws. See cleanData for how
     * this also empties the lists inside the last bean.
     */
    private void clearProductResults() {
        productAdapter.cleanData();
    }

    /**
     * Always sends searchKeyword, not the current box text, so every caller sets searchKeyword
     * first. The reply arrives through the GlobalSearchView callback getGlobalSearchRes.
     */
    private void requestSearch() {
        searchPresenter.doGetGlobalSearchRequest(searchKeyword);
    }

    /**
     * attachView registers this activity as the GlobalSearchView that receives the presenter's
     * result callback. It must happen before any request is sent.
     */
    private void initPresenter() {
        searchPresenter = new GlobalSearchPresenter();
        searchPresenter.attachView(this);
    }

    private void initViews() {
        // Must come first, because every findViewById below looks up views in the layout this
        // inflates.
        setContentView(R.layout.activity_search_product);
        // A translucent status bar is requested on API 23 (M) and up. Separately, when the build
        // brand is exactly "Xiaomi" (the comparison is case-sensitive), MiuiStatusBarUtils is
        // called with false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), false);
        }
        //搜索历史的view
        historyContainer = (LinearLayout) findViewById(R.id.searchHistoryContainer);
        //搜索历史的list
        historyRecyclerView = (RecyclerView) findViewById(R.id.searchHistoryRecyclerView);
        //清空历史搜索
        cleanHistoryButton = (TextView) findViewById(R.id.cleanHistory);

        //空页面
        emptyView = (RelativeLayout) findViewById(R.id.emptyView);
        //搜索结果recycleView
        productRecyclerView = (RecyclerView) findViewById(R.id.recycleView);

        //字体图标
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");

        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        // Both this icon and clearButton use the icon font. This view is then given
        // R.string.icon_search, so the glyph shown depends on that string resource.
        backIcon.setTypeface(iconTypeface);
        searchButton = (TextView) findViewById(R.id.backup_land_i_am_a_textview);
        searchEditText = (EditText) findViewById(R.id.editText);
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);

        backIcon.setText(R.string.icon_search);
        searchButton.setText("搜索");
        // Nothing in this class has assigned searchKeyword at this point in onCreate, so which
        // hint appears depends on how StringUtils.isEmpty treats the field's initial null.
        searchEditText.setHint(StringUtils.isEmpty(searchKeyword) ? "请输入搜索内容" : searchKeyword);

        searchEditText.setVisibility(View.VISIBLE);
        // The box starts without focus. Search and clear visibility are then set explicitly, and
        // the empty view starts hidden until a reply with no items arrives.
        searchEditText.clearFocus();
        searchButton.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        clearButton = (TextView) findViewById(R.id.clean);
        clearButton.setTypeface(iconTypeface);
        // The clear icon starts hidden. afterTextChanged shows it only when the box holds text.
        clearButton.setVisibility(View.GONE);

        // History is stored as a JSON array of strings under the key 全局搜索的历史记录, the same key that
        // saveToHistory writes and the clear-history button resets. The container is made visible
        // only when something is stored. Otherwise it keeps the layout's own visibility, and
        // historyList stays the empty initial list.
        String history = AppPrefs.getInstance().getUserDetail("全局搜索的历史记录");
        if (!StringUtils.isEmpty(history)) {
            historyList = GsonUtil.changeGsonToList(history, String.class);
            historyContainer.setVisibility(View.VISIBLE);
        }

        //返回
        backButton = (TextView) findViewById(R.id.iconBack);
        // The back button also draws its glyph with the icon font. initListeners attaches its
        // handler.
        backButton.setTypeface(iconTypeface);
    }

    /**
     * Shows one text row per saved keyword. Tapping a row puts that keyword in the box and
     * searches for it. It holds no copy of the data: historyItems is whatever list addData last
     * received, so it stays null until initHistoryList calls addData, and both getItemCount and
     * clean rely on that call.
     */
    private class HistorySearchAdapter extends RecyclerView.Adapter<HistorySearchAdapter.ViewHolder> {

        private List<String> historyItems;

        /**
         * The passed activity is not stored. Rows reach the outer activity's fields and methods
         * directly, because this is an inner class.
         */
        public HistorySearchAdapter(SearchEverythingActivity searchEverythingActivity) {
        }

        @Override
        public HistorySearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates item_just_text without attaching it, which is what RecyclerView expects.
            // ViewHolder then finds its tv and container views.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_just_text, parent, false);
            return new HistorySearchAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final HistorySearchAdapter.ViewHolder holder, final int position) {
            // A new click listener is attached on every bind. It reads historyItems at the
            // captured position when tapped, so it follows the list's contents at tap time.
            holder.historyText.setText(historyItems.get(position));

            holder.historyItemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setText fires the TextWatcher, which already sets searchKeyword to this
                    // keyword and sends a request. The lines below then clear the results and
                    // request the same keyword again. lastSearch is left as it was.
                    searchEditText.setText(historyItems.get(position));
                    // Moves the cursor to the end of the inserted keyword, for example to index 4
                    // for a four-character entry, so further typing appends to it.
                    searchEditText.setSelection(historyItems.get(position).length());
                    clearProductResults();
                    searchKeyword = historyItems.get(position);
                    requestSearch();
                }
            });
        }

        @Override
        public int getItemCount() {
            return historyItems.size();
        }

        public void addData(List<String> list) {
            // Keeps the caller's list object rather than copying it. This is what ties the adapter
            // to the activity's historyList.
            historyItems = list;
            notifyDataSetChanged();
        }

        public void clean() {
            // Clears the shared list in place, which also empties the activity's historyList, then
            // redraws with zero rows.
            historyItems.clear();
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView historyText;
            private final LinearLayout historyItemContainer;

            public ViewHolder(View itemView) {
                super(itemView);
                // Row view ids come from item_just_text. The whole container takes the tap, not
                // only the text.
                historyText = (TextView) itemView.findViewById(R.id.tv);
                historyItemContainer = (LinearLayout) itemView.findViewById(R.id.container);
            }
        }
    }

    /**
     * Presenter callback for a finished search. It checks the box's current text rather than the
     * keyword the request was for. A reply that arrives after the user emptied the box therefore
     * clears the rows and keeps the history visible instead of showing stale results.
     */
    @Override
    public void getGlobalSearchRes(GlobalSearchBean globalSearchBean) {
        if (StringUtils.isEmpty(searchEditText.getText().toString())) {
            //搜索框内无文字，清空搜索结果
            clearProductResults();
            //显示历史记录
            historyContainer.setVisibility(View.VISIBLE);
        } else {
            //隐藏历史记录
            historyContainer.setVisibility(View.GONE);
            // A null bean is handled like a reply with no items: the list is hidden and emptyView
            // is shown.
            if (globalSearchBean != null) {
                /**
                 * 以下结构，均为同级结构，判断数据不为空
                 * {@link ProductPageBean}
                 * {@link ActivityPageBean}
                 * {@link HatcherPageBean}
                 * {@link HeadlinePageBean}
                 * {@link InvestInstPageBean}
                 * {@link InvestorPageBean}
                 * {@link PackageInfoBean}
                 * {@link ProjectPageBean}
                 */
                //如果有数据
                boolean hasData =
                        globalSearchBean.getHatcherPage() != null
                        && globalSearchBean.getHatcherPage().getContent() != null
                        && globalSearchBean.getHatcherPage().getContent().size() != 0;
                // hasData is the OR of eight checks, one per section, starting with the hatcher
                // page. Each check is true only when the page exists, its content list exists and
                // it holds at least one item. One non-empty section is enough, for example zero
                // products but one article still shows the list.
                hasData = hasData
                        || (globalSearchBean.getProductPage() != null
                        && globalSearchBean.getProductPage().getContent() != null
                        && globalSearchBean.getProductPage().getContent().size() != 0);
                hasData = hasData
                        || (globalSearchBean.getActivityPage() != null
                        && globalSearchBean.getActivityPage().getContent() != null
                        && globalSearchBean.getActivityPage().getContent().size() != 0);
                hasData = hasData
                        || (globalSearchBean.getInvestorPage() != null
                        && globalSearchBean.getInvestorPage().getContent() != null
                        && globalSearchBean.getInvestorPage().getContent().size() != 0);
                hasData = hasData
                        || (globalSearchBean.getInvestInstPage() != null
                        && globalSearchBean.getInvestInstPage().getContent() != null
                        && globalSearchBean.getInvestInstPage().getContent().size() != 0);
                hasData = hasData
                        || (globalSearchBean.getHeadlinePage() != null
                        && globalSearchBean.getHeadlinePage().getContent() != null
                        && globalSearchBean.getHeadlinePage().getContent().size() != 0);
                hasData = hasData
                        || (globalSearchBean.getProjectPage() != null
                        && globalSearchBean.getProjectPage().getContent() != null
                        && globalSearchBean.getProjectPage().getContent().size() != 0);
                hasData = hasData
                        || (globalSearchBean.getPackageInfo() != null
                        && globalSearchBean.getPackageInfo().getContent() != null
                        && globalSearchBean.getPackageInfo().getContent().size() != 0);
                //是否有数据？
                if (hasData) {
                    //有
                    productAdapter.addData(globalSearchBean);
                    //显示数据 隐藏emptyView
                    emptyView.setVisibility(View.GONE);
                    // addData replaces all section data with this bean's lists, and the list view
                    // is then shown in place of emptyView.
                    productRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    //没有
                    //隐藏数据 显示emptyView
                    productRecyclerView.setVisibility(View.GONE);
                    // addData is not called in either empty branch. Rows from an earlier reply
                    // stay in the adapter, hidden behind emptyView, until the next clear or
                    // addData.
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                //隐藏数据 显示emptyView
                productRecyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }


        }

    }

    /**
     * Lays out the eight result sections as one continuous position range, in this fixed order:
     * products, packages, activities, investors, investment institutions, projects, hatchers,
     * articles. Every row inflates the same layout, which holds views for all eight kinds.
     * onBindViewHolder hides them all, then fills only the section whose range contains the
     * position. Only the first two rows of a section show a card. Later rows still take a
     * position, and the header and the bottom line are drawn by a section's first and last row.
     */
    private class ProductSearchShowAdapter extends RecyclerView.Adapter<ProductSearchShowAdapter.ViewHolder> {

        /**
         * The last bean given to addData. Bind reads its per-section total counts from it, and
         * every "more" header passes it whole to ShowMoreActivity.
         */
        private GlobalSearchBean searchResult;
        /**
         * Each list starts as its own empty ArrayList. addData replaces a field with the bean's
         * own content list whenever that section has items, so afterwards the fields point at the
         * bean's lists.
         */
        private List<ActivityPageBean.ContentBean> activityItems = new ArrayList<>();
        private List<HatcherPageBean.ContentBeanX> hatcherItems = new ArrayList<>();
        private List<HeadlinePageBean.ContentBeanXX> headlineItems = new ArrayList<>();
        private List<InvestorPageBean.ContentBeanXXXX> investorItems = new ArrayList<>();
        private List<InvestInstPageBean.ContentBeanXXX> investInstItems = new ArrayList<>();
        private List<ProductPageBean.ContentBeanXXXXXX> productItems = new ArrayList<>();
        private List<PackageInfoBean.ContentBeanXXXXX> packageItems = new ArrayList<>();
        private List<ProjectPageBean.ContentBeanXXXXXXX> projectItems = new ArrayList<>();

        /**
         * The activity that created the adapter. It is used for image loading, resources and
         * starting detail activities.
         */
        private final Context context;

        public ProductSearchShowAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ProductSearchShowAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //初始化ViewHolder
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_search_show, parent, false);
            return new ProductSearchShowAdapter.ViewHolder(view);
        }

        //ViewHolder内部可能要布局的组件
        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(ProductSearchShowAdapter.ViewHolder holder, int position) {
            //控件归位
            holder.activityClickArea.setVisibility(View.GONE);
            // Resets every section card, the header and the bottom line. A recycled holder keeps
            // whatever its previous section left visible, and each branch below turns on only its
            // own parts.
            holder.hatcherClickArea.setVisibility(View.GONE);
            holder.headlineClickArea.setVisibility(View.GONE);
            holder.investorClickArea.setVisibility(View.GONE);
            holder.investInstClickArea.setVisibility(View.GONE);
            holder.productClickArea.setVisibility(View.GONE);
            holder.packageClickArea.setVisibility(View.GONE);
            holder.projectClickArea.setVisibility(View.GONE);
            holder.typePlace.setVisibility(View.GONE);
            holder.bottomShadowLine.setVisibility(View.GONE);

            // Section ranges come from running totals of the list sizes in section order. With 3
            // products, 1 package and 2 activities, positions 0 to 2 are products, position 3 is
            // the package (offset 3 - 3 = 0), and positions 4 and 5 are activities (offsets 0 and
            // 1 after subtracting 4). In every section, offset 0 shows the header, the last offset
            // shows bottomShadowLine, and offsets 0 and 1 show the card.
            if (position < productItems.size()) {
                //初始化 产品列表
                final ProductPageBean.ContentBeanXXXXXX item = productItems.get(position);
                //数据装配 第一条 item 类型说明的shadowLine可见
                if (position == 0) {
                    holder.typePlace.setVisibility(View.VISIBLE);
                } else {
                    holder.typePlace.setVisibility(View.GONE);
                }
                //数据装配 最后一条 item 的bottomShadowLine可见
                if (position == productItems.size() - 1) {
                    holder.bottomShadowLine.setVisibility(View.VISIBLE);
                } else {
                    holder.bottomShadowLine.setVisibility(View.GONE);
                }

                //数据装配 一个列表只显示两项
                if (position < 2) {
                    // With 3 products, the row at offset 2 keeps its card hidden but is also the
                    // last product row, so it shows only bottomShadowLine.
                    holder.productClickArea.setVisibility(View.VISIBLE);
                } else {
                    holder.productClickArea.setVisibility(View.GONE);
                }

                holder.typeNameText.setText("产品");
                // The header count is the server's getTotalElements, not the local list size. A
                // section can therefore show, say, "25条" above only two cards, with the full list
                // reachable through the "more" header.
                holder.totalCountText.setText(searchResult.getProductPage().getTotalElements() + "条");
                // ImageLoader loads item.getBannerUrl into the product image, with profile_image
                // passed as the default drawable.
                new ImageLoader().glideToImageView(context, R.drawable.profile_image, item.getBannerUrl(), holder.productImage);
                holder.productTitle.setText(item.getTitle());
                holder.productSlogan.setText(item.getSlogan());
                holder.productPrice.setText("¥" + item.getPrice());

                holder.productClickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every result card in every section calls saveToHistory(lastSearch)
                        // before navigating. The "more" headers never do, so browsing by section
                        // does not record history.
                        saveToHistory(lastSearch);
                        Intent productIntent = new Intent(context, ProductDetailActivity2nd.class);
                        productIntent.putExtra("Title", item.getTitle());
                        // Products open ProductDetailActivity2nd; packages open their own page.
                        productIntent.putExtra("URL", ApiUrls.packageOrderDetailIdUrl + item.getId());
                        // The id is also sent as its own extra, apart from being appended to the
                        // URL, together with a source extra whose value is 全局搜索.
                        productIntent.putExtra("ProductId", item.getId());
                        productIntent.putExtra("来源", "全局搜索");
                        context.startActivity(productIntent);
                    }
                });

                // typeClickArea belongs to the section header, which only the first row shows. It
                // opens ShowMoreActivity with the section name, the whole last bean and the
                // current keyword. Each section below does the same with its own name.
                holder.typeClickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent showMoreIntent = new Intent(context, ShowMoreActivity.class);
                        showMoreIntent.putExtra("TypeName", "产品");
                        showMoreIntent.putExtra("GlobalSearchBean", searchResult);
                        showMoreIntent.putExtra("SearchContent", searchKeyword);
                        context.startActivity(showMoreIntent);
                    }
                });

            } else if (position >= productItems.size() && position < productItems.size() + packageItems.size()) {
                //初始化 套餐列表
                final PackageInfoBean.ContentBeanXXXXX item = packageItems.get(position - productItems.size());
                //数据装配 第一条 item 类型说明的shadowLine可见
                if (position - productItems.size() == 0) {
                    holder.typePlace.setVisibility(View.VISIBLE);
                } else {
                    holder.typePlace.setVisibility(View.GONE);
                }
                //数据装配 最后一条 item 的bottomShadowLine可见
                if (position == productItems.size() + packageItems.size() - 1){
                    holder.bottomShadowLine.setVisibility(View.VISIBLE);
                } else {
                    holder.bottomShadowLine.setVisibility(View.GONE);
                }

                //数据装配 一个列表只显示两项
                if (position - productItems.size() < 2) {
                    // The offset here is position - productItems.size(). With 3 products, position
                    // 4 has offset 1, so its package card is still shown. Position 5 has offset 2
                    // and stays hidden.
                    holder.packageClickArea.setVisibility(View.VISIBLE);
                } else {
                    holder.packageClickArea.setVisibility(View.GONE);
                }

                holder.typeNameText.setText("套餐");
                holder.totalCountText.setText(searchResult.getPackageInfo().getTotalElements() + "条");
                // Packages read their image from getBanner, where products used getBannerUrl. Both
                // use ImageLoader with the same default drawable.
                new ImageLoader().glideToImageView(context, R.drawable.profile_image, item.getBanner(), holder.packageImage);
                holder.packageTitle.setText(item.getTitle());
                holder.packageSlogan.setText(item.getSlogan());
                holder.packagePrice.setText("¥" + item.getPrice());

                holder.packageClickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the keyword first, like the other result cards, then opens the
                        // package page in WebViewActivity with both the URL and the package id.
                        saveToHistory(lastSearch);
                        // The package's own page, whose order link leads to the package order form.
                        Intent productIntent = new Intent(context, WebViewActivity.class);
                        productIntent.putExtra("Title", item.getTitle());
                        productIntent.putExtra("URL", ApiUrls.packageUrl + item.getId());
                        productIntent.putExtra("PackageId", item.getId());
                        productIntent.putExtra("来源", "全局搜索");
                        context.startActivity(productIntent);
                    }
                });

                holder.typeClickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent showMoreIntent = new Intent(context, ShowMoreActivity.class);
                        showMoreIntent.putExtra("TypeName", "套餐");
                        showMoreIntent.putExtra("GlobalSearchBean", searchResult);
                        showMoreIntent.putExtra("SearchContent", searchKeyword);
                        context.startActivity(showMoreIntent);
                    }
                });

            } else if (position >= productItems.size() + packageItems.size() && position < productItems.size() + packageItems.size() + activityItems.size()) {
                //初始化 活动列表
                final ActivityPageBean.ContentBean item = activityItems.get(position - (productItems.size() + packageItems.size()));
                //数据装配 第一条 item 类型说明的shadowLine可见
                if (position - (productItems.size() + packageItems.size()) == 0) {
                    // The activity offset subtracts the product and package counts, for example
                    // position 4 minus (3 + 1) gives offset 0, the header row of the activity
                    // section.
                    holder.typePlace.setVisibility(View.VISIBLE);
                } else {
                    holder.typePlace.setVisibility(View.GONE);
                }
                //数据装配 最后一条 item 的bottomShadowLine可见
                if (position == productItems.size() + packageItems.size() + activityItems.size() - 1) {
                    holder.bottomShadowLine.setVisibility(View.VISIBLE);
                } else {
                    holder.bottomShadowLine.setVisibility(View.GONE);
                }

                //数据装配 一个列表只显示两项
                if (position - (productItems.size() + packageItems.size()) < 2) {
                    holder.activityClickArea.setVisibility(View.VISIBLE);
                } else {
                    holder.activityClickArea.setVisibility(View.GONE);
                }

                holder.typeNameText.setText("活动");
                holder.totalCountText.setText(searchResult.getActivityPage().getTotalElements() + "条");
                // An empty banner falls back to the default drawable, and a value containing
                // "http" is used as is. Anything else is treated as a path and appended to
                // ApiUrls.pHttpsBaseUrl, so "/a.png" loads pHttpsBaseUrl + "/a.png". The same
                // drawable is the placeholder and the error image.
                Glide.with(context)
                        .load(
                                StringUtils.isEmpty(item.getBanner()) ?
                                        R.drawable.profile_image :
                                        (item.getBanner().contains("http") ?
                                                item.getBanner() :
                                                ApiUrls.pHttpsBaseUrl + item.getBanner())
                        )
                        .placeholder(R.drawable.profile_image)
                        .error(R.drawable.profile_image)
                        .into(holder.activityImage);
                // The activity card shows getTheme as its title and has no slogan or price.
                holder.activityTitle.setText(item.getTheme());

                holder.activityClickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveToHistory(lastSearch);
                        Intent activityIntent = new Intent(context, DoubleWebViewAndOneButtonActivity2nd.class);
                        // urlUp and urlDown both get the same actDetailsUrl plus the activity id.
                        // DoubleWebViewAndOneButtonActivity2nd receives no title extra from here.
                        activityIntent.putExtra("urlUp", ApiUrls.actDetailsUrl + item.getId());
                        activityIntent.putExtra("urlDown", ApiUrls.actDetailsUrl + item.getId());
                        activityIntent.putExtra("来源", "全局搜索");
                        context.startActivity(activityIntent);
                    }
                });

                holder.typeClickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent showMoreIntent = new Intent(context, ShowMoreActivity.class);
                        showMoreIntent.putExtra("TypeName", "活动");
                        showMoreIntent.putExtra("GlobalSearchBean", searchResult);
                        showMoreIntent.putExtra("SearchContent", searchKeyword);
                        context.startActivity(showMoreIntent);
                    }
                });

            } else if (position >= productItems.size() + packageItems.size() + activityItems.size() && position < productItems.size() + packageItems.size() + activityItems.size() + investorItems.size()) {
                //初始化 投资人列表
                final InvestorPageBean.ContentBeanXXXX item = investorItems.get(position - (productItems.size() + packageItems.size() + activityItems.size()));
                //数据装配 第一条 item 类型说明的shadowLine可见
                if (position - (productItems.size() + packageItems.size() + activityItems.size()) == 0) {
                    // The investor offset subtracts products, packages and activities. The first
                    // investor row carries the "投资人" header and the total count.
                    holder.typePlace.setVisibility(View.VISIBLE);
                } else {
                    holder.typePlace.setVisibility(View.GONE);
                }

                //数据装配 最后一条 item 的bottomShadowLine可见
                if (position == productItems.size() + packageItems.size() + activityItems.size() + investorItems.size() - 1) {
                    holder.bottomShadowLine.setVisibility(View.VISIBLE);
                } else {
                    holder.bottomShadowLine.setVisibility(View.GONE);
                }

                //数据装配 一个列表只显示两项
                if (position - (productItems.size() + packageItems.size() + activityItems.size()) < 2) {
                    holder.investorClickArea.setVisibility(View.VISIBLE);
                } else {
                    holder.investorClickArea.setVisibility(View.GONE);
                }

                holder.typeNameText.setText("投资人");
                holder.totalCountText.setText(searchResult.getInvestorPage().getTotalElements() + "条");
                // ImageLoader loads the investor avatar into the circular image, with
                // user_profile_image as its default drawable rather than the profile_image used
                // elsewhere.
                new ImageLoader().glideToImageView(context, R.drawable.user_profile_image, item.getAvatar(), holder.investorAvatar);
                holder.investorName.setText(item.getName());
                holder.investorJob.setText(item.getCompanyPosition());


                //处理数据 投资人投资阶段
                String stages = "";
                // Joins stage names with commas and no trailing comma. For example, stages named
                // Seed, A and B give "Seed,A,B", and a single stage gives just its name. A null or
                // empty list leaves the text "".
                if (item.getStages() != null && item.getStages().size() > 0) {
                    for (int i = 0; i < item.getStages().size(); i++) {
                        if (i == item.getStages().size() - 1) {
                            //如果是最后一个元素，不添加，
                            stages += item.getStages().get(i).getName();
                        } else {
                            //如果不是最后一个元素，添加
                            stages += item.getStages().get(i).getName() + ",";
                        }
                    }
                }

                //处理数据 投资领域 若多个领域，中间用英文半角逗号隔开
                String domains = "";
                // Domains are joined the same way. For example, two domains named Health and AI
                // give "Health,AI".
                if (item.getDomains() != null && item.getDomains().size() > 0) {
                    for (int i = 0; i < item.getDomains().size(); i++) {
                        if (i == item.getDomains().size() - 1) {
                            //如果是最后一个元素，不添加，
                            domains += item.getDomains().get(i).getName();
                        } else {
                            //如果不是最后一个元素，添加
                            domains += item.getDomains().get(i).getName() + ",";
                        }
                    }
                }

                //设置 投资阶段
                holder.investorStageLabel.setText(stages);
                //设置 投资领域
                holder.investorFocusLabel.setText(domains);
                // Opens the investor page with peopleDetailsUrl plus the id. Intent keeps one
                // value per key, so the second "Title" extra, 投资人详情, replaces the investor's name.
                holder.investorClickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveToHistory(lastSearch);
                        Intent investorIntent = new Intent(context, WebViewActivity.class);
                        investorIntent.putExtra("Title", item.getName());
                        investorIntent.putExtra("URL", ApiUrls.peopleDetailsUrl + item.getId());
                        investorIntent.putExtra("Title", "投资人详情");
                        // Calls the outer activity's own startActivity. This is the same activity
                        // that context refers to, so the result matches the context.startActivity
                        // calls elsewhere.
                        startActivity(investorIntent);
                    }
                });

                holder.typeClickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent showMoreIntent = new Intent(context, ShowMoreActivity.class);
                        showMoreIntent.putExtra("TypeName", "投资人");
                        showMoreIntent.putExtra("GlobalSearchBean", searchResult);
                        showMoreIntent.putExtra("SearchContent", searchKeyword);
                        context.startActivity(showMoreIntent);
                    }
                });

            } else if (position >= productItems.size() + packageItems.size() + activityItems.size() + investorItems.size() && position < productItems.size() + packageItems.size() + activityItems.size() + investorItems.size() + investInstItems.size()) {
                //初始化 投资机构列表
                final InvestInstPageBean.ContentBeanXXX item = investInstItems.get(position - (productItems.size() + packageItems.size() + activityItems.size() + investorItems.size()));
                //数据装配 第一条 item 类型说明的shadowLine可见
                if (position - (productItems.size() + packageItems.size() + activityItems.size() + investorItems.size()) == 0) {
                    // The institution offset subtracts the four earlier sections' sizes. Header,
                    // bottom line and card rules work the same way as in the other sections.
                    holder.typePlace.setVisibility(View.VISIBLE);
                } else {
                    holder.typePlace.setVisibility(View.GONE);
                }

                //数据装配 最后一条 item 的bottomShadowLine可见
                if (position == productItems.size() + packageItems.size() + activityItems.size() + investorItems.size() + investInstItems.size() - 1) {
                    holder.bottomShadowLine.setVisibility(View.VISIBLE);
                } else {
                    holder.bottomShadowLine.setVisibility(View.GONE);
                }

                //数据装配 一个列表只显示两项
                if (position - (productItems.size() + packageItems.size() + activityItems.size() + investorItems.size()) < 2) {
                    holder.investInstClickArea.setVisibility(View.VISIBLE);
                } else {
                    holder.investInstClickArea.setVisibility(View.GONE);
                }

                holder.typeNameText.setText("投资机构");
                holder.totalCountText.setText(searchResult.getInvestInstPage().getTotalElements() + "条");
                // ImageLoader loads the institution logo into the shaped image, with profile_image
                // as its default drawable.
                new ImageLoader().glideToImageView(context, R.drawable.profile_image, item.getLogo(), holder.investInstImage);
                holder.investInstName.setText(item.getName());


                //处理对应数据 投资阶段
                String stages = "";
                // Joins stage names and then domain names with commas in the same way as for
                // investors, giving "" when a list is null or empty.
                if (item.getStages() != null && item.getStages().size() > 0) {
                    for (int i = 0; i < item.getStages().size(); i++) {
                        if (i == item.getStages().size() - 1) {
                            //如果是最后一个元素，不添加，
                            stages += item.getStages().get(i).getName();
                        } else {
                            //如果不是最后一个元素，添加
                            stages += item.getStages().get(i).getName() + ",";
                        }
                    }
                }

                //投资领域
                String domains = "";
                if (item.getDomains() != null && item.getDomains().size() > 0) {
                    for (int i = 0; i < item.getDomains().size(); i++) {
                        if (i == item.getDomains().size() - 1) {
                            //如果是最后一个元素，不添加，
                            domains += item.getDomains().get(i).getName();
                        } else {
                            //如果不是最后一个元素，添加
                            domains += item.getDomains().get(i).getName() + ",";
                        }
                    }
                }

                //设置投资阶段
                holder.investInstStageLabel.setText(stages);
                //设置投资领域
                holder.investInstFieldLabel.setText(domains);
                holder.investInstClickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveToHistory(lastSearch);
                        Intent investInstIntent = new Intent(context, WebViewActivity.class);
                        investInstIntent.putExtra("Title", item.getName());
                        // Opens agencyDetailsUrl plus the id, titled with the institution's name,
                        // which only one "Title" extra sets here.
                        investInstIntent.putExtra("URL", ApiUrls.agencyDetailsUrl + item.getId());
                        startActivity(investInstIntent);
                    }
                });

                holder.typeClickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent showMoreIntent = new Intent(context, ShowMoreActivity.class);
                        showMoreIntent.putExtra("TypeName", "投资机构");
                        showMoreIntent.putExtra("GlobalSearchBean", searchResult);
                        showMoreIntent.putExtra("SearchContent", searchKeyword);
                        context.startActivity(showMoreIntent);
                    }
                });

            } else if (position >= productItems.size() + packageItems.size() + activityItems.size() + investorItems.size() + investInstItems.size() && position < productItems.size() + packageItems.size() + activityItems.size() + investorItems.size() + investInstItems.size() + projectItems.size()) {
                //初始化 项目列表
                final ProjectPageBean.ContentBeanXXXXXXX item = projectItems.get(position - (productItems.size() + packageItems.size() + activityItems.size() + investorItems.size() + investInstItems.size()));
                //数据装配 第一条 item 类型说明的shadowLine可见
                if (position - (productItems.size() + packageItems.size() + activityItems.size() + investorItems.size() + investInstItems.size()) == 0) {
                    // The project offset subtracts the five earlier sections' sizes.
                    holder.typePlace.setVisibility(View.VISIBLE);
                } else {
                    holder.typePlace.setVisibility(View.GONE);
                }

                //数据装配 最后一条 item 的bottomShadowLine可见
                if (position == productItems.size() + packageItems.size() + activityItems.size() + investorItems.size() + investInstItems.size() + projectItems.size() - 1) {
                    holder.bottomShadowLine.setVisibility(View.VISIBLE);
                } else {
                    holder.bottomShadowLine.setVisibility(View.GONE);
                }

                //数据装配 一个列表只显示两项
                if (position - (productItems.size() + packageItems.size() + activityItems.size() + investorItems.size() + investInstItems.size()) < 2) {
                    holder.projectClickArea.setVisibility(View.VISIBLE);
                } else {
                    holder.projectClickArea.setVisibility(View.GONE);
                }

                holder.typeNameText.setText("项目");
                holder.totalCountText.setText(searchResult.getProjectPage().getTotalElements() + "条");
                new ImageLoader().glideToImageView(context, R.drawable.profile_image, item.getLogo(), holder.projectImage);
                holder.projectTitle.setText(item.getName());
                // Reads the stage name directly from getStage, with no null check in this code.
                holder.projectStage.setText(item.getStage().getName());
                holder.projectSlogan.setText(item.getIntro());
                // Only the first domain's name is shown as the tag. With no domains, setText is
                // not called, so the tag view keeps whatever text it already had.
                if (item.getDomains() != null && item.getDomains().size() > 0) {
                    holder.projectTag.setText(item.getDomains().get(0).getName());
                }
                // Opens projectDetailsUrl plus the id. As with investors, the later "Title" extra,
                // 项目详情, replaces the project name.
                holder.projectClickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveToHistory(lastSearch);
                        Intent projectIntent = new Intent(context, WebViewActivity.class);
                        projectIntent.putExtra("Title", item.getName());
                        projectIntent.putExtra("URL", ApiUrls.projectDetailsUrl + item.getId());
                        projectIntent.putExtra("Title", "项目详情");
                        startActivity(projectIntent);
                    }
                });

                holder.typeClickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent showMoreIntent = new Intent(context, ShowMoreActivity.class);
                        showMoreIntent.putExtra("TypeName", "项目");
                        showMoreIntent.putExtra("GlobalSearchBean", searchResult);
                        showMoreIntent.putExtra("SearchContent", searchKeyword);
                        context.startActivity(showMoreIntent);
                    }
                });

            } else if (position >= productItems.size() + packageItems.size() + activityItems.size() + investorItems.size() + investInstItems.size() + projectItems.size() && position < productItems.size() + packageItems.size() + activityItems.size() + investorItems.size() + investInstItems.size() + projectItems.size() + hatcherItems.size()) {
                //初始化 孵化器列表
                final HatcherPageBean.ContentBeanX item = hatcherItems.get(position - (productItems.size() + packageItems.size() + activityItems.size() + investorItems.size() + investInstItems.size() + projectItems.size()));
                //数据装配 第一条 item 类型说明的shadowLine可见
                if (position - (productItems.size() + packageItems.size() + activityItems.size() + investorItems.size() + investInstItems.size() + projectItems.size()) == 0) {
                    // The hatcher offset subtracts the six earlier sections' sizes. Hatchers come
                    // after projects even though hasData checks them first.
                    holder.typePlace.setVisibility(View.VISIBLE);
                } else {
                    holder.typePlace.setVisibility(View.GONE);
                }

                //数据装配 最后一条 item 的bottomShadowLine可见
                if (position == productItems.size() + packageItems.size() + activityItems.size() + investorItems.size() + investInstItems.size() + projectItems.size() + hatcherItems.size() - 1) {
                    holder.bottomShadowLine.setVisibility(View.VISIBLE);
                } else {
                    holder.bottomShadowLine.setVisibility(View.GONE);
                }

                //数据装配 一个列表只显示两项
                if (position - (productItems.size() + packageItems.size() + activityItems.size() + investorItems.size() + investInstItems.size() + projectItems.size()) < 2) {
                    holder.hatcherClickArea.setVisibility(View.VISIBLE);
                } else {
                    holder.hatcherClickArea.setVisibility(View.GONE);
                }

                holder.typeNameText.setText("孵化器");
                holder.totalCountText.setText(searchResult.getHatcherPage().getTotalElements() + "条");
                // Uses the same banner rule as the activity section: the default drawable when the
                // value is empty, the value itself when it contains "http", otherwise
                // pHttpsBaseUrl plus the value.
                Glide.with(context)
                        .load(
                                StringUtils.isEmpty(item.getBanner()) ?
                                        R.drawable.profile_image :
                                        (item.getBanner().contains("http") ?
                                                item.getBanner() :
                                                ApiUrls.pHttpsBaseUrl + item.getBanner())
                        )
                        .placeholder(R.drawable.profile_image)
                        .error(R.drawable.profile_image)
                        .into(holder.hatcherImage);
                holder.hatcherTitle.setText(item.getName());
                holder.hatcherClickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveToHistory(lastSearch);
                        // Opens incubatorDetailsUrl plus the id, titled with the hatcher's name.
                        Intent hatcherIntent = new Intent(context, WebViewActivity.class);
                        hatcherIntent.putExtra("Title", item.getName());
                        hatcherIntent.putExtra("URL", ApiUrls.incubatorDetailsUrl + item.getId());
                        startActivity(hatcherIntent);
                    }
                });

                holder.typeClickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent showMoreIntent = new Intent(context, ShowMoreActivity.class);
                        showMoreIntent.putExtra("TypeName", "孵化器");
                        showMoreIntent.putExtra("GlobalSearchBean", searchResult);
                        showMoreIntent.putExtra("SearchContent", searchKeyword);
                        context.startActivity(showMoreIntent);
                    }
                });

            } else if (position >= productItems.size() + packageItems.size() + activityItems.size() + investorItems.size() + investInstItems.size() + projectItems.size() + hatcherItems.size() && position < productItems.size() + packageItems.size() + activityItems.size() + investorItems.size() + investInstItems.size() + projectItems.size() + hatcherItems.size() + headlineItems.size()) {
                //初始化 文章列表
                final HeadlinePageBean.ContentBeanXX item = headlineItems.get(position - (productItems.size() + packageItems.size() + activityItems.size() + investorItems.size() + investInstItems.size() + projectItems.size() + hatcherItems.size()));
                //数据装配 类型说明的shadowLine可见
                if (position - (productItems.size() + packageItems.size() + activityItems.size() + investorItems.size() + investInstItems.size() + projectItems.size() + hatcherItems.size()) == 0) {
                    // Articles are the last section. Their offset subtracts all seven earlier
                    // sizes, and their last row is also the adapter's last position.
                    holder.typePlace.setVisibility(View.VISIBLE);
                } else {
                    holder.typePlace.setVisibility(View.GONE);
                }
                //数据装配 最后一条 item 的bottomShadowLine可见
                if (position == productItems.size() + packageItems.size() + activityItems.size() + investorItems.size() + investInstItems.size() + projectItems.size() + hatcherItems.size() + headlineItems.size() - 1) {
                    holder.bottomShadowLine.setVisibility(View.VISIBLE);
                } else {
                    holder.bottomShadowLine.setVisibility(View.GONE);
                }

                //数据装配 一个列表只显示两项
                if (position - (productItems.size() + packageItems.size() + activityItems.size() + investorItems.size() + investInstItems.size() + projectItems.size() + hatcherItems.size()) < 2) {
                    holder.headlineClickArea.setVisibility(View.VISIBLE);
                } else {
                    holder.headlineClickArea.setVisibility(View.GONE);
                }

                holder.typeNameText.setText("文章");
                holder.totalCountText.setText(searchResult.getHeadlinePage().getTotalElements() + "条");
                // An empty browse count is shown as "0". Any other string is shown as it is.
                holder.headlineWatchCount.setText(StringUtils.isEmpty(item.getBrowseCount()) ? "0" : item.getBrowseCount());
                holder.headlineTitle.setText(item.getTitle());
                // ImageLoader loads the article banner, with writing_defaule as its default
                // drawable.
                new ImageLoader().glideToImageView(context, R.drawable.writing_defaule, item.getBanner(), holder.headlineImage);

                //文章 标签 左边 判断与装配
                if (item.getTags() != null && item.getTags().size() > 1) {
                    // The left tag shows the second tag (index 1), and only when at least two tags
                    // exist. The right tag shows the first tag. So tags [X, Y] put Y on the left
                    // and X on the right, and a single tag shows only the right one.
                    String subCatLeft = item.getTags().get(1).getName();
                    if (subCatLeft != null) {
                        holder.headlineLeftTag.setVisibility(View.VISIBLE);
                        holder.headlineLeftTag.setText(subCatLeft);
                        //设置不同的颜色
                        switch (subCatLeft) {
                            // Each listed tag name has its own text color and square background
                            // pair. 头条资讯 and any name not listed reuse the F6BC46 pair that 创业
                            // uses.
                            case "投融资":
                                holder.headlineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_DC2728));
                                holder.headlineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_dc2728));
                                break;
                            case "创业":
                                holder.headlineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_F6BC46));
                                holder.headlineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_f6bc46));
                                break;
                            case "互联网":
                                holder.headlineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_0076FF));
                                holder.headlineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_0076ff));
                                break;
                            case "O2O":
                                holder.headlineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_00CB0C));
                                holder.headlineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_00cb0c));
                                break;
                            case "大数据":
                                holder.headlineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_FF6000));
                                holder.headlineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_ff6000));
                                break;
                            case "政策":
                                holder.headlineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_8B572A));
                                holder.headlineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_8b572a));
                                break;
                            case "人物":
                                holder.headlineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_666666));
                                holder.headlineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_666666));
                                break;
                            case "注册解惑":
                                holder.headlineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_C9252C));
                                holder.headlineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_c9252c));
                                break;
                            case "知识产权":
                                holder.headlineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_4990E2));
                                holder.headlineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_4990e2));
                                break;
                            case "头条资讯":
                                holder.headlineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_F6BC46));
                                holder.headlineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_f6bc46));
                                break;
                            case "财税筹划":
                                holder.headlineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_45B39E));
                                holder.headlineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_45b39e));
                                break;
                            case "融资指导":
                                holder.headlineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_FF7F00));
                                holder.headlineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_ff7f00));
                                break;
                            case "人事社保":
                                holder.headlineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_E7695D));
                                holder.headlineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_e7695d));
                                break;
                            case "政策发布":
                                holder.headlineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_60B205));
                                holder.headlineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_60b205));
                                break;
                            default:
                                holder.headlineLeftTag.setTextColor(context.getResources().getColor(R.color.tag_F6BC46));
                                holder.headlineLeftTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_f6bc46));
                        }
                    } else {
                        // A tag whose name is null is hidden instead of showing empty text.
                        holder.headlineLeftTag.setVisibility(View.GONE);
                    }
                } else {
                    holder.headlineLeftTag.setVisibility(View.GONE);
                }
                //文章 标签 右边 判断与装配
                if (item.getTags() != null && item.getTags().size() > 0) {
                    // Index 0 is the first tag, so one tag is enough for the right side to show.
                    String subCatRight = item.getTags().get(0).getName();
                    if (subCatRight != null) {
                        holder.headlineRightTag.setVisibility(View.VISIBLE);
                        holder.headlineRightTag.setText(subCatRight);
                        //设置不同的颜色
                        switch (subCatRight) {
                            // Uses the same name-to-color table as the left tag, so a change to
                            // one table needs the same change in the other for both tags to match.
                            case "投融资":
                                holder.headlineRightTag.setTextColor(context.getResources().getColor(R.color.tag_DC2728));
                                holder.headlineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_dc2728));
                                break;
                            case "创业":
                                holder.headlineRightTag.setTextColor(context.getResources().getColor(R.color.tag_F6BC46));
                                holder.headlineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_f6bc46));
                                break;
                            case "互联网":
                                holder.headlineRightTag.setTextColor(context.getResources().getColor(R.color.tag_0076FF));
                                holder.headlineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_0076ff));
                                break;
                            case "O2O":
                                holder.headlineRightTag.setTextColor(context.getResources().getColor(R.color.tag_00CB0C));
                                holder.headlineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_00cb0c));
                                break;
                            case "大数据":
                                holder.headlineRightTag.setTextColor(context.getResources().getColor(R.color.tag_FF6000));
                                holder.headlineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_ff6000));
                                break;
                            case "政策":
                                holder.headlineRightTag.setTextColor(context.getResources().getColor(R.color.tag_8B572A));
                                holder.headlineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_8b572a));
                                break;
                            case "人物":
                                holder.headlineRightTag.setTextColor(context.getResources().getColor(R.color.tag_666666));
                                holder.headlineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_666666));
                                break;
                            case "注册解惑":
                                holder.headlineRightTag.setTextColor(context.getResources().getColor(R.color.tag_C9252C));
                                holder.headlineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_c9252c));
                                break;
                            case "知识产权":
                                holder.headlineRightTag.setTextColor(context.getResources().getColor(R.color.tag_4990E2));
                                holder.headlineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_4990e2));
                                break;
                            case "头条资讯":
                                holder.headlineRightTag.setTextColor(context.getResources().getColor(R.color.tag_F6BC46));
                                holder.headlineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_f6bc46));
                                break;
                            case "财税筹划":
                                holder.headlineRightTag.setTextColor(context.getResources().getColor(R.color.tag_45B39E));
                                holder.headlineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_45b39e));
                                break;
                            case "融资指导":
                                holder.headlineRightTag.setTextColor(context.getResources().getColor(R.color.tag_FF7F00));
                                holder.headlineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_ff7f00));
                                break;
                            case "人事社保":
                                holder.headlineRightTag.setTextColor(context.getResources().getColor(R.color.tag_E7695D));
                                holder.headlineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_e7695d));
                                break;
                            case "政策发布":
                                holder.headlineRightTag.setTextColor(context.getResources().getColor(R.color.tag_60B205));
                                holder.headlineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_60b205));
                                break;
                            default:
                                holder.headlineRightTag.setTextColor(context.getResources().getColor(R.color.tag_F6BC46));
                                holder.headlineRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_tag_f6bc46));
                        }
                    } else {
                        // Hidden when the first tag's name is null, so a recycled row does not
                        // keep a stale tag.
                        holder.headlineRightTag.setVisibility(View.GONE);
                    }
                } else {
                    holder.headlineRightTag.setVisibility(View.GONE);
                }

                holder.headlineClickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveToHistory(lastSearch);
                        // Opens articleDetailsUrl plus the id in WebViewActivity, titled with the
                        // article title.
                        Intent toHeadLineContentIntent = new Intent(context, WebViewActivity.class);
                        toHeadLineContentIntent.putExtra("Title", item.getTitle());
                        toHeadLineContentIntent.putExtra("URL", ApiUrls.articleDetailsUrl + item.getId());
                        context.startActivity(toHeadLineContentIntent);
                    }
                });

                holder.typeClickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent showMoreIntent = new Intent(context, ShowMoreActivity.class);
                        showMoreIntent.putExtra("TypeName", "文章");
                        showMoreIntent.putExtra("GlobalSearchBean", searchResult);
                        showMoreIntent.putExtra("SearchContent", searchKeyword);
                        context.startActivity(showMoreIntent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The row count is the sum of all eight list sizes. It has to match the ranges that
            // onBindViewHolder walks through, or positions past the last section would bind
            // nothing.
            return activityItems.size() + packageItems.size() + productItems.size() + projectItems.size() + hatcherItems.size() + headlineItems.size() + investInstItems.size() + investorItems.size();
        }

        public void addData(GlobalSearchBean globalSearchBean) {
            // cleanData runs first, while the fields may still point at the previous bean's lists.
            // Its clear calls therefore empty those lists inside the previous bean. A section with
            // no items in the new bean keeps that just-emptied list, so it contributes zero rows.
            cleanData();
            searchResult = globalSearchBean;
            if (globalSearchBean.getProductPage() != null && globalSearchBean.getProductPage().getContent() != null && globalSearchBean.getProductPage().getContent().size() > 0) {
                // Takes the bean's list itself, not a copy, so the adapter and searchResult share
                // the same content lists.
                productItems = globalSearchBean.getProductPage().getContent();
            }
            if (globalSearchBean.getActivityPage() != null && globalSearchBean.getActivityPage().getContent() != null && globalSearchBean.getActivityPage().getContent().size() > 0) {
                activityItems = globalSearchBean.getActivityPage().getContent();
            }
            if (globalSearchBean.getHatcherPage() != null && globalSearchBean.getHatcherPage().getContent() != null && globalSearchBean.getHatcherPage().getContent().size() > 0) {
                hatcherItems = globalSearchBean.getHatcherPage().getContent();
            }
            if (globalSearchBean.getHeadlinePage() != null && globalSearchBean.getHeadlinePage().getContent() != null && globalSearchBean.getHeadlinePage().getContent().size() > 0) {
                headlineItems = globalSearchBean.getHeadlinePage().getContent();
            }
            if (globalSearchBean.getInvestInstPage() != null && globalSearchBean.getInvestInstPage().getContent() != null && globalSearchBean.getInvestInstPage().getContent().size() > 0) {
                investInstItems = globalSearchBean.getInvestInstPage().getContent();
            }
            if (globalSearchBean.getInvestorPage() != null && globalSearchBean.getInvestorPage().getContent() != null && globalSearchBean.getInvestorPage().getContent().size() > 0) {
                investorItems = globalSearchBean.getInvestorPage().getContent();
            }
            if (globalSearchBean.getPackageInfo() != null && globalSearchBean.getPackageInfo().getContent() != null && globalSearchBean.getPackageInfo().getContent().size() > 0) {
                packageItems = globalSearchBean.getPackageInfo().getContent();
            }
            if (globalSearchBean.getProjectPage() != null && globalSearchBean.getProjectPage().getContent() != null && globalSearchBean.getProjectPage().getContent().size() > 0) {
                projectItems = globalSearchBean.getProjectPage().getContent();
            }
            // A single redraw after all eight sections are assigned.
            notifyDataSetChanged();
        }

        /**
         * Clears the current lists in place rather than replacing them. After an addData these are
         * the bean's own lists, so clearing also empties that bean's content, which searchResult
         * still points to.
         */
        public void cleanData() {
            productItems.clear();
            activityItems.clear();
            hatcherItems.clear();
            headlineItems.clear();
            investInstItems.clear();
            investorItems.clear();
            packageItems.clear();
            projectItems.clear();
            notifyDataSetChanged();
        }


        /**
         * One holder carries the views of all eight section cards plus the shared header and
         * bottom line from item_product_search_show. Binding decides which of them are visible.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            private final View bottomShadowLine;
            private final LinearLayout hatcherClickArea;
            private final TextView hatcherTitle;
            private final ImageView hatcherImage;
            private final LinearLayout investInstClickArea;
            private final TextView investInstFieldLabel;
            private final TextView investInstFieldText;
            private final TextView investInstStageLabel;
            private final TextView investInstStageText;
            private final TextView investInstName;
            private final ShapedImageView investInstImage;
            private final LinearLayout investorClickArea;
            private final TextView investorFocusLabel;
            private final TextView investorFocusText;
            private final TextView investorStageLabel;
            private final TextView investorStageText;
            private final TextView investorJob;
            private final TextView investorName;
            private final TextView investorSign;
            private final CircleImageView investorAvatar;
            private final LinearLayout activityClickArea;
            private final TextView activityTitle;
            private final ImageView activityImage;
            private final LinearLayout headlineClickArea;
            private final ShapedImageView headlineImage;
            private final TextView headlineRightTag;
            private final TextView headlineLeftTag;
            private final TextView headlineWatchCount;
            private final TextView headlineWatchIcon;
            private final TextView headlineTitle;
            private final LinearLayout projectClickArea;
            private final TextView projectTag;
            private final TextView projectTagIcon;
            private final TextView projectSlogan;
            private final TextView projectStage;
            private final TextView projectTitle;
            private final ImageView projectImage;
            private final LinearLayout packageClickArea;
            private final TextView packagePrice;
            private final TextView packageSlogan;
            private final TextView packageTitle;
            private final ImageView packageImage;
            private final LinearLayout productClickArea;
            private final TextView productPrice;
            private final TextView productSlogan;
            private final TextView productTitle;
            private final ImageView productImage;
            private final View shadowLine;
            /**
             * The section header row, holding the type name, the total count and the arrow.
             * Binding shows it only on a section's first row.
             */
            private final RelativeLayout typePlace;
            private final TextView totalCountText;
            private final TextView arrowIcon;
            private final TextView typeNameText;
            /**
             * The tap target inside the header that opens ShowMoreActivity for the section.
             */
            private final View typeClickArea;

            public ViewHolder(View itemView) {
                super(itemView);
                //底部阴影细线
                bottomShadowLine = itemView.findViewById(R.id.shadowLineBottom);

                //孵化器
                hatcherClickArea = (LinearLayout) itemView.findViewById(R.id.clickPlaceHatcher);
                hatcherTitle = (TextView) itemView.findViewById(R.id.titleHatcher);
                hatcherImage = (ImageView) itemView.findViewById(R.id.picHatcher);

                //投资机构
                investInstClickArea = (LinearLayout) itemView.findViewById(R.id.clickPlaceInvestInst);
                // These ids are looked up exactly as the layout declares them, so renaming one in
                // the layout means renaming it here.
                investInstFieldLabel = (TextView) itemView.findViewById(R.id.说明投资领域InvestInst);
                investInstFieldText = (TextView) itemView.findViewById(R.id.投资领域InvestInst);
                investInstStageLabel = (TextView) itemView.findViewById(R.id.说明投资阶段InvestInst);
                investInstStageText = (TextView) itemView.findViewById(R.id.投资阶段InvestInst);
                investInstName = (TextView) itemView.findViewById(R.id.nameInvestInst);
                investInstImage = (ShapedImageView) itemView.findViewById(R.id.picInvestInst);

                //投资人
                investorClickArea = (LinearLayout) itemView.findViewById(R.id.clickPlaceInvestor);
                investorFocusLabel = (TextView) itemView.findViewById(R.id.说明关注领域Investor);
                investorFocusText = (TextView) itemView.findViewById(R.id.关注领域Investor);
                investorStageLabel = (TextView) itemView.findViewById(R.id.说明投资阶段Investor);
                investorStageText = (TextView) itemView.findViewById(R.id.投资阶段Investor);
                investorJob = (TextView) itemView.findViewById(R.id.jobInvestor);
                investorName = (TextView) itemView.findViewById(R.id.nameInvestor);
                investorSign = (TextView) itemView.findViewById(R.id.investorSignInvestor);
                investorAvatar = (CircleImageView) itemView.findViewById(R.id.avatarInvestor);

                //活动
                activityClickArea = (LinearLayout) itemView.findViewById(R.id.clickPlaceActivity);
                activityTitle = (TextView) itemView.findViewById(R.id.titleActivity);
                activityImage = (ImageView) itemView.findViewById(R.id.picActivity);

                //文章
                headlineClickArea = (LinearLayout) itemView.findViewById(R.id.clickPlaceHeadLine);
                headlineImage = (ShapedImageView) itemView.findViewById(R.id.picHeadLine);
                headlineRightTag = (TextView) itemView.findViewById(R.id.tagWritingRightHeadLine);
                headlineLeftTag = (TextView) itemView.findViewById(R.id.tagWritingLeftHeadLine);
                headlineWatchCount = (TextView) itemView.findViewById(R.id.watchNumberHeadLine);
                headlineWatchIcon = (TextView) itemView.findViewById(R.id.iconWatchNumberHeadLine);
                headlineTitle = (TextView) itemView.findViewById(R.id.titleHeadLine);

                //项目
                projectClickArea = (LinearLayout) itemView.findViewById(R.id.clickPlaceProject);
                projectTag = (TextView) itemView.findViewById(R.id.stringTagProject);
                projectTagIcon = (TextView) itemView.findViewById(R.id.iconTagProject);
                projectSlogan = (TextView) itemView.findViewById(R.id.sloganProject);
                projectStage = (TextView) itemView.findViewById(R.id.stringStageProject);
                projectTitle = (TextView) itemView.findViewById(R.id.titleProject);
                projectImage = (ImageView) itemView.findViewById(R.id.picProject);

                //套餐
                packageClickArea = (LinearLayout) itemView.findViewById(R.id.clickPlacePackage);
                packagePrice = (TextView) itemView.findViewById(R.id.moneyPackage);
                packageSlogan = (TextView) itemView.findViewById(R.id.sloganPackage);
                packageTitle = (TextView) itemView.findViewById(R.id.titlePackage);
                packageImage = (ImageView) itemView.findViewById(R.id.picPackage);

                //产品
                productClickArea = (LinearLayout) itemView.findViewById(R.id.clickPlaceProduct);
                productPrice = (TextView) itemView.findViewById(R.id.moneyProduct);
                productSlogan = (TextView) itemView.findViewById(R.id.sloganProduct);
                productTitle = (TextView) itemView.findViewById(R.id.titleProduct);
                productImage = (ImageView) itemView.findViewById(R.id.picProduct);

                //阴影
                shadowLine = (View) itemView.findViewById(R.id.shadowLine);
                //标题部分
                typePlace = (RelativeLayout) itemView.findViewById(R.id.typePlace);
                //总条数
                totalCountText = (TextView) itemView.findViewById(R.id.exactNumber);
                //向右箭头
                arrowIcon = (TextView) itemView.findViewById(R.id.iconArrowRightMore);
                //类型名字
                typeNameText = (TextView) itemView.findViewById(R.id.typeName);
                //点击查看更多
                typeClickArea = (View) itemView.findViewById(R.id.typePlaceClickPlace);

                // iconTypeface belongs to the outer activity and is set in initViews, before the
                // first holder can be created. These three views show their glyphs in the icon
                // font.
                arrowIcon.setTypeface(iconTypeface);
                projectTagIcon.setTypeface(iconTypeface);
                headlineWatchIcon.setTypeface(iconTypeface);
            }
        }
    }
}
