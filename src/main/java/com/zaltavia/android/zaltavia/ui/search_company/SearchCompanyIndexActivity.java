/*
 * Runs the company search screen. Typing fetches keyword suggestions, and submitting at least two
 * characters fetches matching companies; either list opens SearchCompanyActivity with the chosen
 * id. Past searches are kept in shared preferences as one comma-joined string, newest first, and
 * shown as a list that can be collapsed to four rows or expanded to ten. A row of preset tags and
 * the history rows only fill the edit text, so the text watcher drives the suggestion request.
 * tipRequestSeq is shared by both requests so that a suggestion reply is dropped once a newer
 * request has started.
 */
package com.zaltavia.android.zaltavia.ui.search_company;

import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.mvp.presenter.GlobalSearchPresenter;
import com.zaltavia.android.zaltavia.data.new_http.FlowTagAdapter;
import com.zaltavia.android.zaltavia.data.new_http.IndexCompanyInfoAdapter;
import com.zaltavia.android.zaltavia.data.new_http.IndexCompanyInfomationBean;
import com.zaltavia.android.zaltavia.data.new_http.KeyWordAdapter;
import com.zaltavia.android.zaltavia.data.new_http.KeyWordBean;
import com.zaltavia.android.zaltavia.data.new_http.SearchHistoryAdapter;
import com.zaltavia.android.zaltavia.util.SpUtils;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.AppContextUtil;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.view.FullyLinearLayoutManager;
import com.zaltavia.android.zaltavia.view.flow.FlowTagLayout;
import com.zaltavia.android.zaltavia.view.flow.OnItemSelectListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

/**
 * A single onClick handles the views registered in initListener and dispatches on view id.
 */
public class SearchCompanyIndexActivity extends AppCompatActivity implements View.OnClickListener {
    private GlobalSearchPresenter gsp;
    private TextView iconBackView, searchButton, cleanButton;
    private EditText searchEditText;
    private InputMethodManager manager;
    private Typeface iconfont;
    private TextView backIconView;
    private String searchText;
    private RelativeLayout emptyView;
    private List<String> tempList = new ArrayList<>();
    private String lastSubmitted = null;
    private boolean pending = false;
    private boolean isLoading = false;
    /**
     * Generation counter for network requests. Both request methods increment it, and a suggestion
     * reply is applied only if the counter still equals the value it was sent with.
     */
    private int tipRequestSeq = 0;
    private LinearLayout searchHistoryContainer, searchResultContainer, openSearchDataContainer,searchCluesContainer;
    private RecyclerView searchHistoryList;
    private TextView searchNumView, clearAllHistory,searchClues;
    public TextView checkAllSearchRecord;
    /**
     * True while the full history (up to ten rows) is shown, false while only the first four are
     * shown. It is toggled by the "open search data" row and reset when four or fewer entries
     * exist.
     */
    public boolean expanded = false;
    private String searchKeyword;
    private RecyclerView companyRecycler, keyWordRecycler;
    IndexCompanyInfomationBean company;
    KeyWordBean keyWord;
    IndexCompanyInfoAdapter companyAdapter;
    KeyWordAdapter keyWordAdapter;
    private List<IndexCompanyInfomationBean.DataBean> companyList = new ArrayList<>();
    private List<KeyWordBean.DataBean> keyList = new ArrayList<>();
    private int pageNo = 1;
    private int pageSize = 20;
    private Handler mHandler = new Handler();
    /**
     * Last split of the stored history. It is replaced only when the stored string is non-empty,
     * and showHistoryData sizes the list from it.
     */
    private String[] strArray = new String[]{};
    //准备传入到adapter
    public List<String> list = new ArrayList<>();
    //新添加准备传入的adapter_list
    List<String> adapterList = new ArrayList<>();
    //点击查看更多记录准备传入的adapter
    SearchHistoryAdapter HistoryAdapter;
    private int unused;
    private String[] unusedWordList;
    private boolean flag;
    RecyclerView unused_recyclerview;
    FullyLinearLayoutManager historyManager, companyManager;
    /**
     * Holds the most recently created instance; it is assigned in onCreate.
     */
    public static SearchCompanyIndexActivity instance;
    FlowTagLayout flowTagLayout;
    FlowTagAdapter<String> tagAdapter;
    List<String> tagList = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_company_index);
        instance = this;
        initViews();
        initListener();
        initList();
    }

    private void initList() {
        // This manager goes to the suggestion recycler. setupAdapter later points the same field
        // at a new manager for the history list, while keyWordRecycler keeps this instance.
        historyManager = new FullyLinearLayoutManager(this);
        historyManager.setOrientation(LinearLayoutManager.VERTICAL);
        keyWordRecycler.setLayoutManager(historyManager);
        keyWordRecycler.setHasFixedSize(true);
        keyWordRecycler.setNestedScrollingEnabled(false);

        companyManager = new FullyLinearLayoutManager(this);
        companyManager.setOrientation(LinearLayoutManager.VERTICAL);
        companyRecycler.setLayoutManager(companyManager);
        companyRecycler.setHasFixedSize(true);
        companyRecycler.setNestedScrollingEnabled(false);

        tagList.add("示例企业");
        tagList.add("阿里巴巴");
        tagList.add("腾讯");
        tagList.add("三星");
        tagList.add("戴尔");
        tagList.add("农夫三泉");
        tagList.add("华为");
        tagList.add("小米科技");
        tagList.add("百度");
        tagList.add("谷歌");
        tagList.add("京东");
        tagList.add("锤子");
        tagAdapter = new FlowTagAdapter<String>(this);
        // Single-choice mode means selectedList holds at most the one tapped tag.
        flowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        flowTagLayout.setAdapter(tagAdapter);
        flowTagLayout.setOnTagSelectListener(new OnItemSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Putting the tag text into the edit text fires afterTextChanged, which shows the
                // clear button and requests suggestions for that name. It does not run a company
                // search by itself.
                if (selectedList != null && selectedList.size() > 0) {
                    for (int index : selectedList) {
                        searchEditText.setText((String) parent.getAdapter().getItem(index));
                    }
                }
            }
        });
        // The tags are added after the adapter and the listener are attached, so the layout draws
        // them with selection already wired.
        tagAdapter.onlyAddAll(tagList);
    }


    private void initViews() {
        // Makes the status bar translucent on Android 6.0 and later. On Xiaomi devices
        // MiuiStatusBarUtils is also called with false for the status-bar light mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//6.0
        }
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), false);
        }
        flowTagLayout = (FlowTagLayout) findViewById(R.id.fl_content);
        searchHistoryContainer = (LinearLayout) findViewById(R.id.searchHistoryContainer);
        openSearchDataContainer = (LinearLayout) findViewById(R.id.ll_open_search_data);
        searchResultContainer = (LinearLayout) findViewById(R.id.ll_search_resault);
        searchCluesContainer=(LinearLayout) findViewById(R.id.ll_search_clues);
        searchHistoryList = (RecyclerView) findViewById(R.id.searchHistoryRecyclerView);
        checkAllSearchRecord = (TextView) findViewById(R.id.tv_check_total_data);
        searchNumView = (TextView) findViewById(R.id.tv_search_num);
        searchClues = (TextView) findViewById(R.id.tv_clues);
        clearAllHistory = (TextView) findViewById(R.id.cleanHistory);
        emptyView = (RelativeLayout) findViewById(R.id.emptyView);
        keyWordRecycler = (RecyclerView) findViewById(R.id.recycleView);
        companyRecycler = (RecyclerView) findViewById(R.id.recycleView_1);
        iconfont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backIconView = (TextView) findViewById(R.id.icon_01_02_back);
        backIconView.setTypeface(iconfont);
        searchButton = (TextView) findViewById(R.id.backup_land_i_am_a_textview);
        searchEditText = (EditText) findViewById(R.id.editText);
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        backIconView.setText(R.string.icon_search);
        searchButton.setText("搜索");
        // Shows the last keyword as the hint when one is set, otherwise the default prompt.
        searchEditText.setHint(StringUtils.isEmpty(searchKeyword) ? "请输入公司名称或字号" : searchKeyword);
        searchEditText.setVisibility(View.VISIBLE);
        searchEditText.clearFocus();
        searchButton.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        cleanButton = (TextView) findViewById(R.id.clean);
        cleanButton.setTypeface(iconfont);
        cleanButton.setVisibility(View.GONE);
        iconBackView = (TextView) findViewById(R.id.iconBack);
        iconBackView.setTypeface(iconfont);
        // Fills the history area or the hint text before any listener is attached, so the first
        // screen reflects what is stored.
        showHistoryData(0);
    }

    /**
     * Builds the hint through Html.fromHtml, which colours the three keyword phrases; the
     * colouring comes from the font tags in that markup.
     */
    private void showHintText() {
        SpannableString span = new SpannableString("输入”字号<font color='#FF0000'>”、”行业号<font color='#FF0000'>”、”公司类型关键字<font color='#FF0000'>”，查看符合条件的企业信息，结果仅供参考");
        span.setSpan(new BackgroundColorSpan(AppContextUtil.getColor(R.color.company_text_color)), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new BackgroundColorSpan(AppContextUtil.getColor(R.color.company_text_color)), 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new BackgroundColorSpan(AppContextUtil.getColor(R.color.company_text_color)), 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        searchClues.setText(Html.fromHtml("输入”<font color='#5b90df'>字号</font>”、”<font color='#5b90df'>行业号</font>”、”<font color='#5b90df'>公司类型关键字</font>”，查看符合条件的企业信息，结果仅供参考"));
    }

    /**
     * index 0 shows at most the first four stored entries and any other value shows them all,
     * capped at ten. Because insertHistory prepends, the first entries are the newest.
     */
    public void showHistoryData(int index) {
        String history = SpUtils.getString(AppContextUtil.getContext(), "查企业搜索历史SearchHis", "");
        if (history.length() == 0) {
            showHintText();
            searchCluesContainer.setVisibility(View.VISIBLE);
        } else {
            // insertHistory stores a trailing comma, e.g. "b,a,". split drops the trailing empty
            // piece, giving ["b","a"].
            strArray = history.split(",");
            searchHistoryContainer.setVisibility(View.VISIBLE);
            searchCluesContainer.setVisibility(View.GONE);
            keyWordRecycler.setVisibility(View.GONE);
            companyRecycler.setVisibility(View.GONE);
        }

        // Only the first ten entries are ever shown. With 12 stored, ten are copied, the collapsed
        // view shows four and the expanded view shows ten, and the expand row stays visible.
        if (strArray.length > 10) {
            String[] rtnStrArr = new String[10];
            System.arraycopy(strArray, 0, rtnStrArr, 0, 10);
            list = Arrays.asList(rtnStrArr);
            adapterList.clear();
            adapterList = new ArrayList<>(list);
            List<String> mList = new ArrayList<>(list);
            mList.clear();
            // Builds the collapsed list. With 1 to 4 entries it takes them all, with more it takes
            // the first four, and with none it stays empty.
            if (adapterList.size() > 0 && adapterList.size() <= 4) {
                for (int i = 0; i < adapterList.size(); i++) {
                    mList.add(adapterList.get(i));
                }
            } else if (adapterList.size() > 4) {
                for (int i = 0; i < 4; i++) {
                    mList.add(adapterList.get(i));
                }
            }
            //历史搜索内容默认显示最近的四条
            if (index == 0) {
                // index 0 comes from the initial call, the clear button and collapsing; the expand
                // path passes 1.
                setupAdapter(mList);
            } else {
                setupAdapter(adapterList);
            }
            openSearchDataContainer.setVisibility(View.VISIBLE);
        }else{
            list = Arrays.asList(strArray);
            adapterList.clear();
            adapterList = new ArrayList<>(list);
            // The expand row is needed only when more than four entries exist. With four or fewer
            // it is hidden and the toggle and its label are reset, so a later expand starts from
            // the collapsed state.
            if(adapterList.size() > 4){
                openSearchDataContainer.setVisibility(View.VISIBLE);
            }else if(adapterList.size()>0 && adapterList.size()<=4){
                openSearchDataContainer.setVisibility(View.GONE);
                expanded = false;
                checkAllSearchRecord.setText("查看全部搜索记录");
            }
            // Same four-entry cut as in the branch above, applied here to at most ten entries.
            List<String> mList = new ArrayList<>(list);
            mList.clear();
            if (adapterList.size() > 0 && adapterList.size() <= 4) {
                for (int i = 0; i < adapterList.size(); i++) {
                    mList.add(adapterList.get(i));
                }
            } else if (adapterList.size() > 4) {
                for (int i = 0; i < 4; i++) {
                    mList.add(adapterList.get(i));
                }
            }
            if (index == 0) {
                setupAdapter(mList);
            } else {
                setupAdapter(adapterList);
            }
        }
    }

    /**
     * Called on each show or toggle. It builds a new layout manager and a new adapter each time
     * rather than updating the old ones.
     */
    private void setupAdapter(final List<String> list) {
        historyManager = new FullyLinearLayoutManager(this);
        searchHistoryList.setLayoutManager(historyManager);
        searchHistoryList.setHasFixedSize(true);
        searchHistoryList.setNestedScrollingEnabled(false);
        HistoryAdapter = new SearchHistoryAdapter(SearchCompanyIndexActivity.this, list, 1);
        searchHistoryList.setAdapter(HistoryAdapter);
        HistoryAdapter.setOnItemClickListener(new SearchHistoryAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The list passed in is the one on screen, so position indexes the visible rows.
                // Setting the text triggers the text watcher's suggestion request.
                searchEditText.setText(list.get(position));
                searchEditText.setSelection(list.get(position).length());
                searchEditText.setFocusable(true);
                searchEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Opens the keyboard so the chosen history entry can be edited or submitted right
                // away.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }


    private void initListener() {
        clearAllHistory.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        iconBackView.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        openSearchDataContainer.setOnClickListener(this);

        // Shows a search key on the keyboard, whose action is handled just below.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchText = searchEditText.getText().toString();
                    if (!StringUtils.isEmpty(searchText)) {
                        //当输入的字符少于两个时，提示最少输入两个字符
                        if (searchText.length() < 2) {
                            AppContextUtil.showCenter("最少输入两个字符");
                        } else {
                            // Stores the keyword and records it in history first. setRefresh then
                            // hides the history and result containers and clears the company
                            // adapter, and only then is the first page requested.
                            searchKeyword = searchText;
                            insertHistory(searchText);
                            setRefresh();
                            loadCompanies(1, searchKeyword);
                            lastSubmitted = searchText;
                        }
                        // The keyboard is hidden for any non-empty input, whether it was accepted
                        // or rejected as too short.
                        manager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    } else {
                        CommonUtil.ToastMessage(SearchCompanyIndexActivity.this, "搜索的文字不可为空！");
                    }
                    // Returning true consumes the search action. Any other editor action returns
                    // false and falls through to default handling.
                    return true;
                }
                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for typed text and also for setText from tags, history rows and the clear
                // button. Each non-empty change starts a new suggestion request, so only the
                // latest reply counts.
                if (!StringUtils.isEmpty(s.toString())) {
                    searchKeyword = s.toString();
                    loadKeyWordTips(searchKeyword);
                    cleanButton.setVisibility(View.VISIBLE);
                } else {
                    cleanButton.setVisibility(View.GONE);
                    // Emptying the field hides the history, result and expand containers. The
                    // clear button's handler then calls showHistoryData to bring history back.
                    setRefresh();
                }

            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iconBack:
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.clean:
                // setText("") already fires the watcher's empty branch. setRefresh and
                // showHistoryData(0) then rebuild the collapsed history view.
                searchEditText.setText("");
                setRefresh();
                showHistoryData(0);
                break;
            case R.id.backup_land_i_am_a_textview:
                // Same validation as the keyboard search action: empty input gives a toast, fewer
                // than two characters a centred message, and anything else records history and
                // loads page 1.
                searchText = searchEditText.getText().toString();
                if (!StringUtils.isEmpty(searchText)) {
                    //当输入的字符少于两个时，提示最少输入两个字符
                    if (searchText.length() < 2) {
                        AppContextUtil.showCenter("最少输入两个字符");
                    } else {
                        searchKeyword = searchText;
                        insertHistory(searchText);
                        setRefresh();
                        loadCompanies(1, searchKeyword);
                        lastSubmitted = searchText;
                    }
                    manager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                } else {
                    CommonUtil.ToastMessage(this, "搜索的文字不可为空！");
                }
                break;
            case R.id.cleanHistory:
                cleanTotalHistory();
                break;
            case R.id.ll_open_search_data:
                // Toggles between the four-row and full history views and swaps the label to
                // match.
                if (expanded == false) {
                    expanded = true;
                    showHistoryData(1);
                    checkAllSearchRecord.setText("收起搜索记录列表");
                } else {
                    expanded = false;
                    showHistoryData(0);
                    checkAllSearchRecord.setText("查看全部搜索记录");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Writes an empty string under the history key, so the next showHistoryData call takes the
     * empty branch and shows the hint text.
     */
    public void cleanTotalHistory() {
        searchHistoryContainer.setVisibility(View.GONE);
        openSearchDataContainer.setVisibility(View.GONE);
        SpUtils.saveString(AppContextUtil.getContext(), "查企业搜索历史SearchHis", "");
        AppContextUtil.showToastSafe("所有历史记录删除成功");
        showHintText();
        searchCluesContainer.setVisibility(View.VISIBLE);
    }

    private void loadCompanies(int pageno, final String search_content) {
        // Clears and redraws the suggestion list so stale suggestions vanish while company results
        // load.
        keyList.clear();
        if (keyWordAdapter != null) {
            keyWordAdapter.notifyDataSetChanged();
        }
        // Incrementing here makes any suggestion reply still in flight fail its sequence check, so
        // it cannot overwrite the company results.
        tipRequestSeq++;
        isLoading = true;
        String getType = ApiUrls.serverUrl("https://api.example/api-info-ajax?");
        // substring(0, 1) needs a non-empty string; both callers pass text of at least two
        // characters.
        SpUtils.saveString(AppContextUtil.getContext(), "search_content_first", search_content.substring(0, 1));
        SpUtils.saveString(AppContextUtil.getContext(), "search_content_new", search_content);
        OkHttpUtils.get().url(getType)
                .addParams("cname", search_content)
                .addParams("pageno", "" + pageno)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        isLoading = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        company = JSONObject.parseObject(response, IndexCompanyInfomationBean.class);
                        // An empty result still shows the result container, with the count set to
                        // 0.
                        if (company.getData().size() == 0) {
                            AppContextUtil.runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    searchCluesContainer.setVisibility(View.GONE);
                                    searchResultContainer.setVisibility(View.VISIBLE);
                                    searchNumView.setVisibility(View.VISIBLE);
                                    searchNumView.setText(String.valueOf(company.getData().size()));
                                }
                            });
                        } else {
                            keyWordRecycler.setVisibility(View.GONE);
                            companyRecycler.setVisibility(View.VISIBLE);
                            searchResultContainer.setVisibility(View.VISIBLE);
                            searchNumView.setVisibility(View.VISIBLE);
                            searchCluesContainer.setVisibility(View.GONE);
                            // 20 or more rows show as "超过" plus the count, e.g. 20 rows give "超过
                            // 20"; fewer rows show the plain number.
                            if(company.getData() .size()>=20){
                                searchNumView.setText("超过 "+String.valueOf(company.getData().size()));
                            }else{
                                searchNumView.setText(String.valueOf(company.getData().size()));
                            }
                            emptyView.setVisibility(View.GONE);
                            companyList.clear();
                            companyList.addAll(company.getData());
                            // The adapter is built only on the first non-empty reply and wraps
                            // companyList, so later searches refill that list in place. The
                            // search_content given to the constructor is that of the first such
                            // reply.
                            if (companyAdapter == null) {
                                companyAdapter = new IndexCompanyInfoAdapter(SearchCompanyIndexActivity.this, companyList, search_content);
                            }
                            companyRecycler.setAdapter(companyAdapter);
                        }
                        isLoading = false;

                        // 自定义adapter的回调
                        if (companyAdapter != null) {
                            // The listener is set again after every reply. Each click reads
                            // companyList at click time and passes the row's getNo() as the "id"
                            // extra.
                            companyAdapter.setOnItemClickListener(new IndexCompanyInfoAdapter.OnItemClickListener() {
                                @Override
                                public void onClick(int position) {
                                    Intent intent = new Intent(AppContextUtil.getContext(), SearchCompanyActivity.class);
                                    intent.putExtra("id", companyList.get(position).getNo());
                                    startActivity(intent);
                                }

                                @Override
                                public void onLongClick(int position) {
                                }
                            });
                        }
                    }
                });
    }

    private void loadKeyWordTips(final String search_content) {
        // Clears the company rows so that suggestions and results are not shown together.
        companyList.clear();
        if (companyAdapter != null) {
            companyAdapter.notifyDataSetChanged();
        }
        // Captures this request's generation. Any later suggestion request or company search
        // raises tipRequestSeq, e.g. typing "ab" then "abc" sends 1 then 2, and a late reply to 1
        // is dropped.
        final int seq = ++tipRequestSeq;
        isLoading = true;
        String getType = ApiUrls.serverUrl("https://api.example/api-tips-ajax?");
        // The watcher only calls this with non-empty text, so taking the first character is valid.
        SpUtils.saveString(AppContextUtil.getContext(), "search_content_first", search_content.substring(0, 1));
        OkHttpUtils.get().url(getType)
                .addParams("cname", search_content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        isLoading = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Stale reply: a newer request has started since this one was sent, so its
                        // data is ignored.
                        if (seq != tipRequestSeq) {
                            return;
                        }
                        keyWord = JSONObject.parseObject(response, KeyWordBean.class);

                        // With no suggestions the posted runnable is empty, so the screen keeps
                        // whatever it showed before.
                        if (keyWord.getData().size() == 0) {
                            AppContextUtil.runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } else {
                            // Suggestions take over the whole area: history, hint, results, empty
                            // view and company list are hidden, and only the suggestion recycler
                            // is shown.
                            searchHistoryContainer.setVisibility(View.GONE);
                            openSearchDataContainer.setVisibility(View.GONE);
                            searchCluesContainer.setVisibility(View.GONE);
                            searchResultContainer.setVisibility(View.GONE);
                            emptyView.setVisibility(View.GONE);
                            companyRecycler.setVisibility(View.GONE);
                            keyWordRecycler.setVisibility(View.VISIBLE);
                            keyList.clear();
                            keyList.addAll(keyWord.getData());
                            if (keyWordAdapter == null) {
                                keyWordAdapter = new KeyWordAdapter(SearchCompanyIndexActivity.this, keyList);
                            }
                            keyWordRecycler.setAdapter(keyWordAdapter);
                            isLoading = false;

                            // 自定义adapter的回调
                            if (keyWordAdapter != null) {
                                keyWordAdapter.setOnItemClickListener(new KeyWordAdapter.OnItemClickListener() {
                                    @Override
                                    public void onClick(int position) {
                                        // Picking a suggestion records its name in history before
                                        // opening the company, with getCid() as the "id" extra.
                                        insertHistory(keyList.get(position).getName());
                                        Intent intent = new Intent(AppContextUtil.getContext(), SearchCompanyActivity.class);
                                        intent.putExtra("id", keyList.get(position).getCid());
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onLongClick(int position) {
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Moves str to the front of the stored comma-joined history, removing earlier copies. No cap
     * is applied here; showHistoryData limits the display to ten.
     */
    public void insertHistory(String str) {
        String history = SpUtils.getString(AppContextUtil.getContext(), "查企业搜索历史SearchHis", "");
        StringBuilder sb = new StringBuilder(history);
        StringBuilder sbr = new StringBuilder();

        String[] strArr = history.split(",");
        // A substring match decides whether to rebuild. For example, "b,a," with str "a" matches,
        // so the list is rebuilt without "a" as "b,".
        if (history.contains(str + ",")) {
            for (int i = 0; i < strArr.length; i++) {
                if (!strArr[i].equals(str) && strArr[i] != "" && strArr[i] != null) {
                    sbr.append(strArr[i] + ",");
                }
            }
            sb = sbr;
        }
        // Prepending keeps the newest entry first. Continuing the example gives "a,b,", and with
        // no earlier copy "x" plus "b,a," gives "x,b,a,".
        sb.insert(0, str + ",");
        SpUtils.saveString(AppContextUtil.getContext(), "查企业搜索历史SearchHis", sb.toString());
    }

    /**
     * Clears the company adapter through clean() and hides history, expand and result containers.
     * The search paths call it before loading, and emptying the field also calls it.
     */
    public void setRefresh() {
        if (companyAdapter != null) {
            companyAdapter.clean();
        }
        searchHistoryContainer.setVisibility(View.GONE);
        openSearchDataContainer.setVisibility(View.GONE);
        searchResultContainer.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
