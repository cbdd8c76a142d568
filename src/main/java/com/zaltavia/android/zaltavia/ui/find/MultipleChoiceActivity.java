/*
 * Lets the user pick several entries from a grid of id-and-name options, with the list chosen by
 * the "flag" Intent extra. Area and stage lists are fetched through their presenters and arrive in
 * getJustIdAndName, while the region list is built in place from seven fixed cities. Either way
 * items, adapter and a four-column grid are set up together, and choices saved earlier in AppPrefs
 * are reselected by name. On save the selected indices become beans and JSON. Depending on flag,
 * the JSON is then stored in AppPrefs with flag as the key, or the chosen ids are patched to the
 * project and the screen closes on the server's reply; successful saves return result code 201
 * carrying the flag.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerView;
import com.afollestad.dragselectrecyclerview.DragSelectRecyclerViewAdapter;
import com.alibaba.fastjson.JSON;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.MyDragSelectRecyclerViewAdapter;
import com.zaltavia.android.zaltavia.data.bean.investor.JustIdAndNameBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectDetailBean;
import com.zaltavia.android.zaltavia.mvp.presenter.InvestmentAreaPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.InvestmentStagePresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.ProjectDetailPresenter;
import com.zaltavia.android.zaltavia.view2.JustIdAndNameView;
import com.zaltavia.android.zaltavia.view2.ProjectDetailView;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class MultipleChoiceActivity extends SlidingActivity implements DragSelectRecyclerViewAdapter.SelectionListener, MyDragSelectRecyclerViewAdapter.DragSelectListener, JustIdAndNameView, ProjectDetailView {
    private static final String TAG = MultipleChoiceActivity.class.getSimpleName();
    /**
     * Result code handed to setResult so the caller can tell this picker's result apart.
     */
    public static final int SELECTION_RESULT_CODE = 201;
    /**
     * Selects the option list, the title, the preselection source and the save rules; it is also
     * the AppPrefs key the selection is saved under.
     */
    private String flag;
    private TextView backIcon;
    private TextView titleView;
    private TextView saveView;
    private InvestmentAreaPresenter areaPresenter;
    /**
     * Current option list; adapter indices refer to positions in it, so it is always replaced
     * together with the adapter.
     */
    private List<JustIdAndNameBean> items;
    private MyDragSelectRecyclerViewAdapter adapter;
    private DragSelectRecyclerView recyclerView;
    private InvestmentStagePresenter stagePresenter;
    private String savedPhoneNumber;
    /**
     * JSON arrays of earlier selections read from AppPrefs at creation; each one is only used to
     * preselect items for its own flag.
     */
    private String savedAreas;
    private String savedStage;
    private Typeface iconTypeface;
    private String savedRegions;
    private JustIdAndNameBean currentBean;
    /**
     * Rebuilt on every save click from the adapter's selected indices; patchDomains reads it.
     */
    private ArrayList<JustIdAndNameBean> selectedItems;
    private String selectedJson;
    private ProjectDetailPresenter projectDetailPresenter;
    /**
     * Only used by the project-display flag, to patch that project's domains.
     */
    private String projectId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // readIntent must run first since flag drives initViews and loadData; initViews comes
        // before loadData because loadData writes to titleView and recyclerView.
        readIntent();
        initPresenters();
        initViews();
        loadData();
        bindListeners();
    }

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
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Lets the adapter write its current selection into the bundle so it can be restored.
        adapter.saveInstanceState(outState);
    }

    //获取服务器数据
    private void loadData() {
        // flag must be non-null here, because a switch on a null String throws
        // NullPointerException. An unknown flag falls to default and leaves the grid empty.
        switch (flag) {
            // Both area flags share one request; its reply is handled in getJustIdAndName.
            case "投资领域":
            case "项目领域":
                areaPresenter.doGetInvestmentAreaRequest();
                break;
            case "项目展示中的项目领域":
                // The shorter project-area label replaces the flag text that initViews put in the
                // title.
                titleView.setText("项目领域");
                areaPresenter.doGetInvestmentAreaRequest();
                break;
            case "投资阶段":
                stagePresenter.doGetInvestmentStageRequest();
                break;
            case "关注地区":
                // Names and ids are paired by position, so both arrays must keep the same length
                // and order; e.g. index 2 yields a bean with id "200" and the third city name.
                String[] strings1 = {"北京市", "上海市", "广州市", "深圳市", "杭州市", "成都市", "武汉市"};
                int[] ids = {1, 75, 200, 202, 90, 241, 172};
                items = new ArrayList<>();
                for (int i = 0; i < strings1.length; i++) {
                    currentBean = new JustIdAndNameBean();
                    String name = strings1[i];
                    currentBean.id = String.valueOf(ids[i]);
                    currentBean.name = name;
                    items.add(currentBean);
                }
                adapter = new MyDragSelectRecyclerViewAdapter(MultipleChoiceActivity.this, items, this);
                recyclerView.setLayoutManager(new GridLayoutManager(MultipleChoiceActivity.this, 4));
                recyclerView.setAdapter(adapter);
                if (flag != null && flag.equals("关注地区")) {
                    if (savedRegions != null && !savedRegions.equals("")) {
                        // Saved regions are matched by name, not id. Each match toggles the item,
                        // so a name listed twice in the saved JSON would be toggled on and then
                        // off again.
                        List<JustIdAndNameBean> beans = changeJSONToList(savedRegions);
                        if (beans.size() > 0) {
                            for (int i = 0; i < items.size(); i++) {
                                for (int j = 0; j < beans.size(); j++) {
                                    if (items.get(i).name.equals(beans.get(j).name)) {
                                        adapter.toggleSelected(i);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            default:

                break;
        }
    }

    private void initPresenters() {
        areaPresenter = new InvestmentAreaPresenter();
        areaPresenter.attachView(this);
        stagePresenter = new InvestmentStagePresenter();
        stagePresenter.attachView(this);
        projectDetailPresenter = new ProjectDetailPresenter();
        projectDetailPresenter.attachView(this);
    }

    private void bindListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItems = new ArrayList<>();
                if (adapter != null) {
                    // If no adapter exists yet because nothing has loaded, the selection stays
                    // empty. Each index is mapped back to its bean through the adapter.
                    for (Integer integer : adapter.getSelectedIndices()) {
                        JustIdAndNameBean bean = adapter.getItem(integer);
                        Log.d(TAG, "onClick: item: " + bean.id + " " + bean.name);
                        selectedItems.add(bean);
                    }
                }
                selectedJson = GsonUtil.createGsonString(selectedItems);
                Log.d(TAG, "onClick: mGsonString: " + selectedJson);
                // Limits per flag: "项目领域" allows 0 to 4 and passes on to saveSelection, which then
                // rejects 0; the project-display flag needs 1 to 4 and goes to the server; every
                // other flag has no upper limit.
                if (flag.equals("项目领域")) {
                    if (selectedItems.size() <= 4) {
                        // setMyResult runs before saveSelection, so even when saveSelection
                        // refuses an empty choice the result code is already set and is returned
                        // if the user then leaves with back.
                        setMyResult();
                        saveSelection();
                    } else {
                        CommonUtil.ToastMessage(MultipleChoiceActivity.this, "最多选择4个领域！");
                    }
                } else if (flag.equals("项目展示中的项目领域")) {
                    if (selectedItems.size() <= 4 && selectedItems.size() > 0) {
                        patchDomains();
                    } else if (selectedItems.size() == 0) {
                        CommonUtil.ToastMessage(MultipleChoiceActivity.this, "请先选择！");
                    } else {
                        CommonUtil.ToastMessage(MultipleChoiceActivity.this, "最多选择4个领域！");
                    }
                } else {
                    setMyResult();
                    saveSelection();
                }
            }
        });
    }

    /**
     * The intent carries only the flag; the selection itself lives in AppPrefs after saveSelection
     * or on the server after patchDomains, so the caller has to read it from there.
     */
    public void setMyResult() {
        Intent intent = new Intent();
        intent.putExtra("sign", flag);
        setResult(SELECTION_RESULT_CODE, intent);
    }

    /**
     * Sends {"domains": [id, ...]} with the ids as strings, e.g. ids "3" and "7" give
     * {"domains":["3","7"]}; the screen then waits for getNormalBeanRes before closing.
     */
    private void patchDomains() {
        JsonObject json = new JsonObject();
        JsonArray domainsArray = new JsonArray();
        for (JustIdAndNameBean bean : selectedItems) {
            domainsArray.add(bean.id);
        }
        json.add("domains", domainsArray);
        projectDetailPresenter.doPatchProjectDetailRequest(projectId, json);
    }

    private void saveSelection() {
        // An empty selection serialises to "[]", whose length is 2, so only an array with at least
        // one element passes and is stored with flag as the key.
        if (selectedJson != null && selectedJson.length() > 2) {
            AppPrefs.getInstance().saveUserDetail(flag, selectedJson);
            CommonUtil.ToastMessage(this, "已保存");
            finish();
        } else {
            CommonUtil.ToastMessage(this, "请先选择！");
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
        projectId = intent.getStringExtra("projectId");
        // Saved values are read once here; changes made elsewhere while this screen is open are
        // not picked up.
        savedPhoneNumber = AppPrefs.getInstance().getUserDetail("PhoneNumberToSignIn");
        savedAreas = AppPrefs.getInstance().getUserDetail("投资领域");
        savedStage = AppPrefs.getInstance().getUserDetail("投资阶段");
        savedRegions = AppPrefs.getInstance().getUserDetail("关注地区");
    }

    private void initViews() {
        setContentView(R.layout.activity_multiple_choice);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0及以上
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (android.os.Build.BRAND.equals("Xiaomi")) {
            //小米
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        // The title starts as the flag text; loadData may replace it for the project-display flag.
        titleView.setText(flag);
        saveView = (TextView) findViewById(R.id.backup_land_i_am_a_textview);
        // The header's right-hand text view is reused as the save button, shown with its label in
        // red.
        saveView.setVisibility(View.VISIBLE);
        saveView.setText("保存");
        saveView.setTextColor(getResources().getColor(R.color.color_dc2728));
        recyclerView = (DragSelectRecyclerView) findViewById(R.id.recycle_view);

        applyIconTypeface();
    }

    private void applyIconTypeface() {
        backIcon.setTypeface(iconTypeface);
    }

    @Override
    public void onClick(int index) {
        // A tap flips that item's selection state.
        adapter.toggleSelected(index);
    }

    @Override
    public void onLongClick(int index) {
        // A long press starts drag selection anchored at that item, so dragging across the grid
        // selects a range.
        recyclerView.setDragSelectActive(true, index);
    }

    @Override
    public void onDragSelectionChanged(int count) {
    }

    @Override
    public void getJustIdAndName(List<JustIdAndNameBean> data) {
        // A null or empty reply is ignored, leaving any grid already shown untouched.
        if (data != null && data.size() > 0) {
            items = data;
            Log.d(TAG, "getJustIdAndName: mList: " + items.size());
            adapter = new MyDragSelectRecyclerViewAdapter(MultipleChoiceActivity.this, items, this);
            recyclerView.setLayoutManager(new GridLayoutManager(MultipleChoiceActivity.this, 4));
            recyclerView.setAdapter(adapter);
            // Only the investment-area and stage flags are preselected here, by name as for
            // regions; "项目领域" and the project-display flag start with nothing selected.
            if (flag != null && flag.equals("投资领域")) {
                if (savedAreas != null) {
                    List<JustIdAndNameBean> beans = changeJSONToList(savedAreas);
                    if (beans.size() > 0) {
                        for (int i = 0; i < items.size(); i++) {
                            for (int j = 0; j < beans.size(); j++) {
                                if (items.get(i).name.equals(beans.get(j).name)) {
                                    adapter.toggleSelected(i);
                                }
                            }
                        }
                    }
                }
            } else if (flag != null && flag.equals("投资阶段")) {
                if (savedStage != null && !savedStage.equals("")) {
                    List<JustIdAndNameBean> beans = changeJSONToList(savedStage);
                    if (beans.size() > 0) {
                        for (int i = 0; i < items.size(); i++) {
                            for (int j = 0; j < beans.size(); j++) {
                                if (items.get(i).name.equals(beans.get(j).name)) {
                                    adapter.toggleSelected(i);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void getProjectDetail(ProjectDetailBean data) {

    }

    @Override
    public void getNormalBeanRes(NormalResponseBean res) {
        // A null response leaves the screen open, and the save button can be pressed again.
        if (res != null) {
            setMyResult();
            finish();
        }
    }

    /**
     * Parses a JSON array of objects into beans with fastjson; used for all three kinds of saved
     * selection.
     */
    public List<JustIdAndNameBean> changeJSONToList(String gsonString) {
        // gsonString是JSON格式的字符串
        Log.d(TAG, "changeJSONToList: s: " + gsonString);
        return JSON.parseArray(gsonString, JustIdAndNameBean.class);
    }
}
