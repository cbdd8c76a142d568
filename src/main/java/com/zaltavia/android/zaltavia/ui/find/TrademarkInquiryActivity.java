/*
 * Implements a trademark search screen: the user types a keyword, picks one of three query modes
 * from a dropdown, and result pages come back from a TrademarkPresenter into getTrademarkListRes,
 * which fills a pull-to-refresh list. Every search path runs through resetResults and doSearch:
 * the search button, the keyboard search action, a mode change, a history row, a popular tag and
 * both pull gestures. pageNumber is shared state: each non-null response advances it, so a pull-up
 * asks for the next page, and each reset returns it to "0". Search history is a JSON list stored
 * in AppPrefs under one key and loaded in initViews. The history adapter holds the activity's
 * searchHistory list object itself, so edits made through either side affect both. onCreate must
 * build the views before binding listeners and filling the keyword lists, because those steps read
 * fields that initViews assigns.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.trademark.TrademarkDetailBean;
import com.zaltavia.android.zaltavia.data.bean.trademark.TrademarkListBean;
import com.zaltavia.android.zaltavia.presenter.trademark.TrademarkPresenter;
import com.zaltavia.android.zaltavia.view.trademark.TrademarkView;
import com.zaltavia.android.zaltavia.util.AnalyticsUtil;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.view.flow.FlowTagLayout;
import com.zaltavia.android.zaltavia.view.layout.LoadingDownLayout;
import com.zaltavia.android.zaltavia.view.layout.LoadingUpLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrademarkInquiryActivity extends AppCompatActivity implements TrademarkView {


    private static final String TAG = TrademarkInquiryActivity.class.getSimpleName();
    private TextView backButton;
    private TextView searchButton;
    private RelativeLayout emptyView;
    private LinearLayout searchWayLayout;
    private InputMethodManager inputMethodManager;
    private LinearLayout searchHistoryAndPopularPlace;
    private TextView cleanHistoryView;
    private View dividerBetweenSections;
    private View dividerBelowHistoryTitle;
    private RelativeLayout historyTitleLayout;
    private TextView clearInputButton;
    private EditText searchInput;
    private TextView resultNumberView;
    private RecyclerView resultRecyclerView;
    private PullToRefreshRecyclerView resultRefreshLayout;
    private LinearLayout resultLayout;
    private ImageView searchWayArrow;
    private TextView searchWayText;
    private TextView applicantQueryView;
    private TextView accurateQueryView;
    private TextView approximateQueryView;
    private HistorySearchAdapter historyAdapter;
    private FlowTagLayout popularSearchLayout;
    private RecyclerView historyRecyclerView;
    private TrademarkPresenter presenter;
    /**
     * Recomputed by doSearch from the dropdown label just before each request; it keeps its old
     * value if the label matches none of the three cases.
     */
    private String searchType = "0";//查询方式 0：近似查询 1：精确查询 2：申请人
    /**
     * Kept as a string because it is passed straight to the presenter. getTrademarkListRes
     * increments it after each non-null response ("0" becomes "1", then "2"), and resetResults
     * sets it back to "0".
     */
    private String pageNumber = "0";//页码
    /**
     * Fixed page size sent with every request; nothing changes it.
     */
    private String pageSize = "10";//每页数量
    private TrademarkListAdapter trademarkListAdapter;
    /**
     * Last submitted keyword, which the result adapter highlights inside trademark names at bind
     * time. It stays null until the first search is made by button, keyboard, history row or
     * popular tag.
     */
    private String searchKeyword;
    /**
     * Forty-five class labels looked up by a result's numeric typeCode minus one. For example,
     * typeCode "25" reads index 24, giving the "25-" entry.
     */
    private String[] industryClasses = new String[]{"01-化学原料", "02-颜料油漆", "03-日化用品", "04-燃料油脂",
            "05-医药", "06-金属材料", "07-机械设备", "08-手工器械",
            "09-科学仪器", "10-医疗器械", "11-灯具空调", "12-运输工具",
            "13-军火烟火", "14-珠宝钟表", "15-乐器", "16-办公用品",
            " 17-橡胶制品", "18-皮革皮具", "19-建筑材料", "20-家具",
            "21-厨房洁具", "22-绳网袋蓬", "23-纱线丝", "24-布料床单",
            "25-服装鞋帽", "26-钮扣拉链", "27-地毯席垫", "28-健身器材",
            "29-食品", "30-方便食品", "31-饲料种籽", "32-啤酒饮料",
            "33-酒", "34-烟草烟具", "35-广告销售", "36-金融物管",
            "37-建筑修理", "38-通讯服务", "39-运输贮藏", "40-材料加工",
            "41-教育娱乐", "42-科技服务", "43-餐饮住宿", "44-医疗园艺",
            "45-社会服务"};

    private PopularSearchAdapter popularSearchAdapter;
    private List<String> popularSearchItems;
    /**
     * Fixed keywords shown as tappable tags in the popular-search flow layout.
     */
    private String[] popularKeywords = new String[]{"百度", "阿里巴巴", "腾讯", "三星", "雅虎", "DELL", "农夫山泉", "清风", "华为", "谷歌"};
    /**
     * Holds the history shown in the history list. After initSearchHistory, this same list object
     * is the history adapter's data, so the adapter's clear and delete actions also empty or
     * shrink it.
     */
    private List<String> searchHistory = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // Reports this activity's resume to the analytics agent; the matching pause call is in
        // onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is attached first, so that any search started from a listener already has
        // a view to deliver results to.
        initPresenter();
        // Must run before bindListeners and initSearchHistory, which dereference the views it
        // finds and the stored history it loads into searchHistory.
        initViews();
        bindListeners();
        initSearchHistory();
        initPopularSearches();

        // Records a count event for this page in the analytics helper.
        AnalyticsUtil.setCountEventPage("Page_QueryTrademark", "首页");

    }

    /**
     * Attaches the history adapter and gives it the history that initViews loaded, after
     * duplicates are removed. The adapter's addData must run before the list is laid out, because
     * its item count reads the list passed there.
     */
    private void initSearchHistory() {
        historyAdapter = new HistorySearchAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        historyRecyclerView.setLayoutManager(linearLayoutManager);
        historyRecyclerView.setAdapter(historyAdapter);
        searchHistory = CommonUtil.getDuplicateRemovalList(searchHistory);
        historyAdapter.addData(searchHistory);
    }

    /**
     * Fills the popular-tag layout from the fixed keyword array. The array-backed list is copied
     * into the adapter's own list, so the adapter never edits the array.
     */
    private void initPopularSearches() {
        popularSearchAdapter = new PopularSearchAdapter(this);
        popularSearchLayout.setAdapter(popularSearchAdapter);
        popularSearchItems = Arrays.asList(popularKeywords);
        popularSearchAdapter.addData(popularSearchItems);

    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard only while an input method is active, so the window
                // closes without leaving the keyboard up.
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                }
                finish();
            }
        });


        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while the field holds text. Emptying the field,
                // including by the clear button itself, hides it again.
                if (!StringUtils.isEmpty(s.toString())) {
                    clearInputButton.setVisibility(View.VISIBLE);
                } else {
                    clearInputButton.setVisibility(View.GONE);
                }
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field only shows a toast. Otherwise the old results are cleared and
                // page 0 is requested before the keyword is added to history.
                if (!StringUtils.isEmpty(searchInput.getText().toString())) {
                    resetResults();
                    doSearch();

                    inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                    // The new keyword goes to the front of the history, and the list is saved to
                    // preferences as JSON. It is then deduplicated and passed to the adapter
                    // again, which makes the adapter share the new list object.
                    searchHistory.add(0, searchInput.getText().toString());
                    Log.d(TAG, "onEditorAction: HistoryList: " + GsonUtil.createGsonString(searchHistory));
                    AppPrefs.getInstance().saveUserDetail("商标查询的历史记录", GsonUtil.createGsonString(searchHistory));
                    searchHistory = CommonUtil.getDuplicateRemovalList(searchHistory);
                    historyAdapter.addData(searchHistory);
                    // Saved for the result adapter, which highlights this text in trademark names
                    // as rows are bound.
                    searchKeyword = searchInput.getText().toString();
                    searchWayLayout.setVisibility(View.GONE);
                    // Shows the history header and clear control now that at least one keyword
                    // exists.
                    cleanHistoryView.setVisibility(View.VISIBLE);
                    historyTitleLayout.setVisibility(View.VISIBLE);
                    dividerBelowHistoryTitle.setVisibility(View.VISIBLE);
                } else {
                    CommonUtil.ToastMessage(TrademarkInquiryActivity.this, "搜索词不可为空");
                }
            }
        });


        clearInputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });


        // Toggles the query-mode dropdown. The arrow turns red while the dropdown is open and gray
        // while it is closed.
        searchWayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (searchWayLayout.getVisibility() == View.VISIBLE) {
                    searchWayLayout.setVisibility(View.GONE);
                    searchWayArrow.setImageDrawable(getResources().getDrawable(R.drawable.right_down_gray));

                } else if (searchWayLayout.getVisibility() == View.GONE) {
                    searchWayLayout.setVisibility(View.VISIBLE);
                    searchWayArrow.setImageDrawable(getResources().getDrawable(R.drawable.right_down_red));
                    // When the dropdown opens, all three options return to the default text color,
                    // and then the one matching the current label is drawn in the accent red.
                    switch (searchWayText.getText().toString()) {
                        case "近似查询":
                            resetQueryTypeColors();

                            approximateQueryView.setTextColor(getResources().getColor(R.color.color_C9252C));
                            break;
                        case "精确查询":
                            resetQueryTypeColors();

                            accurateQueryView.setTextColor(getResources().getColor(R.color.color_C9252C));
                            break;
                        case "申请人":
                            resetQueryTypeColors();

                            applicantQueryView.setTextColor(getResources().getColor(R.color.color_C9252C));
                            break;
                    }

                }
            }
        });

        // Each of the three mode options sets the label that doSearch reads, closes the dropdown
        // and, if a keyword is present, reruns the search from page 0. An empty field only changes
        // the mode.
        approximateQueryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                searchWayText.setText("近似查询");
                searchWayLayout.setVisibility(View.GONE);
                searchWayArrow.setImageDrawable(getResources().getDrawable(R.drawable.right_down_gray));
                if (!StringUtils.isEmpty(searchInput.getText().toString())) {
                    resetResults();
                    doSearch();
                }

            }
        });

        accurateQueryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                searchWayText.setText("精确查询");
                searchWayLayout.setVisibility(View.GONE);
                searchWayArrow.setImageDrawable(getResources().getDrawable(R.drawable.right_down_gray));
                if (!StringUtils.isEmpty(searchInput.getText().toString())) {
                    resetResults();
                    doSearch();
                }

            }
        });

        applicantQueryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                searchWayText.setText("申请人");
                searchWayLayout.setVisibility(View.GONE);
                searchWayArrow.setImageDrawable(getResources().getDrawable(R.drawable.right_down_gray));
                if (!StringUtils.isEmpty(searchInput.getText().toString())) {
                    resetResults();
                    doSearch();
                }

            }
        });

        // Removes the stored history by saving null under the key, then empties the adapter's
        // list, which is also searchHistory, and hides the history header.
        cleanHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AppPrefs.getInstance().saveUserDetail("商标查询的历史记录", null);
                historyAdapter.clean();
                cleanHistoryView.setVisibility(View.GONE);
                historyTitleLayout.setVisibility(View.GONE);
                dividerBelowHistoryTitle.setVisibility(View.GONE);

            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, with the same steps as the search
                // button. Returning true consumes the action, and any other action returns false
                // so default editor handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (!StringUtils.isEmpty(searchInput.getText().toString())) {
                        resetResults();
                        doSearch();

                        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                        searchHistory.add(0, searchInput.getText().toString());
                        Log.d(TAG, "onEditorAction: HistoryList: " + GsonUtil.createGsonString(searchHistory));
                        AppPrefs.getInstance().saveUserDetail("商标查询的历史记录", GsonUtil.createGsonString(searchHistory));
                        searchHistory = CommonUtil.getDuplicateRemovalList(searchHistory);
                        historyAdapter.addData(searchHistory);
                        searchKeyword = searchInput.getText().toString();
                        searchWayLayout.setVisibility(View.GONE);
                        cleanHistoryView.setVisibility(View.VISIBLE);

                        historyTitleLayout.setVisibility(View.VISIBLE);
                        dividerBelowHistoryTitle.setVisibility(View.VISIBLE);

                    } else {
                        CommonUtil.ToastMessage(TrademarkInquiryActivity.this, "搜索词不可为空");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Turns the dropdown label into the numeric mode code and requests the page in pageNumber. A
     * pull-up therefore fetches the next page, while paths that call resetResults first fetch page
     * 0.
     */
    private void doSearch() {
        String queryKey = searchInput.getText().toString();
        String queryType = searchWayText.getText().toString();//查询方式 0：近似查询 1：精确查询 2：申请人
        switch (queryType) {
            case "近似查询":
                searchType = "0";
                break;
            case "精确查询":
                searchType = "1";
                break;
            case "申请人":
                searchType = "2";
                break;
        }
        presenter.doGetTrademarkListRequest(pageNumber, pageSize, queryKey, searchType);
        // Hides the keyboard on every search, including pull gestures and mode changes that don't
        // hide it themselves.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    /**
     * Must precede doSearch for any fresh search. Without it the request would carry the last page
     * number, and new results would be appended after the old ones.
     */
    private void resetResults() {
        pageNumber = "0";
        trademarkListAdapter.cleanData();
    }

    /**
     * Resets all three mode options to the default text color, so only the option highlighted
     * afterwards appears selected.
     */
    private void resetQueryTypeColors() {
        applicantQueryView.setTextColor(getResources().getColor(R.color._3b3a40));
        accurateQueryView.setTextColor(getResources().getColor(R.color._3b3a40));
        approximateQueryView.setTextColor(getResources().getColor(R.color._3b3a40));
    }

    private void initPresenter() {
        presenter = new TrademarkPresenter();
        presenter.attachView(this);
    }

    private void initViews() {


        // The layout must be set before any findViewById call below, which would otherwise return
        // null.
        setContentView(R.layout.activity_trademark_inquiry);

        // On API 23 and above, the status bar is made translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // On one device brand, a vendor helper sets status-bar light mode to false.
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(this.getWindow(), false);
        }

        inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));

        searchWayLayout = ((LinearLayout) findViewById(R.id.searchWayToChoice));
        applicantQueryView = ((TextView) findViewById(R.id.applicantQuery));
        accurateQueryView = ((TextView) findViewById(R.id.accurateQuery));
        approximateQueryView = ((TextView) findViewById(R.id.approximateQuery));
        // The mode dropdown starts hidden and opens only when the mode label is tapped.
        searchWayLayout.setVisibility(View.GONE);

        resultLayout = ((LinearLayout) findViewById(R.id.resultPlace));

        resultRefreshLayout = ((PullToRefreshRecyclerView) findViewById(R.id.resultPullToRefreshRecycleView));
        resultRefreshLayout.setHeaderLayout(new LoadingUpLayout(this));
        resultRefreshLayout.setFooterLayout(new LoadingDownLayout(this));
        // Uses custom loading layouts for the pull-down header and the pull-up footer.
        resultRefreshLayout.setHasPullUpFriction(true);

        resultRecyclerView = resultRefreshLayout.getRefreshableView();
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        resultRefreshLayout.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            // Pulling down restarts from page 0 with the current input and mode. Pulling up sends
            // no reset, so it appends the page that pageNumber points to.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                resetResults();
                doSearch();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                doSearch();
            }
        });
        trademarkListAdapter = new TrademarkListAdapter(this);
        resultRecyclerView.setAdapter(trademarkListAdapter);
        resultNumberView = ((TextView) findViewById(R.id.resultNumber));
        // Results stay hidden until the first response arrives. getTrademarkListRes then shows
        // them and hides the history and popular section.
        resultLayout.setVisibility(View.GONE);


        searchHistoryAndPopularPlace = ((LinearLayout) findViewById(R.id.searchHistoryPlaceAndPopularSearchesPlace));
        popularSearchLayout = ((FlowTagLayout) findViewById(R.id.popularSearches));
        historyRecyclerView = ((RecyclerView) findViewById(R.id.searchHistoryRecyclerView));
        cleanHistoryView = ((TextView) findViewById(R.id.cleanHistory));
        dividerBetweenSections = findViewById(R.id.viewBetweenSearchHistoryAndPopularSearches);
        dividerBelowHistoryTitle = findViewById(R.id.viewBelowTitleSearchHistory);
        historyTitleLayout = (RelativeLayout) findViewById(R.id.titleSearchHistory);
        // The history header and dividers start hidden and appear below only when stored history
        // is not empty.
        dividerBetweenSections.setVisibility(View.GONE);
        dividerBelowHistoryTitle.setVisibility(View.GONE);
        historyTitleLayout.setVisibility(View.GONE);


        searchButton = ((TextView) findViewById(R.id.backup_land_i_am_a_textview));
        searchButton.setText("搜索");
        clearInputButton = ((TextView) findViewById(R.id.clean));
        searchInput = ((EditText) findViewById(R.id.icon_01_02_back));
        // Makes the keyboard show a search action, which the editor-action listener handles.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        searchWayArrow = ((ImageView) findViewById(R.id.rightDownPic));
        searchWayText = ((TextView) findViewById(R.id.theWayToSearch));
        // Icon font whose glyphs draw the clear and back icons; the list rows load the same asset
        // for their own icons.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        clearInputButton.setTypeface(typeFace);
        // Restores the saved history JSON and keeps at most the first ten entries. For example, a
        // stored list of 14 keeps indexes 0 to 9, so the newest ten remain because new keywords
        // are added at the front.
        String history = AppPrefs.getInstance().getUserDetail("商标查询的历史记录");
        if (!StringUtils.isEmpty(history)) {
            searchHistory = GsonUtil.changeGsonToList(history, String.class);
            if (searchHistory.size() > 10) {
                searchHistory = searchHistory.subList(0, 10);
            }
            dividerBetweenSections.setVisibility(View.VISIBLE);
            dividerBelowHistoryTitle.setVisibility(View.VISIBLE);
            historyTitleLayout.setVisibility(View.VISIBLE);
        }
        emptyView = ((RelativeLayout) findViewById(R.id.emptyView));
        backButton = (TextView) findViewById(R.id.iconBack);
        backButton.setTypeface(typeFace);

    }

    /**
     * Presenter callback for a list request. A non-null result advances the page counter and
     * appends its items. A null result shows the empty view only when no page has loaded yet
     * (pageNumber "0"); on a later page it just ends the refresh.
     */
    @Override
    public void getTrademarkListRes(TrademarkListBean data) {

        Log.d(TAG, "getTrademarkListRes: " + GsonUtil.createGsonString(data));
        emptyView.setVisibility(View.GONE);
        if (data != null) {
            Log.d(TAG, "getTrademarkListRes: " + GsonUtil.createGsonString(data));
            Log.d(TAG, "getTrademarkListRes: " + GsonUtil.createGsonString(data.totalResults));
            pageNumber = String.valueOf(Integer.valueOf(pageNumber) + 1);

            searchHistoryAndPopularPlace.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            // Any count with two or more digits is shown as "超过" (more than) plus a rounded
            // figure. A single digit is shown as it is, and an empty count leaves the previous
            // text unchanged.
            if (!StringUtils.isEmpty(data.totalResults)) {
                if (data.totalResults.length() > 1) {
                    resultNumberView.setText("超过" + data.totalResults);
                    // round the count down to its leading digit followed by zeros
                    String totalResults = String.valueOf(data.totalResults.charAt(0));
                    for (int i = 0; i < data.totalResults.length() - 1; i++) {
                        totalResults += "0";
                    }
                    // This overwrites the unrounded text set a few lines above. For example,
                    // "4567" keeps its leading "4" and adds three zeros, displaying "超过4000".
                    resultNumberView.setText("超过" + totalResults);
                } else {
                    resultNumberView.setText(data.totalResults);
                }
            }
            // Appends the new items, so loaded pages build up until resetResults clears them.
            trademarkListAdapter.addData(data);
        } else {
            if (pageNumber.equals("0")) {
                searchHistoryAndPopularPlace.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }


        // Always stops the pull-to-refresh indicator, whether or not data came back.
        resultRefreshLayout.onRefreshComplete();
    }

    /**
     * Detail callback required by the view interface; this screen requests only lists, so it does
     * nothing here.
     */
    @Override
    public void getTradeDetailRes(TrademarkDetailBean result) {

    }

    /**
     * Shows result rows that build up across pages; the activity clears it through cleanData and
     * appends to it through addData.
     */
    private class TrademarkListAdapter extends RecyclerView.Adapter<TrademarkListAdapter.ViewHolder> {


        private final TrademarkInquiryActivity activity;
        private List<TrademarkListBean.ItemsBean> items = new ArrayList<>();
        /**
         * Fixed prefix; each row's logo URL is this prefix followed by the item's logoUrl.
         */
        private String imageBaseUrl = "http://images.quandashi.com/jpg/";

        public TrademarkListAdapter(TrademarkInquiryActivity activity) {
            this.activity = activity;
        }

        public void cleanData() {
            items.clear();
            notifyDataSetChanged();
        }

        /**
         * Null or empty item lists add nothing but still trigger a redraw.
         */
        public void addData(TrademarkListBean data) {
            if (data.items != null && data.items.size() > 0) {
                items.addAll(data.items);

            }
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trademark_list, parent, false);

            ViewHolder viewHolder = new ViewHolder(inflate);
            return viewHolder;

        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final TrademarkListBean.ItemsBean item = items.get(position);
            // Starts loading the logo into the row's image view. The same load is issued again
            // unless the first request already reports failure.
            if (!Glide.with(activity).load(imageBaseUrl + item.logoUrl).into(holder.logoImage).getRequest().isFailed()) {
                Glide.with(activity).load(imageBaseUrl + item.logoUrl).into(holder.logoImage);
            }

            holder.statusText.setText(item.processName);
            // Status colors: the two registered labels get the green frame and text, the invalid
            // label gets orange, and any other status gets blue.
            switch (item.processName) {
                case "商标已注册":
                    holder.statusText.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_60b206_edge_white_content_radius_1dp_and_stroke_width_half_dot_5dp));
                    holder.statusText.setTextColor(getResources().getColor(R.color.color_60B206));
                    break;
                case "已注册":
                    holder.statusText.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_60b206_edge_white_content_radius_1dp_and_stroke_width_half_dot_5dp));
                    holder.statusText.setTextColor(getResources().getColor(R.color.color_60B206));
                    break;
                case "商标无效":
                    holder.statusText.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_f5a623_edge_white_content_radius_1dp_and_stroke_width_half_dot_5dp));
                    holder.statusText.setTextColor(getResources().getColor(R.color.color_F5A623));
                    break;
                default:
                    holder.statusText.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_2c7df1_edge_white_content_radius_1dp_and_stroke_width_half_dot_5dp));
                    holder.statusText.setTextColor(getResources().getColor(R.color.color_2C7DF1));
            }

            holder.nameText.setText(item.name);

            // Highlights only the first occurrence of the last searched keyword. For example, with
            // a name "ABC商标" and keyword "商标", indexOf returns 3, so characters 3 to 4 turn red.
            // If searchKeyword is still null, contains throws, and the catch leaves the plain name
            // in place.
            try {
                if (item.name.contains(searchKeyword)) {
                    int indexOf = item.name.indexOf(searchKeyword);
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(item.name);
                    stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_C9252C)), indexOf, indexOf + searchKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.nameText.setText(stringBuilder);
                }
            } catch (Exception e) {

            }


            // Changes date separators from hyphens to dots, so "yyyy-MM-dd" becomes "yyyy.MM.dd".
            // The result is shown as "dataId | date" in one field, while the separate time field
            // is blanked.
            String time = item.createDate.replaceAll("-", ".");
            holder.timeText.setText("");
            String number = item.dataId;
            // Converts the one-based class code to an array index. A code outside 1 to 45, or one
            // that is not numeric, throws here.
            String classTypeName = industryClasses[Integer.valueOf(item.typeCode) - 1];
            holder.typeText.setText(classTypeName);
            holder.numberAndTypeText.setText(number + " | " + time);
            // Opens the detail screen with the item's id, dataId and status name as extras,
            // closing the mode dropdown first.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TrademarkInquiryActivity.this, TrademarkDetailActivity.class);
                    intent.putExtra("id", item.id);
                    intent.putExtra("dataId", item.dataId);
                    intent.putExtra("processName", item.processName);
                    searchWayLayout.setVisibility(View.GONE);
                    startActivity(intent);
                }
            });


        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView statusText;
            private final TextView nameText;
            private final TextView timeText;
            private final TextView numberAndTypeText;
            private final ImageView logoImage;
            private final TextView iconArrow;
            private final RelativeLayout container;
            private final TextView typeText;

            public ViewHolder(View itemView) {
                super(itemView);
                container = ((RelativeLayout) itemView.findViewById(R.id.container));
                iconArrow = ((TextView) itemView.findViewById(R.id.iconArrow));
                statusText = ((TextView) itemView.findViewById(R.id.statusTrademark));
                numberAndTypeText = ((TextView) itemView.findViewById(R.id.trademarkNumberAndType));
                timeText = ((TextView) itemView.findViewById(R.id.trademarkTime));
                nameText = ((TextView) itemView.findViewById(R.id.trademarkName));
                logoImage = ((ImageView) itemView.findViewById(R.id.picTrademark));
                // The arrow is an icon-font glyph, so the font asset is loaded for each holder
                // that is created.
                iconArrow.setTypeface(Typeface.createFromAsset(TrademarkInquiryActivity.this.getAssets(), "iconfont/iconfont.ttf"));
                typeText = ((TextView) itemView.findViewById(R.id.trademarkType));
            }
        }
    }

    /**
     * Shows saved keywords. While collapsed, only the first four rows are visible, and the last
     * row carries a show-all or collapse toggle when there are more than four.
     */
    private class HistorySearchAdapter extends RecyclerView.Adapter<HistorySearchAdapter.ViewHolder> {

        /**
         * Set by addData to the caller's list without copying. Removing or clearing items here
         * therefore changes the activity's searchHistory as well.
         */
        private List<String> keywords;
        /**
         * False means collapsed; the toggle text flips it and redraws every row.
         */
        private boolean expanded;

        public HistorySearchAdapter(TrademarkInquiryActivity activity) {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_just_text_with_symbol_x_and_word_show_or_hide, parent, false);
            ViewHolder viewHolder = new ViewHolder(inflate);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            if (expanded) {
                holder.containerRow.setVisibility(View.VISIBLE);
                holder.showOrHideText.setText("收起搜索记录");
            } else {

                holder.showOrHideText.setText("查看全部搜索记录");
                // Positions 0 to 3 stay visible while collapsed. For example, with six keywords,
                // rows 4 and 5 are hidden until the list is expanded.
                if (position > 3) {
                    holder.containerRow.setVisibility(View.GONE);

                } else {
                    holder.containerRow.setVisibility(View.VISIBLE);
                }
            }

            String keyword = keywords.get(position);
            holder.keywordText.setText(keyword);

            // Tapping a keyword puts it in the field with the cursor at the end, searches page 0,
            // and moves the keyword to the front of the shared history. The history is saved
            // without deduplication.
            holder.containerRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    searchInput.setText(keywords.get(position));
                    // The click uses the position captured at bind time, so it reads whatever
                    // entry sits at that index when tapped.
                    searchInput.setSelection(keywords.get(position).length());

                    resetResults();
                    doSearch();
                    searchKeyword = keywords.get(position);
                    searchHistory.add(0, searchInput.getText().toString());
                    Log.d(TAG, "onEditorAction: HistoryList: " + GsonUtil.createGsonString(searchHistory));
                    AppPrefs.getInstance().saveUserDetail("商标查询的历史记录", GsonUtil.createGsonString(searchHistory));

                }
            });


            // Only the last row can show the toggle footer, and only when the list has more than
            // four entries; every other row hides it.
            if (position == keywords.size() - 1) {
                holder.showOrHideContainer.setVisibility(View.VISIBLE);
                if (keywords.size() > 4) {
                    holder.showOrHideContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.showOrHideContainer.setVisibility(View.GONE);
                }
            } else {
                holder.showOrHideContainer.setVisibility(View.GONE);
            }

            holder.showOrHideText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    expanded = !expanded;
                    HistorySearchAdapter.this.notifyDataSetChanged();

                }
            });

            holder.clickPlace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Deletes the entry at the bound position from the shared list and saves what
                    // remains as the new stored history.
                    keywords.remove(position);
                    AppPrefs.getInstance().saveUserDetail("商标查询的历史记录", GsonUtil.createGsonString(keywords));
                    notifyDataSetChanged();

                }
            });


        }

        @Override
        public int getItemCount() {
            return keywords.size();
        }

        /**
         * Keeps a reference to the given list rather than a copy, and redraws.
         */
        public void addData(List<String> keywords) {
            this.keywords = keywords;
            notifyDataSetChanged();
        }

        /**
         * Empties the referenced list in place, so the activity's searchHistory becomes empty as
         * well.
         */
        public void clean() {
            keywords.clear();
            notifyDataSetChanged();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView keywordText;
            private final RelativeLayout containerRow;
            private final TextView deleteIcon;
            private final LinearLayout showOrHideContainer;
            private final TextView showOrHideText;
            private final View shadowLine;
            private final View clickPlace;

            public ViewHolder(View itemView) {
                super(itemView);
                keywordText = ((TextView) itemView.findViewById(R.id.tv));
                containerRow = ((RelativeLayout) itemView.findViewById(R.id.container));
                deleteIcon = (TextView) itemView.findViewById(R.id.iconDelete);
                deleteIcon.setTypeface(Typeface.createFromAsset(TrademarkInquiryActivity.this.getAssets(), "iconfont/iconfont.ttf"));
                showOrHideContainer = (LinearLayout) itemView.findViewById(R.id.containerOfShowOrHide);
                showOrHideText = (TextView) itemView.findViewById(R.id.tvShowOrHide);
                shadowLine = itemView.findViewById(R.id.shadowLineAboveTvShowOrHide);
                clickPlace = itemView.findViewById(R.id.clickPlace);
            }
        }
    }

    /**
     * Adapter for the popular-tag flow layout. Only String items get their text set and a click
     * action, and any other type shows a blank tag.
     */
    private class PopularSearchAdapter<T> extends BaseAdapter {

        private final Context context;
        private final List<T> data;


        public PopularSearchAdapter(Context context) {
            this.context = context;
            this.data = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new view on every call instead of reusing convertView.
            View view = LayoutInflater.from(context).inflate(R.layout.item_popular_search, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            Object object = data.get(position);
            if (object instanceof String) {
                tv.setText((CharSequence) object);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tag fills the field, moves the cursor to the end and searches
                        // page 0 in the current mode. Unlike the other search paths, it doesn't
                        // add the keyword to history.
                        searchInput.setText((CharSequence) data.get(position));
                        searchInput.setSelection(((CharSequence) data.get(position)).length());

                        resetResults();
                        doSearch();
                        searchKeyword = (String) data.get(position);

                    }
                });
            }


            return view;
        }

        /**
         * Replaces the contents with a copy of the given items, so later changes to the source
         * list don't reach this adapter.
         */
        public void addData(List<T> data) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }
}
