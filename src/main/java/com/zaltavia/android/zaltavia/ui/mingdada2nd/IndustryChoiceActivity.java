/*
 * Lets the user pick an industry and hands it back to the calling screen as an
 * IndustryListBean.ContentBean, under the extra "IndustryListContentBean" with result code
 * INDUSTRY_RESULT_CODE. On create it reads a preselected name from the "tradeName" extra and fills
 * a list of titled groups from the bundled IndustryChoices.json. Each group is drawn as a
 * three-column grid of names. Text typed in the search box goes to MingDaDaNamePresenter, and the
 * matches come back through getIndustrySearchResult into a second list. Tapping a grid cell or a
 * search match, or confirming with non-empty text, builds the same result and finishes. The static
 * selectedIndustry is shared with the nested grid adapter so that the chosen name is highlighted.
 */
package com.zaltavia.android.zaltavia.ui.mingdada2nd;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.view.mingdada.MingDaDaNameView;
import com.zaltavia.android.zaltavia.view.order.IndustryListView;
import com.zaltavia.android.zaltavia.presenter.mingdada.MingDaDaNamePresenter;
import com.zaltavia.android.zaltavia.presenter.order.IndustryListPresenter;
import com.zaltavia.android.zaltavia.data.bean.mingdada.CompanyNameElementBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.IndustryChoicesBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.IndustrySearchResultBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.RecommendNamesBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.ResultOfCheckNameBean;
import com.zaltavia.android.zaltavia.data.bean.order.IndustryListBean;
import com.zaltavia.android.zaltavia.data.bean.order.TitleAndNameListBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class IndustryChoiceActivity extends SlidingActivity implements MingDaDaNameView, IndustryListView {
    private static final String TAG = IndustryChoiceActivity.class.getSimpleName();
    private RecyclerView searchRecyclerView;
    private RecyclerView categoryRecyclerView;
    private IndustryListAdapter searchResultAdapter;
    private MingDaDaNamePresenter industryPresenter;
    private EditText searchEditText;
    private InputMethodManager inputMethodManager;
    private Button confirmButton;
    private TextView emptyView;
    private RelativeLayout thirdLayout;
    /**
     * Kept by the global layout listener: true while the soft keyboard covers part of the window,
     * false once it is gone.
     */
    private boolean keyboardVisible;
    private LinearLayout rootView;
    private TextView collectTextView;
    private TextView backIcon;
    private IndustryChoiseAdapter2 categoryAdapter;
    //在点击以后会向前一个页面返回选定好的值
    public static final int INDUSTRY_RESULT_CODE = 99088;
    /**
     * Static so that the static nested ChooseIndustryAdapter can read it while binding cells. It
     * holds the highlighted name: first the "tradeName" extra (null when absent), then whatever
     * the user taps.
     */
    private static String selectedIndustry;
    private IndustryListPresenter namePresenter;
    /**
     * Rebuilt on every selection with only the name argument filled; this is the object sent back
     * in the result intent.
     */
    private IndustryListBean.ContentBean selectedContent;
    private String searchKeyword;
    private String inputText;

    @Override
    public void onResume() {
        super.onResume();
        // The statistics session opened here is closed by the matching MobclickAgent.onPause call
        // in onPause.
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. The selection is read before any cell binds, so the preset name is
        // already highlighted. initViews must find the views before initRecyclerViews sets them
        // up, and categoryAdapter must exist before the disk data is loaded into it.
        readTradeNameFromIntent();
        initPresenter();
        initViews();
        initRecyclerViews();
        loadIndustryChoicesFromDisk();
        setupClickListeners();
    }

    /**
     * 加载本地的数据
     */
    private void loadIndustryChoicesFromDisk() {
        // Reads the JSON text of the bundled file through CommonUtil.getJson. The anonymous
        // TypeToken carries the full List<IndustryChoicesBean> type, which a plain class literal
        // loses to erasure, so Gson can build the element beans.
        String jsonString = CommonUtil.getJson("IndustryChoices.json", this);
        Gson gson = new Gson();
        List<IndustryChoicesBean> list = gson.fromJson(jsonString, new TypeToken<List<IndustryChoicesBean>>() {
        }.getType());
        // Replaces any groups already shown with one group per JSON element.
        categoryAdapter.addDataFromDisk(list);
        categoryRecyclerView.setVisibility(View.VISIBLE);
    }

    private void initPresenter() {
        industryPresenter = new MingDaDaNamePresenter();
        // Registers this activity as the presenter's view so that its callbacks, such as
        // getIndustrySearchResult, reach the methods below; this must happen before the first
        // search request.
        industryPresenter.attachView(this);
    }

    private void readTradeNameFromIntent() {
        // Runs on every creation, so a new launch without the extra resets the shared static value
        // to null and nothing is highlighted.
        selectedIndustry = getIntent().getStringExtra("tradeName");
    }

    private void initRecyclerViews() {
        // Outer list of groups; each row holds its own grid of names.
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(IndustryChoiceActivity.this));
        categoryAdapter = new IndustryChoiseAdapter2(IndustryChoiceActivity.this);
        categoryRecyclerView.setAdapter(categoryAdapter);

        //搜索的RecyclerView
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(IndustryChoiceActivity.this));
        searchResultAdapter = new IndustryListAdapter();
        searchRecyclerView.setAdapter(searchResultAdapter);
    }

    /**
     * Compares the root view's bottom edge with the bottom of the visible window frame. A gap
     * larger than 100dp counts as a keyboard: at density 3 the limit is 300px, so a 700px gap
     * reports true and a 48px gap reports false.
     */
    private boolean isKeyboardShown(View rootView) {
        final int SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD = 100;

        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        /* Threshold size: dp to pixels, multiply with display density */
        return heightDiff > SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD * dm.density;
    }

    private void setupKeyboardListener() {
        // Runs after every layout pass, so keyboard show and hide are caught without any callback
        // from the input method.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isKeyboardShown(rootView)) {
                    //键盘弹起
                    Log.e("keyboard", "keyboard is up");
                    if (!keyboardVisible) {
                        keyboardVisible = true;
                    }
                } else {
                    Log.e("keyboard", "keyboard is hidden");
                    // Hiding the cursor whenever the keyboard is gone undoes the cursor that
                    // appears when the keyboard comes up; a tap on the field turns it back on.
                    keyboardVisible = false;
                    //又因为键盘弹起导致的显示cursor再次设置为false
                    searchEditText.setCursorVisible(false);
                }
            }
        });
    }

    private void setupClickListeners() {
        setupKeyboardListener();
        collectTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the collected-names screen on top of this one without expecting a result.
                Intent intent = new Intent(MyApplication.getContext(), CompanyNameICollectedActivity.class);
                startActivity(intent);
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes a snapshot of the typed text before the keyboard is dismissed.
                inputText = searchEditText.getText().toString();
                //点击确定的时候如果键盘还在，那么应该先隐藏键盘。
                if (inputMethodManager.isActive()) {
                    // Dismisses the keyboard before finishing so that it does not stay over the
                    // previous screen.
                    inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                }
                if (!StringUtils.isEmpty(inputText)) {
                        String industryName = inputText;
                        Log.e(TAG, "onItemClick: s: " + industryName);
                        selectedIndustry = industryName;
                        // Only the fourth constructor argument is filled with the typed text; all
                        // other fields stay null. The grid and search paths build the same shape.
                        selectedContent = new IndustryListBean.ContentBean(null, null, null, industryName, null);
                        Intent enterNameIntent = new Intent();
                        //传入给出一个选中的category
                        enterNameIntent.putExtra("IndustryListContentBean", selectedContent);
                        // The caller gets INDUSTRY_RESULT_CODE rather than RESULT_OK, so it has to
                        // check for this constant.
                        setResult(INDUSTRY_RESULT_CODE, enterNameIntent);
                        finish();
                }else{
                    // With empty text no result is set, so the caller receives the platform
                    // default of RESULT_CANCELED with no data.
                    finish();
                }
            }
        });

        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //因为解决了每次键盘弹出都让cursor显示，所以这里需要明确的直接自己的设置cursor true.
                searchEditText.setCursorVisible(true);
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
                // When the field is cleared, the old matches are dropped and the "no result" hint
                // is hidden, so the list area is blank rather than showing a stale message.
                if (StringUtils.isEmpty(s.toString())) {
                    if (null != searchResultAdapter) {
                        searchResultAdapter.cleanData();
                    }
                    emptyView.setVisibility(View.GONE);
                } else {
                    //搜索关键字
                    searchKeyword = s.toString();
                    //调用网络接口去搜索筛选。
                    searchIndustries(searchKeyword);
                }
            }
        });
    }

    private void initViews() {
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_industry_choice_mingdada);
        Window window = getWindow();
        // Lets content draw under a translucent status bar; on API 23 and higher the stable-layout
        // flag is added as well.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        String brand = android.os.Build.BRAND;
        Log.d(TAG, "onCreate: brand: " + brand);
        //判断是小米手机
        if (brand.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), false);
        }

        // Loads the icon font from assets; it is applied only to the back icon, whose text is a
        // glyph of this font.
        Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");

        //搜素的View
        searchRecyclerView = findViewById(R.id.recycle_view_search);

        categoryRecyclerView = findViewById(R.id.recycle_view);

        confirmButton = findViewById(R.id.sureButton);
        searchEditText = findViewById(R.id.et);
        collectTextView = findViewById(R.id.tv我的收藏);
        backIcon = findViewById(R.id.iconBack);
        backIcon.setTypeface(iconfont);
        emptyView = findViewById(R.id.emptyView);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //首次进入界面的时候cursor应该是false.
        searchEditText.setCursorVisible(false);

        thirdLayout = findViewById(R.id.theThirdLayout);
        rootView = findViewById(R.id.rootView);
    }

    /**
     * 通过用户input的字符进行参数的传递进行filter筛选从而获得可能是想要的字符串。
     * @param input 用户input的string参数表示
     */
    private void searchIndustries(String input) {
        // Passes the raw text and the fixed argument "10" to the presenter, which answers through
        // getIndustrySearchResult.
        industryPresenter.doSearchIndustryRequst(input, "10");
    }

    @Override
    public void getRecommendNamesResult(RecommendNamesBean recommendNamesBean) {

    }

    @Override
    public void getResultOfCheckName(ResultOfCheckNameBean resultOfCheckNameBean) {
    }

    @Override
    public void getCompanyNameElementRes(CompanyNameElementBean response) {

    }

    @Override
    public void getIndustryList(IndustryListBean response) {
        // A null response is ignored and the current groups stay. Otherwise the flat content list
        // is regrouped by category and replaces them.
        if (null != response) {
            Log.d(TAG, "getIndustryList: " + DateUtil.getCurrent());
            categoryAdapter.addData(response);
            categoryRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getIndustryListNew(List<com.zaltavia.android.zaltavia.data.bean.industry.IndustryListBean> list) {
        // A null or empty list is ignored. Otherwise each element becomes one group titled by its
        // name.
        if (null != list && list.size() > 0) {
            Log.d(TAG, "getIndustryListNew: " + DateUtil.getCurrent());
            categoryAdapter.addDataNew(list);
            categoryRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getIndustryCategories(List<String> response) {
    }

    @Override
    public void getIndustrySearchResult(final IndustrySearchResultBean response) {
        // Matches are shown only when the response, its items and at least one item are all
        // present; any other answer shows the empty view instead.
        if (null != response && null != response.getItems() && response.getItems().size() > 0) {
            emptyView.setVisibility(View.GONE);
            //弹出的标签列表
            searchRecyclerView.setVisibility(View.VISIBLE);
            //加入搜索结果数据
            searchResultAdapter.addNetData("Net", response.getItems());
            //点击搜索结果条目之后
            searchResultAdapter.setIOnItemClickListener(new IndustryListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    String industryName = response.getItems().get(position);
                    selectedContent = new IndustryListBean.ContentBean(null, null, null, industryName, null);
                    Intent resultIntent = new Intent();
                    //传入给出一个选中的category
                    resultIntent.putExtra("IndustryListContentBean", selectedContent);
                    IndustryChoiceActivity.this.setResult(INDUSTRY_RESULT_CODE, resultIntent);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    }
                    //并finish掉.
                    IndustryChoiceActivity.this.finish();
                }

                @Override
                public void onItemLongClick(int position) {
                    //长按监听

                }
            });
        } else {
            // Shows the "no result" hint in place of the list.
            emptyView.setVisibility(View.VISIBLE);
            //展示出空白提示
            searchRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one row per group: a title, a divider and a nested three-column grid of the group's
     * names. Its three add methods rebuild categories from each data shape, and all of them
     * replace the list rather than append to it.
     */
    public class IndustryChoiseAdapter2 extends RecyclerView.Adapter<IndustryChoiseAdapter2.ViewHolder> {
        private final Context context;
        private ArrayList<TitleAndNameListBean> categories = new ArrayList<>();

        public IndustryChoiseAdapter2(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_industry_choise_adapter_2, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The last group hides its divider, for example index 4 of 5 rows.
            if (position == categories.size() - 1) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
            holder.titleView.setText(categories.get(position).title);
            // A new grid manager and adapter are made on every bind, so a recycled row always
            // shows its current group's names.
            final GridLayoutManager layoutManager2 = new GridLayoutManager(context, 3);
            holder.recycleView.setLayoutManager(layoutManager2);

            final ChooseIndustryAdapter industryAdapter = new ChooseIndustryAdapter(IndustryChoiceActivity.this);
            holder.recycleView.setAdapter(industryAdapter);
            industryAdapter.addData(categories.get(position).name);
            industryAdapter.setIOnItemClickListener(new ChooseIndustryAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int subPosition) {
                    //点击了grid的recycler中的Item以后的操作
                    String industryName = categories.get(position).name.get(subPosition);
                    Log.e(TAG, "onItemClick: s: " + industryName);
                    //更新当前的selected。
                    selectedIndustry = industryName;
                    // Rebinds every row so the grid adapters redraw the highlight for the new
                    // static selection.
                    IndustryChoiseAdapter2.this.notifyDataSetChanged();
                    selectedContent = new IndustryListBean.ContentBean(null, null, null, industryName, null);
                    //用户选择种类之后让界面返回
                    Intent resultIntent = new Intent();
                    //传入给出一个选中的category
                    resultIntent.putExtra("IndustryListContentBean", selectedContent);
                    // Same result shape and code as the confirm button. The keyboard is then
                    // hidden and the screen closed.
                    IndustryChoiceActivity.this.setResult(INDUSTRY_RESULT_CODE, resultIntent);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    }
                    IndustryChoiceActivity.this.finish();
                }

                @Override
                public void onItemLongClick(int id) {
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        /**
         * Builds groups from flat content in two passes. First a title is added at each change of
         * category from the previous item. Then each title gathers the names of every item with
         * that category. For example, categories A,A,B give the titles A and B, with group A
         * holding both A names. The items are therefore expected to arrive sorted by category.
         */
        public void addData(IndustryListBean response) {
            categories = new ArrayList<>();
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < response.content.size(); i++) {
                if (i == 0) {
                    arrayList.add(response.content.get(i).category);
                } else {
                    String category = response.content.get(i).category;
                    if (!category.equals(response.content.get(i - 1).category)) {
                        arrayList.add(category);
                    }
                }
            }
            //拿到了首页标题的list.
            for (String s : arrayList) {
                TitleAndNameListBean list = new TitleAndNameListBean();
                list.title = s;
                list.name = new ArrayList<>();
                for (int j = 0; j < response.content.size(); j++) {
                    if (s.equals(response.content.get(j).category)) {
                        list.name.add(response.content.get(j).name);
                    }
                }
                categories.add(list);
            }
            Log.d(TAG, "addData: " + DateUtil.getCurrent());
            notifyDataSetChanged();
        }

        /**
         * Each list element becomes one group: its getName() is the title, and the getName() of
         * each entry in getIndustries() fills the group's names, in list order.
         */
        public void addDataNew(List<com.zaltavia.android.zaltavia.data.bean.industry.IndustryListBean> response) {
            categories = new ArrayList<>();
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < response.size(); i++) {
                arrayList.add(response.get(i).getName());
            }

            for (int k = 0; k < arrayList.size(); k++) {
                TitleAndNameListBean list = new TitleAndNameListBean();
                list.title = arrayList.get(k);
                list.name = new ArrayList<>();
                for (int j = 0; j < response.get(k).getIndustries().size(); j++) {
                    list.name.add(response.get(k).getIndustries().get(j).getName());
                }
                categories.add(list);
            }
            // Logs the completion time only.
            Log.d(TAG, "addData: " + DateUtil.getCurrent());
            notifyDataSetChanged();
        }

        /**
         * Same mapping as addDataNew, but from the beans parsed out of IndustryChoices.json.
         */
        public void addDataFromDisk(List<IndustryChoicesBean> response) {
            categories = new ArrayList<>();
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < response.size(); i++) {
                arrayList.add(response.get(i).getName());
            }

            for (int k = 0; k < arrayList.size(); k++) {
                TitleAndNameListBean list = new TitleAndNameListBean();
                list.title = arrayList.get(k);
                list.name = new ArrayList<>();
                for (int j = 0; j < response.get(k).getIndustries().size(); j++) {
                    list.name.add(response.get(k).getIndustries().get(j).getName());
                }
                categories.add(list);
            }
            notifyDataSetChanged();
        }

        /**
         * Holds one group row's divider, nested grid and title.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private final View bottomLine;
            private final RecyclerView recycleView;
            private final TextView titleView;

            public ViewHolder(View itemView) {
                super(itemView);
                bottomLine = itemView.findViewById(R.id.bottomLine);
                recycleView = itemView.findViewById(R.id.recycleView);
                titleView = itemView.findViewById(R.id.title);
            }
        }
    }

    /**
     * The grid of industry names inside one group. It is static, so it reads the highlight from
     * the outer static selectedIndustry. addData must run before the grid is laid out, and
     * setIOnItemClickListener before a tap.
     */
    public static class ChooseIndustryAdapter extends RecyclerView.Adapter<ChooseIndustryAdapter.ViewHolder> {
        private final Context context;
        private ArrayList<String> industryNames;
        private ItemClickListener itemClickListener;

        public ChooseIndustryAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_industry_adapter, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            //在更新数据的时候, 选中的数据和为选中的数据应该有不同的视图，所以此处需要判断。
            //需要判断，在data更新了的情况下。对选中和为选中的ui进行操作。
            if (!StringUtils.isEmpty(selectedIndustry) && selectedIndustry.equals(industryNames.get(position))) {
                holder.textView.setBackgroundResource(R.drawable.circle_2381d0);
                holder.textView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.textView.setTextColor(context.getResources().getColor(R.color.color_828282));
                holder.textView.setBackgroundResource(R.drawable.square_rectangle_e7e7e7_edge_white_content);
            }

            holder.textView.setText(industryNames.get(position));
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the bind-time position to the listener set by the group adapter.
                    itemClickListener.onItemClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return industryNames.size();
        }

        /**
         * Keeps the caller's list itself rather than a copy, then redraws.
         */
        public void addData(ArrayList<String> name) {
            this.industryNames = name;
            notifyDataSetChanged();
        }

        public void setIOnItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        interface ItemClickListener {
            void onItemClick(int position);

            void onItemLongClick(int id);
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView textView;

            public ViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.tv);
            }
        }
    }

    /**
     * The flat list of search matches. It has two sources, chosen by dataSourceType: "Default"
     * reads the array and "Net" reads the list. It shows nothing until one of the add methods sets
     * the type.
     */
    private static class IndustryListAdapter extends RecyclerView.Adapter<IndustryListAdapter.ViewHolder> {
        private String[] defaultIndustries = new String[]{};
        private List<String> netIndustries = new ArrayList<>();
        private String dataSourceType;
        private ItemClickListener itemClickListener;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_industry_2, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // dataSourceType is non-null here, because getItemCount returns 0 while it is null, so
            // no row is bound.
            if (dataSourceType.equals("Default")) {
                holder.textView.setText(defaultIndustries[position]);
                if (position == defaultIndustries.length - 1) {
                    // The last row's divider becomes INVISIBLE, so it still takes space and the
                    // row height stays constant.
                    holder.bottomLine.setVisibility(View.INVISIBLE);
                } else {
                    holder.bottomLine.setVisibility(View.VISIBLE);
                }
            } else if (dataSourceType.equals("Net")) {
                holder.textView.setText(netIndustries.get(position));
                if (position == netIndustries.size() - 1) {
                    holder.bottomLine.setVisibility(View.INVISIBLE);
                } else {
                    holder.bottomLine.setVisibility(View.VISIBLE);
                }
            }
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener must be set before any row is tapped.
                    itemClickListener.onItemClick(position);
                }
            });

            holder.textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.onItemLongClick(position);
                    // Returning true consumes the long press, so no click fires after it.
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the active source; a null or unknown type gives an empty list.
            if (null != dataSourceType) {
                if (dataSourceType.equals("Default")) {
                    return defaultIndustries.length;
                } else if (dataSourceType.equals("Net")) {
                    return netIndustries.size();
                }
            }
            return 0;
        }

        /**
         * Switches to the array source; dataFrom is expected to be "Default".
         */
        public void addDefaultData(String dataFrom, String[] industries) {
            this.dataSourceType = dataFrom;
            this.defaultIndustries = industries;
            notifyDataSetChanged();
        }

        public void setIOnItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public void cleanData() {
            // Empties the stored list in place without changing the source type, so in "Net" mode
            // the count drops to 0 and every row disappears.
            netIndustries.clear();
            notifyDataSetChanged();
        }

        public void addNetData(String dataFrom, List<String> items) {
            // Switches to the list source and keeps the given list itself, so a later cleanData
            // empties that same list.
            this.dataSourceType = dataFrom;
            this.netIndustries = items;
            notifyDataSetChanged();
        }

        interface ItemClickListener {
            void onItemClick(int position);

            void onItemLongClick(int id);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView textView;
            private final View bottomLine;

            public ViewHolder(View itemView) {
                super(itemView);
                //分割线
                bottomLine = itemView.findViewById(R.id.viewBottomLine);
                textView = itemView.findViewById(R.id.tv);
            }
        }
    }
}
