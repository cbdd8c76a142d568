/*
 * Lets the user pick a city from a list. The located city, the currently displayed city and an
 * optional full city list arrive in the launching intent; if the list is missing or empty, a
 * presenter is asked for it and answers through getMingDaDaCityListBeanResult. The list is split
 * into hot cities, open cities sorted by pinyin, and all cities. The open cities fill the main
 * list, which has letter headers and a side index bar, and all cities feed the keyword search.
 * Every selection path ends the activity with RESULT_CODE_CITY and puts the chosen name under the
 * same extra key that initData reads for the displayed city.
 */
package com.zaltavia.android.zaltavia.ui.mingdada2nd;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.mingdada.MingDaDaCityListBean;
import com.zaltavia.android.zaltavia.presenter.mingdada.MingDaDaCityListPresenter;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.DateUtil;
import com.zaltavia.android.zaltavia.util.FileUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.view.WaveSideBar;
import com.zaltavia.android.zaltavia.view.mingdada.MingDaDaCityListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

public class MingDaDaCityListActivity extends SlidingActivity implements MingDaDaCityListView {

    /**
     * City name read from the launching intent. A null or empty value makes the first row show a
     * fallback text, with no unopened mark and no click action.
     */
    private String locatedCity;
    private RecyclerView cityListRecyclerView;
    private ArrayList<MingDaDaCityListBean.ListBean> hotCities = new ArrayList<>();
    private ArrayList<MingDaDaCityListBean.ListBean> openCities = new ArrayList<>();
    private ArrayList<MingDaDaCityListBean.ListBean> allCities = new ArrayList<>();
    /**
     * Name compared against each row to highlight the current choice. It comes from the intent and
     * is never reassigned here.
     */
    private String displayedCity;
    private WaveSideBar waveSideBar;
    private ArrayList<String> indexItems;
    /**
     * Maps each uppercase first letter to the adapter position of its first city in openCities.
     * The side bar uses it to scroll the list, and its keys come from the same uppercasing as
     * indexItems so the two agree.
     */
    private TreeMap<String, Integer> indexPositions;
    private EditText editCityName;
    private RecyclerView searchRecyclerView;
    private SearchResultAdapter searchAdapter;
    private InputMethodManager inputMethodManager;
    private TextView backIcon;
    private static final String TAG = "MingDaDaCityListActivity";
    private TextView cleanButton;
    /**
     * Result code passed to setResult by every selection path in the three adapters.
     */
    protected final static int RESULT_CODE_CITY = 1234321;
    /**
     * Static, so it is computed once when the class initializes and the date part stays fixed
     * while the process lives. The list is written to this file in getMingDaDaCityListBeanResult.
     */
    private static String cacheFileName = "MingDaDaCityListCacheFile-"+ DateUtil.getCurrentYearMonthDay();
    /**
     * Read by the first row of the main list to check whether the located city is open, so it must
     * hold the whole unfiltered list, not just open cities.
     */
    private MingDaDaCityListBean cityListBean = new MingDaDaCityListBean();
    private RelativeLayout emptyView;
    private LinearLayout containerRecyclerView;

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initViews();
        initListeners();
        initRecyclerViews();

    }

    /**
     * The main adapter receives the openCities reference directly. When fetched data replaces that
     * list later, the adapter has to be pointed at the new list again.
     */
    private void initRecyclerViews() {
        CityListAdapter adapter = new CityListAdapter();
        cityListRecyclerView.setHasFixedSize(true);
        cityListRecyclerView.setNestedScrollingEnabled(false);
        cityListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        cityListRecyclerView.setAdapter(adapter);
        adapter.setData(openCities);

        searchAdapter = new SearchResultAdapter();
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerView.setAdapter(searchAdapter);
    }

    private void initListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Clearing the text also fires onTextChanged with an empty string, which hides the clean
        // button and restores the side bar.
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchRecyclerView.setVisibility(View.GONE);
                editCityName.setText("");
                waveSideBar.setVisibility(View.VISIBLE);
            }
        });
        // A tapped letter is looked up in indexPositions, filled by initCityLists, to find the
        // first city with that letter.
        waveSideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                cityListRecyclerView.smoothScrollToPosition(indexPositions.get(index));
            }
        });

        editCityName.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Runs the search when the keyboard's search action is pressed. The action is consumed
        // (returns true) even for an empty keyword, and in that case nothing changes.
        editCityName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if(actionId == EditorInfo.IME_ACTION_SEARCH){

                    String keyword = editCityName.getText().toString();
                    if(!StringUtils.isEmpty(keyword)) {

                        // 隐藏键盘
                        inputMethodManager.hideSoftInputFromWindow(editCityName.getWindowToken(), 0);

                        // 过滤搜索
                        ArrayList<MingDaDaCityListBean.ListBean> searchResult = new ArrayList<>();
                        // Case-sensitive substring match on either the pinyin or the displayed
                        // name. For example, keyword "bei" matches a city whose pinyin is
                        // "beijing". Results keep allCities' order, so open cities come before
                        // unopened ones.
                        for (MingDaDaCityListBean.ListBean city : allCities) {
                            if (city.getCity_pinyin().contains(keyword) || city.getCity_name().contains(keyword)) {
                                searchResult.add(city);
                            }
                        }

                        // 设置数据
                        searchAdapter.setData(searchResult);

                        // 根据结果显示控件
                        if(searchResult.size() > 0){
                            searchRecyclerView.setVisibility(View.VISIBLE);
                            waveSideBar.setVisibility(View.GONE);
                        } else {
                            searchRecyclerView.setVisibility(View.GONE);
                            waveSideBar.setVisibility(View.VISIBLE);
                        }
                    }

                    handled = true;
                }
                return handled;
            }
        });
        // Live search on every edit, using the same filter as the search action. It also toggles
        // the clean button, which the search action leaves alone.
        editCityName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field hides the results and shows the index bar again, so the main list
                // is usable whenever the text is cleared.
                if(!StringUtils.isEmpty(s.toString())) {
                    // 过滤搜索
                    ArrayList<MingDaDaCityListBean.ListBean> searchResult = new ArrayList<>();
                    for (MingDaDaCityListBean.ListBean city : allCities) {
                        if (city.getCity_pinyin().contains(s) || city.getCity_name().contains(s)) {
                            searchResult.add(city);
                        }
                    }
                    // 设置数据
                    searchAdapter.setData(searchResult);
                    // 根据结果显示控件
                    if (searchResult.size() > 0) {
                        searchRecyclerView.setVisibility(View.VISIBLE);
                        waveSideBar.setVisibility(View.GONE);
                    } else {
                        searchRecyclerView.setVisibility(View.GONE);
                        waveSideBar.setVisibility(View.VISIBLE);
                    }
                    cleanButton.setVisibility(View.VISIBLE);
                } else {
                    searchRecyclerView.setVisibility(View.GONE);
                    cleanButton.setVisibility(View.GONE);
                    waveSideBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * If the intent carries a non-empty list, it is used at once. Otherwise an empty cityListBean
     * or null is left in place, the lists stay empty, and a request goes out whose result arrives
     * in getMingDaDaCityListBeanResult.
     */
    private void initData() {
        Intent intent = getIntent();
        locatedCity = intent.getStringExtra("定位的城市");
        displayedCity = intent.getStringExtra("显示的城市");
        cityListBean = (MingDaDaCityListBean) intent.getSerializableExtra("MingDaDaCityListBean");
        if(cityListBean != null && cityListBean.getList() != null && cityListBean.getList().size() > 0){
            initCityLists(cityListBean.getList());
        } else {
            MingDaDaCityListPresenter presenter = new MingDaDaCityListPresenter();
            presenter.attachView(this);
            presenter.doGetMingDaDaCityListRequest();
        }
    }

    /**
     * Replaces all three lists with new objects instead of clearing them. Any adapter still
     * holding an old list must be given the new one again.
     */
    private void initCityLists(List<MingDaDaCityListBean.ListBean> data) {
        hotCities = new ArrayList<>();
        openCities = new ArrayList<>();
        allCities = new ArrayList<>();
        for (MingDaDaCityListBean.ListBean item: data) {
            // The hot flag is compared as the string "1", while the open flag below is compared as
            // a number.
            if(item.getCity_hot().equals("1")){
                hotCities.add(item);
            }
        }
        for (MingDaDaCityListBean.ListBean item: data) {
            if(item.getCity_open() == 1){
                openCities.add(item);
            }
        }
        // Sorting open cities by full pinyin is what makes the letter grouping work. The grouping
        // loops, the index bar and the adapter's header and divider logic only compare each item
        // with its neighbour.
        Collections.sort(openCities, new Comparator<MingDaDaCityListBean.ListBean>() {
            @Override
            public int compare(MingDaDaCityListBean.ListBean o1, MingDaDaCityListBean.ListBean o2) {
                return o1.getCity_pinyin().compareTo(o2.getCity_pinyin());
            }
        });
        indexPositions = new TreeMap<>();
        // Records the position where each new first letter begins. For sorted pinyin [baoding,
        // beijing, chengdu], this gives B→0 and C→2.
        for (int i = 0; i < openCities.size(); i++) {
            if(i == 0) {
                indexPositions.put(openCities.get(i).getCity_pinyin_first().toUpperCase(), i);
            }
            else {
                if(!openCities.get(i).getCity_pinyin_first().equals(openCities.get(i-1).getCity_pinyin_first())) {
                    indexPositions.put(openCities.get(i).getCity_pinyin_first().toUpperCase(), i);
                }
            }
        }
        // allCities is filled as all open cities, then all closed ones, each in the source order
        // rather than pinyin order. Items whose open flag is neither 1 nor 0 land in neither pass
        // and never show up in search.
        for (MingDaDaCityListBean.ListBean item: data) {
            if(item.getCity_open() == 1){
                allCities.add(item);
            }
        }
        for (MingDaDaCityListBean.ListBean item: data) {
            if(item.getCity_open() == 0){
                allCities.add(item);
            }
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_mingdada_city_list);

        // Draws content under a translucent status bar. On Android M and later, the layout is kept
        // stable.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // 检测手机型号,小米手机单独设置状态栏模式
        String brand = Build.BRAND;
        Log.d(TAG, "onCreate: brand: " + brand);
        // Only the Xiaomi brand gets the extra status bar mode call. Other brands skip it.
        switch (brand) {
            case "Xiaomi":
                MiuiStatusBarUtils.MIUISetStatusBarLightMode(this.getWindow(), false);
        }

        // Icon-font glyphs are used for the back and clean buttons, so both need this typeface to
        // render.
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backIcon = findViewById(R.id.iconBack);
        backIcon.setTypeface(iconFont);
        emptyView = findViewById(R.id.emptyView);
        containerRecyclerView = findViewById(R.id.containerRecyclerView);
        editCityName = findViewById(R.id.EditTextCityName);
        cityListRecyclerView = findViewById(R.id.RecyclerViewCityList);
        waveSideBar = findViewById(R.id.waveSideBar);
        searchRecyclerView = findViewById(R.id.recyclerViewForSearching);
        cleanButton = findViewById(R.id.clean);
        cleanButton.setTypeface(iconFont);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // 初始化索引
        initIndexItems(openCities);
        waveSideBar.setIndexItemsList(indexItems);
    }

    /**
     * Produces the distinct uppercase first letters of a pinyin-sorted list in order. For
     * [baoding, beijing, chengdu], this gives [B, C], matching the keys of indexPositions.
     */
    private void initIndexItems(ArrayList<MingDaDaCityListBean.ListBean> datas) {
        indexItems = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if(i == 0) {
                indexItems.add(datas.get(i).getCity_pinyin_first().toUpperCase());
            }
            else {
                if(!datas.get(i).getCity_pinyin_first().equals(datas.get(i-1).getCity_pinyin_first())) {
                    indexItems.add(datas.get(i).getCity_pinyin_first().toUpperCase());
                }
            }
        }
    }

    @Override
    public void getMingDaDaCityListBeanResult(MingDaDaCityListBean mingDaDaCityListBean) {
        cityListBean = mingDaDaCityListBean;
        String cacheJson = GsonUtil.createGsonString(cityListBean);
        FileUtil.write(getApplicationContext(), cacheFileName, cacheJson);
        if(cityListBean != null && cityListBean.getList() != null && cityListBean.getList().size() > 0){
            initCityLists(cityListBean.getList());
            CityListAdapter adapter = (CityListAdapter) cityListRecyclerView.getAdapter();
            adapter.setData(openCities);
            adapter.notifyDataSetChanged();
            initIndexItems(openCities);
            waveSideBar.setIndexItemsList(indexItems);
            waveSideBar.invalidate();
        } else {
            showEmptyView();
        }
    }

    /**
     * Swaps the whole list area, side bar included, for the empty view.
     */
    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        containerRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Adapter for the open cities. Row 0 also carries a header with the located city and the
     * hot-city grid, and every row draws its own letter header and divider from its neighbours.
     */
    private class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.CityListViewHolder> {

        private ArrayList<MingDaDaCityListBean.ListBean> cities = new ArrayList<>();

        @Override
        public CityListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_list, parent, false);
            return new CityListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CityListViewHolder holder, int position) {
            holder.nameView.setText(cities.get(position).getCity_name());
            holder.letterView.setText(cities.get(position).getCity_pinyin_first().toUpperCase());

            // 决定是否显示index
            if(position > 0) {
                if (cities.get(position - 1).getCity_pinyin_first().equals(cities.get(position).getCity_pinyin_first())) {
                    holder.letterView.setVisibility(View.GONE);
                } else {
                    holder.letterView.setVisibility(View.VISIBLE);
                }
            } else if(position == 0) {
                holder.letterView.setVisibility(View.VISIBLE);
            }

            // Marks the currently displayed city with the highlight colour. Every other row is
            // explicitly reset because holders are recycled.
            if(displayedCity.equals(cities.get(position).getCity_name())) {
                holder.nameView.setTextColor(getResources().getColor(R.color._2381D0));
            } else {
                holder.nameView.setTextColor(getResources().getColor(R.color._3b3a40));
            }

            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    data.putExtra("显示的城市", cities.get(position).getCity_name());
                    setResult(RESULT_CODE_CITY, data);
                    finish();
                }
            });

            // 决定是否显示分割线
            if(position == cities.size() - 1){
                holder.lineBottomView.setVisibility(View.GONE);
            } else if(position < cities.size() - 1) {
                if (cities.get(position).getCity_pinyin_first().equals(cities.get(position + 1).getCity_pinyin_first())) {
                    holder.lineBottomView.setVisibility(View.VISIBLE);
                } else {
                    holder.lineBottomView.setVisibility(View.GONE);
                }
            }

            // ****************** 特殊处理第一位数据 ****************************
            if(position == 0){
                holder.containerView.setVisibility(View.VISIBLE);

                String cityNameLocated = !StringUtils.isEmpty(locatedCity) ? locatedCity : "定位失败";
                holder.cityNameLocatedView.setText(cityNameLocated);

                // 当前被定位城市是否开通了服务
                boolean alreadyOpened = false;
                // Searches the full list, not openCities, for an open entry whose name matches the
                // located city. Only a match makes the located name clickable. A non-empty located
                // city with no match gets the unopened mark instead.
                if(cityListBean != null && cityListBean.getList() != null && cityListBean.getList().size() > 0){
                    for (MingDaDaCityListBean.ListBean item:
                            cityListBean.getList()) {
                        if(item.getCity_open() == 1 && item.getCity_name().equals(locatedCity)) {
                            alreadyOpened = true;
                            break;
                        }
                    }
                    if(!alreadyOpened){
                        if(!StringUtils.isEmpty(locatedCity)) {
                            holder.unopenedMarkView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.cityNameLocatedView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent data = new Intent();
                                data.putExtra("显示的城市", locatedCity);
                                setResult(RESULT_CODE_CITY, data);
                                finish();
                            }
                        });
                    }
                }

                // 热门城市
                HotCityAdapter adapter = new HotCityAdapter();
                holder.hotCityRecyclerView.setLayoutManager(new GridLayoutManager(MingDaDaCityListActivity.this, 4));
                holder.hotCityRecyclerView.setAdapter(adapter);
                adapter.setData(hotCities);

            } else {
                holder.containerView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }

        /**
         * There is no notify call here. Data is set in initRecyclerViews before the list's first
         * layout pass, and again when fetched cities arrive, where the caller notifies.
         */
        public void setData(ArrayList<MingDaDaCityListBean.ListBean> data) {
            cities = data;
        }

        class CityListViewHolder extends RecyclerView.ViewHolder {

            private final TextView nameView;
            private final TextView letterView;
            private final View lineBottomView;
            private final LinearLayout containerView;
            private final TextView unopenedMarkView;
            private final TextView cityNameLocatedView;
            private final TextView iconLocationView;
            private final RecyclerView hotCityRecyclerView;

            public CityListViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv);
                letterView = itemView.findViewById(R.id.letter);
                lineBottomView = itemView.findViewById(R.id.lineBottom);
                containerView = itemView.findViewById(R.id.container);
                unopenedMarkView = itemView.findViewById(R.id.unopenedMark);
                cityNameLocatedView = itemView.findViewById(R.id.cityNameLocated);
                iconLocationView = itemView.findViewById(R.id.iconLocation);
                // The location icon is also an icon-font glyph. The typeface is loaded from assets
                // for every holder created.
                iconLocationView.setTypeface(Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf"));
                hotCityRecyclerView = itemView.findViewById(R.id.RecyclerViewHotCity);
            }
        }
    }

    /**
     * Grid of hot cities shown inside the first row of the main list. Its data is set right after
     * the adapter is attached, during that row's bind, so no notify call is made.
     */
    private class HotCityAdapter extends RecyclerView.Adapter<HotCityAdapter.HotCityViewHolder> {

        private ArrayList<MingDaDaCityListBean.ListBean> cities = new ArrayList<>();

        @Override
        public HotCityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_city, parent, false);
            return new HotCityViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HotCityViewHolder holder, int position) {
            holder.nameView.setText(cities.get(position).getCity_name());
            // The displayed city gets white text on a filled background. Other cells are reset to
            // the normal text and outlined background because cells are recycled.
            if(displayedCity.equals(cities.get(position).getCity_name())) {
                holder.nameView.setTextColor(getResources().getColor(R.color.white));
                holder.nameView.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_2381d0));
            } else {
                holder.nameView.setTextColor(getResources().getColor(R.color._3b3a40));
                holder.nameView.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_e7e7e7_edge_white_content_radius_2dp));
            }

            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    data.putExtra("显示的城市", cities.get(position).getCity_name());
                    setResult(RESULT_CODE_CITY, data);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }

        public void setData(ArrayList<MingDaDaCityListBean.ListBean> data) {
            cities = data;
        }

        class HotCityViewHolder extends RecyclerView.ViewHolder{
            private final TextView nameView;

            public HotCityViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv);
            }
        }
    }

    /**
     * Adapter for search results drawn from allCities, so unopened cities appear as well, greyed
     * and with a warning.
     */
    private class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {

        private ArrayList<MingDaDaCityListBean.ListBean> cities = new ArrayList<>();

        @Override
        public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_for_searching, parent, false);
            return new SearchResultViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SearchResultViewHolder holder, int position) {
            MingDaDaCityListBean.ListBean bean = cities.get(position);
            holder.cityNameView.setText(bean.getCity_name());
            if(bean.getCity_open() == 1) {
                holder.warnView.setVisibility(View.GONE);
                holder.cityNameView.setTextColor(getResources().getColor(R.color._3b3a40));
            } else {
                holder.warnView.setVisibility(View.VISIBLE);
                holder.cityNameView.setTextColor(getResources().getColor(R.color.color_828282));
            }

            // Every row has a bottom line except the last.
            if(position == cities.size() - 1){
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }

            holder.clickPlace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only open cities can be chosen. Tapping an unopened result does nothing and
                    // the screen stays open.
                    if(cities.get(position).getCity_open() == 1) {
                        Intent data = new Intent();
                        data.putExtra("显示的城市", cities.get(position).getCity_name());
                        setResult(RESULT_CODE_CITY, data);
                        finish();
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }

        /**
         * Unlike the other two adapters, this one notifies itself, because search results are
         * replaced after the list has already been laid out.
         */
        public void setData(ArrayList<MingDaDaCityListBean.ListBean> data) {
            cities = data;
            notifyDataSetChanged();
        }

        class SearchResultViewHolder extends RecyclerView.ViewHolder{
            private final TextView warnView;
            private final View bottomLine;
            private final TextView cityNameView;
            private final View clickPlace;

            public SearchResultViewHolder(View itemView) {
                super(itemView);
                warnView = itemView.findViewById(R.id.tvWarn);
                bottomLine = itemView.findViewById(R.id.bottomLine);
                cityNameView = itemView.findViewById(R.id.tv);
                clickPlace = itemView.findViewById(R.id.clickPlace);
            }
        }
    }
}
