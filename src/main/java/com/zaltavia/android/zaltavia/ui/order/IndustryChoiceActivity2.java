/*
 * Lets the user pick one industry, either from a grouped grid of industries by category loaded at
 * start, or from keyword search results. The contents of the search box decide what shows.
 * Non-empty text sends a search request and swaps the category list for the result list or an
 * empty view. Cleared text brings the category list back. Any pick builds a content bean holding
 * only the industry name, sets it as the result under RESULT_CODE, hides the keyboard and
 * finishes. The static tradeName carries the currently chosen name from the launching intent into
 * the grid adapter, which highlights the matching chip.
 */
package com.zaltavia.android.zaltavia.ui.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.view.mingdada.MingDaDaNameView;
import com.zaltavia.android.zaltavia.view.order.IndustryListView;
import com.zaltavia.android.zaltavia.presenter.order.IndustryListPresenter;
import com.zaltavia.android.zaltavia.presenter.mingdada.MingDaDaNamePresenter;
import com.zaltavia.android.zaltavia.data.bean.mingdada.CompanyNameElementBean;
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

public class IndustryChoiceActivity2 extends SlidingActivity implements MingDaDaNameView, IndustryListView {

    /**
     * Same value as IndustryChoiceActivity.RESULT_CODE, so callers can check either screen's
     * result the same way.
     */
    public static final int RESULT_CODE = 99088;
    private static final String TAG = "IndustryChoiceActivity2";
    private RecyclerView categoryRecyclerView;
    private Typeface iconTypeface;
    private IndustryListPresenter presenter;
    private IndustryChoiseAdapter2 categoryAdapter;
    private IndustryListBean.ContentBean selectedContent;

    private RecyclerView searchRecyclerView;
    private TextView emptyView;
    private TextView clearButton;
    private EditText searchEdit;
    private TextView backButton;
    private MingDaDaNamePresenter searchPresenter;

    private IndustryListAdapter searchAdapter;
    /**
     * Raw box text read when the search key is pressed; it becomes keyword only when non-empty.
     */
    private String inputText;
    /**
     * Term used by searchIndustry; both the search key and the text watcher set it.
     */
    private String keyword;
    private InputMethodManager inputMethodManager;
    /**
     * Static so the static nested ChooseIndustryAdapter can read it without an activity reference.
     * Being static, it is shared by all instances and keeps its value after the activity finishes,
     * until it is written again.
     */
    private static String tradeName;

    @Override
    public void onResume() {
        super.onResume();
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
        // Extras are read first so tradeName is set before any grid row binds. initView must
        // precede initRecyclerViews and initListeners, which use the views it finds.
        readIntentExtras();
        initPresenters();
        initView();
        initRecyclerViews();
        initListeners();
    }

    private void readIntentExtras() {
        // Null when the caller passes no "tradeName" extra.
        tradeName =  getIntent().getStringExtra("tradeName");
    }

    private void initRecyclerViews() {
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        categoryAdapter = new IndustryChoiseAdapter2(this);
        categoryRecyclerView.setAdapter(categoryAdapter);

        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new IndustryListAdapter();
        searchRecyclerView.setAdapter(searchAdapter);
    }

    private void initPresenters() {
        presenter = new IndustryListPresenter();
        presenter.attachView(this);
        // Category data arrives through getIndustryList or getIndustryListNew, and both fill
        // categoryAdapter.
        presenter.doGetIndustryListRequest();//获取行业列表
        Log.d(TAG, "initPresenter: doGetIndustryListRequest： " + DateUtil.getCurrent());
        searchPresenter = new MingDaDaNamePresenter();
        searchPresenter.attachView(this);
    }


    private void initListeners() {
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text also fires afterTextChanged with empty text, which repeats
                // these visibility changes and hides the clear button.
                searchEdit.setText(null);
                searchRecyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                categoryRecyclerView.setVisibility(View.VISIBLE);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                }
                finish();
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // IME_ACTION_SEARCH is the action set in initView. Other actions return false and
                // get the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputText = searchEdit.getText().toString();
                    // Empty text sends no request and shows a toast instead.
                    if (!StringUtils.isEmpty(inputText)) {
                        keyword = inputText;
                        searchIndustry();
                        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                    } else {
                        CommonUtil.ToastMessage(IndustryChoiceActivity2.this, "搜索的文字不可为空！");
                    }
                    // The search action counts as handled even when the text was empty, so the IME
                    // does not run its default action.
                    handled = true;
                }
                return handled;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Because this runs on every edit, a search is also sent when the search key's own
            // request is already under way.
            public void afterTextChanged(Editable editable) {
                // Every non-empty edit starts a request, so typing sends one per keystroke.
                // Deleting the text by hand sends nothing and switches back to the categories.
                if (!StringUtils.isEmpty(editable.toString())) {
                    keyword = editable.toString();
                    searchIndustry();
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    searchRecyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    categoryRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void searchIndustry() {
        // Uses the keyword field; the response comes back through getIndustrySearchResult.
        searchPresenter.doSearchIndustryRequst(keyword, "10");
    }


    private void initView() {
        setContentView(R.layout.activity_industry_choice_2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the translucent flag is set here, without the light status bar flag. On Xiaomi
            // devices, false is passed for MIUI light mode.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), false);
        }
        categoryRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        searchRecyclerView = (RecyclerView) findViewById(R.id.recycle_view_search);
        emptyView = (TextView) findViewById(R.id.emptyView);
        clearButton = (TextView) findViewById(R.id.clean);
        searchEdit = (EditText) findViewById(R.id.editText);
        backButton = (TextView) findViewById(R.id.backup_land_i_am_a_textview);

        iconTypeface = Typeface.createFromAsset(this.getAssets(), "iconfont/iconfont.ttf");
        clearButton.setTypeface(iconTypeface);
        // INVISIBLE keeps the button's space until the text watcher switches it between VISIBLE
        // and GONE.
        clearButton.setVisibility(View.INVISIBLE);

        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // Makes the keyboard show a search key, whose action is the IME_ACTION_SEARCH that
        // onEditorAction handles.
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }


    /**
     * Left empty; this screen builds its grid from getIndustryList or getIndustryListNew instead.
     */
    @Override
    public void getIndustryCategories(List<String> categories) {

    }

    @Override
    public void getIndustryList(IndustryListBean bean) {
        // A null bean changes nothing on screen.
        if (bean != null) {
            Log.d(TAG, "getIndustryList: " + DateUtil.getCurrent());
            categoryAdapter.addData(bean);
            categoryRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getIndustryListNew(List<com.zaltavia.android.zaltavia.data.bean.industry.IndustryListBean> industryListBeans) {
        // A null or empty list changes nothing on screen.
        if (industryListBeans != null && industryListBeans.size() > 0) {
            Log.d(TAG, "getIndustryListNew: " + DateUtil.getCurrent());
            categoryAdapter.addDataNew(industryListBeans);
            categoryRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getCompanyNameElementRes(CompanyNameElementBean companyNameElementBean) {

    }

    @Override
    public void getRecommendNamesResult(RecommendNamesBean recommendNamesBean) {

    }

    @Override
    public void getIndustrySearchResult(final IndustrySearchResultBean result) {
        // Any search response hides the category list, including an empty one.
        categoryRecyclerView.setVisibility(View.GONE);
        // A null result, null items or zero items all show the empty view instead of the list.
        if (result == null
                || result.getItems() == null
                || result.getItems().size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            searchRecyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            searchRecyclerView.setVisibility(View.VISIBLE);
            // The listener is set again on each response, capturing this result, so a tapped
            // position indexes the same items list the adapter is showing.
            searchAdapter.addNetData("Net", result.getItems());
            searchAdapter.setIOnItemClickListener(new IndustryListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    String industryName = result.getItems().get(position);
                    // Only the name is filled; the other four fields are null. Unlike
                    // IndustryChoiceActivity, no "Category" extra is added.
                    selectedContent = new IndustryListBean.ContentBean(null, null, null, industryName, null);
                    Intent intent = new Intent();
                    intent.putExtra("IndustryListContentBean", selectedContent);
                    setResult(RESULT_CODE, intent);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                    }
                    finish();

                }

                @Override
                public void onItemLongClick(int position) {
                }
            });
        }
    }

    @Override
    public void getResultOfCheckName(ResultOfCheckNameBean resultOfCheckNameBean) {

    }


    /**
     * Inner (non-static) so row clicks can set the activity's result and use its keyboard manager
     * and search box. Each row shows a category title and a nested three-column grid of that
     * category's industry names.
     */
    public class IndustryChoiseAdapter2 extends RecyclerView.Adapter<IndustryChoiseAdapter2.ViewHolder> {

        private final Context context;
        private ArrayList<TitleAndNameListBean> groups = new ArrayList<>();

        public IndustryChoiseAdapter2(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rowView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_industry_choise_adapter_2, parent, false);
            return new ViewHolder(rowView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The last row hides its divider. With four groups, only position 3 hides it.
            if (position == groups.size() - 1) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
            holder.titleText.setText(groups.get(position).title);

            // A new grid layout manager and adapter are created on every bind, so a rebound row
            // always shows the current group's names.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            holder.recyclerView.setLayoutManager(layoutManager);
            ChooseIndustryAdapter adapter = new ChooseIndustryAdapter(IndustryChoiceActivity2.this);
            holder.recyclerView.setAdapter(adapter);
            adapter.addData(groups.get(position).name);
            adapter.setIOnItemClickListener(new ChooseIndustryAdapter.ChooseItemListener() {
                @Override
                public void onItemClick(int subPosition) {
                    // position is the outer row, captured as final at bind time; subPosition
                    // indexes that group's name list.
                    String industryName = groups.get(position).name.get(subPosition);
                    Log.e(TAG, "onItemClick: s: " + industryName);
                    // The static tradeName is updated and rows are rebound so the chosen chip is
                    // highlighted before the screen closes.
                    tradeName = industryName;
                    IndustryChoiseAdapter2.this.notifyDataSetChanged();
                    selectedContent = new IndustryListBean.ContentBean(null, null, null, industryName, null);
                    Intent intent = new Intent();
                    intent.putExtra("IndustryListContentBean", selectedContent);
                    setResult(RESULT_CODE, intent);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                    }
                    finish();
                }

                @Override
                public void onItemLongClick(int position) {
                }
            });
        }


        @Override
        public int getItemCount() {
            return groups.size();
        }

        /**
         * Rebuilds groups from a flat content list. A category is added as a title each time it
         * differs from the previous item's, so items of one category are expected to be adjacent.
         * For categories [A, A, B], titles are [A, B], and A gets the names of items 0 and 1.
         */
        public void addData(IndustryListBean bean) {
            // Replaces rather than appends, so repeated calls do not duplicate groups.
            groups = new ArrayList<>();
            ArrayList<String> strings = new ArrayList<>();
            for (int i = 0; i < bean.content.size(); i++) {
                if (i == 0) {
                    String category = bean.content.get(i).category;
                    strings.add(category);
                } else {
                    String category = bean.content.get(i).category;
                    if (!category.equals(bean.content.get(i - 1).category)) {
                        strings.add(category);
                    }
                }
            }

            for (String s : strings) {
                TitleAndNameListBean titleAndNameListBean = new TitleAndNameListBean();
                titleAndNameListBean.title = s;
                titleAndNameListBean.name = new ArrayList<>();
                // Rescans the full content list for each title, collecting names in their original
                // order.
                for (int j = 0; j < bean.content.size(); j++) {
                    String category = bean.content.get(j).category;
                    if (s.equals(category)) {
                        titleAndNameListBean.name.add(bean.content.get(j).name);
                    }
                }
                groups.add(titleAndNameListBean);
            }
            Log.d(TAG, "addData: " + DateUtil.getCurrent());
            IndustryChoiseAdapter2.this.notifyDataSetChanged();
        }

        /**
         * Each bean is already one group: its getName is the title and its getIndustries names
         * fill the grid in order. No adjacency is assumed.
         */
        public void addDataNew(List<com.zaltavia.android.zaltavia.data.bean.industry.IndustryListBean> bean) {
            groups = new ArrayList<>();
            ArrayList<String> strings = new ArrayList<>();
            for (int i = 0; i < bean.size(); i++) {
                strings.add(bean.get(i).getName());
            }

            for (int i = 0; i < strings.size(); i++) {
                TitleAndNameListBean titleAndNameListBean = new TitleAndNameListBean();
                titleAndNameListBean.title = strings.get(i);
                titleAndNameListBean.name = new ArrayList<>();
                for (int j = 0; j < bean.get(i).getIndustries().size(); j++) {
                    titleAndNameListBean.name.add(bean.get(i).getIndustries().get(j).getName());
                }
                groups.add(titleAndNameListBean);
            }
            Log.d(TAG, "addData: " + DateUtil.getCurrent());
            IndustryChoiseAdapter2.this.notifyDataSetChanged();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            private final View bottomLine;
            private final RecyclerView recyclerView;
            private final TextView titleText;

            public ViewHolder(View rowView) {
                super(rowView);
                bottomLine = rowView.findViewById(R.id.bottomLine);
                recyclerView = (RecyclerView) rowView.findViewById(R.id.recycleView);
                titleText = (TextView) rowView.findViewById(R.id.title);
            }
        }

    }


    /**
     * Shows one of two backing lists, chosen by mode: "Default" uses defaultItems and "Net" uses
     * netItems. While mode is null, getItemCount returns 0, so binding runs only after
     * addDefaultData or addNetData has set a mode.
     */
    private static class IndustryListAdapter extends RecyclerView.Adapter<IndustryListAdapter.ViewHolder> {

        private IndustryListAdapter.ItemClickListener listener;
        private String[] defaultItems = new String[0];
        private List<String> netItems = new ArrayList<>();
        private String mode;


        @Override
        public IndustryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rowView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_single_industry_2, parent, false);
            return new ViewHolder(rowView);
        }

        @Override
        public void onBindViewHolder(IndustryListAdapter.ViewHolder holder, final int position) {
            if (mode.equals("Default")) {
                holder.titleText.setText(defaultItems[position]);
                // The last row's divider is INVISIBLE, keeping its height, while the group adapter
                // uses GONE.
                if (position == defaultItems.length - 1) {
                    holder.bottomLine.setVisibility(View.INVISIBLE);
                } else {
                    holder.bottomLine.setVisibility(View.VISIBLE);
                }
            } else if (mode.equals("Net")) {
                holder.titleText.setText(netItems.get(position));
                if (position == netItems.size() - 1) {
                    holder.bottomLine.setVisibility(View.INVISIBLE);
                } else {
                    holder.bottomLine.setVisibility(View.VISIBLE);
                }
            }
            // Clicks go to listener with the bound position. getIndustrySearchResult sets the
            // listener right after addNetData.
            holder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
            holder.titleText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(position);
                    // Returning true consumes the long press, so no plain click follows it.
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            if (mode != null) {
                if (mode.equals("Default")) {
                    return defaultItems.length;

                } else if (mode.equals("Net")) {
                    return netItems.size();
                }
            }
            return 0;
        }

        /**
         * Switches the adapter to the "Default" array and redraws.
         */
        public void addDefaultData(String mode, String[] items) {
            this.mode = mode;
            this.defaultItems = items;
            IndustryListAdapter.this.notifyDataSetChanged();
        }

        interface ItemClickListener {
            void onItemClick(int position);

            void onItemLongClick(int position);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView titleText;
            private final View bottomLine;

            public ViewHolder(View rowView) {
                super(rowView);
                bottomLine = rowView.findViewById(R.id.viewBottomLine);
                titleText = (TextView) rowView.findViewById(R.id.tv);
            }
        }

        public void setIOnItemClickListener(IndustryListAdapter.ItemClickListener listener) {
            this.listener = listener;
        }

        /**
         * Empties the list object stored by addNetData itself, since that method keeps the
         * caller's reference rather than a copy.
         */
        public void cleanData() {
            netItems.clear();
            IndustryListAdapter.this.notifyDataSetChanged();
        }

        public void addNetData(String mode, List<String> items) {
            this.mode = mode;
            // Keeps the given list reference; later changes to that list show after the next
            // notify.
            this.netItems = items;
            IndustryListAdapter.this.notifyDataSetChanged();
        }
    }


    /**
     * Grid of industry name chips for one category. The chip whose text equals the static
     * tradeName gets the red background and white text; every other chip is grey on a white, edged
     * background.
     */
    public static class ChooseIndustryAdapter extends RecyclerView.Adapter<ChooseIndustryAdapter.ViewHolder> {
        private final Context context;

        private ArrayList<String> items;
        private ChooseItemListener listener;

        public ChooseIndustryAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rowView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_choose_industry_adapter, parent, false);
            return new ViewHolder(rowView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The empty check comes first, so an empty tradeName highlights no chip.
            if (!StringUtils.isEmpty(tradeName) && tradeName.equals(items.get(position))) {
                holder.label.setBackgroundResource(R.drawable.square_red3);
                holder.label.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.label.setTextColor(context.getResources().getColor(R.color.color_828282));
                holder.label.setBackgroundResource(R.drawable.square_rectangle_e7e7e7_edge_white_content);
            }
            holder.label.setText(items.get(position));
            holder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Stores the given list itself. items stays null until this is called, which the group
         * adapter does right after setAdapter.
         */
        public void addData(ArrayList<String> data) {
            this.items = data;
            ChooseIndustryAdapter.this.notifyDataSetChanged();
        }

        interface ChooseItemListener {
            void onItemClick(int subPosition);

            void onItemLongClick(int position);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView label;

            public ViewHolder(View rowView) {
                super(rowView);
                label = (TextView) rowView.findViewById(R.id.tv);
            }
        }

        /**
         * Must be set before a chip is tapped, since onClick calls the listener directly.
         */
        public void setIOnItemClickListener(ChooseItemListener listener) {
            this.listener = listener;
        }

    }

}
